/*
 * Renders each stock row of the product list from a string map: barcode, name, unit, quantity,
 * sale price and stock price, with alternating backgrounds. getView inflates a new row or reuses
 * one, caches its views in a holder, and then bindRow fills them from the data at that position.
 * The holder and symbol fields are shared between the two methods: getView sets them and bindRow
 * reads them, so bindRow works only when called right after getView. Tapping the price opens stock
 * details through the activity's priceClickListener.
 */
package com.ixsalia.product.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.ui.listview.MapListAdapter;
import com.ixsalia.util.ListSizeUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.List;
import java.util.Map;

class ProductStockAdapter extends MapListAdapter {

    final ProductStockQueryActivity productStockActivity;

    ProductStockAdapter(ProductStockQueryActivity productStockQueryActivity, Context context, List<Map<String, String>> list, FormListView formListView) {
        super(context, list, formListView);
        this.productStockActivity = productStockQueryActivity;
    }

    /**
     * Set only when a row is inflated. A recycled row can exist only after at least one inflate,
     * so the symbol is always set before bindRow uses it.
     */
    private String symbol;
    /**
     * Holds the holder of the row currently being bound, not one per row; each getView call
     * overwrites it before bindRow runs.
     */
    private StockItemViewHolder holder;

    private class StockItemViewHolder {
        TextView tvBarcode;
        TextView tvName;
        TextView tvUnitName;
        TextView tvQty;
        TextView tvPrice;
        TextView tv_stock_price;
        View bg;
    }

    private void bindRow(int position){
        Map<String, String> objectMap = data.get(position);
        // Concatenating with "" turns a missing key into the text "null" instead of passing null
        // to setText.
        holder.tvBarcode.setText(objectMap.get("sBarcode") + "");
        holder.tvName.setText(objectMap.get("sProductName") + "");
        // When StringUtils.isNull reports the unit name, a resource string is shown in its place.
        if (StringUtils.isNull( objectMap.get("unitName") ) ) {
            holder.tvUnitName.setText(R.string.pos_no_barcode);
        } else {
            holder.tvUnitName.setText(objectMap.get("unitName"));
        }
        holder.tvPrice.setText(symbol + ToastUtil.formatDisplayValue(productStockActivity, objectMap.get("fSalePrice"), true));
        // The row map is stored on the price view so its click handler, which opens the stock
        // detail, can read the product's _id and name.
        holder.tvPrice.setTag(objectMap);
        holder.tvPrice.setOnClickListener(productStockActivity.priceClickListener);
        holder.tvQty.setText(ToastUtil.formatDisplayValue(productStockActivity, objectMap.get("nStockQty"), false));
        // Without the stock-price permission read by the activity, the stock price column shows
        // "-".
        holder.tv_stock_price.setText(productStockActivity.bHasStockPrice ? ToastUtil.formatDisplayValue(productStockActivity, objectMap.get("fStockPrice"), true) : "-");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            symbol = productStockActivity.getString(R.string.pos_money_symbol);

            holder = new StockItemViewHolder();

            convertView = ((LayoutInflater) productStockActivity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(com.ixsalia.sapphire.R.layout.pos_product_stock_listview_item, null);

            holder.tvBarcode = (TextView) convertView.findViewById(com.ixsalia.vip.R.id.tv_barcode);
            holder.tvName = (TextView) convertView.findViewById(com.ixsalia.vip.R.id.tv_product_name);
            holder.tvUnitName = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_product_unit_name);
            holder.tvQty = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_product_qty);
            holder.tvPrice = (TextView) convertView.findViewById(com.ixsalia.meituan.R.id.tv_product_price);
            holder.tv_stock_price = (TextView) convertView.findViewById(com.ixsalia.sapphire.R.id.tv_stock_price);
            holder.bg = convertView.findViewById(com.ixsalia.eleme.R.id.bg);
            convertView.setTag(holder);

        } else {
            holder = (StockItemViewHolder) convertView.getTag();
        }

        bindRow(position);

        // Even positions set the background activated and odd ones clear it. Because the state is
        // set on every bind, a recycled row always gets the stripe for its new position.
        holder.bg.setActivated(ListSizeUtils.isEven(position));

        return convertView;
    }
}
