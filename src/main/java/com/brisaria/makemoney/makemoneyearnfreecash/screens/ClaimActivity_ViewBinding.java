/*
 * Connects a ClaimActivity to its layout. The constructor finds the timer text view and the claim
 * button under the given root view. It stores the text view in the activity and sends debounced
 * clicks of the button to claim(). unbind() undoes this once: it clears the activity's field and
 * the button's listener.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class ClaimActivity_ViewBinding implements Unbinder {
  private ClaimActivity target;

  private View claimBtnView;

  public ClaimActivity_ViewBinding(final ClaimActivity target, View source) {
    this.target = target;

    View view;
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.claimBtn, "method 'claim'");
    claimBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.claim();
      }
    });
  }

  @Override
  public void unbind() {
    ClaimActivity target = this.target;
    // Because target is set to null on the next line, a second call stops here instead of failing
    // with a NullPointerException on the cleared button field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerText = null;

    claimBtnView.setOnClickListener(null);
    claimBtnView = null;
  }
}
