/*
 * Supplies the Observable for rx.Observable.defer in UnitManager.observeUnitById. It holds the
 * requested id, so that getUnitById runs with that id each time the Observable is subscribed.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类UnitByIdLoader
 * 按id延迟加载单位.
 */
public final class UnitByIdLoader implements rx.functions.Func0 {
    public static ChangeQuickRedirect patchRedirect;
    private final UnitManager unitManager;
    /**
     * The id is fixed at construction and passed through unchanged, including null.
     */
    private final Long unitId;

    public UnitByIdLoader(UnitManager unitManager, Long unitId) {
        this.unitManager = unitManager;
        this.unitId = unitId;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40be69d861dbdbe8cf5a40caa7f6086a", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40be69d861dbdbe8cf5a40caa7f6086a", new Class[0], Object.class);
        } else {
            return unitManager.getUnitById(unitId);
        }
    }
}
