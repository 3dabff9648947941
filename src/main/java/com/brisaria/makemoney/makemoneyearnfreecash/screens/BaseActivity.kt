/*
 * Base screen that every subclass inherits. On creation it injects shared managers through Dagger,
 * starts the application's activity tracker, takes the application's interstitial helper as its ad
 * controller, runs the coin-claim timer check and starts the claim service. On each resume it
 * refreshes the coin counter and resumes the tracker. Subclasses call findCoinsView, bindViews and
 * initActivityHelper themselves. These helpers depend on injection having already run in onCreate.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.manager.ActivityHelper
import com.brisaria.makemoney.makemoneyearnfreecash.core.manager.AdController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.GameCooldownReceiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase

import javax.inject.Inject

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Readable from outside but assigned only in onCreate, from the application's
     * interstitialHelper.
     */
    var adController : AdController? = null
        private set
    /**
     * Stays null until initActivityHelper runs, and always stays null in StartActivity.
     */
    private var activityHelper : ActivityHelper? = null
    @Inject
    lateinit var preferencesManager : PreferenceKeys
    @Inject
    lateinit var coinsManager : CoinsManager
    @Inject
    lateinit var api : Api
    @Inject
    lateinit var dialogsManager : AuthFlowController
    @Inject
    lateinit var animationsManager : AnimationsManager
    @Inject
    lateinit var database: HistoryDatabase
    /**
     * Set only by findCoinsView. Until then, reading it throws, and updateCoinsView catches that.
     */
    lateinit var coinsView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: scheduleClaimTimer reads preferencesManager, api and coinsManager, which
        // are lateinit and would throw if read before injection.
        injectDependencies()
        if ((application as MyApplication).activityTracker != null) {
            (application as MyApplication).activityTracker?.start(this)
        }
        adController = (application as MyApplication).interstitialHelper
        scheduleClaimTimer()
        startClaimService()
    }
    /**
     * Needs injection done, because it passes preferencesManager to the helper.
     */
    fun initActivityHelper() {
        if (this !is StartActivity) {
            activityHelper = ActivityHelper(preferencesManager, this)
        }
    }

    /**
     * Skipped on StartActivity, and whenever ClaimService.isRunning() reports an instance, so
     * repeated screens do not start it again.
     */
    fun startClaimService() {
        if (this !is StartActivity && !ClaimService.isRunning()) {
            startService(Intent(this, ClaimService::class.java))
        }
    }

    /**
     * Call after the layout is set. A missing view makes the cast fail, the exception is swallowed
     * and coinsView stays unset.
     */
    fun findCoinsView() {
        try {
            coinsView = findViewById(R.id.coinsView) as TextView
        } catch (e: Exception) { }

    }
    /**
     * Refreshes the counter every time the screen returns to the foreground, so coins earned
     * elsewhere show up.
     */
    protected override fun onResume() {
        super.onResume()
        updateCoinsView()
        (application as MyApplication).activityTracker?.resume(this, true)
    }



    fun bindViews() {
        ButterKnife.bind(this)
    }

    fun updateCoinsView() {
        try {
            coinsView.setText("" + AppUtils.formatAmount(coinsManager.getCoins()))
        } catch (ignore: Exception) {}
    }
    /**
     * Builds a new component on every call and injects this activity. The context module uses the
     * application context, not the activity.
     */
    fun injectDependencies() {
        DaggerAppComponent.builder()
                .contextModule(ContextModule(applicationContext))
                .mainModule((application as MyApplication).mainModule)
                .build()
                .inject(this)
    }


    /**
     * Wraps the base context with Calligraphy so inflated views get its font handling.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces the
     * previously scheduled cooldown alarm.
     */
    fun scheduleCooldownAlarm() {
        val cooldownIntent = Intent(this, GameCooldownReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(this, 0, cooldownIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // From KitKat onward plain set may be delivered inexactly, so setExact is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, preferencesManager.get(PreferenceKeys.Keys.cooldownKey(), 0L), pendingIntent)
        } else {
            // This indexed assignment is AlarmManager.set(type, triggerAtMillis, operation).
            alarmManager[AlarmManager.RTC_WAKEUP, preferencesManager.get(PreferenceKeys.Keys.cooldownKey(), 0L)] = pendingIntent
        }
    }
    // Claims the coins once the claim time has passed and starts a new claim period
    private fun scheduleClaimTimer() {
        // Uses a non-short-circuit `and` below, so both reads always happen. Stored 0 passes this
        // check but fails the next, so it falls to the else branch.
        val isClaimTimePassed = preferencesManager.get(PreferenceKeys.Keys.claimTimeKey(), 0L) < System.currentTimeMillis()
        val isClaimTimeNotZero = preferencesManager.get(PreferenceKeys.Keys.claimTimeKey(), 0L) != 0L
        if (isClaimTimePassed and isClaimTimeNotZero) {
            // 180000 ms is three minutes. The new deadline is stored before the request, so the
            // next period starts whatever the API result.
            preferencesManager.put(PreferenceKeys.Keys.claimTimeKey(), (System.currentTimeMillis() + 180000))
            val token = preferencesManager.get(PreferenceKeys.Keys.tokenKey(), "")
            // Both callbacks are empty, so success and failure leave local state unchanged.
            api.claimCoins(token,
                    preferencesManager.get(PreferenceKeys.Keys.userIdKey(), ""),
                    "" + coinsManager.getCoins(),
                    {
                    },
                    {
                    })
        } else if (preferencesManager.get(PreferenceKeys.Keys.claimTimeKey(), 0L) == 0L) {
            // Set coins claim time
            preferencesManager.put(PreferenceKeys.Keys.claimTimeKey(), (System.currentTimeMillis() + 180000))
        }
    }
}
