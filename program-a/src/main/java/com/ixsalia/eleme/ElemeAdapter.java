/*
 * Shows the authorized Eleme shops as rows, each with its name, an open or closed status and a
 * push check. The activity hands over the list with setData, and each row's check reports changes
 * through a CheckedChangeListener tied to that row's position. Recycled rows are rebound on every
 * getView call.
 */
package com.ixsalia.eleme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.ui.ImageCheckBox;

import java.util.ArrayList;

/**
 * The authorized Eleme shops, each with the check that sends its orders to this shop.
 */
public class ElemeAdapter extends BaseAdapter {

    /**
     * Told when a row's check changes.
     */
    public interface OnItemCheckListener {
        /**
         * Gets the row position and the new check state; the position indexes the list given to
         * setData.
         */
        void onItemChecked(int position, boolean isChecked);
    }

    private final Context context;
    private ArrayList<ElemeShop> shops = new ArrayList<>();
    /**
     * Package-visible so the per-row listeners can reach it; it may be null until
     * setOnItemCheckListener is called.
     */
    OnItemCheckListener itemListener;

    public ElemeAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ElemeShop> shops) {
        // The list is stored, not copied, so changes the caller makes to its flags appear on the
        // next redraw; null becomes an empty list.
        this.shops = shops == null ? new ArrayList<ElemeShop>() : shops;
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public ElemeShop getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position is used instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every field below must be set again here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eleme_shop, parent, false);
        }
        ElemeShop shop = shops.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(shop.name);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(
                shop.isOpen == 1 ? R.string.takeaway_shop_open : R.string.takeaway_shop_closed);
        ImageCheckBox checkBox = (ImageCheckBox) convertView.findViewById(R.id.cb_push);
        // The listener is cleared first so that setting the bound value is not reported as a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(shop.checked);
        // A new listener is made on each bind, because a recycled row may have shown another
        // position before.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
        convertView.setOnClickListener(new TrackClickListener(this));
        return convertView;
    }
}
