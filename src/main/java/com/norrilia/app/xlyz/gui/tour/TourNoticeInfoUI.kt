/*
 * Shows the details of one tour notice and lets the user void it. The notice comes from a JSON
 * "data" extra, which is rendered at once, or from an "id" extra alone. Either way the id goes to
 * the presenter, and getNoticeDetail later calls onInfoCallback to redraw the screen. The lists ps
 * and items back the picture and member adapters and are refilled on each callback. Voiding asks
 * for confirmation first, then calls presenter.toVoidNotice, and toVoidSuccess returns RESULT_OK
 * to the caller.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View

import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.MarginDecoration4Pic
import com.norrilia.app.xlyz.adapters.TourNoticeMemberAdapter
import com.norrilia.app.xlyz.adapters.TourNoticePicAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourNotice
import com.norrilia.app.xlyz.model.TourTeamMember
import com.norrilia.app.xlyz.model.TourTeamPic
import com.norrilia.app.xlyz.presenter.TourNoticeInfoPresenter
import com.norrilia.app.xlyz.presenter.impl.TourNoticeInfoPresenterImpl
import com.norrilia.app.xlyz.view.TourNoticeInfoView
import kotlinx.android.synthetic.main.ui_tour_notice_info.*

class TourNoticeInfoUI : BaseUI(),TourNoticeInfoView {

    companion object {
        @Deprecated("Test")
        fun newIntent(context: Context): Intent {
            return Intent(context, TourNoticeInfoUI::class.java)
        }

        fun newIntent(context: Context, data: String) = Intent(context, TourNoticeInfoUI::class.java).putExtra("data", data)

        fun newIdIntent(context: Context, id: String) = Intent(context, TourNoticeInfoUI::class.java).putExtra("id", id)
    }

    val presenter: TourNoticeInfoPresenter by lazy { TourNoticeInfoPresenterImpl(this) }

    val ps = ArrayList<TourTeamPic>()
    val picAdapter by lazy { TourNoticePicAdapter(this, ps) }
    val items = ArrayList<TourTeamMember>()
    val adapter by lazy { TourNoticeMemberAdapter(this, items) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // At least one extra is required, because without one there is no notice id for the
        // presenter; the activity shows a toast and finishes before the layout is inflated.
        if (!intent.hasExtra("data") && !intent.hasExtra("id")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_tour_notice_info)

        pics.addItemDecoration(MarginDecoration4Pic(this))
        pics.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        pics.adapter = picAdapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter



        // If both extras are present, "data" takes priority. The parsed notice fills the screen
        // straight away, and its id is then used to fetch fresh details.
        if (intent.hasExtra("data")) {
            val data = intent.getStringExtra("data")
            val notice = Gson().fromJson<TourNotice>(data, TourNotice::class.java)
            onInfoCallback(notice)
            presenter.setNoticeId(notice.id)
        } else {
            val id = intent.getStringExtra("id")
            presenter.setNoticeId(id)
        }
        // Runs after setNoticeId in both branches, so the presenter always has an id when it
        // fetches.
        presenter.getNoticeDetail()


        btn_to_void.setOnClickListener {
            AlertDialog.Builder(this@TourNoticeInfoUI)
                    .setTitle("系统提示")
                    .setMessage("确认作废该通知？")
                    .setPositiveButton("确认") { dialog, which -> presenter.toVoidNotice() }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
        }


    }

    override fun onInfoCallback(noticeInfo: TourNotice) {

        // Only the exact string "1" selects the first label; any other value, including null,
        // falls through to the else branch.
        if ("1" == noticeInfo.isUse) {
            is_status.setText("需要确认：否")
        } else {
            is_status.setText("需要确认：是")
        }
        // Only the exact string "false" marks the notice as voided, which also hides the void
        // button. The time line shows formatDate followed by the status in parentheses, coloured
        // red here and green otherwise.
        if ("false" == noticeInfo.isStatus) {
            val text = String.format("%1\$s<font color=#fe6462>(%2\$s)</font>", noticeInfo.formatDate, "作废")
            time.setText(Html.fromHtml(text))
            btn_to_void.isClickable = false
            btn_to_void.text = "已作废"
            btn_to_void.visibility = View.GONE
        } else {
            val text = String.format("%1\$s<font color=#2db875>(%2\$s)</font>", noticeInfo.formatDate, "正常")
            time.setText(Html.fromHtml(text))
        }


        // For example, userConfirmed 3 and total 10 display as "3/10", with the 3 in green.
        val text = String.format("<font color=#2db875>%1\$s</font>/%2\$s", noticeInfo.userConfirmed, noticeInfo.total)
        num.setText(Html.fromHtml(text))

        content.text = noticeInfo.content
        // The list is cleared before it is refilled, because this callback can run twice: once
        // from the extra and once from the presenter.
        ps.clear()
        // An img value of 10 characters or fewer counts as no image, and at most one picture is
        // shown.
        if (noticeInfo.img != null && noticeInfo.img.length > 10) {
            ps.add(TourTeamPic(noticeInfo.img))
        }
        picAdapter.notifyDataSetChanged()
        items.clear()
        if (noticeInfo.users != null && noticeInfo.users.isNotEmpty()) {
            items.addAll(noticeInfo.users)
        }
        adapter.notifyDataSetChanged()
    }

    override fun toVoidSuccess() {
        // RESULT_OK tells the calling screen that the notice changed.
        setResult(Activity.RESULT_OK)
        finish()
    }


}
