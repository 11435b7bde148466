/*
 * Gives typed access to the views of the ui_scenic_spot layout and binds no data. The constructor
 * finds each view once by id and stores it in a public final field. The dirty-flag methods keep
 * the same contract as other bindings, but executeBindings only clears the flags. Instances come
 * from the static inflate and bind helpers, which check the root view's tag.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrilia.app.xlyz.R;

public class UiScenicSpotBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 17 in the bindings array; slot 0 is the root, which
     * mapBindings finds by its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_template, 1);
        sViewsWithIds.put(R.id.vpager, 2);
        sViewsWithIds.put(R.id.indircator, 3);
        sViewsWithIds.put(R.id.explan_content_number, 4);
        sViewsWithIds.put(R.id.weather_img, 5);
        sViewsWithIds.put(R.id.weather_temp, 6);
        sViewsWithIds.put(R.id.weather_date, 7);
        sViewsWithIds.put(R.id.btn_info, 8);
        sViewsWithIds.put(R.id.line_info, 9);
        sViewsWithIds.put(R.id.btn_map, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
        sViewsWithIds.put(R.id.rl_main_rg, 12);
        sViewsWithIds.put(R.id.main_rg, 13);
        sViewsWithIds.put(R.id.r_1, 14);
        sViewsWithIds.put(R.id.r_2, 15);
        sViewsWithIds.put(R.id.r_4, 16);
        sViewsWithIds.put(R.id.r_5, 17);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout btnInfo;
    @NonNull
    public final android.widget.LinearLayout btnMap;
    @NonNull
    public final android.widget.TextView explanContentNumber;
    @NonNull
    public final com.viewpagerindicator.LinePageIndicator indircator;
    @NonNull
    public final android.view.View lineInfo;
    @NonNull
    public final android.widget.LinearLayout mainRg;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RadioButton r1;
    @NonNull
    public final android.widget.TextView r2;
    @NonNull
    public final android.widget.TextView r4;
    @NonNull
    public final android.widget.TextView r5;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rlMainRg;
    @NonNull
    public final gmail.refinewang.view.TemplateTitle titleTemplate;
    @NonNull
    public final gmail.refinewang.view.ChildViewPager vpager;
    @NonNull
    public final android.widget.TextView weatherDate;
    @NonNull
    public final android.widget.ImageView weatherImg;
    @NonNull
    public final android.widget.TextView weatherTemp;

    /**
     * Starts with every bit set; the constructor's invalidateAll then reduces it to 0x1, so one
     * empty pass is still pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observed fields to super and pulls each view out of the slot array filled by
     * mapBindings.
     */
    public UiScenicSpotBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots cover the root plus the 17 views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnInfo = (android.widget.LinearLayout) bindings[8];
        this.btnMap = (android.widget.LinearLayout) bindings[10];
        this.explanContentNumber = (android.widget.TextView) bindings[4];
        this.indircator = (com.viewpagerindicator.LinePageIndicator) bindings[3];
        this.lineInfo = (android.view.View) bindings[9];
        this.mainRg = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been located.
        this.mboundView0.setTag(null);
        this.r1 = (android.widget.RadioButton) bindings[14];
        this.r2 = (android.widget.TextView) bindings[15];
        this.r4 = (android.widget.TextView) bindings[16];
        this.r5 = (android.widget.TextView) bindings[17];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[11];
        this.rlMainRg = (android.widget.RelativeLayout) bindings[12];
        this.titleTemplate = (gmail.refinewang.view.TemplateTitle) bindings[1];
        this.vpager = (gmail.refinewang.view.ChildViewPager) bindings[2];
        this.weatherDate = (android.widget.TextView) bindings[7];
        this.weatherImg = (android.widget.ImageView) bindings[5];
        this.weatherTemp = (android.widget.TextView) bindings[6];
        // Stores this binding on the root so that DataBindingUtil can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only until the one pending pass has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id, because the layout declares no variables.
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
        // Only clears the dirty bits under the lock. No view is written, and all view setup is
        // left to the code that holds the binding.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static UiScenicSpotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overloads below differ only in the component
        // they use and in whether a parent is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ui_scenic_spot into root, optionally attaches it, and returns
        // the binding for that layout.
        return (UiScenicSpotBinding)android.databinding.DataBindingUtil.<UiScenicSpotBinding>inflate(inflater, R.layout.ui_scenic_spot, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UiScenicSpotBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params that depend on a parent are not applied before
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.ui_scenic_spot, null, false), bindingComponent);
    }
    @NonNull
    public static UiScenicSpotBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiScenicSpotBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag makes bind throw a RuntimeException that
        // names the tag it found.
        if (!"layout/ui_scenic_spot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiScenicSpotBinding(bindingComponent, view);
    }
}
