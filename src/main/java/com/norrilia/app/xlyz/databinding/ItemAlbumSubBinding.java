/*
 * Binds an AlbumItemModel's name into the item_album_sub row and routes a click on the row's root
 * to that model's click(). setAlbumItem stores the model and sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under a lock, rebinds the name when
 * either bit is set, and attaches the root listener only for 0x2. The static inflate and bind
 * methods create instances and check the root view's tag.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norrilia.app.xlyz.R;

public class ItemAlbumSubBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // info has an id but no binding expression, so it is found by id into slot 2 and its tag
        // is left in place.
        sViewsWithIds.put(R.id.info, 2);
    }
    
    public final android.widget.ImageView info;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView name;
    
    public ItemAlbumSubBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 is name (found by its binding tag), 2 is info (found by
        // id).
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.info = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2 alone. This attaches the listener and
                // also binds the name, because the 0x3 mask covers bit 0x2.
                mDirtyFlags = 0x2l;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is albumItem. Any other id is refused by returning false.
        if (3 == variableId) {
            setAlbumItem((com.norrilia.app.xlyz.model.AlbumItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setAlbumItem(@Nullable com.norrilia.app.xlyz.model.AlbumItemModel AlbumItem) {
        this.mAlbumItem = AlbumItem;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending 0x2 is kept.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public @Nullable com.norrilia.app.xlyz.model.AlbumItemModel getAlbumItem() {
        return mAlbumItem;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear in one locked step, so that a concurrent setAlbumItem schedules a
            // new pass and is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String albumItemName = null;
        // Read once so that this pass uses a single model.
        com.norrilia.app.xlyz.model.AlbumItemModel albumItem = mAlbumItem;
    
                if ((dirtyFlags & 0x3l) != 0) {
        
                        // With a null albumItem the name stays null and the text view is given
                        // null.
                        if (albumItem != null) {
                            // read albumItem.name
                            albumItemName = albumItem.name;
                        }
                }
        // batch finished
        if ((dirtyFlags & 0x2l) != 0) {
        
            // The listener needs no model value, so it is attached only on the invalidateAll pass.
            this.mboundView0.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x3l) != 0) {
        
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, albumItemName);
        }
    }
    // callback impls
    // 1 callback
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // albumItem != null
        boolean albumItemJavaLangObjectNull = false;
        // albumItem
        com.norrilia.app.xlyz.model.AlbumItemModel albumItem = mAlbumItem;
    
    
        // The model is read when the click happens, and with no model set the click does nothing.
        albumItemJavaLangObjectNull = (albumItem) != (null);
        if (albumItemJavaLangObjectNull) {
            albumItem.click();
        }
    }
    @NonNull
    public static ItemAlbumSubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumSubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAlbumSubBinding)DataBindingUtil.<ItemAlbumSubBinding>inflate(inflater, R.layout.item_album_sub, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAlbumSubBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumSubBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_album_sub, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAlbumSubBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumSubBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/item_album_sub_0" is accepted. Any other tag throws a
        // RuntimeException.
        if (!"layout/item_album_sub_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAlbumSubBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1l): albumItem
        flag 1 (0x2l): null
    flag mapping end*/
    
    @Nullable
    private com.norrilia.app.xlyz.model.AlbumItemModel mAlbumItem;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Created once in the constructor, and attached to the root whenever bit 0x2 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
}
