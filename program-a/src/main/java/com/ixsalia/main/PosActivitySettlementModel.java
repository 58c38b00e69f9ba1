/*
 * Settlement helpers for the POS. Two static methods push an order's DbInfoEntity through
 * DbSyncService and log the order number with the sync result. createOrderNo builds order numbers
 * from a prefix, the formatted shop number and a millisecond timestamp. SendSmsTask is a loader
 * that picks one or two RechargeApi submissions on a background thread. The choice depends on the
 * sign of the balance change, gift mode and the member's firstSpendingCredits. Each submission
 * parses its JSON reply and may broadcast the remaining SMS count.
 */
package com.ixsalia.main;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.sync.DbSyncService;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.db.model.BaseModel;
import com.ixsalia.pay.recharge.RechargeApi;
import com.ixsalia.pay.request.recharge.RechargeInfo;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkDataResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PosActivitySettlementModel extends BaseModel {

    public PosActivitySettlementModel(Context context) {
        super(context);
    }

    /**
     * Syncs an entity the caller already built and records the order number with the string form
     * of the sync response for tracking. The response is returned unchanged.
     */
    public static LqkDataResponse<DbInfoEntity> syncDbInfo(String orderNo, DbInfoEntity data, boolean isSyncRequired, boolean isUploadImmediately) {
        final LqkDataResponse<DbInfoEntity> result = DbSyncService.INSTANCE.syncEntity(data, isSyncRequired, isUploadImmediately);
        TrackLogger.INSTANCE.trackSendSettlementOrderNo(orderNo, result.toString());
        return result;
    }

    /**
     * Works like syncDbInfo, but first has SyncManager2 build the settlement entity from the order
     * number and the buy-info id.
     */
    public static LqkDataResponse<DbInfoEntity> syncDbInfoById(String orderNo, String buyInfoId, boolean isSyncRequired, boolean isUploadImmediately) {
        final DbInfoEntity dbInfo = SyncManager2.INSTANCE.buildSettlementOrderInfo(orderNo, buyInfoId);
        final LqkDataResponse<DbInfoEntity> result = DbSyncService.INSTANCE.syncEntity(dbInfo, isSyncRequired, isUploadImmediately);
        TrackLogger.INSTANCE.trackSendSettlementOrderNo(orderNo, result.toString());
        return result;
    }

    /**
     * The result is prefix, shop number and timestamp joined by hyphens, for example
     * "XS-<formatted shop>-<yyyyMMddHHmmssSSS>". Numbers of the same kind from the same shop
     * differ only when the millisecond timestamps differ.
     */
    public static String createOrderNo(boolean isSale, Date date) {
        String timestamp=null;
        // A new SimpleDateFormat is made on each call. The pattern has no separators, so a
        // four-digit year gives a 17-digit timestamp.
        timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
        String orderNoPre = isSale ? "XS" : "XSTH";
        // The shop number is read from preferences and normalized by formatShopNo before it is
        // joined.
        String shopNum=RootApplication.getIxsaliaPreferenceManager().getShopNum();
        shopNum= ToastUtil.formatShopNo(shopNum);
        return orderNoPre + "-" + shopNum+"-" + timestamp;
    }

    /**
     * Loader whose result is true only when every SMS request it sent got a reply with result
     * true. All inputs are captured in the constructor and are not changed afterward.
     */
    public static class SendSmsTask extends AsyncTaskLoader<Boolean> {
        private String orderNo;
        private double balanceChange;
        private double amount;
        private VipEntity vipEntity;
        private Context context;
        private boolean giftMode = false;

        /**
         * Takes the order, member and balance change from a settlement entity. Here amount is
         * receivedAmount, and the refund and zero-change messages send that value.
         */
        public SendSmsTask(Context context, PosActivitySettementEntity entity, boolean giftMode) {
            super(context);
            this.orderNo = entity.orderNo;
            this.vipEntity = entity.vipEntity;
            this.context = context;
            this.balanceChange = entity.balanceChange;
            this.amount = entity.receivedAmount;
            this.giftMode = giftMode;
        }

        /**
         * With no settlement entity, amount is set to balanceChange, so the refund and zero-change
         * messages report the balance change itself.
         */
        public SendSmsTask(@NonNull Context context, String orderNo, VipEntity vipEntity, double balanceChange, boolean giftMode) {
            super(context);
            this.orderNo = orderNo;
            this.vipEntity = vipEntity;
            this.context = context;
            this.balanceChange = balanceChange;
            this.amount = balanceChange;
            this.giftMode = giftMode;
        }

        @Override
        public void deliverResult(Boolean data) {
            // Listeners get the result first. The true branch below adds nothing.
            super.deliverResult(data);
            if (Boolean.TRUE.equals(data)) {
                // 接受短信发送的结果
            }
        }

        /**
         * 发送退款短信
         */
        private boolean sendRefundSms() {
            boolean result;
            // Refund notice. The charge amount is the negated amount, so 30.0 is sent as "-30.0".
            // The balance is the stored balance plus the gift amount used now, and rechargeType
            // carries the negated firstSpendingCredits.
            RechargeApi rechargeApi = new RechargeApi(context);
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.phone = vipEntity.phone;
            rechargeInfo.chargeAmount = "" + -amount;
            rechargeInfo.balance = String.valueOf(vipEntity.balance + vipEntity.nowUseGiftAmount);
            rechargeInfo.rechargeType = "" + -vipEntity.firstSpendingCredits;
            rechargeInfo.accountStatus = "15";
            // submit returns the raw JSON reply or null. A null reply counts as a failed send.
            String json = rechargeApi.submit(context, rechargeInfo);
            if (json != null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    // optInt gives 0 when the key is absent, which matches the 0 case checked
                    // below.
                    int nSMSQuantityLeft = jo.optInt("nSMSQuantityLeft");
                    result = jo.optBoolean("result");
                    if (result) {
                        // The broadcast goes out only when exactly 100, 50 or 0 messages remain,
                        // not after every send. The count travels in the SMS_QUANTITY_LEFT extra.
                        if (nSMSQuantityLeft == 100 || nSMSQuantityLeft == 50
                                || nSMSQuantityLeft == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("SMS_QUANTITY_LEFT", nSMSQuantityLeft);
                            intent.setAction("SMS_QUANTITY_LEFT_RECEIVER");
                            context.sendBroadcast(intent);
                        }

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON counts as a failed send.
                    e.printStackTrace();
                    result = false;
                }
            } else result = false;
            return result;
        }

        /**
         * 抵扣余额发送短信
         */
        private boolean sendDebitSms() {
            boolean result;
            // Debit notice. The balance sent is the stored balance minus firstSpendingCredits, and
            // rechargeType is the usable gift amount minus the same credits. The charge amount is
            // the absolute balance change, so -12.5 is sent as "12.5".
            RechargeApi rechargeApi = new RechargeApi(context);
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.phone = vipEntity.phone;
            rechargeInfo.balance = ToastUtil.formatAmount(vipEntity.balance - vipEntity.firstSpendingCredits);
            rechargeInfo.chargeAmount = String.valueOf(Math.abs(this.balanceChange));
            rechargeInfo.rechargeType = ToastUtil.formatAmount(vipEntity.canUseGiftAmount - vipEntity.firstSpendingCredits);
            rechargeInfo.remark = "" + vipEntity.nowUseGiftAmount;//设置本次使用赠送余额
            // A negative change gives status "4" and any other gives "5". loadInBackground calls
            // this method only for negative changes.
            rechargeInfo.accountStatus = this.balanceChange < 0 ? "4" : "5";
            String json = rechargeApi.submit(context, rechargeInfo);
            if (json != null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    int nSMSQuantityLeft = jo.optInt("nSMSQuantityLeft");
                    result = jo.optBoolean("result");
                    if (result) {
                        if (nSMSQuantityLeft == 100 || nSMSQuantityLeft == 50
                                || nSMSQuantityLeft == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("SMS_QUANTITY_LEFT", nSMSQuantityLeft);
                            intent.setAction("SMS_QUANTITY_LEFT_RECEIVER");
                            context.sendBroadcast(intent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
            } else result = false;
            return result;
        }

        /**
         * 赠送余额发送短信
         */
        private boolean sendCreditSms() {
            boolean result;
            // Credit notice. It matches sendDebitSms but reports the stored balance and the usable
            // gift amount without subtracting firstSpendingCredits.
            RechargeApi rechargeApi = new RechargeApi(context);
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.phone = vipEntity.phone;
            rechargeInfo.balance = ToastUtil.formatAmount(vipEntity.balance);
            rechargeInfo.chargeAmount = String.valueOf(Math.abs(this.balanceChange));
            rechargeInfo.rechargeType = ToastUtil.formatAmount(vipEntity.canUseGiftAmount);
            rechargeInfo.remark = "" + vipEntity.nowUseGiftAmount;//设置本次使用赠送余额
            // loadInBackground calls this method only for a positive balanceChange, so "5" is the
            // status sent from there.
            rechargeInfo.accountStatus = this.balanceChange < 0 ? "4" : "5";
            String json = rechargeApi.submit(context, rechargeInfo);
            if (json != null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    int nSMSQuantityLeft = jo.optInt("nSMSQuantityLeft");
                    result = jo.optBoolean("result");
                    if (result) {
                        if (nSMSQuantityLeft == 100 || nSMSQuantityLeft == 50
                                || nSMSQuantityLeft == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("SMS_QUANTITY_LEFT", nSMSQuantityLeft);
                            intent.setAction("SMS_QUANTITY_LEFT_RECEIVER");
                            context.sendBroadcast(intent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
            } else result = false;
            return result;
        }

        /**
         * 剩余抵扣发送短信
         */
        private boolean sendZeroChangeSms() {
            boolean result;
            // Sends amount and firstSpendingCredits as positive values with the same status as the
            // refund notice. Unlike the refund notice, the balance does not include the gift
            // amount used now.
            RechargeApi rechargeApi = new RechargeApi(this.context);
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.phone = vipEntity.phone;
            rechargeInfo.chargeAmount = amount + "";
            rechargeInfo.balance = String.valueOf(vipEntity.balance);
            rechargeInfo.rechargeType = "" + vipEntity.firstSpendingCredits;
            rechargeInfo.accountStatus = "15";
            String json = rechargeApi.submit(this.context, rechargeInfo);
            if (json != null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    int nSMSQuantityLeft = jo.optInt("nSMSQuantityLeft");
                    result = jo.optBoolean("result");
                    if (result) {
                        if (nSMSQuantityLeft == 100 || nSMSQuantityLeft == 50
                                || nSMSQuantityLeft == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("SMS_QUANTITY_LEFT", nSMSQuantityLeft);
                            intent.setAction("SMS_QUANTITY_LEFT_RECEIVER");
                            this.context.sendBroadcast(intent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
            } else result = false;
            return result;
        }

        @Override
        public Boolean loadInBackground() {
            // With a zero change, one message is sent: zero-change in gift mode, refund otherwise.
            // With a negative change, the debit message is sent, followed by zero-change when
            // credits are non-zero. With a positive change, a refund message is sent first when
            // credits are non-zero, then the credit message. Example: a change of -20 with credits
            // 5 sends debit then zero-change and returns the second outcome.
            boolean result = true;
            if (balanceChange == 0) {
                if (giftMode) {
                    result = sendZeroChangeSms();
                } else {
                    result = sendRefundSms();
                }
            } else if (balanceChange < 0) {
                // Assigning inside the condition keeps the debit outcome in result, so a failed
                // debit skips the second message.
                if (result = sendDebitSms()) {
                    if (vipEntity.firstSpendingCredits != 0) {
                        result = sendZeroChangeSms();
                    }
                }
            } else {
                if (vipEntity.firstSpendingCredits != 0) {
                    result = sendRefundSms();
                }
                // result is still true here when no refund message was needed, so the credit
                // message is always tried in that case.
                if (result) {
                    result = sendCreditSms();
                }
            }

            return result;
        }
    }
}
