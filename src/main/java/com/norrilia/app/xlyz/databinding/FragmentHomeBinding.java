/*
 * Wraps the fragment_home layout as twelve typed view references, among them a scroll container, a
 * pager with its line indicator, four FrameLayout tiles, a RecyclerView, the top bar views and a
 * search TextView; nothing is bound to them. The static map sends each view id to a slot from 1 to
 * 12, mapBindings fills the slots from the inflated tree, and the constructor casts each slot into
 * its field. One dirty bit only records whether a pass is pending.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;
import gmail.refinewang.view.ChildViewPager;
import gmail.refinewang.view.RecyclerViewScrollView;

import com.norrilia.app.xlyz.R;

/**
 * Binding for fragment_home: ad pager, the four nearby tiles (child 0 image, child 1 text), the
 * destination grid and the top bar. HomeFragment fills them; nothing is bound.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 12 with no gaps or repeats and must stay below the count of 13 passed to
        // mapBindings; slot 0 is the root.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.vpager, 2);
        sViewsWithIds.put(R.id.indircator, 3);
        sViewsWithIds.put(R.id.t4_a1, 4);
        sViewsWithIds.put(R.id.t4_a2, 5);
        sViewsWithIds.put(R.id.t4_b1, 6);
        sViewsWithIds.put(R.id.t4_b2, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.bar_top, 9);
        sViewsWithIds.put(R.id.rl_top, 10);
        sViewsWithIds.put(R.id.tv_search, 11);
        sViewsWithIds.put(R.id.btn_qr, 12);
    }
    // views
    @NonNull
    public final View barTop;
    @NonNull
    public final ImageView btnQr;
    @NonNull
    public final LinePageIndicator indircator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerViewScrollView scrollView;
    @NonNull
    public final FrameLayout t4A1;
    @NonNull
    public final FrameLayout t4A2;
    @NonNull
    public final FrameLayout t4B1;
    @NonNull
    public final FrameLayout t4B2;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final ChildViewPager vpager;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: 0 for the root, 1 to 12 for the mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        root.setTag(null);
        // barTop is cast to plain View, so any view type under bar_top fits; each other cast
        // throws ClassCastException if the layout holds a different type under that id.
        this.barTop = (View) bindings[9];
        this.btnQr = (ImageView) bindings[12];
        this.indircator = (LinePageIndicator) bindings[3];
        this.recyclerView = (RecyclerView) bindings[8];
        this.rlTop = (RelativeLayout) bindings[10];
        this.scrollView = (RecyclerViewScrollView) bindings[1];
        // The four tiles are slots 4 to 7 in the order t4_a1, t4_a2, t4_b1, t4_b2.
        this.t4A1 = (FrameLayout) bindings[4];
        this.t4A2 = (FrameLayout) bindings[5];
        this.t4B1 = (FrameLayout) bindings[6];
        this.t4B2 = (FrameLayout) bindings[7];
        this.tvSearch = (TextView) bindings[11];
        this.vpager = (ChildViewPager) bindings[2];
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
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null parent supplies layout params; attachToRoot decides whether the root is added
        // to it.
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the root's layout_ attributes are dropped; bind() then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_home passes; any other tag throws a RuntimeException
        // naming it.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
