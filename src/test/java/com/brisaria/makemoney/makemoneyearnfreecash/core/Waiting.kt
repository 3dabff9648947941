package com.brisaria.makemoney.makemoneyearnfreecash.core

import android.os.Looper
import org.robolectric.Shadows.shadowOf

// Runs the main looper until the condition holds: answers from the stand-in servers arrive on other threads
fun waitFor(condition: () -> Boolean) {
    // Gives up after ten seconds, so a condition that never holds fails the test instead of
    // hanging it.
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
