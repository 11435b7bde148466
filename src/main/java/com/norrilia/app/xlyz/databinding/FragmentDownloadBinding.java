/*
 * Wraps the fragment_download layout so callers get typed references to its RecyclerView, the two
 * LinearLayout bars tools and checkTools, the btnAll control, the check image, the tips label and
 * the delete button; no value is bound to them. The static map gives each view id a slot from 1 to
 * 7, mapBindings fills those slots from the inflated tree, and the constructor casts each slot
 * into its field. One dirty bit only records whether a pass is pending.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;

/**
 * Binding for fragment_download, shared by the audio, doc and read download pages: the list, the
 * player bar (its children are found by id) and the select/delete bar. Nothing is bound.
 */
public class FragmentDownloadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slots must stay unique and below the count of 8 given to mapBindings in the constructor;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.tools, 2);
        sViewsWithIds.put(R.id.check_tools, 3);
        sViewsWithIds.put(R.id.btn_all, 4);
        sViewsWithIds.put(R.id.img_check, 5);
        sViewsWithIds.put(R.id.tips, 6);
        sViewsWithIds.put(R.id.btn_del, 7);
    }
    // views
    @NonNull
    public final LinearLayout btnAll;
    @NonNull
    public final TextView btnDel;
    @NonNull
    public final LinearLayout checkTools;
    @NonNull
    public final ImageView imgCheck;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tips;
    @NonNull
    public final LinearLayout tools;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public FragmentDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: 0 for the root, 1 to 7 for the mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        root.setTag(null);
        // Fields are filled by slot, not in map order: btnAll is slot 4, btnDel 7, recyclerView 1.
        // A view of another type under one of these ids makes its cast throw ClassCastException.
        this.btnAll = (LinearLayout) bindings[4];
        this.btnDel = (TextView) bindings[7];
        this.checkTools = (LinearLayout) bindings[3];
        this.imgCheck = (ImageView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[1];
        this.tips = (TextView) bindings[6];
        this.tools = (LinearLayout) bindings[2];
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
     * No fields are observed, so a field change never triggers a rebind.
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
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null parent supplies layout params; attachToRoot decides whether the root is added
        // to it.
        return DataBindingUtil.<FragmentDownloadBinding>inflate(inflater, R.layout.fragment_download, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's layout_ attributes are dropped; bind() then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_download, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_download passes; any other tag throws a
        // RuntimeException that names it.
        if (!"layout/fragment_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDownloadBinding(bindingComponent, view);
    }
}
