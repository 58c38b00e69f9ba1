/*
 * Runs as a map step after UnitManager.fetchUnitList has stored the downloaded units. It holds the
 * requested id and hands it to pickUnitById, which looks the id up in the database rather than in
 * the list.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类UnitByIdPicker
 * 列表获取后按id取单位.
 */
public final class UnitByIdPicker implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final UnitManager unitManager;
    /**
     * The id captured when getUnitById misses the cache; the same value is used for the lookup
     * after the fetch.
     */
    private final Long unitId;

    public UnitByIdPicker(UnitManager unitManager, Long unitId) {
        this.unitManager = unitManager;
        this.unitId = unitId;
    }

    @Override
    public Object call(Object units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "6334a4c7e7aa68079fc4862d21524d41", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "6334a4c7e7aa68079fc4862d21524d41", new Class[]{Object.class}, Object.class);
        } else {
            // The raw item is cast to List before the call, so a non-List item throws
            // ClassCastException here.
            return unitManager.pickUnitById(unitId, (List) units);
        }
    }
}
