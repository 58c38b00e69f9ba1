/*
 * Runs as a map step after UnitManager.fetchUnitList has stored the downloaded units. It gets the
 * unit from pickLastUnit, which reads the database again instead of looking through the list it is
 * handed.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类LastUnitPicker
 * 列表获取后取最后一个单位.
 */
public final class LastUnitPicker implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The manager whose pickLastUnit produces the emitted unit.
     */
    private final UnitManager unitManager;

    public LastUnitPicker(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public Object call(Object units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "77c4f08d001ec078d2519ed579b21c43", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "77c4f08d001ec078d2519ed579b21c43", new Class[]{Object.class}, Object.class);
        } else {
            // The raw item is cast to List; a non-List item throws ClassCastException.
            return unitManager.pickLastUnit((List) units);
        }
    }
}
