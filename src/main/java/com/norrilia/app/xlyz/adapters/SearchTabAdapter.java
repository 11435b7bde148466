/*
 * Turns a list of SearchBean items into rounded, outlined text tabs for any container driven by a
 * BaseAdapter, each showing the bean's name; a tap is reported through the one OnItemClickListener
 * set on the adapter, with the tapped position.
 */
package com.norrilia.app.xlyz.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrilia.app.xlyz.model.SearchBean;

import java.util.List;

/**
 * 搜索页的标签（AutoWrapTabView 用）：每项显示 name，点击通知 OnItemClickListener。
 */
public class SearchTabAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<? extends SearchBean> items;
    private OnItemClickListener onItemClickListener;

    public SearchTabAdapter(List<? extends SearchBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; padding, style, background, text
        // and listener are all set again below, so nothing from its old position carries over.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled by display density: at density 2.0 the padding is 24 by 12 px, the
        // corner radius 28 px and the stroke 2 px.
        int h = (int) (12 * density), v = (int) (6 * density);
        tab.setPadding(h, v, h, v);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(Color.DKGRAY);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        bg.setStroke((int) density, Color.LTGRAY);
        tab.setBackground(bg);
        tab.setText(getItem(position).getName());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the tabs were built still
                // gets taps; with none set the tap is dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        return tab;
    }
}
