/*
 * Dagger component built from ContextModule and MainModule; it fills the @Inject members of the
 * application, the claim service, the base activity and four dialogs. Each of these targets must
 * call its matching method itself before reading any injected field.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di

import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService
import com.brisaria.makemoney.makemoneyearnfreecash.screens.BaseActivity
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.HistoryDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.LoginDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.PromocodeDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.SignupDialog
import dagger.Component

@Component(modules = [ContextModule::class, MainModule::class])
interface AppComponent {

    /**
     * The inject overloads are told apart only by parameter type.
     */
    fun injectApplication(myApplication: MyApplication)

    fun inject(claimService: ClaimService)

    /**
     * Dagger injects by the declared type, so a subclass passed here gets only the fields
     * BaseActivity and its supertypes declare.
     */
    fun inject(mainScreen: BaseActivity)

    fun inject(historyDialog: HistoryDialog)

    fun inject(loginDialog: LoginDialog)

    fun inject(promocodeDialog: PromocodeDialog)

    fun inject(signupDialog: SignupDialog)
}
