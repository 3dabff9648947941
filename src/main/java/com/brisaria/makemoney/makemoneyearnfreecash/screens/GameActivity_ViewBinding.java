/*
 * Links a GameActivity to its views. It stores the result text view in the activity's resultText
 * and routes debounced clicks on the spin button to spin(). unbind() may run only once. It nulls
 * target before clearing resultText and the spin button's listener, so any later call throws
 * IllegalStateException.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View spinBtnView;

  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // This lookup runs first, so a layout without resultText fails before the spin button gets a
    // listener.
    target.resultText = Utils.findRequiredViewAsType(source, R.id.resultText, "field 'resultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spinBtn, "method 'spin'");
    spinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.spin();
      }
    });
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultText = null;

    spinBtnView.setOnClickListener(null);
    spinBtnView = null;
  }
}
