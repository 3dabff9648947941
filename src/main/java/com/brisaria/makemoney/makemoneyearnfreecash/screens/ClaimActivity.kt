/*
 * Runs the claim screen. The timer text shows the elapsed time, which is stored in preferences as
 * minutes and seconds, and refreshes every second between onResume and onPause. The claim button
 * pays CLAIM_REWARD once 30 minutes have built up: it credits the balance, zeroes the stored
 * counters and starts ClaimService again. Before that point, the button only reports the time
 * left. coinsManager, preferencesManager and dialogsManager come from BaseActivity.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService

class ClaimActivity : BaseActivity() {

    companion object {
        const val CLAIM_MINUTES = 30
        const val CLAIM_REWARD = 0.25f
    }

    @BindView(R.id.timerText)
    lateinit var timerText: TextView

    /**
     * The handler is created on the main thread, so the runnable it posts runs there and may touch
     * timerText.
     */
    private val handler = Handler()
    // Shows the timer that ClaimService keeps, once a second while the screen is shown
    private val showTimer = object : Runnable {
        override fun run() {
            timerText.text = formatTime(claimedSeconds())
            // The runnable reposts itself, so one run() keeps the text ticking until onPause
            // removes it.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim)
        findCoinsView()
        bindViews()
        initActivityHelper()
    }

    override fun onResume() {
        super.onResume()
        // Running it once directly paints the text at once, rather than a second later.
        showTimer.run()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(showTimer)
    }

    // At 30:00 the reward is credited and the timer starts over; before that, the time left is shown
    @OnClick(R.id.claimBtn)
    fun claim() {
        val seconds = claimedSeconds()
        // Example: 29 minutes and 10 seconds is 1750, which is under 1800, so the message reads
        // "Your claim is ready in 00:50".
        if (seconds >= CLAIM_MINUTES * 60) {
            coinsManager.addCoins(CLAIM_REWARD)
            updateCoinsView()
            // Both counters are zeroed before ClaimService is started, so the next reading starts
            // from 00:00.
            preferencesManager.put(PreferenceKeys.Keys.claimMinutesKey(), 0)
            preferencesManager.put(PreferenceKeys.Keys.claimSecondsKey(), 0)
            startService(Intent(this, ClaimService::class.java))
            timerText.text = formatTime(0)
            dialogsManager.showMessage(supportFragmentManager, "You claimed $" + AppUtils.formatAmount(CLAIM_REWARD) + "!")
        } else {
            dialogsManager.showMessage(supportFragmentManager, "Your claim is ready in " + formatTime(CLAIM_MINUTES * 60 - seconds))
        }
    }

    private fun claimedSeconds(): Int {
        return preferencesManager.get(PreferenceKeys.Keys.claimMinutesKey(), 0) * 60 +
                preferencesManager.get(PreferenceKeys.Keys.claimSecondsKey(), 0)
    }

    private fun formatTime(seconds: Int): String {
        // Example: 1800 gives "30:00"; minutes past 99 print as three digits.
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
