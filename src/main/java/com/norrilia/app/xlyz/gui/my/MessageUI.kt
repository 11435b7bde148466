/*
 * Shows a scrolling list of TourNotice messages. onCreate wires a vertical RecyclerView to an
 * adapter built over the items list, then asks the presenter to load. The presenter answers
 * through callbackMessages, which refills that same list and refreshes the adapter.
 */
package com.norrilia.app.xlyz.gui.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.MarginDecoration4Message
import com.norrilia.app.xlyz.adapters.MessageAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourNotice
import com.norrilia.app.xlyz.presenter.MessagePresenter
import com.norrilia.app.xlyz.presenter.impl.MessagePresenterImpl
import com.norrilia.app.xlyz.view.MessageView

import kotlinx.android.synthetic.main.ui_message.*

class MessageUI : BaseUI(), MessageView {
    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, MessageUI::class.java)
        }
    }

    // This is the list handed to the adapter. It is changed in place and never replaced, so the
    // adapter always reads the current contents.
    val items = ArrayList<TourNotice>()
    val adapter: MessageAdapter by lazy { MessageAdapter(this, items) }
    val presenter: MessagePresenter by lazy { MessagePresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_message)
        val me = this
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(MarginDecoration4Message(me))
        recyclerView.adapter = adapter
        // The adapter gets the same presenter instance. Loading starts last, once the list is
        // ready to show what the callback delivers.
        adapter.messagePresenter = presenter
        presenter.initContext(me)
        presenter.loadMessages()
    }

    override fun callbackMessages(messages: List<TourNotice>) {
        items.clear()
        items.addAll(messages)
        adapter.notifyDataSetChanged()
    }
}
