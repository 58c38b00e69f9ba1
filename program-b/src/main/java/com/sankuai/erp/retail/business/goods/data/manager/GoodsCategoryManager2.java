/*
 * Keeps the ordered list of goods categories shown to the user, built from two persisted id lists:
 * pinned (stick) ids and selected ids. Both lists are stored in SharedPreferences as JSON and
 * mirrored in LiveData, and observers on that LiveData rerun syncCategories on each change.
 * syncCategories puts pinned ids first, then the remaining selected ids, and publishes the
 * resolved categories through getCategoryListLiveData. Until a selection has been saved once, sync
 * fetches the full flat category list instead. A login broadcast reloads both lists, because the
 * preferences file depends on the current ticket.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GoodsCategoryManager2 {
    private static final LazySingleton<GoodsCategoryManager2> sInstance = new LazySingleton<GoodsCategoryManager2>() {
        @Override
        public GoodsCategoryManager2 create() {
            return new GoodsCategoryManager2();
        }
    };

    /**
     * Keys inside the per-host, per-ticket file from getPrefs; the two list keys hold JSON arrays
     * of category ids, and the INITED flag records that a selection has been saved at least once.
     */
    private static final String SP_KEY_IS_NOT_NEED_SHOW_STICK_TIP = "SP_KEY_IS_NOT_NEED_SHOW_STICK_TIP";
    private static final String SP_KEY_STOCK_TIP_SHOWED = "SP_KEY_STOCK_TIP_SHOWED";
    private static final String SP_KEY_STICK_CATEGORY = "SP_KEY_STICK_CATEGORY";
    private static final String SP_KEY_SELECTED_CATEGORY = "SP_KEY_SELECTED_CATEGORY";
    private static final String SP_KEY_SELECTED_CATEGORY_INITED = "SP_KEY_SELECTED_CATEGORY_INITED";

    /**
     * Resolved categories for display, filled from the merged pinned and selected ids or emptied
     * on error.
     */
    private MutableLiveData<List<GoodsCategory>> categoryListLiveData;
    /**
     * Pinned ids, most recently pinned first; stickCategory and updateSelectedCategories edit the
     * held list in place.
     */
    private MutableLiveData<List<Long>> stickCategoryIdsLiveData;
    private MutableLiveData<List<Long>> selectedCategoryIdsLiveData;

    /**
     * 单例 懒加载
     */
    public static GoodsCategoryManager2 getInstance() {
        return sInstance.get();
    }

    private GoodsCategoryManager2() {
        categoryListLiveData = new MutableLiveData<>();
        stickCategoryIdsLiveData = new MutableLiveData<>();
        selectedCategoryIdsLiveData = new MutableLiveData<>();
        // After a login the ticket used by getPrefs changes, so both lists are re-read from the
        // new file and reposted (null becomes an empty list), which triggers a resync through the
        // observers.
        AppUtils.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Type listOfLongType = new TypeToken<ArrayList<Long>>() {}.getType();
                List<Long> stick = JsonUtils.fromJson(getPrefs().getString(SP_KEY_STICK_CATEGORY, null), listOfLongType);
                List<Long> selected = JsonUtils.fromJson(getPrefs().getString(SP_KEY_SELECTED_CATEGORY, null), listOfLongType);
                stickCategoryIdsLiveData.postValue(stick == null ? new ArrayList<Long>() : stick);
                selectedCategoryIdsLiveData.postValue(selected == null ? new ArrayList<Long>() : selected);
            }
        }, new IntentFilter("passport.action.login.success"));

        init();
    }

    /**
     * The file name joins host name, passport ticket and a suffix, so each account on each host
     * keeps its own lists; it is looked up on every call, so a new login switches files.
     */
    private SharedPreferences getPrefs() {
        return AppUtils.getApplication().getSharedPreferences(HostConfig.getHostName() + PassportManager.getTicket() + "_scan_touch_category", Context.MODE_PRIVATE);
    }

    public boolean isStickTipDismissed() {
        return getPrefs().getBoolean(SP_KEY_IS_NOT_NEED_SHOW_STICK_TIP, false);
    }

    public void dismissStickTip() {
        getPrefs().edit().putBoolean(SP_KEY_IS_NOT_NEED_SHOW_STICK_TIP, true).apply();
    }

    public void markStockTipShown() {
        getPrefs().edit().putBoolean(SP_KEY_STOCK_TIP_SHOWED, true).apply();
    }

    /**
     * Both lists are posted before the forever observers are attached; postValue delivers later on
     * the main thread, so each observer still receives the initial value and runs the first sync.
     * A null parse result becomes an empty list.
     */
    private void init() {
        Type listOfLongType =new TypeToken<ArrayList< Long >>() {}.getType();

        String stickCategoryIdsJson = getPrefs().getString(SP_KEY_STICK_CATEGORY, null);
        List<Long> stickCategoryList = JsonUtils.fromJson(stickCategoryIdsJson, listOfLongType);
        if (stickCategoryList == null) {
            stickCategoryList = new ArrayList<>();
        }
        stickCategoryIdsLiveData.postValue(stickCategoryList);
        stickCategoryIdsLiveData.observeForever(new StickCategoryObserver(this));

        String selectedCategoryIdsJson = getPrefs().getString(SP_KEY_SELECTED_CATEGORY, null);
        List<Long> selectedCategoryIds = JsonUtils.fromJson(selectedCategoryIdsJson, listOfLongType);
        if (selectedCategoryIds == null) {
            selectedCategoryIds = new ArrayList<>();
        }
        selectedCategoryIdsLiveData.postValue(selectedCategoryIds);
        selectedCategoryIdsLiveData.observeForever(new SelectedCategoryObserver(this));
    }

    /**
     * Both change handlers ignore the passed value and rebuild from the current values of both
     * LiveData, so a change to either list gives the same result.
     */
    final void onStickCategoriesChanged(List<Long> value) {
        syncCategories();
    }

    final void onSelectedCategoriesChanged(List<Long> value) {
        syncCategories();
    }

    /**
     * Until SP_KEY_SELECTED_CATEGORY_INITED is set, this fetches the flat category list on an io
     * thread and passes all its ids to GoodsListConsumer. It then returns without publishing a
     * category list.
     */
    private void syncCategories() {
        final boolean inited = getPrefs().getBoolean(SP_KEY_SELECTED_CATEGORY_INITED, false);
        if (!inited) {
            GoodsCategoryManager.getInstance().fetchFlatCategories()
                    .flatMap(ListToObservableFunc.INSTANCE)   //转换为Observable<GoodsCategory>
                    .map(CategoryToIdFunc.INSTANCE)   //转换为商品分类id
                    .toList()
                    .subscribeOn(Schedulers.io())      //设置后台工作线程
                    .observeOn(AndroidSchedulers.mainThread())     //设置主线程
                    .subscribe(new GoodsListConsumer(this), new ErrorConsumer(this));
            return;
        }

        final List<Long> stickedIds = stickCategoryIdsLiveData.getValue();
        final List<Long> selectedFlatIds = selectedCategoryIdsLiveData.getValue();

        // Copies the selection so that removing pinned ids leaves the list held by
        // selectedCategoryIdsLiveData unchanged. Example: pinned [5, 2] and selected [1, 2, 3, 5]
        // give resultList [1, 3] and ids [5, 2, 1, 3].
        final List<Long> resultList = selectedFlatIds == null ? null : new ArrayList<>(selectedFlatIds);
        if (CollectionUtils.isNoneEmpty(stickedIds) && CollectionUtils.isNoneEmpty(resultList)) {
            for (final Long id : stickedIds) {
                CollectionUtils.removeValue(resultList, id);
            }
        }
        final List<Long> ids = new ArrayList<>();
        if (stickedIds != null) {
            ids.addAll(stickedIds);
        }
        if (resultList != null) {
            ids.addAll(resultList);
        }
        // Each id is mapped and filtered by the two shared functions on an io thread. The
        // collected list is delivered into categoryListLiveData on the main thread, and a failure
        // goes to ErrorNotifier.
        Observable.from(ids)
                .map(LongToResultFunc.INSTANCE)
                .filter(CategoryMapFunc.INSTANCE)
                .toList()
                .subscribeOn(Schedulers.io())      //设置后台工作线程
                .observeOn(AndroidSchedulers.mainThread())     //设置主线程
                .subscribe(LiveDataListConsumer.create(categoryListLiveData), new ErrorNotifier(this));
    }

    /**
     * Both error handlers log and set an empty list, so observers see no categories rather than a
     * stale list; setValue has to run on the main thread.
     */
    final void onLeafCategoriesError(Throwable throwable) {
        LogUtils.logError("获取排好序的叶子节点商品分类列表", throwable);
        categoryListLiveData.setValue(new ArrayList< GoodsCategory >());
    }

    final void onCategoryQueryError(Throwable e) {
        LogUtils.logError("根据商品分类id列表查询商品分类列表失败", e);
        categoryListLiveData.setValue(new ArrayList<>());
    }

    /**
     * Null becomes an empty list. The INITED flag is written after postValue, but postValue
     * delivers later on the main thread while apply updates the in-memory preferences at once. The
     * sync triggered here therefore already sees the selection as initialized and merges the lists
     * instead of refetching.
     */
    final void saveSelectedCategories(List<Long> categoryIds) {
        if (categoryIds == null) {
            categoryIds = new ArrayList<>();
        }
        getPrefs().edit().putString(SP_KEY_SELECTED_CATEGORY, JsonUtils.toJson(categoryIds)).apply();
        selectedCategoryIdsLiveData.postValue(categoryIds);
        getPrefs().edit().putBoolean(SP_KEY_SELECTED_CATEGORY_INITED, true).apply();
    }

    /**
     * With sync false the ids are only persisted. Callers pass the list already held by
     * stickCategoryIdsLiveData, edited in place, and post the selection change themselves, which
     * reruns the sync.
     */
    private void saveStickCategories(List<Long> categoryIds, boolean sync) {
        if (categoryIds == null) {
            categoryIds = new ArrayList<>();;
        }
        getPrefs().edit().putString(SP_KEY_STICK_CATEGORY, JsonUtils.toJson(categoryIds)).apply();
        if (sync) {
            stickCategoryIdsLiveData.postValue(categoryIds);
        }
    }

    public LiveData<List<GoodsCategory>> getCategoryListLiveData() {
        return categoryListLiveData;
    }

    /**
     * Moves id to the front of the pinned list, inserting it when absent. Example: with [4, 7, 9],
     * pinning 9 gives [9, 4, 7], pinning 3 gives [3, 4, 7, 9], and pinning 4 returns early. The
     * result is saved and reposted so observers resync.
     */
    public void stickCategory(final Long id) {
        final List<Long> currentStickedIds = stickCategoryIdsLiveData.getValue();
        final List<Long> newStickedIds = currentStickedIds == null ? new ArrayList<>() : currentStickedIds;
        int index = CollectionUtils.indexOfValue(newStickedIds, id);
        // 已经到顶，无需处理
        if (index == 0) {
            return;
        }
        if (index != -1) {
            newStickedIds.remove(index);
        }
        newStickedIds.add(0, id);
        saveStickCategories(newStickedIds, true);
    }

    /**
     * Replaces the selection with the ids of newSelected and drops pinned ids that are no longer
     * selected, keeping pinned order. Example: pinned [5, 2, 8] and new selection ids [2, 5, 6]
     * leave pinned [5, 2]. A null or empty selection clears both lists.
     */
    public void updateSelectedCategories(List<GoodsCategory> newSelected) {
        final List<Long> currentStickedIds = stickCategoryIdsLiveData.getValue();
        if (CollectionUtils.isAnyEmpty(newSelected)) {
            //缩减为空
            saveSelectedCategories(new ArrayList<>());
            if (CollectionUtils.isNoneEmpty(currentStickedIds)) {
                currentStickedIds.clear();
            }
            // currentStickedIds may be null here; saveStickCategories then persists an empty list.
            saveStickCategories(currentStickedIds, false);
        } else {
            final List<Long> newSelectedIds = new ArrayList<>();
            for (GoodsCategory category : newSelected) {
                newSelectedIds.add(category.getId());
            }
            if (CollectionUtils.isNoneEmpty(currentStickedIds)) {
                for (Iterator<Long> iterator = currentStickedIds.iterator(); iterator.hasNext();) {
                    if (!CollectionUtils.containsValue(newSelectedIds, iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            saveSelectedCategories(newSelectedIds);
            saveStickCategories(currentStickedIds, false);
        }

    }

    /**
     * Reconciles the stored selection with the current category tree and does nothing when no
     * selection was saved. Deleted categories are dropped from both lists. A selected category
     * that now has children is replaced by its child ids without duplicates, and its pinned slot
     * passes to its first child. Categories without children are kept.
     */
    public void restoreSelectedCategories() {
        Type listOfLongType = new TypeToken< ArrayList< Long > >() {}.getType();
        final String selectedJson = getPrefs().getString(SP_KEY_SELECTED_CATEGORY, null);
        final List<Long> selected = JsonUtils.fromJson(selectedJson, listOfLongType);
        if (CollectionUtils.isAnyEmpty(selected)) {
            //原来就没有进行过选择
            return;
        }
        final String stickJson = getPrefs().getString(SP_KEY_STICK_CATEGORY, null);
        List<Long> stickedIds = JsonUtils.fromJson(stickJson, listOfLongType);
        if (stickedIds == null) {
            stickedIds = new ArrayList<>();
        }
        List<Long> newSelectedList = new ArrayList<>();
        for (Long anId : selected) {
            GoodsCategory category = GoodsCategoryManager.getInstance().getCategoryById(anId);
            if (category == null) {
                //商品分类被删除了
                CollectionUtils.removeValue(stickedIds, anId);
                continue;
            }
            final List<GoodsCategory> children = category.getChildren();
            if (CollectionUtils.isAnyEmpty(children)) {
                newSelectedList.add(anId);
            } else {
                appendChildIds(newSelectedList, children);
                replaceCategoryId(stickedIds, anId, /* replaceWith = */children.get(0).getId());
            }
        }
        // Saving both lists posts to both LiveData, and each post triggers a sync.
        saveSelectedCategories(newSelectedList);
        saveStickCategories(stickedIds, true);
    }

    /**
     * Adds each child id that is not already present, in child order.
     */
    private void appendChildIds(List<Long> originalList, List<GoodsCategory> children) {
        for (GoodsCategory category : children) {
            if (!CollectionUtils.containsValue(originalList, category.getId())) {
                originalList.add(category.getId());
            }
        }
    }

    /**
     * Puts replaceWith into the pinned slot of toReplace and keeps replaceWith only once, at the
     * earlier position. Example with [10, 20, 30]: replacing 20 by 30 gives [10, 30], replacing 20
     * by 10 gives [10, 30] by dropping 20, and replacing 20 by 40 gives [10, 40, 30].
     */
    private void replaceCategoryId(List<Long> stickedIds, Long toReplace, Long replaceWith) {
        if (CollectionUtils.isAnyEmpty(stickedIds)) {
            return;
        }
        int replaceIndex = CollectionUtils.indexOfValue(stickedIds, toReplace);
        if (replaceIndex == -1) {
            return;
        }
        int replaceWithIndex = CollectionUtils.indexOfValue(stickedIds, replaceWith);
        if (replaceWithIndex == -1) {
            stickedIds.set(replaceIndex, replaceWith);
            return;
        } else {
            if (replaceWithIndex < replaceIndex) {
                stickedIds.remove(replaceIndex);
                return;
            }
            stickedIds.remove(replaceWithIndex);
            stickedIds.set(replaceIndex, replaceWith);
        }
    }

    /**
     * Returns a boxed true for any non-null category.
     */
    public static final Boolean hasCategory(GoodsCategory category) {
        return category != null;
    }

    /**
     * Looks up a category by id through GoodsCategoryManager; restoreSelectedCategories treats a
     * null result as a deleted category.
     */
    public static final GoodsCategory getCategory(Long id) {
        return GoodsCategoryManager.getInstance().getCategoryById(id);
    }

    /**
     * Package-level entry for saving a selection; like any save, it also sets the initialized
     * flag.
     */
    final void setSelectedCategories(List<Long> selectedCategoryList) {
        saveSelectedCategories(selectedCategoryList);
    }
}
