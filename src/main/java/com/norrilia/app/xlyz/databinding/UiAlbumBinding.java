/*
 * Wraps an inflated ui_album view whose layout declares no variables or expressions. The
 * constructor registers the binding on the root and requests one pass, and hasPendingBindings
 * reports true until that pass has run. The one-argument and two-argument inflate paths and both
 * bind overloads reach the constructor through the tag check in bind.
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

import com.norrilia.app.xlyz.R;

/**
 * Binding for ui_album. AlbumUI sets the layout itself and reaches its views through Kotlin
 * synthetic properties, so this class only maps the root.
 */
public class UiAlbumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public UiAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The returned array is dropped because the one bound view is the root, which the
        // constructor already holds.
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Clearing the root's plain tag means a later bind call on the same view fails the tag
        // check below.
        root.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from its initial -1 to 0x1; the requested pass then resets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }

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
    public static UiAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form takes one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UiAlbumBinding>inflate(inflater, R.layout.ui_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so the layout parameters on its root are not
        // applied.
        return bind(inflater.inflate(R.layout.ui_album, null, false), bindingComponent);
    }

    @NonNull
    public static UiAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view from another layout, or one already bound, and throws RuntimeException
        // showing the tag it found.
        if (!"layout/ui_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiAlbumBinding(bindingComponent, view);
    }
}
