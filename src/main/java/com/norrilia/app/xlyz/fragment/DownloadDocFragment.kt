/*
 * Lists downloaded documents from the ORM cache table and lets the user select and delete them.
 * initData queries CacheEntity rows of one type, newest first, and copies each into a
 * DownloadDocModel in items, which the adapter shares and reports back on through playItem and
 * checkItem. Edit mode starts from a stored Hawk flag and later follows RxBus events on the same
 * key; both set each model's checkMode and show or hide checkTools. After every selection change,
 * checkAll, the tips count and the check icon are recomputed from items. Deletion removes the
 * download task and the database row before rebuilding items.
 */
package com.norrilia.app.xlyz.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.assit.WhereBuilder
import com.lzy.okserver.download.DownloadManager
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.DownloadDocAdapter
import com.norrilia.app.xlyz.adapters.PlayItemListener
import com.norrilia.app.xlyz.databinding.FragmentDownloadBinding
import com.norrilia.app.xlyz.gui.my.DownloadedDocInfoUI
import com.norrilia.app.xlyz.model.CacheEntity
import com.norrilia.app.xlyz.model.DownloadDocModel
import com.norrilia.app.xlyz.util.RxBus
import com.orhanobut.hawk.Hawk

import java.util.Locale

import rx.Observable

class DownloadDocFragment : BaseFragment(), PlayItemListener {

    private lateinit var binding: FragmentDownloadBinding

    var checkAll = false

    /**
     * Registered when the fragment is constructed, subscribed in initData and unregistered in
     * onDestroy with the same key.
     */
    val observable: Observable<Boolean> = RxBus.get().register("Download.Edit.Mode", Boolean::class.java)

    val items = ArrayList<DownloadDocModel>()

    /**
     * Lazy, so context is first read in initData; the adapter holds items itself, so every change
     * to that list is followed by notifyDataSetChanged.
     */
    private val adapter: DownloadDocAdapter by lazy { DownloadDocAdapter(context!!, items) }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        adapter.playItemListener = this

        binding.tools.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // Filters on the type column and sorts by createTime descending, so the newest entries
        // come first.
        val builder = QueryBuilder<CacheEntity>(CacheEntity::class.java)
                .whereEquals("type", "._s2")
                .appendOrderDescBy("createTime")
        val downs = Ty2Application.getLiteOrmInstance().query(builder)

        // check mode
        val checkMode: Boolean = Hawk.get("Download.Edit.Mode", false)

        // Each model gets the stored edit-mode flag, matching the checkTools visibility set below.
        for (model in downs) {

            val temp = DownloadDocModel()
            temp.dataiId = model.id
            temp.url = model.url
            temp.checkMode = checkMode
            temp.name = model.name
            temp.location = model.location
            temp.desc = model.desc
            temp.docPath = model.path

            items.add(temp)
        }

        adapter.notifyDataSetChanged()

        observable.subscribe { checkMode(it) }

        if (checkMode) {
            binding.checkTools.visibility = View.VISIBLE
        }

        binding.btnAll.setOnClickListener {

            // 切换状态
            checkAll = !checkAll
            // The icon is set again after the recount below, which decides the final state.
            if (checkAll) {
                binding.imgCheck.setImageResource(R.drawable.ic_pay_checked)
            } else {
                binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
            }

            // 统计 checked 数量
            var count = 0
            // 全选、非全选更新 model 状态
            for (model in items) {
                // Every model gets the same state, so count ends at items.size when selecting and
                // 0 when clearing; with an empty list, selecting gives count 0, which equals size
                // 0, so checkAll stays true.
                model.isChecked = checkAll
                if (checkAll) {
                    count++
                }
            }

            // 标题显示
            binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", count)
            // 判断全选与否
            checkAll = count == items.size
            // 更新图标
            if (checkAll) {
                binding.imgCheck.setImageResource(R.drawable.ic_pay_checked)
            } else {
                binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
            }
            adapter.notifyDataSetChanged()
        }

        binding.btnDel.setOnClickListener {

            // When all items are checked, one bulk delete by type clears the rows, and then the
            // task of each checked model is removed.
            if (checkAll) {
                Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("type", "._s2"))

                // 结束下载任务
                for (model in items) {
                    if (model.isChecked) {
                        DownloadManager.getInstance().removeTask(model.url, true)
                    }
                }

                items.clear()
            } else {
                // 保留未选中数据
                val unChecked: ArrayList<DownloadDocModel> = ArrayList()

                // 筛选选中数据
                for (model in items) {
                    // For example, with three items and only the second checked, its task and its
                    // row (matched by dataiId) are deleted, and unChecked keeps the first and
                    // third.
                    if (model.isChecked) {
                        // 结束下载任务
                        DownloadManager.getInstance().removeTask(model.url, true)
                        Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("id", model.dataiId))
                    } else {
                        unChecked.add(model)
                    }
                }

                // 重新初始化
                items.clear()
                items.addAll(unChecked)
            }
            // 刷新单元
            adapter.notifyDataSetChanged()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters using the same key and Observable that were registered when the field was
        // initialised.
        RxBus.get().unregister("Download.Edit.Mode", observable)
    }

    override fun playItem(position: Int) {
        val model = items[position]
        // Builds a file URL to content.html under the model's docPath and passes it to the viewer
        // along with the name.
        val contentPath = "file://${model.docPath}/content.html"
        startActivity(Intent(context, DownloadedDocInfoUI::class.java).putExtra("name", model.name).putExtra("contentPath", contentPath))
    }

    /**
     * Recounts the whole list instead of using position; for example, 2 of 3 checked shows
     * "(已选2条)" and sets checkAll to false.
     */
    override fun checkItem(position: Int) {
        var count = 0
        for (model in items) {
            if (model.isChecked) {
                count++
            }
        }
        binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", count)

        // 判断全选与否
        checkAll = count == items.size
        // 更新图标
        if (checkAll) {
            binding.imgCheck.setImageResource(R.drawable.ic_pay_checked)
        } else {
            binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
        }
        // 更新列表
        adapter.notifyDataSetChanged()
    }

    /**
     * Receives the flag from RxBus, toggles the selection bar and sets checkMode on every model,
     * so rows redraw with or without checkboxes.
     */
    fun checkMode(checkMode: Boolean) {
        if (checkMode) {
            binding.checkTools.visibility = View.VISIBLE
        } else {
            binding.checkTools.visibility = View.GONE
        }

        for (model in items) {
            model.checkMode = checkMode
        }

        adapter.notifyDataSetChanged()
    }
}
