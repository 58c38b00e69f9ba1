package com.ixsalia.member.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.OnlineSyncRequest;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.setting.sms.SmsBalanceInfo;
import com.ixsalia.pay.recharge.RechargeApi;
import com.ixsalia.pay.request.recharge.RechargeInfo;
import com.ixsalia.online.OnlineSyncClient;

import java.util.ArrayList;

/**
 * Adds a member (t_bpartner, as VipTableModel.importVips writes it) and, when the member opens
 * with a charge, its opening charge document (t_bpartner_chargedoc). SendSmsTask texts the
 * member about the balance; OnlineSyncTask uploads the new rows at once.
 */
public class PosMemberAddModel extends VipTableModel {

    public PosMemberAddModel(Context context) {
        super(context);
    }

    /**
     * As the 9-argument add; the new rows are then uploaded at once (OnlineSyncTask), since an
     * online till reads its members from the server.
     */
    public boolean addMember(VipEntity vip, String sDateTime, String nDateTime, String initialBalance,
                             String payTypeId, String chargeType, String orderNo) {
        boolean added = addMember(vip, sDateTime, sDateTime, nDateTime, initialBalance, payTypeId, chargeType, orderNo, false);
        if (added) {
            new OnlineSyncTask(RootApplication.getApplication(), sDateTime, sDateTime, nDateTime).forceLoad();
        }
        return added;
    }

    /**
     * False with the error message set when the card number or mobile is already taken. The rows
     * carry nDateTime = previousVersion (the member's start time) and nOperationTime = newVersion
     * (a whole number, though callers may pass it as a double's text); lastVersion is the
     * callers' sync marker and is not stored. A charge or grant on the new member is booked as its
     * opening charge document (the member's fAmount is charge plus grant).
     */
    public boolean addMember(VipEntity vip, String previousVersion, String lastVersion, String newVersion,
                             String initialBalance, String payTypeId, String chargeType, String orderNo,
                             boolean isUpdated) {
        if (vip.card != null && exists("sNumber = ? and nShopID = ? and ifnull(nDeletionFlag, 0) <> 1", new String[]{vip.card, getShopID()})) {
            setErrorMessage(RootApplication.getApplication().getString(R.string.pos_number_already_exists));
            return false;
        }
        if (vip.phone != null && exists("sContactMobilePhone = ? and nShopID = ? and ifnull(nDeletionFlag, 0) <> 1", new String[]{vip.phone, getShopID()})) {
            setErrorMessage(RootApplication.getApplication().getString(R.string.pos_mobile_already_exists));
            return false;
        }
        long now = System.currentTimeMillis();
        long dateTime = toLong(previousVersion, now);
        long operationTime = toLong(newVersion, now);
        long id = vip.ID > 0 ? vip.ID : now;
        vip.ID = id;
        double opening = vip.chargeAmount + vip.chargeGrantAmount;
        double gift = vip.canUseGiftAmount > 0 ? vip.canUseGiftAmount : vip.chargeGrantAmount;
        getDatabase().beginTransaction();
        try {
            ContentValues member = new ContentValues();
            member.put("_id", id);
            member.put("sNumber", vip.card);
            member.put("sName", vip.name);
            member.put("bIsActive", "Y");
            member.put("sContactPerson", vip.name);
            member.put("sContactMobilePhone", vip.phone);
            member.put("nDateTime", dateTime);
            member.put("nUserID", getUserID());
            member.put("nShopID", getShopID());
            member.put("nIsUpdated", isUpdated ? 1 : 0);
            member.put("nOperationTime", operationTime);
            member.put("sPlatform", "Android");
            member.put("fAmount", vip.balance + opening);
            // her gift, kept apart from the balance that holds it
            member.put("fSpareField2", gift);
            member.put("sIsMember", "Y");
            member.put("nBPartnerType", vip.levelNumber);
            member.put("sBPartnerTypeName", vip.levelName);
            member.put("fDiscount", vip.discount);
            member.put("sSpareField1", vip.getBirthday());
            member.put("fPoints", vip.point);
            member.put("sField1", vip.remark);
            member.put("fSpareField3", vip.endTime);
            member.put("bIsCustomer", "N");
            member.put("bIsVendor", "N");
            getDatabase().insertOrThrow("t_bpartner", null, member);
            if (opening > 0) {
                ContentValues charge = new ContentValues();
                charge.put("_id", now + 1);
                charge.put("nBPartnerID", id);
                charge.put("sBPartnerNumber", vip.card);
                charge.put("sBPartnerMobile", vip.phone);
                charge.put("sBPartnerName", vip.name);
                // A recharge (370004), its kind (the pay channel's trade type) beside it, as the
                // recharge handlers write it.
                charge.put("nChargeType", 370004);
                charge.put("nSpareField3", chargeType);
                charge.put("fOldAmount", vip.balance);
                charge.put("fChargeAmount", opening);
                charge.put("fNewAmount", vip.balance + opening);
                charge.put("fReceived", vip.chargeAmount);
                charge.put("nDateTime", dateTime);
                charge.put("nShopID", getShopID());
                charge.put("nUserID", getUserID());
                charge.put("nIsUpdated", isUpdated ? 1 : 0);
                charge.put("nOperationTime", operationTime);
                charge.put("sPlatform", "Android");
                charge.put("nWarehouseID", vip.belongShopID);
                charge.put("nSpareField2", payTypeId);
                charge.put("sText", orderNo);
                charge.put("fSpareField4", gift);
                charge.put("fSpareField5", vip.chargeGrantAmount);
                getDatabase().insertOrThrow("t_bpartner_chargedoc", null, charge);
            }
            getDatabase().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            return false;
        } finally {
            getDatabase().endTransaction();
        }
    }

