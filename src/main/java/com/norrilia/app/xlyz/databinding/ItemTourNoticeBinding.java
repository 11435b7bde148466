/*
 * Shows one tour notice row: the notice content goes into one text view, a click on the row calls
 * the notice's info(), and a long press on the content calls copy(). Two further text views are
 * not bound here but are exposed as public fields for other code to fill. Dirty bits set by
 * setNotice and invalidateAll decide, when executeBindings runs, whether the content is rewritten
 * and whether both listeners are attached.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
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
import com.norrilia.app.xlyz.model.TourNotice;

/**
 * Binds a TourNotice to item_tour_notice: the content, long-pressed to copy it; a click on the row
 * opens the notice. The time and count views are filled by the adapter.
 */
public class ItemTourNoticeBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // time takes slot 2 and num takes slot 3, so the array passed to mapBindings needs 4
        // entries; changing these slots means changing that count and the casts in the
        // constructor.
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.num, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Public so code holding the binding can set this text directly; executeBindings never touches
     * it.
     */
    @NonNull
    public final TextView num;
    @NonNull
    public final TextView time;
    // variables
    @Nullable
    private TourNotice mNotice;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnLongClickListener mCallback2;
    // dirty flags: 0x1 notice, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemTourNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.num = (TextView) bindings[3];
        // The id-mapped views keep their tags, since they were found by id rather than by tag;
        // only the tagged slots are cleared.
        this.time = (TextView) bindings[2];
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // The second argument is the callback id; click and long click arrive through separate
        // interface methods, so neither handler needs to check it.
        mCallback2 = new OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs, so any pending notice bit is dropped; the 0x3 mask still
            // refreshes the content because it includes the full-rebind bit.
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
        if (BR.notice == variableId) {
            setNotice((TourNotice) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNotice(@Nullable TourNotice notice) {
        this.mNotice = notice;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notice);
        super.requestRebind();
    }

    @Nullable
    public TourNotice getNotice() {
        return mNotice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TourNotice notice = mNotice;
        String content = null;
        // Worked case: a first setNotice gives 0x2|0x1 = 0x3, so both blocks run; a later
        // setNotice gives 0x1, so only the content is rewritten and the listeners stay as
        // attached.
        if ((dirtyFlags & 0x3L) != 0) {
            if (notice != null) {
                content = notice.content;
            }
            // With no notice the content becomes null, clearing the text.
            TextViewBindingAdapter.setText(this.mboundView1, content);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            // The long press goes on the content view, not the row, so pressing elsewhere in the
            // row reaches only the click path.
            this.mboundView1.setOnLongClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TourNotice notice = mNotice;
        if (notice != null) {
            notice.info();
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        TourNotice notice = mNotice;
        // Serves as the long-click result: false when there is no notice or copy() returns false,
        // which leaves the event unconsumed for the view's default handling.
        return notice != null && notice.copy();
    }

    @NonNull
    public static ItemTourNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTourNoticeBinding>inflate(inflater, R.layout.item_tour_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tour_notice, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from item_tour_notice, detected by the root tag, before
        // the constructor casts its children.
        if (!"layout/item_tour_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourNoticeBinding(bindingComponent, view);
    }
}
