/*
 * Acts as a tour hub: it opens settings, the team list, notices and a map of member locations, and
 * shows the user's phone. Two lazily built presenters serve it, one for the user's own team and
 * one for member locations. The own-team row first asks the presenter for the team. callbackTeam
 * then swaps that row's click handler, so later taps open the team's info page. Whenever the page
 * resumes without user info, it closes.
 */
package com.norrilia.app.xlyz.gui.tour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.home.MapUI
import com.norrilia.app.xlyz.gui.my.SettingsUI
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.presenter.MyTourTeamPresenter
import com.norrilia.app.xlyz.presenter.TeamUserListPresenter
import com.norrilia.app.xlyz.presenter.impl.MyTourTeamPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.TeamUserListPresenterImpl
import com.norrilia.app.xlyz.view.MyTourTeamView
import gmail.refinewang.view.LineControllerView

class TourUI : BaseUI(), MyTourTeamView {

    val presenter: MyTourTeamPresenter by lazy {
        MyTourTeamPresenterImpl(this)
    }
    val locPresenter: TeamUserListPresenter by lazy {
        TeamUserListPresenterImpl(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tour)
        findViewById<ImageView>(R.id.btn_settings).setOnClickListener {
            startActivity(SettingsUI.newIntent(this))
        }
        findViewById<LineControllerView>(R.id.btn_team).setOnClickListener {
            startActivity(TourTeamUI.newIntent(this))
        }
        findViewById<LineControllerView>(R.id.btn_notice).setOnClickListener {
            startActivity(TourNoticeUI.newIntent(this))
        }
        findViewById<TextView>(R.id.btn_back).setOnClickListener {
            finish()
        }
        findViewById<LineControllerView>(R.id.btn_loc).setOnClickListener {
            // The location list is fetched on each tap. A null result shows a toast; otherwise its
            // "tuam_maps" entry, turned into text, becomes the map's data under a fixed title.
            this.locPresenter.getTeamUserList {
                if (it != null) {
                    startActivity(MapUI.newIntent(this, "团队成员位置", it["tuam_maps"].toString()))
                } else {
                    Ty2Application.showToast("暂无数据")
                }
            }
        }
        findViewById<LineControllerView>(R.id.btn_team_my).setOnClickListener {
            this.presenter.getMyTeamInfo()
        }
        // The phone is read once, at creation; onResume does not refresh it.
        findViewById<TextView>(R.id.user_phone).text = userInfo()?.user_phone
    }

    override fun callbackTeam(team: TourTeam?) {
        if (team == null) {
            Ty2Application.showToast("暂无本团游客")
        } else {
            // Once the team is known, the row opens its info page
            val data = Gson().toJson(team)
            findViewById<LineControllerView>(R.id.btn_team_my).setOnClickListener {
                startActivity(TourTeamInfoUI.newIntent(this, data))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so the page also closes if user info became null while
        // another page was on top.
        if (userInfo() == null) {
            finish()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, TourUI::class.java)
        }
    }
}
