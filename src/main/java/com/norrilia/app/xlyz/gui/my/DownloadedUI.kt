/*
 * Shows downloaded audio, documents and reading items on three swipeable pages, kept in step with
 * a three-button radio group. Checking a button moves the pager, and swiping checks the button.
 * The "type" extra picks the first page, and the more icon toggles an edit mode that is stored in
 * Hawk and posted on RxBus.
 */
package com.norrilia.app.xlyz.gui.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.widget.RadioButton
import android.widget.RadioGroup

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.fragment.DownloadAudioFragment
import com.norrilia.app.xlyz.fragment.DownloadDocFragment
import com.norrilia.app.xlyz.fragment.DownloadReadFragment
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.util.RxBus
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.ui_downloaded.*

class DownloadedUI : BaseUI(), RadioGroup.OnCheckedChangeListener {

    // The key is the page position: 0 audio, 1 documents, 2 reading, in the same order as the
    // radio buttons.
    val fragments = SparseArray<Fragment>(3)
    val rbs: Array<RadioButton?> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arrayOfNulls<RadioButton>(
            3
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_downloaded)

        img_back.setOnClickListener { finish() }

        fragments.append(0, DownloadAudioFragment())
        fragments.append(1, DownloadDocFragment())
        fragments.append(2, DownloadReadFragment())

        // The first three children of title_rg must each be a RadioButton, or these casts throw.
        rbs[0] = title_rg.getChildAt(0) as RadioButton
        rbs[1] = title_rg.getChildAt(1) as RadioButton
        rbs[2] = title_rg.getChildAt(2) as RadioButton

        title_rg.setOnCheckedChangeListener(this)

        // With the limit equal to the page count, every page stays in memory instead of being
        // rebuilt when swiped away.
        viewPager.offscreenPageLimit = fragments.size()
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments.get(position)
            }

            override fun getCount(): Int {
                return fragments.size()
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Checking the button fires onCheckedChanged, which sets the same page again, so
                // the two listeners settle after one round.
                rbs[position]!!.isChecked = true
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // "doc" starts on page 1 and "read" on page 2. Any other value, or no extra, checks rd1,
        // whose listener shows page 0.
        when (intent.getStringExtra("type")) {
            "doc" -> {
                viewPager.setCurrentItem(1, false)
                rd2.isChecked = true
            }
            "read" -> {
                viewPager.setCurrentItem(2, false)
                rd3.isChecked = true
            }
            else -> rd1.isChecked = true
        }

        // Writes false at every start, so a mode left on by an earlier visit does not carry over.
        Hawk.put("Download.Edit.Mode", editMode)
        img_more.setOnClickListener {
            editMode = !editMode
            Hawk.put("Download.Edit.Mode", editMode)
            RxBus.get().post("Download.Edit.Mode", editMode)
        }
    }

    // This is initialised when the activity is constructed, so it is already false when onCreate
    // reads it.
    var editMode: Boolean = false

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rd1 -> viewPager.setCurrentItem(0, false)
            R.id.rd2 -> viewPager.setCurrentItem(1, false)
            R.id.rd3 -> viewPager.setCurrentItem(2, false)
            else -> {
            }
        }
    }

    companion object {

        fun newIntent(context: Context, type: String): Intent {
            return Intent(context, DownloadedUI::class.java).putExtra("type", type)
        }
    }
}
