/*
 * Backs a goods-picking card for stock work. It loads the flat category list and selects the first
 * category, and every later selection change resets paging and reloads and searches goods. A cart
 * LiveData is watched through CartObserver with observeForever. Goods-or-category change events,
 * sampled to at most one per five seconds, reload categories only while that cart is absent or has
 * no original goods. fillGoods separately fetches cost prices for shown goods and reports the
 * filled position through positionLiveData.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.Observable;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsFields;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockChooseGoodsCardViewModel extends AbstractChooseGoodsCardViewModel {

    /**
     * Cart source set by observeCart; the single cartObserver is reused so the same instance can
     * be detached from an old source and in onCleared.
     */
    private LiveData<Cart> cartLiveData;
    private Observer<Cart> cartObserver;

    /**
     * Receives CardCommandAction each time categories finish loading.
     */
    public CommandChannel<AbstractChooseGoodsCardViewModel.Callback2> commandChannel = new CommandChannel<>();
    /**
     * Carries the position passed to fillGoods once cost prices for that batch are applied;
     * postValue lets it be set from any thread.
     */
    public android.arch.lifecycle.MutableLiveData<Integer> positionLiveData = new android.arch.lifecycle.MutableLiveData<>();


    public StockChooseGoodsCardViewModel() {
        cartObserver = new CartObserver(this);
        logTag = "StockChooseGoodsCardViewModel";
        // sample emits only the latest event of each five-second window and drops the rest, so a
        // burst of changes is handled at most once per window; errors go to ThrowableAction.
        EventBus.register(this, "event_key_goods_or_category_changed")
                .sample(5L, TimeUnit.SECONDS)
                .subscribe(EventBus.subscribe(new ChooseGoodsCardAction(this), ThrowableAction.INSTANCE));

    }

    public final void onGoodsChanged(Object data) {
        initQueryWhenCartEmpty();
    }

    private void initQueryWhenCartEmpty() {
        // A null LiveData, a null cart or a cart without original goods all count as empty; while
        // the cart holds original goods the category list is left untouched.
        if (cartLiveData == null || cartLiveData.getValue() == null || cartLiveData.getValue().isOriginalEmpty()) {
            initQuery();
        }
    }

    public void observeCart(LiveData<Cart> cartLiveData) {
        // A null source is ignored and the current one stays attached.
        if (cartLiveData == null) {
            return;
        }

        // The old source is detached first so only one cart feeds setCart; observeForever has no
        // lifecycle owner, so the observer stays attached until it is removed here or in
        // onCleared.
        if (this.cartLiveData != null) {
            this.cartLiveData.removeObserver(cartObserver);
        }

        this.cartLiveData = cartLiveData;
        this.cartLiveData.observeForever(cartObserver);
    }

    @Override
    public void initData() {
        // 监听选择分类，重置查询商品列表条件
        selectedCategory.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateAllGoodsCount();
            }
        });
    }

    public void updateAllGoodsCount() {
        // Paging restarts from the first page with the current pageSize before both the goods load
        // and the search run.
        setQueryParams(pageSize, 0, 0);
        loadGoods();
        searchGoods();
    }

    /**
     * Loads the cost prices of the given goods and posts the position once they are filled in.
     */
    @Override
    public void fillGoods(List<GoodsItem> list, final int position) {
        // The early return on an empty list also guarantees the builder below is non-empty when
        // deleteCharAt runs.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        final List<GoodsItem> ll = list;
        StringBuilder id = new StringBuilder();
        for (GoodsItem goodsItem : ll) {
            id.append(goodsItem.getSkuId());
            id.append(",");
        }
        // Drops the trailing comma: sku ids 11 and 12 give "11,12".
        id.deleteCharAt(id.length() - 1);

        // Requests only the costPrice field for these sku ids from the admin host's custom-pull
        // endpoint.
        GoodsApiClient.getInstance().getGoodsApi()
                .queryGoodsFieldsByIds(HostConfig.getAdminHost() + "api/v4/goods/custom-pull",
                        id.toString(), "costPrice").subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                onFieldsLoaded((List<GoodsFields>) o);
            }

            public void onFieldsLoaded(List<GoodsFields> o) {
                // Each item is matched to the first response entry with the same sku id, compared
                // as strings. Items with no match keep their cost price, and an unparsable value
                // becomes -999999. The position is posted for any non-empty response, even if no
                // item matched.
                if (o != null && o.size() > 0) {
                    for (GoodsItem item : ll) {
                        GoodsFields goodsFields = null;
                        for (GoodsFields g : o) {
                            if (TextUtils.equals(String.valueOf(item.getSkuId()), g.getSkuId())) {
                                goodsFields = g;
                                break;
                            }
                        }
                        if (goodsFields == null) {
                            continue;
                        }
                        item.setCostPrice(NumberUtils.parseLongOrDefault(goodsFields.getCostPrice(), -999999L));
                    }
                    positionLiveData.postValue(position);
                } else {
                    Logger.logError("获取进价信息失败：进价列表为空");
                }
            }

            @Override
            public void onHttpException(Throwable throwable) {
                // Failures are only logged, and positionLiveData is not posted.
                Logger.logError("获取进价信息失败：", throwable);
            }

            @Override
            public void onBusinessError(Throwable throwable, int status, String message) {
                Logger.logError("获取进价信息失败：" + message, throwable);
            }
        });
    }

    @Override
    public void bindGoodsItem(GoodsItem goodsItem) {
    }

    @Override
    public List<AccountGoods> getCartGoods(Cart cart) {
        // Uses the cart's original account goods, so cart must be non-null.
        return cart.getOriginalAccountGoods();
    }


    public void initQuery() {
        loadCategoryList();
    }

    private void loadCategoryList() {
        // Flattens the fetched category list into single items, maps each to a GoodsCategoryItem
        // and collects them again; work runs on io and results arrive on the main thread, where
        // goodsCategories.setValue is allowed.
        subscriptions.add(GoodsCategoryManager.getInstance().fetchFlatCategories()
                .flatMap(ListToObservableFunc.INSTANCE)
                .map(GoodsCategoryToItemFunc.INSTANCE)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<GoodsCategoryItem>>() {
                    @Override
                    public void onSuccess(List<GoodsCategoryItem> o) {
                        onCategoriesLoaded(o);
                    }

                    private void onCategoriesLoaded(List<GoodsCategoryItem> categories) {
                        commandChannel.add(CardCommandAction.INSTANCE);

                        // An empty or missing result still posts an empty list and leaves
                        // selectedCategory as it was.
                        List<GoodsCategoryItem> itemList = new ArrayList<>();
                        if (!CollectionUtils.isAnyEmpty(categories)) {
                            selectedCategory.set(categories.get(0));
                            itemList.addAll(categories);
                        }
                        goodsCategories.setValue(itemList);
                    }

                    @Override
                    public void onHttpException(Throwable throwable) {
                        // Network errors show a toast; business errors show the server message
                        // only when it is non-empty.
                        throwable.printStackTrace();
                        UiUtils.showFormattedToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable throwable, int status, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            UiUtils.showToast(message);
                        }
                    }
                }));
    }

    @Override
    public void onCleared() {
        // Detaches the forever observer before the base cleanup; otherwise the cart source would
        // keep this cleared view model reachable and keep calling setCart.
        if (cartLiveData != null) {
            cartLiveData.removeObserver(cartObserver);
        }
        super.onCleared();
    }
}
