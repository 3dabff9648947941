package com.brisaria.makemoney.makemoneyearnfreecash.db

import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {
    @Test
    fun transactionsGetTheirOwnNumbersAndASavedNumberIsReplaced() {
        val dao = (RuntimeEnvironment.getApplication() as MyApplication).mainModule.provideHistoryDatabase().historyDao()
        dao.insert(Transaction("01.03.2026", "$100.00"))
        dao.insert(Transaction("02.03.2026", "$120.50"))
        dao.insert(Transaction("03.03.2026", "$101.00").apply { count = 1 })
        assertEquals(listOf("1 03.03.2026 $101.00", "2 02.03.2026 $120.50"),
            dao.getAll().map { "${it.count} ${it.date} ${it.amount}" })
    }
}
