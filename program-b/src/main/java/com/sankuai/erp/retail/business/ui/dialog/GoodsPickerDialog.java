/*
 * Shows chosen Goods in a RecyclerView grouped under category headers, inside the
 * PromotionDetailDialog base. fillAdapter turns the flat goods list into rows. groupGoods buckets
 * the goods by category id and picks one display name per id, then appendRows flattens the buckets
 * into a header row followed by that category's goods rows. ItemAdapter keeps a copy of those rows
 * and binds each ListItem, header or goods alike, into one data-bound layout. Every method and
 * constructor checks PatchProxy first and dispatches to a patch when one applies.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.databinding.GoodsDialogStateBinding;

import java.util.ArrayList;
import java.util.List;

public class GoodsPickerDialog extends PromotionDetailDialog<Goods> {

    public static ChangeQuickRedirect quickRedirect;

    public GoodsPickerDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "0a901a90d9241e6c0f2d4db53394ea45", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "0a901a90d9241e6c0f2d4db53394ea45", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * binding is inherited from the base. super.onCreate runs first so its setup happens before
     * spaceView is hidden, and the null check skips hiding when no binding exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "8f37f52e7930c8f8a22cba9d409b76cc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "8f37f52e7930c8f8a22cba9d409b76cc", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            if (binding != null) {
                binding.spaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds its result from a string resource via AppUtils.getString2 with an empty argument
     * array.
     */
    @Override
    public String onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4fd8524f711f54b44d35344b5a21d9f3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4fd8524f711f54b44d35344b5a21d9f3", new Class[0], String.class);
        }
        return AppUtils.getString2(R.string.business_promotion_selected_goods_dialog_selected_commodities, new Object[0]);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8e6c43b45dbf9d8635aaa2a5f184ed6c", 4611686018427387904L, new Class[0], RecyclerView.Adapter.class)) {
            return (RecyclerView.Adapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8e6c43b45dbf9d8635aaa2a5f184ed6c", new Class[0], RecyclerView.Adapter.class);
        }
        return new ItemAdapter();
    }

    @Override
    public void fillAdapter(RecyclerView.Adapter adapter, List<Goods> data) {
        if (PatchProxy.isSupport(new Object[]{adapter, data}, this, quickRedirect, false, "162373a62eba77ca14238477c06bebc3", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter, data}, this, quickRedirect, false, "162373a62eba77ca14238477c06bebc3", new Class[]{RecyclerView.Adapter.class, List.class}, Void.TYPE);
            return;
        }
        // Only an ItemAdapter receives the rows; any other adapter, or null, is ignored and the
        // goods are dropped.
        if (adapter instanceof ItemAdapter) {
            ((ItemAdapter) adapter).setItems(buildCategoryRows(data));
        }
    }

    /**
     * Two maps keyed by category id are filled together by groupGoods and then read by appendRows,
     * which needs both. Empty input gives an empty row list with no headers.
     */
    private List<ListItem> buildCategoryRows(List<Goods> goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "f71327431b71b360cad618514f2f88a1", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "f71327431b71b360cad618514f2f88a1", new Class[]{List.class}, List.class);
        }
        final LongSparseArray<List<Goods>> goodsMap = new LongSparseArray<>();
        final LongSparseArray<String> categoryMap = new LongSparseArray<>();
        groupGoods(goodsMap, categoryMap, goods);
        List<ListItem> listItems = new ArrayList<>();
        appendRows(goodsMap, categoryMap, listItems);
        return listItems;
    }

    private void appendRows(LongSparseArray<List<Goods>> goodsMap, LongSparseArray<String> categoryMap, List<ListItem> listItems) {
        if (PatchProxy.isSupport(new Object[]{goodsMap, categoryMap, listItems}, this, quickRedirect, false, "2ac8bead9ea77f16cd66765d5b44f92c", 4611686018427387904L, new Class[]{LongSparseArray.class, LongSparseArray.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsMap, categoryMap, listItems}, this, quickRedirect, false, "2ac8bead9ea77f16cd66765d5b44f92c", new Class[]{LongSparseArray.class, LongSparseArray.class, List.class}, Void.TYPE);
            return;
        }
        // LongSparseArray keeps its keys sorted, so categories appear in ascending id order, while
        // goods within a category keep their input order. For example, A(cat 7), B(cat 3), C(cat
        // 7) give the rows: header 3, B, header 7, A, C.
        for (int i = 0; i < goodsMap.size(); i++) {
            final long categoryId = goodsMap.keyAt(i);
            final List<Goods> goodsList = goodsMap.get(categoryId);
            final ListItem title = new ListItem();
            // groupGoods stores a name for every id it adds to goodsMap; String.valueOf accepts a
            // null name without throwing.
            title.categoryName = String.valueOf(categoryMap.get(categoryId));
            // 0: category header row
            title.type = 0;
            listItems.add(title);
            for (Goods goods : goodsList) {
                final ListItem item = new ListItem();
                item.goods = goods;
                // 1: goods row
                item.type = 1;
                listItems.add(item);
            }
        }
    }

    /**
     * Expects empty maps. When a category id is seen again, its existing list is reused and the
     * name found first for that id is kept.
     */
    private void groupGoods(LongSparseArray<List<Goods>> goodsMap, LongSparseArray<String> categoryMap, List<Goods> goods) {
        if (PatchProxy.isSupport(new Object[]{goodsMap, categoryMap, goods}, this, quickRedirect, false, "0c005c7312fac6c88bc458ce817bd208", 4611686018427387904L, new Class[]{LongSparseArray.class, LongSparseArray.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsMap, categoryMap, goods}, this, quickRedirect, false, "0c005c7312fac6c88bc458ce817bd208", new Class[]{LongSparseArray.class, LongSparseArray.class, List.class}, Void.TYPE);
            return;
        }
        for (Goods goods1 : goods) {
            long categoryId = goods1.getCategoryId();
            List<Goods> item = goodsMap.get(categoryId);
            if (item == null) {
                item = new ArrayList<>();
            }
            item.add(goods1);
            // The put is repeated even when the list already existed; it just overwrites the key
            // with the same list object.
            goodsMap.put(categoryId, item);
            String name = categoryMap.get(categoryId);
            // The name is resolved only the first time an id appears. It defaults to the
            // unclassified string and is replaced by the goods' own category name when
            // getGoodsCategory is non-null. If the first goods with id 5 has no category object,
            // id 5 stays unclassified even if a later goods with id 5 carries one.
            if (name == null) {
                name = AppUtils.getString2(R.string.business_promotion_selected_goods_dialog_unclassified, new Object[0]);
                if (goods1.getGoodsCategory() != null) {
                    name = goods1.getGoodsCategory().getName();
                }
                categoryMap.put(categoryId, name);
            }
        }
    }

    /**
     * Untyped adapter over a private list of ListItem rows; setItems is the only place that
     * changes its contents.
     */
    private static class ItemAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect quickRedirect;
        private List<ListItem> items;

        private ItemAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d5389e418a7ca514936d7f5c5c3fca40", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d5389e418a7ca514936d7f5c5c3fca40", new Class[0], Void.TYPE);
            } else {
                items = new ArrayList<>();
            }
        }

        public void setItems(List<ListItem> items) {
            if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, "f99606f0bdf457d18e0883951fc5fa5e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, "f99606f0bdf457d18e0883951fc5fa5e", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Copies the caller's rows rather than keeping their list, then notifyDataSetChanged
            // rebinds every visible row.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "9356850be975a7f47b693d3479df0628", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "9356850be975a7f47b693d3479df0628", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Headers and goods rows share one layout and one view holder. viewType is ignored, so
            // ListItem.type is all that separates the rows once they are bound.
            final GoodsDialogStateBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_dialog_promotion_goods_item, parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "a487a7cdbb93a5024ceec5c01ead0f70", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "a487a7cdbb93a5024ceec5c01ead0f70", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // position indexes straight into items; RecyclerView only asks for positions below
            // getItemCount.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e2c56c7cffcbbcf72b5fb9173e99bd15", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e2c56c7cffcbbcf72b5fb9173e99bd15", new Class[0], Integer.TYPE);
            }
            return items.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect quickRedirect;
        public GoodsDialogStateBinding binding;

        public ItemViewHolder(GoodsDialogStateBinding binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{binding}, this, quickRedirect, false, "dd3080373de9af4633176d1b770f14a9", 6917529027641081856L, new Class[]{GoodsDialogStateBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{binding}, this, quickRedirect, false, "dd3080373de9af4633176d1b770f14a9", new Class[]{GoodsDialogStateBinding.class}, Void.TYPE);
                return;
            }
            this.binding = binding;
        }

        /**
         * The whole ListItem goes to setState, so the layout receives the type together with
         * whichever of goods or categoryName appendRows set.
         */
        public void bind(ListItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "98ecd2a6875d230b904038059c0faaf6", 4611686018427387904L, new Class[]{ListItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "98ecd2a6875d230b904038059c0faaf6", new Class[]{ListItem.class}, Void.TYPE);
                return;
            }
            binding.setState(item);
        }
    }

    /**
     * A header row has type 0, categoryName set and goods null. A goods row has type 1, goods set
     * and categoryName left empty. With its default values, a new ListItem is a header with an
     * empty name.
     */
    public static class ListItem {
        public Goods goods = null;
        public String categoryName = "";
        public int type = 0;
    }
}