    static long toLong(String version, long fallback) {
        try {
            return (long) Double.parseDouble(version);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Sends the balance message through RechargeApi (the send-message-by-sms request that texts
     * the member about a balance change): the gift balance goes as its gift-balance field
     * (rechargeType) and the message code (giftAmount: 1 with a grant, 2 without, or a template
     * code) as its accountStatus. True when the server answers with result true.
     */
    public static class SendSmsTask extends AsyncTaskLoader<Boolean> {
        private final SmsBalanceInfo info;

        public SendSmsTask(Context context, SmsBalanceInfo info) {
            super(context);
            this.info = info;
        }

        @Override
        public Boolean loadInBackground() {
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.phone = info.phone;
            rechargeInfo.chargeAmount = info.chargeAmount;
            rechargeInfo.balance = info.balance;
            rechargeInfo.rechargeType = info.giftBalance;
            rechargeInfo.accountStatus = info.giftAmount;
            String reply = new RechargeApi(getContext()).submit(getContext(), rechargeInfo);
            try {
                return reply != null && new org.json.JSONObject(reply).optBoolean("result");
            } catch (org.json.JSONException e) {
                return false;
            }
        }
    }

    /**
     * Uploads, through the real-time sync, the member and charge rows written since
     * previousVersion that are not yet uploaded (nOperationTime from previousVersion up to
     * newVersion).
     */
    public static class OnlineSyncTask extends AsyncTaskLoader<Boolean> {
        private final String previousVersion;
        private final String newVersion;

        public OnlineSyncTask(Context context, String previousVersion, String lastVersion, String newVersion) {
            super(context);
            this.previousVersion = previousVersion;
            this.newVersion = newVersion;
        }

        @Override
        public Boolean loadInBackground() {
            try {
                OnlineSyncRequest.OnlineSyncRequestBuilder builder = new OnlineSyncRequest.OnlineSyncRequestBuilder();
                VipTableModel model = new VipTableModel(getContext());
                for (String table : new String[]{"t_bpartner", "t_bpartner_chargedoc"}) {
                    builder.addTableData(table, readRows(model, table));
                }
                model.close();
                IxsaliaPreferenceManager pm = RootApplication.getIxsaliaPreferenceManager();
                builder.setUserName(pm.getUserName());
                builder.setPassword(pm.getPassword());
                builder.setShopId(Long.parseLong(pm.getShopId()));
                return OnlineSyncClient.sync(builder.build()).result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private ArrayList<ContentValues> readRows(VipTableModel model, String table) {
            ArrayList<ContentValues> rows = new ArrayList<>();
            Cursor c = model.getDatabase().rawQuery("select * from " + table
                            + " where nShopID = ? and ifnull(nIsUpdated, 0) = 0 and nOperationTime >= ? and nOperationTime <= ?",
                    new String[]{model.getShopID(), String.valueOf(toLong(previousVersion, 0)),
                            String.valueOf(toLong(newVersion, Long.MAX_VALUE))});
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(c, values);
                rows.add(values);
            }
            c.close();
            return rows;
        }
    }
}
