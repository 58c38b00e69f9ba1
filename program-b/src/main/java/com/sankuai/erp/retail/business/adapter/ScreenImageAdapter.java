/*
 * Shows up to 10 images in a RecyclerView, followed by one extra trailing cell for adding more.
 * The adapter keeps its own copy of the item list and exposes it only as a read-only view. Callers
 * change the list through addItem and removeItem, which send insert or remove notifications and
 * then rebind the trailing cell so it hides at 10 items and reappears below that. Image rows show
 * their item's uri, a delete button and upload progress. Taps on delete and add go to the one
 * ImageActionListener set through setListener. Most methods first ask PatchProxy for a redirect,
 * and when one applies they return its result instead of running their body.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.screen.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ScreenImageAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Image rows use TYPE_NORMAL; getItemViewType gives TYPE_ADD only to the last position, which
     * is the add cell.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Adapter positions 0 to size-1 map straight to this list, and position size is the add cell;
     * addItem keeps it at 10 entries or fewer.
     */
    private List<ImageItem> items;
    private LayoutInflater inflater;
    /**
     * May be null; both click paths check for null and then do nothing.
     */
    private ImageActionListener listener;
    private Context context;

    public ScreenImageAdapter(Context context, List<ImageItem> items) {
        // When a redirect applies, the body is skipped and none of the fields below are set here.
        if (PatchProxy.isSupport(new Object[]{context, items}, this, changeQuickRedirect, false, "1b661a46093cae832fb965127fd9359b", 6917529027641081856L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, items}, this, changeQuickRedirect, false, "1b661a46093cae832fb965127fd9359b", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // Copying into a new list keeps later changes to the caller's list out of the adapter; the
        // ImageItem objects themselves are shared, and addAll throws NullPointerException for a
        // null list.
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items.addAll(items);
    }

    public List<ImageItem> getItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22c98287d95976273acb715a0aaf71e2", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22c98287d95976273acb715a0aaf71e2", new Class[0], List.class);
        }
        // The view follows later addItem and removeItem calls, but any attempt to modify it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(items);
    }

    // Returns the inserted index, -1 for a null item, -2 when the list is full.
    public int addItem(ImageItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "2d0ff0b2160cfba66e8f2515989342e4", 4611686018427387904L, new Class[]{ImageItem.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "2d0ff0b2160cfba66e8f2515989342e4", new Class[]{ImageItem.class}, Integer.TYPE)).intValue();
        }
        if (item == null) return -1;
        // At the cap of 10 nothing is added and no notification is sent.
        if (items.size() >= 10) return -2;
        items.add(item);
        // Example: with 3 items the new one lands at index 3, and the add cell moves from position
        // 3 to 4.
        int index = items.size() - 1;
        // The insert notification goes first, so RecyclerView has the add cell at its new
        // position, size, before that position is rebound; rebinding runs onBindViewHolder for
        // TYPE_ADD, which hides the cell once the count reaches 10.
        notifyItemInserted(index);
        // refresh the trailing add item
        notifyItemChanged(items.size());
        return index;
    }

    public void removeItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "869c7cc4d80718e636703906e66fbc32", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "869c7cc4d80718e636703906e66fbc32", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Positions out of range are ignored. This includes -1, which getAdapterPosition returns
        // for a holder no longer in the adapter, and size, which is the add cell.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // After the removal the add cell sits at the new size, and rebinding it makes it visible
        // again below 10. For example, going from 10 items to 9 shows the cell at position 9
        // again.
        notifyItemChanged(items.size());
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f9d21507be2b717a79d9bd6dc52635f9", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "f9d21507be2b717a79d9bd6dc52635f9", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // getItemViewType yields only TYPE_NORMAL or TYPE_ADD, so one of the two cases applies.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                // The parent supplies layout params, but attachToRoot is false because
                // RecyclerView attaches the row itself.
                holder = new ImageViewHolder(inflater.inflate(R.layout.business_item_screen_image_normal, parent, false));
                break;
            case TYPE_ADD:
                holder = new AddViewHolder(inflater.inflate(R.layout.business_item_screen_image_add, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "34c97b28e437c79efa8c8ce41922050c", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "34c97b28e437c79efa8c8ce41922050c", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The case is picked from the position's type, not the holder's class, and the instanceof
        // checks skip binding if the two disagree.
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                if (holder instanceof ImageViewHolder) {
                    ImageViewHolder viewHolder = (ImageViewHolder) holder;
                    viewHolder.bind(items.get(position));
                }
                break;
            case TYPE_ADD:
                if (holder instanceof AddViewHolder) {
                    AddViewHolder viewHolder = (AddViewHolder) holder;
                    // The add cell stays in the count at all times and is only set to GONE while
                    // 10 images are present.
                    viewHolder.itemView.setVisibility(items.size() >= 10 ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a48f93fdc1568cae9aed258e99e36b0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a48f93fdc1568cae9aed258e99e36b0", new Class[0], Integer.TYPE)).intValue();
        }
        // The extra one is the add cell, so an empty list still shows it: size 0 gives a count of
        // 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c97562cffebd5fdbd59f0d57ba50fc15", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c97562cffebd5fdbd59f0d57ba50fc15", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Example: with 4 items the count is 5, so position 4 is TYPE_ADD and positions 0 to 3 are
        // images.
        if (position == getItemCount() - 1) return TYPE_ADD;
        return TYPE_NORMAL;
    }

    /**
     * A delete tap changes nothing in the adapter by itself; any removal is left to the listener,
     * which receives the row position and this adapter.
     */
    public interface ImageActionListener {
        void onAddClick();

        void onDeleteClick(int position, ScreenImageAdapter adapter);
    }

    /**
     * As an inner, non-static class it can read the adapter's listener and context; clicks on its
     * delete button reach onDeleteButtonClick through DeleteClickListener.
     */
    @SuppressWarnings("WeakerAccess")
    class ImageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView deleteButton;
        private ImageView contentImage;
        private View maskView;
        private TextView progressText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{ScreenImageAdapter.this, itemView}, this, changeQuickRedirect, false, "64212b0fe6f8d4c4cc494c92fc02a925", 6917529027641081856L, new Class[]{ScreenImageAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ScreenImageAdapter.this, itemView}, this, changeQuickRedirect, false, "64212b0fe6f8d4c4cc494c92fc02a925", new Class[]{ScreenImageAdapter.class, View.class}, Void.TYPE);
                return;
            }
            deleteButton = itemView.findViewById(R.id.iv_delete);
            contentImage = itemView.findViewById(R.id.iv_content);
            maskView = itemView.findViewById(R.id.view_mask);
            progressText = itemView.findViewById(R.id.tv_progress);
            // The click listener is attached once per holder, not on each bind, so the position is
            // looked up when the tap happens rather than stored.
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        public final void onDeleteButtonClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "adbed97c08fdbccc9327aaac7c0bc6d0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "adbed97c08fdbccc9327aaac7c0bc6d0", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (listener != null) {
                // getAdapterPosition takes into account inserts and removals made since the last
                // bind, and returns -1 for a detached holder, which removeItem ignores.
                listener.onDeleteClick(getAdapterPosition(), ScreenImageAdapter.this);
            }
        }

        public void bind(ImageItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "0bf62d94290fdcab740a12c246d9ba90", 4611686018427387904L, new Class[]{ImageItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "0bf62d94290fdcab740a12c246d9ba90", new Class[]{ImageItem.class}, Void.TYPE);
                return;
            }
            // Loads item.uri into contentImage using the adapter's context.
            MTImageLoader.builderFor(context)
                    .setUrl(item.uri)
                    .into(contentImage);
            // Items that cannot be deleted get no delete button, which leaves no way to tap delete
            // on that row.
            deleteButton.setVisibility(item.canDelete ? View.VISIBLE : View.GONE);
            // status 1: upload in progress
            maskView.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
            progressText.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
            // Example: a progress of 42 becomes "42%". The format needs an integral progress
            // value, and the text is set for every status even while it is hidden.
            String progressString = String.format(Locale.getDefault(), "%1$d%%", item.progress);
            progressText.setText(progressString);
        }
    }

    /**
     * Holder for the trailing add cell; it has no bind step because onBindViewHolder only switches
     * its visibility.
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new SingleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSingleClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca67546c6cd3277df5faa006a6771a0a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca67546c6cd3277df5faa006a6771a0a", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The listener is read at tap time, so a setListener call made after the cell
                    // was created still takes effect.
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
    }
}
