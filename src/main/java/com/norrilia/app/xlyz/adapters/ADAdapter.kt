/*
 * Pager adapter that shows one image per ad in the home page banner. The constructor creates one
 * ImageView per ad up front, so each position always reuses the same view. instantiateItem loads
 * the ad's image URL through Universal Image Loader, which caches on disk but not in memory. A
 * single listener then fades the image in from half opacity when it loads, or sets the launcher
 * icon as background when loading fails. The ImageView itself is the page key, which is why
 * isViewFromObject compares identities.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.model.Ad

/**首页广告Adapter
 */
class ADAdapter(mContext: Context, ads: List<Ad>) : PagerAdapter() {

    /**
     * Holds one view per ad, in the same order as ads; instantiateItem indexes both lists by the
     * same position, so the two sizes must match.
     */
    private val mImgs : MutableList<ImageView> by lazy { mutableListOf<ImageView>() }
    private val imageOptions : DisplayImageOptions by  lazy { DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).build() }
    val ads = ads
    lateinit var mImageLoadingListener : SimpleImageLoadingListener

    init {
        for (i in 0 until this.ads.size){
            mImgs.add(ImageView(mContext))
        }
        // One listener instance is shared by every page, so it acts only on the view it is handed.
        mImageLoadingListener = object : SimpleImageLoadingListener(){
          override fun onLoadingComplete(imageUri : String, view: View, loadedImage: Bitmap) {
              val mImageView = view as ImageView
              // FIT_XY stretches the bitmap to fill the view in both directions without keeping
              // its aspect ratio.
              mImageView.scaleType = ImageView.ScaleType.FIT_XY
              val mAnimation = AlphaAnimation(0.5f, 1.0f)
              mAnimation.duration = 500
              mImageView.animation = mAnimation
              mAnimation.start()
              super.onLoadingComplete(imageUri, view, loadedImage)
          }

            override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                super.onLoadingFailed(imageUri, view, failReason)
                val mImageView = view as ImageView
                val mAnimation = AlphaAnimation(0.5f, 1.0f)
                mAnimation.duration = 500
                // On failure the launcher icon goes into the background, and the same fade from
                // 0.5 to 1.0 over 500 ms is played.
                mImageView.setBackgroundResource(R.drawable.ic_launcher)
                mImageView.animation = mAnimation
                mAnimation.start()
            }
        }
    }

    override fun getCount() = ads.size

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        return arg0 === arg1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ad = ads.get(position);
        val mImageView = mImgs.get(position)
        // An ad without an image URL gets resource id 0, which leaves the view showing no image.
        if(ad.adv_img == null){
            mImageView.setImageResource(0)
        }else{
            // Posting queues the load on the view, so it starts only after the addView below has
            // run.
            mImageView.post {
                ImageLoader.getInstance().displayImage(ad.adv_img, mImageView, imageOptions, mImageLoadingListener)
            }
        }

        // -1 for both width and height is MATCH_PARENT, so each page fills the pager.
        container.addView(mImageView, -1, -1)
        return mImageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view is only detached and stays in mImgs, so instantiateItem can add the same
        // instance again when the page comes back.
        container.removeView(`object` as View)
    }

    fun getItem(position: Int) : Ad = ads.get(position)
}
