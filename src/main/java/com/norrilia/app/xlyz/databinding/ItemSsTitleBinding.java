/*
 * Shows one scenic-spot model in a row made of a LinearLayout that holds a single TextView for the
 * model's title. A caller gets an instance from inflate or bind, then hands over the model through
 * setSs or setVariable. Either call sets a dirty bit and requests a rebind, and executeBindings
 * later reads and clears the bits and copies the title into the view. The dirty flags are the only
 * shared mutable state, and every read or write of them happens while holding this object's lock.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.ScenicSpotModel;

public class ItemSsTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView title;
    @Nullable
    private ScenicSpotModel mSs;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemSsTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's tagged views into a two-slot array, with the root at 0 and the
        // title at 1; no view is looked up by id here.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with 0x2, so the first executeBindings pass, which masks with
        // 0x3, writes the title even before any model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 16 is accepted, the same id that setSs passes to notifyPropertyChanged. Any
        // other id returns false, telling the caller the value was not taken.
        if (16 == variableId) {
            setSs((ScenicSpotModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSs(@Nullable ScenicSpotModel Ss) {
        // The field is written outside the lock. The dirty bit set next is what makes the next
        // executeBindings pass read it again.
        this.mSs = Ss;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public ScenicSpotModel getSs() {
        return mSs;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String ssTitle = null;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A setSs call that arrives while
            // bindings run then sets a fresh bit for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScenicSpotModel ss = mSs;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the title stays null, so the TextView is given null text.
                if (ss != null) {
                    // read ss.title
                    ssTitle = ss.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, ssTitle);
        }
    }

    @NonNull
    public static ItemSsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemSsTitleBinding) (DataBindingUtil.<ItemSsTitleBinding>inflate(inflater, R.layout.item_ss_title, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemSsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies to the new
        // root view.
        return bind(inflater.inflate(R.layout.item_ss_title, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSsTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSsTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact tag, including one with no tag at all, is rejected with a
        // RuntimeException instead of being bound to the wrong layout.
        if (!"layout/item_ss_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSsTitleBinding(bindingComponent, view);
    }
}
