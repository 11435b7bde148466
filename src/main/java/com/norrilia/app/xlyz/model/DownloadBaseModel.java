/*
 * Shared base for downloaded items in a list that can switch into check mode. A tap either toggles
 * the item's check mark or asks the listener to play it; in both cases the item is identified by
 * its index.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.norrilia.app.xlyz.adapters.PlayItemListener;
import com.norrilia.app.xlyz.adapters.RefreshListener;

public class DownloadBaseModel {
    public String name;
    public String url;
    public int dataiId;
    /**
     * Defaults to -1, so the list must assign an index before listeners can tell items apart.
     */
    public int index=-1;
    public String location;
    public transient boolean checkMode=false;
    public transient boolean isChecked=false;
    private transient Context context;
    private transient RefreshListener refreshListener;
    private transient PlayItemListener playItemListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPlayItemListener(PlayItemListener playItemListener) {
        this.playItemListener = playItemListener;
    }

    public void clickItem() {
        // In check mode both listeners must be set, because they are called without a null check.
        // The list refreshes after the listener has seen the new check state.
        if (checkMode){
            isChecked = !isChecked;
            playItemListener.checkItem(index);
            refreshListener.notifyDataSetChanged();
        }else {
            // Outside check mode, a missing play listener makes the tap do nothing.
            if (playItemListener!=null)
                playItemListener.playItem(index);
        }
    }
}
