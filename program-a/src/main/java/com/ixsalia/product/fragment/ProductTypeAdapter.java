/*
 * List adapter that shows the fragment's product types, one centred text row each, reading the
 * entries live from fragment.listProductType.
 */
package com.ixsalia.product.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.db.R;

import java.util.HashMap;

/**
 * Count and items come straight from the fragment's list, so a change to that list is shown only
 * after the adapter is told to refresh.
 */
class ProductTypeAdapter extends BaseAdapter {
    final BaseProductEditFragment fragment;
    final int itemHeight;

    ProductTypeAdapter(BaseProductEditFragment fragment, int itemHeight) {
        this.fragment = fragment;
        this.itemHeight = itemHeight;
    }

    private TextView createItemView() {
        // Each row is a fixed-height TextView with size-20 text, an opaque gray colour and a
        // pressed-state background.
        TextView textView = new TextView(fragment.mContext);
        textView.setHeight(itemHeight);
        textView.setTextSize(20);
        textView.setTextColor(0xFF5B5B5B);
        textView.setBackgroundResource(R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public int getCount() {
        return fragment.listProductType.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.listProductType.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the item id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; otherwise it builds a new one. Either way the
        // row is tagged with its current position.
        TextView view = (TextView) (convertView == null ? createItemView() : convertView);
        view.setTag(position);
        // Each list entry must be a HashMap with a CharSequence under "name"; any other entry type
        // fails the cast.
        view.setText((CharSequence) ((HashMap) fragment.listProductType.get(position)).get("name"));
        return view;
    }
}
