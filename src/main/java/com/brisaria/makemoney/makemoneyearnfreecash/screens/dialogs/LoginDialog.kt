/*
 * Login form: an AuthDialog with the login layout and fields that injects through the LoginDialog
 * overload and sends through api.login; onSuccess defaults to doing nothing.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.di.AppComponent

class LoginDialog(onSuccess: () -> Unit = {}) : AuthDialog(onSuccess, R.layout.dialog_login, R.id.loginEmail, R.id.loginPassword) {
    override fun inject(component: AppComponent) = component.inject(this)

    override fun send(email: String, password: String, onSuccess: (token: String, userId: String) -> Unit, onError: (message: String) -> Unit) =
        api.login(email, password, onSuccess, onError)
}
