/*
 * Supplies a fresh YandexMetricaConfig.Builder on each get, through provideMetrica, keyed with the
 * app's string resource. A null result throws NullPointerException. The module check in the
 * constructor runs only under assertions.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.yandex.metrica.YandexMetricaConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMetricaFactory implements Factory<YandexMetricaConfig.Builder> {
  private final MainModule module;

  public MainModule_ProvideMetricaFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YandexMetricaConfig.Builder get() {
    return Preconditions.checkNotNull(
        module.provideMetrica(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YandexMetricaConfig.Builder> create(MainModule module) {
    return new MainModule_ProvideMetricaFactory(module);
  }
}
