/*
 * Binds barcode scale entries to list rows. Each row shows the name with a brand label, the IP and
 * the connection state. State 0 selects the connected text, icons and main text color; any other
 * state selects the disconnected text, icons and info color.
 */
package com.ixsalia.setting.scale.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;

import java.util.List;

public class BarcodeScaleListAdapter extends BaseQuickAdapter<BarcodeScaleEntity, BaseViewHolder> {
    /**
     * Context used to look up the strings and colors for each row.
     */
    private  Context mContext;
    public BarcodeScaleListAdapter(List<BarcodeScaleEntity>data,  Context context) {
        super(R.layout.pos_barcode_scale_list_item,data);
        mContext = context;
    }

    @Override
    protected void convert( final BaseViewHolder helper, final BarcodeScaleEntity item) {
        // Writes the adapter position minus one onto the entity on every bind, so adapter position
        // 3 stores 2. The stored value reflects the latest binding of that item.
        item.setPosition(helper.getAdapterPosition() - 1);
        // A brand type of 1 shows the pos_barcode_type_da_hua label and every other value shows
        // pos_barcode_type_u_sheng. Name "A" with brand 2 displays as A(u_sheng label). The state
        // check is repeated for each icon and each of the three text colors.
        helper.setText(R.id.tv_name, item.getName() + "(" + (item.getBrandType() == 1 ? mContext.getString(R.string.pos_barcode_type_da_hua) : mContext.getString(R.string.pos_barcode_type_u_sheng) ) + ")")
               .setText(R.id.tv_ip, item.getIp())
               .setText(com.ixsalia.meituan.R.id.tv_state, item.getState() == 0 ? mContext.getString(R.string.pos_barcode_scale_connect) : mContext.getString(R.string.pos_barcode_scale_disConnect))
               .setImageResource(R.id.iv_weigh, item.getState() == 0 ? R.drawable.ic_sclae_connect : R.drawable.ic_scale_disconnect)
               .setImageResource(R.id.iv_image_connect_state, item.getState() == 0 ? R.drawable.ic_scale_state_conected : R.drawable.ic_scale_state_disconnect )
                .setTextColor(com.ixsalia.meituan.R.id.tv_state, item.getState() == 0 ? mContext.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail) : mContext.getResources().getColor(com.ixsalia.db.R.color.info_text_color_retail))
               .setTextColor(R.id.tv_ip, item.getState() == 0 ? mContext.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail) : mContext.getResources().getColor(com.ixsalia.db.R.color.info_text_color_retail))
               .setTextColor(R.id.tv_name, item.getState() == 0 ? mContext.getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail) : mContext.getResources().getColor(com.ixsalia.db.R.color.info_text_color_retail));

    }
}
