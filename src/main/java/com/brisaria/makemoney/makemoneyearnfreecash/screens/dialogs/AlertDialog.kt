/*
 * Shows a title-less dialog with a message and a single ok button that closes it and then runs a
 * caller-supplied callback. onCreateView inflates the layout, connects the button to ok through
 * ButterKnife and fills in the message text.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

/**
 * Both parameters are defaulted, so a no-argument instance exists; it shows empty text, and its ok
 * does nothing but close.
 */
class AlertDialog(private val alert: String = "", private val onOk: () -> Unit = {}) : DialogFragment() {
    // Re-created by the framework (rotation, restore), it has lost its callbacks: it closes
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val v = inflater?.inflate(com.brisaria.makemoney.makemoneyearnfreecash.R.layout.info_dialog, container, false)

        ButterKnife.bind(this, v!!)

        v.findViewById<TextView>(com.brisaria.makemoney.makemoneyearnfreecash.R.id.alert)!!.text = alert

        return v
    }

    @OnClick(com.brisaria.makemoney.makemoneyearnfreecash.R.id.ok)
    fun ok() {
        // Dismissal is requested first, so the callback runs after the dialog has been asked to
        // close.
        dismiss()
        onOk.invoke()
    }

    private var viewCache: HashMap<*, *>? = null
    fun clearViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
