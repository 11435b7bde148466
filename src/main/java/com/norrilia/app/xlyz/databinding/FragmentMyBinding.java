/*
 * Holds direct references to the views of the fragment_my layout and binds no data to them. The
 * constructor maps the inflated tree once into an 18-slot array and exposes each view as a final
 * field. Slot 0 is the root and slots 1 to 17 are the views listed by id. Every static inflate and
 * bind method ends in that constructor. The dirty-flag methods only keep the binding framework's
 * bookkeeping, because a binding pass has nothing to write.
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
import android.widget.TextView;

import com.norrilia.app.xlyz.R;

/**
 * Binding for fragment_my: the login/register row or the phone number, and the entries MyFragment
 * wires up. Nothing is bound.
 */
public class FragmentMyBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Each id needs its own slot from 1 to 17, matching the index the constructor casts from.
        // The slot count passed to mapBindings is one more than the highest slot, 17 + 1 = 18.
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.btn_reg, 3);
        sViewsWithIds.put(R.id.user_phone, 4);
        sViewsWithIds.put(R.id.btn_orders, 5);
        sViewsWithIds.put(R.id.btn_order_ready_pay, 6);
        sViewsWithIds.put(R.id.btn_active, 7);
        sViewsWithIds.put(R.id.btn_coupon, 8);
        sViewsWithIds.put(R.id.btn_news, 9);
        sViewsWithIds.put(R.id.btn_download_audio, 10);
        sViewsWithIds.put(R.id.btn_download_doc, 11);
        sViewsWithIds.put(R.id.btn_download_read, 12);
        sViewsWithIds.put(R.id.btn_tour, 13);
        sViewsWithIds.put(R.id.btn_apply_guide, 14);
        sViewsWithIds.put(R.id.btn_loc, 15);
        sViewsWithIds.put(R.id.bus_cooper, 16);
        sViewsWithIds.put(R.id.btn_settings, 17);
    }
    // views
    @NonNull
    public final TextView btnActive;
    @NonNull
    public final TextView btnApplyGuide;
    @NonNull
    public final TextView btnCoupon;
    @NonNull
    public final TextView btnDownloadAudio;
    @NonNull
    public final TextView btnDownloadDoc;
    @NonNull
    public final TextView btnDownloadRead;
    @NonNull
    public final TextView btnLoc;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final TextView btnNews;
    @NonNull
    public final TextView btnOrderReadyPay;
    @NonNull
    public final TextView btnOrders;
    @NonNull
    public final TextView btnReg;
    @NonNull
    public final TextView btnSettings;
    @NonNull
    public final TextView btnTour;
    @NonNull
    public final TextView busCooper;
    @NonNull
    public final View line;
    @NonNull
    public final TextView userPhone;
    // dirty flags: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public FragmentMyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots are mapped: 0 is the root and 1 to 17 come from sViewsWithIds. If no view
        // in the tree has one of the ids, that slot stays null, and so does the field cast from
        // it.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // The layout tag is cleared after mapping, so the root no longer passes the tag check in
        // bind. Calling bind a second time on the same view throws.
        root.setTag(null);
        this.btnActive = (TextView) bindings[7];
        this.btnApplyGuide = (TextView) bindings[14];
        this.btnCoupon = (TextView) bindings[8];
        this.btnDownloadAudio = (TextView) bindings[10];
        this.btnDownloadDoc = (TextView) bindings[11];
        this.btnDownloadRead = (TextView) bindings[12];
        this.btnLoc = (TextView) bindings[15];
        this.btnLogin = (TextView) bindings[1];
        this.btnNews = (TextView) bindings[9];
        this.btnOrderReadyPay = (TextView) bindings[6];
        this.btnOrders = (TextView) bindings[5];
        this.btnReg = (TextView) bindings[3];
        this.btnSettings = (TextView) bindings[17];
        this.btnTour = (TextView) bindings[13];
        this.busCooper = (TextView) bindings[16];
        this.line = (View) bindings[2];
        this.userPhone = (TextView) bindings[4];
        // Associates this binding with the root view so the binding framework can find it again
        // from that view.
        setRootTag(root);
        // Marks a pass as pending. That pass does nothing but reset the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method here reads and writes the flags under this object's lock, so an
        // invalidation and a pass never interleave on the field.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first pass resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and drops the value, reporting it as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no outside change ever marks this binding dirty.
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
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set for the app. The four-argument form below lets a caller
        // pass a different one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent supplied, DataBindingUtil inflates and binds in one call. It attaches to
        // the parent only when attachToRoot is true.
        return DataBindingUtil.<FragmentMyBinding>inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then sends the result through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root of fragment_my carries this tag. Any other view fails here with a
        // RuntimeException before any slot is cast, and so does a root whose tag an earlier bind
        // cleared.
        if (!"layout/fragment_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyBinding(bindingComponent, view);
    }
}
