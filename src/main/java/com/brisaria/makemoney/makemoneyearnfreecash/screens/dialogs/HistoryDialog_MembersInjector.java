/*
 * Fills the history dialog's injected fields from two providers stored at construction. create and
 * the constructor only store the providers. Each injectMembers call asks both providers for a
 * value and writes the results straight into the dialog, so the dialog must be injected before it
 * reads historyDatabase or animationsManager.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs;

import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDialog_MembersInjector
    implements MembersInjector<HistoryDialog> {
  private final Provider<HistoryDatabase> historyDatabaseProvider;

  private final Provider<AnimationsManager> trackerProvider;

  public HistoryDialog_MembersInjector(
      Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AnimationsManager> trackerProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is first
    // noticed when injectDialog calls get on it.
    assert historyDatabaseProvider != null;
    this.historyDatabaseProvider = historyDatabaseProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<HistoryDialog> create(
      Provider<HistoryDatabase> historyDatabaseProvider,
      Provider<AnimationsManager> trackerProvider) {
    return new HistoryDialog_MembersInjector(
        historyDatabaseProvider, trackerProvider);
  }

  @Override
  public void injectMembers(HistoryDialog instance) {
    injectDialog(instance);
  }

  /**
   * Each call fetches values from the providers again, so whether the dialog gets a shared or a
   * new instance depends on the provider's scope.
   */
  public void injectDialog(HistoryDialog dialog) {
    if (dialog == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    dialog.historyDatabase = historyDatabaseProvider.get();
    dialog.animationsManager = trackerProvider.get();
  }
}
