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

import com.brisaria.makemoney.makemoneyearnfreecash.AppUtils
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import com.brisaria.makemoney.makemoneyearnfreecash.di.ComponentBuilderFactory
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule

import javax.inject.Inject

class LoginDialog(private val onSuccess: () -> Unit) : DialogFragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var preferenceKeys: PreferenceKeys
    @Inject
    lateinit var coinsManager: CoinsManager
    @Inject
    lateinit var authFlowController: AuthFlowController

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ComponentBuilderFactory.builder()
                .contextModule(ContextModule(activity.applicationContext))
                .mainModule((activity.application as MyApplication).mainModule)
                .build()
                .inject(this)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val v = inflater?.inflate(R.layout.dialog_login, container, false)

        ButterKnife.bind(this, v!!)

        return v
    }

    // Refuses an empty field or a bad email before any request; stores the session on success
    @OnClick(R.id.login)
    fun login() {
        val email = (view!!.findViewById<View>(R.id.loginEmail) as EditText).text.toString()
        val password = (view!!.findViewById<View>(R.id.loginPassword) as EditText).text.toString()
        val fm = fragmentManager
        if (email.isEmpty() || password.isEmpty()) {
            authFlowController.showMessage(fm, "Please fill in all fields!")
        } else if (!AppUtils.isValidEmail(email)) {
            authFlowController.showMessage(fm, "Email is not valid!")
        } else {
            api.login(email, password, { token, userId ->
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

    @OnClick(R.id.loginCancel)
    fun cancel() {
        dismiss()
    }
}
