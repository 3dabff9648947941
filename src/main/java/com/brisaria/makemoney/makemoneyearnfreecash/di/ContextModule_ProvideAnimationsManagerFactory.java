/*
 * Dagger factory that hands out the AnimationsManager made by
 * ContextModule.provideAnimationsManager and turns a null result into a NullPointerException
 * carrying the message below.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideAnimationsManagerFactory implements Factory<AnimationsManager> {
  private final ContextModule module;

  public ContextModule_ProvideAnimationsManagerFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnimationsManager get() {
    // The module is asked again on every get, and nothing here caches the result, so each
    // injection receives whatever the module returns at that moment.
    return Preconditions.checkNotNull(
        module.provideAnimationsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnimationsManager> create(ContextModule module) {
    return new ContextModule_ProvideAnimationsManagerFactory(module);
  }
}
