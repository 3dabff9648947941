/*
 * Binds a list of App offers into RecyclerView rows, each showing a decoded icon, the app name, an
 * instruction line and the price on its install button. Tapping the button or the row body opens a
 * CompleteDialog built from that offer, with a keyword picked at random on each tap, shown through
 * the activity's fragment manager.
 */
package mo.offers.lib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import mo.offers.lib.R
import mo.offers.lib.data.App
import java.util.Random

class OffersAdapter(private var activity: OffersActivity,
                    var data: List<App>) : RecyclerView.Adapter<OffersAdapter.OffersHolder>() {
    /**
     * Decodes a Base64 icon into a Bitmap; malformed input makes Base64 throw, which is swallowed
     * and yields null, and undecodable bytes also give null, so the ImageView is cleared.
     */
    private fun decode(icon: String): Bitmap? {
        try {
            val decodedString = Base64.decode(icon, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        } catch (exception: Exception) {
        }

        return null
    }

    // Keywords may be a "|"-separated list; one of them is picked at random
    private fun getKeyword(keyword: String): String {
        // For example, "a|b|c" splits into three entries and nextInt(3) picks index 0, 1 or 2; a
        // string without "|" is returned unchanged.
        return if (keyword.contains("|")) {
            val keywords = keyword.split("|")
            keywords[Random().nextInt(keywords.size)]
        } else {
            keyword
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OffersHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.offerIcon)!!.setImageBitmap(decode(data[position].appIcon))
        holder.itemView.findViewById<TextView>(R.id.offerText)!!.text = data[position].appName
        // An empty keyword string selects the plain download text; any keywords select the search
        // wording.
        holder.itemView.findViewById<TextView>(R.id.offerTypeText)!!.text = if (data[position].appKeywords.isNotEmpty()) "Find and download the app" else "Download the app"
        // The price is shown with a leading plus, so an appPrice of 5 reads "+5".
        holder.itemView.findViewById<Button>(R.id.btnInstall)!!.text = "+" + data[position].appPrice
        // The button and the row body get matching listeners, each decoding the icon again and
        // drawing a new random keyword per tap.
        holder.itemView.findViewById<Button>(R.id.btnInstall)!!.setOnClickListener {
            val completeDialog = CompleteDialog(getKeyword(data[position].appKeywords),
                    data[position].appPackage,
                    data[position].appPrice,
                    decode(data[position].appIcon))
            completeDialog.show(activity.fragmentManager, "INSTR")
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.offerBody)!!.setOnClickListener {
            val completeDialog = CompleteDialog(getKeyword(data[position].appKeywords),
                    data[position].appPackage,
                    data[position].appPrice,
                    decode(data[position].appIcon))
            completeDialog.show(activity.fragmentManager, "INSTR")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return OffersHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mooffers, parent, false))
    }

    inner class OffersHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
