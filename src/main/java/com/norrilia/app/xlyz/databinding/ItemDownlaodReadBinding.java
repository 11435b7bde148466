/*
 * Binds a DownloadReadModel to a list row. Name, location and desc fill three text views, and an
 * icon is shown by checkMode and drawn checked or normal by isChecked. Clicking the row calls
 * clickItem on the model. setRead and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits under the lock and writes the model's
 * values to the views. recyclerView and timeout are exposed but get no values from this class.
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
import com.norrilia.app.xlyz.model.DownloadReadModel;

public class ItemDownlaodReadBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // recyclerView and timeout are looked up by id only and sit at indices 5 and 6 of the
        // bindings array. Their tags are left alone in the constructor, and executeBindings never
        // touches them.
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.timeout, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView detail;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView timeout;
    // variables
    @Nullable
    private DownloadReadModel mRead;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    // runtime
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDownlaodReadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 7 views. Indices 0 to 4 are the views the layout marks for binding,
        // and 5 and 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.detail = (android.widget.TextView) bindings[4];
        // A bound view's tag is cleared after mapping so the layout's marker does not remain on
        // it.
        this.detail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // mboundView3 is private and receives desc. It has no public field, unlike detail and
        // name.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.timeout = (android.widget.TextView) bindings[6];
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // invalidateAll overwrites the all-ones starting flags with 0x2 and requests the first
        // pass. This attaches the row listener and shows defaults even before setRead is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit and the only one that sets the click listener.
                // Assigning rather than ORing loses nothing, since 0x2 alone passes the 0x3 test
                // for model values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true between any setRead or invalidateAll and the executeBindings pass that
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the read variable. Other ids return false and change nothing, and a
        // non-DownloadReadModel value throws ClassCastException at the cast.
        if (13 == variableId) {
            setRead((DownloadReadModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRead(@Nullable DownloadReadModel Read) {
        this.mRead = Read;
        synchronized(this) {
            // Bit 0x1 marks a new model. ORing keeps a pending 0x2, so a setRead right after
            // construction still attaches the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding that variable 13 changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public DownloadReadModel getRead() {
        return mRead;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setRead arriving during this
            // pass sets a new bit and schedules another pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int readCheckModeVisibility = 0;
        java.lang.String readLocationSuccess = null;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal = null;
        // mRead is read once so all five values come from one model, even if setRead replaces it
        // meanwhile.
        com.norrilia.app.xlyz.model.DownloadReadModel read = mRead;
        boolean readCheckMode = false;
        java.lang.String readDesc = null;
        boolean readIsChecked = false;
        java.lang.String readLocation = null;
        java.lang.String readName = null;

        // 0x3 joins the model bit and the full bit. For example, a setRead alone gives 0x1 and
        // still refreshes every text and the icon.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults hold: all three texts are null, the icon is GONE,
                // and the normal drawable is used.
                if (read != null) {
                    // read
                    readLocation = read.location;
                    readCheckMode = read.checkMode;
                    readDesc = read.desc;
                    readIsChecked = read.isChecked;
                    readName = read.name;
                }


                // read read.location
                readLocationSuccess = readLocation;
                // read read.checkMode ? View.VISIBLE : View.GONE
                readCheckModeVisibility = readCheckMode ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(readCheckMode) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(readIsChecked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read read.isChecked ? @drawable/ic_pay_checked : @drawable/ic_pay_normal
                mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal = readIsChecked ? getDrawableFromResource(mboundView1, R.drawable.ic_pay_checked) : getDrawableFromResource(mboundView1, R.drawable.ic_pay_normal);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.detail, readLocationSuccess);
            // The drawable was loaded through mboundView1, so that view's resources resolve
            // ic_pay_checked or ic_pay_normal.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal);
            this.mboundView1.setVisibility(readCheckModeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, readDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, readName);
        }
        // Only invalidateAll sets 0x2. A setRead on its own (flags 0x1) skips this and leaves the
        // existing listener in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // read
        com.norrilia.app.xlyz.model.DownloadReadModel read = mRead;
        // read != null
        boolean readJavaLangObjectNull = false;
        // read != null
        readJavaLangObjectNull = (read) != (null);
        // The null check and clickItem use the same local reference. sourceId is ignored because
        // mCallback18 is the only callback here.
        if (readJavaLangObjectNull) {
            read.clickItem();
        }
    }
    @NonNull
    public static ItemDownlaodReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_downlaod_read under root, attaching it only when
        // attachToRoot is true, and returns its binding.
        return (ItemDownlaodReadBinding)DataBindingUtil.<ItemDownlaodReadBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_downlaod_read, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDownlaodReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout_ attributes are not applied. The
        // view is then checked and bound by bind.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_downlaod_read, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDownlaodReadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodReadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for the item_downlaod_read layout is accepted. Anything else throws a
        // RuntimeException that includes the tag found.
        if (!"layout/item_downlaod_read_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDownlaodReadBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (the super call passes 0), so changes inside a
        // DownloadReadModel never trigger a rebind here; only setRead does.
        return false;
    }
}
