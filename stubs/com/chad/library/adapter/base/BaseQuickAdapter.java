/*
 * Unlike the library's adapter, this one has no header or footer views, so every position it
 * reports is a plain index into the data.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served): rows of one
 * layout filled by convert(), an empty view shown while there is no data, a loading row at the end
 * that asks the load-more listener for the next page when it is bound, item clicks and a scale-in
 * animation.
 */
@SuppressWarnings("unchecked")
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SCALEIN = 2;
    private static final int ITEM = 0, LOADING = 0x222, EMPTY = 0x555;

    protected final int mLayoutResId;
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoading, mLoadEnd;
    private boolean mAnimation, mFirstOnly = true;
    private int mLastAnimated = -1;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadEnd = false;
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    /**
     * The library announces only the inserted range, which gives the new rows RecyclerView's
     * insert animation; this one redraws every row.
     */
    public void addData(List<T> data) {
        if (data == null) return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    /** The page has arrived: the loading row may ask for the next one. */
    public void loadMoreComplete() {
        mLoading = false;
        if (hasLoadingRow()) notifyItemChanged(mData.size());
    }

    /** The page failed: the loading row asks for it again the next time it is bound. */
    public void loadMoreFail() {
        // The library shows a failure row here that retries only when tapped; this one shows no
        // failure row.
        mLoading = false;
    }

    /** There are no more pages: the loading row goes away until setNewData. */
    public void loadMoreEnd() {
        // By default the library shows an end row at the bottom after this call; here the loading
        // row simply disappears.
        mLoading = false;
        mLoadEnd = true;
        notifyDataSetChanged();
    }

    /** Inflated into the RecyclerView this adapter is attached to (or was given with the load-more listener). */
    public void setEmptyView(int layoutResId) {
        mEmptyView = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** No caller adds footer views, so there are none to remove. */
    public void removeAllFooterView() {
    }

    /**
     * The type is ignored: any value turns on the same 0.5-to-1 scale over 300 ms, while the
     * library picks the animation by type, such as alpha or slide-in.
     */
    public void openLoadAnimation(int animationType) {
        mAnimation = true;
    }

    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean hasLoadingRow() {
        return mLoadMoreListener != null && !mLoadEnd && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) return mEmptyView != null ? 1 : 0;
        return mData.size() + (hasLoadingRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) return EMPTY;
        return position < mData.size() ? ITEM : LOADING;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY) {
            if (mEmptyView.getParent() != null) ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            return (K) new BaseViewHolder(mEmptyView);
        }
        if (viewType == LOADING) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return (K) new BaseViewHolder(row);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM) {
            convert(holder, mData.get(position));
        } else if (type == LOADING && !mLoading && !mLoadEnd) {
            mLoading = true;
            // posted: the listener changes the data, which is not allowed during layout
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mAnimation && holder.getItemViewType() == ITEM && (!mFirstOnly || position > mLastAnimated)) {
            holder.itemView.setScaleX(0.5f);
            holder.itemView.setScaleY(0.5f);
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            mLastAnimated = Math.max(mLastAnimated, position);
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
