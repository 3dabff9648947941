/*
 * Base for the screen tests. Before each test Api.baseUrl is pointed at a newly started
 * BackendServer, and after each test that server stops. The helpers click views, fill fields, run
 * the main looper, wait for answers that arrive asynchronously, read the "message" dialog and the
 * next started activity, and register accounts.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.app.Application
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.AlertDialog
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The app as Android starts it (MyApplication from the manifest), its backend a stand-in on this machine
@RunWith(RobolectricTestRunner::class)
abstract class ScreensTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Each access builds a new PreferenceKeys or CoinsManager over the application.
     */
    val prefs get() = PreferenceKeys(app)
    val coins get() = CoinsManager(app)

    @Before
    fun startBackend() {
        Api.baseUrl = BackendServer.start()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    // Runs posted work and animations (and ButterKnife's click re-enable)
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    fun click(v: View) {
        v.performClick()
        // Idling after each click lets the dialogs and activities it opens exist before the test
        // looks them up.
        idle()
    }

    fun click(parent: View, id: Int) = click(parent.findViewById<View>(id)!!)

    /**
     * Sets each id's EditText to its text, in order; an id missing under parent throws through !!.
     */
    fun type(parent: View, vararg fields: Pair<Int, String>) =
        fields.forEach { parent.findViewById<EditText>(it.first)!!.setText(it.second) }

    // Backend answers and redeem's worker come back through the main looper
    fun waitFor(done: () -> Boolean) = com.brisaria.makemoney.makemoneyearnfreecash.core.waitFor { idle(); done() }

    fun message(a: FragmentActivity): String? =
        (a.supportFragmentManager.findFragmentByTag("message") as AlertDialog?)?.view
            ?.findViewById<TextView>(R.id.alert)?.text?.toString()

    /**
     * Each call takes one recorded start off the shadow's queue, and the result is null once none
     * are left.
     */
    fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun register(email: String, password: String): String {
        var token = ""
        // Blocks until the success callback supplies a token; the error callback fails the test
        // with its text.
        Api().register(email, password, { t, _ -> token = t }, { fail(it) })
        waitFor { token.isNotEmpty() }
        return token
    }
}
