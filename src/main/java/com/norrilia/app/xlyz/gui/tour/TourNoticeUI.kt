/*
 * Lists tour notices, which the presenter loads into the adapter. The add button opens
 * TourNoticeAddUI for a result, and any RESULT_OK that comes back reloads the list. If the
 * activity is launched with an "id" extra, it opens that notice's detail screen right away, on top
 * of the list.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.MarginDecoration4Message
import com.norrilia.app.xlyz.adapters.TourNoticeAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourNotice
import com.norrilia.app.xlyz.presenter.TourNoticePresenter
import com.norrilia.app.xlyz.presenter.impl.TourNoticePresenterImpl
import com.norrilia.app.xlyz.view.TourNoticeView
import kotlinx.android.synthetic.main.ui_tour_notice.*

class TourNoticeUI : BaseUI(),TourNoticeView {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, TourNoticeUI::class.java)
        }

        fun newIntent(context: Context, id: String) = Intent(context, TourNoticeUI::class.java).putExtra("id", id)
    }

    val adapter by lazy { TourNoticeAdapter(this) }
    val presenter: TourNoticePresenter by lazy { TourNoticePresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tour_notice)



        btn_add.setOnClickListener {
            // onActivityResult does not check request code 200; any RESULT_OK triggers a reload.
            startActivityForResult(TourNoticeAddUI.newIntent(this), 200)
        }
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.addItemDecoration(MarginDecoration4Message(this))
        recyclerView.adapter=adapter

        presenter.loadNotices()


        // The detail screen is opened with startActivity, not for a result, so its RESULT_OK is
        // not delivered to onActivityResult here.
        if (intent.hasExtra("id")) {
            val id = intent.getStringExtra("id")
            startActivity(TourNoticeInfoUI.newIdIntent(this, id))
        }

    }

    override fun onCallbackNotices(notices: List<TourNotice>) {
        // setNewData replaces the adapter's contents instead of appending to them, so reloading
        // does not duplicate rows.
        adapter.setNewData(notices)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            presenter.loadNotices()
        }
    }

}
