/*
 * Keeps its own copy of the menu items and two indexes into it: the selected row, drawn as
 * selected, and the focused row, drawn as activated. Rows are built as a header or an item from
 * each item's count. Clicks, and selections made by key, go to one ItemClickListener. The three
 * bus topics let other code refresh, remove or select a row by key. Both indexes are shifted when
 * a row is removed. release must be called when the adapter is discarded, or its subscriptions
 * stay registered.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Business: adapter of the main menu.
 * Items whose count (icon) is zero or below are section headers; the others show icon and name.
 * The selected item is the screen on show, the focused one the cursor of the menu keys. Both
 * start at position 1, the screen MainActivity opens first. Items are refreshed, removed and
 * selected by key through the bus topics below.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These topic strings are the public keys other code posts to; renaming one silently cuts that
     * code off from the adapter.
     */
    public static final String EVENT_KEY_MENU_REFRESH = "event_key_main_menu_refresh";
    public static final String EVENT_KEY_MENU_REMOVE = "event_key_main_menu_remove";
    public static final String EVENT_KEY_MENU_SELECT = "event_key_main_menu_select";

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<MenuItem> items;
    private ItemClickListener itemClickListener;
    /**
     * No bounds check is made here, so a list with fewer than two items starts with indexes that
     * match no row.
     */
    private int selectPosition = 1;
    private int focusPosition = 1;

    public interface ItemClickListener {
        void onItemClick(MenuItem item, int position);
    }

    public MainMenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        // The list is copied, so removeItem never changes the caller's list. getItems returns this
        // internal copy, and changing it bypasses the notify calls.
        this.items = items == null ? new ArrayList<MenuItem>() : new ArrayList<>(items);
        // Each subscription is registered with this adapter as owner, and release unregisters them
        // together through unregisterAll.
        EventBus.register(this, EVENT_KEY_MENU_REFRESH)
                .subscribe(EventBus.subscribe(new MenuRefreshAction(this), MenuErrorAction.instance));
        EventBus.register(this, EVENT_KEY_MENU_REMOVE)
                .subscribe(EventBus.subscribe(new MenuRemoveAction(this), MenuErrorLogAction.instance));
        EventBus.register(this, EVENT_KEY_MENU_SELECT)
                .subscribe(EventBus.subscribe(new MenuSelectAction(this), MenuThrowableAction.instance));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    /**
     * The item at position, or null outside the list.
     */
    public MenuItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    /**
     * Both the old and the new row are notified so the activated state moves. The position is not
     * range-checked.
     */
    public void setFocusPosition(int position) {
        int old = focusPosition;
        focusPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Selecting also moves focus to the same row, so after a selection the key cursor restarts
     * there.
     */
    public void setSelectPosition(int position) {
        int old = selectPosition;
        selectPosition = position;
        focusPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /**
     * Redraws the item with the key given (the whole menu for null).
     */
    public void refreshItem(Object key) {
        // A key that is not a String, or matches no item, falls through to a full redraw, not just
        // a null key.
        int index = indexOf(key);
        if (index >= 0) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes the item with the key given off the menu.
     */
    public void removeItem(Object key) {
        int index = indexOf(key);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // Indexes after the removed row shift down by one: with selection at 3, removing row 1
        // makes it 2. If the selected row itself is removed, the index stays and now points at the
        // row that followed.
        if (selectPosition > index) {
            selectPosition--;
        }
        if (focusPosition > index) {
            focusPosition--;
        }
        notifyItemRemoved(index);
    }

    /**
     * Selects the item with the key given, as a click on it does.
     */
    public void selectItem(Object key) {
        int index = indexOf(key);
        // Only the listener is called. selectPosition changes only if the listener calls
        // setSelectPosition. With no listener set, nothing happens.
        if (index >= 0 && itemClickListener != null) {
            itemClickListener.onItemClick(items.get(index), index);
        }
    }

    public void release() {
        EventBus.unregisterAll(this);
        itemClickListener = null;
    }

    private int indexOf(Object key) {
        // Keys are compared as Strings, and the first match wins if keys repeat.
        if (!(key instanceof String)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals((String) key, items.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of zero or less gives a header row. Any other count is used as the icon's
        // drawable id.
        return items.get(position).getCount() <= 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new MenuViewHolder(inflater.inflate(R.layout.business_item_main_menu_header, parent, false));
        }
        return new MenuViewHolder(inflater.inflate(R.layout.business_item_main_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        holder.nameView.setText(item.getName());
        // Only the header layout lacks the icon view, so header rows get no click listener and no
        // selected or activated state.
        if (holder.iconView == null) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.iconView.setImageResource(item.getCount());
        holder.itemView.setSelected(position == selectPosition);
        holder.itemView.setActivated(position == focusPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at click time, because the bound
                // position is stale after rows are removed.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView iconView;

        MenuViewHolder(View itemView) {
            super(itemView);
            // The header name id is tried first; an item layout has none, so the item name view is
            // used instead.
            TextView header = (TextView) itemView.findViewById(R.id.main_menu_header_name);
            nameView = header != null ? header : (TextView) itemView.findViewById(R.id.main_menu_item_name);
            iconView = (ImageView) itemView.findViewById(R.id.main_menu_item_icon);
        }
    }
}
