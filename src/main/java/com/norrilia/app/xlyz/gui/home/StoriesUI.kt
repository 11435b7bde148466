/*
 * Shows a list of stories for one type and code, with a header image, a title and a top bar that
 * fades in as the page scrolls. onCreate checks the launch extras, builds the views and passes
 * type and code to the presenter, which fills the adapter and RecyclerView and reports header
 * details back through onInfoBack. Scroll positions arrive at onScrollChanged once the scroll
 * listener has been attached after the first layout. The bottom buttons go back to MainUI, and two
 * of them also post a tab change on RxBus.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.StoryAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.OrdersUI
import com.norrilia.app.xlyz.model.StoryInfo
import com.norrilia.app.xlyz.presenter.StoriesPresenter
import com.norrilia.app.xlyz.presenter.impl.StoriesPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.StoryInfoView

import gmail.refinewang.view.RecyclerViewScrollView
import gmail.refinewang.view.TemplateTitle

class StoriesUI: BaseUI(),RecyclerViewScrollView.ScrollViewListener, StoryInfoView{

    /**
     * The fade distance in pixels. It is lazy so the conversion runs only on first use, after the
     * activity has its resources.
     */
    val height by lazy {  Utils.dip2px(this,220f) }
    val adapter= StoryAdapter(this)
    /**
     * It is lazy because findViewById must run after setContentView. First use is at setParam, so
     * touching it earlier would hand the presenter no RecyclerView.
     */
    val presenter by lazy { StoriesPresenterImpl(layoutInflater, adapter,
            findViewById<RecyclerView>(R.id.recyclerView),this) as
            StoriesPresenter}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both type and code are required. Without them the screen finishes before any layout is
        // set, which is what happens to intents built by the name-only newIntent.
        if(!intent.hasExtra("type")||!intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_storeis)
        findViewById<TemplateTitle>(R.id.title_template).rootViewBackgroundColor=Color.TRANSPARENT
        findViewById<TemplateTitle>(R.id.title_template).titleText = intent.getStringExtra("name")
        findViewById<TemplateTitle>(R.id.title_template).moreImgAction= View.OnClickListener { SearchUI.navToSearchUI(this) }

        // Defers attaching the scroll listener until the first layout pass. The listener removes
        // itself, so this runs once.
        findViewById<LinearLayout>(R.id.ll).viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                findViewById<LinearLayout>(R.id.ll).viewTreeObserver.removeGlobalOnLayoutListener(
                        this);
                findViewById<RecyclerViewScrollView>(R.id.scrollView).setScrollViewListener(this@StoriesUI)
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        // The parameters must be set before getData and getInfo, which depend on them.
        presenter.setParam(intent.getStringExtra("type"),intent.getStringExtra("code"))
        presenter.getData()
        presenter.getInfo()

        findViewById<RadioButton>(R.id.r1).setOnClickListener({ _-> startActivity(Intent(this,
                MainUI::class
                .java)) })
        findViewById<TextView>(R.id.r2).setOnClickListener({ _-> startActivity(Intent(this,
                MainUI::class.java)); RxBus.get().post(MainUI.MAIN_TAB_CHANGE,-1) })
        // Orders need a logged-in user; without one a login dialog is shown instead.
        findViewById<TextView>(R.id.r4).setOnClickListener({ _->
            if(userInfo()==null)loginDlg()
            else startActivity(OrdersUI.newIntent(this))
        })
        findViewById<TextView>(R.id.r5).setOnClickListener({ _-> startActivity(Intent(this,
                MainUI::class.java)); RxBus.get().post(MainUI.MAIN_TAB_CHANGE,1) })

    }

    override fun onInfoBack(info: StoryInfo?) {
        // A null result keeps the title taken from the name extra.
        if(info==null)return
        findViewById<TemplateTitle>(R.id.title_template).titleText = info.name
        // Posting defers the image load until the view's message queue runs it.
        findViewById<ImageView>(R.id.img).post(Runnable { ImageLoader.getInstance().displayImage(info.img, findViewById<ImageView>(R.id.img)) })
    }

    // Fades the top bar in while the header scrolls out of view
    override fun onScrollChanged(scrollView: RecyclerViewScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        // Example: with a height of 660 px, y = 330 gives scale 0.5 and alpha 127, and y = 600
        // gives scale 0.909 and full alpha 255. Past height the color is not updated.
        if (y <= height) {
            val scale = y.toFloat() / height
            val alpha = (255 * if (scale > 0.9) 1f else scale).toInt()
            val argb=Color.argb(alpha, 0, 54, 128)
            findViewById<View>(R.id.bar_top).setBackgroundColor(argb)
            findViewById<RelativeLayout>(R.id.rl_top).setBackgroundColor(argb)
        }
    }

    /**
     * Opts this screen into the translucent status bar through the BaseUI hook.
     */
    override fun translucentStatusBar()=true


    companion object {
        /**
         * This overload sets only the name, so onCreate rejects it and finishes.
         */
        @Deprecated("OnlyTest")
        fun newIntent(context: Context,name:String): Intent {
            return Intent(context, StoriesUI::class.java).putExtra("name",name)
        }

        /**
         * Supplies all extras onCreate checks, plus the name shown as the title.
         */
        fun newIntent(context: Context,name:String,type:String,code:String): Intent {
            return Intent(context, StoriesUI::class.java).putExtra("name",name).putExtra(
            "type",type).putExtra("code",code)
        }


    }
}
