package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import backend.BackendServer
import com.brisaria.makemoney.makemoneyearnfreecash.core.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val answers = mutableListOf<String>()
    private val api = Api()

    @After
    fun stop() = BackendServer.stop()

    private fun answered(count: Int) = waitFor { answers.size == count }

    @Test
    fun refusalsComeBackAsTheBackendsMessage() {
        Api.baseUrl = BackendServer.start()
        var token = ""
        api.register("bob@mail.com", "pw1", { t, _ -> token = t; answers += "signed up" }, { answers += it })
        answered(1)
        api.register("bob@mail.com", "pw2", { _, _ -> }, { answers += it })
        answered(2)
        api.login("bob@mail.com", "wrong", { _, _ -> }, { answers += it })
        answered(3)
        api.invite(token, "WELCOME", { answers += "bonus $it" }, { answers += it })
        answered(4)
        api.invite(token, "WELCOME", { answers += "bonus $it" }, { answers += it })
        answered(5)
        BackendServer.stop()
        api.claimCoins(token, "1", "2.0", {}, { answers += it })
        answered(6)
        assertEquals(listOf("signed up", "This email is already registered", "Wrong email or password",
            "bonus 0.5", "This invite code has already been used",
            "Connection failed. Please check your internet connection."), answers)
    }
}
