/*
 * Shows stock rows held as string HashMaps with barcode, name, quantity and, when enabled, a stock
 * value of quantity times stock price. Binding has two steps: the base bind calls convert for the
 * texts, then onBindViewHolder applies list-wide state from fields, the selected-row highlight and
 * barcode visibility, which setSelectedPosition and setOnlyScan change.
 */
package com.ixsalia.product.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class StockManageAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private boolean hasStockPrice;
    /**
     * Starts at 0, so the first row shows as selected until another index is set; setting it does
     * not redraw rows already on screen.
     */
    private int selectedPosition;
    private boolean showBarcode;

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        // Stock value example: nProductQty "3" and fStockPrice "2.5" give 7.5, passed to
        // ToastUtil.formatPrice; without stock price the column shows "-".
        helper.setText(R.id.tv_stock_manage_barcode, item.get("sBarcode"))
                .setText(R.id.tv_stock_manage_name, item.get("sProductName"))
                .setText(R.id.tv_stock_manage_stock_price, hasStockPrice ? ToastUtil.formatPrice(mContext, Double.valueOf(ToastUtil.toDouble(item.get("nProductQty")) * ToastUtil.toDouble(item.get("fStockPrice"))), true) : "-")
                .setText(R.id.tv_stock_manage_qty, item.get("nProductQty"))
                .addOnClickListener(R.id.ll_stock_manage_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View itemView = holder.getView(R.id.ll_stock_manage_item);
        if (itemView != null) {
            itemView.setActivated(position == selectedPosition);
        }
        View barcode = holder.getView(R.id.tv_stock_manage_barcode);
        if (barcode != null) {
            barcode.setVisibility(showBarcode ? View.VISIBLE : View.GONE);
        }
    }

    protected StockManageAdapter() {
        super(0);
    }

    public StockManageAdapter(List<HashMap<String, String>> data, boolean hasStockPrice) {
        super(0, data);
        this.hasStockPrice = hasStockPrice;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnlyScan(boolean onlyScan) {
        // The barcode column shows only in the scan-only layout, as its heading does.
        this.showBarcode = onlyScan;
    }
}
