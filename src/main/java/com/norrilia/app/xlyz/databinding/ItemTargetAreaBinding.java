/*
 * Shows an area-target model in a list row with three TextViews for the name, story name and tag
 * number. The model's isStory result decides which of the name and story-name views is visible. A
 * click on the root RelativeLayout is passed to the model's click method. setAreaTargetModel and
 * setVariable set dirty bit 0x1, and invalidateAll sets 0x2. executeBindings refreshes texts and
 * visibility when either bit is set, and it attaches the click listener only for 0x2. The dirty
 * flags are read and written only under this object's lock, and the click handler reads the model
 * field when the click happens.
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
import com.norrilia.app.xlyz.model.AreaTargetModel;

public class ItemTargetAreaBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon, inner layout and image are located by resource id into slots 4 to 6, and no
        // binding step writes to them.
        sViewsWithIds.put(R.id.ic_ta_a, 4);
        sViewsWithIds.put(R.id.ll_root, 5);
        sViewsWithIds.put(R.id.img, 6);
    }

    @NonNull
    public final View icTaA;
    @NonNull
    public final ImageView img;
    @NonNull
    public final RelativeLayout llRoot;
    @NonNull
    public final TextView nameNormal;
    @NonNull
    public final TextView nameStory;
    @NonNull
    public final TextView nameTag;
    @Nullable
    private AreaTargetModel mAreaTargetModel;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ItemTargetAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the three bound text views at 1 to 3, and the three
        // id-mapped views at 4 to 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icTaA = (View) bindings[4];
        this.img = (ImageView) bindings[6];
        this.llRoot = (RelativeLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameNormal = (TextView) bindings[1];
        this.nameNormal.setTag(null);
        this.nameStory = (TextView) bindings[2];
        this.nameStory.setTag(null);
        this.nameTag = (TextView) bindings[3];
        this.nameTag.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after mClickCallback exists, because the 0x2 bit it sets makes the first pass
        // attach that listener to the root.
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
        // Only id 4 is accepted, matching the id that setAreaTargetModel notifies with; anything
        // else returns false.
        if (4 == variableId) {
            setAreaTargetModel((AreaTargetModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAreaTargetModel(@Nullable AreaTargetModel AreaTargetModel) {
        this.mAreaTargetModel = AreaTargetModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Example: a new model set after the first pass leaves the flags at 0x1. The texts and
        // visibilities are recomputed, but the click listener is not reassigned.
        super.requestRebind();
    }

    @Nullable
    public AreaTargetModel getAreaTargetModel() {
        return mAreaTargetModel;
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
        java.lang.String areaTargetModelName = null;
        int nameStoryVISIBLEInvisible = 0;
        int nameNormalVISIBLEInvisible = 0;
        java.lang.String areaTargetModelStoryName = null;
        java.lang.String areaTargetModelTagNum = null;
        boolean areaTargetModelIsStory = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AreaTargetModel areaTargetModel = mAreaTargetModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Name is a plain field, while the story name, tag number and story test are
                // method calls. With a null model all three strings stay null and isStory stays
                // false.
                if (areaTargetModel != null) {
                    // read areaTargetModel.name
                    areaTargetModelName = areaTargetModel.name;
                    // read areaTargetModel.storyName()
                    areaTargetModelStoryName = areaTargetModel.storyName();
                    // read areaTargetModel.tagNum()
                    areaTargetModelTagNum = areaTargetModel.tagNum();
                    // read areaTargetModel.isStory()
                    areaTargetModelIsStory = areaTargetModel.isStory();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(areaTargetModelIsStory) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read areaTargetModel.isStory() ? VISIBLE : GONE
            nameStoryVISIBLEInvisible = ((areaTargetModelIsStory) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read areaTargetModel.isStory() ? GONE : VISIBLE
            nameNormalVISIBLEInvisible = (areaTargetModelIsStory) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Only invalidateAll sets 0x2, so the listener is attached on the first pass and again
        // only after a later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameNormal, areaTargetModelName);
            // Text and visibility are both applied in this block, so a view hidden with GONE still
            // receives its current text and is correct when the model flips.
            this.nameNormal.setVisibility(nameNormalVISIBLEInvisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameStory, areaTargetModelStoryName);
            this.nameStory.setVisibility(nameStoryVISIBLEInvisible);
            // The tag-number view has no visibility binding, so it stays in whatever state the
            // layout gives it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTag, areaTargetModelTagNum);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // areaTargetModel != null
        boolean areaTargetModelJavaLangObjectNull = false;
        AreaTargetModel areaTargetModel = mAreaTargetModel;



        // The model is read once into a local, so the null check and the click call act on the
        // same object. A click with no model set does nothing.
        areaTargetModelJavaLangObjectNull = (areaTargetModel) != (null);
        if (areaTargetModelJavaLangObjectNull) {


            areaTargetModel.click();
        }
    }

    @NonNull
    public static ItemTargetAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemTargetAreaBinding) (DataBindingUtil.<ItemTargetAreaBinding>inflate(inflater, R.layout.item_target_area, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemTargetAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_target_area, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTargetAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTargetAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a different or null tag makes bind throw a RuntimeException instead of
        // returning a binding.
        if (!"layout/item_target_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTargetAreaBinding(bindingComponent, view);
    }
}
