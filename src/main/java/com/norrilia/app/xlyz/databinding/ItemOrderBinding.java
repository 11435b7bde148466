/*
 * Shows one TyOrder in an item_order row and turns four clicks into calls on that order.
 * setTyOrder stores the order and marks bit 0x1, while invalidateAll marks 0x2; either one
 * schedules executeBindings. The pass snapshots and clears the flags under the lock, then writes
 * the six texts and the payment bar's visibility from the current order. Click listeners are fixed
 * objects attached only on a full rebind. Each one routes by its id through
 * _internalCallbackOnClick, which reads the order held at click time rather than at bind time.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.BR;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.TyOrder;

/**
 * Binds one TyOrder to item_order: date, status, name, purchase type, destination and result. A
 * click on the row opens the order info, on the name the album; the cancel and pay buttons show
 * only while the order waits for payment (status 5).
 */
public class ItemOrderBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id, in slot 10 after the ten tagged views 0 to 9. Nothing in
        // this class writes to it.
        sViewsWithIds.put(R.id.icon, 10);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // variables
    @Nullable
    private TyOrder mTyOrder;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;
    // dirty flags: 0x1 tyOrder, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots are mapped: 0 to 9 for the tagged views and 10 for the icon found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The integer is the source id that _internalCallbackOnClick switches on: 1 for the row, 2
        // for the name, 3 for cancel and 4 for pay. Renumbering here without changing the switch
        // would send clicks to a different TyOrder method.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        // Sets the rebind-all bit, so the first pass attaches the listeners and, through the
        // shared 0x3 mask, also fills the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 is absorbed. That is harmless, because
            // 0x2 already triggers the text step.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the tyOrder id is handled. Any other id returns false and leaves the binding
        // untouched.
        if (BR.tyOrder == variableId) {
            setTyOrder((TyOrder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTyOrder(@Nullable TyOrder tyOrder) {
        // The field is written outside the lock, which guards only the flag update.
        this.mTyOrder = tyOrder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding, then schedules a pass. The views keep the
        // old order's values until that pass runs.
        notifyPropertyChanged(BR.tyOrder);
        super.requestRebind();
    }

    @Nullable
    public TyOrder getTyOrder() {
        return mTyOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the read means a setTyOrder that arrives during the
            // pass sets 0x1 again and gets its own pass.
            mDirtyFlags = 0;
        }
        TyOrder tyOrder = mTyOrder;
        String formatDate = null;
        String formatStatus = null;
        String name = null;
        String formatFchType = null;
        String formatDest = null;
        String formatResult = null;
        int status = 0;
        // The 0x3 mask covers both tyOrder and rebind-all, so a full invalidation refreshes the
        // texts as well as the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null order the defaults stay: every text is set to null, and status 0 hides
            // the bar. With an order, status 5 shows the bar and status 3, for example, hides it.
            if (tyOrder != null) {
                formatDate = tyOrder.getFormatDate();
                formatStatus = tyOrder.formatStatus();
                name = tyOrder.name;
                formatFchType = tyOrder.formatFchType();
                formatDest = tyOrder.formatDest();
                formatResult = tyOrder.formatResult();
                status = tyOrder.status;
            }
            TextViewBindingAdapter.setText(this.mboundView1, formatDate);
            TextViewBindingAdapter.setText(this.mboundView2, formatStatus);
            TextViewBindingAdapter.setText(this.mboundView3, name);
            TextViewBindingAdapter.setText(this.mboundView4, formatFchType);
            TextViewBindingAdapter.setText(this.mboundView5, formatDest);
            TextViewBindingAdapter.setText(this.mboundView6, formatResult);
            // tyOrder.status == 5 (waiting for payment) ? View.VISIBLE : View.GONE
            this.mboundView7.setVisibility(status == 5 ? View.VISIBLE : View.GONE);
        }
        // The listeners do not depend on the order, so they are attached only when rebind-all is
        // set. A later setTyOrder sets only 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The order is read at click time. In a reused row the click goes to the order bound most
        // recently, and a click before any order is set does nothing.
        TyOrder tyOrder = mTyOrder;
        if (tyOrder == null) {
            return;
        }
        // The ids come from the constructor's OnClickListener objects. An id outside 1 to 4
        // matches no case and calls nothing.
        switch (sourceId) {
            case 1:
                tyOrder.info();
                break;
            case 2:
                tyOrder.album();
                break;
            case 3:
                tyOrder.cancel();
                break;
            case 4:
                tyOrder.pay();
                break;
        }
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, the layout is inflated against that parent and bound in one step.
        return DataBindingUtil.<ItemOrderBinding>inflate(inflater, R.layout.item_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_order, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of item_order carries this tag. Any other view throws before the constructor
        // casts the slots.
        if (!"layout/item_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderBinding(bindingComponent, view);
    }
}
