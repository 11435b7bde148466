/*
 * Shows the members of one tour team passed in as JSON, and lets the user add or delete members.
 * onCreate parses the team, wires the RecyclerView to the lazily built adapter, and gives the team
 * id to the presenter before the first load. The presenter reports back through backCount and
 * deleteMemberSuccess. The adapter calls doDelete when a row asks for removal. Every successful
 * add or delete ends in another getData call, so the list is reloaded after each change.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.TourTeamMemberAdapter
import com.norrilia.app.xlyz.adapters.TourTeamMemberListener
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.model.TourTeamMember
import com.norrilia.app.xlyz.presenter.TourTeamMemberPresenter
import com.norrilia.app.xlyz.presenter.impl.TourTeamMemberPresenterImpl
import com.norrilia.app.xlyz.view.TourTeamMemberView
import java.util.Locale

class TourTeamMemberUI : BaseUI(), TourTeamMemberView, TourTeamMemberListener {

    val adapter by lazy {
        TourTeamMemberAdapter(this, this)
    }

    /**
     * The presenter looks up the RecyclerView when it is first used, so it must not be touched
     * before setContentView has run in onCreate.
     */
    val presenter: TourTeamMemberPresenter by lazy {
        TourTeamMemberPresenterImpl(this.layoutInflater, this.adapter, this.findViewById<RecyclerView>(R.id.recyclerView), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the "data" extra there is no team to show, so the page closes before any layout
        // is set; the one-argument newIntent builds just such an intent.
        if (!intent.hasExtra("data")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_tour_team_member)

        val data = intent.getStringExtra("data")
        // Only fields of TourTeam marked with Gson's Expose annotation are filled from the JSON.
        val team = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(data, TourTeam::class.java)

        this.findViewById<TextView>(R.id.btn_add).setOnClickListener {
            startActivityForResult(TourTeamMemberAddUI.newIntent(this, team.id), 201)
        }

        this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        this.findViewById<RecyclerView>(R.id.recyclerView).adapter = this.adapter

        // The team id has to be set before getData so that the first load is for this team.
        this.presenter.setParam(team.id)
        this.presenter.getData()
    }

    override fun backCount(count: Int) {
        // Posting to the label runs the update on the UI thread; for a count of 5, the template's
        // %1$d becomes 5.
        this.findViewById<TextView>(R.id.lbl_count).post {
            this.findViewById<TextView>(R.id.lbl_count).text = String.format(Locale.CHINA, "共计：%1\$d人", count)
        }
    }

    override fun doDelete(data: TourTeamMember) {
        AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("确认删除改成员？")
                .setPositiveButton("确认") { _, _ ->
                    this.presenter.deleteTeamMember(data.id)
                }
                .setNegativeButton("取消", null)
                .create()
                .show()
    }

    override fun deleteMemberSuccess() {
        this.presenter.getData()
    }

    /**
     * Any child page that returns RESULT_OK reloads the list, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            this.presenter.getData()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, TourTeamMemberUI::class.java)
        }

        fun newIntent(context: Context, data: String): Intent {
            return Intent(context, TourTeamMemberUI::class.java).putExtra("data", data)
        }
    }
}
