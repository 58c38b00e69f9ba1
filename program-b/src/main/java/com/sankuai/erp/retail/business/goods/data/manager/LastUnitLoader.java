/*
 * Supplies the Observable for rx.Observable.defer in UnitManager.observeLastUnit. Because of this,
 * the cache check in loadLastUnit runs again at each subscription rather than once, when the
 * Observable is built.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类LastUnitLoader
 * 延迟加载最后一个单位.
 */
public final class LastUnitLoader implements rx.functions.Func0 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The manager that owns the cache and network logic this loader calls into.
     */
    private final UnitManager unitManager;

    public LastUnitLoader(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ba1744dd788675d087c57a8d537d6ba", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ba1744dd788675d087c57a8d537d6ba", new Class[0], Object.class);
        } else {
            return unitManager.loadLastUnit();
        }
    }
}
