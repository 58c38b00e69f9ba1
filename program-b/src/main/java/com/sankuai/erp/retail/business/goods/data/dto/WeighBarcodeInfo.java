/*
 * Holds a weigh code together with a price and a weight, and can fill in a missing weight from the
 * price. inverseWeightIfNecessary should run after price and weight are set. It reads both through
 * the getters and writes the derived weight through setWeight, so a redirect registered for
 * setWeight also applies there.
 */
package com.sankuai.erp.retail.business.goods.data.dto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.NumberUtils;

public class WeighBarcodeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String weighCode;
    private long price;
    private double weight;


    public WeighBarcodeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1dc085d9cca8d0f37b3db78041a5e0e",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e1dc085d9cca8d0f37b3db78041a5e0e", new Class[0], void.class);
        }
    }

    public String getWeighCode() {
        return weighCode;
    }

    public void setWeighCode(String weighCode) {
        this.weighCode = weighCode;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        if (PatchProxy.isSupport(new Object[]{new Long(price)}, this, changeQuickRedirect, false,
                "e0686cc675b03788120e2b57f898a0cd", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(price)}, this, changeQuickRedirect, false,
                    "e0686cc675b03788120e2b57f898a0cd", new Class[]{long.class}, void.class);
            return;
        }
        this.price = price;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        if (PatchProxy.isSupport(new Object[]{new Double(weight)}, this, changeQuickRedirect, false,
                "1d75cc370fef4b7a5cac17e40ab05a65", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(weight)}, this, changeQuickRedirect, false,
                    "1d75cc370fef4b7a5cac17e40ab05a65", new Class[]{double.class}, void.class);
            return;
        }
        this.weight = weight;
    }

    /**
     * Derives the weight as price divided by sellingPrice. For example, price 1000 and
     * sellingPrice 300 give 3.333…, which is stored as 3.333 after rounding to three places. The
     * result only makes sense when price and sellingPrice are in matching units.
     */
    public void inverseWeightIfNecessary(double sellingPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(sellingPrice)}, this, changeQuickRedirect, false,
                "a9ea0c4d19dc0b74ce911d6dc94a571a", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(sellingPrice)}, this, changeQuickRedirect, false,
                    "a9ea0c4d19dc0b74ce911d6dc94a571a", new Class[]{double.class}, void.class);
            return;
        }
        // 重量为0时，按价格与单价反算重量，保留三位小数
        if (NumberUtils.isEqualDouble(getWeight(), 0D) && sellingPrice > 0) {
            setWeight(NumberUtils.roundDouble(1D * getPrice() / sellingPrice, 3));
        }
    }
}
