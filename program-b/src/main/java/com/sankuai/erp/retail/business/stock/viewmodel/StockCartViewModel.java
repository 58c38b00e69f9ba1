/*
 * Drives a stock cart screen with three tabs. Tab 0 builds a purchase bill against a supplier, tab
 * 1 builds a custom stock-out bill with one of a fixed set of reasons, and tab 2 has no cart.
 * tabType is used as the index into the two-element carts list, so every cart operation acts on
 * the visible tab's cart, and on tab 2 it gets null and returns early. Edits to the selected row
 * come from the listener's getSelectedGoods and change the cart in place; the code then recomputes
 * the price summary and cart state, notifies the view, re-posts the cart LiveData and saves both
 * carts through StockUtils. Submitting turns the current cart into a bill tagged with a per-cart
 * local id and sends it; on success it clears the cart, draws a new id and may print a ticket.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.permission.PermissionRuleProvider;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.StandardProduct;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsFields;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.retail.business.stock.data.StockCart;
import com.sankuai.erp.retail.business.stock.data.StockCustomBill;
import com.sankuai.erp.retail.business.stock.data.StockCustomResponse;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseBill;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseResponse;
import com.sankuai.erp.retail.business.stock.data.StockSupplier;
import com.sankuai.erp.retail.business.stock.data.StockSupplierResp;
import com.sankuai.erp.retail.business.stock.data.StockTitleItem;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every getCallback() call in this class goes to the StockCartViewModelListener implementation
 * named here, so the view must implement every method of that interface.
 */
@ViewModelBinding(value = StockCartViewModel.StockCartViewModelListener.class)
public class StockCartViewModel extends CallbackViewModel<StockCartViewModel.StockCartViewModelListener> {

    /**
     * True when GoodsManager reports at least one goods record; init sets it and nothing else in
     * this class updates it.
     */
    public MutableLiveData<Boolean> hasGoods;
    /**
     * Selected tab: 0 purchase, 1 custom stock-out, 2 the cartless tab. Most methods unbox it
     * directly, so it must hold a value, which init sets to 0.
     */
    public MutableLiveData<Integer> tabType;

    /**
     * Cart state: 1 means the current cart is empty, 2 means it has goods, 3 means tab 2 is shown.
     * updateCartState keeps it in step with tabType.
     */
    public MutableLiveData<Integer> cartState;

    /**
     * Title of the visible tab: the selected supplier on tab 0 or the selected reason on tab 1.
     * titleName is derived from it through StockTitleMapper.
     */
    public MutableLiveData<StockTitleItem> currentTitle;
    public LiveData<String> titleName;
    /**
     * Set only when a supplier is restored from preferences or picked from the loaded supplier
     * list. addSupplier and selectTitle change currentTitle but not this.
     */
    public MutableLiveData<StockTitleItem> initialTitle;

    /**
     * Text with the current cart's total count and cost. updateCartPrice rebuilds it after every
     * change, and the cost is masked without the buying-price permission.
     */
    public MutableLiveData<String> priceSummary;

    public int pendingCount;

    /**
     * Whether a ticket is printed after a successful submit. It starts from RetailSpHelper and
     * toggleTicketPrint flips it and stores it back.
     */
    public MutableLiveData<Boolean> ticketPrintEnabled;

    /**
     * Index 0 holds the purchase cart and index 1 the custom stock-out cart, which matches tabType
     * 0 and 1. Each slot starts with an empty StockCart, so getValue() on a slot is non-null until
     * a caller sets null.
     */
    private List<MutableLiveData<Cart>> carts = new ArrayList<MutableLiveData<Cart>>() {
        {
            add(new MutableLiveData<Cart>() {
                {
                    setValue(new StockCart());
                }
            });
            add(new MutableLiveData<Cart>() {
                {
                    setValue(new StockCart());
                }
            });
        }
    };
    /**
     * The only reasons tab 1 offers. Each id string is parsed to an int reasonId on submit; for
     * example "7" becomes 7. restoreSavedState accepts a saved reason only if it is in this list.
     */
    private List<StockTitleItem> lossTitles = new ArrayList<StockTitleItem>() {
        {
            add(new StockTitleItem("7", "损坏"));
            add(new StockTitleItem("8", "过期"));
            add(new StockTitleItem("9", "遗失"));
            add(new StockTitleItem("6", "其它"));
        }
    };

    /**
     * Supplier used for tab 0 submits, or null when none has been restored, loaded or chosen, in
     * which case submitPurchaseBill refuses to send.
     */
    private StockTitleItem selectedSupplier;
    /**
     * Reason used for tab 1 submits. It is filled with the first loss title the first time tab 1
     * is selected, if none was restored.
     */
    private StockTitleItem selectedReason;

