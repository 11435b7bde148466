/*
 * Binds the item_home_more layout to a HomeModel so that a click on the inner LinearLayout calls
 * click() on whichever model is set at that moment. The constructor collects the two tagged views
 * through mapBindings, creates one click callback with source id 1, and marks everything dirty.
 * The data binding runtime then runs executeBindings, which attaches that callback. setHomeModel
 * only stores the model and requests a rebind, because the click handler reads mHomeModel when the
 * click happens rather than copying it into a view. Dirty-flag reads and writes are guarded by
 * synchronizing on the binding.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrilia.app.xlyz.model.HomeModel;

public class ItemHomeMoreBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout moreLayout;
    // variables
    @Nullable
    private HomeModel mHomeModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;

    /**
     * Bit 0x1 marks a new HomeModel and bit 0x2 marks a full refresh. The all-ones start value is
     * narrowed to 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHomeMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of size 2 with views indexed by their binding tags: index 0 is the root
        // LinearLayout and index 1 is the inner one. No views are looked up by id because
        // sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags frees each view's tag slot. setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.rootLayout.setTag(null);
        this.moreLayout = (android.widget.LinearLayout) bindings[1];
        this.moreLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which makes executeBindings re-attach the click listener.
                // Nothing in the views depends on the model's contents, so the 0x1 bit is not
                // needed here.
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
        // Any id other than 8 is ignored and reported as false, so the caller can tell that the
        // variable does not belong to this layout.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under id 8, then schedules a rebind; executeBindings runs later
        // rather than inside this call.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeModel homeModel = mHomeModel;

        // Only a full refresh re-attaches the listener; a model change alone (flags 0x1) leaves
        // the view untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.moreLayout.setOnClickListener(onClickCallback);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // homeModel
        HomeModel homeModel = mHomeModel;
        // homeModel != null
        boolean homeModelJavaLangObjectNull = false;



        // The model is read once into a local, so a concurrent setHomeModel cannot change it
        // between the check and the call. With no model set, the click does nothing.
        homeModelJavaLangObjectNull = (homeModel) != (null);
        if (homeModelJavaLangObjectNull) {



            homeModel.click();
        }
    }

    @NonNull
    public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_home_more, adds it to root when attachToRoot is true, and
        // returns the binding for it.
        return (ItemHomeMoreBinding)DataBindingUtil.<ItemHomeMoreBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_home_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes through bind so the root's layout
        // tag is still checked.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_home_more, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHomeMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_home_more_0; any other view, including one with
        // no tag, fails with a RuntimeException that names the tag found.
        if (!"layout/item_home_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeMoreBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): homeModel
        flag 1 (0x2L): null
    flag mapping end*/
}
