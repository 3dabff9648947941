package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import android.view.View

class AnimationsManager {
    // Presses the view in, runs the action, then springs it back and calls animationEnd
    fun animateClick(view: View, animationEnd: () -> Unit, action: () -> Unit) {
        view.animate().scaleX(PRESSED).scaleY(PRESSED).setDuration(DURATION).withEndAction {
            action()
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction { animationEnd() }.start()
        }.start()
    }

    companion object {
        private const val PRESSED = 0.9f
        private const val DURATION = 100L
    }
}
