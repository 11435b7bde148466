/*
 * Binds one DownloadAudioModel to a downloaded-audio row. Name, time and location fill three text
 * views, and a check icon reflects isChecked but is visible only while checkMode is on. setAudio
 * and invalidateAll set dirty bits and request a rebind. executeBindings snapshots and clears them
 * under the lock and writes every bound view in one pass. A click anywhere on the root layout
 * reaches the model's clickItem through _internalCallbackOnClick.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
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
import android.widget.TextView;

import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.model.DownloadAudioModel;

public class ItemDownlaodAudioBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView timeout;
    /**
     * Bits: 1 = audio replaced, 2 = full invalidation; either one (mask 3) updates the views, and
     * only bit 2 also attaches the row click listener.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private DownloadAudioModel mAudio;
    @Nullable
    private final View.OnClickListener mCallback16;

    static {
        sIncludes = null;
        // timeout is the one view found by its R.id rather than a binding tag, landing in slot 5;
        // it keeps its tag and executeBindings never writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeout, 5);
    }

    public ItemDownlaodAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: indices 0 to 4 come from binding tags and index 5 from the id map above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.detail = (TextView) bindings[4];
        this.detail.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.timeout = (TextView) bindings[5];
        setRootTag(root);
        // Source id 1 stands for the click on the root layout; the listener is installed only on a
        // pass with bit 2.
        this.mCallback16 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 and drops any pending bit 1, since bit 2 alone already refreshes every
            // view.
            this.mDirtyFlags = 2;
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
        // 5 is the audio variable's id; other ids return false and change nothing, and a value of
        // another type fails the cast.
        if (5 == variableId) {
            setAudio((DownloadAudioModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAudio(@Nullable DownloadAudioModel Audio) {
        this.mAudio = Audio;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public DownloadAudioModel getAudio() {
        return this.mAudio;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long _aggregatedDirtyFlags;
        Drawable mboundView1Drawable = null;
        String mAudioTime = null;
        String mAudioLocation = null;
        String mAudioName = null;
        int mboundView1Visibility = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so an audio set during the pass marks a new bit
            // and causes another rebind rather than being lost.
            _aggregatedDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DownloadAudioModel Audio = this.mAudio;
        if ((_aggregatedDirtyFlags & 3) != 0) {
            boolean AudioIsChecked;
            String AudioLocation;
            String AudioTime;
            boolean AudioCheckMode;
            // A null model yields unchecked, check mode off and null texts, so the icon is hidden
            // and all three text views are cleared.
            if (Audio != null) {
                AudioIsChecked = Audio.isChecked;
                mAudioName = Audio.name;
                AudioLocation = Audio.location;
                AudioTime = Audio.time;
                AudioCheckMode = Audio.checkMode;
            } else {
                AudioIsChecked = false;
                AudioLocation = null;
                AudioTime = null;
                AudioCheckMode = false;
            }
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (AudioIsChecked) {
                    _aggregatedDirtyFlags |= 8;
                } else {
                    _aggregatedDirtyFlags |= 4;
                }
            }
            if ((_aggregatedDirtyFlags & 3) != 0) {
                if (AudioCheckMode) {
                    _aggregatedDirtyFlags |= 32;
                } else {
                    _aggregatedDirtyFlags |= 16;
                }
            }
            // Example: isChecked true with checkMode false still selects ic_pay_checked, but the
            // icon stays GONE (8); with checkMode true it becomes VISIBLE (0) with that drawable.
            mboundView1Drawable = getDrawableFromResource(this.mboundView1, AudioIsChecked ? R.drawable.ic_pay_checked : R.drawable.ic_pay_normal);
            mboundView1Visibility = AudioCheckMode ? 0 : 8;
            mAudioLocation = AudioLocation;
            mAudioTime = AudioTime;
        }
        if ((_aggregatedDirtyFlags & 3) != 0) {
            // detail shows the model's location field.
            TextViewBindingAdapter.setText(this.detail, mAudioLocation);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1Drawable);
            this.mboundView1.setVisibility(mboundView1Visibility);
            TextViewBindingAdapter.setText(this.name, mAudioName);
            TextViewBindingAdapter.setText(this.time, mAudioTime);
        }
        if ((_aggregatedDirtyFlags & 2) != 0) {
            // The listener goes on the root LinearLayout, so the whole row is the click target,
            // not only the check icon.
            this.mboundView0.setOnClickListener(this.mCallback16);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Uses the audio that is set at click time and ignores the click when none is set;
        // sourceId is not checked because only one callback exists.
        DownloadAudioModel Audio = this.mAudio;
        boolean AudioVariable = Audio != null;
        if (AudioVariable) {
            Audio.clickItem();
        }
    }

    @NonNull
    public static ItemDownlaodAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDownlaodAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ItemDownlaodAudioBinding) DataBindingUtil.inflate(inflater, R.layout.item_downlaod_audio, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDownlaodAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDownlaodAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached with no parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.item_downlaod_audio, null, false), component);
    }

    @NonNull
    public static ItemDownlaodAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDownlaodAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a view tagged with this layout's marker string; anything else throws a
        // RuntimeException naming the tag found.
        if ("layout/item_downlaod_audio_0".equals(view.getTag())) {
            return new ItemDownlaodAudioBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
