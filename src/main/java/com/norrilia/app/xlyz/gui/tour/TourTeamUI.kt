/*
 * Lists tour teams and lets the user create one. The items list is shared with the adapter, so
 * callbackTeams changes it in place and then notifies the adapter. The presenter refills the list
 * on every onResume, which also covers coming back from the create page. A successful create opens
 * the new team's info page.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.MarginDecoration4Message
import com.norrilia.app.xlyz.adapters.TourTeamAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.presenter.TourTeamPresenter
import com.norrilia.app.xlyz.presenter.impl.TourTeamPresenterImpl
import com.norrilia.app.xlyz.view.TourTeamView

class TourTeamUI : BaseUI(), TourTeamView {

    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    val items = ArrayList<TourTeam>()
    val adapter = TourTeamAdapter(this, this.items)

    val presenter: TourTeamPresenter by lazy {
        TourTeamPresenterImpl(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tour_team)
        findViewById<TextView>(R.id.btn_add).setOnClickListener {
            startActivityForResult(TourTeamAddUI.newIntent(this), 201)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(MarginDecoration4Message(this))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = this.adapter
    }

    /**
     * Reloading here, not only in onCreate, keeps the list current whenever the page comes back to
     * the front.
     */
    override fun onResume() {
        super.onResume()
        this.presenter.loadList()
    }

    override fun callbackTeams(teams: List<TourTeam>) {
        this.items.clear()
        this.items.addAll(teams)
        this.adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A newly created team is opened in its info page
        if (201 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // The created team's "data" string is passed on unchanged as the info page's argument.
            val data = data.getStringExtra("data")
            startActivity(TourTeamInfoUI.newIntent(this, data))
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, TourTeamUI::class.java)
        }
    }
}
