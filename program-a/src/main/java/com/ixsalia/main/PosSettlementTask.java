/*
 * Runs one POS checkout as a Runnable. It builds the settlement records inside a SQLite
 * transaction, then either uploads them at once or passes them to DbSyncService for later, and it
 * reports each outcome as a message to a DialogActionHandler built around this task. Whether the
 * upload must succeed depends on the member setup and the order source, and a required upload that
 * fails rolls the transaction back. syncSettlement does the upload; when the server answers with
 * code 23000, it polls the order record endpoint, and if the order is not found it retries after
 * updateInsertTableID. MSG_FINISH is posted last, from the finally block, whatever happened.
 */
package com.ixsalia.main;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.sync.DbSyncService;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.db.util.TrackLogger;
import com.ixsalia.doc.PromotionQuery;
import com.ixsalia.doc.SettlementDocBuilder;
import com.ixsalia.doc.SettlementSettingEntity;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.CommonUtil;
import com.ixsalia.util.network.entity.LqkDataResponse;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PosSettlementTask implements Runnable {

    private final int MSG_INIT = 1;
    private final int MSG_SETTLE_SUCCESS = 2;
    private final int MSG_SETTLE_DONE = 3;
    private final int MSG_SYNC_FAILED = 4;
    private final int MSG_SETTLE_ERROR = 5;
    private final int MSG_FINISH = 6;
    private final int MSG_ALREADY_PAID = 7;
    private final int MSG_ORDER_GENERATED = 8;
    ConfirmDialog progressDialog;
    Context activity;
    private PosActivitySettementEntity settlementEntity;
    /**
     * Sent as arg1 of MSG_SETTLE_DONE: 1 when true, 0 when false.
     */
    private boolean printAfterSettle;
    SettlementCallback callBack;

    boolean isOnlineSync;

    public PosSettlementTask(Context context, PosActivitySettementEntity settleEntity, boolean printAfterSettle, SettlementCallback callBack) {
        this(context, settleEntity, printAfterSettle, false, callBack);
    }

    public PosSettlementTask(Context context, PosActivitySettementEntity settleEntity, boolean printAfterSettle, boolean isOnlineSync, SettlementCallback callBack) {
        this.activity = context;
        this.settlementEntity = settleEntity;
        this.printAfterSettle = printAfterSettle;
        this.callBack = callBack;
        this.isOnlineSync = isOnlineSync;
    }

    /**
     * settleOrder and its helpers report results to the caller only through messages on this
     * handler, which is constructed with a reference to this task.
     */
    Handler handler = new DialogActionHandler(this);


    /**
     * 查询上传订单状态
     */
    private Pair<LqkResponse, Boolean> queryUploadOrderStatus(String orderNo) {
        // Queries the order record endpoint for orderNo, with both filter flags false. The second
        // value of the pair is true only when the request succeeds and its message parses to a
        // non-empty list of order maps.
        HashMap<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("orderNo", orderNo);
        conditionMap.put("isOnlyReturn", false);
        conditionMap.put("isOnlyDelete", false);

        NetworkClient client = new NetworkClient();

        boolean isSuccess = false;
        LqkResponse response;
        try {
            response = client.request(client.toJson(conditionMap), ServerUrls.INSTANCE.orderRecord(), 1);
            com.ixsalia.log.TrackLogger.INSTANCE.trackInfoLog("queryUploadOrderStatus", response.getMessage());
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> orderInfoList =
                        JsonUtils.parseMapList(response.getMessage());
                isSuccess = orderInfoList != null && orderInfoList.size() > 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            com.ixsalia.log.TrackLogger.INSTANCE.reportException(e);
            // A request that throws becomes a failed response with code 0, so pollOrderStatus goes
            // on to its connectivity check instead of stopping.
            response = new LqkResponse(false, 0, "");
        }
        return Pair.create(response, isSuccess);
    }

    /**
     * Returns true at the first product taken from a pending order; an empty product list gives
     * false.
     */
    private boolean hasPendingOrder(PosActivitySettementEntity settlementEntity) {
        for (PosActivityProductEntity productEntity : settlementEntity.productList) {
            if (productEntity.isFromPendingOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 首次使用在线支付时, 清除首次标记并发送广播
     */
    private void handleFirstOnlinePay(PosActivitySettementEntity settlementEntity) {
        // Only the first online pay type matters, because the method returns right after it. Since
        // the flag is cleared, the broadcast goes out only while CommonUtil still reports a first
        // online pay.
        for (PosActivityPayTypeItem payTypeItem : settlementEntity.payTypeList) {
            if (isOnlinePayType(payTypeItem)) {
                if (CommonUtil.isFirstOnlinePay()) {
                    RootApplication.getIxsaliaPreferenceManager().setFirstOnlinePay(false);
                    activity.sendBroadcast(new Intent("first_online_pay_success"));
                }
                return;
            }
        }
    }

    /**
     * Delivery info is looked up by table numbers only when a product came from a pending order
     * and tableNumbers is set. The OrderPrinter is closed before the SettlementPrintTask thread
     * starts.
     */
    final void print(PosActivitySettementEntity settlementEntity) {
        Thread printThread;
        if (hasPendingOrder(settlementEntity) && settlementEntity.tableNumbers != null) {
            OrderPrinter orderPrinter = new OrderPrinter(activity);
            DeliveryInfoEntity deliveryInfoEntity = orderPrinter.queryDeliveryInfo(settlementEntity.tableNumbers);
            orderPrinter.close();
            printThread = new SettlementPrintTask(activity, settlementEntity, deliveryInfoEntity);
        } else {
            printThread = new SettlementPrintTask(activity, settlementEntity);
        }
        printThread.start();
    }

    /**
     * The do/while(true) runs a single pass, because every path ends in return or break and then
     * reaches finally. Leaving before setTransactionSuccessful makes endTransaction roll back;
     * leaving after it makes endTransaction commit.
     */
    private void settleOrder() {
        PosControl.checkShopVip();
        SettlementSettingEntity settlementSettingEntity = SettlementDocBuilder.INSTANCE.createSettingEntity();

        SQLiteDatabase db = settlementSettingEntity.getDatabase();
        DbInfoEntity dbInfoEntity = null;
        boolean hasNetwork = false;
        try {

            com.ixsalia.log.TrackLogger.INSTANCE.trackSettlementInfo(settlementEntity);
            db.beginTransaction();

            do {
                DbInfoEntity builtDbInfoEntity = SettlementDocBuilder.INSTANCE.buildSettlementInfo(settlementEntity, settlementSettingEntity);
                handleFirstOnlinePay(settlementEntity);
                //判断当前订单是不是已经生成, 如果有就不用再次生成订单
                if (SettlementDocBuilder.INSTANCE.checkAndMarkDuplicate(settlementEntity, settlementSettingEntity)) {
                    // This return skips setTransactionSuccessful, so writes made in this
                    // transaction are rolled back, and finally still posts MSG_FINISH.
                    com.ixsalia.log.TrackLogger.INSTANCE.trackInfoLog("订单已生成", settlementEntity.orderNo);
                    handler.obtainMessage(MSG_ORDER_GENERATED, activity.getString(R.string.order_generated)).sendToTarget();
                    return;
                }

                // An order with source 7 that has a tOrderNo first has that order deleted through
                // PromotionQuery, in the same database and inside this transaction.
                if(settlementEntity.orderSource == 7L && !StringUtils.isNull(settlementEntity.tOrderNo) ){
                    PromotionQuery.INSTANCE.deleteOrder(settlementEntity.tOrderNo,settlementSettingEntity.getShopID(),settlementSettingEntity.getDatabase());
                }

                // isOnlineOrder is true when a VIP is set and the settings use online members, or
                // when orderSource is 17. Example: with no VIP and source 1, isUseChainMember is
                // true and isOnlineOrder is false; with source 17, isOnlineOrder is true whatever
                // the member state.
                boolean isUseChainMember =
                        settlementEntity.vipEntity == null || !settlementSettingEntity.isOnlineMember();
                boolean isOnlineOrder = !(isUseChainMember && settlementEntity.orderSource != 17L);

                boolean isOnline = RootApplication.getIxsaliaPreferenceManager().isOnlineMode();

                Pair<Boolean, LqkDataResponse<DbInfoEntity>> result;
                // The offline branch makes no request. It builds the same failed pair with code
                // 666666 that syncSettlement returns without internet, so the queue branch below
                // handles it.
                if (!isOnline && !isOnlineOrder) {
                    // 离线且不要求在线同步, 直接当作待同步处理
                    result = Pair.create(false, new LqkDataResponse<>(new LqkResponse(false, 666666, ""), builtDbInfoEntity));
                    if (TrackLogger.INSTANCE.isModelMismatched()) {
                        TrackLogger.INSTANCE.logThreadDbPool("dbInfoEntityByOrderNo OnlineSyncThread", isOnline + " " + result.first);
                    }
                    hasNetwork = false;
                } else {
                    // hasNetwork is sampled before the upload and later passed to
                    // DbSyncService.saveRecord.
                    hasNetwork = DbThreadPoolManager.newInstance().isInternetAvailable();
                    result = syncSettlement(builtDbInfoEntity, "", isUseChainMember, isOnlineOrder);

                    if (result.first) {
                        OrderQuantityLimitManager.INSTANCE.requestAddLimit();
                    }
                    if (TrackLogger.INSTANCE.isModelMismatched()) {
                        TrackLogger.INSTANCE.logThreadDbPool("dbInfoEntityByOrderNo OnlineSyncThread", isOnline + " " + result.first + " " + result.second.toString());
                    }
                }
                // When an online order fails to upload, this posts MSG_SYNC_FAILED with the server
                // message, or with the network-failure string if that message is empty. It breaks
                // before the transaction is marked successful.
                if (isOnlineOrder && !result.first) {
                    String errorMessage = StringUtils.isNull(result.second.getLqkResponse().getMessage()) ? RootApplication.getApplication().getString(R.string.pos_sync_fail_by_network) : result.second.getLqkResponse().getMessage();
                    handler.obtainMessage(MSG_SYNC_FAILED, errorMessage).sendToTarget();
                    break;
                }
                // Reached by successful uploads and by non-online orders whatever their upload
                // result, so the changes of both are committed.
                db.setTransactionSuccessful();

                if (result.first) {
                    onSettleSuccess();
                    break;
                } else {
                    // On code 666666, the record is kept in dbInfoEntity for finally to save, and
                    // the sale is reported as settled. Any other failure was already posted as
                    // MSG_SETTLE_ERROR by syncSettlement and ends here without success messages.
                    if (result.second.getLqkResponse().getErrorCode() == 666666) {
                        dbInfoEntity = result.second.getData();
                        onSettleSuccess();
                        com.ixsalia.log.TrackLogger.INSTANCE.trackInfoLog("加入队列", settlementEntity.orderNo);
                    }
                    break;
                }
            } while (true);

        } catch (Exception e) {
            // Exceptions are only reported. One thrown before setTransactionSuccessful rolls the
            // transaction back, and MSG_FINISH is posted in every case.
            com.ixsalia.log.TrackLogger.INSTANCE.reportException(e);
        } finally {
            db.endTransaction();
            // saveRecord runs after endTransaction and only on the 666666 path, the only path that
            // sets dbInfoEntity.
            if (dbInfoEntity != null) {
                DbSyncService.INSTANCE.saveRecord(dbInfoEntity, EscPrinterDriver.INSTANCE.isSupportedModel(), hasNetwork);
            }
            handler.obtainMessage(MSG_FINISH).sendToTarget();
        }
    }

    /**
     * Both messages carry settlementEntity and are posted in this order, so the handler sees
     * MSG_SETTLE_SUCCESS before MSG_SETTLE_DONE. Pay-type tracking runs on the calling thread
     * between them.
     */
    private void onSettleSuccess() {
        handler.obtainMessage(MSG_SETTLE_SUCCESS, settlementEntity).sendToTarget();
        //交易成功之后统计支付类型埋点
        ButtonTrackHelper.trackPayTypes(settlementEntity.payTypeList, settlementEntity.receivedAmount, settlementEntity.orderSource, "pos_sale_click");
        handler.obtainMessage(MSG_SETTLE_DONE, printAfterSettle ? 1 : 0, 0, settlementEntity).sendToTarget();
        com.ixsalia.log.TrackLogger.INSTANCE.trackSettlementSuccessOrderNo(settlementEntity.orderNo);
    }


    /**
     * 轮询查询订单上传结果
     *
     * @return 上传订单成功/失败
     */
    private boolean pollOrderStatus() {
        boolean isFinished = false;
        boolean isSuccess = false;
        // Repeats the query until it can decide. A successful request with a non-empty list is
        // success, and a successful request with an empty list is failure. A failed request counts
        // as failure only when no internet is reported; otherwise the query runs again at once.
        do {
            Pair<LqkResponse, Boolean> pollResult = queryUploadOrderStatus(settlementEntity.orderNo);
            if (pollResult.first.getIsSuccess() && pollResult.second) {
                isFinished = true;
                isSuccess = true;
            } else if (pollResult.first.getIsSuccess() && !pollResult.second) {
                isFinished = true;
                isSuccess = false;
            } else if (!DbThreadPoolManager.newInstance().isInternetAvailable()) {
                isFinished = true;
                isSuccess = false;
            }
        } while (!isFinished);

        return isSuccess;
    }

    @Override
    public void run() {
        // All work runs synchronously on the thread that calls run, including the network requests
        // and the polling.
        settleOrder();
    }

    /**
     * A pay type counts as online only when PayTypeSpecific accepts both its payTypeID and its
     * nSpareField1.
     */
    private boolean isOnlinePayType(PosActivityPayTypeItem payTypeItem) {
        return com.ixsalia.db.util.PayTypeSpecific.isValidPayTypeCode(payTypeItem.payTypeID)
                && com.ixsalia.db.util.PayTypeSpecific.isQrOrBarcodeType(payTypeItem.nSpareField1);
    }


    private Pair<Boolean, LqkDataResponse<DbInfoEntity>> syncSettlement(
            DbInfoEntity dbInfoEntity,
            String selfConversionOrderNo,
            boolean isUseChainMember,
            boolean isOnlineOrder) {
        // Returns true only when the final response reports success. Every failure first calls
        // reductionInfoAfterFail on settlementEntity.
        boolean isSyncSuccess = false;

        //上传到服务器
        LqkDataResponse dbSyncResult = null;
        // With a prebuilt record and no internet, the result is a failed response with code 666666
        // and no request is made.
        if (dbInfoEntity != null) {//如果外面已经生成DbInfo
            if (!DbThreadPoolManager.newInstance().isInternetAvailable()) {
                dbSyncResult = new LqkDataResponse<>(new LqkResponse(false, 666666, ""), dbInfoEntity);
            } else {
                dbSyncResult = PosActivitySettlementModel.syncDbInfo(settlementEntity.orderNo, dbInfoEntity, isOnlineOrder, false);

                // A successful reply with code 23000 is not taken as final; the order record is
                // polled first. If the order is found, the result becomes a plain success. If not,
                // the record gets new insert table IDs and the whole sync runs again, and its
                // response replaces this one.
                if (dbSyncResult.getLqkResponse().getIsSuccess() && dbSyncResult.getLqkResponse().getErrorCode() == 23000) {
                    isSyncSuccess = pollOrderStatus();
                    if (isSyncSuccess) {
                        dbSyncResult = new LqkDataResponse<>(new LqkResponse(true, 0, ""), dbInfoEntity);
                    } else {// 更新插入表ID后重新同步
                        com.ixsalia.log.TrackLogger.INSTANCE.trackInfoLog("ErrorCode23000Before", dbInfoEntity.toString());
                        dbInfoEntity = dbInfoEntity.updateInsertTableID();
                        com.ixsalia.log.TrackLogger.INSTANCE.trackInfoLog("ErrorCode23000After", dbInfoEntity.toString());
                        dbSyncResult = syncSettlement(dbInfoEntity, selfConversionOrderNo, isUseChainMember, isOnlineOrder).second;
                    }
                }
            }
        } else {//外面还没有生成DbInfo，通过订单号生成
            // Without a prebuilt record, the offline branch builds one from the order numbers so
            // the caller has data to queue. Online, syncDbInfoById is given the order numbers
            // instead.
            if (!DbThreadPoolManager.newInstance().isInternetAvailable()) {
                DbInfoEntity entity = SyncManager2.INSTANCE.buildSettlementOrderInfo(settlementEntity.orderNo, selfConversionOrderNo);
                dbInfoEntity = entity;
                dbSyncResult = new LqkDataResponse<>(new LqkResponse(false, 666666, ""), dbInfoEntity);
            } else {
                dbSyncResult = PosActivitySettlementModel.syncDbInfoById(settlementEntity.orderNo, selfConversionOrderNo, isOnlineOrder, false);
            }
        }
        if (dbSyncResult.getLqkResponse().isSuccess()) {
            return Pair.create(true, dbSyncResult);
        }
        settlementEntity.reductionInfoAfterFail();

        // For code 666666 the caller handles the result, through MSG_SYNC_FAILED or the sync
        // queue. Every other failure is sent as MSG_SETTLE_ERROR.
        if (dbSyncResult.getLqkResponse().getErrorCode() == 666666) {
            // 由调用方加入同步队列
        } else {
            // The Bundle carries the serialized response (empty if serialization throws), both
            // order numbers and isUseChainMember inverted; for example, a true parameter is stored
            // as the string "false".
            Message msg = handler.obtainMessage(MSG_SETTLE_ERROR);
            Bundle data = new Bundle();
            try {
                data.putString("respond", LqkResponse.Companion.toJson(dbSyncResult.getLqkResponse()));
            } catch (Exception e) {
                com.ixsalia.log.TrackLogger.INSTANCE.reportException(e);
                data.putString("respond", "");
            }
            data.putString("orderNo", settlementEntity.orderNo);
            data.putString("selfConversionOrderNo", selfConversionOrderNo);
            data.putString("isUseChainMember", "" + !isUseChainMember);
            msg.setData(data);
            msg.sendToTarget();
        }

        return Pair.create(false, dbSyncResult);
    }

    public interface SettlementCallback {
        void onRetry();

        void onCancel();

        void onSettled(PosActivitySettementEntity settlementEntity, boolean isScanPayment);

        void onMessage(String msg);

        void onPrint();

        void onFinish();

    }
}
