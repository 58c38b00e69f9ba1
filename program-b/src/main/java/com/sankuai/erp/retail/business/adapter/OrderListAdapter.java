/*
 * Presents an inner adapter's rows at the same positions 0 to n-1 and, while load-more is enabled,
 * one footer row at position n, so inner positions need no translation. An observer registered in
 * the constructor forwards every inner change to this adapter's own observers. Three flags drive
 * the footer: loadMoreEnabled decides whether the footer row exists, and loadingVisible decides
 * whether it shows a progress and may ask. loadMoreRequested blocks repeat requests until
 * resetLoadMore or setLoadingVisible(true) clears it. The request is sent from bindFooter, so it
 * happens only when RecyclerView binds the footer.
 */
package com.sankuai.erp.retail.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Wraps a list adapter and adds a load-more footer after its rows. While load-more is enabled,
 * the footer coming into view below at least one row (an empty list waits for its first page)
 * shows a progress and asks the listener once for the next page;
 * resetLoadMore allows the next request. setLoadingVisible(false) says no more pages are to be had
 * (no progress, no request); setLoadingVisible(true) says more may come and allows the next request.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the footer's view type. The inner adapter must never return this value, or
     * onCreateViewHolder would build its rows as footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The footer exists from the start, so getItemCount is the inner count plus one until
     * load-more is disabled.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set when a request is posted and cleared by resetLoadMore or setLoadingVisible(true). While
     * it is set, binding the footer asks for nothing.
     */
    private boolean loadMoreRequested;
    private boolean loadingVisible = true;

    public interface OnLoadMoreListener {
        void onLoadMore(AdapterEvent event);
    }

    /**
     * What the adapter asks of its listener.
     */
    public static class AdapterEvent {
        public static final int LOAD_MORE = 1;

        private final int type;

        public AdapterEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public boolean isLoadMore() {
            return type == LOAD_MORE;
        }
    }

    public OrderListAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        // Inner rows keep their positions because the footer comes last, so each range is
        // forwarded unchanged.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move of several items has no matching range notify call on the adapter, so the
                // whole list is refreshed.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Shows or hides the footer; a hidden footer asks for nothing.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // An unchanged state returns early, because a second insert or remove notice would
        // disagree with getItemCount.
        if (loadMoreEnabled == enabled) {
            return;
        }
        loadMoreEnabled = enabled;
        if (enabled) {
            // The footer sits at the inner count, so with 20 inner rows it is inserted or removed
            // at position 20.
            notifyItemInserted(inner.getItemCount());
        } else {
            notifyItemRemoved(inner.getItemCount());
        }
    }

    /**
     * Lets the footer ask for the next page again.
     */
    public void resetLoadMore() {
        // This only clears the flag. The next request waits until the footer is bound again, for
        // example when it scrolls back into view or refreshFooter runs.
        loadMoreRequested = false;
    }

    /**
     * True: more pages may come, so the footer shows a progress and may ask again. False (or null):
     * the footer stays empty and asks for nothing.
     */
    public void setLoadingVisible(Boolean visible) {
        // Null counts as false.
        loadingVisible = visible != null && visible;
        if (loadingVisible) {
            // More may come, so a new request is allowed. The refreshFooter call below rebinds the
            // footer and may send that request at once.
            loadMoreRequested = false;
        }
        refreshFooter();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshFooter() {
        if (loadMoreEnabled) {
            // Without the footer nothing sits at this position, so nothing is notified.
            notifyItemChanged(inner.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 inner rows give 21 rows with the footer and 20 without.
        return inner.getItemCount() + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The footer has no stable id.
        return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is built in code: a full-width frame with a centred progress bar, its
            // height following the bar.
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            footer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new FooterHolder(footer, progressBar);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is told apart by its holder class, not by its position.
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        // Payloads are passed through, so the inner adapter can do partial binds.
        inner.onBindViewHolder(holder, position, payloads);
    }

    private void bindFooter(FooterHolder holder) {
        // INVISIBLE rather than GONE keeps the footer's height when there is nothing more to load.
        holder.progressBar.setVisibility(loadingVisible ? View.VISIBLE : View.INVISIBLE);
        // An empty inner list sends no request, so the first page must be loaded some other way.
        // With 0 rows the footer is bound but stays silent.
        if (loadMoreEnabled && loadingVisible && !loadMoreRequested && onLoadMoreListener != null && inner.getItemCount() > 0) {
            // Set before posting, so a rebind of the footer before the posted call runs does not
            // post a second request.
            loadMoreRequested = true;
            // Posted: the listener may change the list, which RecyclerView forbids during layout.
            final OnLoadMoreListener listener = onLoadMoreListener;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore(new AdapterEvent(AdapterEvent.LOAD_MORE));
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Footer holders come from this adapter, so the inner adapter never sees them.
        if (!(holder instanceof FooterHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded so the inner adapter learns of the RecyclerView as if it were attached
        // directly.
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }

    private boolean isFooter(int position) {
        // With 20 inner rows and load-more enabled, position 20 is the footer; with load-more
        // disabled, no position is.
        return loadMoreEnabled && position == inner.getItemCount();
    }

    static final class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so bindFooter can switch the bar's visibility without searching the view tree.
         */
        final ProgressBar progressBar;

        FooterHolder(View itemView, ProgressBar progressBar) {
            super(itemView);
            this.progressBar = progressBar;
        }
    }
}
