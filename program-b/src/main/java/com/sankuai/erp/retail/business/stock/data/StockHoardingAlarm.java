/*
 * Value object for one hoarding alarm: alarm id, item id and name, category, and expected and
 * estimated saleable times as strings. equals and hashCode both use all six fields. Two alarms are
 * equal only when every field matches, and a null field matches another null through
 * Objects.equals. This lets alarms be compared or kept in hash-based collections by content.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

/**
 * 类描述：囤货报警数据
 */
public class StockHoardingAlarm {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The ids are boxed Longs, so they may be null; equality and hashing handle that without
     * throwing.
     */
    public Long id;
    public Long skuId;
    public String skuName;
    public String categoryName;
    public String expectedSaleableTime;
    public String estimatedSaleableTime;

    public StockHoardingAlarm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "961fcd2724649ccc6a259b06be3dba60", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "961fcd2724649ccc6a259b06be3dba60", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "30ff25c8897267b5685d2f7a246605cb", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "30ff25c8897267b5685d2f7a246605cb", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain StockHoardingAlarm.
        if (o == null || getClass() != o.getClass()) return false;
        StockHoardingAlarm that = (StockHoardingAlarm) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(skuId, that.skuId) &&
                Objects.equals(skuName, that.skuName) &&
                Objects.equals(categoryName, that.categoryName) &&
                Objects.equals(expectedSaleableTime, that.expectedSaleableTime) &&
                Objects.equals(estimatedSaleableTime, that.estimatedSaleableTime);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c5d4899c21d4550afefd0868f447f37", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c5d4899c21d4550afefd0868f447f37", new Class[0], Integer.TYPE)).intValue();
        }
        // Hashes the same six fields that equals compares, so equal alarms get equal hashes.
        // Changing a field after the alarm is put in a HashSet changes its hash, and the set may
        // then fail to find it.
        return Objects.hash(id, skuId, skuName, categoryName, expectedSaleableTime, estimatedSaleableTime);
    }
}
