/*
 * Feeds a RecyclerView with checkout goods, one row per AccountGoods showing its name, quantity
 * and line amount. Callers push lists in through setGoods, which either replaces the contents in
 * reverse order or prepends the new list, then rebinds every row. onBindViewHolder reads the same
 * list by position, and getTotalCount sums quantities from it. Weighed goods keep fractional
 * quantities, while other goods have their quantity cut to a whole number both for display and for
 * the amount, so the two formatting helpers stay consistent.
 */
package com.sankuai.erp.retail.business.vicedisplay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主客屏结算商品列表Adapter
 */

public class CheckoutGoodsAdapter extends RecyclerView.Adapter<CheckoutGoodsAdapter.CheckoutGoodsViewHolder> {

    /**
     * Backing list shared by binding, item count and totals. Only its contents change after
     * construction. It may hold null entries, which bind as blank rows and are skipped by
     * getTotalCount.
     */
    private List<AccountGoods> goods;

    public CheckoutGoodsAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbf8613a8c7bfbaa4fb37e9635749b79", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbf8613a8c7bfbaa4fb37e9635749b79", new Class[0], Void.TYPE);
        } else {
            goods = new ArrayList<>();
        }
    }

    @Override
    public CheckoutGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a214d65504bbaa0a2df54017d0aaba85", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CheckoutGoodsViewHolder.class)) {
            return (CheckoutGoodsViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a214d65504bbaa0a2df54017d0aaba85", new Class[]{ViewGroup.class, Integer.TYPE}, CheckoutGoodsViewHolder.class);
        } else {
            // Inflates with the parent so the row gets layout params, but without attaching it,
            // because RecyclerView adds the row itself and attachToRoot true would return the
            // parent instead of the row.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_checkout_list_item, parent, false);

            return new CheckoutGoodsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CheckoutGoodsViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "f4949f1b89876482f5bfa191ea480ac1", 4611686018427387904L, new Class[]{CheckoutGoodsViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "f4949f1b89876482f5bfa191ea480ac1", new Class[]{CheckoutGoodsViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Holders are recycled, so text left from a previous row is wiped first; a null entry then
        // stays a blank row with its divider hidden.
        holder.clear();
        AccountGoods accountGoods = goods.get(position);
        if (accountGoods == null) {
            return;
        }
        holder.nameView.setText(accountGoods.getName());
        setCountText(holder.numView, accountGoods);
        setAmountText(holder.discountPriceView, accountGoods);
        // The last row hides its divider: with three goods, positions 0 and 1 show it and position
        // 2 does not.
        holder.dividerView.setVisibility(holder.getAdapterPosition() == goods.size() - 1 ? View.GONE : View.VISIBLE);
        // Only the top row gets the list background drawable; every other row has its background
        // removed, so a recycled former top row does not keep it.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setBackgroundResource(R.drawable.business_bg_checkout_list);
        } else {
            holder.itemView.setBackground(null);
        }
    }

    /**
     * Shows the quantity. Non-weighed goods are cast to int, so a count of 2.0 shows as 2 and 2.9
     * also shows as 2, while weighed goods print the full value, for example 1.25. A null view or
     * null goods leaves the text unchanged.
     */
    private void setCountText(TextView textView, AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{textView, accountGoods}, this, changeQuickRedirect, false, "864d5bb80e1769e88c9d222fb68a9b25", 4611686018427387904L, new Class[]{TextView.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, accountGoods}, this, changeQuickRedirect, false, "864d5bb80e1769e88c9d222fb68a9b25", new Class[]{TextView.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        if (textView == null || accountGoods == null) {
            return;
        }
        String raw = "";
        boolean canWeigh = accountGoods.getCanWeigh();
        if (!canWeigh) {
            //非称重商品精度是0，需要去掉小数点
            raw += String.valueOf((int) accountGoods.getCount());
        } else {
            raw += String.valueOf(accountGoods.getCount());
        }
        textView.setText(raw);
    }

    /**
     * Shows the business_rmb prefix followed by MoneyUtils.formatCents of unit price times
     * quantity. Weighed goods multiply in floating point and truncate, so price 1299 with weight
     * 0.5 gives 649.5, stored as 649. Other goods truncate the count first, matching setCountText,
     * so price 1299 with count 3.7 gives 1299 times 3, which is 3897.
     */
    private void setAmountText(TextView targetView, AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{targetView, accountGoods}, this, changeQuickRedirect, false, "295a9505a533311d0edd9d7fe54fabf6", 4611686018427387904L, new Class[]{TextView.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, accountGoods}, this, changeQuickRedirect, false, "295a9505a533311d0edd9d7fe54fabf6", new Class[]{TextView.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        if (targetView == null || accountGoods == null) {
            return;
        }
        long price;
        if (accountGoods.getCanWeigh()) {
            price = (long) (accountGoods.getCurrentPrice() * accountGoods.getCount());
        } else {
            price = accountGoods.getCurrentPrice() * ((int) accountGoods.getCount());
        }
        String priceText = String.format("%s%s", targetView.getContext()
                .getString(R.string.business_rmb),
                MoneyUtils.formatCents(price, false));
        targetView.setText(priceText);
    }

    /**
     * The row count includes null entries, each of which takes up a blank row.
     */
    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1927d223e38779538fa529ab368aa009", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1927d223e38779538fa529ab368aa009", new Class[0], Integer.TYPE)).intValue();
        } else {
            return goods.size();
        }
    }

    /**
     * A null goodsList is ignored and nothing is refreshed. With clearOld, the contents are
     * replaced by goodsList reversed, so [C, D] becomes [D, C]. Without it, goodsList is inserted
     * at the front in its given order, so adding [C, D] to [A, B] gives [C, D, A, B]. Either way
     * notifyDataSetChanged rebinds every row, which also moves the first-row background and the
     * last-row divider.
     */
    public void setGoods(List<AccountGoods> goodsList, boolean clearOld) {
        if (PatchProxy.isSupport(new Object[]{goodsList, new Byte(clearOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "53eb0cd3913b9a05d91cd7ee5b1b98cb", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, new Byte(clearOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "53eb0cd3913b9a05d91cd7ee5b1b98cb", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (goodsList == null) {
            return;
        }
        if (clearOld) {
            goods.clear();
            goods.addAll(goodsList);
            Collections.reverse(goods);
        } else {
            goods.addAll(0, goodsList);
        }
        notifyDataSetChanged();
    }

    /**
     * Each non-null weighed item counts as 1 whatever its weight, and other goods add their count.
     * The int += narrows after each addition, so a weighed 0.75 plus a count of 3 gives 4, and 1
     * plus a count of 2.5 gives 3.
     */
    public int getTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12ea8cdd645a2f447640e5aa3a1e5b8d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12ea8cdd645a2f447640e5aa3a1e5b8d", new Class[0], Integer.TYPE)).intValue();
        } else {
            int totalCount = 0;
            for (AccountGoods accountGoods : goods) {
                if (accountGoods != null) {
                    totalCount += accountGoods.getCanWeigh() ? 1 : accountGoods.getCount();
                }
            }
            return totalCount;
        }
    }

    /**
     * Looks up the row's child views once per inflated layout so that binding can reach them
     * directly; originPriceView is cleared along with the others.
     */
    static class CheckoutGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numView;
        public TextView originPriceView;
        public TextView discountPriceView;
        public View dividerView;

        public CheckoutGoodsViewHolder(View viewItem) {
            super(viewItem);
            if (PatchProxy.isSupport(new Object[]{viewItem}, this, changeQuickRedirect, false, "5638c139358a39b7d7cca37d46573ec5", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewItem}, this, changeQuickRedirect, false, "5638c139358a39b7d7cca37d46573ec5", new Class[]{View.class}, Void.TYPE);
                return;
            }

            nameView = (TextView) viewItem.findViewById(R.id.tv_checkout_name);
            numView = (TextView) viewItem.findViewById(R.id.tv_checkout_num);
            originPriceView = (TextView) viewItem.findViewById(R.id.tv_checkout_origin_price);
            discountPriceView = (TextView) viewItem.findViewById(R.id.tv_checkout_discount_price);
            dividerView = viewItem.findViewById(R.id.view_divider);
        }

        /**
         * Resets all four texts and hides the divider, leaving onBindViewHolder to restore what
         * the current row needs.
         */
        public void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c3894a964d661c44a25572017d7adfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c3894a964d661c44a25572017d7adfc", new Class[0], Void.TYPE);
                return;
            }

            nameView.setText("");
            numView.setText("");
            originPriceView.setText("");
            discountPriceView.setText("");
            dividerView.setVisibility(View.GONE);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Robust sets this field when a patch for this class is loaded; every PatchProxy.isSupport
     * check in the adapter's own methods reads it to decide whether to divert the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
