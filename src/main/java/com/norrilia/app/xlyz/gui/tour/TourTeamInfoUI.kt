/*
 * Shows one tour team from a JSON string in the "data" extra and offers delete, member list and
 * notice actions. onCreate parses the JSON into a TourTeam, fills the rows, and wires the title's
 * more icon to a confirm dialog that hands team.id to the lazily built delete presenter.
 * callback() then returns RESULT_OK and closes the screen.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.presenter.TourTeamDeletePresenter
import com.norrilia.app.xlyz.presenter.TourTeamDeleteView
import com.norrilia.app.xlyz.presenter.impl.TourTeamDeletePresenterImpl
import gmail.refinewang.view.LineControllerView
import gmail.refinewang.view.TemplateTitle

class TourTeamInfoUI : BaseUI(), TourTeamDeleteView {
    companion object {
        /**
         * Builds an intent without the "data" extra, and onCreate rejects such a launch with an
         * error toast and finishes at once.
         */
        fun newIntent(context: Context): Intent{
            return Intent(context, TourTeamInfoUI::class.java)
        }

        fun newIntent(context: Context, data: String): Intent {
            return Intent(context, TourTeamInfoUI::class.java).putExtra("data", data)
        }
    }

    /**
     * Created on first access, which here is the delete confirmation, with this screen passed as
     * its view.
     */
    val presenter: TourTeamDeletePresenter by lazy {TourTeamDeletePresenterImpl(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so a launch without the extra inflates no layout and returns
        // early.
        if (!intent.hasExtra("data")){
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_tour_team_info)

        val data = intent.getStringExtra("data")
        // Only fields marked with Gson's @Expose annotation are read from the JSON, so any other
        // TourTeam field keeps its default.
        val team = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(data, TourTeam::class.java)
        val titleTemplate = findViewById<TemplateTitle>(R.id.title_template)
        titleTemplate.setMoreImgAction(View.OnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("系统提示")
                    .setMessage("确认删除该团队？")
                    .setPositiveButton("确认", DialogInterface.OnClickListener { _, _ ->
                        presenter.delete(team.id)
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
        })

        val teamNumberView = findViewById<LineControllerView>(R.id.team_number)
        teamNumberView.setContent(team.number)
        val setTimeView = findViewById<LineControllerView>(R.id.set_time)
        setTimeView.setContent(team.formatStime)
        val outTimeView = findViewById<LineControllerView>(R.id.out_time)
        outTimeView.setContent(team.formatEtime)
        val destinationView = findViewById<LineControllerView>(R.id.destination_name)
        destinationView.setContent(team.dname)
        val memberButton = findViewById<LineControllerView>(R.id.btn_member)
        memberButton.setOnClickListener {
            // Forwards the original JSON string unchanged rather than the parsed team.
            startActivity(TourTeamMemberUI.newIntent(this, data))
        }

        // Visibility is set in both branches, so the layout's default for btn_sure never decides
        // it, and a timed-out team gets no notice button.
        if (team.isTimeout){
            val sureButton = findViewById<TextView>(R.id.btn_sure)
            sureButton.visibility = View.GONE
        } else {
            val sureButton = findViewById<TextView>(R.id.btn_sure)
            sureButton.visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_sure).setOnClickListener{
                startActivity(TourNoticeAddUI.newIntent(this, team.id))
            }
        }
    }

    override fun callback() {
        // Reports RESULT_OK to a caller that started this screen for a result, then closes it.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
