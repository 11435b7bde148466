/*
 * View callback receiving possibly null StoryInfo.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.StoryInfo

interface StoryInfoView : BaseView {
    fun onInfoBack(info: StoryInfo?)
}
