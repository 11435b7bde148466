/*
 * Lets the user pick one of two location lists, mark any number of entries and return their codes
 * and names to the caller. Either button hides the ll_target chooser, shows the list and the
 * submit button, then asks the presenter for data. That data comes back through onResult and
 * replaces the adapter's contents. Item taps toggle entries in the adapter's cs map, and submit
 * reads that map to build the result.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.TargetLocAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.SearchBean
import com.norrilia.app.xlyz.presenter.TargetLocPresenter
import com.norrilia.app.xlyz.presenter.impl.TargetLocPresenterImpl
import com.norrilia.app.xlyz.view.TargetLocView
import gmail.refinewang.view.TemplateTitle

class TargetLocUI : BaseUI(), TargetLocView {

    /**
     * Built with this activity at construction; its cs map, keyed by adapter position, holds the
     * marked items and is shared by the item click handler and the submit button.
     */
    val adapter = TargetLocAdapter(this)

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TargetLocUI::class.java)
    }

    val presenter: TargetLocPresenter by lazy { TargetLocPresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_target_loc)
        findViewById<TextView>(R.id.btn_city).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_target).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_submit).visibility = View.VISIBLE
            findViewById<TemplateTitle>(R.id.title_template).setTitleText("国内城市")
            presenter.getDomesticCity()
        }
        findViewById<TextView>(R.id.btn_country).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_target).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_submit).visibility = View.VISIBLE
            findViewById<TemplateTitle>(R.id.title_template).setTitleText("国外城市")
            presenter.getAbroad()
        }
        // With nothing marked, this finishes without calling setResult, so the caller gets the
        // default result. Codes and names are appended in the same loop, so the n-th name always
        // matches the n-th code.
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            if (adapter.cs.size>0) {
                val cs = adapter.cs
                val sb = StringBuilder()
                val sbName = StringBuilder()
                for (key in cs.keys){
                    sb.append(cs[key]!!.code).append(",")
                    sbName.append(cs[key]!!.name).append(",")
                }
                // Drops the trailing comma: codes CQ and BJ build "CQ,BJ,", trimmed to "CQ,BJ".
                if (cs.size>0){
                    sb.delete(sb.length - 1,sb.length)
                    sbName.delete(sbName.length - 1,sbName.length)
                }
                setResult(Activity.RESULT_OK,Intent()
                        .putExtra("name",sbName.toString())
                        .putExtra("code",sb.toString()))
            }
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Toggles position p: a first tap stores the item at p in cs and a second tap removes it.
        // notifyDataSetChanged redraws every row so each row's marked state updates.
        adapter.setOnItemClickListener { _,_,p ->
            if (adapter.cs.containsKey(p)){
                adapter.cs.remove(p)
            }else{
                adapter.cs.put(p,adapter.getItem(p)!!)
            }
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Each load, from either button, replaces the whole list.
     */
    override fun onResult(result: List<SearchBean>) = adapter.setNewData(result)

}
