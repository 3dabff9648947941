/*
 * Room access for the transaction table: read every row, or save one row at a time.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction

@Dao
interface TransactionDao {
    @Query("Select * from `transaction`")
    fun getAll() : List<Transaction>

    /**
     * A row whose primary key already exists is overwritten instead of causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: Transaction)
}
