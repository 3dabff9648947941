/*
 * Talks to the backend with form-encoded HTTP POSTs. Each public call builds its field map and
 * hands it to post, which runs request on a new thread. post turns any failure into a JSON object
 * holding an "error" message, then posts the outcome to the main looper. onError gets that
 * message; otherwise onSuccess gets the parsed JSON, and the public call unpacks it into plain
 * values. The server's own replies go the same way, so any reply with an "error" key reaches
 * onError even with a success status.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

// The app's backend: sign-up, log-in, coin sync and invite codes.
// Requests run off the main thread; callbacks come back on it.
class Api {
    fun register(email: String, password: String, onSuccess: (token: String, userId: String) -> Unit, onError: (message: String) -> Unit) =
        signIn("/register", email, password, onSuccess, onError)

    fun login(email: String, password: String, onSuccess: (token: String, userId: String) -> Unit, onError: (message: String) -> Unit) =
        signIn("/login", email, password, onSuccess, onError)

    // Sends the balance so the server keeps the user's coins
    fun claimCoins(token: String, userId: String, coins: String, onSuccess: () -> Unit, onError: (String) -> Unit) =
        post("/claim", mapOf("token" to token, "user_id" to userId, "coins" to coins), { onSuccess() }, onError)

    fun invite(token: String, code: String, onSuccess: (bonus: Float) -> Unit, onError: (String) -> Unit) =
        post("/invite", mapOf("token" to token, "code" to code), { onSuccess(it.getDouble("bonus").toFloat()) }, onError)

    private fun signIn(path: String, email: String, password: String, onSuccess: (String, String) -> Unit, onError: (String) -> Unit) =
        post(path, mapOf("email" to email, "password" to password),
            { onSuccess(it.getString("token"), it.getString("user_id")) }, onError)

    private fun post(path: String, params: Map<String, String>, onSuccess: (JSONObject) -> Unit, onError: (String) -> Unit) {
        thread {
            // IOException covers connection failures and timeouts. Every other exception, such as
            // a body that is not JSON, gets the generic message.
            val answer = try {
                request(path, params)
            } catch (e: IOException) {
                JSONObject().put("error", "Connection failed. Please check your internet connection.")
            } catch (e: Exception) {
                JSONObject().put("error", "Unexpected server answer")
            }
            // The shared handler is bound to the main looper, so both callbacks run on the UI
            // thread, whichever worker thread made the request.
            mainThread.post {
                if (answer.has("error")) onError(answer.getString("error")) else onSuccess(answer)
            }
        }
    }

    private fun request(path: String, params: Map<String, String>): JSONObject {
        // Example: {"email": "a b", "password": "p&q"} becomes "email=a+b&password=p%26q", with
        // the pairs in the map's insertion order.
        val body = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Codes from 400 up are read from the error stream, so the server's error body can
            // still be parsed for its "error" field.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return JSONObject(stream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        // The backend's address (a setting: the app or a run points it at its server)
        var baseUrl = ""
        private const val TIMEOUT = 15000
        private val mainThread = Handler(Looper.getMainLooper())
    }
}
