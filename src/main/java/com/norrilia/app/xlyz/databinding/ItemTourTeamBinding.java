/*
 * Fills one tour team row: the team number behind a fixed prefix, the destination name, the
 * formatted dates, and a state label whose text and colour depend on isTimeout(). A click on the
 * row calls the team's info(). setTeam marks the team bit and schedules a rebind. executeBindings
 * writes all four texts and the colour on either bit, and attaches the click listener only on a
 * full rebind.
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
import com.norrilia.app.xlyz.model.TourTeam;

/**
 * Binds a TourTeam to item_tour_team: team number, state (ended once isTimeout()), destination and
 * dates; a click opens the team.
 */
public class ItemTourTeamBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All five views have binding expressions and are found by tag, so there is no id map.
     */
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
    @NonNull
    private final TextView mboundView4;
    // variables
    @Nullable
    private TourTeam mTeam;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // dirty flags: 0x1 team, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemTourTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 4 are the root row, then the number, destination, dates and state views, in
        // the order executeBindings writes them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // The first pass runs with the full-rebind bit, filling every view and attaching the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns false for other ids; a wrong type under BR.team throws ClassCastException.
        if (BR.team == variableId) {
            setTeam((TourTeam) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeam(@Nullable TourTeam team) {
        this.mTeam = team;
        synchronized (this) {
            // Worked case: 0x2 after construction becomes 0x3, so the first pass runs both blocks;
            // each later setTeam gives 0x1 and rewrites only the texts and colour.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.team);
        super.requestRebind();
    }

    @Nullable
    public TourTeam getTeam() {
        return mTeam;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing on the team is observed, so a new isTimeout() result or an edited field shows
        // only after setTeam or invalidateAll triggers a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TourTeam team = mTeam;
        String number = null;
        String dname = null;
        String formatDateTime = null;
        // The default of false means a null team gets the label and colour of the not-timed-out
        // branch.
        boolean timeout = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (team != null) {
                number = team.number;
                dname = team.dname;
                formatDateTime = team.getFormatDateTime();
                // isTimeout() is read once per pass and drives both the label and its colour, so
                // the two always agree.
                timeout = team.isTimeout();
            }
            // With a null team, number is null, and string concatenation renders it as the text
            // null after the prefix.
            TextViewBindingAdapter.setText(this.mboundView1, "团号：" + number);
            TextViewBindingAdapter.setText(this.mboundView2, dname);
            TextViewBindingAdapter.setText(this.mboundView3, formatDateTime);
            TextViewBindingAdapter.setText(this.mboundView4, timeout ? "已结束" : "进行中");
            // The colours are ARGB ints with full alpha; the first is chosen when timed out, the
            // second otherwise.
            this.mboundView4.setTextColor(timeout ? 0xff999999 : 0xff2db875);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached once; its callback reads mTeam at click time.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TourTeam team = mTeam;
        if (team != null) {
            // A click with no team set does nothing.
            team.info();
        }
    }

    @NonNull
    public static ItemTourTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTourTeamBinding>inflate(inflater, R.layout.item_tour_team, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tour_team, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check reads the root view's tag, which a view inflated from item_tour_team carries;
        // a mismatch throws before any cast.
        if (!"layout/item_tour_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourTeamBinding(bindingComponent, view);
    }
}
