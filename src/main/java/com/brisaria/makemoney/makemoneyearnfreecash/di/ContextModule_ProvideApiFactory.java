/*
 * Dagger factory for Api: each get calls ContextModule.provideApi and refuses a null result with a
 * NullPointerException.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideApiFactory implements Factory<Api> {
  private final ContextModule module;

  public ContextModule_ProvideApiFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Api get() {
    // No caching: every injection site that asks for Api triggers a fresh call to the module
    // method.
    return Preconditions.checkNotNull(
        module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(ContextModule module) {
    return new ContextModule_ProvideApiFactory(module);
  }
}
