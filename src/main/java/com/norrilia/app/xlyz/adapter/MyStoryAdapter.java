/*
 * List adapter for the user's stories, grouped by pName. A row shows a group header whenever its
 * pName differs from the row above, so only adjacent rows form one group. Selection lives in two
 * maps, mChecked keyed by uuid for rows and mCheckedP keyed by pName for whole groups. The
 * ViewHolder click handlers keep the two maps in step and report through checkAllCallback whether
 * every row is selected. checkAll selects or clears everything, and getChecked and getCheckedP
 * return the maps themselves, not copies.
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
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.StoriesUI;
import com.norrilia.app.xlyz.StoryInfoUI;
import com.norrilia.app.xlyz.entity.Store;
import com.wl.android.framework.adapter.FastBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的 Story 列表
 */
public abstract class MyStoryAdapter extends FastBaseAdapter<Store> {

    public MyStoryAdapter(Context mContext, List<Store> list) {
        super(mContext, list);
    }

    // Store UUID
    private Map<String, Store> mChecked = new HashMap<>();
    // Store pName
    private Map<String, Store> mCheckedP = new HashMap<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created and bound only for a new view; a recycled view hands back its holder
        // from the tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_my_story, parent);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Store item = getItem(position);

        // Row 0 always shows the header without the separator, and later rows show both only when
        // pName changes. For example, pNames A, A, B put headers on rows 0 and 2, with a separator
        // only on row 2. Every branch sets visibility because recycled views keep their old state.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
            viewHolder.topView.setVisibility(View.VISIBLE);
            viewHolder.mName.setText(item.pName);
            viewHolder.mCbp.setChecked(mCheckedP.containsKey(item.pName));
        } else {
            Store last = getItem(position - 1);
            if (!item.pName.equals(last.pName)) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.topView.setVisibility(View.VISIBLE);
                viewHolder.mName.setText(item.pName);
                viewHolder.mCbp.setChecked(mCheckedP.containsKey(item.pName));
            } else {
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.topView.setVisibility(View.GONE);
            }
        }

        // Checkbox states are recomputed from the maps on each bind, so recycled rows never show
        // another row's selection.
        viewHolder.mCb.setChecked(mChecked.containsKey(item.uuid));
        ImageLoader.getInstance().displayImage(item.listImg, viewHolder.mPic);
        viewHolder.mTitle.setText(item.name);
        viewHolder.mContent.setText(item.destPath);
        // The audio icon shows only for a non-null, non-empty audioSrc.
        if (item.audioSrc != null && !"".equals(item.audioSrc))
            viewHolder.mAudio.setVisibility(View.VISIBLE);
        else
            viewHolder.mAudio.setVisibility(View.GONE);


        // Each clickable view carries this row's Store in its tag. The handlers read the item from
        // the tag because the holder is reused across positions.
        viewHolder.topView.setTag(item);
        viewHolder.mItem.setTag(item);
        viewHolder.mItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        viewHolder.mCbp.setTag(item);
        viewHolder.mCb.setTag(item);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.bg_top)
        View topLine;
        @Bind(R.id.ll_top)
        View topView;
        @Bind(R.id.ll_cb)
        CheckBox mCbp;
        @Bind(R.id.item_name)
        TextView mName;
        @Bind(R.id.item_cb)
        CheckBox mCb;
        @Bind(R.id.item_pic)
        ImageView mPic;
        @Bind(R.id.rl_item)
        View mItem;
        @Bind(R.id.item_mp3)
        ImageView mAudio;
        @Bind(R.id.item_title)
        TextView mTitle;
        @Bind(R.id.item_content)
        TextView mContent;

        @OnClick(R.id.ll_top)
        void clickP(View v) {
            // Opens StoriesUI for the whole group, passing its name and its data file path.
            Store story = (Store) v.getTag();
            getContext().startActivity(new Intent(getContext(), StoriesUI.class)
                    .putExtra("storyName", story.pName)
                    .putExtra("dataFile", story.pDataJsonPath)
            );
        }

        @OnClick(R.id.rl_item)
        void clickItem(View v) {
            Store story = (Store) v.getTag();
            // Changes the Store held in the list before opening it: it marks the story offline and
            // copies name into destinationTitle.
            story.isOffline = true;
            story.destinationTitle = story.name;
            getContext().startActivity(StoryInfoUI.newIntent(story));
        }

        @OnClick(R.id.ll_cb)
        void checkP(View v) {
            Store story = (Store) v.getTag();
            String storyName = story.pName;
            // Unchecking a group removes it and then each of its rows. The uuids are collected
            // first because removing entries while iterating the HashMap's entry set would fail.
            // Checking adds every list row with that pName.
            if (mCheckedP.containsKey(storyName)) {
                mCheckedP.remove(storyName);
                List<String> uuid = new ArrayList<>();
                for (Map.Entry<String, Store> ent : mChecked.entrySet()) {
                    if (ent.getValue().pName.equals(storyName)) {
                        uuid.add(ent.getKey());
                    }
                }
                for (String id : uuid) {
                    if (mChecked.containsKey(id)) {
                        mChecked.remove(id);
                    }
                }
            } else {
                mCheckedP.put(storyName, story);
                for (Store v1 : list) {
                    if (v1.pName.equals(storyName)) {
                        mChecked.put(v1.uuid, v1);
                    }
                }
            }
            // After each change the owner learns whether all rows are selected; for example, 5
            // rows with 5 checked uuids reports true.
            checkAllCallback(mChecked.size() == getCount());
            notifyDataSetChanged();
        }

        @OnClick(R.id.item_cb)
        void checkItem(View v) {
            Store story = (Store) v.getTag();
            // Checking a row rescans its group and marks the group only when every row with that
            // pName is checked. For example, with rows u1 and u2 and only u1 checked, checking u2
            // completes the group. Unchecking any row always unchecks its group.
            if (!mChecked.containsKey(story.uuid)) {
                mChecked.put(story.uuid, story);
                boolean flag = true;
                for (Store v1 : list) {
                    if (v1.pName.equals(story.pName)) {
                        if (!mChecked.containsKey(v1.uuid)) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (flag)
                    mCheckedP.put(story.pName, story);
                else
                    mCheckedP.remove(story.pName);
            } else {
                mChecked.remove(story.uuid);
                if (mCheckedP.containsKey(story.pName)) {
                    mCheckedP.remove(story.pName);
                }
            }
            checkAllCallback(mChecked.size() == getCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Fills both maps from every row, or clears both. Unlike the click handlers, it does not call
     * checkAllCallback.
     */
    public void checkAll(boolean isCheck) {
        if (isCheck) {
            for (Store story : list) {
                mChecked.put(story.uuid, story);
                mCheckedP.put(story.pName, story);
            }
        } else {
            mChecked.clear();
            mCheckedP.clear();
        }
        notifyDataSetChanged();
    }

    public Map<String, Store> getChecked() {
        return mChecked;
    }

    public Map<String, Store> getCheckedP() {
        return mCheckedP;
    }

    /**
     * Called by both click handlers with true when every row is checked and false otherwise.
     */
    public abstract void checkAllCallback(boolean isCheck);
}
