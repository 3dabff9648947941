/*
 * Fills the six dependency fields of a BaseActivity from Dagger providers. The providers are
 * handed in once, through create or the constructor, and kept in final fields. Each later call to
 * injectMembers goes to injectActivity, which checks the target for null and then asks every
 * provider for a value to assign to the matching field.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  private final Provider<PreferenceKeys> sessionProvider;

  private final Provider<CoinsManager> settingsProvider;

  private final Provider<Api> apiProvider;

  private final Provider<AuthFlowController> networkProvider;

  private final Provider<AnimationsManager> trackerProvider;

  private final Provider<HistoryDatabase> historyDatabaseProvider;

  /**
   * The asserts run only when JVM assertions are enabled. Without them a null provider is stored
   * anyway and fails later with a NullPointerException when injectActivity calls get on it.
   */
  public BaseActivity_MembersInjector(
      Provider<PreferenceKeys> sessionProvider,
      Provider<CoinsManager> settingsProvider,
      Provider<Api> apiProvider,
      Provider<AuthFlowController> networkProvider,
      Provider<AnimationsManager> trackerProvider,
      Provider<HistoryDatabase> historyDatabaseProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
  }

  /**
   * Static factory that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<PreferenceKeys> sessionProvider,
      Provider<CoinsManager> settingsProvider,
      Provider<Api> apiProvider,
      Provider<AuthFlowController> networkProvider,
      Provider<AnimationsManager> trackerProvider,
      Provider<HistoryDatabase> historyDatabaseProvider) {
    return new BaseActivity_MembersInjector(
        sessionProvider,
        settingsProvider,
        apiProvider,
        networkProvider,
        trackerProvider,
        historyDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectActivity(instance);
  }

  /**
   * The null check comes first, so no provider is queried for a missing target. Each provider's
   * get is called once per injection, in a fixed order, so whether two activities share an
   * instance depends on how that provider is bound. Fields are paired by provider, not by name:
   * the PreferenceKeys provider fills preferencesManager and the AuthFlowController provider fills
   * dialogsManager.
   */
  public void injectActivity(BaseActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.preferencesManager = sessionProvider.get();
    activity.coinsManager = settingsProvider.get();
    activity.api = apiProvider.get();
    activity.dialogsManager = networkProvider.get();
    activity.animationsManager = trackerProvider.get();
    activity.database = historyDatabaseProvider.get();
  }
}
