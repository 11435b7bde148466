/*
 * Binds each AreaTargetModel into a data-bound row. The model is set on the binding and given the
 * adapter's context. One of two name views is shown according to isStory. The image at img is then
 * loaded through the shared ImageLoader with the application's default options.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemTargetAreaBinding
import com.norrilia.app.xlyz.model.AreaTargetModel

/**
 * 区域目标列表适配器
 */
class AreaTargetAdapter(val context: Context) : BaseQuickAdapter<AreaTargetModel, BaseViewHolder>(R.layout.item_target_area) {
    override fun convert(helper: BaseViewHolder, item: AreaTargetModel) {
        val binding = DataBindingUtil.bind<ItemTargetAreaBinding>(helper.itemView)!!
        binding.areaTargetModel = item
        binding.areaTargetModel!!.setContext(context)
        // Both branches set both views because rows are reused; setting only one would leave the
        // other view's visibility from a previous item.
        if (item.isStory) {
            binding.nameStory.visibility = View.VISIBLE
            binding.nameNormal.visibility = View.GONE
        } else {
            binding.nameNormal.visibility = View.VISIBLE
            binding.nameStory.visibility = View.GONE
        }
        // Applies the model now instead of on the next frame, so a reused row does not briefly
        // show old values.
        binding.executePendingBindings()
        //网络加载图片
        ImageLoader.getInstance().displayImage(item.img, binding.img, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
    }
}
