/*
 * Manages scales and their ScalesGoods links to goods, persisting through the ScalesRepository in
 * scalesDao, and is handed out as a shared instance by getInstance. Reads are RxJava pipelines:
 * getScalesList defers a repository query, loadScalesGoods maps the batch goods list against one
 * scales, and attachGoods prunes links to missing or deleted goods. refreshScalesStatus turns
 * per-host connection results into one saved ScalesGoods per scales on an io thread and logs each
 * one on the main thread. removeGoodsFromScales runs its filter-and-map pipeline entirely on io.
 * The static helpers act as the bodies of small Rx function classes such as ListToObservable and
 * ScalesGoodsBuilder.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.db.ScalesRepository;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.labelscale.ScaleManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ScalesManager {
    /**
     * Patch hook shared by every method here: when PatchProxy.isSupport finds a patch through it,
     * the method returns the result of PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Source for getInstance; its create() builds a ScalesManager through createInstance. It stays
     * null if a patch takes over the static initializer.
     */
    private static final LazySingleton<ScalesManager> instanceProvider;
    /**
     * Assigned only on the constructor's unpatched path; deleteGoodsFromScales returns early while
     * it is null.
     */
    private ScalesRepository scalesDao;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "3bae22fd060bb6468f153faae8ab6174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "3bae22fd060bb6468f153faae8ab6174", new Class[0], Void.TYPE);
            instanceProvider = null;
        } else {
            instanceProvider = new LazySingleton() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public Object create() {
                    return createInstance();
                }

                public ScalesManager createInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2fee55d2ae5169f99f321b7bde141343", 4611686018427387904L, new Class[0], ScalesManager.class)) {
                        return (ScalesManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2fee55d2ae5169f99f321b7bde141343", new Class[0], ScalesManager.class);
                    }
                    return new ScalesManager();
                }
            };
        }
    }

    /**
     * Every instance, including one built directly, takes its repository from
     * ScalesRepository.getInstance().
     */
    public ScalesManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3330bab315dae0a7c213b30528057814", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3330bab315dae0a7c213b30528057814", new Class[0], Void.TYPE);
        } else {
            this.scalesDao = ScalesRepository.getInstance();
        }
    }

    public static ScalesManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f4955c6ab73e80a3d15709fd471fb757", 4611686018427387904L, new Class[0], ScalesManager.class)) {
            return (ScalesManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f4955c6ab73e80a3d15709fd471fb757", new Class[0], ScalesManager.class);
        }
        return instanceProvider.get();
    }

    /**
     * Emits one List of Scales per subscription. The defer matters: loadAllScales calls
     * listAllScales while building its Observable, so without defer the query would run on the
     * caller's thread at call time instead of on the scheduler chosen later with subscribeOn.
     */
    public Observable<List<Scales>> getScalesList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0afe7233629e25f400fb1c11390a4a90", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0afe7233629e25f400fb1c11390a4a90", new Class[0], Observable.class);
        }
        return Observable.defer(new ScalesLoadAction(this));
    }

    public final Observable loadAllScales() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5838fc230a7382cb27d952ff1e464ba6", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5838fc230a7382cb27d952ff1e464ba6", new Class[0], Observable.class);
        }
        // The repository result goes through the ListToObservable2 flatMap and the
        // ScalesToObservable map, and toList gathers what they emit into one List on completion,
        // or an empty List if nothing is emitted.
        return Observable.just(this.scalesDao.listAllScales()).flatMap(ListToObservable2.INSTANCE).map(ScalesToObservable.INSTANCE).toList();
    }

    /**
     * Attaches each link's Goods from GoodsManager and drops links whose goods is not found or has
     * a nonzero deleted value. It edits the list in place and returns the same scales; a null list
     * is left alone. Example: links to goods 1 (found, deleted 0), 2 (deleted 1) and 3 (not found)
     * leave only the link to goods 1, now with its Goods set.
     */
    public static final Scales attachGoods(Scales targetScales) {
        if (PatchProxy.isSupport(new Object[]{targetScales}, null, quickRedirect, true, "dfb16998c409c7829eabe808047cf23e", 4611686018427387904L, new Class[]{Scales.class}, Scales.class)) {
            return (Scales) PatchProxy.accessDispatch(new Object[]{targetScales}, null, quickRedirect, true, "dfb16998c409c7829eabe808047cf23e", new Class[]{Scales.class}, Scales.class);
        }
        List<ScalesGoods> originList = targetScales.getScalesGoodsList();
        if (originList != null) {
            Iterator<ScalesGoods> it = originList.iterator();
            while (it.hasNext()) {
                ScalesGoods scalesGoods = it.next();
                Goods goods = GoodsManager.getInstance().getGoodsById(scalesGoods.getGoodsId());
                if (goods == null || goods.getDeleted() != 0) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a direct list removal would cause on a fail-fast list during iteration.
                    it.remove();
                } else {
                    scalesGoods.setGoods(goods);
                }
            }
        }
        return targetScales;
    }

    /**
     * A null scales gives an Observable of one empty list, so subscribers get a list either way.
     */
    public Observable<List<ScalesGoods>> loadScalesGoods(Scales targetScales) {
        if (PatchProxy.isSupport(new Object[]{targetScales}, this, quickRedirect, false, "11ff88fce793176021606a118560a494", 4611686018427387904L, new Class[]{Scales.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{targetScales}, this, quickRedirect, false, "11ff88fce793176021606a118560a494", new Class[]{Scales.class}, Observable.class);
        } else if (targetScales == null) {
            return Observable.just(new ArrayList());
        } else {
            // The defer over GoodsListLoader postpones the batch goods read until subscription;
            // toList then gathers the mapped items into a single emitted List.
            return Observable.defer(GoodsListLoader.INSTANCE).flatMap(CartListFlattenFunc.INSTANCE).map(new ScalesGoodsFunc(this, targetScales)).toList();
        }
    }

    public static final Observable getAllGoods() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "67496588456cd6953a7e2bce8483811d", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "67496588456cd6953a7e2bce8483811d", new Class[0], Observable.class);
        }
        // just takes the list already read, so listGoodsBatch runs when this method is called;
        // GoodsListLoader wraps the call in defer to read lazily.
        return Observable.just(GoodsManager.getInstance().listGoodsBatch());
    }

    public final ScalesGoods toScalesGoods(Scales targetScales, Goods targetGoods) {
        if (PatchProxy.isSupport(new Object[]{targetScales, targetGoods}, this, quickRedirect, false, "d19a69cddc9c1e7afcd872d15e03620d", 4611686018427387904L, new Class[]{Scales.class, Goods.class}, ScalesGoods.class)) {
            return (ScalesGoods) PatchProxy.accessDispatch(new Object[]{targetScales, targetGoods}, this, quickRedirect, false, "d19a69cddc9c1e7afcd872d15e03620d", new Class[]{Scales.class, Goods.class}, ScalesGoods.class);
        }
        return buildScalesGoods(targetScales, targetGoods);
    }

    /**
     * Returns the scales' existing link for the goods with the Goods attached, or else a new link
     * that is not saved here. Example: scales 5 is linked to goods 7 and 9; for goods 9 the
     * existing link is returned, and for goods 42 a new ScalesGoods with goodsId 42, scalesId 5
     * and status false is returned.
     */
    private ScalesGoods buildScalesGoods(Scales targetScales, Goods targetGoods) {
        if (PatchProxy.isSupport(new Object[]{targetScales, targetGoods}, this, quickRedirect, false, "36739a37f546dc57af3d9bae8215bc91", 4611686018427387904L, new Class[]{Scales.class, Goods.class}, ScalesGoods.class)) {
            return (ScalesGoods) PatchProxy.accessDispatch(new Object[]{targetScales, targetGoods}, this, quickRedirect, false, "36739a37f546dc57af3d9bae8215bc91", new Class[]{Scales.class, Goods.class}, ScalesGoods.class);
        }
        targetScales.resetScalesGoodsList();
        List<ScalesGoods> scalesGoodsList = targetScales.getScalesGoodsList();
        // When isNotEmpty is false, no search is made and a new link is built.
        if (ListUtils.isNotEmpty(scalesGoodsList)) {
            for (ScalesGoods scalesGoods : scalesGoodsList) {
                // equals compares the ids by value; the first matching link is returned at once.
                if (scalesGoods.getGoodsId().equals(targetGoods.getId())) {
                    scalesGoods.setGoods(targetGoods);
                    return scalesGoods;
                }
            }
        }
        ScalesGoods scalesGoods2 = new ScalesGoods();
        scalesGoods2.setGoods(targetGoods);
        scalesGoods2.setGoodsId(targetGoods.getId());
        scalesGoods2.setScalesId(targetScales.getId());
        scalesGoods2.setStatus(false);
        return scalesGoods2;
    }

    /**
     * This method and the next two delegate straight to scalesDao and run on the caller's thread.
     */
    public void saveScalesGoods(ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, quickRedirect, false, "6a0b74eb0304ecafc1bb66f486bf11fe", 4611686018427387904L, new Class[]{ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, quickRedirect, false, "6a0b74eb0304ecafc1bb66f486bf11fe", new Class[]{ScalesGoods.class}, Void.TYPE);
        } else {
            this.scalesDao.saveScalesGoods(scalesGoods);
        }
    }

    public void saveScales(Scales scales) {
        if (PatchProxy.isSupport(new Object[]{scales}, this, quickRedirect, false, "b553da20a1add1808c00d7b1a6382b85", 4611686018427387904L, new Class[]{Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scales}, this, quickRedirect, false, "b553da20a1add1808c00d7b1a6382b85", new Class[]{Scales.class}, Void.TYPE);
        } else {
            this.scalesDao.saveScales(scales);
        }
    }

    public void deleteScales(Scales target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "e8af182c118e0eea3258c058675cbf0a", 4611686018427387904L, new Class[]{Scales.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "e8af182c118e0eea3258c058675cbf0a", new Class[]{Scales.class}, Void.TYPE);
        } else {
            this.scalesDao.deleteScales(target);
        }
    }

    public void syncGoods(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, quickRedirect, false, "2e0a7471a6be18582dae8007101117ba", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, quickRedirect, false, "2e0a7471a6be18582dae8007101117ba", new Class[]{Goods.class}, Void.TYPE);
        } else {
            updateLabelScales(goods);
        }
    }

    /**
     * Returns once deleteGoodsFromScales has subscribed its pipeline; the work itself continues on
     * an io thread.
     */
    public void removeGoodsFromScales(Goods target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "6ef297d20a2f33bf7afd9b545eb4177d", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "6ef297d20a2f33bf7afd9b545eb4177d", new Class[]{Goods.class}, Void.TYPE);
        } else {
            deleteGoodsFromScales(target);
        }
    }

    private void updateLabelScales(Goods target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "7f5179c61da4db024c60eac6b36bd4f1", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "7f5179c61da4db024c60eac6b36bd4f1", new Class[]{Goods.class}, Void.TYPE);
        } else {
            // What follows the sync is left to GoodsLabelCallback, which is built from this
            // manager and the same goods.
            ScaleManager.getInstance().syncPluForGoods(target, new GoodsLabelCallback(this, target));
        }
    }

    /**
     * Builds and saves one ScalesGoods per scales for the goods, with status true only where the
     * scales' IP is among the hosts that reported success. connectedList must hold ConnectedResult
     * items whose data is a Boolean. Example: results of true for host A and false for host B give
     * {A}; a scales with IP A gets status true and every other scales gets false.
     */
    public final void refreshScalesStatus(Goods goods, List connectedList) {
        if (PatchProxy.isSupport(new Object[]{goods, connectedList}, this, quickRedirect, false, "ca8d859b443a13a6ef7a6a5758d9d5b4", 4611686018427387904L, new Class[]{Goods.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, connectedList}, this, quickRedirect, false, "ca8d859b443a13a6ef7a6a5758d9d5b4", new Class[]{Goods.class, List.class}, Void.TYPE);
            return;
        }
        // addresses of the scales whose result data is true
        Set connectedSet = new HashSet();
        for (ConnectedResult result : (List<ConnectedResult>) connectedList) {
            // The Boolean is unboxed, so a null data value throws NullPointerException before any
            // scales is read.
            if (((Boolean) result.getData()).booleanValue()) {
                // The set drops repeated hosts, so duplicate successes count once.
                connectedSet.add(result.getConnection().getHost());
            }
        }
        // Order of steps: each scales becomes a ScalesGoods, doOnNext saves it, and then
        // GoodsSyncAction logs it. subscribeOn(io) puts the query, mapping and saving on an io
        // thread, while observeOn(mainThread) moves only the logging and LogErrorAction to the
        // main thread. An error at any step ends the stream, so later scales are neither saved nor
        // logged.
        getScalesList().flatMap(ListToObservable.INSTANCE).map(new ScalesGoodsBuilder(goods, connectedSet)).doOnNext(new ScalesGoodsSaver(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GoodsSyncAction(goods), LogErrorAction.INSTANCE);
    }

    /**
     * Emits the list's elements in order and then completes; an empty list just completes.
     */
    public static final Observable listToObservable(List it) {
        if (PatchProxy.isSupport(new Object[]{it}, null, quickRedirect, true, "e37378cbc894524927d6f525a19dda24", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{it}, null, quickRedirect, true, "e37378cbc894524927d6f525a19dda24", new Class[]{List.class}, Observable.class);
        }
        return Observable.from(it);
    }

    /**
     * Unlike buildScalesGoods, this never reuses an existing link: each call makes a new
     * ScalesGoods.
     */
    public static final ScalesGoods createScalesGoods(Goods goods, Set connectedSet, Scales scales) {
        if (PatchProxy.isSupport(new Object[]{goods, connectedSet, scales}, null, quickRedirect, true, "7f132bad132429ee93950d461fad4d20", 4611686018427387904L, new Class[]{Goods.class, Set.class, Scales.class}, ScalesGoods.class)) {
            return (ScalesGoods) PatchProxy.accessDispatch(new Object[]{goods, connectedSet, scales}, null, quickRedirect, true, "7f132bad132429ee93950d461fad4d20", new Class[]{Goods.class, Set.class, Scales.class}, ScalesGoods.class);
        }
        ScalesGoods scalesGoods = new ScalesGoods();
        scalesGoods.setGoodsId(goods.getId());
        scalesGoods.setGoods(goods);
        // The scales' IP string must equal one of the collected host strings exactly for status to
        // be true.
        scalesGoods.setStatus(connectedSet.contains(scales.getIp()));
        scalesGoods.setScalesId(scales.getId());
        return scalesGoods;
    }

    /**
     * Routes through saveScalesGoods rather than scalesDao, so a patch on saveScalesGoods also
     * covers these saves.
     */
    public final void persistScalesGoods(ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, quickRedirect, false, "8ba4080e3532dedfd058e506b59c285a", 4611686018427387904L, new Class[]{ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, quickRedirect, false, "8ba4080e3532dedfd058e506b59c285a", new Class[]{ScalesGoods.class}, Void.TYPE);
        } else {
            saveScalesGoods(scalesGoods);
        }
    }

    /**
     * Concatenates the toString forms of both objects into one verbose log line.
     */
    public static final void logSync(Goods goods, ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{goods, scalesGoods}, null, quickRedirect, true, "3ad804e6ae360677f6b9a46e5beb40a0", 4611686018427387904L, new Class[]{Goods.class, ScalesGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, scalesGoods}, null, quickRedirect, true, "3ad804e6ae360677f6b9a46e5beb40a0", new Class[]{Goods.class, ScalesGoods.class}, Void.TYPE);
        } else {
            Logger.logVerbose(goods + "sync and insert " + scalesGoods);
        }
    }

    private void deleteGoodsFromScales(Goods target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "8c79d72a96c1b44c40e6cd46927aa274", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "8c79d72a96c1b44c40e6cd46927aa274", new Class[]{Goods.class}, Void.TYPE);
        } else if (this.scalesDao == null) {
        } else {
            // concatMap keeps source order, taking one inner stream at a time. Both subscribeOn
            // calls pick io; in RxJava 1 the one nearest the source decides. With no observeOn,
            // the observer below also runs on the io thread.
            getScalesList().concatMap(ObjectListFlattenFunc.INSTANCE).subscribeOn(Schedulers.io()).map(ScalesGoodsListFunc.INSTANCE).concatMap(GenericListFlattenFunc.INSTANCE).filter(new GoodsScalesFunc(target)).map(new ScalesGoodsMapper(this)).subscribeOn(Schedulers.io()).subscribe(new rx.Observer<Boolean>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "e46496186e1a0a760e66684acc2b3b66", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "e46496186e1a0a760e66684acc2b3b66", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        // An error ends the stream, so items after the failing one are not
                        // processed; the error is only printed.
                        throwable.printStackTrace();
                    }
                }

                public void onNext(Boolean aBoolean) {
                    if (PatchProxy.isSupport(new Object[]{aBoolean}, this, quickRedirect, false, "87ea7c744f38da6ba71447815251cd84", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{aBoolean}, this, quickRedirect, false, "87ea7c744f38da6ba71447815251cd84", new Class[]{Boolean.class}, Void.TYPE);
                    } else {
                        // Logged once per emitted Boolean, whatever its value.
                        Logger.logVerbose("deleted");
                    }
                }
            });
        }
    }

    /**
     * Matches on the Goods attached to the link, not on its goodsId, so a link whose getGoods is
     * null gives FALSE even if its goodsId equals the target id.
     */
    public static final Boolean isSameGoods(Goods goods, ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{goods, scalesGoods}, null, quickRedirect, true, "da9547ea6015a645cb7ab3af0764cf67", 4611686018427387904L, new Class[]{Goods.class, ScalesGoods.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{goods, scalesGoods}, null, quickRedirect, true, "da9547ea6015a645cb7ab3af0764cf67", new Class[]{Goods.class, ScalesGoods.class}, Boolean.class);
        }
        Goods linkedGoods = scalesGoods.getGoods();
        return Boolean.valueOf(linkedGoods != null && linkedGoods.getId().equals(goods.getId()));
    }

    public final Boolean deleteScalesGoods(ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, quickRedirect, false, "2373ab39ac79ee230e07bb3f0d9430f1", 4611686018427387904L, new Class[]{ScalesGoods.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, quickRedirect, false, "2373ab39ac79ee230e07bb3f0d9430f1", new Class[]{ScalesGoods.class}, Boolean.class);
        }
        // getId() must be non-null, since longValue unboxes it; if the repository throws, the
        // exception propagates and TRUE is never returned.
        this.scalesDao.deleteScalesGoods(scalesGoods.getId().longValue());
        return Boolean.TRUE;
    }
}
