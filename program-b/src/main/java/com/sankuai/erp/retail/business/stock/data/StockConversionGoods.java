/*
 * Bean describing one stock conversion between a parent item and a sub item. It holds the
 * conversion id, both items' ids, names and units, and the sub quantity, all as strings behind
 * getter and setter pairs. @Keep tells the Android build's code shrinker to retain the class.
 */
package com.sankuai.erp.retail.business.stock.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 库存转换相关类
 */
@Keep
public class StockConversionGoods {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String conversionId;
    private String parentSkuId;
    private String parentSkuName;
    private String parentUnitName;
    /**
     * Quantity of the sub item held as text; nothing here checks that it is numeric, so callers
     * must parse it before doing arithmetic.
     */
    private String subQuantity;
    private String subSkuId;
    private String subSkuName;
    private String subUnitName;

    /**
     * The no-argument constructor leaves every field null until the matching setter is called.
     */
    public StockConversionGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86ba8aa3de5837a861abecd5d517c790", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86ba8aa3de5837a861abecd5d517c790", new Class[0], Void.TYPE);
        }
    }

    /**
     * None of the accessors below validate or copy their values: each getter returns the stored
     * reference and each setter replaces it, null included.
     */
    public String getConversionId() {
        return conversionId;
    }

    public void setConversionId(String conversionId) {
        this.conversionId = conversionId;
    }

    public String getParentSkuId() {
        return parentSkuId;
    }

    public void setParentSkuId(String parentSkuId) {
        this.parentSkuId = parentSkuId;
    }

    public String getParentSkuName() {
        return parentSkuName;
    }

    public void setParentSkuName(String parentSkuName) {
        this.parentSkuName = parentSkuName;
    }

    public String getParentUnitName() {
        return parentUnitName;
    }

    public void setParentUnitName(String parentUnitName) {
        this.parentUnitName = parentUnitName;
    }

    public String getSubQuantity() {
        return subQuantity;
    }

    public void setSubQuantity(String subQuantity) {
        this.subQuantity = subQuantity;
    }

    public String getSubSkuId() {
        return subSkuId;
    }

    public void setSubSkuId(String subSkuId) {
        this.subSkuId = subSkuId;
    }

    public String getSubSkuName() {
        return subSkuName;
    }

    public void setSubSkuName(String subSkuName) {
        this.subSkuName = subSkuName;
    }

    public String getSubUnitName() {
        return subUnitName;
    }

    public void setSubUnitName(String subUnitName) {
        this.subUnitName = subUnitName;
    }
}
