/*
 * Binds the label goods list. The constructor caches two colors, and bindItem writes each
 * LabelGoodsListItem's name, weight id, PLU, key, price, last update time and status text into a
 * business_item_label_goods_list row. The status cell is also registered as a clickable child, so
 * the adapter's owner can react to taps on it.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelGoodsListItem;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

public class LabelGoodsListAdapter extends BaseQuickAdapter<LabelGoodsListItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once in the constructor so rows need no color lookup; brandColor marks items not
     * updated and titleColor marks the rest.
     */
    private int brandColor;
    private int titleColor;

    @Override
    public void convert(BaseViewHolder helper, LabelGoodsListItem item) {
        bindItem(helper, item);
    }

    public LabelGoodsListAdapter() {
        super(R.layout.business_item_label_goods_list);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7effecae95a7184518a1064c91a301fb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7effecae95a7184518a1064c91a301fb", new Class[0], Void.TYPE);
            return;
        }
        brandColor = AppUtils.getColor(R.color.widgetBrandColor);
        titleColor = AppUtils.getColor(R.color.widgetTitleColor);
    }

    public void bindItem(final BaseViewHolder helper, LabelGoodsListItem item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, "ddd514219e6f68076db8051cd19f6a9c", 4611686018427387904L, new Class[]{BaseViewHolder.class, LabelGoodsListItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{helper, item}, this, changeQuickRedirect, false, "ddd514219e6f68076db8051cd19f6a9c", new Class[]{BaseViewHolder.class, LabelGoodsListItem.class}, Void.TYPE);
            return;
        }

        helper.setText(R.id.tv_label_goods_name, item.goodsName);
        // weightId and plu go through String.valueOf, so they show in their plain text form.
        helper.setText(R.id.tv_label_goods_weight_id, String.valueOf(item.weightId));
        helper.setText(R.id.tv_label_goods_plu, String.valueOf(item.plu));
        helper.setText(R.id.tv_label_goods_key, item.key);
        // price is passed to MoneyUtils.formatCents, so it is held in cents; the ¥ sign is
        // prefixed here.
        helper.setText(R.id.tv_label_goods_price, "¥" + MoneyUtils.formatCents(item.price, false));
        // lastUpdateTime uses the fixed pattern yyyy/MM/dd HH:mm, with a 24-hour clock.
        helper.setText(R.id.tv_label_goods_last_time, DateUtils.formatTime(item.lastUpdateTime, "yyyy/MM/dd HH:mm"));
        String status;
        // Status 1 reads updated (已更新) and 2 reads updating (正在更新), both in titleColor; any other
        // value, such as 0, reads not updated (未更新) in brandColor. The color is set on every bind,
        // so a recycled row never keeps a stale one.
        switch (item.status) {
            case 1:
                status = "已更新";
                helper.setTextColor(R.id.tv_label_goods_status, titleColor);
                break;
            case 2:
                status = "正在更新";
                helper.setTextColor(R.id.tv_label_goods_status, titleColor);
                break;
            default:
                status = "未更新";
                helper.setTextColor(R.id.tv_label_goods_status, brandColor);
                break;
        }
        helper.setText(R.id.tv_label_goods_status, status);
        // Registered on each bind so taps on the status view reach the adapter's child-click
        // callback.
        helper.addOnClickListener(R.id.tv_label_goods_status);
    }
}
