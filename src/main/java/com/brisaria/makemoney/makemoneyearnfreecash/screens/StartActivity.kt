/*
 * Routes the user from the start screen. On creation it reads a stored token and email; if both
 * are non-empty it jumps to MainActivity, otherwise it binds the views. The login and register
 * buttons start dialog chains in which each step opens the next from its callback, and both chains
 * end in openMainScreen.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens

import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys

class StartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // Both stored values present: skip the start screen
        val token = preferencesManager.get(PreferenceKeys.Keys.tokenKey(), "")
        val email = preferencesManager.get(PreferenceKeys.Keys.emailKey(), "")
        // An empty default means a missing key counts the same as an empty value.
        if (token.isNotEmpty() && email.isNotEmpty()) {
            openMainScreen()
        } else {
            // Views are bound only when the start screen stays visible.
            bindViews()
        }
    }

    @OnClick(R.id.login, R.id.register)
    fun control(v: View) {
        when (v.id) {
            R.id.login -> {
                dialogsManager.showLoginDialog(supportFragmentManager
                ) {
                    // On Success Login
                    dialogsManager.showMessage(supportFragmentManager,
                        "You've been sucessfully logged in!"
                    ) { openMainScreen() }
                }
            }
            R.id.register -> {
                dialogsManager.showRegisterDialog(supportFragmentManager
                ) {
                    dialogsManager.showMessage(supportFragmentManager,
                        "You've been successfully signed up!"
                    ) {
                        // Registration adds a post-registration dialog, so the main screen opens
                        // only from that dialog's callback.
                        dialogsManager.showPostRegistrationDialog(supportFragmentManager
                        ) { openMainScreen() }
                    }
                }
            }
        }
    }


    internal fun openMainScreen() {
        startActivity(Intent(
            this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Finishing keeps the start screen out of the back stack.
        finish()
    }

}
