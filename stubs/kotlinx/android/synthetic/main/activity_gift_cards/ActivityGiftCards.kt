// Stand-in for what the Kotlin Android Extensions plugin (not served) generates for res/layout/activity_gift_cards.xml:
// one extension property a view GiftCardsActivity uses, each a findViewById.
package kotlinx.android.synthetic.main.activity_gift_cards

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brisaria.makemoney.makemoneyearnfreecash.R

val Activity.toolbarText: TextView get() = findViewById<View>(R.id.toolbarText) as TextView
val Activity.cardsRecycler: RecyclerView get() = findViewById<View>(R.id.cardsRecycler) as RecyclerView
val Activity.emailText: EditText get() = findViewById<View>(R.id.emailText) as EditText
val Activity.moreCoinsBtn: Button get() = findViewById<View>(R.id.moreCoinsBtn) as Button
val Activity.redeemBtn: Button get() = findViewById<View>(R.id.redeemBtn) as Button
