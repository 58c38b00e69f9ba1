/*
 * Specialises the shared cart goods editor for stock entry: the unit price becomes the selected
 * goods' cost price, and resetPatterns installs input patterns that cap the integer part at five
 * digits.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.CartGoodsEditViewModel;

public class StockCartGoodsEditViewModel extends CartGoodsEditViewModel {
    public static ChangeQuickRedirect patchRedirect35;

    public StockCartGoodsEditViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect35, false, "d58d0a39d575324a67ea98ffc65713f8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect35, false, "d58d0a39d575324a67ea98ffc65713f8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public long getUnitPrice() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect35, false, "dcaad156b2ae12343b86fa07a4a7669b", 4611686018427387904L, new Class[0], Long.TYPE)) {
            // With no selected goods it returns -999999 instead of a price.
            return selectedGoods.getValue() == null ? -999999L : selectedGoods.getValue().getCostPrice();
        }
        return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect35, false, "dcaad156b2ae12343b86fa07a4a7669b", new Class[0], Long.TYPE)).longValue();
    }

    @Override
    public void resetPatterns() {
        // Example: "0" and "99999" match, "100000" and "012" do not; decimals allow up to three
        // places ("12.345") and weights up to two ("12.34").
        intPattern = "^(0|[1-9]\\d{0,4})$";
        decimalPattern = "^(0|[1-9]\\d{0,4}|[0-9]\\d{0,4}\\.{1}[0-9]{0,3})$";
        weightPattern = "^(0|[0-9]\\d{0,4}\\.{1}[0-9]{0,2}|[1-9]\\d{0,4})$";
    }
}
