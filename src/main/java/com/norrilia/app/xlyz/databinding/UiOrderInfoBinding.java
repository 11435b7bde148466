/*
 * Binds a TyOrder to the ui_order_info layout. The constructor looks up the layout's views once.
 * setTyOrder stores the order and marks it dirty, and a later executeBindings copies the order's
 * fields into text views, shows or hides one panel and attaches a click listener. The setter and
 * the binding pass share mDirtyFlags, a bit set guarded by the instance lock: bit 0x1 means the
 * order changed and bit 0x2 means a full rebind. A click on the name text goes through mCallback21
 * into _internalCallbackOnClick, which calls album() on whatever order is current at that moment.
 * Instances come from the static inflate and bind helpers, which check the root view's tag before
 * constructing.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.TyOrder;

public class UiOrderInfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 17 of the bindings array. These views have an id but no binding
     * expression, so mapBindings finds them by id. Slots 0 to 9 hold the views that carry binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_price, 10);
        sViewsWithIds.put(R.id.order_product_price, 11);
        sViewsWithIds.put(R.id.order_coupon_price, 12);
        sViewsWithIds.put(R.id.anums, 13);
        sViewsWithIds.put(R.id.anums_line, 14);
        sViewsWithIds.put(R.id.ausers, 15);
        sViewsWithIds.put(R.id.lbl_money, 16);
        sViewsWithIds.put(R.id.btn_submit, 17);
    }
    // views
    @NonNull
    public final gmail.refinewang.view.LineControllerView anums;
    @NonNull
    public final android.view.View anumsLine;
    @NonNull
    public final android.widget.LinearLayout ausers;
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.TextView lblMoney;
    /**
     * The private mboundView fields are views that are only targets of expressions; they have no
     * id, so they are reachable only through this binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final gmail.refinewang.view.LineControllerView orderCouponPrice;
    @NonNull
    public final android.widget.TextView orderCreateTime;
    @NonNull
    public final android.widget.TextView orderNum;
    @NonNull
    public final android.widget.TextView orderOrderNumber;
    @NonNull
    public final android.widget.TextView orderPayTime;
    @NonNull
    public final android.widget.TextView orderPrice;
    @NonNull
    public final gmail.refinewang.view.LineControllerView orderProductPrice;
    @NonNull
    public final android.widget.TextView orderStatus;
    @NonNull
    public final android.widget.TextView orderType;
    // variables
    @Nullable
    private TyOrder mTyOrder;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 to super because no observable fields are tracked. It then pulls each view from the
     * slot array that mapBindings fills.
     */
    public UiOrderInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the slot count, covering slots 0 to 17 for both tagged views and id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.anums = (gmail.refinewang.view.LineControllerView) bindings[13];
        this.anumsLine = (android.view.View) bindings[14];
        this.ausers = (android.widget.LinearLayout) bindings[15];
        this.btnSubmit = (android.widget.TextView) bindings[17];
        this.lblMoney = (android.widget.TextView) bindings[16];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the tag is free once
        // the view is bound.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.orderCouponPrice = (gmail.refinewang.view.LineControllerView) bindings[12];
        this.orderCreateTime = (android.widget.TextView) bindings[6];
        this.orderCreateTime.setTag(null);
        this.orderNum = (android.widget.TextView) bindings[4];
        this.orderNum.setTag(null);
        this.orderOrderNumber = (android.widget.TextView) bindings[5];
        this.orderOrderNumber.setTag(null);
        this.orderPayTime = (android.widget.TextView) bindings[7];
        this.orderPayTime.setTag(null);
        this.orderPrice = (android.widget.TextView) bindings[10];
        this.orderProductPrice = (gmail.refinewang.view.LineControllerView) bindings[11];
        this.orderStatus = (android.widget.TextView) bindings[1];
        this.orderStatus.setTag(null);
        this.orderType = (android.widget.TextView) bindings[2];
        this.orderType.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can later find it from the
        // view.
        setRootTag(root);
        // listeners
        mCallback21 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback21 is created, because the 0x2 bit it sets makes
        // executeBindings attach that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. executeBindings tests 0x3 for the text block, so a full
                // invalidation still refreshes every text as well as the listener.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now, so several changes collapse into
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it is 0x1 from setTyOrder or 0x2 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the only variable id this binding accepts. Any other id returns false and leaves
        // the binding unchanged.
        if (19 == variableId) {
            setTyOrder((TyOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and stored; the next pass then binds null texts and hides the status panel.
     */
    public void setTyOrder(@Nullable TyOrder TyOrder) {
        this.mTyOrder = TyOrder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that variable 19 changed, then schedules the rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public TyOrder getTyOrder() {
        return mTyOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock. A setTyOrder arriving
     * mid-pass sets fresh bits, which the next pass handles.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tyOrderFormatFchType = null;

        java.lang.String tyOrderFormatPayDate = null;
        java.lang.String lblPaymentTimeTyOrderFormatPayDate = null;
        java.lang.String lblPriceTyOrderAmount = null;
        java.lang.String tyOrderName = null;
        java.lang.String lblNumTyOrderNum = null;
        java.lang.String tyOrderFormatStatus = null;
        int tyOrderStatus = 0;
        java.lang.String tyOrderFormatDate = null;
        int tyOrderStatusInt5Int0Int8 = 0;
        java.lang.String lblOrderNumTyOrderOrderNumber = null;
        java.lang.String lblTimeTyOrderFormatDate = null;
        com.norrilia.app.xlyz.model.TyOrder tyOrder = mTyOrder;
        java.lang.String tyOrderAmount = null;
        java.lang.String tyOrderNum = null;
        java.lang.String tyOrderOrderNumber = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // texts bind. After setTyOrder the flags are 0x1, so the texts bind but the listener block
        // at 0x2 is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order every value keeps its default: the strings stay null and the
                // status stays 0.
                if (tyOrder != null) {
                    // read tyOrder.formatFchType()
                    tyOrderFormatFchType = tyOrder.formatFchType();
                    // read tyOrder.getFormatPayDate()
                    tyOrderFormatPayDate = tyOrder.getFormatPayDate();
                    // read tyOrder.name
                    tyOrderName = tyOrder.name;
                    // read tyOrder.num
                    tyOrderNum = tyOrder.num;
                    // read tyOrder.formatStatus()
                    tyOrderFormatStatus = tyOrder.formatStatus();
                    // read tyOrder.status
                    tyOrderStatus = tyOrder.status;
                    // read tyOrder.getFormatDate()
                    tyOrderFormatDate = tyOrder.getFormatDate();
                    // read tyOrder.amount
                    tyOrderAmount = tyOrder.amount;
                    // read tyOrder.orderNumber
                    tyOrderOrderNumber = tyOrder.orderNumber;
                }


                // payment time label + tyOrder.getFormatPayDate()
                lblPaymentTimeTyOrderFormatPayDate = "\u4ed8\u6b3e\u65f6\u95f4\uff1a" + tyOrderFormatPayDate;
                // quantity label + tyOrder.num
                lblNumTyOrderNum = "\u6570\u91cf\uff1ax" + tyOrderNum;
                // creation time label + tyOrder.getFormatDate()
                lblTimeTyOrderFormatDate = "\u521b\u5efa\u65f6\u95f4\uff1a" + tyOrderFormatDate;
                // currency sign + tyOrder.amount
                lblPriceTyOrderAmount = "\uffe5" + tyOrderAmount;
            // read (tyOrderStatus) == (5)
            tyOrderStatusInt5Int0Int8 = ((tyOrderStatus) == (5)) ? 0 : 8;
                // order number label + tyOrder.orderNumber
                lblOrderNumTyOrderOrderNumber = "\u8ba2\u5355\u7f16\u53f7\uff1a" + tyOrderOrderNumber;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null order, name, status and type are set to null, while the prefixed labels
            // end in the text "null" because string concatenation turns a null into "null".
            // mboundView8 uses 0 (VISIBLE) only when status is 5; otherwise, including a null
            // order, it uses 8 (GONE).
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, tyOrderName);
            // read (tyOrder.status) == (5) ? 0 : 8
            this.mboundView8.setVisibility((tyOrderStatusInt5Int0Int8));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, lblPriceTyOrderAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderCreateTime, lblTimeTyOrderFormatDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNum, lblNumTyOrderNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderOrderNumber, lblOrderNumTyOrderOrderNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderPayTime, lblPaymentTimeTyOrderFormatPayDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatus, tyOrderFormatStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderType, tyOrderFormatFchType);
        }
        // The click listener is attached only on a full rebind, since it never depends on the
        // order's values.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView3.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // tyOrder
        com.norrilia.app.xlyz.model.TyOrder tyOrder = mTyOrder;
        // tyOrder != null
        boolean tyOrderJavaLangObjectNull = false;



        // The order is read once into a local; if it is null, the click does nothing.
        tyOrderJavaLangObjectNull = (tyOrder) != (null);
        if (tyOrderJavaLangObjectNull) {




            tyOrder.album();
        }
    }
    @NonNull
    public static UiOrderInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overloads below differ only in the component
        // they use and in whether a parent is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiOrderInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates ui_order_info into root, optionally attaches it, and returns
        // the binding it creates for that layout.
        return (UiOrderInfoBinding)android.databinding.DataBindingUtil.<UiOrderInfoBinding>inflate(inflater, R.layout.ui_order_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UiOrderInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiOrderInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params that depend on a parent are not applied. The
        // detached view then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.ui_order_info, null, false), bindingComponent);
    }
    @NonNull
    public static UiOrderInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UiOrderInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag makes bind throw a RuntimeException that
        // names the tag it found.
        if (!"layout/ui_order_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiOrderInfoBinding(bindingComponent, view);
    }
}
