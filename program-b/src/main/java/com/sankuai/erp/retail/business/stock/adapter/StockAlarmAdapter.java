/*
 * Shows stock alarm goods in a RecyclerView and reports delete taps as numeric goods ids. Callers
 * fill or append rows with replaceGoods and shrink them with removeGoodsById or clearGoods. Each
 * bound row stores its goods id on its holder. A DeleteClickListener created on every bind routes
 * the tap back to onDeleteClick, which forwards it to the OnGoodsDeleteListener given at
 * construction.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;

import java.util.ArrayList;
import java.util.List;

public class StockAlarmAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list owned by the adapter and never null; callers' goods are added into it, not kept
     * as their own list.
     */
    private List<StockAlarmGoods> goods;
    private OnGoodsDeleteListener listener;

    public StockAlarmAdapter(Context context, OnGoodsDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        goods = new ArrayList<>();
    }

    /**
     * With isReplace true the current rows are dropped first, so a null or empty goodsList clears
     * the screen. With false the new goods are appended after the existing ones. Either way the
     * whole list is redrawn.
     */
    public void replaceGoods(List<StockAlarmGoods> goodsList, boolean isReplace) {
        if (isReplace) {
            this.goods.clear();
        }

        if (!ListUtils.isEmpty(goodsList)) {
            this.goods.addAll(goodsList);
        }

        notifyDataSetChanged();
    }

    public void removeGoodsById(String goodsId) {
        if (TextUtils.isEmpty(goodsId) || ListUtils.isEmpty(goods)) {
            return;
        }

        // Only the first row whose id matches is removed; e.g. ids [a, b, c] with goodsId b
        // removes index 1 and leaves [a, c].
        int size = ListUtils.size(goods);
        for (int i = 0; i < size; i++) {
            StockAlarmGoods goods = this.goods.get(i);
            if(!TextUtils.equals(goods.id, goodsId)) {
                continue;
            }

            this.goods.remove(i);
            notifyItemRemoved(i);
            // Remaining rows are rebound so each holder picks up its shifted position and goods
            // id.
            notifyItemRangeChanged(0, getItemCount());
            break;
        }
    }

    public void clearGoods() {
        if (ListUtils.isEmpty(goods)) {
            return;
        }

        int count = ListUtils.size(goods);
        goods.clear();
        notifyItemChanged(0, count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no layout params come from the XML root; they are set here
        // to fill the width and wrap the height.
        View root = LayoutInflater.from(context).inflate(R.layout.business_stock_item, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        return new GoodsViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockAlarmGoods goods = this.goods.get(position);
        GoodsViewHolder goodsHolder = ((GoodsViewHolder) holder);
        // Rows without a sku name are hidden and returned from early, skipping the text, goods id
        // and delete listener set below.
        if(TextUtils.isEmpty(goods.skuName)) {
            goodsHolder.contentLayout.setVisibility(View.GONE);
            return;
        } else {
            goodsHolder.contentLayout.setVisibility(View.VISIBLE);
            goodsHolder.skuName.setText(goods.skuName);
            goodsHolder.barcode.setText(goods.barcode);
            goodsHolder.category.setText(goods.categoryName);
            goodsHolder.stockCount.setText(MoneyUtils.stripTrailingZeros(MoneyUtils.formatDecimalString(goods.stock, 3)));
        }

        goodsHolder.goodsId = goods.id;
        // The listener holds this holder, so a tap reads goodsId as it stands at click time.
        goodsHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, goodsHolder));
    }

    public final void onDeleteClick(GoodsViewHolder holder, View v) {
        if (listener == null) {
            return;
        }

        // goodsId is a string; one that does not parse as a long yields -1 and the tap is ignored.
        // E.g. "42" reports 42, while "abc" reports nothing.
        long id = NumberUtils.parseLongOrDefault(holder.goodsId, -1L);
        if (id == -1L) {
            return;
        }

        listener.onGoodsDelete(id);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Receives the numeric id of the goods whose delete button was tapped; the adapter does not
     * remove the row itself.
     */
    public interface OnGoodsDeleteListener {
        void onGoodsDelete(long id);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public TextView skuName;
        public TextView barcode;
        public TextView category;
        public TextView stockCount;
        public ImageView deleteButton;
        public String goodsId;

        public GoodsViewHolder(View item) {
            super(item);
            contentLayout = (LinearLayout) item.findViewById(R.id.item_content);

            skuName = (TextView) item.findViewById(R.id.stock_sku_name);
            barcode = (TextView) item.findViewById(R.id.stock_barcode);
            category = (TextView) item.findViewById(R.id.stock_category);
            stockCount = (TextView) item.findViewById(R.id.stock_count);
            deleteButton = (ImageView) item.findViewById(R.id.delete_goods);
        }
    }
}
