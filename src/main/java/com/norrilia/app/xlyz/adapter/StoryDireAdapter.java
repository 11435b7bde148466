/*
 * Binds Store items into rows in one of two ways. An offline entry with a desc renders that HTML
 * directly, and the images in it are answered by ProImageGetter. Any other entry shows
 * destinationTitle and the plain text taken from destinationContent with Jsoup.
 */
package com.norrilia.app.xlyz.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.entity.Store;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class StoryDireAdapter extends BaseQuickAdapter<Store, BaseViewHolder> {
    public StoryDireAdapter(List<Store> list) {
        super(R.layout.item_store_full, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Store store) {
        // The HTML branch needs both conditions, so an offline store whose desc is null falls
        // through to the destination branch.
        if (store.isOffline && store.desc != null) {
            holder.setText(R.id.item_name, store.name)
                    .setText(R.id.item_title, Html.fromHtml(store.desc, new ProImageGetter(),
                            null));
            ImageView mImg = (ImageView) holder.getView(R.id.item_pic);
            ImageLoader.getInstance().displayImage(store.listImg, mImg);
        } else {
            holder.setText(R.id.item_name, store.destinationTitle);
            // item_title is cleared first, so a recycled row with null or empty content shows no
            // earlier text.
            holder.setText(R.id.item_title, "");
            if (store != null && store.destinationContent != null
                    && !store.destinationContent.equalsIgnoreCase("")) {
                try {
                    // Jsoup parses the content, and body().text() keeps only the body's visible
                    // text, which then passes through Html.fromHtml.
                    Document doc = Jsoup.parse("" + store.destinationContent);
                    String body = doc.body().text();
                    holder.setText(R.id.item_title,
                                              Html.fromHtml("" + body));
                } catch (Exception e) {
                    // On failure the title is left empty.
                    e.printStackTrace();
                }
            }
            ImageView mImg = (ImageView) holder.getView(R.id.item_pic);
            ImageLoader.getInstance().displayImage("" + store.listImg, mImg);
        }
    }

    /**
     * Returns a new BitmapDrawable with no bitmap for every image source, so images in desc take
     * up no visible space.
     */
    private final class ProImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            return new BitmapDrawable();
        }
    }
}
