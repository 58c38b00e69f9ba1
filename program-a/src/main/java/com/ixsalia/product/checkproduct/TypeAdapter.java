/*
 * Feeds the reason popup list with one centered, fixed-height text row for each entry in the
 * dialog's reasonItems, showing only the label. The selected pair is read back by the item click
 * listener, not through this adapter.
 */
package com.ixsalia.product.checkproduct;

import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.db.R;

class TypeAdapter extends BaseAdapter {
    final ProductStockDialog dialog;
    /**
     * Row height in pixels, from the dialog's 48dp conversion.
     */
    final int itemHeight;

    TypeAdapter(ProductStockDialog dialog, int itemHeight) {
        this.dialog = dialog;
        this.itemHeight = itemHeight;
    }

    /**
     * Rows are plain TextViews built in code, which lets getView cast a recycled row back to
     * TextView.
     */
    private TextView createItemView() {
        TextView textView = new TextView(dialog.mContext);
        textView.setHeight(itemHeight);
        textView.setTextSize(20f);
        textView.setTextColor(dialog.mContext.getResources().getColor(R.color.pos_retail_text_black));
        textView.setBackgroundResource(R.drawable.pos_updown_thirteenth_pressed_state_item_background_retail);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public int getCount() {
        return dialog.reasonItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.reasonItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; the reason's mItems index is read from the pair in the click
        // listener instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its tag and text are rebound.
        if (null == convertView) {
            convertView = createItemView();
        }
        convertView.setTag(position);
        ((TextView) convertView).setText(dialog.reasonItems.get(position).first);
        return convertView;
    }
}
