/*
 * Binds barcode scale product entries to rows showing name, scale code, sale price, PLU, hot key,
 * whether the product is weighed, and a send state. refreshALLState sets the state across the
 * whole list and redraws it.
 */
package com.ixsalia.setting.scale.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.util.log.AppLogger;

import java.util.List;

public class BarcodeScaleProductAdapter extends BaseQuickAdapter<BarScaleProductEntity, BaseViewHolder> {
    private  Context mContext;
    public BarcodeScaleProductAdapter(List<BarScaleProductEntity>data, Context context) {
        super(R.layout.pos_barcode_scale_product_list_item,data);
        mContext = context;
    }

    @Override
    protected void convert( final BaseViewHolder helper, final BarScaleProductEntity item) {
        // Logs the state each time a row is bound, so a full redraw logs once per bound row.
        AppLogger.INSTANCE.info("afterCheckSaveAndSend", "convert: " + item.getState());
        // Numbers are appended to "" because an int passed to setText would be treated as a string
        // resource id. countUnit 1 shows yes and anything else no. State 0 shows the success text
        // in main color, 2 the not-sent text in info color, and any other value the failure text
        // in caveat color.
        helper.setText(R.id.name_lab, item.getProductName())
                .setText(R.id.num_lab, item.getScaleCode() + "")
                .setText(R.id.sale_price_lab, item.getSalePrice())
                .setText(R.id.plu_lab, item.getPlu() + "")
                .setText(R.id.hot_key_lab, item.getHotKey() + "")
                .setText(R.id.weight_lab, item.getCountUnit() == 1 ? mContext.getString(R.string.pos_pay_print_yes_title) : mContext.getString(R.string.pos_pay_print_no_title))
                .setText(R.id.state_lab, item.getState() == 0 ? mContext.getString(R.string.pos_send_product_barcode_scale_success) : item.getState() == 2 ? mContext.getString(R.string.pos_send_product_barcode_scale_not) : mContext.getString(R.string.pos_send_product_barcode_scale_fail))
                .setTextColor(R.id.state_lab, mContext.getResources().getColor(item.getState() == 0 ? com.ixsalia.db.R.color.main_text_color_retail : item.getState() == 2 ? com.ixsalia.db.R.color.info_text_color_retail : com.ixsalia.db.R.color.caveat_text_color_retail))
               ;
    }

    /**
     * Sets every entry to state except those already at 2, which keep it, then redraws all rows.
     * For example, states [0,2,1] with refreshALLState(1) become [1,2,1].
     */
    public void refreshALLState(int state) {
        for (BarScaleProductEntity item: mData) {
            if (item.getState() != 2){
                item.setState(state);
            }
        }
        notifyDataSetChanged();
    }
}
