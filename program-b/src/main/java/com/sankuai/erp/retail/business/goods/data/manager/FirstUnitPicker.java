/*
 * Runs as a map step after UnitManager.fetchUnitList has stored the downloaded units. It gets the
 * unit from pickFirstUnit, which reads the database again instead of looking through the list it
 * is handed.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类FirstUnitPicker
 * 列表获取后取首个单位.
 */
public final class FirstUnitPicker implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The manager whose pickFirstUnit produces the emitted unit.
     */
    private final UnitManager unitManager;

    public FirstUnitPicker(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public Object call(Object units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "e296d1d1aea6e5b84f01e97273c69d95", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "e296d1d1aea6e5b84f01e97273c69d95", new Class[]{Object.class}, Object.class);
        } else {
            // The raw item is cast to List; a non-List item throws ClassCastException.
            return unitManager.pickFirstUnit((List) units);
        }
    }
}
