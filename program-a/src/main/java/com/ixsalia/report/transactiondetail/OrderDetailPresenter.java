/*
 * Loads the pieces of an order's detail screen off the main thread and hands each to the view.
 * Every load wraps one blocking query in an Observable subscribed on the I/O scheduler, observes
 * it on the main thread, and adds the subscription to one CompositeDisposable that clear()
 * disposes. Most loads call onComplete(3, ++completedTaskCount) when they finish, so the view can
 * count finished tasks. refreshData first pulls the order from the server through
 * checkUploadAndLoad, and only on success does loadData fan out to the head, product doc, pay
 * types and return state.
 */
package com.ixsalia.report.transactiondetail;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.db.tablemodel.AccountDocTableModel;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.models.PaymentRecordModel;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OrderDetailPresenter {
    private Context mContext;
    /**
     * Holds every pending subscription; clear() disposes them all while leaving the container
     * usable for later loads.
     */
    private CompositeDisposable mCompositeDisposable;
    private OrderDetailDataSource dataSource;
    /**
     * Shared running count of completed loads, incremented inside completion callbacks that run on
     * the main thread; nothing in this class resets it, so a second refresh keeps counting up from
     * the first. A load that ends in error never reaches its completion callback and so never
     * increments it.
     */
    private int completedTaskCount;
    private OrderDetailView mView;

    public OrderDetailPresenter(Context context, OrderDetailView view) {
        mContext = context;
        mView = view;
        // The lazy source means no local model or delegate is created until the first query runs.
        dataSource = new LazyOrderDetailDataSource(context);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * With isOnline true it shows the first-load view, loads the order head here, and asks the
     * view to start the product-doc and pay-type loads, leaving the choice of loader to the view;
     * the return state is loaded whether or not isOnline is true.
     */
    private void loadData(String orderNo, String orderTime, boolean isOnline) {
        if (isOnline) {
            mView.setFirstLoadViewVisibility(View.VISIBLE);
            mView.getProductDoc(orderNo, orderTime);
            loadOrderHead(orderNo, orderTime);
            mView.getPayTypes(orderNo, orderTime);
        }
        loadReturnState(orderNo, orderTime);
    }

    private void loadOrderHead(String orderNo, String orderTime) {
        // A null head emits nothing, so the view is not updated but the completion count still
        // advances.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<OrderHeadEntity>) e -> {
                    OrderHeadEntity orderHeadDoc = dataSource.queryOrderHead(orderNo, orderTime);
                    if (orderHeadDoc != null) {
                        e.onNext(orderHeadDoc);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderHeadEntity -> mView.setOrderHeadDoc(orderHeadEntity), e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    /**
     * isOnline is passed on as the positive flag of queryPayTypes.
     */
    public void loadPayTypes(String orderNo, String orderTime, boolean isOnline) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ArrayList<PayTypeRecord>>) e -> {
                    ArrayList<PayTypeRecord> payTypeRecords;
                    payTypeRecords = dataSource.queryPayTypes(orderNo, orderTime, isOnline);
                    if (payTypeRecords != null) {
                        e.onNext(payTypeRecords);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payTypeRecords -> {
                    mView.setOrderPayTypes(payTypeRecords);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * 刷新
     */
    public void refreshData(String orderNo, String orderTime) {
        // isOnline is true when the offline-mode setting is on or a network connection exists; for
        // example, with offline mode off and no network it is false, which makes the refresh view
        // visible. The server pull below is started in either case.
        boolean isOnline = PosSettings.getInstance().isOfflineMode() || NetworkUtil.isNetworkConnected(mContext);

        mView.setRefreshVisibility(isOnline ? View.GONE : View.VISIBLE);
        checkUploadAndLoad(orderNo, orderTime, isOnline);
    }

    /**
     * Reads the original order's deleted payment rows and hands them to the same setOrderPayTypes
     * the regular pay-type load uses.
     */
    public void loadReturnPayTypes(String originalOrderNo, String originalOrderTime) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ArrayList<PayTypeRecord>>) e -> {
                    ArrayList<PayTypeRecord> payTypeRecords;
                    payTypeRecords = dataSource.queryReturnPayTypes(originalOrderNo, originalOrderTime);
                    if (payTypeRecords != null) {
                        e.onNext(payTypeRecords);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payTypeRecords -> {
                    mView.setOrderPayTypes(payTypeRecords);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void loadReturnState(String originalOrderNo, String originalOrderTime) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ReturnOrderInfoEntity>) e -> {
                    e.onNext(dataSource.queryReturnState(originalOrderNo, ToastUtil.parseLong(originalOrderTime)));
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnOrderInfoEntity -> {
                    mView.setReturnState(returnOrderInfoEntity);
                }, e -> {
                    e.printStackTrace();
                }, () -> {
                }));
    }

    public void loadOrderDoc(String orderNo, String orderTime) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ProductDocEntity>) e -> {
                    ProductDocEntity productDocEntity;
                    productDocEntity = dataSource.queryProductDoc(orderNo, orderTime, true);
                    if (productDocEntity != null) {
                        // Both flags are set to true on every doc this load emits, before it
                        // reaches the view.
                        productDocEntity.showSpecialItems = true;
                        productDocEntity.isMarked = true;
                        e.onNext(productDocEntity);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productDocEntity -> {
                    mView.setOrderDoc(productDocEntity);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void loadReturnOrderDoc(String originalOrderNo, String originalOrderTime) {
        // Queries the same order twice, with loadItem false and true, treating the first as the
        // returned doc and the second as the original. The returned doc's isMarked comes from
        // isSalesReturned, and type 100015 turns on showSpecialItems. When the original exists,
        // the type is neither 100015 nor 100066, and the doc is not a sales order, the items and
        // taxes are filtered, extraInfo takes the original's order number, and both totals become
        // differences: returned 50 against original 80 gives -30.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ProductDocEntity>) e -> {
                    ProductDocEntity returnedProductDoc;
                    ProductDocEntity originalProductDoc;
                    returnedProductDoc = dataSource.queryProductDoc(originalOrderNo, originalOrderTime, false);
                    originalProductDoc = dataSource.queryProductDoc(originalOrderNo, originalOrderTime, true);
                    if (returnedProductDoc != null) {
                        if (returnedProductDoc.productTransacType == 100015) {
                            returnedProductDoc.showSpecialItems = true;
                        }
                        returnedProductDoc.isMarked = dataSource.isSalesReturned(originalOrderNo, originalOrderTime);
                        if (originalProductDoc != null && (returnedProductDoc.productTransacType != 100015 && returnedProductDoc.productTransacType != 100066) && !returnedProductDoc.isSalesOrder) {
                            ArrayList<ProductDocEntity.ProductDocItemEntity> productItems = CollectionUtils.filter(returnedProductDoc.productItems, input -> {
                                // Keeps an item when its ID is 7, 8 or 9 with a negative price and
                                // the ID is not in deletedItemIds, or when it is a sales-order
                                // item whose type is not 100015; the && groups bind before the ||.
                                if (((input.getID() == 7 || input.getID() == 8 || input.getID() == 9) && input.getPrice() < 0) && !returnedProductDoc.deletedItemIds.contains(input.getID())
                                        || input.isSalesOrder && input.productTransacType != 100015) {
                                    return true;
                                }
                                return false;
                            });

                            // Only tax entries with a positive tax amount are kept.
                            ArrayList<TaxInSettementEntity> taxDetails = CollectionUtils.filter(returnedProductDoc.taxList, input -> input.getAmountOfTax() > 0);
                            returnedProductDoc.extraInfo = originalProductDoc.orderNo;
                            // Both filtered lists are built before their sources are cleared, and
                            // the results are copied back into the same list objects the doc
                            // already holds.
                            returnedProductDoc.productItems.clear();
                            returnedProductDoc.productItems.addAll(productItems);
                            returnedProductDoc.taxList.clear();
                            returnedProductDoc.taxList.addAll(taxDetails);
                            returnedProductDoc.totalAmount -= originalProductDoc.totalAmount;
                            returnedProductDoc.setTotalItemAmount(returnedProductDoc.getTotalItemAmount() - originalProductDoc.getTotalItemAmount());
                        }
                        e.onNext(returnedProductDoc);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productDocEntity -> {
                    mView.setOrderDoc(productDocEntity);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void checkCanReturnOrder(String originalOrderNo, String originalOrderTime) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                    ProductDocTable model = new ProductDocTable(RootApplication.getApplication());
                    model.setStartTimeAndLoad(ToastUtil.parseLong(originalOrderTime));
                    ArrayList<ProductDocTable.ProductDocRecord> productDocs = model.getDocsByOrderNo(originalOrderNo);
                    model.close();
                    if (productDocs == null || productDocs.isEmpty()){
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }

                    PaymentRecordModel model2 = new PaymentRecordModel(RootApplication.getApplication());
                    model2.applyStartTime(ToastUtil.parseLong(originalOrderTime));
                    model2.setQueryType(0);
                    ArrayList<AccountDocTableModel.AccountDocRow> accountDocs = model2.queryByText(originalOrderNo);
                    model2.close();
                    if (accountDocs == null || accountDocs.isEmpty()){
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }

                    boolean isContainCharge = false;
                    for (AccountDocTableModel.AccountDocRow accountDoc : accountDocs) {
                        // The Long.valueOf comparison matches the stored field value by equals, so
                        // a null field value just fails to match.
                        if (Long.valueOf(10006L).equals(accountDoc.getField(AccountDocTableModel.accountId).getValue())) {
                            isContainCharge = true;
                        }
                    }
                    boolean canReturn;
                    // The member id is taken from the first product doc only.
                    Long bPartnerId = productDocs.get(0).getField(ProductDocTable.bPartnerId).getValue();
                    //会员为空和不包含充值，直接可以退
                    if (bPartnerId == null || bPartnerId <= 0 || !isContainCharge) {
                        canReturn = true;
                    } else { //不为空
                        BpartnerChargeDoc chargeDocModel = new BpartnerChargeDoc(RootApplication.getApplication());
                        chargeDocModel.setStartTimeOnly(ToastUtil.parseLong(originalOrderTime));
                        chargeDocModel.setQueryType(0);
                        ArrayList<BpartnerChargeDoc.ChargeDocRecord> chargeDocs = chargeDocModel.findByText(originalOrderNo);
                        chargeDocModel.close();
                        if (chargeDocs == null || chargeDocs.isEmpty()) {
                            canReturn = false;
                        }else {
                            canReturn = true;
                        }
                    }
                    e.onNext(canReturn);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(canReturn -> {
                    mView.toReturnOrder(canReturn);
                }, e -> {
                    e.printStackTrace();
                    mView.toReturnOrder(false);
                }, () -> {
                }));
    }

    public void loadReturnOrderNo(String originalOrderNo, String originalOrderTime) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Pair<String, String>>) e -> {
                    Pair<String, String> returnedOrderNoAndTime = dataSource.queryOrderNoByReturnNo(originalOrderNo, originalOrderTime);
                    if (returnedOrderNoAndTime != null) {
                        e.onNext(returnedOrderNoAndTime);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnedOrderNoAndTime -> {
                    mView.getOrderNoByReturnNo(returnedOrderNoAndTime);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void checkUploadAndLoad(String originalOrderNo, String originalOrderTime, boolean isOnline) {
        // Runs the server pull first; true continues into loadData with the isOnline value the
        // caller captured, false shows the load-failure toast. If the pull throws, the error is
        // only reported and nothing is loaded.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                    boolean canLoad;
                    canLoad = dataSource.syncOrderFromServer(originalOrderNo);
                    e.onNext(canLoad);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(canLoad -> {
                    if (canLoad) {
                        loadData(originalOrderNo, originalOrderTime, isOnline);
                    } else {
                        ToastUtils.INSTANCE.showStringRes(R.string.pos_stock_inventory_load_data_fail);
                    }
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> {
                }));
    }

    public void loadProductDoc(String orderNo, String orderTime) {
        // Uses queryProductDocByOrderNo, which the local source answers with the deleted product
        // doc.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ProductDocEntity>) e -> {
                    ProductDocEntity orderDoc;
                    orderDoc = dataSource.queryProductDocByOrderNo(orderNo, orderTime);
                    if (orderDoc != null) {
                        e.onNext(orderDoc);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productDocEntity -> {
                    mView.setOrderDoc(productDocEntity);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void loadProductDocByFlag(String orderNo, String orderTime, boolean positive) {
        // positive is passed as queryProductDoc's loadItem argument.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<ProductDocEntity>) e -> {
                    ProductDocEntity productDocEntity;
                    productDocEntity = dataSource.queryProductDoc(orderNo, orderTime, positive);
                    if (productDocEntity != null) {
                        e.onNext(productDocEntity);
                    }
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productDocEntity -> {
                    mView.setOrderDoc(productDocEntity);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

    public void loadReturnNos(String originalOrderNo, String originalOrderTime) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                    boolean hasReturnRecord;
                    hasReturnRecord = dataSource.hasReturnRecords(originalOrderNo, originalOrderTime);
                    e.onNext(hasReturnRecord);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasReturnRecord -> {
                    mView.getReturnNos(hasReturnRecord);
                }, e -> {
                    TrackLogger.INSTANCE.reportException(e);
                }, () -> mView.onComplete(3, ++completedTaskCount)));
    }

}
