/*
 * Signup form: an AuthDialog with the signup layout and fields that injects through the
 * SignupDialog overload and sends through api.register; onSuccess defaults to doing nothing.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.di.AppComponent

class SignupDialog(onSuccess: () -> Unit = {}) : AuthDialog(onSuccess, R.layout.dialog_signup, R.id.signupEmail, R.id.signupPassword) {
    override fun inject(component: AppComponent) = component.inject(this)

    override fun send(email: String, password: String, onSuccess: (token: String, userId: String) -> Unit, onError: (message: String) -> Unit) =
        api.register(email, password, onSuccess, onError)
}
