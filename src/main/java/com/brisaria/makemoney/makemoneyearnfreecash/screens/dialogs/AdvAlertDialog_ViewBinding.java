/*
 * Wires the dialog's two buttons to handlers on the dialog as soon as the constructor runs, and
 * undoes that wiring in unbind. The constructor looks up each button by id in the source view,
 * keeps it in a field, and gives it a debounced click listener. unbind clears the target first, so
 * a second call throws.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class AdvAlertDialog_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value marks the bindings as already cleared.
   */
  private AdvAlertDialog target;

  private View okView;

  private View cancelView;

  public AdvAlertDialog_ViewBinding(final AdvAlertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ok(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'ok'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ok(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops the anonymous class that holds the dialog, so the dialog is no
    // longer reachable through these views.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
