/*
 * Edits an existing team member passed as JSON in the "data" extra. onCreate parses it into a
 * TourTeamMember, prefills the name and phone fields, and on OK sends member.id with the edited
 * values to the update presenter. onUpdateSuccess returns RESULT_OK and finishes.
 */
package com.norrilia.app.xlyz.gui.tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourTeamMember
import com.norrilia.app.xlyz.presenter.TourTeamMemberUpdatePresenter
import com.norrilia.app.xlyz.presenter.impl.TourTeamMemberUpdatePresenterImpl
import com.norrilia.app.xlyz.view.TourTeamMemberUpdateView

class TourTeamMemberInfoUI : BaseUI(), TourTeamMemberUpdateView {
    companion object {
        fun newIntent(context: Context, data: String): Intent {
            return Intent(context, TourTeamMemberInfoUI::class.java).putExtra("data", data)
        }
    }

    /**
     * Built on first access, which is the first tap that passes both checks, with this screen as
     * its view.
     */
    val presenter: TourTeamMemberUpdatePresenter by lazy { TourTeamMemberUpdatePresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.hasExtra("data")){
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_tour_team_member_info)

        val data = intent.getStringExtra("data")
        // Unlike the team screen's parser, plain Gson reads every matching field, not only @Expose
        // ones.
        val member = Gson().fromJson(data, TourTeamMember::class.java)
        val phoneView = findViewById<EditText>(R.id.et_phone)
        phoneView.setText(member.phone)
        val nameView = findViewById<EditText>(R.id.et_name)
        nameView.setText(member.full_name)

        val okButton = findViewById<TextView>(R.id.btn_ok)
        // Values are reread at click time under the add screen's rules: a name of at least 2
        // chars, checked before a non-empty phone.
        okButton.setOnClickListener {
            val nameView = findViewById<EditText>(R.id.et_name)
            val name = nameView.text.toString()
            if (name.length < 2){
                Ty2Application.showToast("姓名至少2个字符")
                return@setOnClickListener
            }

            val phoneView = findViewById<EditText>(R.id.et_phone)
            val phone = phoneView.text.toString()
            if (phone.isEmpty()){
                Ty2Application.showToast("手机号不能为空")
                return@setOnClickListener
            }

            // member.id comes from the JSON parsed at creation, so edits never change which member
            // is updated.
            presenter.updateMember(member.id, name, phone)
        }
    }

    override fun onUpdateSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
