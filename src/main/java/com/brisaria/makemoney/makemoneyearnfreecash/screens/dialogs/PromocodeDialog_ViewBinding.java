/*
 * Connects the promo-code dialog's enter and skip buttons to its invite and skip methods through
 * debounced listeners. Both views are kept so unbind can detach them. A binding supports one
 * unbind; the next call throws IllegalStateException because target is already null.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class PromocodeDialog_ViewBinding implements Unbinder {
  private PromocodeDialog target;

  private View enterView;

  private View skipView;

  public PromocodeDialog_ViewBinding(final PromocodeDialog target, View source) {
    this.target = target;

    View view;
    // The enter button drives invite, and if the id is missing the quoted text names invite in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.enter, "method 'invite'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener and the field releases both the dialog and the button from this
    // binding object.
    enterView.setOnClickListener(null);
    enterView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
