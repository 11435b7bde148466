/*
 * Binds the item_message layout to a TourNotice. The date and content TextViews show
 * notice.getFormatDate() and notice.content. A flag TextView is hidden when notice.isStatus is the
 * string "true". A click on btnSure calls notice.ok(), and a long click on the content calls
 * notice.copy(). Five views are found through binding tags and the RecyclerView through its id.
 * setNotice stores the notice and flags bit 0x1. The data binding runtime later runs
 * executeBindings, which refreshes text and visibility on a new notice or a full refresh, and
 * attaches both listeners only on a full refresh. The callbacks read mNotice when the event fires,
 * so they act on whichever notice is set then.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrilia.app.xlyz.model.TourNotice;

public class ItemMessageBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located by id and placed at index 5, after the five tagged views at
        // indices 0 to 4.
        sViewsWithIds.put(com.norrilia.app.xlyz.R.id.recycler_view, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView btnSure;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView dateView;
    @NonNull
    private final android.widget.TextView contentView;
    @NonNull
    private final android.widget.TextView flagView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Nullable
    private TourNotice mNotice;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;
    @Nullable
    private final android.view.View.OnLongClickListener onLongClickCallback;

    /**
     * Holds bit 0x1 (new notice) and bit 0x2 (full refresh). Bits 0x4 and 0x8 are only ever set on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array of size 6: root at 0, date at 1, content at 2, flag at 3, btnSure at 4, and the
        // RecyclerView at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSure = (android.widget.TextView) bindings[4];
        this.btnSure.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateView = (android.widget.TextView) bindings[1];
        this.dateView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[2];
        this.contentView.setTag(null);
        this.flagView = (android.widget.TextView) bindings[3];
        this.flagView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // listeners
        this.onClickCallback = new OnClickListener(this, 2);
        this.onLongClickCallback = new OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set. That bit alone attaches the listeners, and because the 0x3 mask
                // also matches it, text and visibility are refreshed too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is handled; other ids return false without touching the binding.
        if (11 == variableId) {
            setNotice((TourNotice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotice(@Nullable TourNotice Notice) {
        this.mNotice = Notice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 11 and schedules executeBindings to run later.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public TourNotice getNotice() {
        return mNotice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setNotice arriving mid-binding
            // leaves bit 0x1 for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticeFormatDate = null;
        boolean noticeIsStatusEqualsTrue = false;
        java.lang.String noticeIsStatus = null;
        int noticeBooleanTrueViewINVISIBLEViewVISIBLE = 0;
        TourNotice notice = mNotice;
        java.lang.String noticeContent = null;

        // Runs on a new notice (0x1) or a full refresh (0x2). With a null notice, every value read
        // here stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                // isStatus and content are public fields read directly; the date goes through
                // getFormatDate().
                if (notice != null) {
                    // read notice.isStatus
                    noticeIsStatus = notice.isStatus;
                    // read notice.getFormatDate()
                    noticeFormatDate = notice.getFormatDate();
                    // read notice.content
                    noticeContent = notice.content;
                }


                // read (notice.isStatus) == ("true")
                noticeIsStatusEqualsTrue = "true".equals(noticeIsStatus);
            // Records which branch was taken on the local flag copy: 0x8 when isStatus is "true"
            // and 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(noticeIsStatusEqualsTrue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isStatus == true ? View.INVISIBLE : View.VISIBLE
                noticeBooleanTrueViewINVISIBLEViewVISIBLE = noticeIsStatusEqualsTrue ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Listeners are attached only on a full refresh. A new notice does not need them
            // re-attached, because they read mNotice when fired.
            this.btnSure.setOnClickListener(onClickCallback);
            this.contentView.setOnLongClickListener(onLongClickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written as read, so a null notice passes null to each.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, noticeFormatDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, noticeContent);
            // Example: isStatus "true" gives View.INVISIBLE, which hides the flag but keeps its
            // space. "false", any other string, or null (including no notice) gives View.VISIBLE,
            // since "true".equals(null) is false.
            this.flagView.setVisibility(noticeBooleanTrueViewINVISIBLEViewVISIBLE);
        }
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // notice != null
        boolean noticeJavaLangObjectNull = false;
        // notice != null ? notice.copy() : false
        boolean noticeJavaLangObjectNullBooleanCopy = false;
        // notice.copy()
        boolean noticeCopy = false;
        // notice
        TourNotice notice = mNotice;



        // With no notice, copy() is not called and false is returned, telling Android the long
        // click was not consumed; otherwise copy()'s result decides that.
        noticeJavaLangObjectNull = (notice) != (null);
        if (noticeJavaLangObjectNull) {




            noticeCopy = notice.copy();
        }
        noticeJavaLangObjectNullBooleanCopy = noticeJavaLangObjectNull ? noticeCopy : false;
        return noticeJavaLangObjectNullBooleanCopy;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // notice != null
        boolean noticeJavaLangObjectNull = false;
        // notice
        TourNotice notice = mNotice;



        // mNotice is read once into a local, so it cannot change between the null check and ok().
        // With no notice, the click is ignored.
        noticeJavaLangObjectNull = (notice) != (null);
        if (noticeJavaLangObjectNull) {



            notice.ok();
        }
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_message, attaches it to root when attachToRoot is true,
        // and returns the binding for it.
        return (ItemMessageBinding)DataBindingUtil.<ItemMessageBinding>inflate(inflater, com.norrilia.app.xlyz.R.layout.item_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation goes through bind, so the root's layout tag is still checked.
        return bind(inflater.inflate(com.norrilia.app.xlyz.R.layout.item_message, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged layout/item_message_0 fails with a RuntimeException naming the tag
        // it found.
        if (!"layout/item_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): notice
        flag 1 (0x2L): null
        flag 2 (0x4L): notice.isStatus is not "true"
        flag 3 (0x8L): notice.isStatus is "true"
    flag mapping end*/
}
