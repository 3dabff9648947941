/*
 * Supplies a PreferenceKeys by calling providePreferencesManager on the held module each time get
 * runs, with no caching in between. A null result throws NullPointerException. The module check in
 * the constructor runs only under assertions.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvidePreferencesManagerFactory implements Factory<PreferenceKeys> {
  private final ContextModule module;

  public ContextModule_ProvidePreferencesManagerFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceKeys get() {
    return Preconditions.checkNotNull(
        module.providePreferencesManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceKeys> create(ContextModule module) {
    return new ContextModule_ProvidePreferencesManagerFactory(module);
  }
}
