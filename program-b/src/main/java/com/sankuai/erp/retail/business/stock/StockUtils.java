/*
 * Stock helpers that show warnings, build bills and persist carts. warnStock and warnOverStock
 * check preference flags, which count as enabled when unset, and then post Runnable tasks to the
 * UI thread that build and post MessageItems. createPurchaseBill and createCustomBill copy a
 * cart's original goods into bill SKU lists, where each line total is cost price times count.
 * Carts are stored through CacheUtils in a per-user namespace, "stock_" plus the user name, under
 * the key "cart_" plus the id. The public Observable wrappers run the subscriber-taking overloads,
 * via the OnSubscribe action classes, on the computation scheduler and deliver results on the main
 * thread.
 */
package com.sankuai.erp.retail.business.stock;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.stock.data.StockBill;
import com.sankuai.erp.retail.business.stock.data.StockBillSku;
import com.sankuai.erp.retail.business.stock.data.StockCart;
import com.sankuai.erp.retail.business.stock.data.StockCustomBill;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseBill;
import com.sankuai.erp.retail.business.stock.data.StockSpHelper;
import com.sankuai.erp.retail.business.stock.data.StockSupplier;
import com.sankuai.erp.retail.business.stock.data.StockTitleItem;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.retail.business.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class StockUtils {
    /**
     * Returns without doing anything when the stock_is_warning_enable preference is false. The
     * message itself is built later on the UI thread by StockWarningTask.
     */
    public static void warnStock(final boolean showDetail) {
        if (!StockSpHelper.getInstance().getBoolean("stock_is_warning_enable", true)) {
            return;
        }
        AppUtils.postToUiThread(new StockWarningTask(showDetail));

    }

    /**
     * The title is always the tips string, and showDetail only decides whether the same text is
     * also set as the detail. Tapping the content fires the event_key_stock_message action.
     */
    public final static void showStockMessage(final boolean showDetail) {
        MessageItem stockMessage = new MessageItem();
        stockMessage.setButtonText(AppUtils.getString(R.string.business_stock_message_btn));
        stockMessage.setDuration(200000L);
        stockMessage.setContentAction(new MessageItem.MessageAction("event_key_stock_message", ""));
        String tips = AppUtils.getString(R.string.business_stock_message_tips);
        stockMessage.setTitle(tips);
        if (showDetail) {
            stockMessage.setDetail(tips);
        }
        MessageManager.getInstance(AppUtils.getApplication()).postMessage(stockMessage);
    }

    /**
     * Uses the same gating as warnStock, but on over_stock_warning_enable. OverStockWarningTask
     * carries count to the UI thread.
     */
    public static void warnOverStock(final int count) {
        if (!StockSpHelper.getInstance().getBoolean("over_stock_warning_enable", true)) {
            return;
        }
        AppUtils.postToUiThread(new OverStockWarningTask(count));
    }

    public final static void showOverStockMessage(final int count) {
        MessageItem overStockMessage = new MessageItem();
        overStockMessage.setButtonText(AppUtils.getString(R.string.business_stock_message_btn));
        overStockMessage.setDuration(200000L);
        overStockMessage.setContentAction(new MessageItem.MessageAction("event_key_over_stock_message", ""));
        // The count is passed to the string as text, so 3 becomes the argument "3". Both the title
        // and the detail get the formatted result.
        String tips = AppUtils.getString(R.string.business_over_stock_message_tips, String.valueOf(count));
        overStockMessage.setTitle(tips);
        overStockMessage.setDetail(tips);
        MessageManager.getInstance(AppUtils.getApplication()).postMessage(overStockMessage);
    }

    /**
     * Returns null for a null cart or for one whose original goods are empty. localId is the
     * server time in milliseconds, so two bills created in the same millisecond share it.
     */
    public static StockPurchaseBill createPurchaseBill(Cart cart) {
        if (cart == null || cart.isOriginalEmpty()) {
            return null;
        }
        StockPurchaseBill bill = new StockPurchaseBill();
        bill.billType = 1;
        bill.totalAmount = String.valueOf(cart.getCostPrice());
        bill.localId = String.valueOf(ServerTime.currentTimeMillis());
        bill.status = 100;
        List<AccountGoods> accountGoodses = cart.getOriginalAccountGoods();
        List<StockBillSku> stockBillSkus = new ArrayList<>();
        for (AccountGoods accountGoods : accountGoodses) {
            StockBillSku sku = new StockBillSku();
            sku.skuId = accountGoods.getId();
            sku.skuName = accountGoods.getName();
            sku.skuPriceStr = String.valueOf(accountGoods.getCostPrice());
            sku.skuPrice = String.valueOf(accountGoods.getCostPrice());
            sku.skuQuantity = String.valueOf(accountGoods.getCount());
            sku.barcode = accountGoods.getBarcode();
            // The line total is cost price times count, so a price of 3 and a count of 4 give 12.
            sku.totalAmount = String.valueOf(accountGoods.getCostPrice() * accountGoods.getCount());
            stockBillSkus.add(sku);
        }
        bill.billItemList = stockBillSkus;
        return bill;
    }

    /**
     * Returns true only when the adapter has items and the last visible position is itemCount - 1,
     * for example position 9 with 10 items. A missing or non-linear layout manager counts as
     * position 0, so it reports true only for a one-item list.
     */
    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.getItemCount() > 0 && lastVisiblePosition + 1 == adapter.getItemCount();
    }

    /**
     * Uses the same null and empty rule and the same SKU mapping as createPurchaseBill. Here the
     * header is a nested StockBill of type 2 that also records the total original count, and the
     * SKUs go on the wrapper's customBillItems.
     */
    public static StockCustomBill createCustomBill(Cart cart) {
        if (cart == null || cart.isOriginalEmpty()) {
            return null;
        }
        StockCustomBill bill = new StockCustomBill();
        StockBill customBill = new StockBill();
        customBill.billType = 2;
        customBill.totalQuantity = String.valueOf(cart.getTotalOriginCount());
        customBill.totalAmount = String.valueOf(cart.getCostPrice());
        customBill.status = 100;
        customBill.localId = String.valueOf(ServerTime.currentTimeMillis());
        bill.customBill = customBill;

        List<AccountGoods> accountGoodses = cart.getOriginalAccountGoods();
        List<StockBillSku> stockBillSkus = new ArrayList<>();
        for (AccountGoods accountGoods : accountGoodses) {
            StockBillSku sku = new StockBillSku();
            sku.skuId = accountGoods.getId();
            sku.skuName = accountGoods.getName();
            sku.skuPriceStr = String.valueOf(accountGoods.getCostPrice());
            sku.skuPrice = String.valueOf(accountGoods.getCostPrice());
            sku.skuQuantity = String.valueOf(accountGoods.getCount());
            sku.barcode = accountGoods.getBarcode();
            sku.totalAmount = String.valueOf(accountGoods.getCostPrice() * accountGoods.getCount());
            stockBillSkus.add(sku);
        }
        bill.customBillItems = stockBillSkus;
        return bill;
    }

    /**
     * Copies only the id and the supplier name. A null supplier throws a NullPointerException.
     */
    public static StockTitleItem toTitleItem(final StockSupplier supplier) {
        StockTitleItem item = new StockTitleItem();
        item.id = supplier.id;
        item.name = supplier.supplierName;
        return item;
    }

    /**
     * Returns null instead of an empty list whenever ListUtils.isEmpty reports the input as empty,
     * so callers must handle null.
     */
    public static List<StockTitleItem> toTitleItems(final List<StockSupplier> stockSuppliers) {
        if (ListUtils.isEmpty(stockSuppliers)) {
            return null;
        }
        List<StockTitleItem> titleItems = new ArrayList<>();
        for (StockSupplier supplier : stockSuppliers) {
            titleItems.add(toTitleItem(supplier));
        }
        return titleItems;
    }

    /**
     * The removal runs on the computation scheduler and nobody waits for it. Any error goes to the
     * subscriber from Observables.createEmpty, not back to the caller.
     */
    public static void clearCartCache(final int cartId) {
        Observable.unsafeCreate(new ClearCartCacheAction(cartId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Observables.createEmpty());
    }

    /**
     * The namespace and key must match saveCart and loadCart for the same id, or the wrong entry
     * is removed. Only failures reach the subscriber, through onError.
     */
    public final static void clearCartCache(final int cartId, final Subscriber subscriber) {
        String key = "cart_" + cartId;
        try {
            CacheUtils.remove("stock_" + PassportManager.getUserName(), key);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * cartType is passed as the cache id, so loadCart with the same value reads back what this
     * writes.
     */
    public static void saveCart(Cart cart, int cartType) {
        Observable.unsafeCreate(new SaveCartAction(cartType, cart))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Observables.createEmpty());
    }

    /**
     * Stores the cart object in the user's namespace. Like clearCartCache, it reports only errors.
     */
    public final static void saveCart(final int cartId, final Cart cart, final Subscriber subscriber) {
        String key = "cart_" + cartId;
        try {
            CacheUtils.put("stock_" + PassportManager.getUserName(), key, cart);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Nothing is read until something subscribes. The read then runs on the computation scheduler,
     * and the cart arrives on the main thread.
     */
    public static Observable<StockCart> loadCart(final int cartId) {
        return Observable.unsafeCreate(new LoadCartAction(cartId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A cached object of another type makes the StockCart cast throw, and that exception goes to
     * onError. onCompleted is never called, so a subscriber sees at most one onNext.
     */
    public final static void loadCart(final int cartId, final Subscriber subscriber) {
        String key = "cart_" + cartId;
        try {
            StockCart stockCart = (StockCart) CacheUtils.get("stock_" + PassportManager.getUserName(), key);
            subscriber.onNext(stockCart);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
