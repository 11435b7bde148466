/*
 * Binds each Story to the item_story layout through data binding, gives it the context, then loads
 * its image into the bound image view with the app's default display options.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemStoryBinding
import com.norrilia.app.xlyz.model.Story

class StoryAdapter(val context: Context) : BaseQuickAdapter<Story, BaseViewHolder>(R.layout.item_story) {

    override fun convert(helper: BaseViewHolder, item: Story) {
        // Bound from the view that BaseQuickAdapter inflated from item_story.
        val binding: ItemStoryBinding = DataBindingUtil.bind(helper.itemView)!!
        binding.story=item
        // The context is set through the binding's story property, which holds the item just
        // assigned.
        binding.story!!.setContext(context)
        binding.executePendingBindings()
        ImageLoader.getInstance().displayImage(item.img, binding.img, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
    }
}
