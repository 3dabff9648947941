/*
 * Attaches five buttons of a MainActivity (offers, gift cards, history, game and claim) to the
 * same handler, control(). Each button gets its own debouncing listener that passes the clicked
 * view on. That view is the handler's only argument, so it is the only thing control() can use to
 * tell the five apart. The constructor keeps each button in a field so that unbind() can remove
 * all five listeners. unbind() first nulls target, which makes any second call throw.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisaria.makemoney.makemoneyearnfreecash.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View offersBtnView;

  private View giftCardsBtnView;

  private View historyBtnView;

  private View gameBtnView;

  private View claimBtnView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws when its id is missing. Buttons found before a failing
    // lookup keep their listeners.
    view = Utils.findRequiredView(source, R.id.offersBtn, "method 'control'");
    offersBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes clickedView, which is the offers button itself here.
        target.control(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.giftCardsBtn, "method 'control'");
    giftCardsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.control(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyBtn, "method 'control'");
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.control(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gameBtn, "method 'control'");
    gameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.control(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.claimBtn, "method 'control'");
    claimBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.control(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The guard reads the field directly. Because it is nulled right after, the listener removals
    // below run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops later clicks from reaching the unbound activity.
    offersBtnView.setOnClickListener(null);
    offersBtnView = null;
    giftCardsBtnView.setOnClickListener(null);
    giftCardsBtnView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
    gameBtnView.setOnClickListener(null);
    gameBtnView = null;
    claimBtnView.setOnClickListener(null);
    claimBtnView = null;
  }
}
