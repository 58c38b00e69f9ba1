/*
 * Adapts a List to a RecyclerView: onCreateViewHolder inflates the layout from getLayoutId, wires
 * click listeners and gives the holder this adapter, and onBindViewHolder calls the subclass's
 * convert and then checks whether the last row was bound so more data can be requested. mData is
 * the caller's own list, returned by getData and changed in place by the add, set and remove
 * methods, each sending its matching notify call. Load-more is driven by the caller through
 * loadMoreComplete, loadMoreEnd and setNewData.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的RecyclerView适配器：一个布局（或按类型的多个布局），子类在convert里把数据写进BaseViewHolder。
 * 支持条目点击、子View点击和滚动到底部时加载更多。
 *
 * @param <T> 数据类型
 * @param <K> ViewHolder类型
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * mContext and mLayoutInflater are taken from the parent in each onCreateViewHolder, so they
     * are null until the first holder is created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or setNewData; a null list is replaced by an empty ArrayList.
     */
    protected List<T> mData;

    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mLoading blocks repeat requests until the caller reports a result, and mLoadMoreEnd stops
     * requests until load-more is re-enabled or new data is set.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mLoading = false;
    private boolean mLoadMoreEnd = false;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // A zero id leaves mLayoutResId at 0; the data-only constructor passes 0, and
        // BaseMultiItemQuickAdapter picks layouts per view type instead.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * 把数据项写进ViewHolder
     */
    protected abstract void convert(K helper, T item);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater has to be set before onCreateDefViewHolder, because createBaseViewHolder
        // inflates with it.
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K holder = onCreateDefViewHolder(parent, viewType);
        // Item listeners are attached only if they are set when the holder is created; holders
        // created earlier keep the wiring they had.
        bindViewClickListener(holder);
        // The holder keeps the adapter so its addOnClickListener can reach the child click
        // listener when a click happens.
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A plain BaseViewHolder is built here, so a subclass whose K is a narrower type must
        // override this method.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on every click rather than captured, because the holder
                    // is reused for other rows; NO_POSITION means the row is leaving and the click
                    // is dropped.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    // Returns false, leaving the long click unconsumed, when the row is gone or
                    // the listener does not return true.
                    return position != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
        autoLoadMore(position);
    }

    private void autoLoadMore(int position) {
        if (!mLoadMoreEnable || mLoading || mLoadMoreEnd || mRequestLoadMoreListener == null) {
            return;
        }
        // Only binding the last row triggers a request: with 20 items, position 19 continues and
        // position 18 returns here.
        if (position < getItemCount() - 1) {
            return;
        }
        // Set before the request so later binds do not fire it again; cleared by loadMoreComplete,
        // loadMoreEnd, setNewData, setEnableLoadMore or setOnLoadMoreListener.
        mLoading = true;
        if (mRecyclerView != null) {
            // Posting runs the listener after the current bind pass, so it can add data and notify
            // the adapter outside layout; with no RecyclerView known, it is called directly
            // instead.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else {
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        // New data also resets the load-more flags, so the new list can request more pages.
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // The old size is the first inserted index: adding 3 items to 10 notifies the range (10,
        // 3).
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up and their positions change, so they are rebound:
        // removing index 1 of 5 leaves 4 and rebinds indices 1 to 3.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding to the same view again is skipped, so setAdapter is not repeated.
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = requestLoadMoreListener != null;
        this.mLoading = false;
        this.mLoadMoreEnd = false;
        // The view is adopted only if none is known yet, so an earlier bindToRecyclerView wins; it
        // is used to post load requests.
        if (recyclerView != null && mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
        // Enabling clears the end flag; in both cases a pending request is forgotten.
        if (enable) {
            mLoadMoreEnd = false;
        }
        mLoading = false;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * 本次加载完成，还有更多
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * 没有更多数据了
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
