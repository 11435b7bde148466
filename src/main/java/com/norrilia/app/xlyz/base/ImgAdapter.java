/*
 * Pager adapter for an image carousel. It creates one ImageView per URL in the list, loads the
 * image through the shared ImageLoader and fades the view in.
 */
package com.norrilia.app.xlyz.base;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.R;

import java.util.List;

public class ImgAdapter extends StaticPagerAdapter {

    /**
     * Length of the fade-in in milliseconds, passed to setDuration.
     */
    public static final int ANIMATION_TIME = 500;
    private List<String> imgs;

    public ImgAdapter(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // The concatenation converts the list element to a String, so a null element becomes the
        // text "null".
        ImageLoader.getInstance().displayImage("" + imgs.get(position), view, options());
        // Starts the view at 10% opacity and brings it to full opacity over ANIMATION_TIME (500
        // ms).
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_TIME);
        view.startAnimation(alphaAnimation);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    /**
     * Builds new options on each call. The same placeholder drawable is shown while loading, for
     * an empty URI and on failure. Images are cached in memory and on disk, and RGB_565 stores 2
     * bytes per pixel with no alpha, half of ARGB_8888.
     */
    public static DisplayImageOptions options() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.map_city_story)
                .showImageForEmptyUri(R.drawable.map_city_story)
                .showImageOnFail(R.drawable.map_city_story)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }
}
