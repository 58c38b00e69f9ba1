/*
 * Shows the goods lines of one order in a RecyclerView, one OrderDetailGoodsItem row per
 * OrderGoodsItem. onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and
 * bindItem, which fill the row's text views from the item. The simplified flag is set at
 * construction and replaced by updateItems; it hides the campaign label and the struck-through
 * original price. After each bind, a task posted to the row narrows the name view once real widths
 * are known, so name, label and amount fit across the row.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.ui.widget.OrderDetailGoodsItem;
import com.sankuai.erp.retail.business.utils.AccountGoodsLabelStyler;
import com.sankuai.erp.retail.business.utils.DecimalFormatUtil;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Used both to build row views and to format money strings from string resources.
     */
    private Context context;
    /**
     * Read by position in bindItem and by size in getItemCount. The reference is held as given, so
     * the caller's later changes show on the next rebind.
     */
    private List<OrderGoodsItem> goodsItems;
    /**
     * When true, every row hides the campaign label and the original price, whatever the item's
     * data says.
     */
    private boolean simplified;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders reach this adapter through onCreateViewHolder, which
        // returns createItemViewHolder's GoodsViewHolder.
        bindItem((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OrderGoodsAdapter(Context context, List<OrderGoodsItem> goodsItems, boolean simplified) {
        // Without a patch reported by PatchProxy, the fields are set directly. Otherwise
        // accessDispatch runs the patched body, with the boolean passed boxed as a Byte of 1 or 0.
        if (!PatchProxy.isSupport(new Object[]{context, goodsItems, new Byte(simplified ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ee130add20e557efbdda2db9c5d63f97", 6917529027641081856L, new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE)) {
            this.context = context;
            this.goodsItems = goodsItems;
            this.simplified = simplified;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, goodsItems, new Byte(simplified ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ee130add20e557efbdda2db9c5d63f97", new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Swaps in the new list and mode, then redraws every row. No per-item change notices are sent,
     * so RecyclerView rebinds all visible rows.
     */
    public void updateItems(List<OrderGoodsItem> goodsItems, boolean simplified) {
        if (PatchProxy.isSupport(new Object[]{goodsItems, new Byte(simplified ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "40379c5e1459302b0ab31c5aa6534ad4", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsItems, new Byte(simplified ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "40379c5e1459302b0ab31c5aa6534ad4", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.goodsItems = goodsItems;
        this.simplified = simplified;
        notifyDataSetChanged();
    }

    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "d6937dc521f4688bf4b32108e92d96e9", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, GoodsViewHolder.class)) {
            return (GoodsViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "d6937dc521f4688bf4b32108e92d96e9", new Class[]{ViewGroup.class, Integer.TYPE}, GoodsViewHolder.class);
        }
        // viewType is ignored: every row is the same OrderDetailGoodsItem, stretched to the
        // parent's width and wrapping its content height.
        OrderDetailGoodsItem goodsItemView = new OrderDetailGoodsItem(this.context);
        goodsItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new GoodsViewHolder(goodsItemView);
    }

    public void bindItem(final GoodsViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "cbc42cd567eeac372dd6654969272a22", 4611686018427387904L, new Class[]{GoodsViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "cbc42cd567eeac372dd6654969272a22", new Class[]{GoodsViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        OrderGoodsItem item = goodsItems.get(position);
        // A null item returns early, so a recycled row keeps showing whatever it was last bound
        // to.
        if (item == null) {
            return;
        }

        holder.nameView.setText(item.getSkuName());
        // The label shows only for campaign types other than Regular, Welfare and SecondDiscount,
        // and never in simplified mode. applyLabelFlagged then styles it from the type looked up
        // by value.
        if (item.getCampaignType() == AccountGoods.Type.Regular.value()
                || item.getCampaignType() == AccountGoods.Type.Welfare.value()
                || item.getCampaignType() == AccountGoods.Type.SecondDiscount.value()
                || simplified) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            AccountGoodsLabelStyler.applyLabelFlagged(holder.iconView, AccountGoods.Type.valueOf(item.getCampaignType()), false);
        }

        // The original price appears only when it differs from the actual price, e.g. price 1200
        // against actual 999, and simplified is false.
        holder.originPriceView.setVisibility(item.getPrice() == item.getActualPrice() || simplified ? View.GONE : View.VISIBLE);

        // The amount is the line total, passed through MoneyUtils.formatCents into the
        // positive-money string resource.
        holder.amountView
                .setText(context.getString(R.string.business_order_money_positive, (MoneyUtils.formatCents(item.getTotalPrice(), false))));

        // A sku id of 0 shows as an empty string rather than "0".
        holder.idView.setText(item.getSkuId() != 0 ? String.valueOf(item.getSkuId()) : "");

        holder.originPriceView
                .setText(context.getString(R.string.business_order_money_positive, MoneyUtils.formatCents(item.getPrice(), false)));

        // Type 2 counts go through DecimalFormatUtil.formatNumber before trailing zeros are
        // stripped, while other types use String.valueOf. Both show the actual unit price beside
        // the count.
        if (item.getType() == 2) {//称重商品
            holder.priceCountView.setText(context.getString(R.string.business_order_goods_price_count,
                    MoneyUtils.formatCents(item.getActualPrice(), false),
                    MoneyUtils.stripTrailingZeros(DecimalFormatUtil.formatNumber(item.getCount()))));
        } else {
            holder.priceCountView.setText(context.getString(R.string.business_order_goods_price_count,
                    MoneyUtils.formatCents(item.getActualPrice(), false),
                    MoneyUtils.stripTrailingZeros(String.valueOf(item.getCount()))));
        }

        // Posting defers the width check to a later turn of the UI thread, after the row has been
        // laid out, so getWidth returns measured sizes.
        holder.goodsItemView.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5f2f39bc970b7f39a423eb380e2ac98b", 4611686018427387904L, new Class[0], Void.TYPE)) {

                    //设置名称最大宽度
                    float width = holder.nameView.getWidth() + holder.iconView.getWidth() + holder.amountView.getWidth() + AppUtils.getResources2().getDimension(R.dimen.dp_5);//中间间隔
                    // Shrinks the name only when name, label, amount and the dp_5 gap together
                    // overflow the row. For example, 300 + 40 + 80 + 5 = 425 against a 400 row
                    // sets the name to 400 - 40 - 80 - 5 = 275; a GONE label counts as width 0.
                    if (width > holder.goodsItemView.getWidth()) {
                        holder.nameView.setWidth(holder.goodsItemView.getWidth() - holder.iconView.getWidth() - holder.amountView.getWidth() - (int) AppUtils.getResources2().getDimension(R.dimen.dp_5));
                    }
                } else {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5f2f39bc970b7f39a423eb380e2ac98b", new Class[0], Void.TYPE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "17944178c59d0a7fc70e3162b97051c2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            // Counts goods items only; this adapter adds no extra rows.
            return this.goodsItems.size();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "17944178c59d0a7fc70e3162b97051c2", new Class[0], Integer.TYPE)).intValue();
    }

    /**
     * Looks up the row's child views once per holder, so bindItem never searches for them again.
     * The item view must be an OrderDetailGoodsItem for the cast to hold.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        public OrderDetailGoodsItem goodsItemView;
        public TextView nameView;
        public TextView iconView;
        public TextView amountView;
        public TextView idView;
        public TextView originPriceView;
        public TextView priceCountView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsItemView = (OrderDetailGoodsItem) itemView;
            nameView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_name);
            iconView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_icon);
            amountView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_amount);
            idView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_id);
            originPriceView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_price_origin);
            priceCountView = (TextView) goodsItemView.findViewById(R.id.order_goods_item_price_count);

            // Set once per holder, so the original price is drawn crossed out on every bind that
            // shows it.
            originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
