/*
 * Backs a goods-management screen. It holds the display mode, the category tree, the paged goods
 * list, the selection and the search keyword as observable fields that a layout can bind to.
 * init() must run first, on the main thread: it seeds offset and cursor, attaches listeners to the
 * keyword, the selection map, the cursor and the mode, starts the category fetch and loads the
 * first page. Both paged and searched queries stamp a fresh queryUuid, and results that carry an
 * older one are dropped, so only the newest request fills goodsList. After each page lands, stock
 * and cost price are fetched for its goods, and stockLoading is flipped so the list redraws.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ObservableLong;
import android.databinding.ObservableMap;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsFields;
import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * All state sits in public observable fields so data binding reads it directly. mode decides which
 * DisplayState predicates hold. Those predicates in turn decide whether categories filter queries,
 * whether the keyword starts searches and whether allChecked is recomputed.
 */
public class GoodsHomeViewModel extends ViewModel {
    /**
     * Static hook read by every PatchProxy.isSupport guard below. When a guard reports support,
     * the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = GoodsHomeViewModel.class.getSimpleName();

    /**
     * Display mode as DisplayState reads it: 1 all goods, 2 search only, 3 category, 4
     * multi-select browsing (set by toggleMultiSelect and resetMode), 5 search while multi-select
     * is on. Each change reaches DisplayState through the callback from observeMode.
     */
    public ObservableInt mode = new ObservableInt(1);
    public ObservableInt sortMode = new ObservableInt(1);
    public ObservableBoolean multiSelect = new ObservableBoolean(false);

    /**
     * Read only by isCategoryOrLevelMode, where any value above 1 counts as level mode even when
     * mode is not 3.
     */
    public ObservableInt level = new ObservableInt(1);
    public ObservableInt maxLevel = new ObservableInt(7);

    /**
     * Created during field initialisation, before the constructor body runs. It reads mode, level
     * and multiSelect of this same instance.
     */
    public DisplayState displayState = new DisplayState();

    public ObservableList<GoodsCategory> categories = new ObservableArrayList<>();
    public ObservableList<Goods> goodsList = new ObservableArrayList<>();
    // 各分类的名称缓存，key为分类的id，value为分类名称
    public LongSparseArray<String> categoryNames;

    /**
     * Recomputed by updateAllChecked whenever selectedGoods changes or a page is appended. It only
     * changes while in category-or-level mode, except that toggleMultiSelect forces it false when
     * multi-select is switched off.
     */
    public ObservableBoolean allChecked = new ObservableBoolean(false);
    /**
     * Keyed by goods id, so selecting the same id twice keeps a single entry. toggleGoodsSelection
     * replaces the value after an edit.
     */
    public ObservableMap<Long, Goods> selectedGoods = new ObservableArrayMap<>();
    /**
     * Null until setCategories selects the synthetic all-categories entry. buildCategoryIds and
     * isAllCategorySelected both treat null like that entry.
     */
    public ObservableField<GoodsCategory> selectedCategory = new ObservableField<>();

    public AtomicBoolean firstLoad = new AtomicBoolean(true);

    /**
     * Acted on only in filtered mode (2 or 5). There a non-empty value is pushed into the
     * debounced search pipeline, and an empty one resets paging. loadPage also sends this value as
     * the keyword of every page query.
     */
    public ObservableField<String> searchKeyword = new ObservableField<>();
    /**
     * loadPage unboxes offset and cursor. Both must therefore hold values before any page is
     * requested; init and resetPaging set both to 0.
     */
    public MutableLiveData<Long> offset = new MutableLiveData<>();
    public MutableLiveData<Long> cursor = new MutableLiveData<>();
    /**
     * Set true when the last page came back full (20 goods) and 500 ms after a load error. Set
     * false on reset, on a short page and at the moment of an error.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Taken from the count of the most recent result; clearSearch resets it to 0.
     */
    public ObservableLong totalCount = new ObservableLong(0);
    /**
     * Recomputed from goodsList after every appended page.
     */
    public ObservableBoolean empty = new ObservableBoolean(true);
    // 库存数据更新完成后取反，用于通知界面刷新
    public ObservableBoolean stockLoading = new ObservableBoolean(false);

    public ObservableBoolean hasMore = new ObservableBoolean(false);

