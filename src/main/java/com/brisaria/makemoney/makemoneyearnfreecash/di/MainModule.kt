/*
 * Supplies app-wide objects from the Application it holds. The font config and the analytics
 * config builder are built anew on each call. The history database is built once and then shared.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di

import android.app.Application
import android.arch.persistence.room.Room
import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase
import com.yandex.metrica.YandexMetricaConfig
import dagger.Module
import dagger.Provides
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

@Module
class MainModule(private val application: Application) {

    // One database for the app: every component built with this module shares it
    private val database: HistoryDatabase by lazy {
        // lazy initialises the database on first use and is synchronized by default.
        // allowMainThreadQueries lets DAO calls run on the UI thread.
        Room.databaseBuilder(application, HistoryDatabase::class.java, "history")
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    fun provideCalligraphy(): CalligraphyConfig = CalligraphyConfig.Builder()
        .setFontAttrId(R.attr.fontPath)
        .build()

    @Provides
    fun provideMetrica(): YandexMetricaConfig.Builder =
        YandexMetricaConfig.newConfigBuilder(application.getString(R.string.metrica_api_key))

    @Provides
    fun provideHistoryDatabase(): HistoryDatabase = database
}
