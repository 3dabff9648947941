/*
 * Looks up the history dialog's recycler and empty-state text by id and writes them into the
 * dialog's fields. It then gives the close button a debounced listener that calls okClick. unbind
 * reverses this by clearing the dialog's view fields and detaching the listener, and it throws if
 * called twice.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class HistoryDialog_ViewBinding implements Unbinder {
  private HistoryDialog target;

  private View closeView;

  public HistoryDialog_ViewBinding(final HistoryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the found view is not of the given
    // class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.noHistoryText = Utils.findRequiredViewAsType(source, R.id.noHistoryText, "field 'noHistoryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'okClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.okClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // This local copy lets the dialog's fields be cleared after this.target has been set to null.
    HistoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.noHistoryText = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
