/*
 * Serves the goods category tree as RxJava Observables, reading the local GoodsCategoryDbStore
 * first and calling the admin host's api/v2/categories endpoint through GoodsApi only when the
 * store gives an empty list or lacks the wanted id. Every server fetch goes through
 * fetchRemoteCategories, which writes the returned list into the store and then runs the
 * selected-category restore and a goods sync, so later store reads see the server data. Add and
 * update wrap the server's GoodsCategoryExt reply in a two-stage follow-up: refetch the
 * categories, then fill the reply from the store. Delete refetches and then re-reads the store.
 * Callers share one instance via getInstance.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApi;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.db.GoodsCategoryDbStore;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GoodsCategoryManager {
    /**
     * Every method first passes its arguments and this field to PatchProxy.isSupport; when that
     * returns true the body is skipped and PatchProxy.accessDispatch supplies the result instead,
     * so each method's own logic runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned in the static block; its create() builds the manager, and getInstance returns
     * whatever the holder's get() yields.
     */
    private static LazySingleton<GoodsCategoryManager> instanceHolder;
    /**
     * Both fields are set once in the constructor from their own shared instances and never
     * reassigned, so every method talks to the same API client and store.
     */
    private GoodsApi goodsApi;
    private GoodsCategoryDbStore categoryDao;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b54c09264599176f324a3555da370eb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b54c09264599176f324a3555da370eb9", new Class[0], Void.TYPE);
        } else {
            instanceHolder = new LazySingleton<GoodsCategoryManager>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public GoodsCategoryManager create() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d546389c7a96c66fb98263c8d927d0bf", 4611686018427387904L, new Class[0], GoodsCategoryManager.class)) {
                        return (GoodsCategoryManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d546389c7a96c66fb98263c8d927d0bf", new Class[0], GoodsCategoryManager.class);
                    }
                    return new GoodsCategoryManager();
                }
            };
        }
    }

    public GoodsCategoryManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9fc4f2a31c8a3116b5d327f39203e6e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9fc4f2a31c8a3116b5d327f39203e6e", new Class[0], Void.TYPE);
            return;
        }
        goodsApi = GoodsApiClient.getInstance().getGoodsApi();
        categoryDao = GoodsCategoryDbStore.getInstance();
    }

    public static GoodsCategoryManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "4b13c7912570c3716e71daf63136fe89", 4611686018427387904L, new Class[0], GoodsCategoryManager.class)) {
            return (GoodsCategoryManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "4b13c7912570c3716e71daf63136fe89", new Class[0], GoodsCategoryManager.class);
        }
        return instanceHolder.get();
    }

    public rx.Observable<List<GoodsCategory>> fetchCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec8d4249dbf39c93ccba84e54d8ccacd", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec8d4249dbf39c93ccba84e54d8ccacd", new Class[0], rx.Observable.class);
        }
        // defer postpones the store read until subscription, so each subscriber sees the store as
        // it is when it subscribes, not as it was when fetchCategories was called.
        return rx.Observable.defer(this::loadLocalOrRemoteCategories);
    }

    // Reads the categories from the local store and falls back to the server when none are stored.
    public final rx.Observable loadLocalOrRemoteCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72721be0cc507b33e2e2a196671be0ab", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72721be0cc507b33e2e2a196671be0ab", new Class[0], rx.Observable.class);
        }
        // If the store holds, say, 3 categories they are emitted at once with no network call;
        // only a list ListUtils.isEmpty reports as empty triggers the server fetch.
        List<GoodsCategory> list = this.categoryDao.getCategoryList();
        if (ListUtils.isEmpty(list)) {
            // The emitted list is re-read from the store rather than taken from the reply; the
            // doOnNext steps in fetchRemoteCategories run before this map, so the store already
            // holds the server list.
            return fetchRemoteCategories().map(this::getAllCategories);
        }
        return rx.Observable.just(list);
    }

    public final List getAllCategories(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "4c90eac9f516377d40285d323217c0a5", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "4c90eac9f516377d40285d323217c0a5", new Class[]{List.class}, List.class);
        }
        // Runs as the map step after a server fetch and returns the store's current list, which
        // saveCategories has just replaced.
        return this.categoryDao.getCategoryList();
    }

    public rx.Observable<List<GoodsCategory>> fetchFlatCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "235b3b3252467e6fc86f0302f4c1ea9f", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "235b3b3252467e6fc86f0302f4c1ea9f", new Class[0], rx.Observable.class);
        }
        // Flattening comes after the local-or-remote choice, so stored and freshly fetched lists
        // are both flattened.
        return fetchCategories().map(GoodsCategoryManager::flattenCategories);
    }

    // Replaces every category that has children by its children.
    public static final List flattenCategories(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, "85177f8b0cfe35dd9e62986bffa815ac", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, "85177f8b0cfe35dd9e62986bffa815ac", new Class[]{List.class}, List.class);
        }
        // One level only: grandchildren stay inside their parents. Example: [A with children B and
        // C, D] becomes [B, C, D]; A itself is dropped because it has children, D is kept because
        // it has none.
        ArrayList arrayList = new ArrayList();
        // An input ListUtils.isNotEmpty rejects yields a new empty list, never null.
        if (ListUtils.isNotEmpty(list)) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                GoodsCategory goodsCategory = (GoodsCategory) it.next();
                if (ListUtils.isNotEmpty(goodsCategory.getChildren())) {
                    arrayList.addAll(goodsCategory.getChildren());
                } else {
                    arrayList.add(goodsCategory);
                }
            }
        }
        return arrayList;
    }

    public GoodsCategory getCategoryById(final Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "3fabdfef38edfd10b2e0be6564893624", 4611686018427387904L, new Class[]{Long.class}, GoodsCategory.class)) {
            return (GoodsCategory) PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "3fabdfef38edfd10b2e0be6564893624", new Class[]{Long.class}, GoodsCategory.class);
        }
        // Reads the store directly on the calling thread, with no server fallback, unlike
        // fetchCategoryById.
        return this.categoryDao.getCategoryById(categoryId);
    }

    public rx.Observable<GoodsCategory> fetchCategoryById(final Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "1136eeb0956248ae696b249c8f2aef80", 4611686018427387904L, new Class[]{Long.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "1136eeb0956248ae696b249c8f2aef80", new Class[]{Long.class}, rx.Observable.class);
        }
        // Deferred like fetchCategories, so the store lookup happens at subscription time.
        return rx.Observable.defer(() -> loadCategoryById(categoryId));
    }

    public final rx.Observable loadCategoryById(final Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "be2a30c7d460a6bf669f0b2f1a47c28e", 4611686018427387904L, new Class[]{Long.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "be2a30c7d460a6bf669f0b2f1a47c28e", new Class[]{Long.class}, rx.Observable.class);
        }
        final GoodsCategory categoryById = this.categoryDao.getCategoryById(categoryId);
        // A null from the store triggers a full category fetch, after which the id is looked up in
        // the store again; by then the store holds the server list, so an id the server knows is
        // found on this second read.
        return categoryById == null ? fetchRemoteCategories().map(list -> findCategoryInList(categoryId, list)) : rx.Observable.just(categoryById);
    }

    public final GoodsCategory findCategoryInList(Long categoryId, List list) {
        if (PatchProxy.isSupport(new Object[]{categoryId, list}, this, patchRedirect, false, "9337750d28d49e3fa92904e6fe0f48b6", 4611686018427387904L, new Class[]{Long.class, List.class}, GoodsCategory.class)) {
            return (GoodsCategory) PatchProxy.accessDispatch(new Object[]{categoryId, list}, this, patchRedirect, false, "9337750d28d49e3fa92904e6fe0f48b6", new Class[]{Long.class, List.class}, GoodsCategory.class);
        }
        // The answer comes from the store, which the doOnNext steps of the same fetch have just
        // filled from the list.
        return this.categoryDao.getCategoryById(categoryId);
    }

    public rx.Observable<List<GoodsCategory>> fetchRemoteCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec4401e9a8284b555ca6ee81b8fa0385", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec4401e9a8284b555ca6ee81b8fa0385", new Class[0], rx.Observable.class);
        }
        // The URL is the admin host string followed directly by api/v2/categories, so that string
        // is expected to end with a slash. For each emitted list the store is replaced first, then
        // the follow-up sync runs against the new data; a network error skips both and leaves the
        // store as it was.
        return this.goodsApi.getGoodsCategoryList(HostConfig.getAdminHost() + "api/v2/categories").doOnNext(this::saveCategories)
                .doOnNext(GoodsCategoryManager::syncCategories);
    }

    public final void saveCategories(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "8afc54f49ab426a25bdaae7fbe52a4eb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "8afc54f49ab426a25bdaae7fbe52a4eb", new Class[]{List.class}, Void.TYPE);
        } else {
            // No scheduler is set here, so the write runs on whichever thread delivers the API
            // result.
            this.categoryDao.replaceCategories(list);
        }
    }

    public static final void syncCategories(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, "1c8efdc01e6846a776a488aa13847f1d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, "1c8efdc01e6846a776a488aa13847f1d", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Any Exception from the restore or the goods sync is caught and logged, so a sync failure
        // never becomes an onError in the category stream that triggered it; if the restore
        // throws, syncGoods is skipped for that list.
        try {
            GoodsCategoryManager2.getInstance().restoreSelectedCategories();
            GoodsManager.getInstance().syncGoods();
        } catch (Exception e) {
            e.printStackTrace();
            // Logged under the sync_category key with the exception message as detail, which may
            // be null.
            BusinessLogger.defaultInstance.logSmellWithDetails("sync_category", "同步分类通用错误", e.getMessage());
        }
    }

    public rx.Observable<GoodsCategoryExt> addCategory(GoodsCategory goodsCategory) {
        if (PatchProxy.isSupport(new Object[]{goodsCategory}, this, patchRedirect, false, "a17597d8371929071c7f4979e6193383", 4611686018427387904L, new Class[]{GoodsCategory.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{goodsCategory}, this, patchRedirect, false, "a17597d8371929071c7f4979e6193383", new Class[]{GoodsCategory.class}, rx.Observable.class);
        }
        // Sends to the same categories path the list fetch uses; unlike updateCategory no
        // schedulers are applied, so the caller picks threads.
        return this.goodsApi.addGoodsCategory(HostConfig.getAdminHost() + "api/v2/categories", goodsCategory).compose(toCategoryExt());
    }

    private rx.Observable.Transformer<GoodsCategoryExt, GoodsCategoryExt> toCategoryExt() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1291abd5f69cb3203cfd0c5b0d92cd2b", 4611686018427387904L, new Class[0], rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1291abd5f69cb3203cfd0c5b0d92cd2b", new Class[0], rx.Observable.Transformer.class);
        }
        // Add and update share postProcess as their transformer, so both get the same follow-up.
        return this::postProcess;
    }

    public final rx.Observable postProcess(rx.Observable observable) {
        if (PatchProxy.isSupport(new Object[]{observable}, this, patchRedirect, false, "a7f18579901b84f25345d778a566fa8f", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, patchRedirect, false, "a7f18579901b84f25345d778a566fa8f", new Class[]{rx.Observable.class}, rx.Observable.class);
        }
        // Stage order matters: the first refetch refills the store, and only then can the second
        // stage find the new or changed category by id and read back the list.
        return observable.flatMap(ext -> loadCategoriesFor((GoodsCategoryExt) ext))
                .flatMap(ext -> fillCategoryList((GoodsCategoryExt) ext));
    }

    // Refreshes the categories from the server and then passes the given result on.
    public final rx.Observable loadCategoriesFor(GoodsCategoryExt goodsCategoryExt) {
        if (PatchProxy.isSupport(new Object[]{goodsCategoryExt}, this, patchRedirect, false, "f8e7f0f78c08b9ff57aae0ea7352c569", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{goodsCategoryExt}, this, patchRedirect, false, "f8e7f0f78c08b9ff57aae0ea7352c569", new Class[]{GoodsCategoryExt.class}, rx.Observable.class);
        }
        // Each reply costs one server fetch, and a failure there ends the add or update stream
        // with that error.
        return fetchRemoteCategories().map(list -> withCategoryList(goodsCategoryExt, list));
    }

    public static final GoodsCategoryExt withCategoryList(GoodsCategoryExt goodsCategoryExt, List list) {
        if (PatchProxy.isSupport(new Object[]{goodsCategoryExt, list}, null, patchRedirect, true, "a311163de00458de2a11691d98d7b8f2", 4611686018427387904L, new Class[]{GoodsCategoryExt.class, List.class}, GoodsCategoryExt.class)) {
            return (GoodsCategoryExt) PatchProxy.accessDispatch(new Object[]{goodsCategoryExt, list}, null, patchRedirect, true, "a311163de00458de2a11691d98d7b8f2", new Class[]{GoodsCategoryExt.class, List.class}, GoodsCategoryExt.class);
        }
        // The reply goes on unchanged; the list matters only as the signal that the refresh
        // finished.
        return goodsCategoryExt;
    }

    public final rx.Observable fillCategoryList(final GoodsCategoryExt goodsCategoryExt) {
        if (PatchProxy.isSupport(new Object[]{goodsCategoryExt}, this, patchRedirect, false, "f1cc85a026c9bc9eb9e3ebb581df8095", 4611686018427387904L, new Class[]{GoodsCategoryExt.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{goodsCategoryExt}, this, patchRedirect, false, "f1cc85a026c9bc9eb9e3ebb581df8095", new Class[]{GoodsCategoryExt.class}, rx.Observable.class);
        }
        // The store was just refilled by the previous stage, so fetchCategories normally emits
        // without a second network call.
        return fetchCategories().map(list -> attachCategoryList(goodsCategoryExt, list));
    }

    public final GoodsCategoryExt attachCategoryList(GoodsCategoryExt goodsCategoryExt, List list) {
        if (PatchProxy.isSupport(new Object[]{goodsCategoryExt, list}, this, patchRedirect, false, "51aac8f4ac25c854ebfe6d22c945368e", 4611686018427387904L, new Class[]{GoodsCategoryExt.class, List.class}, GoodsCategoryExt.class)) {
            return (GoodsCategoryExt) PatchProxy.accessDispatch(new Object[]{goodsCategoryExt, list}, this, patchRedirect, false, "51aac8f4ac25c854ebfe6d22c945368e", new Class[]{GoodsCategoryExt.class, List.class}, GoodsCategoryExt.class);
        }
        // The reply's getCategory() must be non-null, since its id is read here; the server's
        // category is swapped for the stored one, and the list set next is the store's tree, not
        // flattened.
        goodsCategoryExt.setCategory(this.categoryDao.getCategoryById(goodsCategoryExt.getCategory().getId()));
        goodsCategoryExt.setCategoryList(list);
        return goodsCategoryExt;
    }

    public rx.Observable<GoodsCategoryExt> updateCategory(GoodsCategory goodsCategory) {
        if (PatchProxy.isSupport(new Object[]{goodsCategory}, this, patchRedirect, false, "2d00376ab237157eb466298393b57f01", 4611686018427387904L, new Class[]{GoodsCategory.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{goodsCategory}, this, patchRedirect, false, "2d00376ab237157eb466298393b57f01", new Class[]{GoodsCategory.class}, rx.Observable.class);
        }
        // The id follows a slash, e.g. id 42 gives .../api/v2/categories/42. Work runs on the io
        // scheduler and results arrive on the Android main thread.
        return this.goodsApi.updateGoodsCategory(HostConfig.getAdminHost() + "api/v2/categories/" + goodsCategory.getId(), goodsCategory).compose(toCategoryExt()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public rx.Observable<List<GoodsCategory>> deleteCategory(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "28a8aca539c24dc3656e4a991def0186", 4611686018427387904L, new Class[]{Long.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "28a8aca539c24dc3656e4a991def0186", new Class[]{Long.class}, rx.Observable.class);
        }
        // Once the delete call emits, the server list is refetched (replacing the store and
        // running the sync), then fetchCategories re-reads the store; the final list arrives on
        // the main thread.
        return this.goodsApi.deleteGoodsCategory(HostConfig.getAdminHost() + "api/v2/categories/" + categoryId)
                .flatMap(this::reloadCategories)
                .flatMap(list -> refetchCategories((List) list))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final rx.Observable reloadCategories(Object trigger) {
        if (PatchProxy.isSupport(new Object[]{trigger}, this, patchRedirect, false, "1696b8fae678f095077f761229e49b45", 4611686018427387904L, new Class[]{Object.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{trigger}, this, patchRedirect, false, "1696b8fae678f095077f761229e49b45", new Class[]{Object.class}, rx.Observable.class);
        }
        // The delete reply serves only as the trigger for a server fetch.
        return fetchRemoteCategories();
    }

    public final rx.Observable refetchCategories(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "6b35e9ad696366c867ff920406a81d55", 4611686018427387904L, new Class[]{List.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "6b35e9ad696366c867ff920406a81d55", new Class[]{List.class}, rx.Observable.class);
        }
        // fetchCategories reads the store just refilled by reloadCategories.
        return fetchCategories();
    }
}
