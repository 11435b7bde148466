/*
 * Builds its single view in code, an ImageView on a black background scaled to fit the centre, and
 * hands the image source from the intent to the shared ImageLoader.
 */
package com.norrilia.app.xlyz.gui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.Ty2Application;

/**
 * 查看大图：显示 extra "filename" 所指的图片，点一下关闭。
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        // The content view is set before loading starts, so the black backdrop shows until the
        // loader fills the image.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("filename"), image,
                Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS);
    }
}
