/*
 * Feeds a RecyclerView with an order's discount lines, one row per OrderDiscountItem showing its
 * name and its discount field. setDiscounts appends to or replaces a single backing list and
 * rebinds every row. Binding, the item count, getTotalDiscount and getDiscounts all read that same
 * list. The shown text and the summed value come from different fields: discount is displayed,
 * while rawDiscount is totalled.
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
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;

import java.util.ArrayList;
import java.util.List;

public class DiscountItemAdapter extends RecyclerView.Adapter<DiscountItemAdapter.DiscountItemViewHolder> {
    /**
     * Changed only through setDiscounts and never reassigned after construction; getDiscounts
     * hands out this same list.
     */
    private List<OrderDiscountItem> discounts;

    public DiscountItemAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab6ae80928faa27ac9d81c952fc91915", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab6ae80928faa27ac9d81c952fc91915", new Class[0], Void.TYPE);
        } else {
            discounts = new ArrayList<>();
        }
    }

    @Override
    public DiscountItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "013af72ceaafa69358a8714d57021027", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, DiscountItemViewHolder.class)) {
            return (DiscountItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "013af72ceaafa69358a8714d57021027", new Class[]{ViewGroup.class, Integer.TYPE}, DiscountItemViewHolder.class);
        } else {
            // Inflates without attaching to the parent, because RecyclerView adds the row itself
            // and attachToRoot true would return the parent instead of the row.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_discount_item, parent, false);
            return new DiscountItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountItemViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "04086030c04cc3396e0224f8e3097d37", 4611686018427387904L, new Class[]{DiscountItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "04086030c04cc3396e0224f8e3097d37", new Class[]{DiscountItemViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Recycled holders are blanked first, so a null entry shows an empty row rather than the
        // previous discount.
        holder.clear();
        OrderDiscountItem discount = discounts.get(position);
        if (discount == null) {
            return;
        }
        holder.nameView.setText(discount.name);
        holder.priceView.setText(discount.discount);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5acaeb0236a43cb1e79c0c61af0df8ed", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5acaeb0236a43cb1e79c0c61af0df8ed", new Class[0], Integer.TYPE)).intValue();
        } else {
            // Null entries are counted too; each one binds as a blank row.
            return discounts.size();
        }
    }

    /**
     * A null list is ignored and nothing is refreshed. The parameter shadows the field, so
     * this.discounts is the backing list. Unlike setGoods in the checkout adapter, new items go at
     * the end in their given order: adding [C] to [A, B] gives [A, B, C], and with clearOld the
     * result is just [C]. notifyDataSetChanged then rebinds every row.
     */
    public void setDiscounts(List<OrderDiscountItem> discounts, boolean clearOld) {
        if (PatchProxy.isSupport(new Object[]{discounts, new Byte(clearOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30ade7e27b15965c95cca472ac9d545f", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{discounts, new Byte(clearOld ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30ade7e27b15965c95cca472ac9d545f", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (discounts == null) {
            return;
        }
        if (clearOld) {
            this.discounts.clear();
        }
        this.discounts.addAll(discounts);
        notifyDataSetChanged();
    }

    /**
     * Sums rawDiscount over every entry, so 500 and 120 give 620, and an empty list gives 0.
     * Entries must be non-null here, since the loop reads the field directly.
     */
    public long getTotalDiscount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cda862d7b219c24b16fd218ecc4bab5", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cda862d7b219c24b16fd218ecc4bab5", new Class[0], Long.TYPE)).longValue();
        } else {
            long total = 0;
            for (OrderDiscountItem discountItem : discounts) {
                total += discountItem.rawDiscount;
            }
            return total;
        }
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it are not followed by
     * notifyDataSetChanged, so the rows can lag until the next setDiscounts.
     */
    public List<OrderDiscountItem> getDiscounts() {
        return discounts;
    }

    /**
     * Keeps the name and amount text views of one inflated discount row.
     */
    static class DiscountItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;

        public DiscountItemViewHolder(View viewItem) {
            super(viewItem);
            if (PatchProxy.isSupport(new Object[]{viewItem}, this, changeQuickRedirect, false, "d7e21c3cdf61e7c694b75730f183ac37", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewItem}, this, changeQuickRedirect, false, "d7e21c3cdf61e7c694b75730f183ac37", new Class[]{View.class}, Void.TYPE);
                return;
            }

            nameView = (TextView) viewItem.findViewById(R.id.tv_discount_name);
            priceView = (TextView) viewItem.findViewById(R.id.tv_discount_price);
        }

        /**
         * Empties both texts before each bind so that recycled rows show nothing stale.
         */
        public void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1264e29a71434a30ce29d985c3010a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1264e29a71434a30ce29d985c3010a1", new Class[0], Void.TYPE);
                return;
            }

            nameView.setText("");
            priceView.setText("");
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Robust sets this field when a patch for this class is loaded; the PatchProxy.isSupport
     * checks in the adapter's methods read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
