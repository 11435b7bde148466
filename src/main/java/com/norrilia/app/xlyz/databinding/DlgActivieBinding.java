/*
 * Keeps the dlg_activie views in step with one ActiveDlgModel. Setting the model raises a dirty
 * bit and requests a rebind; the next executeBindings pass copies the model's tip and pay-button
 * texts into two TextViews. Two click listeners carry source ids 1 and 2 into
 * _internalCallbackOnClick, which calls the model's clickCode or clickPay. The dirty bits sit in
 * one long guarded by synchronizing on the binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.BR;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.gui.home.ActiveDlgModel;

/**
 * Binds dlg_activie to an ActiveDlgModel: the tip text, the pay button text with its click to
 * clickPay(), and the code button click to clickCode(). The close button is found by id.
 */
public class DlgActivieBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private ActiveDlgModel mActiveDlgModel;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    // dirty flags: 0x1 activeDlgModel, 0x2 rebind all
    private long mDirtyFlags = -1L;

    /**
     * The layout gives four slots, the root LinearLayout and three TextViews; each view's tag is
     * cleared once captured, and invalidateAll then sets the full-rebind bit so the first pass
     * fills both texts and attaches both listeners.
     */
    public DlgActivieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than adds: a pending 0x1 is dropped, which does no harm because
            // the text step also runs on 0x2.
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
        if (BR.activeDlgModel == variableId) {
            setActiveDlgModel((ActiveDlgModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActiveDlgModel(@Nullable ActiveDlgModel activeDlgModel) {
        // The field is written before the bit is set, so a pass that sees 0x1 also sees this
        // model; a null model blanks both texts.
        this.mActiveDlgModel = activeDlgModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activeDlgModel);
        super.requestRebind();
    }

    @Nullable
    public ActiveDlgModel getActiveDlgModel() {
        return mActiveDlgModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a model set during this pass
            // marks the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActiveDlgModel activeDlgModel = mActiveDlgModel;
        String showTip = null;
        String payButtonText = null;
        // 0x3 matches a new model (0x1) or a full rebind (0x2); e.g. after setActiveDlgModel alone
        // the flags are 0x1, so both texts update and the listeners are left as they were.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activeDlgModel != null) {
                showTip = activeDlgModel.showTip();
                payButtonText = activeDlgModel.payButtonText();
            }
            TextViewBindingAdapter.setText(this.mboundView1, showTip);
            TextViewBindingAdapter.setText(this.mboundView2, payButtonText);
        }
        // listeners read the model at click time, so they are set on a full rebind only
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
            // mboundView3 gets id 1, which leads to clickCode; mboundView2, the view showing
            // payButtonText, gets id 2, which leads to clickPay.
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read at tap time, so a tap with no model set does nothing, and any id other
        // than 1 is taken as the pay tap.
        ActiveDlgModel activeDlgModel = mActiveDlgModel;
        if (activeDlgModel == null) {
            return;
        }
        if (sourceId == 1) {
            activeDlgModel.clickCode();
        } else {
            activeDlgModel.clickPay();
        }
    }

    @NonNull
    public static DlgActivieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument the default one from DataBindingUtil is used; a non-null
        // parent supplies layout params, and attachToRoot decides whether the root is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DlgActivieBinding>inflate(inflater, R.layout.dlg_activie, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DlgActivieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then goes
        // through bind() for the tag check.
        return bind(inflater.inflate(R.layout.dlg_activie, null, false), bindingComponent);
    }

    @NonNull
    public static DlgActivieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgActivieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and is rejected with a
        // RuntimeException naming that tag.
        if (!"layout/dlg_activie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DlgActivieBinding(bindingComponent, view);
    }
}
