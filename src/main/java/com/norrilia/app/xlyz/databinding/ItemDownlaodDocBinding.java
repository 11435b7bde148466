/*
 * Binds a DownloadDocModel to a list row: its name and location fill two text views, and an icon
 * is shown or hidden by checkMode and drawn checked or normal by isChecked. A click on the row
 * calls clickItem on the model. setDoc and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes the
 * values into the views. The constructor, reached through inflate or bind, maps the views from the
 * layout and schedules the first pass.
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
import com.norrilia.app.xlyz.model.DownloadDocModel;

public class ItemDownlaodDocBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // timeout is only looked up by id and never bound. It lands at index 4 of the bindings
        // array, which is why the constructor does not clear its tag.
        sViewsWithIds.put(R.id.timeout, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView detail;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView timeout;
    // variables
    @Nullable
    private DownloadDocModel mDoc;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // runtime
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDownlaodDocBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 5 views. Indices 0 to 3 are the views the layout marks for
        // binding, and index 4 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.detail = (android.widget.TextView) bindings[3];
        // Each bound view's tag is cleared once it has been mapped, so the layout's marker does
        // not stay on the view.
        this.detail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.timeout = (android.widget.TextView) bindings[4];
        // setRootTag records this binding on the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones starting flags with 0x2 and requests the first pass.
        // That way the listener is attached and the views get default values even if setDoc is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 means rebind everything, and it is the only bit that attaches the click
                // listener. Plain assignment is enough because 0x2 already passes the 0x3 test
                // that refreshes the model values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setDoc or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the doc variable. Any other id changes nothing and returns false, and a
        // value of another type fails the cast with ClassCastException.
        if (7 == variableId) {
            setDoc((DownloadDocModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDoc(@Nullable DownloadDocModel Doc) {
        this.mDoc = Doc;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. It is ORed in so a pending 0x2 from
            // invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that variable 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public DownloadDocModel getDoc() {
        return mDoc;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setDoc arriving while this
            // method runs sets a fresh bit and causes another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int docCheckModeVisibility = 0;
        java.lang.String docLocationSuccess = null;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal = null;
        // mDoc is read once, so every value below comes from the same model even if setDoc swaps
        // it meanwhile.
        com.norrilia.app.xlyz.model.DownloadDocModel doc = mDoc;
        boolean docCheckMode = false;
        boolean docIsChecked = false;
        java.lang.String docLocation = null;
        java.lang.String docName = null;

        // 0x3 covers both the model bit and the full bit. For example, after the constructor and
        // one setDoc the flags are 0x2|0x1 = 0x3, so all values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stand: null texts, an icon set to GONE, and the
                // ic_pay_normal drawable.
                if (doc != null) {
                    // read
                    docCheckMode = doc.checkMode;
                    docIsChecked = doc.isChecked;
                    docLocation = doc.location;
                    docName = doc.name;
                }


                // read doc.location
                docLocationSuccess = docLocation;
            if((dirtyFlags & 0x3L) != 0) {
                if(docIsChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(docCheckMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read doc.isChecked ? @drawable/ic_pay_checked : @drawable/ic_pay_normal
                mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal = docIsChecked ? getDrawableFromResource(mboundView1, R.drawable.ic_pay_checked) : getDrawableFromResource(mboundView1, R.drawable.ic_pay_normal);
                // read doc.checkMode ? View.VISIBLE : View.GONE
                docCheckModeVisibility = docCheckMode ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.detail, docLocationSuccess);
            // The drawable was resolved through mboundView1, so it is loaded with that view's
            // resources.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1AndroidDrawableIcPayCheckedMboundView1AndroidDrawableIcPayNormal);
            this.mboundView1.setVisibility(docCheckModeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, docName);
        }
        // Only invalidateAll sets 0x2. A later setDoc leaves flags at 0x1, which updates the texts
        // and icon here but skips re-setting the listener, since mCallback1 stays attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // doc
        com.norrilia.app.xlyz.model.DownloadDocModel doc = mDoc;
        // doc != null
        boolean docJavaLangObjectNull = false;
        // doc != null
        docJavaLangObjectNull = (doc) != (null);
        // The local copy keeps the null check and the call on one reference. sourceId is not
        // consulted because mCallback1 is the only callback.
        if (docJavaLangObjectNull) {
            doc.clickItem();
        }
    }
    @NonNull
    public static ItemDownlaodDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_downlaod_doc under root, attaching it only if attachToRoot
        // is set, and returns the binding created for that layout.
        return (ItemDownlaodDocBinding)DataBindingUtil.<ItemDownlaodDocBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_downlaod_doc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDownlaodDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then routes
        // the view through the tag check in bind.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_downlaod_doc, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDownlaodDocBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDownlaodDocBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name the item_downlaod_doc layout. A view from any other layout
        // throws a RuntimeException showing the tag it found.
        if (!"layout/item_downlaod_doc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDownlaodDocBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so nothing reaches here to trigger a
        // rebind; only setDoc and invalidateAll do.
        return false;
    }
}
