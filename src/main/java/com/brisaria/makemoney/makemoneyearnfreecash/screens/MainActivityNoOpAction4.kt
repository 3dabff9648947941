package com.brisaria.makemoney.makemoneyearnfreecash.screens

internal object MainActivityNoOpAction4 : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        // Nothing to do for NoOp action
    }
}
