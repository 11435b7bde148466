/*
 * Fills one search result row from a SearchItem and hands clicks on the row back to that item.
 * setItem records a dirty bit and schedules a rebind. executeBindings later takes and clears those
 * bits under a lock, writes the item's formatted name and type into the two text views, and
 * attaches the row's click listener on a full pass. The click handler reads the item at click
 * time, so it acts on the last item set even before the rebind runs.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.BR;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.search.SearchItem;

/**
 * Binds a SearchItem to item_search: the name with the keywords highlighted and the type; a click
 * on the row opens the hit.
 */
public class ItemSearchBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because each of the three views carries a binding expression and is found through its
     * binding tag, so no lookup by id is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private SearchItem mItem;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // dirty flags: 0x1 item, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to do.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills a 3-slot array: index 0 is the root row, and 1 and 2
        // are the views executeBindings writes the name and type into.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // The first pass therefore runs with the full-rebind bit set, which both fills the texts
        // and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((SearchItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SearchItem item) {
        this.mItem = item;
        synchronized (this) {
            // Worked sequence: flags are 0x2 after construction; setItem makes them 0x3, so the
            // next pass sets the texts and the listener; a later setItem alone leaves 0x1, which
            // refreshes only the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only schedules the pass; call executePendingBindings to apply the new item immediately,
        // for example when a list row is rebound.
        super.requestRebind();
    }

    @Nullable
    public SearchItem getItem() {
        return mItem;
    }

    /**
     * Nothing inside the SearchItem is observed, so changes made to it after it is set need
     * another setItem to reach the views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits under the same lock as the setters means a bit set during
        // this pass survives for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchItem item = mItem;
        CharSequence formatName = null;
        String formatType = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item still sets both texts, to null, so the views are emptied rather than
            // keeping their old text.
            if (item != null) {
                formatName = item.formatName();
                formatType = item.formatType();
            }
            TextViewBindingAdapter.setText(this.mboundView1, formatName);
            TextViewBindingAdapter.setText(this.mboundView2, formatType);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SearchItem item = mItem;
        if (item != null) {
            item.click();
        }
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchBinding>inflate(inflater, R.layout.item_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_search, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of item_search carries this tag; any other view, or one without a tag, is
        // rejected before the constructor casts its children.
        if (!"layout/item_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchBinding(bindingComponent, view);
    }
}
