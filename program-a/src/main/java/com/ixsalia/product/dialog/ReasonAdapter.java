/*
 * Feeds the reason strings of a QtyReasonDialog to a list, with one centred 20sp text row of fixed
 * height for each entry of mItems. Count and items are read from mItems on every call, so the list
 * follows that array as it stands whenever the adapter is asked.
 */
package com.ixsalia.product.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.db.R;

class ReasonAdapter extends BaseAdapter {

    final QtyReasonDialog qtyReasonDialog;
    /**
     * Row height in pixels, passed straight to TextView.setHeight.
     */
    final int itemHeight;
    ReasonAdapter(QtyReasonDialog qtyReasonDialog, int itemHeight) {
        this.qtyReasonDialog = qtyReasonDialog;
        this.itemHeight = itemHeight;
    }

    private TextView createItemView() {
        TextView tv = new TextView(qtyReasonDialog.mContext);
        tv.setHeight(itemHeight);
        tv.setTextSize(20);
        tv.setTextColor(qtyReasonDialog.mContext.getResources().getColor(R.color.pos_retail_text_black));
        tv.setBackgroundResource(R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public int getCount() {
        return qtyReasonDialog.mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return qtyReasonDialog.mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built only when no recycled view is offered; a recycled row keeps its styling
        // and just gets new text and a new tag.
        if (convertView == null) {
            convertView = createItemView();
        }
        // The tag is rewritten on reuse so it always holds the position of the text now shown.
        convertView.setTag(position);
        ((TextView) convertView).setText(qtyReasonDialog.mItems[position]);
        return convertView;
    }
}
