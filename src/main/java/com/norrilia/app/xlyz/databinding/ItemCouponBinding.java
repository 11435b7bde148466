/*
 * Binds one CouponModel to a coupon list item of 13 views. The coupon's expiry code, use code and
 * isUse flag become backgrounds, text colours, visibilities and labels. setCoupon and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears those bits under the object lock, reads the current coupon and pushes every computed
 * value to the views in one pass. Bit 1 means the coupon was replaced and bit 2 means a full
 * refresh, which is the only case that also attaches the click listener. A click on btn reaches
 * the coupon's clickUse through _internalCallbackOnClick.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.CouponModel;

/**
 * Implements the generated OnClickListener.Listener so that mCallback31 can hand a click, with its
 * source id, back to _internalCallbackOnClick.
 */
public class ItemCouponBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btn;
    @NonNull
    public final TextView status;
    @NonNull
    public final ImageView timeout;
    /**
     * Pending-work bits: 1 = coupon replaced, 2 = full invalidation, and executeBindings updates
     * the views when either is set (mask 3); the constructor's invalidateAll replaces this initial
     * value before any pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final RelativeLayout mboundView8;
    @Nullable
    private CouponModel mCoupon;
    /**
     * Created once in the constructor with source id 1, and attached to btn only on a pass that
     * has bit 2, so replacing the coupon does not reinstall it.
     */
    @Nullable
    private final View.OnClickListener mCallback31;

    static {
        // Both are null because this layout has no included layouts and no views looked up by id,
        // so mapBindings finds all 13 views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemCouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 13 slots indexed by the number in each view's binding tag; the casts below rely
        // on the layout's view types sitting at exactly these indices.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btn = (TextView) bindings[11];
        // Each bound view's tag is cleared once mapBindings has read it.
        this.btn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.status = (TextView) bindings[10];
        this.status.setTag(null);
        this.timeout = (ImageView) bindings[9];
        this.timeout.setTag(null);
        // Attaches this binding object to the root view so it can be found from the root later.
        setRootTag(root);
        this.mCallback31 = new OnClickListener(this, 1);
        // Schedules the first pass with bit 2, so the click listener is installed even before any
        // coupon is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending bit 1; that is harmless because bit 2
            // alone already passes the mask-3 checks that update every view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the coupon variable's id; any other id returns false and leaves the binding
        // unchanged, while a value that is not a CouponModel fails the cast with
        // ClassCastException.
        if (6 == variableId) {
            setCoupon((CouponModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoupon(@Nullable CouponModel Coupon) {
        // Only the dirty bit is guarded by the lock, and executeBindings reads mCoupon after
        // taking its snapshot, so the newest coupon is the one drawn.
        this.mCoupon = Coupon;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public CouponModel getCoupon() {
        return this.mCoupon;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long _aggregatedDirtyFlags;
        Drawable mboundView1Drawable = null;
        Drawable mboundView7Drawable = null;
        Drawable mboundView12Drawable = null;
        String btnText = null;
        String statusStr = null;
        String mCouponFormatType = null;
        String mCouponFormatPrice = null;
        String mCouponFormatUse = null;
        String mCouponFormatDateTime = null;
        boolean CouponIsUse = false;
        boolean CouponTimeout2 = false;
        boolean CouponUsed = false;
        int timeoutVisibility = 0;
        int backgroundColor = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a setCoupon arriving while views are being
            // written sets a fresh bit and triggers another pass instead of being lost.
            _aggregatedDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CouponModel Coupon = this.mCoupon;
        // With a null coupon the values fall back to isUse false, timeout 0 and use 0. The item
        // then shows as unexpired and unused, with btn and status hidden and all four texts set to
        // null.
        if ((_aggregatedDirtyFlags & 3) != 0) {
            int CouponTimeout;
            int CouponUse;
            if (Coupon != null) {
                CouponIsUse = Coupon.getIsUse();
                mCouponFormatPrice = Coupon.getFormatPrice();
                mCouponFormatUse = Coupon.getFormatUse();
                CouponTimeout = Coupon.timeout;
                mCouponFormatType = Coupon.getFormatType();
                CouponUse = Coupon.use;
                mCouponFormatDateTime = Coupon.getFormatDateTime();
            } else {
                CouponIsUse = false;
                CouponTimeout = 0;
                CouponUse = 0;
            }
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (CouponIsUse) {
                    _aggregatedDirtyFlags |= 2097152;
                } else {
                    _aggregatedDirtyFlags |= 1048576;
                }
            }
            // Only timeout code 2 counts as expired and only use code 1 counts as used; every
            // other value, including the 0 used for a null coupon, takes the normal branch.
            CouponTimeout2 = CouponTimeout == 2;
            CouponUsed = CouponUse == 1;
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (CouponTimeout2) {
                    _aggregatedDirtyFlags |= 8;
                    _aggregatedDirtyFlags |= 8192;
                    _aggregatedDirtyFlags |= 32768;
                    _aggregatedDirtyFlags |= 8388608;
                    _aggregatedDirtyFlags |= 33554432;
                    _aggregatedDirtyFlags |= 134217728;
                } else {
                    _aggregatedDirtyFlags |= 4;
                    _aggregatedDirtyFlags |= 4096;
                    _aggregatedDirtyFlags |= 16384;
                    _aggregatedDirtyFlags |= 4194304;
                    _aggregatedDirtyFlags |= 16777216;
                    _aggregatedDirtyFlags |= 67108864;
                }
            }
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (CouponUsed) {
                    _aggregatedDirtyFlags |= 512;
                    _aggregatedDirtyFlags |= 2048;
                } else {
                    _aggregatedDirtyFlags |= 256;
                    _aggregatedDirtyFlags |= 1024;
                }
            }
            // For an expired coupon all three background pieces switch to their gray drawables,
            // and both containers get the alternate ARGB colour below.
            mboundView7Drawable = getDrawableFromResource(this.mboundView7, CouponTimeout2 ? R.drawable.bg_coupon_sp_gray : R.drawable.bg_coupon_sp);
            // 0 and 8 are View.VISIBLE and View.GONE, so the timeout marker shows only when the
            // expiry code is 2.
            timeoutVisibility = CouponTimeout2 ? 0 : 8;
            mboundView12Drawable = getDrawableFromResource(this.mboundView12, CouponTimeout2 ? R.drawable.bg_coupon_right_gray : R.drawable.bg_coupon_right);
            mboundView1Drawable = getDrawableFromResource(this.mboundView1, CouponTimeout2 ? R.drawable.bg_coupon_left_gray : R.drawable.bg_coupon_left);
            backgroundColor = CouponTimeout2 ? -5000269 : -14519591;
            // The status and button labels depend only on the used flag and not on expiry, so an
            // expired but unused coupon still carries the 立即使用 labels.
            if (CouponUsed) {
                statusStr = "已使用";
            } else {
                statusStr = "立即使用";
            }
            if (CouponUsed) {
                btnText = "查看订单";
            } else {
                btnText = "立即使用";
            }
        }
        int btnVisibility = 0;
        int priceTextColor = 0;
        int useTextColor = 0;
        int dateTextColor = 0;
        if ((_aggregatedDirtyFlags & 3) != 0) {
            // btn and status appear when isUse is true or the coupon is used. For example, use = 1
            // with isUse false still shows btn reading 查看订单 and status reading 已使用, and the item
            // is grayed.
            boolean showButton = CouponIsUse ? true : CouponUsed;
            // Used or expired coupons are drawn greyed out
            boolean grayed = CouponTimeout2 ? true : CouponUsed;
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (showButton) {
                    _aggregatedDirtyFlags |= 32;
                } else {
                    _aggregatedDirtyFlags |= 16;
                }
            }
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (grayed) {
                    _aggregatedDirtyFlags |= 128;
                    _aggregatedDirtyFlags |= 131072;
                    _aggregatedDirtyFlags |= 524288;
                } else {
                    _aggregatedDirtyFlags |= 64;
                    _aggregatedDirtyFlags |= 65536;
                    _aggregatedDirtyFlags |= 262144;
                }
            }
            btnVisibility = showButton ? 0 : 8;
            // A grayed item gives its use, date and price/type texts three separate ARGB colours;
            // otherwise all four texts get -1.
            useTextColor = grayed ? -1973791 : -1;
            dateTextColor = grayed ? -3223858 : -1;
            priceTextColor = grayed ? -3026479 : -1;
        }
        if ((_aggregatedDirtyFlags & 3) != 0) {
            this.btn.setVisibility(btnVisibility);
            TextViewBindingAdapter.setText(this.btn, btnText);
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Drawable);
            ViewBindingAdapter.setBackground(this.mboundView12, mboundView12Drawable);
            // The same colour drawable is built separately for mboundView2 and mboundView8, so the
            // two containers always match.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(backgroundColor));
            TextViewBindingAdapter.setText(this.mboundView3, mCouponFormatPrice);
            // Price and type text share priceTextColor.
            this.mboundView3.setTextColor(priceTextColor);
            TextViewBindingAdapter.setText(this.mboundView4, mCouponFormatType);
            this.mboundView4.setTextColor(priceTextColor);
            TextViewBindingAdapter.setText(this.mboundView5, mCouponFormatUse);
            this.mboundView5.setTextColor(useTextColor);
            TextViewBindingAdapter.setText(this.mboundView6, mCouponFormatDateTime);
            this.mboundView6.setTextColor(dateTextColor);
            ViewBindingAdapter.setBackground(this.mboundView7, mboundView7Drawable);
            ViewBindingAdapter.setBackground(this.mboundView8, Converters.convertColorToDrawable(backgroundColor));
            // status shares btnVisibility, so the status label and the button always appear or
            // disappear together.
            this.status.setVisibility(btnVisibility);
            TextViewBindingAdapter.setText(this.status, statusStr);
            this.timeout.setVisibility(timeoutVisibility);
        }
        // Bit 2 is set only by invalidateAll, so the listener is attached on the first pass after
        // construction and again after any later invalidateAll.
        if ((_aggregatedDirtyFlags & 2) != 0) {
            this.btn.setOnClickListener(this.mCallback31);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the coupon that is current at click time, and does nothing when none is set;
        // sourceId is not checked because btn's callback, id 1, is the only one.
        CouponModel Coupon = this.mCoupon;
        boolean CouponVariable = Coupon != null;
        if (CouponVariable) {
            Coupon.clickUse();
        }
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil creates the binding for the inflated layout; the cast expects
        // item_coupon to yield this class.
        return (ItemCouponBinding) DataBindingUtil.inflate(inflater, R.layout.item_coupon, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then validates the new root through bind.
        return bind(inflater.inflate(R.layout.item_coupon, null, false), component);
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a view whose tag is this layout's marker string; any other tag, including
        // null, throws a RuntimeException that reports the tag it found.
        if ("layout/item_coupon_0".equals(view.getTag())) {
            return new ItemCouponBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
