/*
 * Gives typed access to the views of the ui_scenic_spot_info layout and binds no data. The
 * constructor fetches each id'd view from the array filled by mapBindings and stores it in a
 * public final field. The flag methods keep the usual binding contract, but executeBindings writes
 * to no view. Instances are obtained through the static inflate and bind helpers, which check the
 * root view's tag.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrilia.app.xlyz.R;

public class UiScenicSpotInfoBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot from 1 to 12; slot 0 is the root, which mapBindings finds by
        // its tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.banne_img, 3);
        sViewsWithIds.put(R.id.proposal_playtime, 4);
        sViewsWithIds.put(R.id.admission_ticket, 5);
        sViewsWithIds.put(R.id.business_time, 6);
        sViewsWithIds.put(R.id.traffic_info, 7);
        sViewsWithIds.put(R.id.scenic_spot, 8);
        sViewsWithIds.put(R.id.tips, 9);
        sViewsWithIds.put(R.id.bar_top, 10);
        sViewsWithIds.put(R.id.rl_top, 11);
        sViewsWithIds.put(R.id.title_template, 12);
    }
    // views
    @NonNull
    public final gmail.refinewang.view.TemplateSsView admissionTicket;
    @NonNull
    public final android.widget.ImageView banneImg;
    @NonNull
    public final android.view.View barTop;
    @NonNull
    public final gmail.refinewang.view.TemplateSsView businessTime;
    @NonNull
    public final android.widget.LinearLayout ll;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final gmail.refinewang.view.TemplateSsView proposalPlaytime;
    @NonNull
    public final android.widget.RelativeLayout rlTop;
    @NonNull
    public final gmail.refinewang.view.TemplateSsView scenicSpot;
    @NonNull
    public final gmail.refinewang.view.RecyclerViewScrollView scrollView;
    @NonNull
    public final gmail.refinewang.view.TemplateSsView tips;
    @NonNull
    public final gmail.refinewang.view.TemplateTitle titleTemplate;
    @NonNull
    public final gmail.refinewang.view.TemplateSsView trafficInfo;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observed fields to super, then reads the views out of the slot array.
     */
    public UiScenicSpotInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots cover the root plus the 12 views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.admissionTicket = (gmail.refinewang.view.TemplateSsView) bindings[5];
        this.banneImg = (android.widget.ImageView) bindings[3];
        this.barTop = (android.view.View) bindings[10];
        this.businessTime = (gmail.refinewang.view.TemplateSsView) bindings[6];
        this.ll = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has located it.
        this.mboundView0.setTag(null);
        this.proposalPlaytime = (gmail.refinewang.view.TemplateSsView) bindings[4];
        this.rlTop = (android.widget.RelativeLayout) bindings[11];
        this.scenicSpot = (gmail.refinewang.view.TemplateSsView) bindings[8];
        this.scrollView = (gmail.refinewang.view.RecyclerViewScrollView) bindings[1];
        this.tips = (gmail.refinewang.view.TemplateSsView) bindings[9];
        this.titleTemplate = (gmail.refinewang.view.TemplateTitle) bindings[12];
        this.trafficInfo = (gmail.refinewang.view.TemplateSsView) bindings[7];
        setRootTag(root);
        // Leaves one pending pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable needs its own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the pending pass has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bits under the lock; the views are left for the code that holds
        // the binding to fill.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static UiScenicSpotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overloads below differ only in the component
        // they use and in whether a parent is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ui_scenic_spot_info into root, optionally attaches it, and
        // returns the binding for that layout.
        return (UiScenicSpotInfoBinding)android.databinding.DataBindingUtil.<UiScenicSpotInfoBinding>inflate(inflater, R.layout.ui_scenic_spot_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UiScenicSpotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params that depend on a parent are not applied before
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.ui_scenic_spot_info, null, false), bindingComponent);
    }
    @NonNull
    public static UiScenicSpotInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag makes bind throw a RuntimeException that
        // names the tag it found.
        if (!"layout/ui_scenic_spot_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiScenicSpotInfoBinding(bindingComponent, view);
    }
}
