/*
 * Dialog that lists the saved transactions. A fresh component injects it, then every row from
 * HistoryDatabase's dao is read on the calling thread. Those rows go into a RecyclerView with a
 * date and an amount per row, or the no-history text is shown instead. The close button dismisses
 * the dialog after its press animation.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase
import com.brisaria.makemoney.makemoneyearnfreecash.db.entity.Transaction
import com.brisaria.makemoney.makemoneyearnfreecash.di.DaggerAppComponent
import com.brisaria.makemoney.makemoneyearnfreecash.di.ContextModule

import javax.inject.Inject

class HistoryDialog : DialogFragment() {
    /**
     * Filled by inject at the start of onCreateView; both are lateinit and throw if read earlier.
     */
    @Inject
    lateinit var historyDatabase: HistoryDatabase
    @Inject
    lateinit var animationsManager: AnimationsManager
    /**
     * Bound by the ButterKnife call in onCreateView and valid only after it.
     */
    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView
    @BindView(R.id.noHistoryText)
    lateinit var noHistoryText: TextView

    /**
     * The order matters: inject supplies historyDatabase, and bind supplies recycler and
     * noHistoryText, before the list is read and shown.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DaggerAppComponent.builder()
                .contextModule(ContextModule(activity.applicationContext))
                .mainModule((activity.application as MyApplication).mainModule)
                .build()
                .inject(this)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val v = inflater?.inflate(R.layout.dialog_history, container, false)

        ButterKnife.bind(this, v!!)

        // The saved transactions, or the no-history text when there are none
        val transactions = historyDatabase.historyDao().getAll()
        if (transactions.isEmpty()) {
            recycler.visibility = View.GONE
            noHistoryText.visibility = View.VISIBLE
        } else {
            // LinearLayoutManager defaults to a vertical list, and rows follow the order getAll
            // returns them.
            recycler.layoutManager = LinearLayoutManager(activity)
            recycler.adapter = HistoryAdapter(transactions)
        }
        return v
    }

    @OnClick(R.id.close)
    fun okClick(v: View) {
        // dismiss runs after the press-in; animationEnd is empty because nothing follows the
        // spring-back.
        animationsManager.animateClick(v, animationEnd = {}) {
            dismiss()
        }
    }

    /**
     * The adapter keeps the list it was given and never reloads it, so transactions saved while
     * the dialog is open appear only the next time it is opened.
     */
    inner class HistoryAdapter(private val transactions: List<Transaction>) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false))
        }

        /**
         * Both TextViews are looked up on every bind, and date and amount are shown exactly as the
         * transaction holds them.
         */
        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            (holder.itemView.findViewById<View>(R.id.historyDate) as TextView).text = transactions[position].date
            (holder.itemView.findViewById<View>(R.id.historyAmount) as TextView).text = transactions[position].amount
        }

        override fun getItemCount(): Int {
            return transactions.size
        }

        inner class HistoryViewHolder(v: View) : RecyclerView.ViewHolder(v)
    }
}
