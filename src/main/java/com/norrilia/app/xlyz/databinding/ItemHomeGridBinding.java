/*
 * Binds a HomeModel to a grid cell. getName fills nameNormal, storyName fills nameStory, and a
 * click on the inner RelativeLayout calls click on the model. setHomeModel and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * lock, then writes the texts and, on a full pass, attaches the listener. img is exposed for
 * callers but receives nothing from this class.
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

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.HomeModel;

public class ItemHomeGridBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // img is only found by id, at index 4 of the bindings array, so the constructor neither
        // clears its tag nor binds it.
        sViewsWithIds.put(R.id.img, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.TextView nameNormal;
    @NonNull
    public final android.widget.TextView nameStory;
    // variables
    @Nullable
    private HomeModel mHomeModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    // runtime
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHomeGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 5 slots. Indices 0 to 3 are marked for binding by the layout, and
        // index 4 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.img = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags of bound views are cleared once they are mapped, so the layout's marker does not
        // linger.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameNormal = (android.widget.TextView) bindings[2];
        this.nameNormal.setTag(null);
        this.nameStory = (android.widget.TextView) bindings[3];
        this.nameStory.setTag(null);
        // Records this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback29 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x2 through invalidateAll. The first pass then
        // attaches the click listener and sets both texts, to null if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit and the only one that sets the listener on
                // mboundView1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work pending whenever any flag bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the homeModel variable. Any other id returns false, and a wrong type
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setHomeModel((HomeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeModel(@Nullable HomeModel HomeModel) {
        this.mHomeModel = HomeModel;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced. ORing keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding that variable 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing inside the lock lets a setHomeModel that runs during this
            // pass set a new bit and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so both names come from the same instance.
        com.norrilia.app.xlyz.model.HomeModel homeModel = mHomeModel;
        java.lang.String homeModelStoryName = null;
        java.lang.String homeModelName = null;

        // 0x3 catches either a new model (0x1) or a full rebind (0x2). For example, the first pass
        // after construction plus one setHomeModel sees 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both names stay null and both text views are set to null.
                // storyName and getName are only called on a non-null model.
                if (homeModel != null) {
                    // read homeModel.storyName()
                    homeModelStoryName = homeModel.storyName();
                    // read homeModel.getName()
                    homeModelName = homeModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameNormal, homeModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameStory, homeModelStoryName);
        }
        // Only invalidateAll sets 0x2. A later setHomeModel (flags 0x1) updates the texts but
        // skips this, keeping the listener already attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback29);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // homeModel
        com.norrilia.app.xlyz.model.HomeModel homeModel = mHomeModel;
        // homeModel != null
        boolean homeModelJavaLangObjectNull = false;
        // homeModel != null
        homeModelJavaLangObjectNull = (homeModel) != (null);
        // The null check and click share one local reference. sourceId is ignored because
        // mCallback29 is the only callback.
        if (homeModelJavaLangObjectNull) {
            homeModel.click();
        }
    }
    @NonNull
    public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_home_grid under root, attaching it only if attachToRoot is
        // true, and returns the matching binding.
        return (ItemHomeGridBinding)DataBindingUtil.<ItemHomeGridBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_home_grid, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes are not applied, then passes
        // the view through bind's tag check.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_home_grid, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHomeGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeGridBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of the item_home_grid layout. Otherwise a RuntimeException
        // reports the tag that was found.
        if (!"layout/item_home_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeGridBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so HomeModel changes never reach here; only
        // setHomeModel or invalidateAll trigger a rebind.
        return false;
    }
}
