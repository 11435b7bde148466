/*
 * Binds one AlbumModel to the views of the item_album row and sends clicks on the row back to that
 * model. A setter stores the model, sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears the dirty bits under a lock, reads the model's fields once, and derives texts,
 * colours, drawables and visibilities before pushing them into the views. Clicks arrive through
 * three listeners, each tagged with a source id, and _internalCallbackOnClick routes each one to a
 * method of whichever model is held when the click happens. The static inflate and bind methods
 * create instances, and bind refuses a view whose tag does not match this layout.
 */
package com.norrilia.app.xlyz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norrilia.app.xlyz.R;

public class ItemAlbumBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots for views that have an id but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // recyclerView has no binding expression, so it is found by its id and placed in slot 8.
        sViewsWithIds.put(R.id.recyclerView, 8);
    }
    
    public final android.widget.TextView albumFree;
    public final android.widget.ImageView info;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView no;
    public final android.widget.TextView progress;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.ImageView save;
    public final android.widget.TextView time;
    public final android.widget.TextView title;
    
    public ItemAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills 9 slots: slots 0 to 7 are views
        // found by their binding tags, and slot 8 is recyclerView, found by id through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.albumFree = (android.widget.TextView) bindings[7];
        // Each tagged view has its binding tag cleared once it is captured. recyclerView keeps its
        // tag because it was located by id.
        this.albumFree.setTag(null);
        this.info = (android.widget.ImageView) bindings[3];
        this.info.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.no = (android.widget.TextView) bindings[1];
        this.no.setTag(null);
        this.progress = (android.widget.TextView) bindings[4];
        this.progress.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.save = (android.widget.ImageView) bindings[5];
        this.save.setTag(null);
        this.time = (android.widget.TextView) bindings[6];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        // setRootTag ties this binding to root so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 3);
        // Source ids 1, 2 and 3 are the cases in _internalCallbackOnClick. The listeners exist
        // before invalidateAll, so the first bind can attach them.
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only bit 0x2 and discards the all-ones start value. Bit 0x2 alone
                // attaches the root and save listeners, and because the 0x3 mask also covers it,
                // every model-driven value is bound as well.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still waiting. The lock is the same one that
            // setters and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is album. Any other id returns false, which signals that the variable does
        // not belong to this layout.
        if (2 == variableId) {
            setAlbum((com.norrilia.app.xlyz.model.AlbumModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setAlbum(@Nullable com.norrilia.app.xlyz.model.AlbumModel Album) {
        this.mAlbum = Album;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public @Nullable com.norrilia.app.xlyz.model.AlbumModel getAlbum() {
        return mAlbum;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A setter that runs during this pass
            // therefore sets fresh bits and schedules another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notDownloaded = false;
        java.lang.String albumTime = null;
        // mAlbum is read once, so every value in this pass comes from the same model even if
        // setAlbum runs meanwhile.
        com.norrilia.app.xlyz.model.AlbumModel Album = mAlbum;
        android.graphics.drawable.Drawable noAndroidDrawableDrawableDrawableBgAlbumNumGreenNoAndroidDrawableDrawableDrawableBgAlbumNumIndex = null;
        android.graphics.drawable.Drawable imageViewAndroidDrawableDrawableDrawableDownloadedImageViewAndroidDrawableDrawableDrawableDownload = null;
        java.lang.String albumName = null;
        java.lang.String noAlbumIndex = null;
        boolean isBusy = false;
        java.lang.String progressAlbumFormatProgress = null;
        int viewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        int noTextColor = 0;
        int titleTextColor = 0;
        java.lang.String timeTextViewTextString22 = null;
        boolean albumCanDownload = false;
        boolean albumIsFree = false;
        boolean albumIsChecked = false;
        int albumFreeVisibilityTextViewGONEViewGONE = 0;
        boolean isDownloaded = false;
        int albumState = 0;
    
        // Runs on bit 0x1 or 0x2. With a null album the defaults stay in place: null texts, state
        // 0, all flags false. That gives the unchecked colours, bg_album_num_index, an invisible
        // info image and a gone free label.
        if ((dirtyFlags & 0x3l) != 0) {
        
            if (Album != null) {
                // read album.formatProgress()
                progressAlbumFormatProgress = Album.formatProgress();
                // read album.state
                albumState = Album.state;
                // read album.isChecked
                albumIsChecked = Album.isChecked;
                // read album.canDownload()
                albumCanDownload = Album.canDownload();
                // read album.name
                albumName = Album.name;
                // read album.audioTime
                albumTime = Album.audioTime;
                // read album.isFree()
                albumIsFree = Album.isFree();
                // read album.index
                noAlbumIndex = Album.index;
            }
            if((dirtyFlags & 0x3l) != 0) {
                if(albumIsFree) {
                        dirtyFlags |= 0x20l;
                }
                else {
                        dirtyFlags |= 0x10l;
                }
            }
            // read album.state != 4
            notDownloaded = (albumState) != (4);
            if((dirtyFlags & 0x3l) != 0) {
                if(albumIsChecked) {
                        dirtyFlags |= 0x200l;
                        dirtyFlags |= 0x800l;
                        dirtyFlags |= 0x20000l;
                }
                else {
                        dirtyFlags |= 0x100l;
                        dirtyFlags |= 0x400l;
                        dirtyFlags |= 0x10000l;
                }
            }
            // read ((album.state) == (2))
            isBusy = (albumState) == (2);
            // read ((album.state) == (4))
            isDownloaded = (albumState) == (4);
            // read album.isChecked ? 0xff2272d9 : 0xff999999
            noTextColor = albumIsChecked ? 0xff2272d9 : 0xff999999;
            // read album.isChecked ? 0xff2272d9 : 0xff333333
            titleTextColor = albumIsChecked ? 0xff2272d9 : 0xff333333;
            // read album.isChecked ? @drawable/bg_album_num_green : @drawable/bg_album_num_index
            noAndroidDrawableDrawableDrawableBgAlbumNumGreenNoAndroidDrawableDrawableDrawableBgAlbumNumIndex = albumIsChecked ? getDrawableFromResource(no, R.drawable.bg_album_num_green) : getDrawableFromResource(no, R.drawable.bg_album_num_index);
            // canDownload() decides only the info image's visibility. INVISIBLE keeps the image's
            // space in the layout, whereas the free label uses GONE.
            if((dirtyFlags & 0x3l) != 0) {
                if(albumCanDownload) {
                        dirtyFlags |= 0x80l;
                }
                else {
                        dirtyFlags |= 0x40l;
                }
            }
            // read album.canDownload() ? View.VISIBLE : View.INVISIBLE
            viewVISIBLEViewVISIBLEViewINVISIBLE = albumCanDownload ? View.VISIBLE : View.INVISIBLE;
            // read ("时长：") + (album.audioTime)
            timeTextViewTextString22 = ("时长：") + (albumTime);
            if((dirtyFlags & 0x3l) != 0) {
                if(isDownloaded) {
                        dirtyFlags |= 0x8000l;
                }
                else {
                        dirtyFlags |= 0x4000l;
                }
            }
            // The local bit 0x4 records that the album is not busy. It gates the state == 1 test
            // below.
            if((dirtyFlags & 0x3l) != 0) {
                if(isBusy) {
                        dirtyFlags |= 0x8l;
                }
                else {
                        dirtyFlags |= 0x4l;
                }
            }
            // read (album.isFree()) ? (View.VISIBLE) : (View.GONE)
            albumFreeVisibilityTextViewGONEViewGONE = (albumIsFree) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read (album.state == 4) ? (@drawable/ic_downloaded) : (@drawable/ic_download)
            imageViewAndroidDrawableDrawableDrawableDownloadedImageViewAndroidDrawableDrawableDrawableDownload = (isDownloaded) ? (getDrawableFromResource(info, R.drawable.ic_downloaded)) : (getDrawableFromResource(info, R.drawable.ic_download));
        }
        // batch finished
        boolean albumStateEq1AlbumState = false;
        // state == 1 is evaluated only when state is not 2, which is the case in which it can
        // affect progressShown.
        if ((dirtyFlags & 0x4l) != 0) {
        

            // read album.state == 1
            albumStateEq1AlbumState = (albumState) == (1);
        }
        // batch finished
        boolean progressShown = false;
        int progressVISIBLE = 0;
        // progressShown is true for state 2 or state 1. Examples: state 2 gives isBusy true and
        // VISIBLE without the second test; state 1 gives bit 0x4, then true and VISIBLE; state 4
        // or 0 gives GONE.
        if ((dirtyFlags & 0x3l) != 0) {
        

            // read (isBusy) ? (true) : (album.state == 1)
            progressShown = (isBusy) ? (true) : (albumStateEq1AlbumState);
            if((dirtyFlags & 0x3l) != 0) {
                if(progressShown) {
                        dirtyFlags |= 0x2000l;
                }
                else {
                        dirtyFlags |= 0x1000l;
                }
            }
            // read (progressShown) ? (View.VISIBLE) : (View.GONE)
            progressVISIBLE = (progressShown) ? (View.VISIBLE) : (View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x3l) != 0) {
        
            // Every view except the root and save is rewritten on each album change or full
            // invalidate.
            this.albumFree.setVisibility(albumFreeVisibilityTextViewGONEViewGONE);
            this.info.setVisibility(viewVISIBLEViewVISIBLEViewINVISIBLE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.info, imageViewAndroidDrawableDrawableDrawableDownloadedImageViewAndroidDrawableDrawableDrawableDownload);
            // info gets the download listener, and its clickable state follows notDownloaded. An
            // album in state 4 therefore leaves the image unclickable while it shows
            // ic_downloaded.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.info, mCallback24, notDownloaded);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.no, noAndroidDrawableDrawableDrawableBgAlbumNumGreenNoAndroidDrawableDrawableDrawableBgAlbumNumIndex);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.no, noAlbumIndex);
            this.no.setTextColor(noTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.progress, progressAlbumFormatProgress);
            this.progress.setVisibility(progressVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, timeTextViewTextString22);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, albumName);
            this.title.setTextColor(titleTextColor);
        }
        // The root and save listeners depend on no model value. They are attached only on the 0x2
        // pass started by invalidateAll, not on each setAlbum.
        if ((dirtyFlags & 0x2l) != 0) {
        
            this.mboundView0.setOnClickListener(mCallback23);
            this.save.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    // 3 callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the id given to each listener in the constructor: 1 (root) calls click(), 2
        // (info image) calls download(), 3 (save image) calls info(). The album is read at click
        // time, and a null album makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // album
                com.norrilia.app.xlyz.model.AlbumModel Album = mAlbum;
                // album != null
                boolean albumJavaLangObjectNull = false;
            
                // album != null
                albumJavaLangObjectNull = (Album) != (null);
                if (albumJavaLangObjectNull) {
                    Album.click();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // album
                com.norrilia.app.xlyz.model.AlbumModel Album = mAlbum;
                // album != null
                boolean albumJavaLangObjectNull = false;
            
                // album != null
                albumJavaLangObjectNull = (Album) != (null);
                if (albumJavaLangObjectNull) {
                    Album.download();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // album
                com.norrilia.app.xlyz.model.AlbumModel Album = mAlbum;
                // album != null
                boolean albumJavaLangObjectNull = false;
            
                // album != null
                albumJavaLangObjectNull = (Album) != (null);
                if (albumJavaLangObjectNull) {
                    Album.info();
                }
                break;
            }
        }
    }
    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static ItemAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_album, optionally attaching it to root, and returns the
        // binding tied to the new view.
        return (ItemAlbumBinding)DataBindingUtil.<ItemAlbumBinding>inflate(inflater, R.layout.item_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the view's tag in bind.
        return bind(inflater.inflate(R.layout.item_album, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAlbumBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAlbumBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/item_album_0", the tag of this layout's root. Any
        // other tag, null included, throws a RuntimeException that reports the tag.
        if (!"layout/item_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAlbumBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1l): album
        flag 1 (0x2l): null
    flag mapping end*/
    
    @Nullable
    private com.norrilia.app.xlyz.model.AlbumModel mAlbum;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Listener with source id 3, attached to save.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Listener with source id 1, attached to the root layout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Listener with source id 2, attached to info together with its clickable flag.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
}
