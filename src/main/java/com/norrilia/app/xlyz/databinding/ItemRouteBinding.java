/*
 * Shows one route row from two variables: a Route for the texts and the download action, and a
 * ScenicSpotModel whose state decides whether the download button is live. setRoute and setSs each
 * mark their own bit and schedule executeBindings. Whenever any bit is set, the pass rebinds all
 * three texts and the button's clickability, so changing either variable refreshes the whole row.
 * Clicks reach _internalCallbackOnClick through two fixed listeners and act on whatever variables
 * are held at that moment. The nested RecyclerView is only exposed here, and this class never
 * fills it.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.BR;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.Route;
import com.norrilia.app.xlyz.model.ScenicSpotModel;

/**
 * Binds a Route and its ScenicSpotModel to item_route: the header opens the route (ss.click()), the
 * download button shows the pack size and calls route.download(), or reads "已下载" and stays
 * unclickable once ss.state is 4 (finished). The album list is filled by the adapter.
 */
public class ItemRouteBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slot 5 follows the tagged views 0 to 4, so mapBindings is sized 6.
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    private Route mRoute;
    @Nullable
    private ScenicSpotModel mSs;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    // dirty flags: 0x1 route, 0x2 ss, 0x4 rebind all
    private long mDirtyFlags = -1L;

    public ItemRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are mapped: 0 to 4 are tagged views and 5 is the list found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        // Source id 1 is the header and 2 is the download button. The click handler branches on 1
        // and treats any other id as a download.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Rebind-all (0x4) replaces any pending variable bits, and the 0x7 mask still covers
            // the text step.
            mDirtyFlags = 0x4L;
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
        // Handles route and ss. Any other id returns false.
        if (BR.route == variableId) {
            setRoute((Route) variable);
        } else if (BR.ss == variableId) {
            setSs((ScenicSpotModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoute(@Nullable Route route) {
        // Marks only 0x1, but the pass treats every bit alike, so the button is rebound from the
        // ss already held.
        this.mRoute = route;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.route);
        super.requestRebind();
    }

    @Nullable
    public Route getRoute() {
        return mRoute;
    }

    public void setSs(@Nullable ScenicSpotModel ss) {
        // Nothing observes ss.state on its own, because onFieldChange tracks nothing. A state
        // change reaches the button only through another setSs call or an invalidation.
        this.mSs = ss;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ss);
        super.requestRebind();
    }

    @Nullable
    public ScenicSpotModel getSs() {
        return mSs;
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
            // Flags are cleared under the lock before the variables are read, so a setter that
            // runs during the pass schedules another one.
            mDirtyFlags = 0;
        }
        Route route = mRoute;
        ScenicSpotModel ss = mSs;
        String routeName = null;
        String routeSize = null;
        String routeDesc = null;
        int ssState = 0;
        // The 0x7 mask covers route, ss and rebind-all, so every pass with work runs this entire
        // block.
        if ((dirtyFlags & 0x7L) != 0) {
            if (route != null) {
                routeName = route.name;
                routeSize = route.size;
                routeDesc = route.desc;
            }
            // A null ss leaves state at 0, so the row reads as not downloaded.
            if (ss != null) {
                ssState = ss.state;
            }
            // ss.state == 4 is DownloadManager.FINISH
            boolean downloaded = ssState == 4;
            TextViewBindingAdapter.setText(this.mboundView2, routeName);
            TextViewBindingAdapter.setText(this.mboundView3, downloaded ? "已下载" : routeSize);
            // Attaches mCallback2 and sets clickability to !downloaded. With state 4 the button
            // shows the finished label and ignores taps. With state 0 and a size of 12M it shows
            // 12M and taps call route.download().
            ViewBindingAdapter.setOnClick(this.mboundView3, mCallback2, !downloaded);
            TextViewBindingAdapter.setText(this.mboundView4, routeDesc);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The header listener never changes, so it is attached only on rebind-all.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The variables are read at click time, so a null ss or route turns the click into a
        // no-op.
        if (sourceId == 1) {
            ScenicSpotModel ss = mSs;
            if (ss != null) {
                ss.click();
            }
        } else {
            Route route = mRoute;
            if (route != null) {
                route.download();
            }
        }
    }

    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and binds in one call.
        return DataBindingUtil.<ItemRouteBinding>inflate(inflater, R.layout.item_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the result through bind.
        return bind(inflater.inflate(R.layout.item_route, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRouteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_route carries this tag. Any other view throws before the slots are
        // cast.
        if (!"layout/item_route_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRouteBinding(bindingComponent, view);
    }
}
