/*
 * Sets the single preferences field of a ClaimService from its provider each time injectMembers
 * runs. A null instance throws at once. The constructor's null check on the provider works only
 * with assertions enabled.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.services;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClaimService_MembersInjector implements MembersInjector<ClaimService> {
  private final Provider<PreferenceKeys> preferencesManagerProvider;

  public ClaimService_MembersInjector(Provider<PreferenceKeys> preferencesManagerProvider) {
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<ClaimService> create(
      Provider<PreferenceKeys> preferencesManagerProvider) {
    return new ClaimService_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(ClaimService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This field must not be private, because it is written directly.
    instance.preferencesManager = preferencesManagerProvider.get();
  }
}
