/*
 * Routes debounced clicks on the login and register buttons of a StartActivity to its single
 * control() method, passing the clicked view. The constructor keeps both buttons so that unbind()
 * can remove their listeners later. unbind() works once; a second call throws because target has
 * already been set to null.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View loginView;

  private View registerView;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the login id, so the register button is then left unwired.
    view = Utils.findRequiredView(source, R.id.login, "method 'control'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share this handler, so the clicked view is what tells it which one was
        // pressed.
        target.control(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'control'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.control(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
