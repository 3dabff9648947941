/*
 * Invite-code dialog. A fresh component injects it, then enter sends the code with the stored
 * token to Api.invite. On success the returned bonus is added to the coins, the dialog is
 * dismissed and onDone runs. An empty code or a server error is shown through AuthFlowController
 * and leaves the dialog open.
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
import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule

import javax.inject.Inject

/**
 * onDone runs after the dialog closes, whether through an accepted code or through skip, but never
 * after an error.
 */
class PromocodeDialog(private val onDone: () -> Unit = {}) : DialogFragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var preferenceKeys: PreferenceKeys
    @Inject
    lateinit var coinsManager: CoinsManager
    @Inject
    lateinit var authFlowController: AuthFlowController

    // Re-created by the framework (rotation, restore), it has lost its callbacks: it closes
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    // Builds a new component each time and needs an attached activity whose application is
    // MyApplication.
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DaggerAppComponent.builder()
                .contextModule(ContextModule(activity.applicationContext))
                .mainModule((activity.application as MyApplication).mainModule)
                .build()
                .inject(this)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val v = inflater?.inflate(R.layout.dialog_promocode, container, false)

        ButterKnife.bind(this, v!!)

        return v
    }

    // Sends the invite code and credits its bonus
    @OnClick(R.id.enter)
    fun invite() {
        val code = (view!!.findViewById<View>(R.id.promocode) as EditText).text.toString()
        // Captured before the request, so the error callback uses the manager that was current
        // when the code was sent.
        val fm = fragmentManager
        if (code.isEmpty()) {
            authFlowController.showMessage(fm, "Please enter an invite code!")
        } else {
            // The bonus goes to addCoins as returned, with no scaling; WallCredits, by contrast,
            // multiplies cents by 0.01 before crediting.
            api.invite(preferenceKeys.get(PreferenceKeys.Keys.tokenKey(), ""), code, { bonus ->
                coinsManager.addCoins(bonus)
                dismiss()
                onDone.invoke()
            }, { message ->
                authFlowController.showMessage(fm, message)
            })
        }
    }

    // Ends the same way as an accepted code, dismissing and then running onDone, but sends no
    // request and credits nothing.
    @OnClick(R.id.skip)
    fun skip() {
        dismiss()
        onDone.invoke()
    }
}
