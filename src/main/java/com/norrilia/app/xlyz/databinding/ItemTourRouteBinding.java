/*
 * Shows a tour route row: the route's name in a text view, and a click on the row that calls the
 * route's click(). The image view info is reached by id and made public, so other code sets its
 * picture and state. setRoute sets the route bit and schedules a rebind. executeBindings rewrites
 * the name on either bit and attaches the listener once, on the full rebind.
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
import com.norrilia.app.xlyz.model.TourRoute;

/**
 * Binds a TourRoute to item_tour_route: the name; a click posts the route to the description screen.
 * The image (info) is loaded and highlighted by the adapter.
 */
public class ItemTourRouteBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // views reached by id only; the value is the slot after the tagged ones
        sViewsWithIds = new SparseIntArray();
        // Slot 2 follows the tagged root (0) and name view (1), giving the 3 slots requested in
        // the constructor.
        sViewsWithIds.put(R.id.info, 2);
    }
    // views
    @NonNull
    public final ImageView info;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private TourRoute mRoute;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // dirty flags: 0x1 route, 0x2 rebind all
    private long mDirtyFlags = -1L;

    public ItemTourRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // info is found by id and so keeps its tag; the two tagged views below have theirs
        // cleared.
        this.info = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first pass with the full-rebind bit, which sets the name and the listener
        // together.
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
        // Returns false for any other id; a null route is accepted and later clears the name.
        if (BR.route == variableId) {
            setRoute((TourRoute) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoute(@Nullable TourRoute route) {
        this.mRoute = route;
        synchronized (this) {
            // OR keeps a pending full-rebind bit, so a setRoute before the first pass still gets
            // the listener attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.route);
        // Nothing is written to views here; the name changes when the scheduled pass runs, or at
        // once through executePendingBindings.
        super.requestRebind();
    }

    @Nullable
    public TourRoute getRoute() {
        return mRoute;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the route reference is tracked, not its fields, so a changed name needs setRoute
        // again to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TourRoute route = mRoute;
        String routeName = null;
        // Worked case: 0x3 (first setRoute), 0x2 (invalidateAll) and 0x1 (later setRoute) all
        // match this mask, so every pass with pending bits rewrites the name.
        if ((dirtyFlags & 0x3L) != 0) {
            if (route != null) {
                routeName = route.name;
            }
            // A null route sets null, emptying the text.
            TextViewBindingAdapter.setText(this.mboundView1, routeName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full rebind because mCallback1 is final and stays on the view.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read at click time, so clicks follow the last setRoute even if the name has not been
        // redrawn yet.
        TourRoute route = mRoute;
        if (route != null) {
            route.click();
        }
    }

    @NonNull
    public static ItemTourRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTourRouteBinding>inflate(inflater, R.layout.item_tour_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_tour_route, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourRouteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the item_tour_route root tag is rejected with a RuntimeException naming
        // that tag.
        if (!"layout/item_tour_route_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourRouteBinding(bindingComponent, view);
    }
}
