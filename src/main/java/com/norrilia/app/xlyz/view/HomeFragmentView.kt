/*
 * Home screen contract receiving destination navigation and ads, plus loadMore inherited from
 * HomeLoadMoreView.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.Ad
import com.norrilia.app.xlyz.model.dn.DestinationNavigation

interface HomeFragmentView : BaseView ,HomeLoadMoreView{
    fun callbackDN(dn: DestinationNavigation)
    fun callbackAds(ads: List<Ad>)
}