    /**
     * Supplier choices for the picker. It stays null until a saved supplier is restored, a
     * supplier is added, or loadSuppliers succeeds; loadSuppliers replaces the whole list.
     */
    private List<StockTitleItem> supplierList;
    /**
     * Millisecond timestamp from SyncedClock, as a string, sent as the bill's localId. It stays
     * the same while one cart is being built and is redrawn when that cart is emptied or cleared.
     */
    private String localBillId;

    /**
     * Bill type for the visible tab: purchase on tab 0, custom stock-out on tab 1. cartIdEnabled
     * and cartNameText are mapped from it, so changing it updates both.
     */
    private MutableLiveData<String> billTypeSource;
    public LiveData<Boolean> cartIdEnabled;
    public LiveData<String> cartNameText;

    /**
     * The two derived LiveData objects are wired to their sources before init runs, so the values
     * init sets are the first ones they can map.
     */
    public StockCartViewModel() {
        hasGoods = new MutableLiveData<>();
        tabType = new MutableLiveData<>();
        cartState = new MutableLiveData<>();

        currentTitle = new MutableLiveData<>();
        titleName = Transformations.map(currentTitle, new StockTitleMapper(this));
        initialTitle = new MutableLiveData<>();

        priceSummary = new MutableLiveData<>();
        pendingCount = 0;
        ticketPrintEnabled = new MutableLiveData<>();

        billTypeSource = new MutableLiveData<>();
        cartIdEnabled = Transformations.map(billTypeSource, StockCartIdMapper.INSTANCE);
        cartNameText = Transformations.map(billTypeSource, StockCartNameMapper.INSTANCE);

        init(false);
    }

    /**
     * On tab 0 a supplier name is wrapped in the supplier display string, and a null or empty name
     * gives "". On other tabs the raw name is returned, or "" for a null item.
     */
    public final String getTitleLabel(StockTitleItem item) {
        if (tabType.getValue() == 0) {
            if (item == null || TextUtils.isEmpty(item.name)) {
                return "";
            }
            return AppUtils.getString2(R.string.business_stock_supplier_show_name, item.name);
        } else {
            return item != null ? item.name : "";
        }
    }

