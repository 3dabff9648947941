/*
 * Checks the refusals the screens give: redeeming below the minimum, with a malformed email or
 * without a network; logging in or signing up with empty fields, a malformed email, a wrong
 * password or an unreachable server; empty or unknown invite codes; a second roulette spin during
 * its cooldown; and a claim before thirty minutes. Each refusal is read from the "message" dialog.
 * The balance, the transaction history and the stored session must stay as they were.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.content.Context
import android.net.ConnectivityManager
import backend.BackendServer
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScreenRulesTest : ScreensTestBase() {

    /**
     * Sets the balance to exactly balance and returns the text of the refusal, after checking that
     * nothing was spent or saved.
     */
    private fun redeem(balance: Float, email: String): String? {
        // Spending a negative difference raises the balance: with 0 held and balance 150,
        // spend(-150) leaves 150.
        coins.spend(coins.getCoins() - balance)
        val cards = Robolectric.buildActivity(GiftCardsActivity::class.java).setup().get()
        type(cards.window.decorView, R.id.emailText to email)
        click(cards.findViewById(R.id.redeemBtn)!!)
        assertEquals(balance, coins.getCoins())
        assertTrue(cards.database.historyDao().getAll().isEmpty())
        return message(cards)
    }

    @Test
    fun redeem_refusesBelowMinimum_badEmail_andWithoutNetwork() {
        // 99.99 is refused for its amount even though the email is well formed.
        assertEquals("Not enough money!", redeem(99.99f, "ann@mail.com"))
        // With enough balance, an email without "@" is refused.
        assertEquals("Email is not valid!", redeem(150f, "ann.mail.com"))
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the screen reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("No internet connection!", redeem(150f, "ann@mail.com"))
    }

    // Empty fields and bad emails are refused before any request; the server's refusals are shown as it words them
    @Test
    fun logInAndSignUp_refusals_storeNothing() {
        register("bob@mail.com", "pass12")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Opens a new login or sign-up dialog, submits the two fields, and returns the message
        // text. Both the message and the dialog are closed afterwards, so each call starts from
        // the same screen state.
        fun refusal(signup: Boolean, email: String, password: String): String? {
            val flow = AuthFlowController()
            if (signup) flow.showRegisterDialog(start.supportFragmentManager) { } else flow.showLoginDialog(start.supportFragmentManager) { }
            idle()
            val dialog = start.supportFragmentManager.findFragmentByTag(if (signup) "signup" else "login")!!
            type(dialog.view!!, (if (signup) R.id.signupEmail else R.id.loginEmail) to email,
                    (if (signup) R.id.signupPassword else R.id.loginPassword) to password)
            click(dialog.view!!, if (signup) R.id.signup else R.id.login)
            waitFor { message(start) != null }
            val text = message(start)
            click(start.supportFragmentManager.findFragmentByTag("message")!!.view!!, R.id.ok)
            click(dialog.view!!, if (signup) R.id.signupCancel else R.id.loginCancel)
            return text
        }
        assertEquals("Email is not valid!", refusal(true, "eve.mail.com", "pass12"))
        // coinsOf is null for an address the server never registered, which shows the malformed
        // sign-up created no account.
        assertNull(BackendServer.coinsOf("eve.mail.com"))
        assertEquals("Please fill in all fields!", refusal(false, "", "pass12"))
        assertEquals("Wrong email or password", refusal(false, "bob@mail.com", "wrong1"))
        // Once the server is stopped, the login request fails and the connection-failure text is
        // shown.
        BackendServer.stop()
        assertEquals("Connection failed. Please check your internet connection.", refusal(false, "bob@mail.com", "pass12"))
        // None of the refused attempts stored a token or an email.
        assertEquals("", prefs.get(Keys.tokenKey(), ""))
        assertEquals("", prefs.get(Keys.emailKey(), ""))
    }

    @Test
    fun inviteCode_emptyOrRefused_showsMessage_andStays() {
        prefs.put(Keys.tokenKey(), register("cid@mail.com", "pass12"))
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var done = false
        AuthFlowController().showPostRegistrationDialog(start.supportFragmentManager) { done = true }
        idle()
        val invite = start.supportFragmentManager.findFragmentByTag("promocode")!!
        // Both codes are tried in the same dialog, which must stay open after each refusal.
        for ((code, refusal) in listOf("" to "Please enter an invite code!", "NOPE" to "Invalid invite code")) {
            type(invite.view!!, R.id.promocode to code)
            click(invite.view!!, R.id.enter)
            waitFor { message(start) != null }
            assertEquals(refusal, message(start))
            click(start.supportFragmentManager.findFragmentByTag("message")!!.view!!, R.id.ok)
        }
        // done never became true, and the balance is still 0.
        assertFalse(done)
        assertEquals(0f, coins.getCoins())
    }

    @Test
    fun roulette_duringCooldown_showsTimeLeft_andGivesNothing() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // The first spin pays a prize and starts the cooldown.
        click(game.findViewById(R.id.spinBtn)!!)
        val won = coins.getCoins()
        click(game.findViewById(R.id.spinBtn)!!)
        // Right after a spin, the time left must read 00:59 and some seconds, e.g. "Next spin in
        // 00:59:58"; the message also serves as the assertion's failure text.
        assertTrue(message(game)!!, message(game)!!.matches(Regex("Next spin in 00:59:[0-5][0-9]")))
        assertEquals(won, coins.getCoins())
    }

    @Test
    fun claim_before30Minutes_showsTimeLeft_andGivesNothing() {
        // 12:30 elapsed leaves 17:30 of the 30 minutes: 30:00 − 12:30 = 17:30.
        prefs.put(Keys.claimMinutesKey(), 12)
        prefs.put(Keys.claimSecondsKey(), 30)
        val claim = Robolectric.buildActivity(ClaimActivity::class.java).setup().get()
        assertEquals("12:30", claim.timerText.text.toString())
        click(claim.findViewById(R.id.claimBtn)!!)
        assertEquals("Your claim is ready in 17:30", message(claim))
        assertEquals(0f, coins.getCoins())
    }
}
