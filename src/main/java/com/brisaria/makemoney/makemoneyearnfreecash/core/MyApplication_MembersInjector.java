/*
 * Fills four fields of a MyApplication instance from the providers given to create or to the
 * constructor. injectMembers pulls one value from each provider and writes it straight into the
 * instance, so those fields must not be private. Nothing is cached here: each injectMembers call
 * asks every provider again. Whether that yields a fresh object or a shared one depends on how
 * each provider was bound.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  private final Provider<PreferenceKeys> preferencesManagerProvider;

  private final Provider<CalligraphyConfig> calligraphyProvider;

  private final Provider<CoinsManager> coinsManagerProvider;

  private final Provider<YandexMetricaConfig.Builder> metricaProvider;

  public MyApplication_MembersInjector(
      Provider<PreferenceKeys> preferencesManagerProvider,
      Provider<CalligraphyConfig> calligraphyProvider,
      Provider<CoinsManager> coinsManagerProvider,
      Provider<YandexMetricaConfig.Builder> metricaProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored, and the failure comes later, at the get call in injectMembers.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert calligraphyProvider != null;
    this.calligraphyProvider = calligraphyProvider;
    assert coinsManagerProvider != null;
    this.coinsManagerProvider = coinsManagerProvider;
    assert metricaProvider != null;
    this.metricaProvider = metricaProvider;
  }

  public static MembersInjector<MyApplication> create(
      Provider<PreferenceKeys> preferencesManagerProvider,
      Provider<CalligraphyConfig> calligraphyProvider,
      Provider<CoinsManager> coinsManagerProvider,
      Provider<YandexMetricaConfig.Builder> metricaProvider) {
    return new MyApplication_MembersInjector(
        preferencesManagerProvider, calligraphyProvider, coinsManagerProvider, metricaProvider);
  }

  @Override
  public void injectMembers(MyApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order: preferences, fonts, balance, analytics config. If one
    // provider throws, the fields after it stay unset.
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.calligraphy = calligraphyProvider.get();
    instance.coinsManager = coinsManagerProvider.get();
    instance.metrica = metricaProvider.get();
  }
}
