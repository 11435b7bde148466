/*
 * Shows Location items as rows with a name and, on the first row of each initial letter, a letter
 * header taken from py. getView recycles rows through a ViewHolder kept in the view tag. It uses
 * the SectionIndexer methods, which both key on the upper-cased first character of py, to decide
 * whether a row opens its letter group.
 */
package com.norrilia.app.xlyz.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.Location;

import java.util.List;

/**
 * 热门搜索适配器
 *
 */

public class LocationListAdapter extends ArrayAdapter<Location> implements SectionIndexer {

    private int resourceId;
    private ViewHolder viewHolder;

    public LocationListAdapter(Context context, int textViewResourceId, List<Location> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // 先初始化布局
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        }

        // 获取Firstletter并显示
        int section = getSectionForPosition(position);
        Location info = getItem(position);
        // With py values "anshan", "aomen", "beijing", position 1 is section 'A' whose first
        // position is 0, so its header hides; position 2 starts 'B' and shows it.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(info.py);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(info.name);

        // 返回视图
        return convertView;
    }

    /**
     * Returns the code of py's upper-cased first character, e.g. 66 for "beijing"; py must be
     * non-empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        // 获取当前项的第一个字符
        return this.getItem(position).py.toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int i) {
        // 顺序扫描
        for (int j = 0; j < getCount(); j++) {
            Location item = getItem(j);
            // The first match wins, so headers group correctly only when same-letter items are
            // adjacent.
            char firstChar = item.py.toUpperCase().charAt(0);
            if (firstChar == i) {
                return j;

            }
        }
        // No item starts with the requested letter.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
