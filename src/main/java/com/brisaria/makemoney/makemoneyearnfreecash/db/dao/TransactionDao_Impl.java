/*
 * Implements TransactionDao over Room. The constructor prepares one insertion adapter that binds a
 * Transaction's date, amount and count into an INSERT OR REPLACE. insert wraps that adapter in a
 * database transaction, and getAll reads every row back through a cursor. The cursor and statement
 * are released in finally blocks, so an exception mid-read does not leak them.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TransactionDao_Impl implements TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransaction;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a count of 0 into NULL, so the AUTOINCREMENT key gives the row a fresh
        // number. Any other count replaces the row with that key. Example: count 0 adds a row,
        // count 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `Transaction`(`date`,`amount`,`count`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAmount());
        }
        stmt.bindLong(3, value.getCount());
      }
    };
  }

  @Override
  public void insert(Transaction history) {
    // The insert is committed only if it returns normally. On a failure the transaction ends
    // without setTransactionSuccessful, so nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransaction.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Transaction> getAll() {
    // SQLite table names ignore case, so the lowercase `transaction` finds the table created as
    // `Transaction`.
    final String _sql = "Select * from `transaction`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        // The entity takes date and amount in its constructor. count is set afterwards, from the
        // row's key column.
        _item = new Transaction(_tmpDate,_tmpAmount);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
