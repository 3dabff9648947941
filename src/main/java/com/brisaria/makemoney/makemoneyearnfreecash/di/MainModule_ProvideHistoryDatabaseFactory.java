/*
 * Supplies the HistoryDatabase from provideHistoryDatabase on each get. The module keeps its
 * database in a lazy property, so every get on the same module returns that one instance. A null
 * result throws NullPointerException.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideHistoryDatabaseFactory implements Factory<HistoryDatabase> {
  private final MainModule module;

  public MainModule_ProvideHistoryDatabaseFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HistoryDatabase get() {
    return Preconditions.checkNotNull(
        module.provideHistoryDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryDatabase> create(MainModule module) {
    return new MainModule_ProvideHistoryDatabaseFactory(module);
  }
}
