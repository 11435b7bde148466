/*
 * Collects a tour team's departure date, return date and destination, then asks a presenter to
 * create the team. Choices go into a shared string map: two lazily built date pickers fill "st"
 * and "et", and a destination screen started for a result fills "name" and "code". The confirm
 * button checks that the three choices exist before calling addTeam. When the presenter reports
 * success, the team is turned into JSON and handed back to the caller as the "data" extra.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.google.gson.GsonBuilder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.presenter.TourTeamAddPresenter
import com.norrilia.app.xlyz.presenter.impl.TourTeamAddPresenterImpl
import com.norrilia.app.xlyz.view.TourTeamAddView
import gmail.refinewang.view.LineControllerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TourTeamAddUI : BaseUI(), TourTeamAddView {

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, TourTeamAddUI::class.java)
            return intent
        }
    }

    /**
     * Shared choice state; each key is written only by its picker callback or by onActivityResult,
     * and the confirm handler reads all four keys.
     */
    val data = HashMap<String, String>()

    val format: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA) }

    // Only the date part is kept; the time is always written as midnight.
    private fun formatTime(date: Date): String {
        return format.format(date)
    }

    val presenter: TourTeamAddPresenter by lazy {
        TourTeamAddPresenterImpl(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_tour_team_add)

        // The pickers are lazy, so each one is built on its first tap and then reused, keeping the
        // last chosen date.
        findViewById<LineControllerView>(R.id.start_time).setOnClickListener { startTimeView.show() }
        findViewById<LineControllerView>(R.id.end_time).setOnClickListener { endTimeView.show() }
        findViewById<LineControllerView>(R.id.btn_loc).setOnClickListener {
            // Request code 201 must match the check in onActivityResult, or the chosen destination
            // is ignored.
            startActivityForResult(TargetLocUI.newIntent(this), 201)
        }

        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // The checks run in this order, so only the first missing choice is reported per tap.
            if (!data.containsKey("st")) {
                Ty2Application.showToast("请选择出发时间")
                return@setOnClickListener
            }
            if (!data.containsKey("et")) {
                Ty2Application.showToast("请选择返回时间")
                return@setOnClickListener
            }
            if (!data.containsKey("name")) {
                Ty2Application.showToast("请选择目的地")
                return@setOnClickListener
            }
            // The assertions on st, et and name are covered by the checks above; code is assumed
            // present because onActivityResult writes it together with name.
            presenter.addTeam(data["st"]!!, data["et"]!!, data["name"]!!, data["code"]!!)
        }
    }

    val startTimeView: TimePickerView by lazy {
        // setType shows only the year, month and day wheels, and setRangDate starts at the current
        // day with no upper limit, so earlier dates can't be picked.
        val s = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            data["st"] = formatTime(date)
            // substring(0, 11) keeps the ten characters of yyyy-MM-dd plus the following space, so
            // the midnight time is hidden.
            findViewById<LineControllerView>(R.id.start_time).setContent(data["st"]!!.substring(0, 11))
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(0xFF2473DC.toInt())
                .setTextColorOut(Color.GRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)
                .setDecorView(null)
        s.build()
    }

    val endTimeView: TimePickerView by lazy {
        // The return picker opens on, and can't go before, one day after the moment the picker is
        // first built.
        val end = Calendar.getInstance()
        end.add(Calendar.DAY_OF_MONTH, 1)
        val s = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->
            data["et"] = formatTime(date)
            findViewById<LineControllerView>(R.id.end_time).setContent(data["et"]!!.substring(0, 11))
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(0xFF2473DC.toInt())
                .setTextColorOut(Color.GRAY)
                .setContentSize(21)
                .setDate(end)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(end, null)
                .setDecorView(null)
        s.build()
    }

    override fun onAddSuccess(data: TourTeam) {
        // Only fields marked with the Expose annotation end up in the returned JSON.
        val str = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(data)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", str))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unrelated result leaves the stored destination unchanged.
        if (201 == requestCode && Activity.RESULT_OK == resultCode) {
            this.data["name"] = data!!.getStringExtra("name")
            this.data["code"] = data.getStringExtra("code")
            findViewById<LineControllerView>(R.id.btn_loc).setContent(this.data["name"])
        }
    }
}
