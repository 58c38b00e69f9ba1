// Stand-in for android.arch.paging's PagedListAdapter: a RecyclerView adapter over the current
// PagedList; a new list is diffed against the old one, pages loaded later show up as insertions.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;
    private final PagedList.Callback pagedCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        final List<T> oldItems = currentList == null ? Collections.<T>emptyList() : currentList.snapshot();
        final List<T> newItems = pagedList == null ? Collections.<T>emptyList() : pagedList.snapshot();
        if (currentList != null) {
            currentList.removeWeakCallback(pagedCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addWeakCallback(null, pagedCallback);
        }
        if (diffCallback == null) {
            notifyDataSetChanged();
            return;
        }
        // The diff runs here on the calling thread, before submitList returns. The library's
        // PagedListAdapter computes it on a background thread and applies it later.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                T oldItem = oldItems.get(oldPosition);
                T newItem = newItems.get(newPosition);
                return oldItem == null || newItem == null ? oldItem == newItem : diffCallback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                T oldItem = oldItems.get(oldPosition);
                T newItem = newItems.get(newPosition);
                return oldItem == null || newItem == null ? oldItem == newItem : diffCallback.areContentsTheSame(oldItem, newItem);
            }
        }).dispatchUpdatesTo(this);
    }

    public PagedList<T> getCurrentList() {
        return currentList;
    }

    protected T getItem(int position) {
        // Unlike the library, this does not call loadAround before reading. With no list it
        // returns null, where the library throws.
        return currentList == null ? null : currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
