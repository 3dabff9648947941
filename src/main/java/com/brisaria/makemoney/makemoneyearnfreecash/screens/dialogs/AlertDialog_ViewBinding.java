/*
 * Connects the dialog's single ok button to its ok method through a debounced click listener and
 * removes that listener in unbind. A binding is created once and can be unbound only once.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View okView;

  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so a missing button fails at bind time rather
    // than on click.
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws instead of running again on views it has
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
