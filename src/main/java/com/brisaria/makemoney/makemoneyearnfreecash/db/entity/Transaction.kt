/*
 * A Room row for one transaction, with date and amount stored as text.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.db.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
class Transaction( val date: String, val amount : String) {

   /**
    * A value of 0 lets Room assign the next id on insert.
    */
   @PrimaryKey(autoGenerate = true)
   var count = 0
}
