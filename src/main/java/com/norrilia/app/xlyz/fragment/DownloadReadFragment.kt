/*
 * Lists downloaded offline route packages kept as cached entities, opens a route or one of its
 * steps, and offers a selection mode for bulk deletion. initData queries the cache table and
 * parses each row's stored JSON into a DownloadReadModel with step items. It then wires the
 * adapter, the edit-mode bus subscription and the select-all and delete buttons. The items list is
 * shared with the adapter by reference, so each change to it or its models is followed by
 * notifyDataSetChanged. Edit mode starts from a persisted Hawk flag at load, and later bus events
 * apply it through checkMode.
 */
package com.norrilia.app.xlyz.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.assit.WhereBuilder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.DownloadReadAdapter
import com.norrilia.app.xlyz.adapters.PlayItemListener
import com.norrilia.app.xlyz.databinding.FragmentDownloadBinding
import com.norrilia.app.xlyz.gui.home.TourRouteDescUI
import com.norrilia.app.xlyz.model.AlbumItemModel
import com.norrilia.app.xlyz.model.CacheEntity
import com.norrilia.app.xlyz.model.DownloadReadModel
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.AlbumItemClickView
import com.orhanobut.hawk.Hawk

import java.io.File
import java.util.Locale

import org.json.JSONObject

import rx.Observable

class DownloadReadFragment : BaseFragment(), PlayItemListener, AlbumItemClickView {

    /**
     * Tracks whether every item is selected; the delete button relies on it to choose a single
     * bulk delete of all matching rows over per-id deletes.
     */
    var checkAll: Boolean = false
    val items = ArrayList<DownloadReadModel>()
    private lateinit var binding: FragmentDownloadBinding
    /**
     * Built lazily on first use in initData, once a context exists; context!! throws if the
     * fragment is detached at that point.
     */
    private val adapter: DownloadReadAdapter by lazy {
        DownloadReadAdapter(context!!, items)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        adapter.playItemListener = this
        binding.tools.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Lists only cache rows whose type equals "._s3", newest createTime first.
        val builder = QueryBuilder(CacheEntity::class.java).whereEquals("type", "._s3").appendOrderDescBy("createTime")
        val list = Ty2Application.getLiteOrmInstance().query(builder)
        val checkMode1 = Hawk.get("Download.Edit.Mode", false)
        for (entity in list) {
            val model = DownloadReadModel()
            model.dataiId = entity.id
            model.url = entity.url
            model.checkMode = checkMode1
            model.name = entity.name
            model.location = entity.location
            model.desc = entity.desc
            val path = entity.path
            model.path = "file://" + path + File.separatorChar
            val content = entity.content
            // The content must parse as a JSON object; the constructor throws otherwise, which
            // stops the rest of the loop.
            val t = JSONObject(content)
            if (t.has("steps")) {
                val models = ArrayList<AlbumItemModel>()
                val jss = t.getJSONArray("steps")
                for (i in 0 until jss.length()) {
                    val tm = jss.getJSONObject(i)
                    val ti = AlbumItemModel()
                    if (tm.has("image")) {
                        ti.img = model.path + tm.getString("image")
                    }
                    if (tm.has("destCode")) {
                        ti.code = tm.getString("destCode")
                    }
                    if (tm.has("name")) {
                        ti.name = tm.getString("name")
                    }
                    if (tm.has("desc")) {
                        ti.desc = tm.getString("desc")
                    }
                    if (tm.has("id")) {
                        ti._id = tm.getString("id")
                    }
                    models.add(ti)
                }
                model.itemModels = models
            }
            // Rows without details leave trs null, and both click handlers then return without
            // navigating.
            if (t.has("details")) {
                model.trs = t.getString("details")
            }
            items.add(model)
        }
        adapter.notifyDataSetChanged()
        adapter.albumItemClickView = this

        // Later edit-mode toggles posted on the bus update the selection UI through checkMode.
        observable.subscribe { mode ->
            checkMode(mode)
        }
        if (checkMode1) {
            binding.checkTools.visibility = View.VISIBLE
        }
        // Inverts select-all for every item; the counter shows items.size when selecting and 0
        // when clearing.
        binding.btnAll.setOnClickListener {
            checkAll = !checkAll
            if (checkAll)
                binding.imgCheck.setImageResource(R.drawable.ic_pay_checked)
            else
                binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
            var i = 0
            for (model in items) {
                model.isChecked = checkAll
                if (checkAll) {
                    i++
                }
            }
            binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", i)
            adapter.notifyDataSetChanged()
        }
        // When checkAll is set, one query deletes all rows of this type and the list is emptied;
        // otherwise each checked row is deleted by id and only unchecked models are kept. Both
        // paths remove the download task for each checked url.
        binding.btnDel.setOnClickListener {
            if (checkAll) {
                Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("type", "._s3"))
                for (model in items) {
                    if (model.isChecked) {
                        com.lzy.okserver.download.DownloadManager.getInstance().removeTask(model.url, true)
                    }
                }
                items.clear()
            }
            else {
                val tm = ArrayList<DownloadReadModel>()
                for (model in items) {
                    if (model.isChecked) {
                        com.lzy.okserver.download.DownloadManager.getInstance().removeTask(model.url, true)
                        Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("id", model.dataiId))
                    }
                    else {
                        tm.add(model)
                    }
                }
                items.clear()
                items.addAll(tm)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * pposition indexes the route in items and position the step in its itemModels; id!! throws if
     * that step's JSON had no id.
     */
    override fun itemClick(pposition: Int, position: Int, code: String) {
        val model = items[pposition]
        if (model.trs == null) return
        val id = model.itemModels[position]._id
        TourRouteDescUI.navToOfflieTourrouteDescUI(context!!, model.name, model.trs, model.path, id!!)
    }

    override fun playItem(position: Int) {
        val model = items[position]
        if (model.trs == null) return
        TourRouteDescUI.navToOfflieTourrouteDescUI(context!!, model.name, model.trs, model.path)
    }

    /**
     * Recounts selections after the adapter changes one item; selecting the last unchecked item
     * sets checkAll, so a later delete takes the bulk path. With an empty list the count 0 equals
     * the size, so checkAll also becomes true.
     */
    override fun checkItem(position: Int) {
        var i = 0
        for (model in items) {
            if (model.isChecked) {
                i++
            }
        }
        binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", i)
        if (i == items.size) {
            checkAll = true
            binding.imgCheck.setImageResource(R.drawable.ic_pay_checked)
        } else {
            checkAll = false
            binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Registered when the fragment is constructed, under the same key as the Hawk flag read in
     * initData; onDestroy unregisters it.
     */
    val observable: Observable<Boolean> = RxBus.get().register("Download.Edit.Mode", Boolean::class.java)
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister("Download.Edit.Mode", observable)
    }

    /**
     * Leaving edit mode clears every item's selection and checkAll, so earlier selections are not
     * acted on by a later delete.
     */
    fun checkMode(checkMode: Boolean) {
        if (checkMode) {
            binding.checkTools.visibility = View.VISIBLE
        }else{
            binding.checkTools.visibility = View.GONE
        }
        for (model in items) {
            model.checkMode = checkMode
            if (!checkMode)
                model.isChecked = false
        }
        if (!checkMode) {
            checkAll = false
            binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
        }
        adapter.notifyDataSetChanged()
    }
}
