/*
 * Attaches three buttons of a GiftCardsActivity to its methods: the toolbar button to back(), the
 * more-coins button to more() and the redeem button to redeem(). Each click goes through a
 * debouncing listener. No activity fields are assigned, so unbind() only drops the three listeners
 * and the stored views. A second unbind() throws because target is already null.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class GiftCardsActivity_ViewBinding implements Unbinder {
  private GiftCardsActivity target;

  private View toolbarBtnView;

  private View moreCoinsBtnView;

  private View redeemBtnView;

  public GiftCardsActivity_ViewBinding(final GiftCardsActivity target, View source) {
    this.target = target;

    View view;
    // The lookups run in order and each throws when its id is absent from the layout. If the
    // redeem button is missing, the first two buttons already have listeners when the constructor
    // fails.
    view = Utils.findRequiredView(source, R.id.toolbarBtn, "method 'back'");
    toolbarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreCoinsBtn, "method 'more'");
    moreCoinsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.redeemBtn, "method 'redeem'");
    redeemBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redeem();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing of the activity is cleared here, because the constructor set no activity fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarBtnView.setOnClickListener(null);
    toolbarBtnView = null;
    moreCoinsBtnView.setOnClickListener(null);
    moreCoinsBtnView = null;
    redeemBtnView.setOnClickListener(null);
    redeemBtnView = null;
  }
}
