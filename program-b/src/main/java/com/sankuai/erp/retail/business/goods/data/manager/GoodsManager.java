/*
 * Manages goods data by pairing a local goods database with the admin server API: reads go to the
 * database, and most of them are wrapped in Observable.defer so the query runs at subscription.
 * Writes (batch category change, batch delete, add, diff update) are sent to the server, and each
 * success triggers an incremental pull through syncGoods before the subscriber sees the result.
 * That pull, doSyncGoods, loops over server pages and saves them locally under the instance lock.
 * Paged list requests share requestCounter: each takes a new id, waits 500 ms, is dropped if a
 * newer request arrived, syncs when online, then reads the local page. Barcode lookup tries a
 * weigh code first, then the plain barcode locally, and only then the server.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.IncrementPullGoodsRes;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApi;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.goods.data.dto.BatchDealPostData;
import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;
import com.sankuai.erp.retail.business.goods.data.dto.WeighBarcodeInfo;
import com.sankuai.erp.retail.business.utils.WeighBarcodeUtils;
import com.sankuai.meituan.retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 有关商品的管理器
 */
public final class GoodsManager {
    /**
     * Read at the head of each method below: when PatchProxy.isSupport accepts the call, the
     * method returns what accessDispatch yields and its own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Log tag used only by the sync loop's debug and verbose messages.
     */
    private static final String tag = GoodsManager.class.getSimpleName();
    /**
     * Holder behind getInstance; create builds the instance the first time one is requested, so
     * GoodsApiClient and GoodsDbManager are first touched then.
     */
    private static final LazySingleton<GoodsManager> singletonFactory = new LazySingleton<GoodsManager>() {
        @Override
        public GoodsManager create() {
            return new GoodsManager();
        }
    };

    /**
     * Server API object, taken once in the constructor and used by every remote call in this
     * class.
     */
    private GoodsApi goodsApi;
    /**
     * Local store used by instance methods; the static helpers and doSyncGoods call
     * GoodsDbManager.getInstance() themselves instead of reading this field.
     */
    private GoodsDbManager goodsDb;

    // 分页加载请求计数
    private AtomicLong requestCounter;

