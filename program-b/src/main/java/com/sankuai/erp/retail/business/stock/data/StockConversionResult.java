/*
 * Wrapper holding the list of stock conversions, marked @Keep like its element type. The list
 * stays null until setConversions is called, and the getter hands back the stored reference, so
 * changes made through it show in this object.
 */
package com.sankuai.erp.retail.business.stock.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class StockConversionResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<StockConversionGoods> conversions;

    public StockConversionResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15927b436d4b15433e96591df679593", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15927b436d4b15433e96591df679593", new Class[0], Void.TYPE);
        }
    }

    public List<StockConversionGoods> getConversions() {
        return conversions;
    }

    public void setConversions(List<StockConversionGoods> conversions) {
        this.conversions = conversions;
    }
}
