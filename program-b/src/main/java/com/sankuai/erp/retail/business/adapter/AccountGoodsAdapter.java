/*
 * Shows a list of AccountGoods in a RecyclerView, with each row inflated through data binding from
 * the business_cart_list_goods_item layout. setGoods replaces the adapter's own list and redraws
 * everything. onCreateViewHolder wraps each inflated binding in a GoodsViewHolder, and
 * onBindViewHolder hands the goods at that position to the binding. Every method first asks
 * PatchProxy whether a hot patch is installed in changeQuickRedirect, and if so lets the patch run
 * instead of its body.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.databinding.AccountGoodsBaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示商品列表的适配器
 */
public class AccountGoodsAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter's own list. setGoods copies entries into it rather than keeping the caller's
     * list, so later changes to that list don't reach the rows until setGoods is called again.
     */
    private List<AccountGoods> goods;

    public AccountGoodsAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4dd445862fad9f83d80138c9a480f0f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4dd445862fad9f83d80138c9a480f0f", new Class[0], Void.TYPE);
        } else {
            this.goods = new ArrayList();
        }
    }

    public void setGoods(List<AccountGoods> goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, changeQuickRedirect, false, "674d0c079dcf9ad989e1b42e2472b419", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, changeQuickRedirect, false, "674d0c079dcf9ad989e1b42e2472b419", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list is ignored and the current rows stay on screen, while an empty list clears
        // every row.
        if (goodsList == null) {
            return;
        }
        this.goods.clear();
        this.goods.addAll(goodsList);
        // Redraws all rows, since any number of entries may have changed.
        notifyDataSetChanged();
    }

    @Override
    // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "57885ab1b4a4ca218c70fa03f2accec3", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "57885ab1b4a4ca218c70fa03f2accec3", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // attachToParent is false because RecyclerView adds the row view itself; the binding's
        // root becomes the holder's itemView.
        return new GoodsViewHolder((AccountGoodsBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.business_cart_list_goods_item, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "d52302d2d3b290835e3b85bdedc75eb0", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "d52302d2d3b290835e3b85bdedc75eb0", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            // position indexes straight into goods, so getItemCount must keep matching its size.
            if (viewHolder.binding != null) {
                viewHolder.binding.setAccountGoods(this.goods.get(position));
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94970b1173cccea8f8ca60facca6f4e8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94970b1173cccea8f8ca60facca6f4e8", new Class[0], Integer.TYPE)).intValue();
        }
        return this.goods.size();
    }

    /**
     * Keeps the binding so that rebinding a recycled row only swaps the AccountGoods object
     * instead of looking the views up again.
     */
    private static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public AccountGoodsBaseBinding binding;

        public GoodsViewHolder(AccountGoodsBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
