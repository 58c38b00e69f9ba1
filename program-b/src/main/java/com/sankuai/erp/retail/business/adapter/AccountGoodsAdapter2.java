/*
 * Feeds a list of AccountGoods into an Android list view and keeps track of one highlighted row
 * that can be stepped through. setGoods, addGoods and clearGoods edit a list that the adapter
 * owns, and getCount and getItem expose that list. getView fills a recycled business_search_item
 * row from one entry. selectNext and selectPrevious move selectedPosition within the current
 * count, and getView paints the matching row in the brand color. None of these mutators notify the
 * view, so the caller has to trigger a redraw after changing the goods or the selection.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.utils.AccountGoodsLabelStyler;

import java.util.ArrayList;
import java.util.List;

public class AccountGoodsAdapter2 extends BaseAdapter {

    /**
     * Every PatchProxy.isSupport guard in this class checks this field. When a redirect applies,
     * the call goes through PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private List<AccountGoods> goodsList;
    private Context context;
    private int titleColor;
    private int assistTextColor;
    private int brandColor;

    /**
     * Index of the highlighted row, or -1 for none. Only selectNext and selectPrevious change it,
     * and getView compares it with each row's position.
     */
    private int selectedPosition;

    public AccountGoodsAdapter2(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "35e1c54b22a66730a977edd0fc47e8c1", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "35e1c54b22a66730a977edd0fc47e8c1", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        // Starting at -1 means no row is highlighted until the first selectNext, which moves to 0
        // when at least one item exists. The color fields hold -1 only until loadColors overwrites
        // them below.
        selectedPosition = -1;
        titleColor = -1;
        assistTextColor = -1;
        brandColor = -1;

        this.context = context;
        loadColors();
    }

    private void loadColors() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "560c08171ff80fb62aafb8e70f505708", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "560c08171ff80fb62aafb8e70f505708", new Class[0], Void.TYPE);
            return;
        }

        // The colors are resolved once here, so getView can reuse the ints for every row instead
        // of looking them up on each bind.
        titleColor = context.getResources().getColor(R.color.widgetTitleColor);
        assistTextColor = context.getResources().getColor(R.color.widgetAssistTextColor);
        brandColor = context.getResources().getColor(R.color.widgetBrandColor);
    }

    public void selectNext() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c58d4058660e2d0fc2cae25863fbfbf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c58d4058660e2d0fc2cae25863fbfbf6", new Class[0], Void.TYPE);
            return;
        }

        // The upper bound is getCount() - 1, so the index never passes the last item. With 3 items
        // the sequence is -1, 0, 1, 2, and further calls stay at 2. With an empty list the test -1
        // < -1 fails and nothing moves.
        if (selectedPosition < getCount() - 1) {
            selectedPosition++;
        }
    }

    public void selectPrevious() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4b2f25f5f1df4b36a00fa1a1079963b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4b2f25f5f1df4b36a00fa1a1079963b9", new Class[0], Void.TYPE);
            return;
        }

        // This stops at 0, so once a row is selected, stepping back never returns to -1. From -1
        // this call does nothing.
        if (selectedPosition > 0) {
            selectedPosition--;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setGoods(List<AccountGoods> goodsList) {

        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false, "5c59c5dfbdd2f6ba777bfde30e148586", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false, "5c59c5dfbdd2f6ba777bfde30e148586", new Class[]{List.class}, Void.TYPE);
            return;
        }

        // The adapter keeps its own list and copies the entries into it, so later changes to the
        // caller's list do not show here. A null or empty argument leaves the list empty, and
        // selectedPosition keeps its value.
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList.clear();
        }

        if (!ListUtils.isEmpty(goodsList)) {
            this.goodsList.addAll(goodsList);
        }
    }

    public void clearGoods() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5e4384a2ede86db91bf5487cdda850e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5e4384a2ede86db91bf5487cdda850e1", new Class[0], Void.TYPE);
            return;
        }

        // The same list instance is kept and emptied. If no goods were ever set, the list stays
        // null and getItem returns null.
        if (this.goodsList != null) {
            this.goodsList.clear();
        }
    }

    public void addGoods(List<AccountGoods> goodsList) {

        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false, "a2e364815d7bdf9f08210139cbde5903", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false, "a2e364815d7bdf9f08210139cbde5903", new Class[]{List.class}, Void.TYPE);
            return;
        }

        // Appends after any existing entries without clearing them, and creates the list on first
        // use.
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        }
        this.goodsList.addAll(goodsList);
    }

    /**
     * Returns the adapter's own list rather than a copy, or null before any goods were set, so
     * edits made by the caller change what the adapter shows.
     */
    public List<AccountGoods> getGoods() {
        return goodsList;
    }

    @Override
    public int getCount() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3900abc03887efe95136534ed90cdc9f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3900abc03887efe95136534ed90cdc9f", new Class[0], Integer.TYPE)).intValue();
        }

        // This count decides how many rows the list view asks for, and it is also the upper bound
        // that selectNext uses.
        return ListUtils.size(goodsList);
    }

    @Override
    public Object getItem(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "4bc5e13ae9ab37ee60d13fdfae996788", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "4bc5e13ae9ab37ee60d13fdfae996788", new Class[]{Integer.TYPE}, Object.class);
        }

        return goodsList == null ? null : goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id refers to whatever entry sits at that index
        // after setGoods or addGoods.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, "cd705140c3e59a26c5d37598253348d0", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, "cd705140c3e59a26c5d37598253348d0", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }

        // Rows are recycled, and a new business_search_item is inflated only when no old row is
        // offered. Every field below must therefore be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_search_item, parent, false);
        }

        final AccountGoods goods = (AccountGoods) getItem(position);

        TextView nameText = convertView.findViewById(R.id.search_goods_name);
        nameText.setText(goods.getName());

        TextView goodsBarcode = convertView.findViewById(R.id.search_goods_barcode);
        goodsBarcode.setText(goods.getBarcode());

        // The price label is shown only for goods that can be weighed. GONE removes its space in
        // the layout.
        if (goods.getCanWeigh()) {
            convertView.findViewById(R.id.search_goods_price_label).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.search_goods_price_label).setVisibility(View.GONE);
        }

        TextView priceText = convertView.findViewById(R.id.search_goods_price);
        // The current price is passed through MoneyUtils.formatCents and shown after a yuan sign.
        priceText.setText("￥" + MoneyUtils.formatCents(goods.getCurrentPrice(), false));

        TextView memberPrice = convertView.findViewById(R.id.member_price);
        memberPrice.setText("会员价 ￥" + MoneyUtils.formatCents(goods.getMemberPrice(), false));
        // The text is set first in every case. A member price of -1 then hides the line with
        // INVISIBLE, which keeps its layout space.
        memberPrice.setVisibility(goods.getMemberPrice() == -1 ? View.INVISIBLE : View.VISIBLE);

        // 商品标签
        AccountGoodsLabelStyler.applyLabelFlagged((TextView) convertView.findViewById(R.id.promo_label), goods.getType(), true);

        // Both branches set all three colors, because a recycled row may still carry the highlight
        // from an earlier position. Unselected rows use the title color for the name and price and
        // the assist color for the barcode.
        if (position == selectedPosition) {
            nameText.setTextColor(brandColor);
            goodsBarcode.setTextColor(brandColor);
            priceText.setTextColor(brandColor);
        } else {
            nameText.setTextColor(titleColor);
            goodsBarcode.setTextColor(assistTextColor);
            priceText.setTextColor(titleColor);
        }

        return convertView;
    }

}
