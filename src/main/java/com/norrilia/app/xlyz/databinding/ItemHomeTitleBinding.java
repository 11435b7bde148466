/*
 * Binds the item_home_title layout to a HomeModel by writing the model's name into the title
 * TextView. The constructor maps the root LinearLayout and the title view from their binding tags
 * and requests a full refresh. setHomeModel stores the model and flags bit 0x1. The data binding
 * runtime then runs executeBindings, which reads getName() and sets the text whenever the model
 * bit or the full-refresh bit 0x2 is set. Dirty flags are guarded by synchronizing on the binding.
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

import com.norrilia.app.xlyz.model.HomeModel;

public class ItemHomeTitleBinding extends ViewDataBinding {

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
    public final android.widget.TextView title;
    // variables
    @Nullable
    private HomeModel mHomeModel;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with just 0x2, the
     * full-refresh bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHomeTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array of size 2: index 0 is the root LinearLayout and index 1 is the title. Both were
        // found by binding tag, which is why both tags are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because executeBindings tests the mask 0x3, so a full
                // refresh also re-reads the name.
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
        // Only id 8 is accepted; any other id returns false and leaves the binding unchanged.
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
        notifyPropertyChanged(8);
        // The rebind is scheduled rather than run here, so several setter calls before the next
        // frame collapse into one executeBindings pass.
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
            // Copying and then zeroing under the lock means a setHomeModel during binding leaves
            // its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeModelName = null;
        HomeModel homeModel = mHomeModel;

        // Mask 0x3 matches a new model (0x1) or a full refresh (0x2). For example, flags 0x1 from
        // setHomeModel give 0x1 & 0x3 = 0x1, so the name is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, homeModelName stays null, and null is what reaches setText.
                if (homeModel != null) {
                    // read homeModel.name
                    homeModelName = homeModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter compares the value with the current text before setting it,
            // rather than calling setText on the view directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, homeModelName);
        }
    }

    @NonNull
    public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHomeTitleBinding)DataBindingUtil.<ItemHomeTitleBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_home_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root tag in bind.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_home_title, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHomeTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not layout/item_home_title_0 is rejected with a RuntimeException
        // that names the tag it found.
        if (!"layout/item_home_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): homeModel
        flag 1 (0x2L): null
    flag mapping end*/
}
