/*
 * Shows goods in two levels of adapters. The outer adapter keeps the page lists and binds one
 * nested RecyclerView per page. Each page holder owns a CardAdapter that binds that page's cards
 * through data binding. The card layout, click listener and status flag live on the outer adapter,
 * and the inner CardAdapter reads them at bind time, so every page shares them. The column count
 * is also read at bind time, so a new count shows only on pages bound afterwards.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of goods cards: each position is one page, a grid of rowCount rows filled with that page's
 * cards. The card layout follows the card type (cashier or stock, with or without picture); a
 * click on a card goes to the item click listener with its GoodsItem.
 */
public class ChooseGoodsCardPageAdapter extends RecyclerView.Adapter<ChooseGoodsCardPageAdapter.PageViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each card type carries the layout that every card of this adapter is inflated from.
     */
    public enum CardItemType {
        TYPE_SETTLEMENT(R.layout.business_card_goods_item),
        TYPE_SETTLEMENT_WITH_PIC(R.layout.business_card_goods_item_with_pic),
        TYPE_STOCK(R.layout.business_stock_card_goods_item),
        TYPE_STOCK_WITH_PIC(R.layout.business_stock_card_goods_item_with_pic);

        private final int layoutId;

        CardItemType(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }

    private final int rowCount;
    private int columnCount = 1;
    private final CardItemType cardItemType;
    private final ObservableBoolean cardStatus;
    private final List<List<GoodsItem>> pages = new ArrayList<>();
    private BindingRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public ChooseGoodsCardPageAdapter(int rowCount, CardItemType cardItemType, ObservableBoolean cardStatus) {
        // A row count of 0 or less becomes 1.
        this.rowCount = rowCount <= 0 ? 1 : rowCount;
        this.cardItemType = cardItemType;
        this.cardStatus = cardStatus;
    }

    /** The cards per row of every page, as the fragment works them out from the panel's width. */
    public void setColumnCount(int columnCount) {
        // A value of 0 or less becomes 1. Nothing is rebound here; onBindViewHolder builds each
        // grid from this count, so it reaches only pages bound afterwards.
        this.columnCount = Math.max(1, columnCount);
    }

    public void setOnItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces all pages; null clears them.
     */
    public void setPages(List<List<GoodsItem>> pages) {
        // The outer list is copied, but the page lists are kept by reference and handed straight
        // to the CardAdapters. A page list therefore must not change afterwards without a rebind.
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    /**
     * The last card of the last page, or null when there is none.
     */
    public GoodsItem getLastItem() {
        // Walks back from the last page, skipping null or empty pages; for pages [[a, b], [],
        // null] it returns b.
        for (int i = pages.size() - 1; i >= 0; i--) {
            List<GoodsItem> page = pages.get(i);
            if (page != null && !page.isEmpty()) {
                return page.get(page.size() - 1);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each page is its own RecyclerView, sized to match the outer list in both directions.
        RecyclerView pageView = new RecyclerView(parent.getContext());
        pageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Nested scrolling is off, so the page grid does not pass its scrolls on to the outer
        // list.
        pageView.setNestedScrollingEnabled(false);
        return new PageViewHolder(pageView);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        List<GoodsItem> page = pages.get(position);
        // A fresh GridLayoutManager on every bind picks up the current columnCount, even on a
        // recycled holder built when the count was different.
        holder.pageView.setLayoutManager(new GridLayoutManager(holder.pageView.getContext(), columnCount));
        // setCards runs before setAdapter, so the adapter attaches with this page's cards already
        // in place.
        holder.cardAdapter.setCards(page);
        holder.pageView.setAdapter(holder.cardAdapter);
    }

    /**
     * Not static, because its CardAdapter is an inner class that reads the outer adapter's card
     * type, listener and status flag.
     */
    final class PageViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView pageView;
        /**
         * There is one CardAdapter per holder, reused for every page the holder shows.
         */
        final CardAdapter cardAdapter = new CardAdapter();

        PageViewHolder(RecyclerView pageView) {
            super(pageView);
            this.pageView = pageView;
        }
    }

    /**
     * The cards of one page.
     */
    final class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
        private List<GoodsItem> cards = new ArrayList<>();

        void setCards(List<GoodsItem> cards) {
            // Null becomes an empty page; any other list is kept, not copied.
            this.cards = cards == null ? new ArrayList<GoodsItem>() : cards;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every card uses the one layout of cardItemType.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    cardItemType.getLayoutId(), parent, false);
            return new CardViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            // The listener and flag are read on each bind, so a listener set after binding reaches
            // a card only when that card is bound again.
            holder.binding.setVariable(BR2.goodsItem, cards.get(position));
            holder.binding.setVariable(BR2.itemClickListener, onItemClickListener);
            holder.binding.setVariable(BR2.observableFlag, cardStatus);
            // Binding runs now rather than at the next frame, so a recycled card never shows its
            // previous goods item.
            holder.binding.executePendingBindings();
        }
    }

    static final class CardViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        CardViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
