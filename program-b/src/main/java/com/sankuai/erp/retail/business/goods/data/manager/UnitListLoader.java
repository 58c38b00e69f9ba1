/*
 * Supplies the Observable for rx.Observable.defer in UnitManager.getUnitList. Because of this,
 * loadUnitList decides between the cache and the network at each subscription.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类UnitListLoader
 * 延迟加载单位列表.
 */
public final class UnitListLoader implements rx.functions.Func0 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The manager that owns the cache and network logic this loader calls into.
     */
    private final UnitManager unitManager;

    public UnitListLoader(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "70d6d954396f224c78c656ae49557f3a", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "70d6d954396f224c78c656ae49557f3a", new Class[0], Object.class);
        } else {
            return unitManager.loadUnitList();
        }
    }
}
