/*
 * Supplies a CoinsManager by calling the module's provideCoinsManager on every get; this factory
 * caches nothing. A null from the module throws NullPointerException with the message shown. The
 * constructor's null check runs only with assertions enabled.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideCoinsManagerFactory implements Factory<CoinsManager> {
  private final ContextModule module;

  public ContextModule_ProvideCoinsManagerFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CoinsManager get() {
    return Preconditions.checkNotNull(
        module.provideCoinsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoinsManager> create(ContextModule module) {
    return new ContextModule_ProvideCoinsManagerFactory(module);
  }
}
