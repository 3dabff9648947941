/*
 * Shows the sign-in dialogs as fragments on the given FragmentManager, each under its own tag, and
 * passes the caller's callback into the dialog. This class keeps nothing between calls, so the
 * order in which dialogs follow each other is up to the caller.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.managers

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.AlertDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.LoginDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.PromocodeDialog
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.SignupDialog

// Shows the sign-in dialogs and the messages between them
class AuthFlowController {
    fun showLoginDialog(fm: FragmentManager, onSuccess: () -> Unit) =
        LoginDialog(onSuccess).show(fm, "login")

    fun showRegisterDialog(fm: FragmentManager, onSuccess: () -> Unit) =
        SignupDialog(onSuccess).show(fm, "signup")

    // The invite-code dialog that follows a sign-up
    fun showPostRegistrationDialog(fm: FragmentManager, onDone: () -> Unit) =
        PromocodeDialog(onDone).show(fm, "promocode")

    fun showMessage(fm: FragmentManager, text: String, onOk: () -> Unit = {}) =
        AlertDialog(text, onOk).show(fm, "message")

    /**
     * The loading dialog is returned because this class keeps no reference to it. The caller must
     * dismiss it when the work ends.
     */
    fun showLoading(fm: FragmentManager): DialogFragment {
        val loading = LoadingDialog()
        loading.show(fm, "loading")
        return loading
    }

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Back presses and outside taps cannot close it, so it stays up until it is dismissed
            // in code.
            isCancelable = false
            val progress = ProgressDialog(activity)
            progress.setMessage("Please wait...")
            progress.isIndeterminate = true
            return progress
        }
    }
}
