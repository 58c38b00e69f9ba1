/*
 * Binds each stock movement row, a string map, to a list item showing the barcode, the product
 * name, the signed quantity and the stock level before and after the movement. The level after is
 * worked out from the row's stock quantity and movement quantity, added or subtracted according to
 * the transaction type code.
 */
package com.ixsalia.report.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CheckDetailAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context mContext;

    public CheckDetailAdapter(List<HashMap<String, String>> data) {
        super(R.layout.pos_check_detail_item, data);
        // Holds the application context, not the calling one; it is used only for resources and
        // number formatting.
        this.mContext = RootApplication.getApplication();
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        String nProductTransacType = item.get("nProductTransacType");
        double afterValue;
        String beforeValue = item.get("nStockQty");
        // The quantity is formatted before use, so the arithmetic below works on this formatted
        // text rather than on the raw value.
        String qty = ToastUtil.formatNumber(mContext, item.get("nProductQty"), false, true);
        boolean isadd = false;
        // These two codes add and set the plus sign: for example, stock "10" with quantity "3"
        // gives an after value of 13 and shows "+3" in the pos_text_red color.
        if ("100004".equals(nProductTransacType) ||"100015".equals(nProductTransacType)){
            isadd = true;
            afterValue = ToastUtil.add(beforeValue,qty);
        }else if("100005".equals(nProductTransacType) || "100001".equals(nProductTransacType)||"100047".equals(nProductTransacType)){
            // These three codes subtract, so stock 10 with quantity 3 gives 7; the label gets a
            // minus sign because isadd stays false.
            afterValue = ToastUtil.subtract(beforeValue,qty);
        }else {
            // Any other code shows an after value of 0, still with a minus-signed quantity in the
            // green color.
            afterValue = 0.0;
        }

        helper.setText(R.id.productBarcode, item.get("sBarcode"))
                .setText(R.id.productName, item.get("sProductName"))
                .setText(R.id.productQty, String.format(isadd ? "+%s" : "-%s", qty))
                .setTextColor(R.id.productQty,
                        mContext
                                .getResources()
                                .getColor(isadd ? com.ixsalia.db.R.color.pos_text_red : com.ixsalia.db.R.color.pos_text_green))
                .setText(R.id.before_value, ToastUtil.formatValue(null, beforeValue, false))
                .setText(R.id.after_value, ToastUtil.formatValue(null, afterValue, false));
    }

}
