/*
 * Binds DestSearch results into rows that show the name, a star rating, a description, an alias, a
 * type label and an image. destType chooses the label text, text color and left icon from five
 * fixed cases. The image is loaded through ImageLoader.
 */
package com.norrilia.app.xlyz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.entity.DestSearch;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<DestSearch, BaseViewHolder> {
    public SearchAdapter(List<DestSearch> list) {
        super(R.layout.item_store_search, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DestSearch destSearch) {
        // destReindex is parsed as a float and shown on a five-star scale. A value that is not a
        // number throws NumberFormatException.
        holder.setText(R.id.item_title, destSearch.destName)
                .setRating(R.id.item_rb, Float.valueOf(destSearch.destReindex), 5)
                .setText(R.id.item_desc, destSearch.destFormat);
        // The alias is written in both branches, so a recycled row does not keep another item's
        // alias.
        if (destSearch.destAlias == null || destSearch.destAlias.equalsIgnoreCase("")) {
            holder.setText(R.id.item_otherName, "");
        } else {
            holder.setText(R.id.item_otherName, "" + destSearch.destAlias);
        }
        TextView mType = (TextView) holder.getView(R.id.item_type);

        // destType must parse as an integer or parseInt throws. Any value outside 1 to 5 matches
        // no case and leaves the type view's text, color and icon unchanged.
        switch (Integer.parseInt(destSearch.destType)) {
            case 1:
                holder.setText(R.id.item_type, R.string.type_1);
                holder.setTextColor(R.id.item_type, 0xff3095ea);
                mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_1, 0, 0, 0);
                break;
            case 2:
                holder.setText(R.id.item_type, R.string.type_2);
                holder.setTextColor(R.id.item_type, 0xfff7970a);
                mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_3, 0, 0, 0);
                break;
            case 3:
                holder.setText(R.id.item_type, R.string.type_3);
                holder.setTextColor(R.id.item_type, 0xff2a7f43);
                mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_4, 0, 0, 0);
                break;
            case 4:
                holder.setText(R.id.item_type, R.string.type_4);
                holder.setTextColor(R.id.item_type, 0xff85b80c);
                mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_2, 0, 0, 0);
                break;
            case 5:
                holder.setText(R.id.item_type, R.string.type_5);
                holder.setTextColor(R.id.item_type, 0xff69533e);
                mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_5, 0, 0, 0);
                break;
        }
        ImageView mImg = (ImageView) holder.getView(R.id.item_pic);
        // Adding "" turns a null destImg into the text "null" instead of passing null to
        // displayImage.
        ImageLoader.getInstance().displayImage("" + destSearch.destImg, mImg);
    }
}
