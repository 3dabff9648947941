package com.brisaria.makemoney.makemoneyearnfreecash.screens

/**
 * One shared function object for callers that need a () -> Unit that does nothing.
 */
internal object MainActivityNoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
        // Nothing to do for NoOp action
    }
}
