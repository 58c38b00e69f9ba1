/*
 * Supplies the Observable for rx.Observable.defer in UnitManager.observeFirstUnit. Because of
 * this, the cache check in loadFirstUnit runs again at each subscription rather than once, when
 * the Observable is built.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类FirstUnitLoader
 * 延迟加载首个单位.
 */
public final class FirstUnitLoader implements rx.functions.Func0 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The manager that owns the cache and network logic this loader calls into.
     */
    private final UnitManager unitManager;

    public FirstUnitLoader(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c082a9bfe563563e18b0941a75d007f6", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c082a9bfe563563e18b0941a75d007f6", new Class[0], Object.class);
        } else {
            return unitManager.loadFirstUnit();
        }
    }
}
