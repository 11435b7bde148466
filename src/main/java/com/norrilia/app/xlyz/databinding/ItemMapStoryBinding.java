/*
 * Binds the item_map_story layout to a BigMapSsdest so that its name field is shown in the name
 * TextView. Eight views are collected. The CardView root and the name view come through binding
 * tags. Six more come through the resource ids listed in sViewsWithIds and are exposed as public
 * fields for callers to fill themselves. setStory stores the object and flags bit 0x1; the data
 * binding runtime then runs executeBindings, which copies story.name into the text on a new story
 * or a full refresh. Dirty flags are read and written under a lock on the binding.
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

import com.norrilia.app.xlyz.model.BigMapSsdest;

public class ItemMapStoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to its slot in the bindings array, so rl lands at index 2 and desc
        // at index 7. Slots 0 and 1 are left for the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.rl, 2);
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.ic_ta_a, 3);
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.ll_root, 4);
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.img, 5);
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.name_tag, 6);
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.desc, 7);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView desc;
    @NonNull
    public final android.view.View icTaA;
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    public final android.widget.RelativeLayout llRoot;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView nameTag;
    @NonNull
    public final android.widget.RelativeLayout rl;
    // variables
    @Nullable
    private BigMapSsdest mStory;

    /**
     * Bit 0x1 is a new story and bit 0x2 is a full refresh. The all-ones start value is narrowed
     * to 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMapStoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 matches slots 0 through 7: the two tagged views plus the six ids mapped
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        // Only cardView and name, which were found by binding tag, have that tag cleared; the
        // views located by id keep their tags.
        this.cardView.setTag(null);
        this.desc = (android.widget.TextView) bindings[7];
        this.icTaA = (android.view.View) bindings[3];
        this.img = (android.widget.ImageView) bindings[5];
        this.llRoot = (android.widget.RelativeLayout) bindings[4];
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.nameTag = (android.widget.TextView) bindings[6];
        this.rl = (android.widget.RelativeLayout) bindings[2];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone suffices, because executeBindings tests the mask 0x3, so a full
                // refresh rewrites the name as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is handled; for any other id nothing changes and false is returned.
        if (17 == variableId) {
            setStory((BigMapSsdest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStory(@Nullable BigMapSsdest Story) {
        this.mStory = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 17, then schedules executeBindings for later instead of
        // running it here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public BigMapSsdest getStory() {
        return mStory;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setStory during binding re-sets bit 0x1 for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storyName = null;
        BigMapSsdest story = mStory;

        // Example: after setStory, flags 0x1 & 0x3 = 0x1, so story.name is read. A null story
        // leaves storyName null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (story != null) {
                    // read story.name
                    storyName = story.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The name field is read directly, not through a getter, and passed as it is. Null
            // reaches setText when there is no story or its name is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, storyName);
        }
    }

    @NonNull
    public static ItemMapStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMapStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMapStoryBinding)DataBindingUtil.<ItemMapStoryBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_map_story, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMapStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMapStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false yields a detached root, which bind
        // then validates.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_map_story, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMapStoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMapStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged layout/item_map_story_0 with a RuntimeException that
        // includes the tag found.
        if (!"layout/item_map_story_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMapStoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}
