package com.brisaria.makemoney.makemoneyearnfreecash.core.analytics

import com.yandex.metrica.YandexMetrica

// The app's events, reported to Yandex Metrica as an event with one attribute: {subject: action}
object Analytics {
    fun sendEvent(subject: String, event: String, action: String) =
        YandexMetrica.reportEvent(event, mapOf<String, Any>(subject to action))

    fun logEvent(category: String, source: String, action: String) = sendEvent(source, category, action)

    fun banner() = "banner"
    fun interstitial() = "interstitial"
    fun ads() = "ads"
    fun clicked() = "clicked"
    fun shown() = "shown"

    fun eventCategory() = "offers"
    fun eventSource() = "cents"
    fun eventValue() = "reward"
    fun eventAction() = "opened"
}
