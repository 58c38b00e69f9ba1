/*
 * Mutable holder that ties one Goods to its StandardProduct, an optional WeighBarcodeInfo and a
 * flag saying whether the pairing came from a scan. Each field is read and written only through
 * its own getter and setter, with no validation and no copying.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.WeighBarcodeInfo;

public class GoodsStandardProduct {
    /**
     * One static hook shared by all instances. The constructor hands it to PatchProxy, which
     * diverts construction only when a redirect is installed through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Goods goods;
    private StandardProduct standardProduct;
    private WeighBarcodeInfo weighBarcodeInfo;
    /**
     * Starts false, so a product built without a call to setFromScan counts as not scanned.
     */
    private boolean isFromScan;

    public GoodsStandardProduct() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "181d7c1352b37582ea4fca76334f2dd1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "181d7c1352b37582ea4fca76334f2dd1", new Class[0], Void.TYPE);
        }
    }

    public Goods getGoods() {
        return this.goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public StandardProduct getStandardProduct() {
        return this.standardProduct;
    }

    public void setStandardProduct(StandardProduct standardProduct) {
        this.standardProduct = standardProduct;
    }

    public WeighBarcodeInfo getWeighBarcodeInfo() {
        return this.weighBarcodeInfo;
    }

    public void setWeighBarcodeInfo(WeighBarcodeInfo weighBarcodeInfo) {
        this.weighBarcodeInfo = weighBarcodeInfo;
    }

    public boolean isFromScan() {
        return this.isFromScan;
    }

    public void setFromScan(boolean fromScan) {
        this.isFromScan = fromScan;
    }
}
