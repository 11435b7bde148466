/*
 * Wires one picture tile so that a click calls info() on the TourTeamPic last given to setPic. No
 * view content is bound: the image view is reached by id and is public for other code to fill, and
 * executeBindings only attaches the click listener on a full rebind. setPic still marks a bit and
 * schedules a pass, but that pass changes nothing visible.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrilia.app.xlyz.BR;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.TourTeamPic;

/**
 * Binds a TourTeamPic to item_tour_notice_pic: a click shows the picture large. The image itself is
 * loaded by the adapter.
 */
public class ItemTourNoticePicBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // img is the only id-mapped view and takes slot 1, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.img, 1);
    }
    // views
    @NonNull
    public final ImageView img;
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    @Nullable
    private TourTeamPic mPic;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // dirty flags: 0x1 pic, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemTourNoticePicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root frame, found by its binding tag; slot 1 is img, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // There is no setTag(null) for img, as it was located by id rather than by a binding tag.
        this.img = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is the only one executeBindings tests here.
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
        // Other ids return false; a non-TourTeamPic value under BR.pic fails the cast.
        if (BR.pic == variableId) {
            setPic((TourTeamPic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPic(@Nullable TourTeamPic pic) {
        this.mPic = pic;
        synchronized (this) {
            // Bit 0x1 is recorded, but no block in executeBindings reads it, so the scheduled pass
            // only clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pic);
        super.requestRebind();
    }

    @Nullable
    public TourTeamPic getPic() {
        return mPic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this has nothing to dispatch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: flags are 0x2 at construction and 0x3 after setPic; 0x3 & 0x2 is nonzero,
        // so the first pass attaches the listener, and later passes with 0x1 skip it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reading mPic at click time is what makes a new pic take effect at once, since no rebind
        // is involved in the click path.
        TourTeamPic pic = mPic;
        // A tap on a tile with no pic does nothing.
        if (pic != null) {
            pic.info();
        }
    }

    @NonNull
    public static ItemTourNoticePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTourNoticePicBinding>inflate(inflater, R.layout.item_tour_notice_pic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourNoticePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tour_notice_pic, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourNoticePicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticePicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout, which would break the casts in the
        // constructor; the message includes the tag that was found.
        if (!"layout/item_tour_notice_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourNoticePicBinding(bindingComponent, view);
    }
}
