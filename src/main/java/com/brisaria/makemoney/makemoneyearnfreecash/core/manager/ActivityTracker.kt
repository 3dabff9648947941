/*
 * Creates a group of feature managers, each given this tracker, and drives them from an Activity.
 * start runs its body once: it starts the reward, dialog, banner and notification managers on the
 * calling thread, then a background thread starts surveys and offers and calls resume. resume uses
 * the busy flag so that only one offer refresh runs at a time, and loadOffers clears the flag when
 * it finishes. setVolume passes its value to the RewardToast set through setToastsManager and does
 * nothing until one is set.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.core.toast.RewardToast

class ActivityTracker(private val preferences: PreferenceKeys, coins: CoinsManager, context: Context) {
    private var toasts: RewardToast? = null
    private var started = false
    /**
     * Set in resume and cleared only in loadOffers, so resume calls made while a refresh is
     * pending are dropped, not queued.
     */
    private var busy = false
    var cents: CentsCounter? = null
        private set
    var offers: OfferLoader? = null
        private set
    var banners: BannerManager? = null
        private set
    var rewards: RewardManager? = null
        private set
    var surveys: SurveyManager? = null
        private set
    var dialogs: DialogManager? = null
        private set
    var notifications: NotificationCleaner? = null
        private set
    var webs: WebManager? = null
        private set

    init {
        // Every manager gets this tracker as its last constructor argument.
        this.cents = CentsCounter(context, "Cents", coins, this)
        this.offers = OfferLoader(preferences, coins, this)
        this.banners = BannerManager(coins, preferences, this)
        this.rewards = RewardManager(preferences, coins, this)
        this.surveys = SurveyManager(preferences, coins, this)
        this.dialogs = DialogManager(coins, preferences, this)
        this.notifications = NotificationCleaner(preferences, coins, this)
        this.webs = WebManager(coins, preferences, context, this)
    }

    fun setToastsManager(toastsManager: RewardToast) {
        toasts = toastsManager
    }

    // Runs only once; surveys and offers are then started on a worker thread.
    fun start(activity: Activity) {
        if (!started) {
            // The flag is set before any manager starts, so later calls skip the whole body even
            // if a start below throws.
            started = true
            rewards?.start(activity)
            // The activity must be an AppCompatActivity, because this cast and the one for
            // notifications throw ClassCastException otherwise.
            dialogs?.start(activity as AppCompatActivity)
            banners?.start(activity)
            cents?.setRewardListener()
            notifications?.start(activity as AppCompatActivity)
            val worker = Thread(object : Runnable {
                override fun run() {
                    surveys?.start(activity)
                    offers?.start(activity)
                    // Passing false reloads offers inline on this worker thread instead of
                    // starting another thread.
                    resume(activity, false)
                }
            })
            worker.start()
        }
    }

    // Refreshes offers inline or, when requested, on a worker thread.
    @Synchronized
    fun resume(activity: Activity, offers: Boolean) {
        if (!busy) {
            busy = true
            if (offers) {
                // loadOffers is synchronized on this tracker, so the worker waits until this
                // resume call returns before it refreshes offers.
                val worker = Thread(Runnable {
                    loadOffers(activity)
                })
                worker.start()
            } else {
                loadOffers(activity)
            }
            // Exceptions from resuming rewards or dialogs are caught and ignored.
            try {
                rewards?.resume()
                dialogs?.resume(activity as AppCompatActivity)
            } catch (ex: Exception) {
            }
        }
    }

    @Synchronized
    private fun loadOffers(activity: Activity) {
        try {
            offers?.resume(activity)
        } catch (ex: Exception) {
        }
        // Runs even when the offer refresh throws, so the next resume is never blocked for good.
        busy = false
    }

    fun setVolume(volume: Float) {
        if (toasts != null) {
            toasts!!.showReward(volume)
        }
    }
}
