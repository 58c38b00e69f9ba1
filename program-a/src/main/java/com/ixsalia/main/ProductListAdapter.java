/*
 * List adapter that shows products as rows of barcode, display name and price. Rows are inflated
 * once and reused through a holder kept in the view tag, so view lookups happen only for new rows.
 * Each getView call rebinds the row to the product at its position. addData appends to the backing
 * list and refreshes the list.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.sapphire.R;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    protected Context mContext = null;

    /**
     * Set in the constructor to the list passed in, or to a new empty list when that is null; a
     * list passed in is used directly, so later changes to it show in the adapter.
     */
    private ArrayList<ProductEntity> mData;
    private LayoutInflater mInflater;
    private int layoutRes = R.layout.pos_retail_lv_item;

    public ProductListAdapter(Context context, ArrayList<ProductEntity> dataList) {
        super();
        this.mContext = context;
        mData = (dataList != null) ? dataList : new ArrayList<ProductEntity>();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(layoutRes, null);
            bindViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A reused row carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindProductData(getItem(position), holder);
        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, View convertView) {
        holder.tvPosBarcode = (TextView) convertView.findViewById(R.id.tvPosBarcode);
        holder.tvPosProductName = (TextView) convertView.findViewById(R.id.tvPosProductName);
        holder.tvPosPrice = (TextView) convertView.findViewById(R.id.tvPosPrice);
    }


    private void bindProductData(ProductEntity temp, ViewHolder holder) {
        holder.tvPosBarcode.setText(temp.barcode);
        holder.tvPosProductName.setText(temp.nameOfListShow);
        holder.tvPosPrice.setText(temp.getPriceString());
    }

    public void addData(ArrayList<ProductEntity> products) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // A null argument adds nothing, but the list still gets the change notification.
        if (products != null) {
            for (ProductEntity product : products) {
                mData.add(product);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the three row text views, so a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView tvPosBarcode;
        TextView tvPosProductName;
        TextView tvPosPrice;
    }
}
