/*
 * Sets up the app process. attachBaseContext installs MultiDex first. onCreate builds the Dagger
 * graph, which fills the lateinit fields, and only then sets up fonts and ads, creates the ad and
 * activity helpers from the injected preferences and coins objects, schedules a one-shot
 * broadcast, and activates Yandex Metrica. Each step after injection reads injected fields, so the
 * order must hold.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.manager.ActivityTracker
import com.brisaria.makemoney.makemoneyearnfreecash.core.manager.AdController
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.Receiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule
import com.brisaria.makemoney.makemoneyearnfreecash.di.MainModule
import com.google.android.gms.ads.MobileAds
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import javax.inject.Inject
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class MyApplication : MultiDexApplication() {

    @Inject
    lateinit var preferencesManager: PreferenceKeys

    @Inject
    lateinit var calligraphy: CalligraphyConfig

    @Inject
    lateinit var coinsManager: CoinsManager

    @Inject
    lateinit var metrica: YandexMetricaConfig.Builder

    lateinit var mainModule: MainModule
    var activityTracker: ActivityTracker? = null
        private set

    var interstitialHelper: AdController? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Created first because this same instance goes to the component builder and also stays
        // reachable through this field.
        mainModule = MainModule(this)

        // Fills the @Inject fields. Reading any of them before this call throws
        // UninitializedPropertyAccessException.
        DaggerAppComponent
            .builder()
            .contextModule(ContextModule(applicationContext))
            .mainModule(mainModule)
            .build()
            .injectApplication(this)


        CalligraphyConfig.initDefault(calligraphy)

        MobileAds.initialize(
            this,
            "YOUR_ADMOB_APP_ID"
        )


        interstitialHelper =
            AdController(preferencesManager, this)
        activityTracker =
            ActivityTracker(preferencesManager, coinsManager, applicationContext)

        scheduleReceiver()

        // With a default of true, a missing key skips this block. Only a stored false makes
        // Metrica count the first activation as an update.
        if (!preferencesManager.get(PreferenceKeys.Keys.firstLaunchKey(), true)) {
            metrica.handleFirstActivationAsUpdate(true)
            preferencesManager.put(PreferenceKeys.Keys.firstLaunchKey(), false)
        }
        // Built only after the optional flag above has been set on the builder, because activate
        // receives this finished config.
        val config: YandexMetricaConfig = metrica.build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    // Wakes the receiver once, three hours from now
    private fun scheduleReceiver() {
        val intent = Intent(this, Receiver::class.java)
        // Every launch uses the same request code 0 and intent, so the alarm set below replaces
        // any pending one instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From KitKat on, set() may be delayed by batching, so setExact keeps the three-hour mark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_HOUR, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_HOUR, pendingIntent)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
