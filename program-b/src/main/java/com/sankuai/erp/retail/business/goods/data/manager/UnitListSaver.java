/*
 * Side-effect action attached with doOnNext in UnitManager.fetchUnitList. It stores each
 * downloaded unit list through saveUnitList before the list moves on to later steps.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类UnitListSaver
 * 保存获取到的单位列表.
 */
public final class UnitListSaver implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The manager whose saveUnitList writes the list to the database.
     */
    private final UnitManager unitManager;

    public UnitListSaver(UnitManager unitManager) {
        this.unitManager = unitManager;
    }

    @Override
    public void call(Object units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "8eb5cb4012c17978855a9462dd3d91f8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "8eb5cb4012c17978855a9462dd3d91f8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // doOnNext runs this synchronously, so the save finishes before any later map step
            // reads the database.
            unitManager.saveUnitList((List) units);
        }
    }
}
