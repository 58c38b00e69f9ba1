/*
 * A multi-type RecyclerView adapter that shows one order as a flat list of display items: an order
 * overview, section headers and three kinds of text rows. The constructor maps each numeric item
 * type to its layout. convert picks a branch by the holder's view type, casts the item to the
 * class of that type and fills the text views. After filling, it sets the bottom margin so that
 * only the last data row leaves 52 dp of space below it.
 */
package com.sankuai.erp.retail.business.adapter;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiDisplayItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiHeaderItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiLLContentItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiLRContentItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOverviewItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiSubLRContentItem;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.widget.recyclerviewadapter.BaseMultiItemQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

/**
 * 外卖订单信息展示
 */
public class WaimaiMultipleDisplayItemQuickAdapter extends BaseMultiItemQuickAdapter<WaimaiDisplayItem, BaseViewHolder> {
    public static ChangeQuickRedirect quickRedirect;

    public WaimaiMultipleDisplayItemQuickAdapter(List<WaimaiDisplayItem> data) {
        super(data);
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "a396a5f354e1febb63082261fa2de021", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "a396a5f354e1febb63082261fa2de021", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // These codes must match the types the items carry, because convert casts by them: 1
        // WaimaiOverviewItem, 2 WaimaiHeaderItem, 3 WaimaiLLContentItem, 4 WaimaiLRContentItem, 5
        // WaimaiSubLRContentItem. A patch found in quickRedirect returns before this point, so no
        // type is registered here.
        addItemType(1, R.layout.business_waimai_order_header);
        addItemType(2, R.layout.business_waimai_order_header_item);
        addItemType(3, R.layout.business_waimai_order_llcontent_item);
        addItemType(4, R.layout.business_waimai_order_lrcontent_item);
        addItemType(5, R.layout.business_waimai_order_sublrcontent_item);
    }

    @Override // com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter
    public void convert(BaseViewHolder helper, WaimaiDisplayItem item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, quickRedirect, false, "27a84a420d9eb2b3336f4ecfa0dffd7a", 4611686018427387904L, new Class[]{BaseViewHolder.class, WaimaiDisplayItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{helper, item}, this, quickRedirect, false, "27a84a420d9eb2b3336f4ecfa0dffd7a", new Class[]{BaseViewHolder.class, WaimaiDisplayItem.class}, Void.TYPE);
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                WaimaiOverviewItem waimai_item = (WaimaiOverviewItem) item;
                // Type 1 needs an orderDetailBean with a non-null order and extend info, or these
                // getters throw. The platform, delivery time, status and pay type texts all come
                // from WaimaiOrderUtils.
                helper.setText(R.id.tv_platform, WaimaiOrderUtils.getPlatformName(waimai_item.orderDetailBean.getOrder().getBusinessType()));
                // The order sequence number is appended to the business_sharp string resource.
                helper.setText(R.id.tv_sn, AppUtils.getString2(R.string.business_sharp, new Object[0]) + waimai_item.orderDetailBean.getExtendInfo().getWmOrderSeq());
                helper.setText(R.id.tv_delivery_time, WaimaiOrderUtils.getDeliveryTimeText(waimai_item.orderDetailBean));
                helper.setText(R.id.tv_status, WaimaiOrderUtils.getOrderStatusText(waimai_item.orderDetailBean.getOrder().getStatus()));
                helper.setText(R.id.tv_pay_type, WaimaiOrderUtils.getPayTypeText(waimai_item.orderDetailBean.getExtendInfo().getPayType()));
                // The paid amount goes through MoneyUtils.formatCents with false and is prefixed
                // with the business_rmb string.
                helper.setText(R.id.tv_price, AppUtils.getString2(R.string.business_rmb, new Object[0]) + MoneyUtils.formatCents(waimai_item.orderDetailBean.getOrder().getPayed(), false));
                break;
            case 2:
                // Headers fill only tv_left; the layout's other views keep what they were inflated
                // with.
                WaimaiHeaderItem waimai_header = (WaimaiHeaderItem) item;
                helper.setText(R.id.tv_left, waimai_header.firstString);
                break;
            case 3:
                WaimaiLLContentItem waimai_LLcontent = (WaimaiLLContentItem) item;
                helper.setText(R.id.tv_left, waimai_LLcontent.firstString);
                helper.setText(R.id.tv_right, waimai_LLcontent.secondString);
                break;
            case 4:
                WaimaiLRContentItem waimai_LRcontent = (WaimaiLRContentItem) item;
                helper.setText(R.id.tv_left, waimai_LRcontent.firstString);
                helper.setText(R.id.tv_center, waimai_LRcontent.centerString);
                helper.setText(R.id.tv_right, waimai_LRcontent.secondString);
                break;
            // Types 4 and 5 fill the same three views from the same fields and differ only in
            // their layouts.
            case 5:
                WaimaiSubLRContentItem waimai_sublrcontent = (WaimaiSubLRContentItem) item;
                helper.setText(R.id.tv_left, waimai_sublrcontent.firstString);
                helper.setText(R.id.tv_center, waimai_sublrcontent.centerString);
                helper.setText(R.id.tv_right, waimai_sublrcontent.secondString);
                break;
            // Unknown types fill nothing but still get the margin handling below.
            default:
                break;
        }
        //recyclerView中最后一项的布局
        if (getData() != null && helper.getAdapterPosition() == getData().size() - 1) {
            // For example, with 6 items the row at adapter position 5 gets a 52 dp bottom margin
            // and rows 0 to 4 get none. A null data list also takes the zero branch.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Setting the params again after changing them applies the new margin to the view.
            layoutParams.bottomMargin = UiUtils.dpToPx(52.0F);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            // The margin is reset to zero because a holder that was last may be recycled for
            // another position and would otherwise keep the 52 dp gap.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = UiUtils.dpToPx(0.0F);
            helper.itemView.setLayoutParams(layoutParams);
        }
    }
}
