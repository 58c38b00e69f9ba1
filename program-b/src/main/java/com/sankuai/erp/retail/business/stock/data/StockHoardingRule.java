/*
 * Value object for one hoarding rule: rule id, item id and name, and expected saleable time.
 * equals, hashCode and toString each cover all four fields. copy returns a new instance with the
 * same values. Because the fields are public and mutable, a copy can be edited without touching
 * the original, and equals then tells whether anything changed.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class StockHoardingRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long id;
    public Long skuId;
    public String skuName;
    public String expectedSaleableTime;

    public StockHoardingRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14ecaf8afff933b3a0d3d5e8f21e0ea4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14ecaf8afff933b3a0d3d5e8f21e0ea4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3aa2dae91780f206fc12047600b53cca", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3aa2dae91780f206fc12047600b53cca", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain StockHoardingRule.
        if (o == null || getClass() != o.getClass()) return false;
        StockHoardingRule that = (StockHoardingRule) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(skuId, that.skuId) &&
                Objects.equals(skuName, that.skuName) &&
                Objects.equals(expectedSaleableTime, that.expectedSaleableTime);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "222b8ff3112e842c0ad3487278a13e03", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "222b8ff3112e842c0ad3487278a13e03", new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the same four fields that equals compares, so equal rules get equal hashes.
        // Mutating a rule held in a hash-based set changes its hash.
        return Objects.hash(id, skuId, skuName, expectedSaleableTime);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8521f376b90e98158449ec869382180", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8521f376b90e98158449ec869382180", new Class[0], String.class);
        }
        // For example, id 1, skuId 2, skuName Rice and time 3 print as StockHoardingRule{id=1,
        // skuId=2, skuName='Rice', expectedSaleableTime='3'}; null fields print as null.
        return "StockHoardingRule{" +
                "id=" + id +
                ", skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", expectedSaleableTime='" + expectedSaleableTime + '\'' +
                '}';
    }

    /**
     * Shallow copy: the Long and String references are shared, but both types are immutable, so
     * changing a field on one object never affects the other. The copy equals the original until
     * either is changed.
     */
    public StockHoardingRule copy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0153d165f36cc4b1e6129fd35c4eb350", 4611686018427387904L, new Class[0], StockHoardingRule.class)) {
            return (StockHoardingRule) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0153d165f36cc4b1e6129fd35c4eb350", new Class[0], StockHoardingRule.class);
        }
        StockHoardingRule copy = new StockHoardingRule();
        copy.id = this.id;
        copy.skuId = this.skuId;
        copy.skuName = this.skuName;
        copy.expectedSaleableTime = this.expectedSaleableTime;
        return copy;
    }
}
