/*
 * Shows the items of a Cart as list rows, one AccountGoods per row, with name, quantity, prices
 * and an optional gift or second-discount line under it. The adapter keeps one selected position.
 * Only the row at that position gets bold text, a highlighted background and working +/- buttons.
 * Clicks on those buttons go through GoodsClickListener back to dispatchGoodsAction and on to the
 * registered OnGoodsActionListener. Most methods first ask PatchProxy whether a replacement is
 * installed and, if one is, return its result instead of running their own body. Changing the cart
 * or the selection does not redraw the list by itself.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.utils.AccountGoodsLabelStyler;
import com.sankuai.erp.retail.business.utils.DecimalFormatUtil;

public class CartGoodsAdapter extends BaseAdapter {
    /**
     * Static hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    /**
     * May be null, which getCount treats as an empty list; getCart hands out this same instance.
     */
    private Cart cart;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected; a value outside
     * 0..getCount()-1, such as -1, leaves no row highlighted and makes getSelectedGoods return
     * null.
     */
    private int selectedPosition;
    private OnGoodsActionListener actionListener;

    public CartGoodsAdapter(Context context, Cart cart) {
        // When PatchProxy reports a replacement, the replacement runs instead and the fields below
        // stay unset.
        if (PatchProxy.isSupport(new Object[]{context, cart}, this, changeQuickRedirect, false, "650de16e0e9c33c63539f9bef4e83ac7", 6917529027641081856L, new Class[]{Context.class, Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cart}, this, changeQuickRedirect, false, "650de16e0e9c33c63539f9bef4e83ac7", new Class[]{Context.class, Cart.class}, Void.TYPE);
            return;
        }
        this.selectedPosition = 0;
        this.context = context;
        this.cart = cart;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Not range-checked and does not redraw; the old and new rows only restyle after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public AccountGoods getSelectedGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9c62af9ee004a9015d8a5f5586b2c60", 4611686018427387904L, new Class[0], AccountGoods.class)) {
            return (AccountGoods) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9c62af9ee004a9015d8a5f5586b2c60", new Class[0], AccountGoods.class);
        }
        // With an empty or null cart getCount is 0, so even the default position 0 yields null.
        if (selectedPosition >= 0 && selectedPosition < getCount()) {
            return cart.getItem(selectedPosition);
        }
        return null;
    }

    public Cart getCart() {
        return cart;
    }

    /**
     * Null is accepted and shows as an empty list; nothing is redrawn here.
     */
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b7a98766162f3bb5115bab4b10b85bf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b7a98766162f3bb5115bab4b10b85bf", new Class[0], Integer.TYPE)).intValue();
        }
        return cart != null ? cart.getItemCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c5176d69742f32c73b54266366f782cc", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c5176d69742f32c73b54266366f782cc", new Class[]{Integer.TYPE}, Object.class);
        }
        if (position >= 0 && position < getCount()) {
            return cart.getItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items above a row are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1d5a6cc8172aa47447255fe4d4098b07", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1d5a6cc8172aa47447255fe4d4098b07", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Rows are recycled, so every view below is set on each pass, including the resets for the
        // unselected and no-gift cases. Skipping one would leave the state of whatever item last
        // used this view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.business_goods_item, parent, false);
        }

        final AccountGoods goods = (AccountGoods) getItem(position);

        final boolean selected = selectedPosition == position;

        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());

        TextView amountTextView = (TextView) convertView.findViewById(R.id.goods_count);
        // A missing unit becomes an empty suffix.
        String unitName = goods.getUnit() == null ? "" : goods.getUnit().getName();
        // Weighed goods show the decimal count followed by the unit. Other goods show the count
        // cast to int, which drops any fraction, e.g. 3.0 shows as 3.
        if (goods.getCanWeigh()) {
            amountTextView.setText(String.format("%s%s",
                    DecimalFormatUtil.formatNumber(Double.valueOf(goods.getCount())), unitName));
        } else {
            amountTextView.setText(String.valueOf((int) goods.getCount()));
        }

        final View decrement = convertView.findViewById(R.id.decrement_goods);
        final View increment = convertView.findViewById(R.id.increment_goods);

        // 未选中，取消绑定
        if (selected) {
            // Both buttons get listeners with the same position and goods; only the clicked view,
            // passed on as anchor, tells decrement from increment.
            bindClickHandler(decrement, position, goods);
            bindClickHandler(increment, position, goods);
        } else {
            // Clearing is needed because a recycled view may still hold listeners bound for
            // another position.
            decrement.setOnClickListener(null);
            increment.setOnClickListener(null);
        }

        ((TextView) convertView.findViewById(R.id.original_price)).setText(formatSellingPrice(goods));

        convertView.findViewById(R.id.original_price).setVisibility(shouldShowOriginalPrice(goods) ?
                View.VISIBLE : View.GONE);

        // The same current price feeds both the unit price and the line total, so a -999999 value
        // makes both show a dash.
        final long currentPrice = getGoodsCurrentPrice(goods);
        ((TextView) convertView.findViewById(R.id.current_price)).setText(formatPrice(currentPrice));

        ((TextView) convertView.findViewById(R.id.current_total_price)).setText(formatTotalPrice(goods.getCount(), currentPrice));

        AccountGoodsLabelStyler.applyLabel((TextView) convertView.findViewById(R.id.promo_label), goods.getType());

        // 如果是福利赠品或者二件半赠品，需要显示赠品信息
        if (goods.getType() == AccountGoods.Type.Welfare && goods.getGift() != null && goods.getGift().getCount() > 0) {
            convertView.findViewById(R.id.give_container).setVisibility(View.VISIBLE);
            bindGiftView(convertView, goods.getGift());
        } else if (goods.getType() == AccountGoods.Type.SecondDiscount && goods.getSecondDiscountGoods() != null && goods.getSecondDiscountGoods().getCount() > 0) {
            convertView.findViewById(R.id.give_container).setVisibility(View.VISIBLE);
            bindGiftView(convertView, goods.getSecondDiscountGoods());
        } else {
            // Any other type, or a gift or second-discount item that is null or has a count of 0
            // or less, hides the gift line, which also resets a recycled row.
            convertView.findViewById(R.id.give_container).setVisibility(View.GONE);
        }

        // Styling runs last so it covers the gift views too, even when their container is hidden.
        // The strike-through it adds is ORed into the existing paint flags, so repeating it on a
        // recycled view changes nothing.
        applyItemStyle(convertView, selected, goods.getCanWeigh());

        return convertView;
    }

    /**
     * A fresh listener is made on every bind so that it holds the position and goods of the item
     * shown now, not of the item the recycled view showed before.
     */
    private void bindClickHandler(View view, int position, AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), goods}, this, changeQuickRedirect, false, "4b554d73532f71a2fd8bed8bbacefcfa", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), goods}, this, changeQuickRedirect, false, "4b554d73532f71a2fd8bed8bbacefcfa", new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE);
        } else {
            view.setOnClickListener(new GoodsClickListener(this, position, goods));
        }
    }

    /**
     * Called by GoodsClickListener. With no listener registered the click is dropped.
     */
    public final void dispatchGoodsAction(int position, AccountGoods goods, View anchor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), goods, anchor}, this, changeQuickRedirect, false, "5511e385d4ab0d210fd3abb6b64657ee", 4611686018427387904L, new Class[]{Integer.TYPE, AccountGoods.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), goods, anchor}, this, changeQuickRedirect, false, "5511e385d4ab0d210fd3abb6b64657ee", new Class[]{Integer.TYPE, AccountGoods.class, View.class}, Void.TYPE);
        } else if (actionListener != null) {
            actionListener.onGoodsAction(anchor, position, goods);
        }
    }

    /**
     * Fills the gift line with the same rules as the main row: a weighed count with its unit or a
     * truncated integer count, a struck original price when shouldShowOriginalPrice allows it, and
     * the current unit and total price.
     */
    private void bindGiftView(View parent, AccountGoods gift) {
        if (PatchProxy.isSupport(new Object[]{parent, gift}, this, changeQuickRedirect, false, "1bbb521392a481d1645f10ba227cebf8", 4611686018427387904L, new Class[]{View.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, gift}, this, changeQuickRedirect, false, "1bbb521392a481d1645f10ba227cebf8", new Class[]{View.class, AccountGoods.class}, Void.TYPE);
            return;
        }
        TextView promoLabel = (TextView) parent.findViewById(R.id.give_promo_label);
        // A SecondDiscountPreference item gets the discount label on the link colour; any other
        // type gets the give-away label on the tag colour.
        if (gift.getType() == AccountGoods.Type.SecondDiscountPreference) {

            promoLabel.setText("折");
            promoLabel.setBackgroundColor(AppUtils.getColor(R.color.widgetLinkClickColor));
        } else {
            promoLabel.setText("送");
            promoLabel.setBackgroundColor(AppUtils.getColor(R.color.widgetTagBg));
        }

        ((TextView) parent.findViewById(R.id.give_goods_name)).setText(gift.getName());

        parent.findViewById(R.id.give_goods_weight_label).setVisibility(gift.getCanWeigh() ?
                View.VISIBLE : View.GONE);

        TextView amountTextView = (TextView) parent.findViewById(R.id.give_goods_count);
        String unitName = gift.getUnit() == null ? "" : gift.getUnit().getName();
        if (gift.getCanWeigh()) {
            amountTextView.setText(String.format("%s%s",
                    DecimalFormatUtil.formatNumber(Double.valueOf(gift.getCount())), unitName));
        } else {
            amountTextView.setText(String.valueOf((int) gift.getCount()));
        }

        ((TextView) parent.findViewById(R.id.give_original_price)).setText(formatSellingPrice(gift));

        parent.findViewById(R.id.give_original_price).setVisibility(shouldShowOriginalPrice(gift) ?
                View.VISIBLE : View.GONE);

        final long currentPrice = getGoodsCurrentPrice(gift);
        ((TextView) parent.findViewById(R.id.give_current_price)).setText(formatPrice(currentPrice));

        ((TextView) parent.findViewById(R.id.give_current_total_price))
                .setText(formatTotalPrice(gift.getCount(), currentPrice));
    }

    /**
     * Multiplies the unit price in cents by the count and rounds to whole cents. For example, 1250
     * cents times 2.5 gives 3125.0 and so 3125 cents. The -999999 marker short-circuits to a dash
     * before any arithmetic.
     */
    private String formatTotalPrice(double count, long unitPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(count), new Long(unitPrice)}, this, changeQuickRedirect, false, "a8b65b5040f6d5e77c165e16e9b7f2b8", 4611686018427387904L, new Class[]{Double.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(count), new Long(unitPrice)}, this, changeQuickRedirect, false, "a8b65b5040f6d5e77c165e16e9b7f2b8", new Class[]{Double.TYPE, Long.TYPE}, String.class);
        }
        if (unitPrice == -999999L) {
            return "-";
        }
        long total = (long) NumberUtils.roundDouble(unitPrice * count, 0);
        return AppUtils.getString2(R.string.business_cart_goods_item_price,
                new Object[]{MoneyUtils.formatCents(total, false)});
    }

    /**
     * Has no marker check like formatPrice, so the selling price always goes through formatCents.
     */
    private String formatSellingPrice(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "ba8424a5d0c9b74d32b179ea31f9f0e9", 4611686018427387904L, new Class[]{AccountGoods.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "ba8424a5d0c9b74d32b179ea31f9f0e9", new Class[]{AccountGoods.class}, String.class);
        } else {
            return AppUtils.getString2(R.string.business_cart_goods_item_price,
                    new Object[]{MoneyUtils.formatCents(goods.getSellingPrice(), false)});
        }
    }

    private String formatPrice(long cents) {
        if (PatchProxy.isSupport(new Object[]{new Long(cents)}, this, changeQuickRedirect, false, "17ed187648dfb22d7c20ac348d2fbefa", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(cents)}, this, changeQuickRedirect, false, "17ed187648dfb22d7c20ac348d2fbefa", new Class[]{Long.TYPE}, String.class);
        } else {
            // 价格为 -999999 时显示 -
            if (cents == -999999L) {
                return "-";
            }
            return AppUtils.getString2(R.string.business_cart_goods_item_price,
                    new Object[]{MoneyUtils.formatCents(cents, false)});
        }
    }

    /**
     * The struck original price appears only when it differs from the current price and the item
     * is neither a gift nor a SecondDiscountPreference item. For example, selling 1000 with
     * current 800 cents shows it, while equal prices hide it.
     */
    public boolean shouldShowOriginalPrice(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "158f521f537cf8b93565bad9db5917b6", 4611686018427387904L, new Class[]{AccountGoods.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "158f521f537cf8b93565bad9db5917b6", new Class[]{AccountGoods.class}, Boolean.TYPE)).booleanValue();
        } else {
            return goods.getCurrentPrice() != goods.getSellingPrice()
                    && !goods.isGift()
                    && goods.getType() != AccountGoods.Type.SecondDiscountPreference;
        }
    }

    /**
     * Single source of the current price for both the main row and the gift line.
     */
    public long getGoodsCurrentPrice(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "d916b929b5025a21365882efc779efcf", 4611686018427387904L, new Class[]{AccountGoods.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "d916b929b5025a21365882efc779efcf", new Class[]{AccountGoods.class}, Long.TYPE)).longValue();
        } else {
            return goods.getCurrentPrice();
        }
    }

    /**
     * Row styling for selected and weighed states. The original-price paints add strike-through
     * to their existing flags.
     */
    private void applyItemStyle(View parent, boolean selected, boolean canWeigh) {
        if (PatchProxy.isSupport(new Object[]{parent, new Byte(selected ? (byte) 1 : (byte) 0), new Byte(canWeigh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e734e74bca6426c2ffe27b33e9a4999", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Byte(selected ? (byte) 1 : (byte) 0), new Byte(canWeigh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e734e74bca6426c2ffe27b33e9a4999", new Class[]{View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // selected background
        parent.findViewById(R.id.item_content).setBackgroundResource(
                selected ? R.color.widgetItemSelectedBackgroundColor : R.color.transparent);

        // Selected and activated are both set, so state selectors in the layout react to either
        // state.
        parent.findViewById(R.id.goods_item).setSelected(selected);
        parent.findViewById(R.id.goods_item).setActivated(selected);

        parent.findViewById(R.id.give_container).setSelected(selected);
        parent.findViewById(R.id.give_container).setActivated(selected);

        // selected text
        ((TextView) parent.findViewById(R.id.goods_name)).getPaint().setFakeBoldText(selected);
        ((TextView) parent.findViewById(R.id.goods_count)).getPaint().setFakeBoldText(selected);
        // Only a selected weighed row gets the edit background on its count; every other row
        // resets it to transparent.
        parent.findViewById(R.id.goods_count).setBackgroundResource(selected && canWeigh ?
                R.drawable.business_cart_weight_goods_edit_bg : R.color.transparent);

        ((TextView) parent.findViewById(R.id.current_price)).getPaint().setFakeBoldText(selected);
        ((TextView) parent.findViewById(R.id.original_price)).getPaint().setFlags(
                ((TextView) parent.findViewById(R.id.original_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) parent.findViewById(R.id.current_total_price)).getPaint().setFakeBoldText(selected);

        ((TextView) parent.findViewById(R.id.give_goods_name)).getPaint().setFakeBoldText(selected);
        ((TextView) parent.findViewById(R.id.give_goods_count)).getPaint().setFakeBoldText(selected);
        ((TextView) parent.findViewById(R.id.give_current_price)).getPaint().setFakeBoldText(selected);
        ((TextView) parent.findViewById(R.id.give_original_price)).getPaint().setFlags(
                ((TextView) parent.findViewById(R.id.give_original_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) parent.findViewById(R.id.give_current_total_price)).getPaint().setFakeBoldText(selected);

        // The weight label depends only on whether the item is weighed, not on selection.
        parent.findViewById(R.id.goods_weight_label).setVisibility(canWeigh ? View.VISIBLE : View.GONE);
        // Weighed goods never show +/- buttons, even when selected, and unselected rows hide them
        // too.
        parent.findViewById(R.id.decrement_goods).setVisibility(selected && !canWeigh ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.increment_goods).setVisibility(selected && !canWeigh ? View.VISIBLE : View.GONE);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns dispatch off.
     */
    public void setOnGoodsActionListener(OnGoodsActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Receives the tapped +/- view as anchor, together with the row position and item fixed when
     * the row was bound.
     */
    public interface OnGoodsActionListener {
        void onGoodsAction(View anchor, int position, AccountGoods goods);
    }
}