    /**
     * Returns the shared instance; the constructor is also public, and any other instance gets its
     * own requestCounter and its own sync lock.
     */
    public static GoodsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6581b396b5bfc3f7f8792cfb4d60219f",
                4611686018427387904L, new Class[0], GoodsManager.class)) {
            return (GoodsManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true,
                    "6581b396b5bfc3f7f8792cfb4d60219f", new Class[0], GoodsManager.class);
        }
        return singletonFactory.get();
    }

    public GoodsManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db0ffe989c35ab2b8dae9ae6b449108c",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db0ffe989c35ab2b8dae9ae6b449108c",
                    new Class[0], void.class);
            return;
        }

        // Starts at 0, so the first paged request issued through fetchGoodsPageWithRetry gets id
        // 1.
        requestCounter = new AtomicLong();

        // API and database handles are captured once here rather than looked up on each call.
        goodsApi = GoodsApiClient.getInstance().getGoodsApi();
        goodsDb = GoodsDbManager.getInstance();
    }

    /**
     * 根据商品id列表加载商品列表
     */
    public Observable<List<Goods>> loadGoodsByIds(final List<Long> goodsIdList) {
        if (PatchProxy.isSupport(new Object[]{goodsIdList}, this, patchRedirect, false,
                "4a7fe9f0ef28ef96513758c3db6865c6", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{goodsIdList}, this, patchRedirect, false,
                    "4a7fe9f0ef28ef96513758c3db6865c6", new Class[]{List.class}, Observable.class);
        }
        // Same as loadGoodsList with forceRemote false.
        return loadGoodsList(goodsIdList, false);
    }

    /**
     * 根据商品id列表加载商品列表
     */
    public Observable<List<Goods>> loadGoodsList(final List<Long> goodsIdList, final boolean forceRemote) {
        if (PatchProxy.isSupport(new Object[]{goodsIdList, new Byte(forceRemote ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, "f8c191cb18418a1be47bb3fbd17013fd", 4611686018427387904L,
                new Class[]{List.class, boolean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{goodsIdList,
                    new Byte(forceRemote ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    "f8c191cb18418a1be47bb3fbd17013fd", new Class[]{List.class, boolean.class}, Observable.class);
        }
        // Empty input returns an empty list at once, without deferring and without touching the
        // database.
        if (ListUtils.isEmpty(goodsIdList)) {
            return Observable.just(new ArrayList<Goods>());
        }
        // defer postpones the database query until subscription and repeats it on each new
        // subscription, on the subscribing thread.
        return Observable.defer(() -> queryLocalGoods(goodsIdList, forceRemote));
    }

    /**
     * Target of the deferred call: forwards the raw id list and the forceRemote flag to
     * queryGoodsByIdsFiltered and emits the result as one item.
     */
    public final Observable queryLocalGoods(List list, boolean forceRemote) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(forceRemote ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, "da73fa9dbbc68deb6b4d2c399c5db2bd", 4611686018427387904L,
                new Class[]{List.class, boolean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{list,
                    new Byte(forceRemote ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    "da73fa9dbbc68deb6b4d2c399c5db2bd", new Class[]{List.class, boolean.class}, Observable.class);
        }
        // The query runs eagerly inside this method; loadGoodsList gets its laziness only from the
        // defer wrapped around this call.
        return Observable.just(goodsDb.queryGoodsByIdsFiltered(list, forceRemote));
    }

    /**
     * Blocking counterpart of loadGoodsByIds that uses the unfiltered queryGoodsByIds and has no
     * forceRemote flag.
     */
    public List<Goods> queryLocalGoodsByIds(List<Long> goodsIdList) {
        if (PatchProxy.isSupport(new Object[]{goodsIdList}, this, patchRedirect, false,
                "d67feb77066c5596dfa252157f78ed33", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{goodsIdList}, this, patchRedirect, false,
                    "d67feb77066c5596dfa252157f78ed33", new Class[]{List.class}, List.class);
        }
        if (ListUtils.isEmpty(goodsIdList)) {
            // A new empty list per call, so callers may add to it without affecting other calls.
            return new ArrayList<>();
        }

        return goodsDb.queryGoodsByIds(goodsIdList);
    }

    /**
     * 根据商品id查询商品
     */
    public Goods getGoodsById(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, "7e6a3b6e6423bfbebfe602cf29ec2b2d",
                4611686018427387904L, new Class[]{Long.class}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false,
                    "7e6a3b6e6423bfbebfe602cf29ec2b2d", new Class[]{Long.class}, Goods.class);
        }
        // Local lookup only; no server request is made when the id is not found.
        return goodsDb.getGoodsById(id);
    }

    /**
     * 列出所有商品
     */
    public List<Goods> listAllGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a637a245a322e5c6449d89ada3cea6e7",
                4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "a637a245a322e5c6449d89ada3cea6e7", new Class[0], List.class);
        }
        // Backed by queryAvailableGoods, while listGoodsBatch uses queryEnabledGoods, so the two
        // lists can differ.
        return goodsDb.queryAvailableGoods();
    }

    /**
     * 列出商品
     */
    public List<Goods> listGoodsBatch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3bb983fe47df897de7a822ce3ec33e87",
                4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "3bb983fe47df897de7a822ce3ec33e87", new Class[0], List.class);
        }
        return goodsDb.queryEnabledGoods();
    }

    /**
     * Posts the batch modification; doOnNext runs onChangeCategoryDone on the response's thread
     * before the item goes downstream, so the subscriber sees the response only after the local
     * pull has finished.
     */
    public Observable<Object> batchChangeCategory(BatchDealPostData batchDealPostData) {
        if (PatchProxy.isSupport(new Object[]{batchDealPostData}, this, patchRedirect, false,
                "d5ea9a84d970d3ecc9728eab0328b9b0", 4611686018427387904L, new Class[]{BatchDealPostData.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{batchDealPostData}, this, patchRedirect, false,
                    "d5ea9a84d970d3ecc9728eab0328b9b0", new Class[]{BatchDealPostData.class}, Observable.class);
        }
        // The host is read on each call, so a host change applies to the next request.
        String url = HostConfig.getAdminHost() + "api/v1/goods/batch-modification/";
        return goodsApi.batchChangeCategory(url, batchDealPostData)
                .doOnNext(this::onChangeCategoryDone);
    }

    public final void onChangeCategoryDone(Object newData) {
        if (PatchProxy.isSupport(new Object[]{newData}, this, patchRedirect, false,
                "568bf401e6e9efe925e66d428314c6f7", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newData}, this, patchRedirect, false,
                    "568bf401e6e9efe925e66d428314c6f7", new Class[]{Object.class}, void.class);
            return;
        }

        // 重新同步商品数据
        try {
            // syncGoods blocks while it pulls every page; any exception it throws is printed and
            // swallowed so the server result still reaches the subscriber instead of turning into
            // an error.
            syncGoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除商品
     */
    public Observable<Object> batchDeleteGoods(List<Long> goodsList) {
        if (PatchProxy.isSupport(new Object[]{goodsList}, this, patchRedirect, false,
                "e14229edf503285f80ec5c088ea1a486", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{goodsList}, this, patchRedirect, false,
                    "e14229edf503285f80ec5c088ea1a486", new Class[]{List.class}, Observable.class);
        }
        // Batch deletion endpoint on the admin host.
        String url = HostConfig.getAdminHost() + "api/v1/goods/batch-deletion/";
        // Only goodsIdList is filled in; the other fields of the request body stay at their
        // defaults.
        BatchDealPostData batchDealPostData = new BatchDealPostData();
        batchDealPostData.setGoodsIdList(goodsList);
        return goodsApi.batchDeleteGoods(url, batchDealPostData)
                .doOnNext(this::onDeleteGoodsDone);
    }

    public final void onDeleteGoodsDone(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "3f59a5aa2c550b4ca7835efd15b4e390",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false,
                    "3f59a5aa2c550b4ca7835efd15b4e390", new Class[]{Object.class}, void.class);
            return;
        }

        // 重新同步商品数据
        try {
            // Same pattern as after a category change: a pull failure is printed, and the deletion
            // result is still emitted.
            syncGoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deferred local page query; modifiedFrom and modifiedTo go into the same argument slots of
     * queryGoodsPage that fetchGoodsPageLocal fills with generateId and lastModifiedTime.
     */
    public Observable<List<Goods>> loadGoodsPage(List<Long> ids, String nameFit, long modifiedFrom, long modifiedTo, int count, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{ids, nameFit, new Long(modifiedFrom), new Long(modifiedTo),
                new Integer(count), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "8ff26b35e06894ea2f4cf5b7f933fd04", 4611686018427387904L,
                new Class[]{List.class, String.class, long.class, long.class, int.class, boolean.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ids, nameFit, new Long(modifiedFrom),
                    new Long(modifiedTo), new Integer(count), new Byte(enabled ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, "8ff26b35e06894ea2f4cf5b7f933fd04",
                    new Class[]{List.class, String.class, long.class, long.class, int.class, boolean.class},
                    Observable.class);
        }
        return Observable.defer(() -> queryGoodsPageLocal(ids, nameFit, modifiedFrom, modifiedTo, count, enabled));
    }

    /**
     * Static, so it reads GoodsDbManager.getInstance() rather than the goodsDb field; the query
     * runs eagerly and its list is emitted once.
     */
    public static final Observable queryGoodsPageLocal(List ids, String nameFit, long modifiedFrom, long modifiedTo, int count, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{ids, nameFit, new Long(modifiedFrom), new Long(modifiedTo),
                new Integer(count), new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "6ef71c99c9bae6df939c997d02065399", 4611686018427387904L,
                new Class[]{List.class, String.class, long.class, long.class, int.class, boolean.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ids, nameFit, new Long(modifiedFrom),
                    new Long(modifiedTo), new Integer(count), new Byte(enabled ? (byte) 1 : (byte) 0)}, null,
                    patchRedirect, true, "6ef71c99c9bae6df939c997d02065399",
                    new Class[]{List.class, String.class, long.class, long.class, int.class, boolean.class},
                    Observable.class);
        }
        // enabled is passed straight through; searchGoods always passes false, fetchGoodsPageLocal
        // always passes true.
        return Observable.just(GoodsDbManager.getInstance().queryGoodsPage(ids, nameFit, modifiedFrom, modifiedTo, count, enabled));
    }

    public static final Observable countGoodsLocal(List ids, String nameFit) {
        if (PatchProxy.isSupport(new Object[]{ids, nameFit}, null, patchRedirect, true,
                "cacdc7c775a429c232eaaa80cd1c7885", 4611686018427387904L, new Class[]{List.class, String.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ids, nameFit}, null, patchRedirect, true,
                    "cacdc7c775a429c232eaaa80cd1c7885", new Class[]{List.class, String.class}, Observable.class);
        }
        // The primitive count is boxed so the raw Observable carries a Long for countGoods.
        return Observable.just(Long.valueOf(GoodsDbManager.getInstance().countByIdsAndKeyword(ids, nameFit)));
    }

    public Observable<Long> countGoods(List<Long> ids, String nameFit) {
        if (PatchProxy.isSupport(new Object[]{ids, nameFit}, this, patchRedirect, false,
                "be1426a93abb4a2cbcf9bd71b997f87a", 4611686018427387904L, new Class[]{List.class, String.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ids, nameFit}, this, patchRedirect, false,
                    "be1426a93abb4a2cbcf9bd71b997f87a", new Class[]{List.class, String.class}, Observable.class);
        }
        // Deferred, so the count is taken at subscription and not when countGoods is called.
        return Observable.defer(() -> countGoodsLocal(ids, nameFit));
    }

    public Observable<QueryGoodListResult> searchGoods(List<Long> ids, String nameFit, long modifiedFrom,
                                                       long modifiedTo, int count, final String keyword) {
        if (PatchProxy.isSupport(new Object[]{ids, nameFit, new Long(modifiedFrom), new Long(modifiedTo),
                new Integer(count), keyword}, this, patchRedirect, false, "14cd0690a2c739da7d4a13a3844c95e9",
                4611686018427387904L,
                new Class[]{List.class, String.class, long.class, long.class, int.class, String.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ids, nameFit, new Long(modifiedFrom),
                    new Long(modifiedTo), new Integer(count), keyword}, this, patchRedirect, false,
                    "14cd0690a2c739da7d4a13a3844c95e9",
                    new Class[]{List.class, String.class, long.class, long.class, int.class, String.class},
                    Observable.class);
        }
        // The page query uses the modified range and count, but the count query below uses only
        // ids and nameFit, so total covers every match: with 120 matches and count 20 the list
        // holds at most 20 goods while total is 120.
        Observable<List<Goods>> listObservable = loadGoodsPage(ids, nameFit, modifiedFrom, modifiedTo,
                count, false);
        Observable<Long> countObservable = countGoods(ids, nameFit);
        // Each source emits exactly one item, so zip pairs them once and emits a single
        // QueryGoodListResult; without a scheduler both deferred queries run one after the other
        // on the subscribing thread.
        return Observable.zip(listObservable, countObservable,
                (list, total) -> buildQueryResult(keyword, list, total));
    }

    /**
     * keyword plays no part in either query; it is only copied into the result.
     */
    public static final QueryGoodListResult buildQueryResult(String k, List v, Long data1) {
        if (PatchProxy.isSupport(new Object[]{k, v, data1}, null, patchRedirect, true,
                "ca720aec22f0c2f28bf9dda4c6f8a432", 4611686018427387904L,
                new Class[]{String.class, List.class, Long.class}, QueryGoodListResult.class)) {
            return (QueryGoodListResult) PatchProxy.accessDispatch(new Object[]{k, v, data1}, null, patchRedirect,
                    true, "ca720aec22f0c2f28bf9dda4c6f8a432", new Class[]{String.class, List.class, Long.class},
                    QueryGoodListResult.class);
        }
        // The constructor takes list, total, keyword, which is not the order of this method's
        // parameters.
        return new QueryGoodListResult(v, data1, k);
    }

    /**
     * 查询商品的本地数量
     */
    public long getGoodsCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf0cba18ff0093b908e0028f6236534d",
                4611686018427387904L, new Class[0], long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "bf0cba18ff0093b908e0028f6236534d", new Class[0], long.class);
        }
        // Counts local rows only, with no server call.
        return goodsDb.countGoods();
    }

    /**
     * 生成条形码
     */
    public Observable<String> generateBarcode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c303668962658614365f3d7364378264",
                4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "c303668962658614365f3d7364378264", new Class[0], Observable.class);
        }
        String url = HostConfig.getAdminHost() + "api/v1/barcodes";
        // No local state changes; the emitted string is whatever the server returns.
        return goodsApi.generateBarcode(url);
    }

    /**
     * 添加商品
     */
    public Observable<Goods> addGoods(GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct}, this, patchRedirect, false,
                "adec999c1d3f225ead27675c23b87211", 4611686018427387904L, new Class[]{GoodsStandardProduct.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{goodsStandardProduct}, this, patchRedirect,
                    false, "adec999c1d3f225ead27675c23b87211", new Class[]{GoodsStandardProduct.class},
                    Observable.class);
        }
        String url = HostConfig.getAdminHost() + "api/v4/goods";
        return goodsApi.addGoods(url, goodsStandardProduct)
                // 添加成功后重新同步商品
                .doOnNext(this::onAddGoodsDone);
    }

    /**
     * Runs via doOnNext after a successful add, so the new goods reach the local table through the
     * incremental pull rather than by saving the returned object directly.
     */
    public final void onAddGoodsDone(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "36116ffdf8cb96b96fcd667589d3fb75",
                4611686018427387904L, new Class[]{Goods.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false,
                    "36116ffdf8cb96b96fcd667589d3fb75", new Class[]{Goods.class}, void.class);
            return;
        }

        try {
            syncGoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增量更新商品
     */
    public Observable<Goods> updateGoodsDiff(Map<String, Object> diffMap) {
        if (PatchProxy.isSupport(new Object[]{diffMap}, this, patchRedirect, false,
                "0b0da068154519c550cc0a7c30acc6ef", 4611686018427387904L, new Class[]{Map.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{diffMap}, this, patchRedirect, false,
                    "0b0da068154519c550cc0a7c30acc6ef", new Class[]{Map.class}, Observable.class);
        }
        // The id is read from diffMap under "id" and concatenated into the path, so a missing key
        // puts the text "null" in the URL and a null map throws before any request.
        String url = HostConfig.getAdminHost() + "api/v5/goods/" + diffMap.get("id");
        return goodsApi.updateGoodsDiff(url, diffMap)
                .doOnNext(this::onUpdateGoodsDone);
    }

    /**
     * Same handling as onAddGoodsDone: a pull exception is printed and the updated goods is still
     * emitted.
     */
    public final void onUpdateGoodsDone(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "61ea4264b1ec68dcd74e13ff0115c2b6",
                4611686018427387904L, new Class[]{Goods.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false,
                    "61ea4264b1ec68dcd74e13ff0115c2b6", new Class[]{Goods.class}, void.class);
            return;
        }

        try {
            syncGoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商品条形码对应的信息
     */
    public Observable<GoodsStandardProduct> loadStandardProduct(final String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, this, patchRedirect, false,
                "39b18c61c7d4b9ca1fefef7676d359ad", 4611686018427387904L, new Class[]{String.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{barcode}, this, patchRedirect, false,
                    "39b18c61c7d4b9ca1fefef7676d359ad", new Class[]{String.class}, Observable.class);
        }
        // Deferred so the database lookups and the network check happen at subscription, not at
        // call time.
        return Observable.defer(() -> findGoodsByBarcode(barcode));
    }

    /**
     * 根据条形码查询一个在售商品
     */
    public final Observable<GoodsStandardProduct> findGoodsByBarcode(String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, this, patchRedirect, false,
                "84700a53537e43f02a5cf73f6979550d", 4611686018427387904L, new Class[]{String.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{barcode}, this, patchRedirect, false,
                    "84700a53537e43f02a5cf73f6979550d", new Class[]{String.class}, Observable.class);
        }

        // Result holder: goods is set on any local hit, and weigh info only when the weigh code
        // matched an on-sale goods.
        GoodsStandardProduct gsp = new GoodsStandardProduct();
        Goods goods = null;

        // 首先判断条形码是否是称重条码
        WeighBarcodeInfo weighBarcodeInfo = WeighBarcodeUtils.parseWeighBarcode(barcode);
        // parseWeighBarcode returns null for a barcode that does not parse as a weigh barcode;
        // only a parsed one is looked up by weigh code among on-sale goods.
        if (weighBarcodeInfo != null) {
            goods = goodsDb.findOnSaleByCode(weighBarcodeInfo.getWeighCode());
        }
        // Fallback: when the barcode is not a weigh barcode or no on-sale goods has that weigh
        // code, the whole barcode is looked up as an ordinary barcode, and no weigh info is
        // attached.
        if (goods == null) {
            goods = goodsDb.findByBarcode(barcode);
        } else {
            // Reached only on a weigh-code hit: the goods' selling price is passed in so the
            // parsed weight can be adjusted before the info is stored.
            weighBarcodeInfo.inverseWeightIfNecessary(goods.getSellingPrice());
            gsp.setWeighBarcodeInfo(weighBarcodeInfo);
        }

        // 获取到本地商品
        if (goods != null) {
            gsp.setGoods(goods);
            return Observable.just(gsp);
        }

        // Offline with no local hit: emits an empty GoodsStandardProduct rather than an error, so
        // callers must check getGoods for null.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            Logger.logVerbose("无网条件下返回一个空的商品");
            return Observable.just(new GoodsStandardProduct());
        }

        // The raw barcode is appended to the path as is.
        String url = HostConfig.getAdminHost() + "api/v2/goods/barcodes/" + barcode;
        // 数据库没有，网络请求查询原始数据
        return goodsApi.barcodeQuerying(url)
                .doOnNext(GoodsManager::syncAfterProductChange);
    }

    /**
     * 服务器返回了商品时触发业务数据同步
     */
    public static final void syncAfterProductChange(GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct}, null, patchRedirect, true,
                "e382e5df2405743df4f002f2639a8fd4", 4611686018427387904L, new Class[]{GoodsStandardProduct.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{goodsStandardProduct}, null, patchRedirect, true,
                    "e382e5df2405743df4f002f2639a8fd4", new Class[]{GoodsStandardProduct.class}, void.class);
            return;
        }

        // A server hit means the local business data lacked this barcode, so a full business sync
        // is started with no listener and its outcome is not awaited; product data without goods
        // triggers nothing.
        if (goodsStandardProduct.getGoods() != null) {
            // 从服务器返回数据了，说明业务数据DB没更新
            BusinessSyncManager.getInstance().startSync((AbstractSyncTask.SyncListener) null);
        }
    }

    /**
     * 分页查询商品
     */
    public Observable<List<Goods>> fetchGoodsPage(String keyword, long generateId, long lastModifiedTime,
                                                  int limit, boolean forAll) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Long(generateId), new Long(lastModifiedTime),
                new Integer(limit), new Byte(forAll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "048c406bcbe4b2ae84bbd3f1c43f160d", 4611686018427387904L,
                new Class[]{String.class, long.class, long.class, int.class, boolean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{keyword, new Long(generateId),
                    new Long(lastModifiedTime), new Integer(limit), new Byte(forAll ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, "048c406bcbe4b2ae84bbd3f1c43f160d",
                    new Class[]{String.class, long.class, long.class, int.class, boolean.class}, Observable.class);
        }
        // Deferred; the lastModifiedTime argument arrives in fetchOrLocalPage under the name
        // fromId.
        return Observable.defer(() -> fetchOrLocalPage(forAll, keyword, generateId, lastModifiedTime, limit));
    }

    /**
     * 仅加载本地数据
     */
    public final List<Goods> fetchGoodsPageLocal(String keyword, long generateId, long lastModifiedTime, int limit,
                                                 Long index) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Long(generateId), new Long(lastModifiedTime),
                new Integer(limit), index}, this, patchRedirect, false, "2b2265cd0927ad257a5585a05808b42a",
                4611686018427387904L, new Class[]{String.class, long.class, long.class, int.class, Long.class},
                List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{keyword, new Long(generateId),
                    new Long(lastModifiedTime), new Integer(limit), index}, this, patchRedirect, false,
                    "2b2265cd0927ad257a5585a05808b42a",
                    new Class[]{String.class, long.class, long.class, int.class, Long.class}, List.class);
        }
        // Always queries without an id filter and with enabled true; the request id passed as
        // index does not reach the query.
        return goodsDb.queryGoodsPage(null, keyword, generateId, lastModifiedTime, limit, true);
    }

    /**
     * 根据分页查询商品
     * forAll 为 true 或本地无数据时，先与服务器同步再查询本地
     */
    public final Observable<List<Goods>> fetchOrLocalPage(boolean forAll,
                                                          String keyword, long generateId, long fromId, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forAll ? (byte) 1 : (byte) 0), keyword, new Long(generateId),
                new Long(fromId), new Integer(limit)}, this, patchRedirect, false, "a9aad2f050f1ccf2bd2b09579cd9dfbb",
                4611686018427387904L, new Class[]{boolean.class, String.class, long.class, long.class, int.class},
                Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Byte(forAll ? (byte) 1 : (byte) 0),
                    keyword, new Long(generateId), new Long(fromId), new Integer(limit)}, this, patchRedirect, false,
                    "a9aad2f050f1ccf2bd2b09579cd9dfbb",
                    new Class[]{boolean.class, String.class, long.class, long.class, int.class}, Observable.class);
        }
        // forAll skips the local read and always takes the delayed, sync-first path.
        if (forAll) {
            return fetchGoodsPageWithRetry(keyword, generateId, fromId, limit);
        } else {
            List<Goods> goodsList = goodsDb.queryGoodsPage(null,
                    keyword, generateId, fromId, limit, true);
            // An empty local page (nothing stored yet, or paging past the last local goods)
            // records a statistics event with the user name as poi_id, then falls back to the
            // delayed sync path, so each such request pays the 500 ms wait and a pull attempt.
            if (ListUtils.isEmpty(goodsList)) {
                Map<String, Object> vals = new HashMap<>();
                vals.put("poi_id", PassportManager.getUserName());
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                        "b_pt75n367", vals, "c_lxqxyv2o");
                return fetchGoodsPageWithRetry(keyword, generateId, fromId, limit);
            }
            // Local data found: emitted at once, with no delay and no sync.
            return Observable.just(goodsList);
        }
    }

    private Observable<List<Goods>> fetchGoodsPageWithRetry(String keyword, long generateId, long fromId, int limit) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Long(generateId), new Long(fromId), new Integer(limit)},
                this, patchRedirect, false, "9a271fefd73f8051bc30c2aa5b345116", 4611686018427387904L,
                new Class[]{String.class, long.class, long.class, int.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{keyword, new Long(generateId),
                    new Long(fromId), new Integer(limit)}, this, patchRedirect, false,
                    "9a271fefd73f8051bc30c2aa5b345116", new Class[]{String.class, long.class, long.class, int.class},
                    Observable.class);
        }
        // Worked example for the wrap: when the increment reaches Long.MAX_VALUE the counter is
        // reset, and the id emitted below is set to 0 along with it. The next call
        // then gets 1.
        long reqId = requestCounter.incrementAndGet();
        if (reqId == Long.MAX_VALUE) {
            requestCounter.set(0L);
            reqId = 0L;
        }
        // delay uses RxJava's computation scheduler by default, so the filter, the pull and the
        // local query all run off the caller's thread. If requests A (id 5) and B (id 6) start 200
        // ms apart, then when A's delay ends the counter already reads 6, A is filtered out and
        // completes empty, and only B pulls and reads the page.
        return Observable.just(Long.valueOf(reqId))
                // 减少用户频繁切换界面发起的请求
                .delay(500L, TimeUnit.MILLISECONDS)
                // 仅最近一次翻页请求才可访问数据
                .filter(this::isLatestRequest)
                // 有网络时先同步商品
                .doOnNext(this::syncIfNetworkAvailable)
                // 查询本地分页数据
                .map(id -> fetchGoodsPageLocal(keyword, generateId, fromId, limit, id));
    }

    /**
     * 是否为最近的一次请求
     */
    public final Boolean isLatestRequest(Long refreshId) {
        if (PatchProxy.isSupport(new Object[]{refreshId}, this, patchRedirect, false,
                "ab8a38b6f60f002f20afd6b5d07c14ed", 4611686018427387904L, new Class[]{Long.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{refreshId}, this, patchRedirect, false,
                    "ab8a38b6f60f002f20afd6b5d07c14ed", new Class[]{Long.class}, Boolean.class);
        }
        // Compares against the counter's current value, so any later call to
        // fetchGoodsPageWithRetry invalidates every earlier id still waiting.
        return requestCounter.get() == refreshId.longValue();
    }

    public final void syncIfNetworkAvailable(Long listData) {
        if (PatchProxy.isSupport(new Object[]{listData}, this, patchRedirect, false,
                "0ecacf5e40a22978acf69cd90ba72cb6", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listData}, this, patchRedirect, false,
                    "0ecacf5e40a22978acf69cd90ba72cb6", new Class[]{Long.class}, void.class);
            return;
        }

        // The pull's boolean result is ignored, so a failed or offline pull still lets the local
        // page query run on whatever is stored.
        if (NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            syncGoods();
        }
    }

    /**
     * 清空本地商品后全量同步商品数据
     */
    public boolean trySyncGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7abe67c4e1e3195732482248ff1d0308",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "7abe67c4e1e3195732482248ff1d0308", new Class[0], boolean.class);
        }
        // A full resync: clearGoods runs before the first request, so a false return can leave the
        // table empty or partly refilled.
        return doSyncGoods(false);
    }

    public void scheduleSync() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "325b4eb163c808d24afc11ccb0a25ef0",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "325b4eb163c808d24afc11ccb0a25ef0",
                    new Class[0], void.class);
            return;
        }

        // An io worker is created and handed to UnsubscribeAction together with the action; this
        // method itself does not schedule anything on the worker.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        GoodsManager manager = getInstance();
        // The method reference drops trySyncGoods' boolean result, and it targets the shared
        // instance even when scheduleSync runs on another one.
        Action0 syncAction = manager::trySyncGoods;
        AppUtils.executeTask(new UnsubscribeAction(worker, syncAction));
    }

    /**
     * 从本地最新的商品开始增量同步商品数据
     *
     * @return 同步成功
     */
    public boolean syncGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "11e939e84dd37e1f6b411068a3b077a6",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "11e939e84dd37e1f6b411068a3b077a6", new Class[0], boolean.class);
        }
        // Incremental pull from the local cursor; since doSyncGoods is synchronized, calls from
        // the write callbacks and from paging on the same instance wait for each other.
        return doSyncGoods(true);
    }

    /**
     * suc 为 true 时从本地最新商品开始增量拉取，否则先清空本地商品再全量拉取
     */
    private synchronized boolean doSyncGoods(boolean suc) {
        if (PatchProxy.isSupport(new Object[]{new Byte(suc ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "4ac2d12345999f508f980ba74188ab72", 4611686018427387904L, new Class[]{boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(suc ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, "4ac2d12345999f508f980ba74188ab72", new Class[]{boolean.class},
                    boolean.class);
        }
        Logger.logDebug(tag, "开始拉取商品");
        // Timers and counts for the pull; its report is logged only on the two successful exits.
        WeighBarcodeUtils.PullPerformanceMonitor pullPM = new WeighBarcodeUtils.PullPerformanceMonitor();

        // Page size for the first request; later requests use the server's nextLimit when it is
        // positive.
        final int limit = 800;
        List<Goods> goodsList;
        try {
            // The cursor pair starts at zero, which means pulling from the beginning; it stays at
            // zero in incremental mode when the local table is empty.
            long lastModifiedTime = 0;
            long goodsId = 0;
            if (suc) {
                // In incremental mode the cursor is seeded from the goods that getFirstGoods
                // returns.
                Goods goods = GoodsDbManager.getInstance().getFirstGoods();
                if (goods != null) {
                    lastModifiedTime = goods.getLastModifiedTime();
                    goodsId = goods.getId();
                }
            } else {
                GoodsDbManager.getInstance().clearGoods();
            }
            int limitParam = limit;
            while (true) {
                pullPM.startFetchTimer();
                // execute() performs the request synchronously on the calling thread, so the whole
                // loop blocks until it ends.
                Response<IncrementPullGoodsRes> response = goodsApi.syncIncrementPullGoods(lastModifiedTime, goodsId,
                        limitParam).execute();
                // A missing or unsuccessful response ends the pull with false at once; pages saved
                // in earlier rounds stay stored.
                if (response == null || !response.isSuccessful()) {
                    LogUtils.logVerbose(tag, "「同步失败」同步结束1，数据请求失败");
                    BusinessLogger.defaultInstance.logSmellWithDetails("sync_goods", "同步结束1失败", "「同步失败」同步结束1，数据请求失败");
                    return false;
                }
                pullPM.recordDbTime();
                // body() is used without a null check; a null body throws, which the catch below
                // turns into false.
                IncrementPullGoodsRes result = response.body();
                goodsList = result.getGoodsList();
                int goodsCount = ListUtils.size(goodsList);
                // 业务结束条件1：没有商品需要同步
                if (goodsCount == 0) {
                    Logger.logDebug(tag, "「同步成功」同步结束2，商品列表为空，本来就没有商品或上一次就刚好同步完成了");
                    pullPM.recordFetch(goodsCount);
                    pullPM.logReport();
                    BusinessLogger.defaultInstance.logNormal("sync_goods");
                    return true;
                }
                // 记录变更前数据
                pullPM.startParseTimer();
                // Snapshots taken before and after saving the page: on an empty table before is
                // null and after is the saved goods, so the round continues.
                Goods firstBefore = GoodsDbManager.getInstance().getFirstGoods();
                GoodsDbManager.getInstance().saveGoods(goodsList);
                Goods firstAfter = GoodsDbManager.getInstance().getFirstGoods();
                pullPM.recordParseTime();
                // 业务结束条件2：批量插入商品异常
                if (hasGoodsChanged(firstBefore, firstAfter)) {
                    LogUtils.logVerbose(tag, "「同步失败」同步结束3，批量修改商品失败");
                    BusinessLogger.defaultInstance.logSmellWithDetails("sync_goods", "同步结束3失败", "「同步失败」同步结束3，批量修改商品失败");
                    return false;
                }
                // 业务结束条件3：商品数量小于待请求的商品数量，同步完成了(等于的话，下次请求返回商品数为空)
                if (goodsCount < limitParam) {
                    Logger.logDebug(tag, "「同步成功」同步结束4，商品条数「" + goodsCount + "」小于本次请求参数 limit「" + limitParam + "」");
                    pullPM.recordFetch(goodsCount);
                    pullPM.logReport();
                    BusinessLogger.defaultInstance.logNormal("sync_goods");
                    return true;
                }
                // 业务结束条件4：本次请求参数与保存后的最新商品的 goodsId、lastModifiedTime 相等
                if (goodsId == firstAfter.getId().longValue()
                        && lastModifiedTime == firstAfter.getLastModifiedTime()) {
                    LogUtils.logVerbose(tag, "「同步失败」同步结束5，两次请求参数 skuId、minTimestamp 相等，表示出现了死循环，直接返回");
                    BusinessLogger.defaultInstance.logSmellWithDetails("sync_goods", "同步结束5失败", "「同步失败」同步结束5，两次请求参数 skuId、minTimestamp 相等，表示出现了死循环，直接返回");
                    return false;
                }
                // Counts this page; the report itself is only logged on a later successful exit.
                pullPM.recordFetch(goodsCount);

                // 以本页最后一个商品作为下次请求参数
                Goods lastGoods = goodsList.get(goodsList.size() - 1);
                lastModifiedTime = lastGoods.getLastModifiedTime();
                goodsId = lastGoods.getId();
                // Example: after a first request of 800 the server returns nextLimit 500, so the
                // next request asks for 500 and the "fewer than limit" test compares against 500;
                // a value of 0 or less keeps 800.
                int nextLimit = result.getNextLimit();
                // 防止出现非预期的情况
                if (nextLimit > 0) {
                    limitParam = nextLimit;
                }
            }
        } catch (Exception e) {
            // Any exception (network I/O, null body, a database error) is printed and logged, and
            // the method falls through to return false without the smell log used by the other
            // failure exits.
            e.printStackTrace();
            LogUtils.logVerbose(tag, "「同步失败」同步结束6，出现异常" + e.getMessage());
        }
        return false;
    }

    /**
     * 比较批量保存前后本地最新的商品
     *
     * @return True 保存后最新商品为空或未发生变化，视为批量保存失败
     */
    private boolean hasGoodsChanged(Goods firstBefore, Goods firstAfter) {
        if (PatchProxy.isSupport(new Object[]{firstBefore, firstAfter}, this, patchRedirect, false,
                "2e7dbbff5b829c79f6631a51637f5d17", 4611686018427387904L, new Class[]{Goods.class, Goods.class},
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{firstBefore, firstAfter}, this, patchRedirect,
                    false, "2e7dbbff5b829c79f6631a51637f5d17", new Class[]{Goods.class, Goods.class}, boolean.class);
        }
        // After-save newest missing counts as a failed save.
        if (firstAfter == null) {
            return true;
        } else if (firstBefore == null) {
            // No goods before and some after: the first save into an empty table is a change.
            return false;
        } else {
            // Example: newest before and after are both id 10 at time 500, so this is true and the
            // sync stops with false; any difference in id or time gives false and the loop
            // continues.
            return firstAfter.getId().longValue() == firstBefore.getId().longValue()
                    && firstAfter.getLastModifiedTime() == firstBefore.getLastModifiedTime();
        }
    }

}
