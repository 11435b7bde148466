/*
 * Shows a search result's name in a row made of a LinearLayout with one TextView. A caller obtains
 * an instance from inflate or bind, then supplies the bean through setSb or setVariable. Either
 * call sets dirty bit 0x1 and requests a rebind, and executeBindings then reads and clears the
 * flags and writes the name into the view. Every access to the dirty flags is made while holding
 * this object's lock.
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
import com.norrilia.app.xlyz.model.SearchBean;

public class ItemTargetLocBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView loc;
    @Nullable
    private SearchBean mSb;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemTargetLocBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two tagged views fill the array: the text view at slot 1 and the root at slot 0; no view
        // is found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.loc = (TextView) bindings[1];
        this.loc.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the starting -1 with 0x2, so the first pass writes the name even before any
        // bean is supplied.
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
        // Only id 15 is accepted, the same id setSb notifies with; any other id returns false.
        if (15 == variableId) {
            setSb((SearchBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSb(@Nullable SearchBean Sb) {
        // The field is assigned outside the lock. The 0x1 bit set next is what makes
        // executeBindings reread it.
        this.mSb = Sb;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public SearchBean getSb() {
        return mSb;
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
        java.lang.String sbName = null;
        synchronized (this) {
            // Taking and clearing the flags together means a setSb call during a pass sets a new
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchBean sb = mSb;

        if ((dirtyFlags & 0x3L) != 0) {



                // The name comes from the getName accessor. A null bean leaves the name null, so
                // the TextView is given null text.
                if (sb != null) {
                    // read sb.name
                    sbName = sb.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.loc, sbName);
        }
    }

    @NonNull
    public static ItemTargetLocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetLocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemTargetLocBinding) (DataBindingUtil.<ItemTargetLocBinding>inflate(inflater, R.layout.item_target_loc, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemTargetLocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetLocBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's tag is checked.
        return bind(inflater.inflate(R.layout.item_target_loc, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTargetLocBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetLocBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this string, including a missing tag, causes a
        // RuntimeException instead of a binding.
        if (!"layout/item_target_loc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTargetLocBinding(bindingComponent, view);
    }
}
