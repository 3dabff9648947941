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

    fun injectApplication(myApplication: MyApplication)

    fun injectClaimService(claimService: ClaimService)

    fun injectMainScreen(mainScreen: BaseActivity)

    fun injectHistoryDialog(historyDialog: HistoryDialog)

    fun injectLoginDialog(loginDialog: LoginDialog)

    fun injectPromocodeDialog(promocodeDialog: PromocodeDialog)

    fun injectSignupDialog(signupDialog: SignupDialog)
}
