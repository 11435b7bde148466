/*
 * Wraps the dlg_activie_code_sure layout, exposing one view, the lblTips TextView, to code that
 * sets its content; nothing in the layout is bound. The static map sends the lbl_tips id to slot
 * 1, mapBindings fills the slots from the inflated tree, and the constructor copies that slot into
 * lblTips. A single dirty bit only tracks whether a pass is pending.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;

/**
 * Binding for dlg_activie_code_sure: exposes the tips label, which ActiveSureDlg fills. The buttons
 * are found by id.
 */
public class DlgActivieCodeSureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the map starts at 1 and the constructor asks mapBindings for 2
        // slots; another id here would need slot 2 and a count of 3.
        sViewsWithIds.put(R.id.lbl_tips, 1);
    }
    // views
    @NonNull
    public final TextView lblTips;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public DlgActivieCodeSureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        root.setTag(null);
        // Throws ClassCastException if the view with id lbl_tips is not a TextView.
        this.lblTips = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit, so hasPendingBindings is true from construction until the first
            // pass, which changes no view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Reports true for any id, storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }

    /**
     * No fields are observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    public static DlgActivieCodeSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieCodeSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null parent supplies layout params; attachToRoot decides whether the root is added
        // to it.
        return DataBindingUtil.<DlgActivieCodeSureBinding>inflate(inflater, R.layout.dlg_activie_code_sure, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DlgActivieCodeSureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieCodeSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the root's layout_ attributes are dropped before bind() checks the tag.
        return bind(inflater.inflate(R.layout.dlg_activie_code_sure, null, false), bindingComponent);
    }

    @NonNull
    public static DlgActivieCodeSureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieCodeSureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from dlg_activie_code_sure passes; anything else throws a
        // RuntimeException naming the tag found.
        if (!"layout/dlg_activie_code_sure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlgActivieCodeSureBinding(bindingComponent, view);
    }
}
