/*
 * Collects a name and phone for a new member of the team whose id arrives in the "id" extra, and
 * passes them to the add presenter after basic checks. onAddSuccess returns RESULT_OK and
 * finishes.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.presenter.TourTeamMemberAddPresenter
import com.norrilia.app.xlyz.presenter.impl.TourTeamMemberAddPresenterImpl
import com.norrilia.app.xlyz.view.TourTeamMemberAddView

class TourTeamMemberAddUI : BaseUI(), TourTeamMemberAddView {
    companion object {
        /**
         * Without the "id" extra the screen shows an error toast and finishes in onCreate.
         */
        fun newIntent(context: Context): Intent{
            return Intent(context, TourTeamMemberAddUI::class.java)
        }

        fun newIntent(context: Context, id: String): Intent {
            return Intent(context, TourTeamMemberAddUI::class.java).putExtra("id", id)
        }
    }

    /**
     * Built on first access, which is the first tap that passes both checks, with this screen as
     * its view.
     */
    val presenter: TourTeamMemberAddPresenter by lazy {TourTeamMemberAddPresenterImpl(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.hasExtra("id")){
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_tour_team_member_add)

        val teamId = intent.getStringExtra("id")
        val okButton = findViewById<TextView>(R.id.btn_ok)
        // Fields are read at click time, so validation sees what was typed last. The name is
        // checked first, so with both fields bad only the name toast shows.
        okButton.setOnClickListener {
            val nameView = findViewById<EditText>(R.id.et_name)
            val name = nameView.text.toString()
            // length counts UTF-16 chars, so "李" (1) is rejected and "李明" (2) passes, and spaces
            // count too.
            if (name.length < 2){
                Ty2Application.showToast("姓名至少2个字符")
                return@setOnClickListener
            }

            val phoneView = findViewById<EditText>(R.id.et_phone)
            val phone = phoneView.text.toString()
            // Only emptiness is checked, so a single space or any non-numeric text still reaches
            // the presenter.
            if (phone.isEmpty()){
                Ty2Application.showToast("手机号不能为空")
                return@setOnClickListener
            }

            presenter.addMember(teamId, name, phone)
        }
    }

    override fun onAddSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
