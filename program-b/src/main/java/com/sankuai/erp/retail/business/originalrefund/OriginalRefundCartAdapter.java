/*
 * Shows the goods lines of an order in a RecyclerView and lets the user choose how much of each
 * line to refund. The caller supplies the source lines, and rebuildCartItems derives a parallel
 * cartItems list from them. In read-only mode that list is the same list as the source. In
 * editable mode it holds fresh copies that carry only identity, unit, price and type fields.
 * onBindViewHolder reads both lists at the same position. The per-row minus and plus handlers
 * change a copy's count and total in place, redraw only that row's text, and pass the whole
 * cartItems list to the OnCartChangeListener. Both the constructor and setItems rebuild cartItems,
 * which keeps the two lists the same length.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class OriginalRefundCartAdapter extends RecyclerView.Adapter<OriginalRefundCartAdapter.CartItemViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order lines as given by the caller, used for display and as the upper bound of each refund
     * count; null is allowed and shows no rows.
     */
    private List<OrderGoodsItem> sourceItems;
    /**
     * Refund selection, one entry per source line at the same index; in read-only mode it is the
     * sourceItems list itself, so the listener receives the source lines with their full counts.
     */
    private List<OrderGoodsItem> cartItems;

    /**
     * Chooses between read-only and editable rows, and decides in rebuildCartItems whether
     * cartItems aliases the source or copies it.
     */
    private boolean editable;
    /**
     * May be null, in which case notifyListener does nothing; only the three-argument constructor
     * sets it.
     */
    private OnCartChangeListener listener;

    /**
     * Leaves sourceItems, cartItems and listener null, so getItemCount reports 0 until setItems
     * supplies lines, and no listener is ever notified.
     */
    public OriginalRefundCartAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f6db52dd89906f08a2757a6b480aa99", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f6db52dd89906f08a2757a6b480aa99", new Class[0], Void.TYPE);
        }
    }

    /**
     * cartItems is built immediately, so in read-only mode the listener is called from inside the
     * constructor with the source list.
     */
    public OriginalRefundCartAdapter(List<OrderGoodsItem> sourceItems, boolean editable, OnCartChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{sourceItems, Byte.valueOf(editable ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "8e19d25790d480f1b822d30300c93bca", 6917529027641081856L, new Class[]{List.class, Boolean.TYPE, OnCartChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sourceItems, Byte.valueOf(editable ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, "8e19d25790d480f1b822d30300c93bca", new Class[]{List.class, Boolean.TYPE, OnCartChangeListener.class}, Void.TYPE);
            return;
        }
        this.sourceItems = sourceItems;
        this.editable = editable;
        this.listener = listener;
        rebuildCartItems();
    }

    /**
     * Replaces the lines and the mode but keeps the listener. Any counts the user chose are
     * discarded because rebuildCartItems makes new copies, and then every row is redrawn.
     */
    public void setItems(List<OrderGoodsItem> items, boolean editable) {
        if (PatchProxy.isSupport(new Object[]{items, Byte.valueOf(editable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f858dd17bf74bcad1b9fd03a7f6ab19", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, Byte.valueOf(editable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4f858dd17bf74bcad1b9fd03a7f6ab19", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.sourceItems = items;
        this.editable = editable;
        rebuildCartItems();
        notifyDataSetChanged();
    }

    private void rebuildCartItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fb7a27bbcbcde5603fc5b02f5a2fd6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fb7a27bbcbcde5603fc5b02f5a2fd6b", new Class[0], Void.TYPE);
            return;
        }
        // Starting from a fresh empty list means null or empty input leaves cartItems empty rather
        // than null, and the listener is not called in that case.
        cartItems = new ArrayList<>();
        if (ListUtils.isEmpty(sourceItems)) {
            return;
        }
        // Read-only: reuse the source list so each row's refund count equals its source count, and
        // report it at once, since no clicks will follow.
        if (!editable) {
            cartItems = sourceItems;
            notifyListener();
        } else {
            // Editable: copy the item number, SKU, name, unit, prices and type, but not the count
            // or total price, so each copy starts with whatever a new OrderGoodsItem holds. The
            // listener is not called here; the first report comes from a click.
            for (OrderGoodsItem item : sourceItems) {
                OrderGoodsItem cartItem = new OrderGoodsItem();
                cartItem.setItemNo(item.getItemNo());
                cartItem.setSkuId(item.getSkuId());
                cartItem.setSkuName(item.getSkuName());
                cartItem.setUnit(item.getUnit());
                cartItem.setPrice(item.getPrice());
                cartItem.setActualPrice(item.getActualPrice());
                cartItem.setType(item.getType());
                cartItems.add(cartItem);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "2862c5b2ef480ec9201d6a6ce1ed3ee0", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "2862c5b2ef480ec9201d6a6ce1ed3ee0", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Returns the RecyclerView default, so rows have no stable IDs.
        return super.getItemId(position);
    }

    /**
     * Sends the whole cartItems list rather than only the changed row; in editable mode the
     * listener gets the adapter's own list, whose items the click handlers keep changing in place.
     */
    private void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20c88c096883616b806885797ddfc09e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20c88c096883616b806885797ddfc09e", new Class[0], Void.TYPE);
            return;
        }
        if (listener != null) {
            listener.onCartChanged(cartItems);
        }
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "b7f153f07776b8712124b99e1dabb86c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CartItemViewHolder.class)) {
            return (CartItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "b7f153f07776b8712124b99e1dabb86c", new Class[]{ViewGroup.class, Integer.TYPE}, CartItemViewHolder.class);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_original_refund_cart,
                parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "583f95306d8623087b6c921a0c929b56", 4611686018427387904L, new Class[]{CartItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "583f95306d8623087b6c921a0c929b56", new Class[]{CartItemViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both lists are read at the same index, which relies on rebuildCartItems having produced
        // one cart entry per source line, in order.
        final OrderGoodsItem sourceItem = sourceItems.get(position);
        final OrderGoodsItem cartItem = cartItems.get(position);

        holder.nameText.setText(sourceItem.getSkuName());
        // A SKU ID of 0 hides the barcode view; otherwise the ID itself is shown there.
        if (sourceItem.getSkuId() == 0) {
            holder.barcodeText.setVisibility(View.GONE);
        } else {
            holder.barcodeText.setVisibility(View.VISIBLE);
            holder.barcodeText.setText(String.valueOf(sourceItem.getSkuId()));
        }

        // The refundable amount is source count times actual price, truncated to a long before
        // formatting; for example, a count of 3 and an actual price of 250 pass 750 to
        // formatCents.
        holder.refundableAmountText.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                MoneyUtils.formatCents((long) (sourceItem.getCount() * sourceItem.getActualPrice()), false)));
        // Type 2 counts may be fractional, so they are formatted by DecimalFormatUtil and followed
        // by the unit; other types are truncated to int, so 2.0 shows as 2.
        if (cartItem.getType() == 2) {
            holder.refundCountText.setText(DecimalFormatUtil.formatNumber(cartItem.getCount()) + cartItem.getUnit());
            holder.refundableCountText.setText(DecimalFormatUtil.formatNumber(sourceItem.getCount()) + sourceItem.getUnit());
        } else {
            holder.refundCountText.setText(String.valueOf((int) cartItem.getCount()));
            holder.refundableCountText.setText(String.valueOf((int) sourceItem.getCount()));
        }
        // Uses the stored total price, which only the click handlers set; in editable mode a copy
        // that has not been clicked yet shows whatever total a new OrderGoodsItem holds.
        holder.refundAmountText.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                MoneyUtils.formatCents(cartItem.getTotalPrice(), false)));

        // Both buttons are enabled on every bind whatever the count, and the handlers below clamp
        // the count, so an extra press at a limit leaves the value unchanged. The caution colour
        // marks a row with something selected, and the title colour marks a row at zero.
        if (editable) {
            holder.decrementContainer.setVisibility(View.VISIBLE);
            holder.incrementContainer.setVisibility(View.VISIBLE);
            holder.decrementButton.setEnabled(true);
            holder.incrementButton.setEnabled(true);
            if (cartItem.getCount() > 0) {
                holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
                holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
            } else {
                holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
            }
        } else {
            // Read-only rows hide both controls and always use the caution colour, since each row
            // shows its full source count.
            holder.decrementContainer.setVisibility(View.GONE);
            holder.incrementContainer.setVisibility(View.GONE);
            holder.decrementButton.setEnabled(false);
            holder.incrementButton.setEnabled(false);
            holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
            holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
        }

        // Listeners are replaced on every bind so that they capture the items for the current
        // position; the container takes the click, and the inner button's enabled state acts as
        // the gate.
        holder.decrementContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7589752c9ea86592ee206ffa7d549b0a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7589752c9ea86592ee206ffa7d549b0a", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (!holder.decrementButton.isEnabled()) {
                    return;
                }
                // Type 1 steps down by one and stops at 0 (a count of 1 gives 0, and 0 stays 0);
                // type 2 drops straight to 0; any other type keeps its count.
                if (cartItem.getType() == 1) {
                    cartItem.setCount(cartItem.getCount() - 1 > 0 ? cartItem.getCount() - 1 : 0);
                } else if (cartItem.getType() == 2) {
                    cartItem.setCount(0);
                }
                // The total is recomputed as count times actual price, truncated to a long; for
                // example, 2 × 250 gives 500.
                cartItem.setTotalPrice((long) (cartItem.getCount() * cartItem.getActualPrice()));

                if (cartItem.getCount() == 0) {
                    holder.decrementButton.setEnabled(false);
                }
                // Plus is re-enabled only when the source line has something to refund.
                if (sourceItem.getCount() > 0) {
                    holder.incrementButton.setEnabled(true);
                }

                if (cartItem.getCount() > 0) {
                    holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
                    holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
                } else {
                    holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                    holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                }

                // Only the count text and the amount are refreshed here, using the same formatting
                // as onBindViewHolder, rather than rebinding the row.
                if (cartItem.getType() == 1) {
                    holder.refundCountText.setText(String.valueOf((int) cartItem.getCount()));
                } else if (cartItem.getType() == 2) {
                    holder.refundCountText.setText(DecimalFormatUtil.formatNumber(cartItem.getCount()) + cartItem.getUnit());
                }

                holder.refundAmountText.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                        MoneyUtils.formatCents(cartItem.getTotalPrice(), false)));

                // Reports the change after the row is redrawn; the mutated cart item is already
                // inside cartItems.
                notifyCartChanged(OriginalRefundCartAdapter.this);
            }
        });

        holder.incrementContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "631b9a282c2ce65219ab8b2e24da4b3d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "631b9a282c2ce65219ab8b2e24da4b3d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (!holder.incrementButton.isEnabled()) {
                    return;
                }
                // Type 1 steps up by one but never past the source count: with a source count of
                // 3, a cart count of 2 becomes 3, and 3 stays 3. Type 2 jumps straight to the full
                // source count.
                if (cartItem.getType() == 1) {
                    cartItem.setCount(cartItem.getCount() + 1 < sourceItem.getCount() ? cartItem.getCount() + 1 : sourceItem.getCount());
                } else if (cartItem.getType() == 2) {
                    cartItem.setCount(sourceItem.getCount());
                }
                cartItem.setTotalPrice((long) (cartItem.getCount() * cartItem.getActualPrice()));

                // Reaching the source count disables plus. Minus is always re-enabled, even if the
                // count is still 0.
                if (cartItem.getCount() == sourceItem.getCount()) {
                    holder.incrementButton.setEnabled(false);
                }
                holder.decrementButton.setEnabled(true);

                if (cartItem.getCount() > 0) {
                    holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
                    holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetCautionColor));
                } else {
                    holder.refundCountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                    holder.refundAmountText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
                }

                if (cartItem.getType() == 1) {
                    holder.refundCountText.setText(String.valueOf((int) cartItem.getCount()));
                } else if (cartItem.getType() == 2) {
                    holder.refundCountText.setText(DecimalFormatUtil.formatNumber(cartItem.getCount()) + cartItem.getUnit());
                }

                holder.refundAmountText.setText(AppUtils.getString2(R.string.business_cart_goods_item_price,
                        MoneyUtils.formatCents(cartItem.getTotalPrice(), false)));

                notifyCartChanged(OriginalRefundCartAdapter.this);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e6aac7d6b1fdd0a6e928145f431b681", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e6aac7d6b1fdd0a6e928145f431b681", new Class[0], Integer.TYPE)).intValue();
        }
        // The row count follows sourceItems, so a null source list shows no rows.
        return sourceItems != null ? sourceItems.size() : 0;
    }

    /**
     * Static bridge that the click handlers use to reach the private notifyListener.
     */
    public static void notifyCartChanged(OriginalRefundCartAdapter adapter) {
        adapter.notifyListener();
    }

    /**
     * Receives the complete cart list after a read-only rebuild, and after every plus or minus
     * click in editable mode.
     */
    public interface OnCartChangeListener {
        void onCartChanged(List<OrderGoodsItem> cartItems);
    }

    /**
     * Looks up each child view once, when the row is created, so that binding and the click
     * handlers reuse the references.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView barcodeText;
        public TextView refundableCountText;
        public TextView refundableAmountText;
        public View decrementContainer;
        public ImageView decrementButton;
        public TextView refundCountText;
        public View incrementContainer;
        public ImageView incrementButton;
        public TextView refundAmountText;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            barcodeText = (TextView) itemView.findViewById(R.id.barcode);
            refundableCountText = (TextView) itemView.findViewById(R.id.can_refund_count);
            refundableAmountText = (TextView) itemView.findViewById(R.id.can_refund_amount);
            decrementContainer = itemView.findViewById(R.id.decrement_count_container);
            decrementButton = (ImageView) itemView.findViewById(R.id.decrement_count);
            refundCountText = (TextView) itemView.findViewById(R.id.refund_count);
            incrementContainer = itemView.findViewById(R.id.increment_count_container);
            incrementButton = (ImageView) itemView.findViewById(R.id.increment_count);
            refundAmountText = (TextView) itemView.findViewById(R.id.refund_amount);
        }
    }
}
