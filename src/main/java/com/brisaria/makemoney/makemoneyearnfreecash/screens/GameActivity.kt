/*
 * A screen whose spin button adds a random prize from PRIZES to the coin balance and then blocks
 * spinning for an hour. The cooldown is kept as an absolute end time in preferences under
 * cooldownKey(). spin() subtracts the current clock from it and either shows the remaining time or
 * pays out and writes a new end time.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys

import java.util.Random

class GameActivity : BaseActivity() {

    companion object {
        const val PRIZE_SMALL = 0.01f
        const val PRIZE_MEDIUM = 0.05f
        const val PRIZE_BIG = 0.10f
        const val PRIZE_JACKPOT = 0.50f
        /**
         * A uniform index into this array weights the prizes: 0.01 and 0.05 each come up 2 times
         * in 6, while 0.10 and 0.50 come up once in 6. The mean prize is (0.02 + 0.10 + 0.10 +
         * 0.50) / 6 = 0.12.
         */
        val PRIZES = floatArrayOf(PRIZE_SMALL, PRIZE_SMALL, PRIZE_MEDIUM, PRIZE_MEDIUM, PRIZE_BIG, PRIZE_JACKPOT)
        /**
         * One hour is 60 × 60 × 1000 = 3,600,000 ms; the L suffix makes the product a Long.
         */
        const val COOLDOWN_MILLIS = 60 * 60 * 1000L
    }

    @BindView(R.id.resultText)
    lateinit var resultText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        findCoinsView()
        bindViews()
        initActivityHelper()
    }

    // A spin gives a random prize and starts the cooldown; during the cooldown it shows the time left
    @OnClick(R.id.spinBtn)
    fun spin() {
        // When no end time is stored, the default 0 makes left negative, so the first spin always
        // pays.
        val left = preferencesManager.get(PreferenceKeys.Keys.cooldownKey(), 0L) - System.currentTimeMillis()
        if (left > 0) {
            // left / 1000 truncates, so 999 ms left shows as 00:00:00.
            dialogsManager.showMessage(supportFragmentManager, "Next spin in " + formatTime(left / 1000))
        } else {
            val prize = PRIZES[Random().nextInt(PRIZES.size)]
            coinsManager.addCoins(prize)
            updateCoinsView()
            resultText.text = "You won $" + AppUtils.formatAmount(prize) + "!"
            preferencesManager.put(PreferenceKeys.Keys.cooldownKey(), System.currentTimeMillis() + COOLDOWN_MILLIS)
            scheduleCooldownAlarm()
        }
    }

    private fun formatTime(seconds: Long): String {
        // Hours are not wrapped at 24. For example, 3,725 s gives 1 hour, 62 % 60 = 2 minutes and
        // 5 seconds, shown as 01:02:05.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
