/*
 * Gives typed access to the two views of fragment_order, a SwipeRefreshLayout root and the
 * RecyclerView inside it, and binds no data. The constructor maps the tree into two slots: slot 0
 * is the root and slot 1 is the list found by id. Every inflate and bind path reaches the
 * constructor only after the layout tag has been checked. The flag methods only track whether a
 * pass is pending, and that pass merely clears the flags.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrilia.app.xlyz.R;

/**
 * Binding for fragment_order: the pull-to-refresh root and the order list. Nothing is bound.
 */
public class FragmentOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slot 1 comes after slot 0, which holds the tagged root, so mapBindings is sized 2.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public FragmentOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped. A list missing from the tree leaves recyclerView null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        // Slot 0 is the root itself, so refreshLayout and the root passed in are the same view.
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        // Clearing the layout tag means bind rejects this view if it is called on it again.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules a pass. Nothing on screen changes, because no values are bound.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after an invalidation until executeBindings resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Reports any id as handled while ignoring the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, only an explicit invalidation ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound: a pass only clears the flags
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating into a given parent goes through DataBindingUtil. The forms without a parent
        // inflate detached and pass through bind.
        return DataBindingUtil.<FragmentOrderBinding>inflate(inflater, R.layout.fragment_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so the tag check in bind is the only validation before the
        // constructor casts.
        return bind(inflater.inflate(R.layout.fragment_order, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_order carries this tag. Anything else throws.
        if (!"layout/fragment_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderBinding(bindingComponent, view);
    }
}
