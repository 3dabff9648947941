/*
 * Binds the login dialog's login and cancel buttons to its login and cancel methods through
 * debounced click listeners. Each button is stored so unbind can detach its listener later. unbind
 * clears the target first and throws if the bindings were already cleared.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View loginView;

  private View loginCancelView;

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginCancel, "method 'cancel'");
    loginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are nulled; in the reverse order the references
    // needed to remove them would be gone.
    loginView.setOnClickListener(null);
    loginView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