    /**
     * An empty or null permission key counts as granted. Any other key is checked against
     * PermissionManager.
     */
    public static final Boolean isPermitted(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        } else {
            return PermissionManager.getInstance().hasPermission(permission);
        }
    }

    public static final String getDeniedMessage(String permission) {
        return new PermissionRuleProvider().getDeniedMessage(permission);
    }

    /**
     * Order matters. The saved supplier and reason are restored before tab 0 and the purchase bill
     * type are set, and the server supplier list is requested only when back is true; the
     * constructor passes false. Each call also subscribes to the cached carts again and draws a
     * new local bill id.
     */
    public void init(boolean back) {
        hasGoods.setValue(GoodsManager.getInstance().getGoodsCount() > 0);
        cartState.setValue(1);
        restoreSavedState();
        if (back) {
            loadSuppliers();
        }
        tabType.setValue(0);
        billTypeSource.setValue("ADMIN_STOCK_PURCHASE");
        subscribeCartUpdates();
        localBillId = "" + com.meituan.android.time.SyncedClock.currentTimeMillis();
        ticketPrintEnabled.setValue(RetailSpHelper.isPrintTicketStock());
    }

    /**
     * Each persisted cart, index 0 and index 1, is loaded through StockUtils and passed to an
     * action object bound to this view model.
     */
    private void subscribeCartUpdates() {
        StockUtils.loadCart(0).subscribe(
                Observables.create(new StockCartUpdateAction(this)));
        StockUtils.loadCart(1).subscribe(
                Observables.create(new StockCartRemoveAction(this)));
    }

    /**
     * A null or empty cart is ignored, so an empty cached cart never replaces the one in memory.
     * The view is refreshed only when the purchase tab is the one shown.
     */
    public final void setPurchaseCart(StockCart cart) {
        if (cart != null && !cart.isOriginalEmpty()) {
            carts.get(0).setValue(cart);
            if (tabType.getValue() == 0) {
                onCartItemChanged(0);
            }
        }
    }

    /**
     * Same rule as setPurchaseCart, for slot 1. The view is refreshed only when the custom tab is
     * visible.
     */
    public final void setCustomCart(StockCart cart) {
        if (cart != null && !cart.isOriginalEmpty()) {
            carts.get(1).setValue(cart);
            if (tabType.getValue() == 1) {
                onCartItemChanged(0);
            }
        }
    }

    /**
     * Adds a goods row to the visible tab's cart and returns quietly on tab 2.
     * cart.addAccountGoods returns the row index, or -1 when the subtotal limit would be exceeded
     * and -2 when the quantity limit would be exceeded; in both of those cases nothing is saved or
     * refreshed.
     */
    public void addGoods(AccountGoods accountGoods) {
        Cart cart = getCurrentCart();
        if (cart == null) {
            return;
        }

        // A selected row whose count has dropped to zero or below is removed first, so an empty
        // row is not left behind when the next goods is added.
        AccountGoods selectedGoods = getCallback().getSelectedGoods();
        if (selectedGoods != null && selectedGoods.getCount() <= 0) {
            removeCurrentGoods();
        }

        // Purchase rows get the Regular type and stock-out rows get NoModify.
        if (isPurchaseTab()) {
            accountGoods.setType(AccountGoods.Type.Regular);
        } else {
            accountGoods.setType(AccountGoods.Type.NoModify);
        }

        int index = cart.addAccountGoods(accountGoods);
        if (index == -1) {
            UiUtils.showToast("小计金额不能超过99999999.99");
            return;
        }
        if (index == -2) {
            UiUtils.showToast("进货数量不能超过99999.99");
            return;
        }

        onCartItemChanged(index);

        // A weighable goods that did not come from a weigh barcode has no weight yet, so the view
        // is asked to open the weigh dialog.
        if (accountGoods.getCanWeigh() && !accountGoods.isWeighBarcode()) {
            getCallback().showWeighDialog();
        }

        saveCarts();

        // This runs last because it reads the row back by the index the add returned.
        fetchCostPriceIfNeeded(index);
    }

    /**
     * The lookup runs on an io thread and the result is handled on the main thread by
     * StockGoodsSelectAction, which keeps the barcode. Errors go only to ErrorLogAction.
     */
    public void searchGoodsByBarcode(final String barcode) {
        GoodsManager.getInstance()
                .loadStandardProduct(barcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StockGoodsSelectAction(this, barcode), ErrorLogAction.INSTANCE);
    }

    /**
     * If no local goods was found for the barcode, the standard-product path lets the view create
     * one. Otherwise the goods is wrapped in a new AccountGoods and added to the cart.
     */
    public final void onGoodsSelected(String barcode, GoodsStandardProduct product) {
        if (product == null || product.getGoods() == null) {
            addStandardProduct(product, barcode);
        } else {
            addGoods(new AccountGoods(product.getGoods()));
        }
    }

    private void fetchCostPriceIfNeeded(int index) {
        // The AccountGoods object is captured, so a later response updates that row even if the
        // tab has changed since.
        final AccountGoods accountGoods = getCurrentCart().getItem(index);
        // -999999 marks a cost price that is not known yet; pull it from the server
        if (accountGoods != null && accountGoods.getCostPrice() == -999999L) {
            String url = HostConfig.getAdminHost() + "api/v4/goods/custom-pull";
            new ApiRequest<>(
                    GoodsApiClient.getInstance().getGoodsApi().queryGoodsFieldsByIds(
                            url, String.valueOf(accountGoods.getId()), "costPrice"))
                    .setCallback(new ApiRequest.ResultCallback<List<GoodsFields>>() {
                        @Override
                        public void onSuccess(List<GoodsFields> goodsFieldsList) {
                            if (ListUtils.isEmpty(goodsFieldsList)) {
                                return;
                            }
                            long costPrice = NumberUtils.parseLongOrDefault(goodsFieldsList.get(0).getCostPrice(), -999999L);
                            // Nothing changes when the server value is missing or cannot be
                            // parsed, or when a cost price was set in the meantime, for example
                            // through setGoodsCostPrice. A later server answer never overwrites a
                            // price already entered.
                            if (costPrice == -999999L || accountGoods.getCostPrice() != -999999L) {
                                return;
                            }
                            accountGoods.setCostPrice(costPrice);
                            // The row is changed in place off the normal edit path, so the total
                            // is recomputed and the view is asked to redraw the cart.
                            resetCartView();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Logger.logWarn("网络异常");
                        }

                        @Override
                        public void onFailureWithCode(Throwable e, int code, String message) {
                            Logger.logWarn("请求进价 ：" + code + ":" + message);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Only with a network connection is the view asked to add a new goods. A missing product or
     * standard product is filled in so that at least the scanned barcode travels along as its EAN
     * code. Offline it shows the not-found toast instead.
     */
    private void addStandardProduct(GoodsStandardProduct product, String barcode) {
        if (NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            if (product == null) {
                product = new GoodsStandardProduct();
            }
            if (product.getStandardProduct() == null) {
                StandardProduct sp = new StandardProduct();
                sp.setEanCode(barcode);
                product.setStandardProduct(sp);
            }
            getCallback().addGoodsProduct(product);
        } else {
            UiUtils.showFormattedToast(R.string.business_cart_can_not_find_goods);
        }
    }

    /**
     * Shared refresh after a row is added or a tab's cart is replaced: total, state, then the
     * changed row, then the LiveData observers.
     */
    private void onCartItemChanged(int index) {
        updateCartPrice();
        updateCartState();
        getCallback().notifyItemChanged(index);
        updateCurrentCartLiveData();
    }

    private void resetCartView() {
        updateCartPrice();
        getCallback().clearCartView();
    }

    /**
     * The cart is changed in place, so the same object is set again to make LiveData observers of
     * the tab's cart fire.
     */
    private void updateCurrentCartLiveData() {
        Cart cart = getCurrentCart();
        if (cart == null) {
            return;
        }
        if (getCurrentCartLiveData() != null) {
            getCurrentCartLiveData().setValue(cart);
        }
    }

    /**
     * Switching tabs refreshes everything that depends on tabType: state, title (filling in a
     * default reason on tab 1), total and the first row. It also gives the view a chance to
     * confirm removal of the goods in progress. Each tab reports its own page id to statistics and
     * sets its bill type.
     */
    public void selectTab(int type) {
        tabType.setValue(type);
        updateCartState();
        updateCurrentTitleSelection();
        updateCartPrice();
        getCallback().notifyItemChanged(0);
        getCallback().confirmRemoveGoods();
        updateCurrentTitle();
        switch (type) {
            case 0:
                Statistics.addPageInfo(getPageName(), "c_9jokzguw");
                Statistics.setDefaultChannelName(getPageName(), "eco");
                StatisticsReporter.reportPageView(getPageName(), "c_9jokzguw", null);

                billTypeSource.setValue("ADMIN_STOCK_PURCHASE");
                break;
            case 1:
                Statistics.addPageInfo(getPageName(), "c_4a7l19d7");
                Statistics.setDefaultChannelName(getPageName(), "eco");
                StatisticsReporter.reportPageView(getPageName(), "c_4a7l19d7", null);

                billTypeSource.setValue("ADMIN_STOCK_CUSTOM_OUT");
                break;
            case 2:
                Statistics.addPageInfo(getPageName(), "c_h1khql96");
                Statistics.setDefaultChannelName(getPageName(), "eco");
                StatisticsReporter.reportPageView(getPageName(), "c_h1khql96", null);

                billTypeSource.setValue("");
                break;
            default:
                break;
        }
    }

    /**
     * Tab 2 leaves currentTitle untouched, so it keeps showing the previous tab's title.
     */
    private void updateCurrentTitle() {
        if (tabType.getValue() == 0) {
            currentTitle.setValue(selectedSupplier);
        } else if (tabType.getValue() == 1) {
            currentTitle.setValue(selectedReason);
        }
    }

    /**
     * The summary uses the cart's total original count and its cost in cents. A cost equal to
     * -999999 shows as "-"; any other cost is converted from cents to yuan with two decimals.
     */
    private void updateCartPrice() {
        Cart cart = getCurrentCart();
        if (cart == null) {
            return;
        }
        String countString = String.valueOf(cart.getTotalOriginCount());
        long totalAmount = cart.getCostPrice();
        String totalAmountString;
        if (totalAmount == -999999L) {
            totalAmountString = "-";
        } else {
            totalAmountString = MoneyUtils.formatDecimal(MoneyUtils.centsToYuan(totalAmount), 2);
        }
        // Without the buying-price permission the amount is always replaced by "****", even when
        // it is known.
        if (!PermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            priceSummary.setValue(
                    AppUtils.getString2(R.string.business_stock_price_sum_without_tag, countString,
                            "****"));
            return;
        }
        priceSummary.setValue(
                AppUtils.getString2(R.string.business_stock_price_sum, countString,
                        totalAmountString));
    }

    /**
     * decrement() returning false means the row is removed instead of updated.
     * notifyItemChanged(-1) passes a marker for the selected row rather than a row index.
     */
    public void decrementGoodsCount() {
        AccountGoods accountGoods = getCallback().getSelectedGoods();
        if (accountGoods == null) {
            return;
        }

        if (!accountGoods.decrement()) {
            removeCurrentGoods();
        } else {
            updateCartState();
            getCallback().notifyItemChanged(-1);
            updateCartPrice();
            saveCarts();
        }
        updateCurrentCartLiveData();
    }

    /**
     * Three ranges. A count of 99999.999 or more gets the quantity-limit toast. A count below
     * 99999 is increased by one, for example 99998.5 to 99999.5. Anything between gets the
     * count-limit toast, for example 99999.2, because one more would pass the limit.
     */
    public void incrementGoodsCount() {
        AccountGoods accountGoods = getCallback().getSelectedGoods();
        if (accountGoods != null) {
            if (accountGoods.getCount() >= 99999.999) {
                UiUtils.showToast("进货数量不能超过99999.99");
                return;
            }
            if (accountGoods.getCount() < 99999.0) {
                accountGoods.setCount(accountGoods.getCount() + 1);
                updateCartState();
                getCallback().notifyItemChanged(-1);
                updateCartPrice();
                saveCarts();
            } else {
                UiUtils.showFormattedToast(R.string.business_cart_count_limit);
            }
        }
        updateCurrentCartLiveData();
    }

    /**
     * AddCount rows add the input to the current count, so 2 plus an input of 3 gives 5. Every
     * other type replaces it, so 2 becomes 3. No upper limit is checked on this path.
     */
    public void setGoodsCount(double count) {
        final AccountGoods accountGoods = getCallback().getSelectedGoods();
        if (accountGoods != null) {
            if (accountGoods.getType() == AccountGoods.Type.AddCount) {
                accountGoods.setCount(NumberUtils.addDouble(accountGoods.getCount(), count));
            } else {
                accountGoods.setCount(count);
            }
            updateCartState();
            getCallback().notifyItemChanged(-1);
            updateCartPrice();
            saveCarts();
        }
    }

    /**
     * price is in yuan and is stored rounded to cents. A negative price is ignored, but the view
     * is still refreshed and the carts are saved.
     */
    public void setGoodsCostPrice(double price) {
        AccountGoods accountGoods = getCallback().getSelectedGoods();
        if (accountGoods == null) {
            return;
        }

        if (price >= 0) {
            accountGoods.setCostPrice(MoneyUtils.roundToCents(price));
        }

        updateCartState();
        getCallback().notifyItemChanged(-1);
        updateCartPrice();
        saveCarts();
    }

    /**
     * notifyItemChanged(-2) tells the view a row was deleted. When the cart becomes empty, a new
     * local bill id is drawn, and that method also saves, so both branches persist the carts.
     */
    public void removeCurrentGoods() {
        AccountGoods accountGoods = getCallback().getSelectedGoods();
        Cart cart = getCurrentCart();
        if (accountGoods != null && cart != null) {
            cart.delAccountGoods(accountGoods);
            getCallback().notifyItemChanged(-2);

            updateCartState();
            updateCartPrice();
            if (cart.isOriginalEmpty()) {
                resetLocalBillId();
            } else {
                saveCarts();
            }
        }

        updateCurrentCartLiveData();
    }

    /**
     * The new supplier goes to the head of the list and becomes the current title at once. Unlike
     * selectTitle, this does not save it to preferences.
     */
    public void addSupplier(StockSupplier supplier) {
        if (supplierList == null) {
            supplierList = new ArrayList<>();
        }
        StockTitleItem titleItem = StockUtils.toTitleItem(supplier);
        supplierList.add(0, titleItem);
        selectedSupplier = titleItem;
        currentTitle.setValue(selectedSupplier);
    }

    /**
     * The pick is saved as JSON so that restoreSavedState can bring it back in a later session. On
     * tab 2 the pick is ignored.
     */
    public void selectTitle(StockTitleItem item) {
        if (tabType.getValue() == 0) {
            this.selectedSupplier = item;
            currentTitle.setValue(item);
            RetailSpHelper.setStockLastSupplier(JsonUtils.toJson2(item));
        } else if (tabType.getValue() == 1) {
            this.selectedReason = item;
            currentTitle.setValue(item);
            RetailSpHelper.setStockLastReason(JsonUtils.toJson2(item));
        }
    }

    /**
     * The tab number is the list index, so tab 2 and any higher tab return null. Callers must
     * handle that case.
     */
    public Cart getCurrentCart() {
        if (tabType.getValue() >= carts.size()) {
            return null;
        }
        return carts.get(tabType.getValue()).getValue();
    }

    /**
     * Same index rule as getCurrentCart, returning the LiveData slot instead of its cart.
     */
    public MutableLiveData<Cart> getCurrentCartLiveData() {
        if (tabType.getValue() >= carts.size()) {
            return null;
        }
        return carts.get(tabType.getValue());
    }

    /**
     * This relies on each slot holding a non-null cart. Tabs at or past the list size other than
     * tab 2 leave the state unchanged.
     */
    private void updateCartState() {
        if (2 == tabType.getValue()) {
            cartState.setValue(3);
        } else {
            if (tabType.getValue() >= carts.size()) {
                return;
            }
            if (carts.get(tabType.getValue()).getValue().isOriginalEmpty()) {
                cartState.setValue(1);
            } else {
                cartState.setValue(2);
            }
        }
    }

    /**
     * The first time tab 1 is shown without a restored reason, the first loss title becomes the
     * default, so a stock-out submit always has a reason once that tab has been visited.
     */
    private void updateCurrentTitleSelection() {
        if (tabType.getValue() == 0) {
            currentTitle.setValue(selectedSupplier);
        } else if (tabType.getValue() == 1) {
            if (selectedReason == null) {
                selectedReason = lossTitles.get(0);
            }
            currentTitle.setValue(selectedReason);
        }
    }

    /**
     * View-side contract. Row edits act on whatever getSelectedGoods returns, and
     * notifyItemChanged receives either a row index, -1 after an edit to the selected row, or -2
     * after it is deleted.
     */
    public interface StockCartViewModelListener extends Callback2 {

        void clearCartView();

        void notifyItemChanged(int position);

        void addGoodsProduct(GoodsStandardProduct product);

        void showConfirmDialog(String title, String message);

        void showTitlePicker(List<StockTitleItem> list, StockTitleItem selectItem,
                boolean supplier);

        void showWeighDialog();

        /**
         * May return null, and every edit method then does nothing to the cart.
         */
        AccountGoods getSelectedGoods();

        void confirmRemoveGoods();

        void showLoading();

        void hideLoading();

        void refreshView();

        void showSubmitError();

        void showOutOfStock();
    }

    /**
     * A saved supplier is always accepted and added to the picker list if contains does not find
     * it there. A saved reason is accepted only if it matches one of the fixed loss titles. Any
     * exception, such as malformed JSON, is printed and stops the restore, so a supplier may be
     * restored while the reason is not.
     */
    private void restoreSavedState() {
        try {
            String stockLastSupplier = RetailSpHelper.getStockLastSupplier();
            if (!TextUtils.isEmpty(stockLastSupplier)) {
                StockTitleItem item = JsonUtils
                        .fromJson3(stockLastSupplier, StockTitleItem.class);
                if (item != null) {
                    selectedSupplier = item;
                    initialTitle.setValue(selectedSupplier);
                    currentTitle.setValue(selectedSupplier);
                    if (supplierList == null) {
                        supplierList = new ArrayList<>();
                    }
                    if (!supplierList.contains(selectedSupplier)) {
                        supplierList.add(selectedSupplier);
                    }
                }
            }

            String stockLastReason = RetailSpHelper.getStockLastReason();
            if (!TextUtils.isEmpty(stockLastReason)) {
                StockTitleItem item = JsonUtils
                        .fromJson3(stockLastReason, StockTitleItem.class);
                if (item != null && lossTitles.contains(item)) {
                    selectedReason = item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the flag has no value yet. Otherwise the new value is shown and saved
     * together.
     */
    public void toggleTicketPrint() {
        final Boolean enabled = ticketPrintEnabled.getValue();
        if (enabled != null) {
            ticketPrintEnabled.setValue(!enabled);
            RetailSpHelper.setPrintTicketStock(!enabled);
        }
    }

    /**
     * Tab 0 opens the supplier picker, and supplierList may still be null there. Every other tab
     * opens the fixed reason list.
     */
    public void onSelectTitleClicked(View view) {
        if (tabType.getValue() == 0) {
            StatisticsReporter.reportClick(getPageName(), "b_3zqgya3b", null, "c_9jokzguw");
            getCallback().showTitlePicker(supplierList, selectedSupplier, true);
        } else {
            StatisticsReporter.reportClick(getPageName(), "b_4ysa8w9k", null, "c_4a7l19d7");
            getCallback().showTitlePicker(lossTitles, selectedReason, false);
        }
    }

    public boolean isPurchaseTab() {
        return tabType.getValue() == 0;
    }

    /**
     * This only asks the view to confirm; submitBill does the sending. When printing is on and the
     * cart has more than 100 items, a warning is added, because the submit callbacks print only up
     * to 100 items.
     */
    public void onSubmitClicked(View view) {
        Cart cart = getCurrentCart();
        if (tabType.getValue() == null || cart == null) {
            return;
        }

        String warning = "";
        if (cart.getItemCount() > 100 && isPrintTicketEnabled()) {
            warning = AppUtils.getString2(R.string.business_stock_print_warning, 100);
        }

        if (tabType.getValue() == 0) {
            StatisticsReporter.reportClick(getPageName(), "b_8g9pe79a", null, "c_9jokzguw");
            getCallback().showConfirmDialog(
                    AppUtils.getString2(R.string.business_stock_purchase_dlg_title),
                    AppUtils.getString2(R.string.business_stock_purchase_dlg_content) + warning);
        } else {
            StatisticsReporter.reportClick(getPageName(), "b_yfhw4ypd", null, "c_4a7l19d7");
            getCallback().showConfirmDialog(
                    AppUtils.getString2(R.string.business_stock_custom_dlg_title),
                    AppUtils.getString2(R.string.business_stock_custom_dlg_content) + warning);
        }
    }

    /**
     * Tab 0 submits a purchase bill. Every other tab takes the custom stock-out path.
     */
    public void submitBill() {
        Cart cart = getCurrentCart();
        if (tabType.getValue() == null) {
            return;
        }

        if (tabType.getValue() == 0) {
            submitPurchaseBill();
        } else {
            submitCustomBill();
        }
    }

    /**
     * An unset flag counts as off.
     */
    private boolean isPrintTicketEnabled() {
        Boolean enabled = ticketPrintEnabled.getValue();
        return enabled != null ? enabled : false;
    }

    /**
     * On success the server list replaces supplierList entirely. The selection switches to the
     * first supplier only when the list is non-empty and lacks the current one, so a restored
     * supplier that still exists stays selected.
     */
    private void loadSuppliers() {
        new ApiRequest<>(StockApiProvider.getInstance().getStockApi().getSupplier())
                .setCallback(new ApiRequest.ResultCallback<StockSupplierResp>() {
                    @Override
                    public void onSuccess(StockSupplierResp resp) {
                        if (resp != null) {
                            supplierList = StockUtils.toTitleItems(resp.suppliers);
                            if (!ListUtils.isEmpty(supplierList) && !supplierList
                                    .contains(selectedSupplier)) {
                                selectedSupplier = supplierList.get(0);
                                initialTitle.setValue(selectedSupplier);
                                currentTitle.setValue(selectedSupplier);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        UiUtils.showToast(
                                AppUtils.getString2(R.string.business_stock_net_error));
                    }

                    @Override
                    public void onFailureWithCode(Throwable t, int code, String debugTips) {
                        UiUtils.showToast(debugTips);
                    }
                }).execute();
    }

    /**
     * A null bill from StockUtils leads to the "select goods" toast. The cached localBillId goes
     * with the bill, so a resend of the same cart carries the same id until the cart is cleared.
     */
    private void submitCustomBill() {
        if (selectedReason == null) {
            UiUtils.showToast("请选择出库原因！");
            return;
        }
        Cart cart = getCurrentCart();
        StockCustomBill bill = StockUtils.createCustomBill(cart);
        if (bill != null) {
            if (!TextUtils.isEmpty(localBillId)) {
                bill.customBill.localId = localBillId;
            }
            bill.customBill.reasonId = NumberUtils.parseIntOrDefault(selectedReason.id, 0);
            bill.customBill.reason = selectedReason.name;
            getCallback().showLoading();
            new ApiRequest<>(
                    StockApiProvider.getInstance().getStockApi().customSupplier(bill))
                    .setCallback(new ApiRequest.ResultCallback<StockCustomResponse>() {

                        @Override
                        public void onSuccess(StockCustomResponse response) {
                            getCallback().hideLoading();
                            // A response without a bill counts as a failure and the cart is kept.
                            // On success, printing is skipped with a toast when no items came
                            // back, and skipped silently above 100 items.
                            if (response != null && response.bill != null) {
                                clearCart();
                                UiUtils.showToast("提交成功");
                                if (isPrintTicketEnabled()) {
                                    if (ListUtils.isEmpty(response.items)) {
                                        UiUtils.showFormattedToast(R.string.business_stock_print_no_goods);
                                    } else if (response.items.size() <= 100) {
                                        RetailPrintHelper.printStock(RetailPrintHelper.buildStockCustomBean(
                                                response
                                                , PermissionManager.getInstance().hasPermission(
                                                        "ADMIN_BUYING_PRICE")), null);
                                    }
                                }
                            } else {
                                UiUtils.showToast("提交失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            getCallback().hideLoading();
                            getCallback().showSubmitError();
                        }

                        @Override
                        public void onFailureWithCode(Throwable t, int code, String debugTips) {
                            getCallback().hideLoading();
                            // Failure code 56714 is the only code shown with the out-of-stock
                            // callback. Any other code shows the server's debug text.
                            if (56714 == code) {
                                getCallback().showOutOfStock();
                            } else {
                                UiUtils.showToast(debugTips);
                            }
                        }
                    }).execute();
        } else {
            UiUtils.showToast("请选择商品");
        }
    }

    private void submitPurchaseBill() {
        if (selectedSupplier == null) {
            UiUtils.showToast("请选择供货商！");
            return;
        }
        Cart cart = getCurrentCart();
        final StockPurchaseBill bill = StockUtils.createPurchaseBill(cart);
        // The total count is read before sending because clearCart empties the cart on success,
        // and the printed ticket still needs the count.
        final int totalCount = cart.getTotalOriginCount();

        if (bill != null) {
            if (!TextUtils.isEmpty(localBillId)) {
                bill.localId = localBillId;
            }
            String supplierName = selectedSupplier.name;
            // An id that cannot be parsed becomes supplier 0.
            bill.supplierId = NumberUtils.parseLongOrDefault(selectedSupplier.id, 0);
            getCallback().showLoading();
            new ApiRequest<>(
                    StockApiProvider.getInstance().getStockApi().purchaseSupplier(bill))
                    .setCallback(new ApiRequest.ResultCallback<StockPurchaseResponse>() {

                        @Override
                        public void onSuccess(StockPurchaseResponse response) {
                            // The loading indicator stays up after success; the sync listener
                            // registered here hides it when the goods sync finishes. Here the
                            // 100-item print limit is checked on the sent bill's item list, not on
                            // the response items.
                            if (response != null && response.bill != null) {
                                clearCart();
                                UiUtils.showToast("提交成功");
                                registerSyncListener();
                                if (isPrintTicketEnabled()) {
                                    if (ListUtils.isEmpty(response.items)) {
                                        UiUtils.showFormattedToast(R.string.business_stock_print_no_goods);
                                    } else if (bill.billItemList.size() <= 100) {
                                        RetailPrintHelper.printStock(RetailPrintHelper.buildStockPurchaseBean(response
                                                , totalCount, PermissionManager.getInstance().hasPermission(
                                                        "ADMIN_BUYING_PRICE")), null);
                                    }
                                }
                            } else {
                                // Only this failure branch hides the loading indicator directly
                                // inside onSuccess.
                                UiUtils.showToast("提交失败");
                                getCallback().hideLoading();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            getCallback().hideLoading();
                            getCallback().showSubmitError();
                        }

                        @Override
                        public void onFailureWithCode(Throwable t, int code, String debugTips) {
                            getCallback().hideLoading();
                            if (56714 == code) {
                                getCallback().showOutOfStock();
                            } else {
                                UiUtils.showToast(debugTips);
                            }
                        }
                    }).execute();
        } else {
            UiUtils.showToast("请选择商品");
        }
    }

    /**
     * Whether the goods sync succeeds or fails, the view is refreshed and the loading indicator
     * shown after a purchase submit is hidden.
     */
    private AbstractSyncTask.SyncListener<List<Goods>> syncListener = new AbstractSyncTask.SyncListener<List<Goods>>() {
        @Override
        public void onSuccess(List<Goods> response) {
            getCallback().refreshView();
            getCallback().hideLoading();
        }

        @Override
        public void onError(Throwable t) {
            getCallback().refreshView();
            getCallback().hideLoading();
        }
    };

    /**
     * This is called after each successful purchase submit, passing the same listener instance
     * each time.
     */
    private void registerSyncListener() {
        BusinessSyncManager.getInstance().addListener(syncListener);
    }

    /**
     * This clears only the cart for the current tab (its total with it), then draws a new local
     * bill id.
     */
    public void clearCart() {
        Cart cart = getCurrentCart();
        if (cart == null) {
            return;
        }
        cart.clearAccountGoods();
        updateCartPrice();
        updateCartState();
        updateCurrentCartLiveData();
        // Drawing the new id also saves the carts, so the cache for the now empty cart is cleared.
        resetLocalBillId();
    }

    /**
     * The new id comes from SyncedClock rather than the device clock. Saving here means every path
     * that empties a cart also updates the persisted carts.
     */
    public void resetLocalBillId() {
        localBillId = "" + com.meituan.android.time.SyncedClock.currentTimeMillis();
        saveCarts();
    }

    /**
     * Both carts are written on every call, whatever the visible tab. An empty or missing cart has
     * its cache cleared instead of being saved, so an empty cart is never stored.
     */
    public void saveCarts() {
        for (int i = 0; i < carts.size(); i++) {
            MutableLiveData<Cart> cartLiveData = carts.get(i);
            if (cartLiveData == null || cartLiveData.getValue() == null
                    || cartLiveData.getValue().isOriginalEmpty()) {
                StockUtils.clearCartCache(i);
            } else {
                StockUtils.saveCart(cartLiveData.getValue(), i);
            }
        }
    }

    /**
     * Fixed page name used in every statistics call in this class.
     */
    private String getPageName() {
        return "StockCartFragment";
    }
}
