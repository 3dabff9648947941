/*
 * Home screen. Five buttons each run their action through AnimationsManager.animateClick and open
 * the offer wall, the gift cards screen, the history dialog, the game or the claim screen.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.toast.RewardToast
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.HistoryDialog

class MainActivity : BaseActivity() {

    /**
     * setContentView comes before the setup calls so they run against an inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findCoinsView()
        bindViews()
        initActivityHelper()
        // Rewards from the offer wall show their toast on this screen
        (application as MyApplication).activityTracker?.setToastsManager(RewardToast(this))
        // Redeem's "more coins" asks for the offer wall
        if (intent.getBooleanExtra("offers", false)) {
            showOffers()
        }
    }

    /**
     * Through the two safe calls, this does nothing when the application has no activity tracker
     * or the tracker has no cents wall; otherwise it passes coinsView to that wall's show.
     */
    private fun showOffers() {
        (application as MyApplication).activityTracker?.cents?.show(coinsView)
    }

    /**
     * Each action runs once the press-in animation ends, about 100 ms after the tap.
     * MainActivityNoOpAction is passed as the callback for the end of the spring-back.
     */
    @OnClick(R.id.offersBtn, R.id.giftCardsBtn, R.id.historyBtn, R.id.gameBtn, R.id.claimBtn)
    fun control(v: View) {
        when (v.id) {
            R.id.offersBtn -> animationsManager.animateClick(v, MainActivityNoOpAction) {
                showOffers()
            }
            R.id.giftCardsBtn -> animationsManager.animateClick(v, MainActivityNoOpAction) {
                startActivity(Intent(this, GiftCardsActivity::class.java))
            }
            R.id.historyBtn -> animationsManager.animateClick(v, MainActivityNoOpAction) {
                HistoryDialog().show(supportFragmentManager, "history")
            }
            R.id.gameBtn -> animationsManager.animateClick(v, MainActivityNoOpAction) {
                startActivity(Intent(this, GameActivity::class.java))
            }
            R.id.claimBtn -> animationsManager.animateClick(v, MainActivityNoOpAction) {
                startActivity(Intent(this, ClaimActivity::class.java))
            }
        }
    }
}
