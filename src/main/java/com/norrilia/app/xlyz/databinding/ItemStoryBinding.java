/*
 * Shows a story model in a list row: five TextViews receive the story's detail, mname, name,
 * formatted number and formatted price, and a click on the root RelativeLayout is passed to the
 * story's click method. setStory and setVariable set dirty bit 0x1, while invalidateAll sets bit
 * 0x2, and both request a rebind. executeBindings rewrites all five texts when either bit is set
 * but attaches the click listener only for 0x2. So the listener is installed on the first pass,
 * and later model changes only reread the text. The click handler reads the story field at click
 * time, so it always acts on the model set last.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.Story;

public class ItemStoryBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These three views are found by resource id into slots 6 to 8. executeBindings never
        // writes to them, and the other slots are filled from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_ta_a, 6);
        sViewsWithIds.put(R.id.ll_root, 7);
        sViewsWithIds.put(R.id.img, 8);
    }

    @NonNull
    public final TextView details;
    @NonNull
    public final View icTaA;
    @NonNull
    public final ImageView img;
    @NonNull
    public final RelativeLayout llRoot;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView nameNormal;
    @NonNull
    public final TextView nameTag;
    @Nullable
    private Story mStory;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ItemStoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover indices 0 to 8: the root at 0, the five bound text views at 1 to 5, and
        // the three id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.details = (TextView) bindings[5];
        this.details.setTag(null);
        this.icTaA = (View) bindings[6];
        this.img = (ImageView) bindings[8];
        this.llRoot = (RelativeLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name = (TextView) bindings[3];
        this.name.setTag(null);
        this.nameNormal = (TextView) bindings[1];
        this.nameNormal.setTag(null);
        this.nameTag = (TextView) bindings[2];
        this.nameTag.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after mClickCallback is assigned, because the 0x2 bit it sets makes the first
        // executeBindings pass attach that listener.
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
        if (17 == variableId) {
            setStory((Story) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStory(@Nullable Story Story) {
        this.mStory = Story;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // Example: after the first pass has cleared the flags, setStory leaves them at 0x1. The
        // next pass matches mask 0x3 and resets the texts, but it skips the listener step guarded
        // by 0x2.
        super.requestRebind();
    }

    @Nullable
    public Story getStory() {
        return mStory;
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
        java.lang.String storyFormatNum = null;
        java.lang.String storyName = null;
        java.lang.String storyMname = null;
        java.lang.String storyFormatPrice = null;
        java.lang.String storyDetail = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Story story = mStory;

        if ((dirtyFlags & 0x3L) != 0) {



                // Number and price come from method calls, while name, mname and detail are plain
                // fields. With a null story all five stay null, and the views get null text.
                if (story != null) {
                    // read story.formatNum
                    storyFormatNum = story.getFormatNum();
                    // read story.name
                    storyName = story.name;
                    // read story.mname
                    storyMname = story.mname;
                    // read story.formatPrice
                    storyFormatPrice = story.getFormatPrice();
                    // read story.detail
                    storyDetail = story.detail;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.details, storyDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, storyMname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, storyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameNormal, storyFormatNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTag, storyFormatPrice);
        }
        // Only invalidateAll sets 0x2, so the listener is set on the first pass and again only
        // after a later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mClickCallback);
        }
    }

    /**
     * sourceId and the clicked view are ignored, since this binding registers only one callback.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        Story story = mStory;
        // story != null
        boolean storyJavaLangObjectNull = false;



        // The story was read once into a local, so a concurrent setStory cannot swap it between
        // this null check and the call. A click before any story is set does nothing.
        storyJavaLangObjectNull = (story) != (null);
        if (storyJavaLangObjectNull) {


            story.click();
        }
    }

    @NonNull
    public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemStoryBinding) (DataBindingUtil.<ItemStoryBinding>inflate(inflater, R.layout.item_story, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then passes the root through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.item_story, null, false), bindingComponent);
    }

    @NonNull
    public static ItemStoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag differs, or is null, makes bind throw instead of building this binding
        // over another layout.
        if (!"layout/item_story_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStoryBinding(bindingComponent, view);
    }
}
