/*
 * Shows one offer as a dialog with the app icon, its price and the currency name, plus a button
 * that opens the Play Store. An empty keyword shows the package's details page. A non-empty
 * keyword runs a store search for it instead. The offer data is passed only through the
 * constructor, so onCreate closes any copy restored from saved state. Whichever way the click
 * turns out, the dialog dismisses itself.
 */
package mo.offers.lib.ui

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import mo.offers.lib.R
import mo.offers.lib.core.managers.OffersManager

@SuppressLint("ValidFragment")
class CompleteDialog(private var keyword: String = "",
                     private var app: String = "",
                     private var price: Int = 0,
                     private var icon: Bitmap? = null) : DialogFragment() {

    // A copy the framework re-creates has lost its offer: it closes
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private fun notAvailable() {
        // The click handler already runs on the UI thread, so runOnUiThread shows the toast at
        // once.
        activity.runOnUiThread { Toast.makeText(activity, "Sorry! Not available!", Toast.LENGTH_LONG).show() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @SuppressLint("InflateParams")
        val view = if (keyword.isEmpty())
            inflater.inflate(R.layout.dialog_install_mooffers, container, false)
        else
            inflater.inflate(R.layout.dialog_find_install_mooffers, container, false)
        // A window feature must be requested before content is set. The dialog's content is
        // attached only after onCreateView returns.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        view.findViewById<ImageView>(R.id.appIconDialog)!!.setImageBitmap(icon)
        // For example, a price of 50 shows as "50 " followed by CURRENCY_NAME.
        view.rootView.findViewById<Button>(R.id.btnInstallDialog)!!.text = "$price ${OffersManager.CURRENCY_NAME}"
        view.rootView.findViewById<Button>(R.id.btnInstallDialog)!!.setOnClickListener {
            if (keyword.isEmpty()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$app")))
                    dismiss()
                } catch (e: Exception) {
                    notAvailable()
                    dismiss()
                }
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=$keyword&c=apps")))
                    dismiss()
                } catch (e: Exception) {
                    notAvailable()
                    dismiss()
                }
            }
        }

        return view
    }
}
