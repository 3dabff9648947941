/*
 * Supplies a CalligraphyConfig by calling provideCalligraphy on each get, so every request builds
 * a new config. A null from the module throws NullPointerException. The constructor's module check
 * runs only under assertions.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideCalligraphyFactory implements Factory<CalligraphyConfig> {
  private final MainModule module;

  public MainModule_ProvideCalligraphyFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CalligraphyConfig get() {
    return Preconditions.checkNotNull(
        module.provideCalligraphy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalligraphyConfig> create(MainModule module) {
    return new MainModule_ProvideCalligraphyFactory(module);
  }
}
