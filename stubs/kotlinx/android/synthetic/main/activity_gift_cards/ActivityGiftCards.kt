// Stand-in for what the Kotlin Android Extensions plugin (not served) generates for res/layout/activity_gift_cards.xml:
// one extension property a view GiftCardsActivity uses, each a findViewById.
package kotlinx.android.synthetic.main.activity_gift_cards

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brisaria.makemoney.makemoneyearnfreecash.R

val Activity.toolbarText: TextView get() = findViewById<TextView>(R.id.toolbarText)
val Activity.cardsRecycler: RecyclerView get() = findViewById<RecyclerView>(R.id.cardsRecycler)
val Activity.emailText: EditText get() = findViewById<EditText>(R.id.emailText)
val Activity.moreCoinsBtn: Button get() = findViewById<Button>(R.id.moreCoinsBtn)
val Activity.redeemBtn: Button get() = findViewById<Button>(R.id.redeemBtn)
