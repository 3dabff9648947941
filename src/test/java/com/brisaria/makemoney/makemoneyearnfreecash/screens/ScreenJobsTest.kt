/*
 * Drives the app's screens end to end against the BackendServer that ScreensTestBase starts. It
 * covers the start screen's session, sign-up, login and invite-code flows, the main screen's
 * balance and buttons, credits for installed offers, redeeming, history, the claim timer, the
 * roulette, and screens opened from the notifications the receivers post. Each test builds an
 * activity, presses views through click and type, and reads its results from fragments found by
 * tag, from the activities and services the application shadow recorded, from preferences and from
 * the CoinsManager balance. Screens opened from notifications are built from the notification's
 * content intent, which is the same intent a tap would send.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys.Keys
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.ClaimTimerFinishReceiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.GameCooldownReceiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.receiver.Receiver
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.AdvAlertDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.HistoryDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.LoginDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.PromocodeDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.SignupDialog
import mo.offers.lib.core.managers.RequestManager
import mo.offers.lib.core.services.AppsChecker
import mo.offers.lib.core.utils.Storage
import mo.offers.lib.ui.OffersActivity
import offers.CentsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ScreenJobsTest : ScreensTestBase() {

    // The intent the notification a receiver posts would open
    private fun notificationIntent(receiver: android.content.BroadcastReceiver): Intent {
        // The receiver is run directly with an empty Intent, as if its alarm had fired.
        receiver.onReceive(app, Intent())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The last notification in the NotificationManager shadow is taken as the one just posted,
        // and the intent saved in its PendingIntent is returned.
        return shadowOf(shadowOf(nm).allNotifications.last().contentIntent).savedIntent
    }

    @Test
    fun start_withStoredSession_opensMainScreen() {
        // A stored token and email count as a session, so StartActivity finishes at once and
        // starts the main screen.
        prefs.put(Keys.tokenKey(), "token")
        prefs.put(Keys.emailKey(), "ann@mail.com")
        coins.addCoins(2.5f)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertTrue(start.isFinishing)
        // The main screen is built from the intent StartActivity started; a balance of 2.5 is
        // shown with two decimals as "2.50".
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        assertEquals("2.50", main.coinsView.text.toString())
    }

    @Test
    fun signUp_storesSession_thenInviteCode_thenMainScreen() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        click(start.findViewById(R.id.register)!!)
        // Each dialog is found by the tag it was shown with.
        val signup = start.supportFragmentManager.findFragmentByTag("signup") as SignupDialog
        type(signup.view!!, R.id.signupEmail to "ann@mail.com", R.id.signupPassword to "secret")
        click(signup.view!!, R.id.signup)
        // The "message" dialog appears only once the sign-up answer has come back through the main
        // looper.
        waitFor { message(start) != null }
        assertEquals("You've been successfully signed up!", message(start))
        assertEquals("ann@mail.com", prefs.get(Keys.emailKey(), ""))
        // The first account on a newly started backend gets user id "1".
        assertEquals("1", prefs.get(Keys.userIdKey(), ""))
        // Only the stored token's length is checked, so any 36-character token passes.
        assertEquals(36, prefs.get(Keys.tokenKey(), "").length)
        // Confirming the message moves the flow on to the invite-code dialog, and skipping the
        // code then starts the main screen.
        click(start.supportFragmentManager.findFragmentByTag("message")!!.view!!, R.id.ok)
        val invite = start.supportFragmentManager.findFragmentByTag("promocode") as PromocodeDialog
        click(invite.view!!, R.id.skip)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun logIn_storesSession_thenMainScreen() {
        // The account is registered through Api directly, so only the login dialog is tested here.
        register("bob@mail.com", "pass12")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        click(start.findViewById(R.id.login)!!)
        val login = start.supportFragmentManager.findFragmentByTag("login") as LoginDialog
        type(login.view!!, R.id.loginEmail to "bob@mail.com", R.id.loginPassword to "pass12")
        click(login.view!!, R.id.login)
        waitFor { message(start) != null }
        assertEquals("You've been sucessfully logged in!", message(start))
        assertEquals("bob@mail.com", prefs.get(Keys.emailKey(), ""))
        assertEquals(36, prefs.get(Keys.tokenKey(), "").length)
        click(start.supportFragmentManager.findFragmentByTag("message")!!.view!!, R.id.ok)
        // No invite dialog follows a login: confirming the message starts the main screen.
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun inviteCode_creditsItsBonus() {
        // The token from register is stored so that the invite-code request is made as that
        // account.
        prefs.put(Keys.tokenKey(), register("cid@mail.com", "pass12"))
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var done = false
        // The post-registration dialog is opened directly, without going through sign-up; its
        // callback sets done once a code is accepted.
        AuthFlowController().showPostRegistrationDialog(start.supportFragmentManager) { done = true }
        // Lets the dialog attach so that its view exists before fields are typed.
        idle()
        val invite = start.supportFragmentManager.findFragmentByTag("promocode") as PromocodeDialog
        type(invite.view!!, R.id.promocode to "WELCOME")
        click(invite.view!!, R.id.enter)
        waitFor { done }
        // The accepted WELCOME code adds 0.5 to a zero balance.
        assertEquals(0.5f, coins.getCoins())
    }

    // A screen recreated (rotation) while its dialogs show: they come back without their callbacks and close
    @Test
    fun dialogs_closeWhenTheirScreenIsRecreated() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        AuthFlowController().showLoginDialog(start.get().supportFragmentManager) { }
        AuthFlowController().showPostRegistrationDialog(start.get().supportFragmentManager) { }
        AuthFlowController().showMessage(start.get().supportFragmentManager, "Hello")
        idle()
        start.recreate()
        idle()
        // All three tags must be absent once the activity has been rebuilt.
        assertEquals(listOf(null, null, null), listOf("login", "promocode", "message").map { start.get().supportFragmentManager.findFragmentByTag(it) })
        // The reminder's intent makes the main screen show the "reward" dialog, which must also be
        // gone after the screen is recreated.
        val main = Robolectric.buildActivity(MainActivity::class.java, notificationIntent(Receiver())).setup()
        idle()
        main.recreate()
        idle()
        assertEquals(null, main.get().supportFragmentManager.findFragmentByTag("reward"))
    }

    @Test
    fun mainScreen_showsBalance_opensEveryScreen_andCreditsInstalledOffers() {
        // Kotlin reaches the Java class Companion, not its static field: any instance sets the static server list
        RequestManager.Companion(null).setBASE_URL(arrayOf(CentsServer.start()))
        // 1.25 is shown as "1.25", and the offer's 0.40 is added to it later.
        coins.addCoins(1.25f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("1.25", main.coinsView.text.toString())
        // Drains the activities started during setup, so each nextStarted below returns only what
        // the click before it started.
        while (nextStarted() != null) continue
        // Each button is clicked in turn and the activity it starts is recorded, in the same order
        // as the expected list.
        val opened = listOf(R.id.offersBtn, R.id.giftCardsBtn, R.id.gameBtn, R.id.claimBtn).map {
            click(main.findViewById(it)!!)
            nextStarted()
        }
        assertEquals(listOf(OffersActivity::class.java, GiftCardsActivity::class.java, GameActivity::class.java,
                ClaimActivity::class.java).map { it.name }, opened)
        // An offered app, once installed, pays its price once, with the reward toast on the main screen
        waitFor { Storage.getApps(app).isNotEmpty() }
        // Adding the package to the PackageManager shadow makes the offered app appear installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.wordpuzzle" })
        // The AppsChecker service the main screen started is rebuilt from its own start intent, so
        // it runs with that intent's extras.
        val checker = shadowOf(app).allStartedServices.first { it.component?.className == AppsChecker::class.java.name }
        Robolectric.buildService(AppsChecker::class.java, checker).create().startCommand(0, 1)
        // Advances the main looper by 12 seconds so that the checker's delayed work runs and the
        // credit reaches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        // 1.25 plus the offer's 0.40 shows as "1.65".
        assertEquals("1.65", main.coinsView.text.toString())
        assertEquals("You got $0.40!", ShadowToast.getTextOfLatestToast())
        click(main.findViewById(R.id.historyBtn)!!)
        assertTrue(main.supportFragmentManager.findFragmentByTag("history") is HistoryDialog)
        // Redeem's "more coins" opens the main screen with the offer wall
        val cards = Robolectric.buildActivity(GiftCardsActivity::class.java).setup().get()
        click(cards.findViewById(R.id.moreCoinsBtn)!!)
        // The main screen started by "more coins" is expected to open OffersActivity at once.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(cards).nextStartedActivity).setup()
        assertEquals(OffersActivity::class.java.name, nextStarted())
        CentsServer.stop()
    }

    @Test
    fun redeem_savesTransaction_spendsBalance() {
        // 120 coins is enough to redeem, and redeeming spends the whole balance.
        coins.addCoins(120f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.findViewById(R.id.giftCardsBtn)!!)
        // The gift card screen is built from the intent the main screen started, as a tap would
        // build it.
        val cards = Robolectric.buildActivity(GiftCardsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        type(cards.window.decorView, R.id.emailText to "ann@mail.com")
        click(cards.findViewById(R.id.redeemBtn)!!)
        waitFor { message(cards) != null }
        assertEquals("You will receive your money in 3 - 7 days!", message(cards))
        assertEquals(0f, coins.getCoins())
        // The balance drops to 0 and the screen shows "0.00".
        assertEquals("0.00", cards.coinsView.text.toString())
        // single fails unless exactly one history row exists; it records the amount as the text
        // "$120.00".
        assertEquals("$120.00", cards.database.historyDao().getAll().single().amount)
        click(cards.supportFragmentManager.findFragmentByTag("message")!!.view!!, R.id.ok)
        // Confirming the success message returns to the main screen.
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun history_listsSavedTransactions_orNoHistoryText() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.findViewById(R.id.historyBtn)!!)
        val empty = main.supportFragmentManager.findFragmentByTag("history") as HistoryDialog
        // With no rows in the table, the empty-state text is visible.
        assertEquals(android.view.View.VISIBLE, empty.noHistoryText.visibility)
        click(empty.view!!, R.id.close)
        // The row is inserted straight into the database after the first dialog closes, so the
        // reopened dialog must read the table again.
        main.database.historyDao().insert(Transaction("10.12.2026", "$120.00"))
        click(main.findViewById(R.id.historyBtn)!!)
        val history = main.supportFragmentManager.findFragmentByTag("history") as HistoryDialog
        // RecyclerView creates its view holders only during layout, so it is measured and laid out
        // at 1000×1000 before row 0 is looked up.
        history.recycler.measure(0, 0)
        history.recycler.layout(0, 0, 1000, 1000)
        val row = history.recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("10.12.2026", row.findViewById<TextView>(R.id.historyDate)!!.text.toString())
        assertEquals("$120.00", row.findViewById<TextView>(R.id.historyAmount)!!.text.toString())
    }

    @Test
    fun claim_fromItsNotification_creditsReward_andRestartsTimer() {
        // 30 stored minutes means the claim period has run out.
        prefs.put(Keys.claimMinutesKey(), 30)
        val claim = Robolectric.buildActivity(ClaimActivity::class.java, notificationIntent(ClaimTimerFinishReceiver())).setup().get()
        assertEquals("30:00", claim.timerText.text.toString())
        // Drains the services started during setup, so the check below finds a ClaimService start
        // caused by the click.
        while (shadowOf(app).nextStartedService != null) continue
        click(claim.findViewById(R.id.claimBtn)!!)
        // The click adds ClaimActivity.CLAIM_REWARD to a zero balance and resets the stored timer
        // to 0:00.
        assertEquals(ClaimActivity.CLAIM_REWARD, coins.getCoins())
        assertEquals(listOf(0, 0), listOf(prefs.get(Keys.claimMinutesKey(), -1), prefs.get(Keys.claimSecondsKey(), -1)))
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == ClaimService::class.java.name })
        // The message shows that reward, 0.25, in dollars.
        assertEquals("You claimed $0.25!", message(claim))
    }

    @Test
    fun roulette_fromItsNotification_givesPrize_andSchedulesCooldownAlarm() {
        val game = Robolectric.buildActivity(GameActivity::class.java, notificationIntent(GameCooldownReceiver())).setup().get()
        click(game.findViewById(R.id.spinBtn)!!)
        // The balance starts at zero, so after one spin it must equal one of GameActivity.PRIZES.
        assertTrue(GameActivity.PRIZES.any { it == coins.getCoins() })
        val cooldown = prefs.get(Keys.cooldownKey(), 0L)
        val am = app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
        // single fails unless exactly one scheduled alarm targets GameCooldownReceiver, and that
        // alarm's trigger time must equal the cooldown end stored in preferences.
        val alarm = shadowOf(am).scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component!!.className == GameCooldownReceiver::class.java.name
        }
        assertEquals(cooldown, alarm.triggerAtMs)
    }

    @Test
    fun reminder_opensMainScreen_offeringTheOfferWall() {
        val main = Robolectric.buildActivity(MainActivity::class.java, notificationIntent(Receiver())).setup().get()
        idle()
        // The notification posted by notificationIntent must have been cancelled once the main
        // screen has set up.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).size())
        val reward = main.supportFragmentManager.findFragmentByTag("reward") as AdvAlertDialog
        // Drains the activities started so far, so only the OK click's start is read.
        while (nextStarted() != null) continue
        // Pressing OK on the reward dialog opens the offer wall.
        click(reward.view!!, R.id.ok)
        assertEquals(OffersActivity::class.java.name, nextStarted())
    }
}
