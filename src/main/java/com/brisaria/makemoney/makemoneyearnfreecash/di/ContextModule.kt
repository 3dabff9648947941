/*
 * Dagger module that supplies the preferences, coins, API, auth-flow and animation objects. Only
 * the first two receive the stored context, which MyApplication passes as its application context.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di

import android.content.Context
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys
import dagger.Module
import dagger.Provides

@Module
class ContextModule(private val context: Context) {

    /**
     * These providers have no scope annotation, so Dagger calls them again for each injection
     * point and each point gets its own instance.
     */
    @Provides
    fun providePreferencesManager() = PreferenceKeys(context)

    @Provides
    fun provideCoinsManager() = CoinsManager(context)

    @Provides
    fun provideApi() = Api()

    @Provides
    fun provideAuthFlowController() = AuthFlowController()

    @Provides
    fun provideAnimationsManager() = AnimationsManager()

}
