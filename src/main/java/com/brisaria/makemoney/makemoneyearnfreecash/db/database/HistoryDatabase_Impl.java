/*
 * Builds the Room database behind HistoryDatabase, with one table, Transaction. createOpenHelper
 * gives Room an open helper whose delegate, at schema version 1, does four jobs. It creates the
 * tables on first run and drops them when asked. It checks the table after a migration. On open,
 * it stores the database and starts invalidation tracking before the registered callbacks run. The
 * tracker watches that same table, clearAllTables empties it, and historyDao hands out one shared
 * DAO.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import com.brisaria.makemoney.makemoneyearnfreecash.db.dao.TransactionDao;
import com.brisaria.makemoney.makemoneyearnfreecash.db.dao.TransactionDao_Impl;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class HistoryDatabase_Impl extends HistoryDatabase {
  private volatile TransactionDao _transactionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // count is the INTEGER PRIMARY KEY AUTOINCREMENT column, so it is the rowid that SQLite
        // assigns when the DAO's nullif(?, 0) passes NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`date` TEXT NOT NULL, `amount` TEXT NOT NULL, `count` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps one row holding this schema's identity hash. The open helper
        // compares that hash with the one it was given, to tell whether the file on disk matches
        // this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a58b80ed06359df23f0e7dc24fb95d6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Transaction is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Transaction`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is set up before the registered callbacks run, so
        // they receive a fully initialised instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema has three non-null columns: count is primary key position 1, and the
        // two TEXT columns are 0. There are no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsTransaction = new HashMap<String, TableInfo.Column>(3);
        _columnsTransaction.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsTransaction.put("amount", new TableInfo.Column("amount", "TEXT", true, 0));
        _columnsTransaction.put("count", new TableInfo.Column("count", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransaction = new TableInfo("Transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final TableInfo _existingTransaction = TableInfo.read(_db, "Transaction");
        // If this differs from the table actually read from disk, the open stops, and the message
        // carries both descriptions.
        if (! _infoTransaction.equals(_existingTransaction)) {
          throw new IllegalStateException("Migration didn't properly handle Transaction(com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
      }
    }, "5a58b80ed06359df23f0e7dc24fb95d6", "85267e330fce0885dc330c464e9cf021");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the Transaction table is tracked, so only writes to it notify observers.
    return new InvalidationTracker(this, "Transaction");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Transaction`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint pushes the change into the main file. VACUUM runs
      // only when no outer transaction is still open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransactionDao historyDao() {
    // The volatile field lets this fast path skip locking once the DAO exists. The second check
    // inside the lock stops two threads from each creating one.
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }
}
