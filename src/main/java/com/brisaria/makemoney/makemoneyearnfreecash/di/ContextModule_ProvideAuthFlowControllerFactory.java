/*
 * Dagger factory that hands out the AuthFlowController made by
 * ContextModule.provideAuthFlowController and turns a null result into a NullPointerException
 * carrying the message below.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideAuthFlowControllerFactory implements Factory<AuthFlowController> {
  private final ContextModule module;

  public ContextModule_ProvideAuthFlowControllerFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthFlowController get() {
    // Each get calls the module again and keeps nothing, so whether callers share one controller
    // depends only on what the module method returns.
    return Preconditions.checkNotNull(
        module.provideAuthFlowController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthFlowController> create(ContextModule module) {
    return new ContextModule_ProvideAuthFlowControllerFactory(module);
  }
}
