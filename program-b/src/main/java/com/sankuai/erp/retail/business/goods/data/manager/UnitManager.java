/*
 * Serves goods units from the local unit database and falls back to the admin unit API when the
 * database has nothing suitable. Each public observe/get method wraps a loader object in
 * rx.Observable.defer, so the database is checked fresh at every subscription. On a miss,
 * fetchUnitList downloads all units and stores them through saveUnitList in doOnNext; a picker
 * then reads the database again for the requested unit. The loaders, pickers and saver all call
 * back into one UnitManager instance, which holds the API client and the database manager they
 * share. Every method first offers its call to the PatchProxy hook, which can replace the body
 * entirely.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApi;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.db.UnitDbManager;

import java.util.List;

/**
 * 类UnitManager
 * 商品单位数据管理类.
 */
public final class UnitManager {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG;
    /**
     * Holds the shared instance; its anonymous create below builds a new UnitManager.
     */
    private static final LazySingleton<UnitManager> sInstance;
    private GoodsApi goodsApi;
    /**
     * Unit database manager; every cache read and write in this class goes through it.
     */
    private UnitDbManager unitDao;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5bfe834a7b87e3f6b2c2aabaa4c28572", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5bfe834a7b87e3f6b2c2aabaa4c28572", new Class[0], Void.TYPE);
            // When a patch handles static setup, TAG and sInstance are left null, so an unpatched
            // getInstance would call get on a null holder.
            TAG = null;
            sInstance = null;
        } else {
            TAG = UnitManager.class.getSimpleName();
            sInstance = new LazySingleton<UnitManager>() {

                public static ChangeQuickRedirect quickRedirect;

                @Override
                public UnitManager create() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "72280b99ab40f50fec1ade8b740f3196", 4611686018427387904L, new Class[0], UnitManager.class)) {
                        return (UnitManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "72280b99ab40f50fec1ade8b740f3196", new Class[0], UnitManager.class);
                    } else {
                        return new UnitManager();
                    }
                }
            };
        }
    }

    public UnitManager() {
        // If a patch takes over construction, the method returns early and goodsApi and unitDao
        // stay null. Every later unpatched method that reads them then depends on the patch having
        // set them.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f8811d97de76d66be31003f9faccc0a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f8811d97de76d66be31003f9faccc0a", new Class[0], Void.TYPE);
            return;
        }
        // Both collaborators are fetched from their accessors once, at construction, and kept for
        // the life of this object.
        goodsApi = GoodsApiClient.getInstance().getGoodsApi();
        unitDao = UnitDbManager.getInstance();
    }

    public static UnitManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "aaa83b5febc0964308eeb9f7b6e65e42", 4611686018427387904L, new Class[0], UnitManager.class)) {
            return (UnitManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "aaa83b5febc0964308eeb9f7b6e65e42", new Class[0], UnitManager.class);
        } else {
            // Delegates to the LazySingleton, whose create builds the UnitManager.
            return sInstance.get();
        }
    }

    //region 获取单位
    public rx.Observable<List<Unit>> getUnitList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f7f850f318c0825c71b86c9f2dd2ff1f", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f7f850f318c0825c71b86c9f2dd2ff1f", new Class[0], rx.Observable.class);
        } else {
            // Because of defer, nothing is read until subscription, and each subscriber runs
            // loadUnitList again. A later subscriber can therefore get units that an earlier fetch
            // has saved.
            return rx.Observable.defer(new UnitListLoader(this));
        }
    }

    /**
     * Chooses the unit-list source at subscription time: the cached list if the database has one,
     * otherwise a network fetch that also stores the result.
     */
    public final rx.Observable loadUnitList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "295325250de46349874c224bc8406764", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "295325250de46349874c224bc8406764", new Class[0], rx.Observable.class);
        } else {
            List<Unit> cache = unitDao.queryAllUnits();
            // What ListUtils.isEmpty treats as empty triggers the fetch. For example, 3 cached
            // units produce one emission of that 3-element list, while 0 cached units produce
            // whatever fetchUnitList emits.
            if (ListUtils.isEmpty(cache)) {
                return fetchUnitList();
            } else {
                // 以单个对象发出整个列表
                return rx.Observable.just((Object) cache);
            }
        }
    }

    public rx.Observable<Unit> observeFirstUnit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "04d402d933fb154ad3dba328d62097f8", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "04d402d933fb154ad3dba328d62097f8", new Class[0], rx.Observable.class);
        } else {
            // Deferred so that the database is checked again at each subscription, not when this
            // Observable is created.
            return rx.Observable.defer(new FirstUnitLoader(this));
        }
    }

    public final rx.Observable loadFirstUnit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3585f14a386adfa867fba964edc98340", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3585f14a386adfa867fba964edc98340", new Class[0], rx.Observable.class);
        } else {
            // The cache check uses findKilogramUnit, and only a null result counts as a miss.
            Unit cache = unitDao.findKilogramUnit();
            if (cache == null) {
                // On a miss, fetchUnitList has already attached the UnitListSaver doOnNext before
                // this map, so the list is stored first and the picker then reads the database
                // again. If the stored list still yields no match, the stream emits null, which
                // RxJava 1 allows.
                return fetchUnitList().map(new FirstUnitPicker(this));
            } else {
                return rx.Observable.just(cache);
            }
        }
    }

    /**
     * Ignores the units argument and returns findKilogramUnit from the database that fetchUnitList
     * has just written.
     */
    public final Unit pickFirstUnit(List<Unit> units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "4f39bcde9d857dc9eaddfd867456b19b", 4611686018427387904L, new Class[]{List.class}, Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "4f39bcde9d857dc9eaddfd867456b19b", new Class[]{List.class}, Unit.class);
        } else {
            return unitDao.findKilogramUnit();
        }
    }

    public rx.Observable<Unit> observeLastUnit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b4bb9280baa1a0c66fba043bce1984d6", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b4bb9280baa1a0c66fba043bce1984d6", new Class[0], rx.Observable.class);
        } else {
            // Deferred so that the database is checked again at each subscription, not when this
            // Observable is created.
            return rx.Observable.defer(new LastUnitLoader(this));
        }
    }

    public final rx.Observable loadLastUnit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "720436cf2c77bc704fc81a39c44c7d79", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "720436cf2c77bc704fc81a39c44c7d79", new Class[0], rx.Observable.class);
        } else {
            // Same pattern as loadFirstUnit, but it uses findPieceUnit: null means fetch, store,
            // then read the database again.
            Unit cache = unitDao.findPieceUnit();
            if (cache == null) {
                return fetchUnitList().map(new LastUnitPicker(this));
            } else {
                return rx.Observable.just(cache);
            }
        }
    }

    /**
     * Ignores the units argument and returns findPieceUnit from the database that fetchUnitList
     * has just written.
     */
    public final Unit pickLastUnit(List<Unit> units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "ff9e4f28970f0e864ec1d4a94ee6844a", 4611686018427387904L, new Class[]{List.class}, Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "ff9e4f28970f0e864ec1d4a94ee6844a", new Class[]{List.class}, Unit.class);
        } else {
            return unitDao.findPieceUnit();
        }
    }

    public rx.Observable<Unit> observeUnitById(Long unitId) {
        if (PatchProxy.isSupport(new Object[]{unitId}, this, patchRedirect, false, "25a898accb0d708f327dd39439ed80e2", 4611686018427387904L, new Class[]{Long.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{unitId}, this, patchRedirect, false, "25a898accb0d708f327dd39439ed80e2", new Class[]{Long.class}, rx.Observable.class);
        } else {
            // The loader holds unitId, so each subscription checks the database for that same id.
            return rx.Observable.defer(new UnitByIdLoader(this, unitId));
        }
    }

    public final rx.Observable getUnitById(Long unitId) {
        if (PatchProxy.isSupport(new Object[]{unitId}, this, patchRedirect, false, "fac67033e07219df2b207325b1f71246", 4611686018427387904L, new Class[]{Long.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{unitId}, this, patchRedirect, false, "fac67033e07219df2b207325b1f71246", new Class[]{Long.class}, rx.Observable.class);
        } else {
            // Any null result, such as an id that is not in the database, falls back to
            // downloading every unit. For example, if id 7 is missing, the whole list is fetched
            // and stored, then getUnitById(7) runs again and may still return null.
            Unit cache = unitDao.getUnitById(unitId);
            if (cache == null) {
                return fetchUnitList().map(new UnitByIdPicker(this, unitId));
            } else {
                return rx.Observable.just(cache);
            }
        }
    }

    /**
     * Ignores the list argument and returns the database row for unitId, read after fetchUnitList
     * has stored the units.
     */
    public final Unit pickUnitById(Long unitId, List<Unit> units) {
        if (PatchProxy.isSupport(new Object[]{unitId, units}, this, patchRedirect, false, "01ca6d2fe9cf1e1a93f4f769194eaa53", 4611686018427387904L, new Class[]{Long.class, List.class}, Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[]{unitId, units}, this, patchRedirect, false, "01ca6d2fe9cf1e1a93f4f769194eaa53", new Class[]{Long.class, List.class}, Unit.class);
        } else {
            return unitDao.getUnitById(unitId);
        }
    }

    public Unit loadUnitById(Long unitId) {
        if (PatchProxy.isSupport(new Object[]{unitId}, this, patchRedirect, false, "fce36485068db41a40d3b148b3289a28", 4611686018427387904L, new Class[]{Long.class}, Unit.class)) {
            return (Unit) PatchProxy.accessDispatch(new Object[]{unitId}, this, patchRedirect, false, "fce36485068db41a40d3b148b3289a28", new Class[]{Long.class}, Unit.class);
        } else {
            // Runs synchronously on the caller's thread and reads only the database, with no
            // network fallback, unlike observeUnitById.
            return unitDao.getUnitById(unitId);
        }
    }
    //endregion

    //region 获取单位列表
    public rx.Observable<List<Unit>> fetchUnitList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db687160dc4b755bfb7708cff1b31e34", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db687160dc4b755bfb7708cff1b31e34", new Class[0], rx.Observable.class);
        } else {
            // The URL is built by plain concatenation, so the admin host string must supply the
            // separator before "api/v1/units". Each list the API emits goes through UnitListSaver
            // before any picker map that callers add, and the pickers read only the database, so
            // they depend on this order.
            return goodsApi.getUnitList(HostConfig.getAdminHost() + "api/v1/units")
                    .doOnNext(new UnitListSaver(this));
        }
    }

    public final void saveUnitList(List<Unit> units) {
        if (PatchProxy.isSupport(new Object[]{units}, this, patchRedirect, false, "a9d99c83c9b62f082a48ae50e4557c93", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{units}, this, patchRedirect, false, "a9d99c83c9b62f082a48ae50e4557c93", new Class[]{List.class}, Void.TYPE);
        } else {
            // Writes the whole list through unitDao.replaceAllUnits. Because doOnNext is
            // synchronous, later database reads in the same stream come after this write.
            unitDao.replaceAllUnits(units);
        }
    }
    //endregion
}
