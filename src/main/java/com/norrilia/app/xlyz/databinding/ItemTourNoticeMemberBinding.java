/*
 * Fills one team member row with the member's full name and phone and routes clicks on the row to
 * the member's info(). The row's root layout is public as bg, so other code can style it while
 * this binding owns its click listener. setMember marks the member bit and schedules a rebind.
 * executeBindings applies the text on either bit and attaches the listener only on a full rebind.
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
import com.norrilia.app.xlyz.model.TourTeamMember;

/**
 * Binds a TourTeamMember to item_tour_notice_member: name and phone; a click opens the member.
 * The root is exposed as bg, which the adapter colours by confirmation.
 */
public class ItemTourNoticeMemberBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views here: the root and both texts are located by binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout bg;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private TourTeamMember mMember;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // dirty flags: 0x1 member, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemTourNoticeMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, exposed as bg, and slots 1 and 2 are the name and phone views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bg = (LinearLayout) bindings[0];
        this.bg.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Runs through invalidateAll, so the first pass has the full-rebind bit and attaches the
        // listener on bg.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with just the full-rebind bit; the 0x3 test in executeBindings
            // still rewrites the texts.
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
        // Only BR.member is accepted; a value of another type under that id fails the cast with
        // ClassCastException, while null clears the row.
        if (BR.member == variableId) {
            setMember((TourTeamMember) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(@Nullable TourTeamMember member) {
        this.mMember = member;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners registered on the binding itself, not on the member.
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Nullable
    public TourTeamMember getMember() {
        return mMember;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields, changing full_name or phone on a member that is already set does
        // not update the row until setMember is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock the setters use, so a bit raised while views are
            // being written is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TourTeamMember member = mMember;
        String fullName = null;
        String phone = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null member leaves both strings null, so both text views are emptied.
            if (member != null) {
                fullName = member.full_name;
                phone = member.phone;
            }
            TextViewBindingAdapter.setText(this.mboundView1, fullName);
            TextViewBindingAdapter.setText(this.mboundView2, phone);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Worked case: flags of 0x3 after the first setMember run both blocks; a later 0x1
            // skips this one, since the listener object is final and already attached.
            this.bg.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The member is read when the click happens, so a member set after the last rebind is the
        // one notified.
        TourTeamMember member = mMember;
        if (member != null) {
            member.info();
        }
    }

    @NonNull
    public static ItemTourNoticeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTourNoticeMemberBinding>inflate(inflater, R.layout.item_tour_notice_member, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourNoticeMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, then checked and wrapped by bind().
        return bind(inflater.inflate(R.layout.item_tour_notice_member, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourNoticeMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourNoticeMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_tour_notice_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourNoticeMemberBinding(bindingComponent, view);
    }
}