    /**
     * Receives keywords typed in filtered mode. startSearchPipeline subscribes to it, and
     * subscribes again after an error has ended the previous chain.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();
    /**
     * Token of the most recent query. Each call to newQueryUuid replaces it, which makes any
     * result still in flight fail isCurrentQuery or isCurrentSearchQuery.
     */
    private String queryUuid;
    /**
     * Holds the category, page, search, item-reload and standard-product subscriptions added
     * below; onCleared unsubscribes them all.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    // 游标变化后加载下一页
    private Observer<Long> cursorObserver = this::onCursorChanged;


    /**
     * 监听商品选中的变化，变化后，需要判断全选按钮的状态是否改变
     */
    private void observeSelection() {
        // Registers one callback per call. Every put, remove or clear on selectedGoods then
        // reaches updateAllChecked. init is the only caller in this class.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "027a2347634dfd2c25af0d38d2b84fa5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "027a2347634dfd2c25af0d38d2b84fa5", new Class[0], Void.TYPE);
        } else {
            selectedGoods.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<Long, Goods>, Long, Goods>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onMapChanged(ObservableMap sender, Long key) {
                    onKeyChanged(sender, key);
                }

                public void onKeyChanged(ObservableMap<Long, Goods> sender, Long key) {
                    if (PatchProxy.isSupport(new Object[]{sender, key}, this, patchRedirect, false, "888e27173e02480aaaf16c905acda0f0", 4611686018427387904L, new Class[]{ObservableMap.class, Long.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, key}, this, patchRedirect, false, "888e27173e02480aaaf16c905acda0f0", new Class[]{ObservableMap.class, Long.class}, Void.TYPE);
                        return;
                    }
                    // The key is ignored because the whole current page is rechecked against the
                    // map.
                    updateAllChecked();
                }
            });
        }
    }

    private void updateAllChecked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3dfbce6b9e11dcc334dd380d3ab27d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3dfbce6b9e11dcc334dd380d3ab27d5", new Class[0], Void.TYPE);
            return;
        }
        // Outside category or level mode the flag keeps its previous value.
        if (!displayState.isCategoryOrLevelMode()) {
            return;
        }
        // An empty page counts as not all checked; without this check the loop below would report
        // true for an empty list.
        if (goodsList.size() == 0) {
            allChecked.set(false);
            return;
        }
        // Stops at the first goods whose id is not a key in selectedGoods. Example: page ids 1, 2,
        // 3 with selected ids 1 and 3 gives false at id 2. Selected ids 1, 2, 3, 9 gives true,
        // because extra selections from other pages are ignored.
        boolean result = true;
        for (Goods goods : goodsList) {
            if (!selectedGoods.containsKey(goods.getId())) {
                result = false;
                break;
            }
        }
        allChecked.set(result);
    }

    private void observeSearch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea87808ab9976a863f8daaba2ea84dff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea87808ab9976a863f8daaba2ea84dff", new Class[0], Void.TYPE);
        } else {
            searchKeyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "1e90aec6c87839baba255165db692a01", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "1e90aec6c87839baba255165db692a01", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }

                    // Keyword changes outside modes 2 and 5 are ignored here, although loadPage
                    // still sends the keyword with its query.
                    if (!displayState.isFilteredMode()) {
                        return;
                    }

                    // Clearing the keyword resets paging and empties the list instead of sending
                    // an empty search. The set(null) inside clearSearch does not re-enter this
                    // callback, because ObservableField only notifies when the value actually
                    // changes.
                    if (android.text.TextUtils.isEmpty(searchKeyword.get())) {
                        clearSearch();
                    } else {
                        searchSubject.onNext(searchKeyword.get());
                    }
                }
            });
            // Started together with the keyword listener so the subject already has a subscriber.
            // A PublishSubject drops values sent while nothing is subscribed.
            startSearchPipeline();
        }
    }


    private void startSearchPipeline() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "206790cdb99dcb1217442870f05f9e79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "206790cdb99dcb1217442870f05f9e79", new Class[0], Void.TYPE);
        } else {
            // Order matters here. debounce waits 300 ms without a new keyword, so typing a, ab,
            // abc within 300 ms sends only abc. switchMap unsubscribes the previous query when a
            // newer keyword arrives. The uuid filter drops results that a later loadPage or mode
            // switch has superseded. The last two filters drop results that arrive after the
            // keyword was cleared or search was left.
            subscriptions.add(searchSubject.
                    debounce(300, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    filter(this::acceptKeyword).
                    switchMap(keyword -> querySearchGoods(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).
                    filter(this::isCurrentSearchQuery).
                    filter(this::hasKeyword).
                    filter(this::acceptSearchResult).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(this::onSearchResult, this::onSearchError));
        }
    }

    /**
     * 搜索模式下才处理关键字
     */
    public final Boolean acceptKeyword(String keyword) {
        // Checked after the debounce, so a keyword typed just before leaving search mode is
        // discarded.
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, "55b802b7b6bf02f4841b26dc3da346e3", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, "55b802b7b6bf02f4841b26dc3da346e3", new Class[]{String.class}, Boolean.class);
        }
        return displayState.isFilteredMode();
    }

    /**
     * 按关键字查询第一页商品
     */
    public final rx.Observable<QueryGoodListResult> querySearchGoods(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, "6fdd1515cfce0d6d33661de7239cf92c", 4611686018427387904L, new Class[]{String.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, "6fdd1515cfce0d6d33661de7239cf92c", new Class[]{String.class}, rx.Observable.class);
        }
        // Always asks for the first page: offset and cursor 0, page size 20. The category ids come
        // from buildCategoryIds, which returns null while in filtered mode. newQueryUuid makes
        // this search the only one isCurrentSearchQuery accepts until another query starts.
        return GoodsManager.getInstance().searchGoods(buildCategoryIds(), keyword, 0L, 0L, 20, newQueryUuid());
    }

    public final Boolean isCurrentSearchQuery(QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "2c51bc5cf4e59dc87212e9611253428b", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "2c51bc5cf4e59dc87212e9611253428b", new Class[]{QueryGoodListResult.class}, Boolean.class);
        }
        // Compares the token returned with the result against the latest queryUuid. A loadPage or
        // mode switch started after this search replaces the token, so this result is then
        // dropped.
        return TextUtils.equals(result.getUuidQuery(), queryUuid);
    }

    public final Boolean hasKeyword(QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "efe6a54341a560f2538a37c267371a68", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "efe6a54341a560f2538a37c267371a68", new Class[]{QueryGoodListResult.class}, Boolean.class);
        }
        // Drops a result whose keyword was cleared while the request ran, so a stale search cannot
        // refill the list that clearSearch emptied.
        return !TextUtils.isEmpty(searchKeyword.get());
    }

    public final Boolean acceptSearchResult(QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "e8fa1b266af78b55961b33da95e9c303", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "e8fa1b266af78b55961b33da95e9c303", new Class[]{QueryGoodListResult.class}, Boolean.class);
        }
        // Rechecks the mode after the response arrives, since the user may have left search while
        // the request ran.
        return displayState.isFilteredMode();
    }

    /**
     * 搜索成功，替换当前商品列表
     */
    public final void onSearchResult(QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "a276f6ca16dc23761e224b5c53970106", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "a276f6ca16dc23761e224b5c53970106", new Class[]{QueryGoodListResult.class}, Void.TYPE);
            return;
        }
        // Cleared explicitly because appendGoods only clears when cursor is 0. appendGoods then
        // starts the stock fetch and updates loading, totalCount, empty and allChecked.
        goodsList.clear();
        appendGoods(result);
    }

    /**
     * 搜索失败，出错后重新建立搜索订阅
     */
    public final void onSearchError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "470e8bc617247cfc88087dac15dc6195", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "470e8bc617247cfc88087dac15dc6195", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        LogUtils.logError(TAG, "商品管理界面-查询商品失败 onError", throwable);
        // loading drops to false at once and returns to true 500 ms later through
        // restoreSearchLoadMore.
        loading.setValue(false);
        AppUtils.postToUiThreadDelayed(this::restoreSearchLoadMore, 500L);
        UiUtils.showFormattedToast(R.string.business_goods_load_goods_failure, new Object[0]);
        // The error has ended the chain built in startSearchPipeline, so a new chain is subscribed
        // here. Without it, later keywords would reach no subscriber.
        startSearchPipeline();
    }

    public final void restoreSearchLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0b216ecb9050283cc5076b81c85f13d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0b216ecb9050283cc5076b81c85f13d6", new Class[0], Void.TYPE);
            return;
        }
        // Sets loading true whether or not more pages exist; it is reached only through the delay
        // posted in onSearchError.
        loading.setValue(true);
    }

    private String newQueryUuid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c33f75766fdcb810da1b4117a4c996bf", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c33f75766fdcb810da1b4117a4c996bf", new Class[0], String.class);
        }
        // A random UUID for each call. It is passed to searchGoods, and each result's
        // getUuidQuery() is compared against it to recognise the newest request.
        queryUuid = UUID.randomUUID().toString();
        return queryUuid;
    }

    private void observeCursor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d975b9e84ca4086316974e47914218b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d975b9e84ca4086316974e47914218b", new Class[0], Void.TYPE);
        } else {
            // observeForever is not tied to a lifecycle, so onCleared removes this observer.
            // LiveData also delivers the current value on registration, which is why init sets
            // cursor to 0 first: that value loads nothing.
            cursor.observeForever(cursorObserver);
        }
    }

    /**
     * Only prepares the name cache that setCategories fills; data loading starts in init().
     */
    public GoodsHomeViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62dc166f55778822bef5dd7a71514b4f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62dc166f55778822bef5dd7a71514b4f", new Class[0], Void.TYPE);
        } else {
            categoryNames = new LongSparseArray<>();
        }
    }

    public final void onCursorChanged(Long value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "2b7ba1bf690446f65ff136aa8610428a", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "2b7ba1bf690446f65ff136aa8610428a", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        // Cursor 0 marks a first page, which init, refreshGoods and the reload paths request
        // themselves. Any other value loads a page at that cursor.
        if (value.longValue() != 0L) {
            loadPage();
        }
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c64223d00c3d5ce1c96182a20f82f12d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c64223d00c3d5ce1c96182a20f82f12d", new Class[0], Void.TYPE);
            return;
        }
        // These values must be set before observeCursor and loadPage. loadPage unboxes offset and
        // cursor, and the cursor observer receives the current value as soon as it registers.
        // LiveData.setValue must run on the main thread, so init must be called there.
        loading.setValue(false);
        offset.setValue(0L);
        cursor.setValue(0L);
        observeSearch();
        observeSelection();
        observeCursor();
        observeMode();

        // Categories load in parallel with the first page. Until they arrive, selectedCategory is
        // null and the first page is queried with an empty category list, meaning no filter.
        subscriptions.add(GoodsCategoryManager.getInstance().fetchCategories().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::onCategoriesLoaded, Throwable::printStackTrace)
        );
        loadPage();
    }

    /**
     * 查询分类成功
     *
     * @param parentCategories parentCategories
     */
    public final void onCategoriesLoaded(List parentCategories) {
        if (PatchProxy.isSupport(new Object[]{parentCategories}, this, patchRedirect, false, "2c6aa370317754b0008ad06087735013", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentCategories}, this, patchRedirect, false, "2c6aa370317754b0008ad06087735013", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Selects the all-categories entry without reloading, since init has already requested the
        // first page.
        this.setCategories(parentCategories, true, false);
    }


    private void observeMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8a308726b602424e9bce2151b2bbc623", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8a308726b602424e9bce2151b2bbc623", new Class[0], Void.TYPE);
        } else {
            mode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "a4c191564d93fb00439562e525dcaac7", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, patchRedirect, false, "a4c191564d93fb00439562e525dcaac7", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // 通知界面展示模式已变化
                    displayState.notifyChange();
                    // Entering mode 2 or 5 selects the first entry, which after setCategories is
                    // the synthetic all-categories item. Before categories load, the selection is
                    // left untouched.
                    if (displayState.isFilteredMode() && categories.size() > 0) {
                        selectedCategory.set(categories.get(0));
                    }
                }
            });
        }
    }

    /**
     * 获取分类列表成功
     *
     * @param parents      parent
     * @param selectFirst  selectFirst
     * @param reloadGoods: reloadGoods
     */
    public void setCategories(List<GoodsCategory> parents, boolean selectFirst, boolean reloadGoods) {
        // 查询分类成功后，需要将全部分类插入到其中
        if (PatchProxy.isSupport(new Object[]{parents, new Byte(selectFirst ? (byte) 1 : (byte) 0), new Byte(reloadGoods ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "092bfd53d80ac3e9dd26206da43fe29b", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parents, new Byte(selectFirst ? (byte) 1 : (byte) 0), new Byte(reloadGoods ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "092bfd53d80ac3e9dd26206da43fe29b", new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The category list is rebuilt, but categoryNames only gains or overwrites entries. Names
        // of categories absent from a later list therefore stay cached.
        this.categories.clear();
        if (ListUtils.isNotEmpty(parents)) {
            // Only parents and their direct children are named; deeper levels are not walked here.
            for (int i = 0; i < parents.size(); i++) {
                this.categoryNames.put(parents.get(i).getId(), parents.get(i).getName());
                if (CollectionUtils.isNoneEmpty(parents.get(i).getChildren())) {
                    for (final GoodsCategory goodsCategory : parents.get(i).getChildren()) {
                        this.categoryNames.put(goodsCategory.getId(), goodsCategory.getName());
                    }
                }
            }
        }

        // id为-2表示全部分类
        final GoodsCategory allCategory = new GoodsCategory();
        // The synthetic entry has id -2 and parent 0. buildCategoryIds and isAllCategorySelected
        // recognise it by that id.
        allCategory.setId(-2L);
        allCategory.setParentId(0L);
        allCategory.setName("全部分类");
        allCategory.fixDetachedFromDao();

        // With selectFirst false, selectedCategory keeps the previously selected object, even
        // though categories now holds the newly passed instances.
        if (selectFirst) {
            this.selectedCategory.set(allCategory);
        }
        this.categories.add(allCategory);
        this.categories.addAll(parents);
        // reloadGoods clears the keyword and paging before loading, so it is optional for callers
        // that load on their own.
        if (reloadGoods) {
            reloadGoods();
        }
    }

    public void clearSelection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc6f9531e70b299174b115bf7887bc3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc6f9531e70b299174b115bf7887bc3a", new Class[0], Void.TYPE);
        } else {
            // Clearing the map fires the map callback, which recomputes allChecked.
            selectedGoods.clear();
        }
    }

    /**
     * 刷新商品列表
     */
    public void reloadGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f7e2942d684bcbf4eee99d41758719e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f7e2942d684bcbf4eee99d41758719e", new Class[0], Void.TYPE);
        } else {
            // Search state is reset first so the page query runs with a null keyword and with
            // offset and cursor at 0.
            clearSearch();
            loadPage();
        }
    }

    /**
     * 重新加载库存进价数据
     */
    public void reloadStockFields() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "96f861ff5341b0a146e921b950505c42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "96f861ff5341b0a146e921b950505c42", new Class[0], Void.TYPE);
        } else {
            try {
                final int total = goodsList.size();
                // 按照200的粒度进行查询
                final int FIELD_QUERY_SIZE = 200;
                int start = 0;
                int end = Math.min(FIELD_QUERY_SIZE, total);
                // Walks goodsList in slices of 200. Example: 450 goods give requests for indexes
                // 0-199, 200-399 and 400-449, after which start equals total and the loop ends.
                // With no goods the loop does not run.
                while (start < total && start < end) {
                    // Each slice is copied into its own list, so later changes to goodsList do not
                    // alter what fetchStockFields iterates. The Goods objects are shared, so
                    // fetched values appear in the displayed list.
                    final List<Goods> subList = new CopyOnWriteArrayList<>(goodsList.subList(start, end));
                    fetchStockFields(subList);
                    start = end;
                    end = Math.min(end + FIELD_QUERY_SIZE, total);
                }
            } catch (Exception e) {
                // An exception stops the remaining slices and is only printed; requests already
                // sent still complete.
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新商品列表
     */
    public void refreshGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66b8d293003aab9c3c86decbd4bf7b89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66b8d293003aab9c3c86decbd4bf7b89", new Class[0], Void.TYPE);
        } else {
            // Unlike reloadGoods this keeps the keyword, so in search mode the first page is
            // requested again for the same text.
            resetPaging();
            loadPage();
        }
    }

    private void clearSearch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4376ad7fb0d04078f45b1f05f566674c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4376ad7fb0d04078f45b1f05f566674c", new Class[0], Void.TYPE);
        } else {
            // In filtered mode this change reaches the keyword listener, which calls clearSearch
            // again. The second set(null) changes nothing and so stops the recursion.
            searchKeyword.set(null);
            totalCount.set(0);
            resetPaging();
        }
    }

    private void resetPaging() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e6d20954248aee6e5142046f5204731", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e6d20954248aee6e5142046f5204731", new Class[0], Void.TYPE);
        } else {
            // Does not load anything; callers pair it with loadPage when they want data. Setting
            // cursor to 0 also reaches the cursor observer, which ignores 0.
            offset.setValue(0L);
            cursor.setValue(0L);
            goodsList.clear();
            loading.setValue(false);
        }
    }

    /**
     * 重新读取单个商品及其库存信息，并替换列表中的数据
     *
     * @param goods goods
     */
    public void reloadGoodsItem(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "11e64e4c8e1ea7d6d0d5b951590d1f2d", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "11e64e4c8e1ea7d6d0d5b951590d1f2d", new Class[]{Goods.class}, Void.TYPE);
        } else {
            // queryGoods and fetchStockInfo run on the io scheduler because they sit upstream of
            // subscribeOn; only replaceGoods runs on the main thread. A goods no longer found by
            // id is dropped by isNotNull, and the list is left unchanged.
            subscriptions.add(rx.Observable.just(goods.getId()).
                    map(GoodsHomeViewModel::queryGoods).
                    filter(GoodsHomeViewModel::isNotNull).
                    doOnNext(this::fetchStockInfo).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(this::replaceGoods, Throwable::printStackTrace));
        }
    }

    public static final Goods queryGoods(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, patchRedirect, true, "83dd35c61ff28c54c5e292af1c5041fe", 4611686018427387904L, new Class[]{Long.class}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(new Object[]{id}, null, patchRedirect, true, "83dd35c61ff28c54c5e292af1c5041fe", new Class[]{Long.class}, Goods.class);
        }
        // Returns whatever GoodsManager holds for the id, possibly null, which isNotNull then
        // filters out.
        return GoodsManager.getInstance().getGoodsById(id);
    }

    public static final Boolean isNotNull(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "80d76c27f652885167220db0b0519700", 4611686018427387904L, new Class[]{Goods.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "80d76c27f652885167220db0b0519700", new Class[]{Goods.class}, Boolean.class);
        }
        return goods != null;
    }

    /**
     * 用新的商品数据替换列表中id相同的商品
     */
    public final void replaceGoods(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "5e785f49c5a4fdf44788c9bc2759a2b6", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "5e785f49c5a4fdf44788c9bc2759a2b6", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        // Linear scan that replaces only the first goods with the same id. If the id is not in the
        // current list, the new object is not stored anywhere.
        long id = goods.getId();
        for (int i = 0; i < goodsList.size(); i++) {
            if (id == goodsList.get(i).getId().longValue()) {
                goodsList.set(i, goods);
                break;
            }
        }
    }

    /**
     * 修改多选状态
     */
    public void toggleMultiSelect() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5d36c6d38cfeb6c739b28636e5492663", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5d36c6d38cfeb6c739b28636e5492663", new Class[0], Void.TYPE);
        } else {
            // Reads multiSelect as it stands when called: on gives mode 4, off gives mode 1.
            // Setting mode fires the observeMode callback, which refreshes DisplayState.
            if (multiSelect.get()) {
                mode.set(4);
            } else {
                this.mode.set(1);
                // 多选状态关闭时，清空所有的选中商品信息
                this.selectedGoods.clear();
                // Set explicitly because the map callback's updateAllChecked leaves the flag alone
                // unless in category or level mode.
                this.allChecked.set(false);
            }
            // In both branches the list restarts from the first page with no keyword.
            this.reloadGoods();
        }
    }

    /**
     * 进入搜索模式
     */
    public void switchToSearch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "edf3255faabc7328a213d74f32712409", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "edf3255faabc7328a213d74f32712409", new Class[0], Void.TYPE);
        } else {
            // A new token comes first, so a page or search still in flight is dropped when it
            // returns.
            newQueryUuid();
            // Mode is set before clearSearch so the keyword listener already sees filtered mode.
            // The list stays empty until a keyword is typed.
            if (multiSelect.get()) {
                this.mode.set(5);
            } else {
                this.mode.set(2);
            }
            this.clearSearch();
        }
    }

    /**
     * 退出搜索等模式，回到常规模式（多选打开时回到多选模式）
     */
    public void resetMode() {
        // Same token reset as switchToSearch. Without a following loadPage the list is left empty;
        // resetAndReload adds that call.
        newQueryUuid();
        this.mode.set(multiSelect.get() ? 4 : 1);
        this.clearSearch();
    }

    /**
     * 退出搜索等模式并重新加载第一页商品
     */
    public void resetAndReload() {
        resetMode();
        loadPage();
    }

    /**
     * 编辑保存后，用新的商品对象替换已选商品和列表中id相同的商品
     */
    public void toggleGoodsSelection(Goods goods) {
        // Only ids that are already selected get the new object; an unselected goods is not added.
        // The put fires the map callback.
        if (selectedGoods.containsKey(goods.getId())) {
            selectedGoods.put(goods.getId(), goods);
        }
        replaceGoods(goods);
    }

    /**
     * 当前是否未选分类或选中了全部分类
     */
    public boolean isAllCategorySelected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8494908a5fe70cafd373edef898d6cc0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8494908a5fe70cafd373edef898d6cc0", new Class[0], Boolean.TYPE);
        } else {
            // A null selection, before categories load, counts as all categories. This matches
            // buildCategoryIds, which then applies no filter.
            GoodsCategory category = selectedCategory.get();
            return category == null || category.getId() == -2L;
        }
    }

    /**
     * 获取规格商品成功
     *
     * @param standardProduct standardProduct
     */
    public final void onStandardProductLoaded(GoodsStandardProduct standardProduct) {
        if (PatchProxy.isSupport(new Object[]{standardProduct}, this, patchRedirect, false, "8a8c7e213d311804d5460f527b76d20b", 4611686018427387904L, new Class[]{GoodsStandardProduct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{standardProduct}, this, patchRedirect, false, "8a8c7e213d311804d5460f527b76d20b", new Class[]{GoodsStandardProduct.class}, Void.TYPE);
        } else {
            // Runs inside doOnNext of queryStandardProduct on the io scheduler, so the synchronous
            // request in fetchStockInfo stays off the main thread. The goods is filled in place
            // before the consumer sees the product.
            final Goods goods = standardProduct.getGoods();
            fetchStockInfo(goods);
        }
    }

    @Override
    public void onCleared() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce67145add4204c7968a4f1f21f7a7df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce67145add4204c7968a4f1f21f7a7df", new Class[0], Void.TYPE);
        } else {
            // clear() unsubscribes everything added so far. The cursor observer is removed
            // because, as a forever observer, it would otherwise keep receiving updates after the
            // ViewModel is cleared.
            subscriptions.clear();
            cursor.removeObserver(cursorObserver);
        }
    }

    /**
     * 查询商品列表失败
     *
     * @param throwable throwable
     */
    public final void onLoadError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "d787cdf4fe76bfd93015b6df3fcff93c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "d787cdf4fe76bfd93015b6df3fcff93c", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            LogUtils.logError(TAG, "商品管理界面-查询商品失败 onError", throwable);
            // loading is forced false at once, then restoreLoadMore sets it true after 500 ms.
            loading.setValue(false);
            AppUtils.postToUiThreadDelayed(this::restoreLoadMore, 500L);
            UiUtils.showFormattedToast(R.string.business_goods_load_goods_failure, new Object[0]);
        }
    }

    /**
     * 加载失败后恢复可继续加载的状态
     */
    public final void restoreLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c34055aefaf72e856bfe65b32bc6748c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c34055aefaf72e856bfe65b32bc6748c", new Class[0], Void.TYPE);
        } else {
            loading.setValue(true);
        }
    }

    /**
     * 查询规格商品，并获取其库存和进价信息
     */
    public void queryStandardProduct(String barcode, final Action1<GoodsStandardProduct> consumer) {
        if (PatchProxy.isSupport(new Object[]{barcode, consumer}, this, patchRedirect, false, "03ce41dd073c6077e4dc16169bf80d72", 4611686018427387904L, new Class[]{String.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcode, consumer}, this, patchRedirect, false, "03ce41dd073c6077e4dc16169bf80d72", new Class[]{String.class, Action1.class}, Void.TYPE);
        } else {
            // loadStandardProduct runs on io, onStandardProductLoaded fills stock and cost price
            // there, and consumer receives the filled product on the main thread. Errors are only
            // printed, and consumer is not called.
            subscriptions.add(
                    GoodsManager.getInstance().loadStandardProduct(barcode)
                            .doOnNext(this::onStandardProductLoaded)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(consumer, Throwable::printStackTrace)
            );
        }
    }

    /**
     * 获取商品的库存和进价信息
     */
    void fetchStockInfo(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "a67f8cb9822c7fdc0953e4daf04759ef", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "a67f8cb9822c7fdc0953e4daf04759ef", new Class[]{Goods.class}, Void.TYPE);
        } else {
            // Null input is ignored.
            if (goods == null) {
                return;
            }
            try {

                final String queryFields = "costPrice,stock";
                final String url = HostConfig.getAdminHost() + "api/v4/goods/custom-pull";
                // execute() runs the request synchronously on the calling thread, and only the
                // body is read. Both callers in this class reach this method from the io
                // scheduler.
                List<GoodsFields> temps = GoodsApiClient.getInstance()
                        .getGoodsApi()
                        .queryGoodsFieldsById(url, String.valueOf(goods.getId()), queryFields)
                        .execute()
                        .body();
                // 库存状态：1 正常，2 获取失败；进价与库存取不到时写入 -999999
                if (ListUtils.isEmpty(temps)) {
                    goods.setStockStatus(2);
                    goods.setCostPrice(-999999L);
                    goods.setStock(-999999.999);
                } else {
                    // Only the first entry is used. Stock that cannot be parsed becomes the
                    // sentinel and yields status 2, while a cost price that cannot be parsed alone
                    // leaves status 1.
                    final GoodsFields temp = temps.get(0);
                    double stock = NumberUtils.parseDoubleOrDefault(temp.getStock(), -999999.999);
                    goods.setStock(stock);
                    goods.setCostPrice(NumberUtils.parseLongOrDefault(temp.getCostPrice(), -999999L));
                    goods.setStockStatus(NumberUtils.isEqualDouble(stock, -999999.999) ? 2 : 1);
                }
            } catch (Exception e) {
                // On an exception only the status is set to 2; stock and cost price keep the
                // values they had.
                goods.setStockStatus(2);
                Logger.logVerbose("获取库存信息失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询了商品列表成功
     *
     * @param result result
     */
    void appendGoods(QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "b0f9088920ad4528cbfa3b80b36907e4", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "b0f9088920ad4528cbfa3b80b36907e4", new Class[]{QueryGoodListResult.class}, Void.TYPE);
        } else {
            // A cursor of 0 means a first page, so an existing list is replaced rather than
            // extended. Example: a refresh with 40 goods shown clears them before adding the new
            // 20.
            if (cursor.getValue() == 0L && goodsList.size() > 0) {
                goodsList.clear();
            }
            final List<Goods> temps = result.getGoodsList();
            // 拷贝一份用于异步查询库存进价
            final List<Goods> newList = new CopyOnWriteArrayList<>(temps);
            // The stock request starts before the goods are added to goodsList. Because the Goods
            // objects are shared, values it writes later show in the list once stockLoading flips.
            fetchStockFields(newList);
            goodsList.addAll(temps);
            // A full page is taken as a sign of more: 20 goods set true, while 7 or 0 set false.
            loading.setValue(!ListUtils.isEmpty(temps) && (temps.size() == 20));
            totalCount.set(result.getCount());
            if (ListUtils.isEmpty(goodsList)) {
                empty.set(true);
            } else {
                empty.set(false);
            }
            // Rechecked because newly added, unselected goods may end an all-checked state.
            updateAllChecked();
        }
    }

    /**
     * 获取库存和成本价信息
     *
     * @param targets targets
     */
    private void fetchStockFields(final List<Goods> targets) {
        if (PatchProxy.isSupport(new Object[]{targets}, this, patchRedirect, false, "42d5f094570c5c60df63f4a5a2a69fac", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targets}, this, patchRedirect, false, "42d5f094570c5c60df63f4a5a2a69fac", new Class[]{List.class}, Void.TYPE);
        } else {
            // Returning here means the builder below is never empty, so deleteCharAt always has a
            // trailing comma to remove.
            if (ListUtils.isEmpty(targets)) {
                return;
            }
            //拼装需要查询详情的商品id列表参数
            StringBuilder goodsIdBuilder = new StringBuilder();
            for (Goods goods : targets) {
                goodsIdBuilder.append(goods.getId()).append(",");
            }
            // Drops the trailing comma: ids 11 and 12 become 11,12.
            goodsIdBuilder.deleteCharAt(goodsIdBuilder.length() - 1);
            final String queryFields = "costPrice,stock";
            final String url = HostConfig.getAdminHost() + "api/v4/goods/custom-pull";
            // No scheduler is applied here, so these callbacks run on the thread the API
            // observable emits on.
            GoodsApiClient.getInstance().getGoodsApi()
                    .queryGoodsFieldsByIds(url, goodsIdBuilder.toString(), queryFields)
                    .subscribe(new BaseSubscriber<List<GoodsFields>>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(final List<GoodsFields> fields) {
                            updateStockFields(fields);
                        }

                        public void updateStockFields(final List<GoodsFields> fields) {
                            if (PatchProxy.isSupport(new Object[]{fields}, this, patchRedirect, false, "aa65efaa0af14c136ce8498b37ef9498", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{fields}, this, patchRedirect, false, "aa65efaa0af14c136ce8498b37ef9498", new Class[]{List.class}, Void.TYPE);
                            } else {
                                // A null or empty reply still calls finishStockUpdate, so each
                                // target ends with a non-zero status.
                                if (fields == null || fields.size() <= 0) {
                                    // 错误信息不弹出
                                    Logger.logError("获取库存、进价信息失败：库存进价列表为空");
                                    finishStockUpdate();
                                } else {
                                    for (Goods goods : targets) {
                                        for (GoodsFields field : fields) {
                                            // Goods and fields are matched by comparing the goods
                                            // id, as text, with skuId; the inner loop stops at the
                                            // first match. Goods with no matching field keep
                                            // status 0 until finishStockUpdate marks them 2.
                                            if (!TextUtils.equals(String.valueOf(goods.getId()), field.getSkuId())) {
                                                continue;
                                            }
                                            // Stock that cannot be parsed gives the sentinel and
                                            // status 2; any other value gives status 1. Cost price
                                            // falls back to its own sentinel independently of
                                            // stock.
                                            double stock = NumberUtils.parseDoubleOrDefault(field.getStock(), -999999.999);
                                            goods.setStock(stock);
                                            if (NumberUtils.isEqualDouble(stock, -999999.999)) {
                                                goods.setStockStatus(2);
                                            } else {
                                                goods.setStockStatus(1);
                                            }
                                            goods.setCostPrice(NumberUtils.parseLongOrDefault(field.getCostPrice(), -999999L));
                                            break;
                                        }
                                    }

                                    finishStockUpdate();
                                }
                            }
                        }

                        @Override
                        public void onHttpException(final Throwable error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "2319fa091118c2829dbc8a442cc46b13", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "2319fa091118c2829dbc8a442cc46b13", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            // Both error paths end like the success path, so stockLoading flips
                            // once per request whatever the outcome.
                            Logger.logError("获取进价信息失败：", error);
                            finishStockUpdate();
                        }

                        @Override
                        public void onBusinessError(final Throwable error, final int code, final String message) {
                            if (PatchProxy.isSupport(new Object[]{error, new Integer(code), message}, this, patchRedirect, false, "3cc39e1f853ef68bc498097b73656009", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error, new Integer(code), message}, this, patchRedirect, false, "3cc39e1f853ef68bc498097b73656009", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            Logger.logError("获取进价信息失败：" + message, error);
                            finishStockUpdate();
                        }

                        private void finishStockUpdate() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2407b1944dd0158cc25e7882963caca5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2407b1944dd0158cc25e7882963caca5", new Class[0], Void.TYPE);
                                return;
                            }
                            // 未取到库存的商品标记为获取失败
                            for (Goods goods : targets) {
                                // Status 0 means none of the branches above set a status for this
                                // goods.
                                if (goods.getStockStatus() == 0) {
                                    goods.setStockStatus(2);
                                }
                            }
                            // Flipped rather than set, so each finished request produces a change
                            // notification even when an earlier request already left the flag
                            // true.
                            stockLoading.set(!stockLoading.get());
                        }
                    });

        }
    }

    /**
     * 查询当前显示的商品列表
     */
    private void loadPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3a763cc081a9714631b49d915f1efae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3a763cc081a9714631b49d915f1efae", new Class[0], Void.TYPE);
        } else {
            // Each page query reads keyword, offset and cursor at call time and takes a new token.
            // isCurrentQuery drops the result if any other query started meanwhile. The page size
            // of 20 matches the full-page test in appendGoods.
            subscriptions.add(GoodsManager.getInstance().searchGoods(buildCategoryIds(), searchKeyword.get(), offset.getValue().longValue(),
                    cursor.getValue().longValue(), 20, newQueryUuid())
                    .filter(this::isCurrentQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::appendGoods, this::onLoadError)
            );
        }
    }

    /**
     * 获取当前当前展示模式下分类id列表
     */
    private List<Long> buildCategoryIds() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "703351b552e095ce3364832267334842", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "703351b552e095ce3364832267334842", new Class[0], List.class);
        }
        // In modes 2 and 5 the query spans all categories, signalled by null rather than by an
        // empty list.
        if (displayState.isFilteredMode()) {
            return null;
        } else {
            final List<Long> filterIds = new ArrayList<>();
            final GoodsCategory gc = this.selectedCategory.get();
            // 选中全部分类（id为-2）时不按分类过滤
            if ((gc != null) && (gc.getId() != -2L)) {
                // Only the selected category and its direct children are sent: selecting id 7 with
                // children 8 and 9 gives 7, 8, 9. A child's own children are not added.
                filterIds.add(gc.getId());
                final List<GoodsCategory> children = gc.getChildren();
                if (!ListUtils.isEmpty(children)) {
                    for (GoodsCategory cate : children) {
                        filterIds.add(cate.getId());
                    }
                }
            }
            // An empty list, from no selection or from the all-categories entry, means no category
            // filter.
            return filterIds;
        }
    }

    /**
     * 只处理最近一次查询的结果
     */
    public final Boolean isCurrentQuery(final QueryGoodListResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "0fcd6eec7717e189520ad97e8261a3e8", 4611686018427387904L, new Class[]{QueryGoodListResult.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "0fcd6eec7717e189520ad97e8261a3e8", new Class[]{QueryGoodListResult.class}, Boolean.class);
        }
        // Used by loadPage. A search or mode switch started later replaces queryUuid and discards
        // this page's result.
        return TextUtils.equals(result.getUuidQuery(), queryUuid);
    }

    /**
     * A computed view of mode, level and multiSelect for the layout; it stores nothing itself.
     * observeMode calls notifyChange on each mode change so every getter is read again. Changes to
     * level or multiSelect alone do not call notifyChange here.
     */
    public final class DisplayState extends BaseObservable {
        public static ChangeQuickRedirect patchRedirect;

        public DisplayState() {
            if (PatchProxy.isSupport(new Object[]{GoodsHomeViewModel.this}, this, patchRedirect, false, "57ddb7d3f99f08fe64fe962458656c5f", 6917529027641081856L, new Class[]{GoodsHomeViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsHomeViewModel.this}, this, patchRedirect, false, "57ddb7d3f99f08fe64fe962458656c5f", new Class[]{GoodsHomeViewModel.class}, Void.TYPE);
            }
        }

        @Bindable
        public boolean isAllMode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cc1c3715df478a9ebd4243a517dca046", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cc1c3715df478a9ebd4243a517dca046", new Class[0], boolean.class);
            } else {
                // True only for mode 1; multi-select browsing (4) does not count as all mode.
                return mode.get() == 1;
            }
        }

        @Bindable
        public boolean isAllModeVisible() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51d0358f38812d482af3dcb4fcaa1f90", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51d0358f38812d482af3dcb4fcaa1f90", new Class[0], boolean.class);
            }
            // Returns the same value as isAllMode.
            return isAllMode();
        }

        @Bindable
        public boolean isCategoryMode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c4e6a5f721ea964324b0810c5349b994", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c4e6a5f721ea964324b0810c5349b994", new Class[0], boolean.class);
            } else {
                // True for mode 3 only.
                return mode.get() == 3;
            }
        }

        @Bindable
        public boolean isSearchOnlyMode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "174c3b1df1ecbdfe9491cc0d62e3fca1", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "174c3b1df1ecbdfe9491cc0d62e3fca1", new Class[0], boolean.class);
            } else {
                // Mode 2 only. Search while multi-select is on (5) returns false here but true in
                // isFilteredMode.
                return mode.get() == 2;
            }
        }

        @Bindable
        public boolean isFilteredMode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51480d0f77e49c76924a043d8a040589", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51480d0f77e49c76924a043d8a040589", new Class[0], boolean.class);
            } else {
                // Both search modes. This test decides whether keywords start searches, whether
                // category ids are null, and whether the first category is selected on a mode
                // change.
                return mode.get() == 2 || mode.get() == 5;
            }
        }

        @Bindable
        public boolean isCategoryOrLevelMode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66a59a9d4fcacc2eafeffe3defd06e23", 4611686018427387904L, new Class[0], boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66a59a9d4fcacc2eafeffe3defd06e23", new Class[0], boolean.class);
            } else {
                // True in mode 3, or at any level above 1 whatever the mode. updateAllChecked only
                // acts while this holds.
                return mode.get() == 3 || level.get() > 1;
            }
        }

        /**
         * Modes 3 (batch), 4 (multi-select) and 5 (search with multi-select): a tap selects goods.
         */
        public boolean isEditMode() {
            // Relies on the numeric order of the modes: 3, 4 and 5 pass, while 1 and 2 do not.
            return mode.get() >= 3;
        }

        /**
         * Mode 5: one goods picked from a search is added and the search is left.
         */
        public boolean isSingleSelect() {
            // The same value that makes isFilteredMode true without multi-select being off.
            return mode.get() == 5;
        }

        /**
         * The toolbar guide belongs to the goods-manage screen, not to the goods-choose screen.
         */
        public boolean isGuideEnabled() {
            // Reads multiSelect directly and does not depend on mode.
            return !multiSelect.get();
        }
    }
}
