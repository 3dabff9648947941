/*
 * Declares the Room database, schema version 1, holding only the Transaction table; callers read
 * and write its rows through historyDao.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.db.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.brisaria.makemoney.makemoneyearnfreecash.db.dao.TransactionDao
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction

@Database(entities = [Transaction::class], version = 1)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): TransactionDao
}
