/*
 * Base view model for a paged goods picker card: it loads goods page by page for the selected
 * category, keeps the loaded items in goodsItems, and keeps each item's count in step with the
 * current cart. Subclasses supply initData, bindGoodsItem, getCartGoods and fillGoods. The
 * constructor calls initData and then sets up a query LiveData holding the paging state, observed
 * forever by queryObserver. A query with a nonzero endTime makes onQueryChanged call loadGoods,
 * which works on the io scheduler and hands each page back on the main thread to mergeGoods.
 * onCleared must run to cancel subscriptions and detach the observer.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractChooseGoodsCardViewModel extends ViewModel {
    
    public MutableLiveData<List<GoodsCategoryItem>> goodsCategories;
    /**
     * loadGoods and searchGoods read this category as their filter; null, or a category with id
     * -2, means no category filter.
     */
    public ObservableField<GoodsCategoryItem> selectedCategory;
    
    /**
     * 商品总数量
     */
    public MutableLiveData<Integer> totalGoodsCount;
    
    public ObservableInt goodsCount;

    /**
     * 当前页码和卡片状态，由卡片页面读写
     */
    public ObservableInt currentPage;
    public ObservableBoolean cardStatus;
    
    /**
     * True while more goods are expected; mergeGoods sets it from the page size and
     * totalGoodsCount, and onLoadGoodsFailed resets it to false.
     */
    public MutableLiveData<Boolean> loading;
    public boolean goodsLoadEnabled;
    
    public MutableLiveData<List<GoodsItem>> goodsItems;
    /**
     * Holds every Rx subscription started here so onCleared can cancel pending loads and counts
     * together.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    protected String logTag;
    /**
     * Cart whose lines drive each item's count; it is replaced through setCart.
     */
    protected ObservableField<Cart> cart;
    /**
     * Paging state shared by loadGoods, mergeGoods and the query setters; the same PagingState
     * instance is mutated and set again, and initQuery gives it a value before any load reads it.
     */
    private MutableLiveData<PagingState> query;
    /**
     * Default page size of 24, copied into the query by initQuery and setPageSize.
     */
    public int pageSize;
    /**
     * Kept in a field because removeObserver in onCleared needs the same instance that was passed
     * to observeForever.
     */
    private Observer<PagingState> queryObserver;
    
    
    /**
     * 初始化相关数据
     */
    public abstract void initData();

    
    public interface Callback2 {
        void call();
    }
    
    /**
     * 填充新加载的商品
     *
     * @param selectedItem 新加载的商品
     * @param fromIndex    这些商品在列表中的起始位置
     */
    public abstract void fillGoods(List<GoodsItem> selectedItem, int fromIndex);
    
    /**
     * 获取购物车中的商品
     */
    public abstract List<AccountGoods> getCartGoods(Cart cart);
    
    /**
     * 把商品和商品列表中的item对应起来
     *
     * @param goodsItem 商品信息
     */
    public abstract void bindGoodsItem(GoodsItem goodsItem);
    
    public AbstractChooseGoodsCardViewModel() {
        goodsCategories = new MutableLiveData<>();
        selectedCategory = new ObservableField<>();
        totalGoodsCount = new MutableLiveData<>();
        goodsCount = new ObservableInt();
        currentPage = new ObservableInt();
        cardStatus = new ObservableBoolean();
        loading = new MutableLiveData<>();
        goodsItems = new MutableLiveData<>();
        subscriptions = new rx.subscriptions.CompositeSubscription();
        cart = new ObservableField<>();
        query = new MutableLiveData<>();
        pageSize = 24;
        queryObserver = new GoodsQueryObserver(this);
        
        loading.setValue(false);
        // query has no value yet while initData runs; initQuery gives it one afterwards.
        initData();
        initQuery();
    }
    
    /**
     * queryState中包含已加载的最后一个商品的创建时间和id，id不为0时加载下一页
     *
     * @param queryState    查询状态
     */
    public final void onQueryChanged(PagingState queryState) {
        // endTime 0 marks a query from the top, and such a query does not start a load here.
        if (queryState == null || queryState.endTime == 0) {
            return;
        }
        loadGoods();
    }
    
    /**
     * 根据selectedCategory和查询参数分页加载商品
     */
    public void loadGoods() {
        //分类查询，id为-2的分类不按分类过滤
        List<Long> categories = null;
        GoodsCategoryItem category = selectedCategory.get();
        if (category != null && category.getGoodsCategory() != null && category.getGoodsCategory().getId().longValue() != -2L) {
            categories = Collections.singletonList(category.getGoodsCategory().getId());
        }
        // A fresh query (endTime 0) places the page at index 0; otherwise the page goes after the
        // items already loaded, e.g. 24 loaded items give startIndex 24.
        int startIndex = query.getValue().endTime == 0 ? 0 : ListUtils.size(goodsItems.getValue());
        int limit = query.getValue().count;
        // Work runs on the io scheduler and results arrive on the main thread, where
        // LiveData.setValue must be called; the subscription is kept so onCleared can cancel it.
        subscriptions.add(GoodsManager.getInstance().loadGoodsPage(categories, null, query.getValue().startTime, query.getValue().endTime, limit, true)
                .flatMap(ListToObservableFunc2.INSTANCE)
                .map(new GoodsCardMapper(this))
                .toList()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new GoodsListConsumer(this, startIndex, limit), new ErrorConsumer(this))
        );
    }

    /**
     * 把商品对象转换为商品列表的item对象
     *
     * @param goods 商品对象
     * @return 商品列表的item对象
     */
    public final GoodsItem toGoodsItem(Goods goods) {
        GoodsItem goodsItem = new GoodsItem(goods);
        // The subclass binds the item first, and its count is then computed from the cart.
        bindGoodsItem(goodsItem);
        updateGoodsCount(goodsItem);
        return goodsItem;
    }
    
    /**
     * 处理加载的商品信息，通常通知给UI
     *
     * @param startIndex 加载的商品的起始下标
     * @param limit      分页的大小
     * @param goodsList  加载的商品
     */
    public final void onGoodsPageLoaded(int startIndex, int limit, List<GoodsItem> goodsList) {
        mergeGoods(goodsList, startIndex, limit);
    }
    
    public final void onLoadGoodsFailed(Throwable throwable) {
        LogUtils.logError(logTag, "卡片选择商品-查询商品失败", throwable);
        loading.setValue(false);
        // Posts RefreshChooseGoodsRunnable to the UI thread after 500 ms, then shows the failure
        // toast.
        AppUtils.postToUiThreadDelayed(new RefreshChooseGoodsRunnable(this), 500L);
        UiUtils.showFormattedToast(R.string.business_goods_load_goods_failure);
    }

    /**
     * 显示正在加载
     */
    public final void showLoading() {
        loading.setValue(true);
    }
    
    /**
     * 根据购物车重新计算对应的商品数量
     *
     * @param goodsItem 要计算的商品
     */
    public void updateGoodsCount(GoodsItem goodsItem) {
        // Items reporting isEmpty keep their current count.
        if (goodsItem.isEmpty()) {
            return;
        }

        Cart cart = this.cart.get();
        // No cart, or a cart with no goods lines, gives a count of 0.
        if (cart == null) {
            goodsItem.setCount(0);
            return;
        }

        List<AccountGoods> goodsList = getCartGoods(cart);
        if (ListUtils.isEmpty(goodsList)) {
            goodsItem.setCount(0);
            return;
        }

        // With no scheduler this runs synchronously on the caller's thread: the cart lines the
        // filter keeps are summed from zero in BigDecimal, e.g. lines of 1 and 2.5 give 3.5, and
        // the total is written to the item.
        rx.Observable.from(goodsList).filter(new GoodsItemMapper(goodsItem)).reduce(BigDecimal.ZERO, AmountReducer.INSTANCE).subscribe(new GoodsAmountConsumer(goodsItem), ErrorLogger.INSTANCE);
    }
    
    /**
     * 判断是否是同一个商品
     */
    public static final Boolean isSameGoods(GoodsItem goodsItem, AccountGoods e) {
        // Ids are compared as long values, so two distinct Long objects with the same value still
        // match.
        return e.getId().longValue() == goodsItem.getAccountGoods().getId().longValue();
    }

    /**
     * 加和具体数量，用于计数的
     */
    public static final BigDecimal addGoodsCount(BigDecimal b, AccountGoods accountGoods) {
        // Summing in BigDecimal keeps the running total exact across many lines.
        return b.add(BigDecimal.valueOf(accountGoods.getCount()));
    }
    
    /**
     * 设置数量
     */
    public static final void setItemCount(GoodsItem goodsItem, BigDecimal b) {
        // The BigDecimal total is narrowed to double for the item.
        goodsItem.setCount(b.doubleValue());
    }
    


    private void mergeGoods(List<GoodsItem> goodsList, int startIndex, int limit) {
        
        //从头查询时清空已加载的商品
        List<GoodsItem> list = goodsItems.getValue();
        // A fresh query clears the list in place before the new first page is merged.
        if (query.getValue().endTime == 0 && !CollectionUtils.isAnyEmpty(list)) {
            list.clear();
        }
        // After clearing, or when nothing has been loaded, a new list is started.
        if (CollectionUtils.isAnyEmpty(list)) {
            list = new ArrayList<>(goodsList.size());
        }
        
        //已加载的部分覆盖了本页时丢弃本页，否则截断到起始位置
        int endIndex = ListUtils.size(list);
        // Trace with startIndex 24 and a page of 24: with 48 items already loaded the page is
        // covered and discarded; with 30 loaded the list is cut back to 24 and the page appended,
        // giving 48.
        if (endIndex >= startIndex + ListUtils.size(goodsList)) {
            goodsList.clear();
        } else if (endIndex > startIndex) {
            // subList is a view of the old list, so the later addAll writes into that backing
            // list.
            list = list.subList(0, startIndex);
        }
        // fillGoods receives the index where the page starts in the merged list.
        fillGoods(goodsList, ListUtils.size(list));
        list.addAll(goodsList);
        // More goods are expected when the page came back full, e.g. 24 of 24, or while fewer
        // items are loaded than totalGoodsCount.
        boolean loading = !ListUtils.isEmpty(goodsList) && goodsList.size() == limit;
        if (totalGoodsCount.getValue() != null && ListUtils.size(list) < totalGoodsCount.getValue()) {
            loading = true;
        }
        goodsItems.setValue(list);
        this.loading.setValue(loading);
    }

    /**
     * 设置购物车并重新计算商品数量
     */
    public void setCart(Cart cart) {
        this.cart.set(cart);
        // Every loaded item is recounted against the new cart.
        updateAllGoodsCount();
    }
    
    private void updateAllGoodsCount() {
        List<GoodsItem> goodsItems = this.goodsItems.getValue();
        if (CollectionUtils.isAnyEmpty(goodsItems)) {
            return;
        }
        for (GoodsItem goodsItem : goodsItems) {
            updateGoodsCount(goodsItem);
        }
    }
    
    private void initQuery() {
        PagingState pagingState = new PagingState();
        pagingState.count = pageSize;
        pagingState.startTime = 0;
        pagingState.endTime = 0;
        query.setValue(pagingState);
        // The value is set before observeForever, so queryObserver receives this starting state as
        // soon as it registers.
        query.observeForever(queryObserver);
    }
    
    public void setQueryParams(int count, long startTime, long endTime) {
        // The existing PagingState is mutated and set again, which notifies queryObserver even
        // though the object is the same.
        PagingState pagingState = query.getValue();
        if (pagingState == null) {
            pagingState = new PagingState();
        }
        pagingState.count = count;
        pagingState.startTime = startTime;
        pagingState.endTime = endTime;
        query.setValue(pagingState);
    }
    
    public void updateQueryPosition(int position) {
        int start = ListUtils.size(goodsItems.getValue());
        // count is how many items are still needed to reach position, e.g. 24 loaded and position
        // 48 gives 24; a position at or below the loaded size gives zero or less.
        int count = position - start;
        //列表为空时从头查询
        if (ListUtils.isEmpty(goodsItems.getValue())) {
            setQueryParams(count, 0, 0);
            return;
        }
        GoodsItem lastItem = goodsItems.getValue().get(start - 1);
        // Without a usable last item the query restarts from the top.
        if (lastItem == null || lastItem.getAccountGoods() == null) {
            setQueryParams(count, 0, 0);
            return;
        }
        // The last item's created time and id become startTime and endTime, so the next page
        // continues after that item.
        setQueryParams(count, lastItem.getAccountGoods().getCreatedTime(), lastItem.getAccountGoods().getId());
    }
    
    /**
     * 查询当前分类下的商品总数
     */
    public void searchGoods() {
        List<Long> categories = null;
        GoodsCategoryItem category = selectedCategory.get();
        if (category != null && category.getGoodsCategory() != null && category.getGoodsCategory().getId().longValue() != -2L) {
            categories = Collections.singletonList(category.getGoodsCategory().getId());
        }
        
        // Counts goods under the same category filter with an empty second argument; the result
        // goes to GoodsIdConsumer, and errors are only logged.
        subscriptions.add(GoodsManager.getInstance().countGoods(categories, "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new GoodsIdConsumer(this), ThrowableLogAction.INSTANCE));
    }
    
    public final void setTotalCount(Long totalCount) {
        // The Long total is narrowed with intValue.
        totalGoodsCount.setValue(totalCount.intValue());
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Only the stored count changes and setValue is not called, so nothing loads until the
        // next query change or loadGoods call.
        if (query.getValue() != null) {
            query.getValue().count = pageSize;
        }
    }
    
    @Override
    public void onCleared() {
        // Cancels pending loads and counts, detaches the forever observer that no lifecycle would
        // remove, and unregisters the goods-or-category-changed event key.
        subscriptions.clear();
        query.removeObserver(queryObserver);
        EventBus.unregisterAll((Object) "event_key_goods_or_category_changed");
    }
}
