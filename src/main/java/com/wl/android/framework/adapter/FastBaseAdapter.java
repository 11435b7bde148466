/*
 * Base ListView adapter that keeps the caller's list reference as given, treats a null list as
 * empty, and gives subclasses the shared inflater for getView. Data is replaced or extended
 * through notifyDataSetChanged(List) or addList, and each of these refreshes the attached views.
 */
package com.wl.android.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有调用方给的列表本身（可为 null），子类只需写 getView。
 */
public abstract class FastBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Protected and possibly null, so a subclass that reads it directly must handle null.
     */
    protected List<T> list;

    public FastBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        return list == null ? 0 : list.size();
    }

    /**
     * 位置超出列表时返回 null
     */
    @Override
    public T getItem(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * 换成新的列表并刷新
     */
    public void notifyDataSetChanged(List<T> list) {
        // The new reference itself is kept, so later changes the caller makes to that list appear
        // on the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾追加并刷新
     */
    public void addList(List<T> more) {
        if (more == null) {
            return;
        }
        if (list == null) {
            // A new list is created only when none exists; otherwise addAll changes the caller's
            // own list, which must therefore be modifiable.
            list = new ArrayList<>();
        }
        list.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * 按 parent 的布局参数填充一行，不加入 parent
     */
    public View inflate(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, false);
    }

    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }
}
