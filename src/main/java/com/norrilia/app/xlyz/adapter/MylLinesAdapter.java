/*
 * Lists Lines rows with a checkbox, image and title, and tracks which lines are checked by uuid
 * and which pName groups are fully checked. getView reuses row views through ViewHolder and reads
 * the check state from mChecked on each bind. A toggle therefore only changes the maps and then
 * calls notifyDataSetChanged to redraw. Checking a line rechecks its whole pName group, while
 * unchecking drops that group. Subclasses get checkAllCallback after each single toggle, and
 * callers read the selection through getChecked and getCheckedP.
 */
package com.norrilia.app.xlyz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.MyLinesInfoUI;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.entity.Lines;
import com.wl.android.framework.adapter.FastBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MylLinesAdapter extends FastBaseAdapter<Lines> {
    public MylLinesAdapter(Context mContext, List<Lines> list) {
        super(mContext, list);
    }

    /**
     * Holds the checked lines keyed by uuid, so two lines with the same uuid share one entry and
     * one check state.
     */
    private Map<String, Lines> mChecked = new HashMap<>();
    /**
     * Has one entry per pName whose lines are all checked, and the value is one line from that
     * group.
     */
    private Map<String, Lines> mCheckedP = new HashMap<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_my_llines, parent);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Lines lines = getItem(position);
        // The checkbox state comes from mChecked and not from the recycled view, so a reused row
        // does not keep the previous line's check.
        holder.mCb.setChecked(mChecked.containsKey(lines.uuid));
        ImageLoader.getInstance().displayImage("file://" + lines.listImg, holder.picIMG);
        holder.mTitle.setText("" + lines.getName());
        // Both tags hold the line now shown, so the click handlers in ViewHolder act on it rather
        // than on the line the row was first built for.
        holder.mItem.setTag(lines);
        holder.mCb.setTag(lines);
        holder.picIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyLinesInfoUI.class);
                intent.putExtra("lines", lines);
                getContext().startActivity(intent);
            }
        });

        holder.picIMG.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.rl_item)
        View mItem;
        @OnClick(R.id.rl_item)
        void clickItem(View view) {
            // Marks the tapped line as offline and copies its name into destinationTitle, changing
            // the Lines object in the list itself.
            Lines lines = (Lines) view.getTag();
            lines.isOffline = true;
            lines.destinationTitle = lines.getName();
        }

        @Bind(R.id.pic)
        ImageView picIMG;
        @Bind(R.id.item_cb)
        CheckBox mCb;
        @OnClick(R.id.item_cb)
        void checkItem(View view) {
            Lines lines = (Lines) view.getTag();
            if (!mChecked.containsKey(lines.uuid)) {
                mChecked.put(lines.uuid, lines);
                // the group is fully checked only when every line with the same pName is checked
                boolean isCheckAll = true;
                // Example: group A has three lines and two are already checked. Checking the third
                // finds none missing, so A is added to mCheckedP.
                for (Lines lines1 : list) {
                    if (lines1.pName.equals(lines.pName)) {
                        if (!mChecked.containsKey(lines1.uuid)) {
                            isCheckAll = false;
                            break;
                        }
                    }
                }
                if (isCheckAll) {
                    mCheckedP.put(lines.pName, lines);
                } else {
                    mCheckedP.remove(lines.pName);
                }
            } else {
                mChecked.remove(lines.uuid);
                if (mCheckedP.containsKey(lines.pName)) {
                    mCheckedP.remove(lines.pName);
                }
            }
            // Passes true only when the checked count equals the row count, for example 5 of 5.
            checkAllCallback(mChecked.size() == getCount());
            notifyDataSetChanged();
        }

        @Bind(R.id.item_title)
        TextView mTitle;
    }

    /**
     * Selecting all puts every line under its uuid and every pName into mCheckedP, and deselecting
     * clears both maps. Unlike checkItem, this does not call checkAllCallback.
     */
    public void checkAll(boolean checkAll) {
        if (checkAll) {
            for (Lines lines : list) {
                mChecked.put(lines.uuid, lines);
                mCheckedP.put(lines.pName, lines);
            }
        } else {
            mChecked.clear();
            mCheckedP.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so changes a caller makes show up in the checkboxes on the next
     * redraw.
     */
    public Map<String, Lines> getChecked() {
        return mChecked;
    }

    public Map<String, Lines> getCheckedP() {
        return mCheckedP;
    }

    public abstract void checkAllCallback(boolean isCheckAll);
}
