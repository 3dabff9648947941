/*
 * Injects four collaborators into a login dialog: an Api, a PreferenceKeys, a CoinsManager and an
 * AuthFlowController, each taken from its own provider. The constructor and the static create
 * factory only store the providers. injectMembers hands off to injectDialog, which rejects a null
 * dialog and then assigns one value per field.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginDialog_MembersInjector implements MembersInjector<LoginDialog> {
  private final Provider<Api> apiProvider;

  private final Provider<PreferenceKeys> sessionProvider;

  private final Provider<CoinsManager> settingsProvider;

  private final Provider<AuthFlowController> networkProvider;

  public LoginDialog_MembersInjector(
      Provider<Api> apiProvider,
      Provider<PreferenceKeys> sessionProvider,
      Provider<CoinsManager> settingsProvider,
      Provider<AuthFlowController> networkProvider) {
    // These asserts only check when assertions are enabled; otherwise a null provider shows up as
    // a failure at its get call during injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  /**
   * The factory takes the same argument order as the constructor; each argument's type parameter
   * stops providers of different types from being swapped.
   */
  public static MembersInjector<LoginDialog> create(
      Provider<Api> apiProvider,
      Provider<PreferenceKeys> sessionProvider,
      Provider<CoinsManager> settingsProvider,
      Provider<AuthFlowController> networkProvider) {
    return new LoginDialog_MembersInjector(
        apiProvider, sessionProvider, settingsProvider, networkProvider);
  }

  @Override
  public void injectMembers(LoginDialog instance) {
    injectDialog(instance);
  }

  public void injectDialog(LoginDialog dialog) {
    if (dialog == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is matched by its type parameter: sessionProvider fills preferenceKeys,
    // settingsProvider fills coinsManager and networkProvider fills authFlowController.
    dialog.api = apiProvider.get();
    dialog.preferenceKeys = sessionProvider.get();
    dialog.coinsManager = settingsProvider.get();
    dialog.authFlowController = networkProvider.get();
  }
}
