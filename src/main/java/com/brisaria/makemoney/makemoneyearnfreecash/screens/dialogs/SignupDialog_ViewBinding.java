/*
 * Binds the sign-up dialog's signup and signupCancel buttons to its login and cancel methods, each
 * through a debounced click listener stored for later removal. unbind nulls the target, then
 * detaches and drops both listeners, and a repeat call throws.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class SignupDialog_ViewBinding implements Unbinder {
  private SignupDialog target;

  private View signupView;

  private View signupCancelView;

  public SignupDialog_ViewBinding(final SignupDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks R.id.signup, findRequiredView throws and the dialog cannot be bound.
    view = Utils.findRequiredView(source, R.id.signup, "method 'login'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.signupCancel, "method 'cancel'");
    signupCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check makes a repeat unbind fail loudly instead of dereferencing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    signupView.setOnClickListener(null);
    signupView = null;
    signupCancelView.setOnClickListener(null);
    signupCancelView = null;
  }
}
