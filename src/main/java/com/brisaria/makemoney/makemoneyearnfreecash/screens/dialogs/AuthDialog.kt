/*
 * Base for the email-and-password dialogs. A subclass supplies the layout, the two field ids, its
 * own inject overload and send, which makes the request. login reads both fields, rejects bad
 * input through AuthFlowController, calls send, and on success records the session before
 * dismissing and running the constructor's onSuccess. Request errors go through the same
 * AuthFlowController.showMessage path.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText

import butterknife.ButterKnife

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.di.AppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule

import javax.inject.Inject

// What LoginDialog and SignupDialog share: the email and password fields, checked before any request, and the session stored on success
abstract class AuthDialog(private val onSuccess: () -> Unit, private val layout: Int, private val emailId: Int, private val passwordId: Int) : DialogFragment() {
    /**
     * Filled by inject in onCreateView; being lateinit, reading any of these before then throws.
     */
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var preferenceKeys: PreferenceKeys
    @Inject
    lateinit var coinsManager: CoinsManager
    @Inject
    lateinit var authFlowController: AuthFlowController

    /**
     * DaggerAppComponent has no inject(AuthDialog), so each subclass must call the overload for
     * its own type to get these fields filled.
     */
    protected abstract fun inject(component: AppComponent)

    // The request: log in or sign up
    protected abstract fun send(email: String, password: String, onSuccess: (token: String, userId: String) -> Unit, onError: (message: String) -> Unit)

    // Re-created by the framework (rotation, restore), it has lost its callbacks: it closes
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * A new component is built on every view creation, so the activity must be attached and its
     * application must be MyApplication, or the cast fails.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inject(DaggerAppComponent.builder()
                .contextModule(ContextModule(activity.applicationContext))
                .mainModule((activity.application as MyApplication).mainModule)
                .build())
        // The no-title feature has to be requested before the dialog's content is set, which the
        // framework does after onCreateView returns.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val v = inflater?.inflate(layout, container, false)

        // Binds the subclass layout's annotated views and click handlers to this instance.
        ButterKnife.bind(this, v!!)

        return v
    }

    // Refuses an empty field or a bad email before any request; stores the session on success
    fun login() {
        val email = (view!!.findViewById<View>(emailId) as EditText).text.toString()
        val password = (view!!.findViewById<View>(passwordId) as EditText).text.toString()
        // Captured before the request, so the error callback shows its message on the manager that
        // was current when the request was sent.
        val fm = fragmentManager
        // A field holding only a space is not empty, so it passes this check and moves on to the
        // email test; only zero-length input is refused here.
        if (email.isEmpty() || password.isEmpty()) {
            authFlowController.showMessage(fm, "Please fill in all fields!")
        } else if (!AppUtils.isValidEmail(email)) {
            authFlowController.showMessage(fm, "Email is not valid!")
        } else {
            // The token, user id and email are written before dismiss and onSuccess, so the
            // callback already sees the new session.
            send(email, password, { token, userId ->
                preferenceKeys.put(PreferenceKeys.Keys.tokenKey(), token)
                preferenceKeys.put(PreferenceKeys.Keys.userIdKey(), userId)
                preferenceKeys.put(PreferenceKeys.Keys.emailKey(), email)
                dismiss()
                onSuccess.invoke()
            }, { message ->
                authFlowController.showMessage(fm, message)
            })
        }
    }

    /**
     * Closes without a request and without running onSuccess.
     */
    fun cancel() {
        dismiss()
    }
}
