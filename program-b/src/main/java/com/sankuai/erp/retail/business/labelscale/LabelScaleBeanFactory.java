/*
 * Static conversions from retail data into label-scale beans: goods become a PLU command, a goods
 * list becomes a shortcut command, and a balance item becomes a ConnectionInfo. The methods share
 * no state besides changeQuickRedirect and can be called in any order. A null goods item or
 * balance item yields null, and a list ListUtils.isEmpty reports as empty yields a bean with no
 * shortcuts, so callers must handle both outcomes.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;
import com.sankuai.erp.base.service.labelscale.util.StringUtils2;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;

import java.util.List;

public final class LabelScaleBeanFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PluCommandBean toPluCommand(final Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, changeQuickRedirect, true, "d2b61fc8009940f00b9cdaba2b1ff420", 4611686018427387904L, new Class[]{Goods.class}, PluCommandBean.class)) {
            return (PluCommandBean) PatchProxy.accessDispatch(new Object[]{goods}, null, changeQuickRedirect, true, "d2b61fc8009940f00b9cdaba2b1ff420", new Class[]{Goods.class}, PluCommandBean.class);
        } else if (goods == null) {
            // A null input gives null rather than an empty bean.
            return null;
        } else {
            PluCommandBean bean = new PluCommandBean();
            bean.plu.setText(goods.getPlu());
            bean.goodsCode.setText(goods.getWeighCode());
            // The selling price is written as plain decimal digits with no scaling or separator,
            // so 1250 is sent as "1250".
            bean.price.setText(Long.toString(goods.getSellingPrice()));
            // Weighable goods are marked "0" and every other goods item "1".
            bean.weighType.setText(goods.getCanWeigh() ? "0" : "1");
            bean.validity.setText(goods.getShelfLife());
            // The name is cut by StringUtils2.truncate with a limit of 10 before GB-code
            // conversion, so only the shortened name reaches nameQuwei.
            bean.nameQuwei = StringUtils2.toGbCodeString(StringUtils2.truncate(goods.getName(), 10));
            return bean;
        }
    }

    public static ShortcutCommandBean toShortcutCommand(List<Goods> goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, null, changeQuickRedirect, true, "fb73890c673bf8e7ff101ad939e429f5", 4611686018427387904L, new Class[]{List.class}, ShortcutCommandBean.class)) {
            return (ShortcutCommandBean) PatchProxy.accessDispatch(new Object[]{goodsList}, null, changeQuickRedirect, true, "fb73890c673bf8e7ff101ad939e429f5", new Class[]{List.class}, ShortcutCommandBean.class);
        }
        ShortcutCommandBean bean = new ShortcutCommandBean();
        // The early return still hands back a new, non-null bean, so callers get an empty shortcut
        // command rather than null.
        if (ListUtils.isEmpty(goodsList)) {
            return bean;
        }
        for (Goods goods : goodsList) {
            // Each goods item's shortcut is paired with its PLU in list order. A null element in
            // the list would throw NullPointerException here.
            bean.setShortcut(goods.getShortcut(), goods.getPlu());
        }
        return bean;
    }

    public static ConnectionInfo toScaleDevice(QrBalanceItem balanceItem) {
        if (PatchProxy.isSupport(new Object[]{balanceItem}, null, changeQuickRedirect, true, "f036c2303cef298d7da64c227d608a5a", 4611686018427387904L, new Class[]{QrBalanceItem.class}, ConnectionInfo.class)) {
            return (ConnectionInfo) PatchProxy.accessDispatch(new Object[]{balanceItem}, null, changeQuickRedirect, true, "f036c2303cef298d7da64c227d608a5a", new Class[]{QrBalanceItem.class}, ConnectionInfo.class);
        } else if (balanceItem == null) {
            return null;
        } else {
            // The port is the fixed value 4001 for every item. Only ip, connected and name come
            // from the balance item.
            return new ConnectionInfo(balanceItem.ip, 4001, balanceItem.connected, balanceItem.name);
        }
    }
}
