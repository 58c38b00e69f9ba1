package com.ixsalia.member.report;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;
import com.ixsalia.vip.databinding.PosMemberChargeDetailBinding;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A member's top-up (or its cancel or a card return) opened from the member doc (VipDocActivity) with
 * its "_id", kind ("recharge"), "nDateTime", "nChargeType" and "VIP_ID": the member, the amounts and
 * balances, the time and cashier as this device keeps the document; Cancel top-up, Reprint and SMS.
 * Also holds the online member lookup that the settlement and the recharge use.
 */
public class MemberChargeDetailRecord extends ActivityRoot {
    public static final String TAG = "MemberChargeDetailRecord";

    public long iid;
    /** The cancel document written for this top-up. */
    public long cancelRecordId;
    public VipEntity vip;
    public double balance;
    /** Whether the member's balance is known (the member is kept on this device). */
    public boolean isGetBalance;
    public boolean vipIsActive;
    public String failMessage;
    public ConfirmDialog warnDialog;
    public ConfirmDialog cancelDialog;
    public long payTypeID;
    public long childPayTypeID;
    public long nOperationTime;
    public long mOrderTime;
    public double fOldAmount;
    public double fReceived;
    public double fIncrementAmount;
    public String memberPhone;
    private double fChargeAmount;
    private PosMemberChargeDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = setDataBindingContentViewSetCustomTitle(R.layout.pos_member_charge_detail);
        setTitleTextView(R.string.member_charge_detail_title);
        findViewById(R.id.title_back).setOnClickListener(new FinishClickListener(this));
        iid = getIntent().getLongExtra("_id", 0);
        mOrderTime = getIntent().getLongExtra("nDateTime", 0);
        warnDialog = new ConfirmDialog(this, new EmptyDialogListener());
        warnDialog.setTitle(getString(R.string.pos_dialog_title_prompt));
        binding.btnCancel.setOnClickListener(new CancelChargeClickListener(this));
        binding.btnReprint.setOnClickListener(new PrintChargeClickListener(this));
        findViewById(R.id.btn_send_sms).setOnClickListener(new SendSmsClickListener(this));
        load();
    }

    /** Reads the document and its member from this device and shows them. */
    private void load() {
        VipTableModel members = new VipTableModel(this);
        vip = members.findVip(String.valueOf(getIntent().getLongExtra("VIP_ID", 0)));
        members.close();
        isGetBalance = vip.ID > 0;
        vipIsActive = vip.isActive;
        balance = vip.balance;
        String operator = "";
        BpartnerChargeDoc docs = new BpartnerChargeDoc(this);
        try (Cursor cursor = docs.queryDetailById(Long.parseLong(docs.getShopID()), iid)) {
            if (cursor.moveToFirst()) {
                memberPhone = cursor.getString(cursor.getColumnIndex("sBPartnerMobile"));
                fOldAmount = cursor.getDouble(cursor.getColumnIndex("fOldAmount"));
                fReceived = cursor.getDouble(cursor.getColumnIndex("fReceived"));
                fChargeAmount = cursor.getDouble(cursor.getColumnIndex("fChargeAmount"));
                fIncrementAmount = cursor.getDouble(cursor.getColumnIndex("fIncrementAmount"));
                nOperationTime = cursor.getLong(cursor.getColumnIndex("nOperationTime"));
                payTypeID = cursor.getLong(cursor.getColumnIndex("nSpareField2"));
                childPayTypeID = cursor.getLong(cursor.getColumnIndex("nSpareField3"));
                operator = cursor.getString(cursor.getColumnIndex("sUserName"));
                binding.tvValueFive.setText(amount(cursor.getDouble(cursor.getColumnIndex("fNewAmount"))));
            } else {
                isGetBalance = false;
            }
        } catch (Exception e) {
            isGetBalance = false;
        } finally {
            docs.close();
        }
        binding.tvPosMemberName.setText(vip.name);
        binding.tvPosMemberNumber.setText(vip.card);
        binding.tvPosMemberMobile.setText(memberPhone != null ? memberPhone : vip.phone);
        binding.tvValueOne.setText(getIntent().getStringExtra("recharge"));
        binding.tvValueTwo.setText(amount(fChargeAmount));
        binding.tvValueThree.setText(amount(fReceived));
        binding.tvValueFour.setText(amount(fOldAmount));
        binding.tvLabelSix.setText(getString(R.string.report_time_title) + ": " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(mOrderTime))
                + "    " + getString(R.string.operator) + ": " + (operator == null ? "" : operator));
        // only a top-up (370004) is cancelled here
        binding.btnCancel.setVisibility(getIntent().getIntExtra("nChargeType", 0) == 370004 ? View.VISIBLE : View.GONE);
    }

    private static String amount(double value) {
        return com.ixsalia.util.ToastUtil.formatNumber(value, true, false, RootApplication.dbVersion);
    }

    public boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            return true;
        }
        ToastUtils.INSTANCE.showMessageRes(this, R.string.please_check_network);
        return false;
    }

    /** An online member's top-up cancelled: as on this device, the documents reaching the back end with the next upload. */
    public void cancelMemberDetail(long id) {
        cancelSingleOfflineMemeberCharge();
    }

    /**
     * Takes the top-up back: a cancel document (370010) of the amount and the pay received, and the
     * member's balance less the amount. Refused when the balance no longer holds the amount.
     */
    public void cancelSingleOfflineMemeberCharge() {
        if (balance < fChargeAmount) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.cancel_fail_has_consume_after_charge_cause_member_be_deleted);
            return;
        }
        BpartnerChargeDoc docs = new BpartnerChargeDoc(this);
        cancelRecordId = System.currentTimeMillis();
        boolean done = docs.addChargeRecord(vip.ID, -fChargeAmount, 370010, -fReceived, String.valueOf(iid), String.valueOf(cancelRecordId),
                0, payTypeID, childPayTypeID, vip, new BpartnerChargeDoc.ChargeDocRecord());
        if (done) {
            docs.putValue("fNewAmount", balance - fChargeAmount);
            docs.setWhere("_id = ?", new String[]{String.valueOf(cancelRecordId)});
            docs.update();
            VipTableModel members = new VipTableModel(this);
            done = members.recharge(vip.ID, -fChargeAmount, 0, -fReceived, 0);
            members.close();
        }
        docs.close();
        if (done) {
            ToastUtils.INSTANCE.showMessageRes(this, R.string.charge_cancel_done);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads an online member of the given shop from the server (member info request, as in
     * report/interactor/changepayment/VipMemberQuery). Null when the request fails or the reply
     * holds no member. Off the main thread.
     */
    public static VipEntity getMultipleShopVip(String memberId, String shopId) {
        IxsaliaPreferenceManager pm = RootApplication.getIxsaliaPreferenceManager();
        JSONObject body = new JSONObject();
        try {
            body.put("shop_id", shopId);
            body.put("member_id", memberId);
            body.put("user_name", pm.getUserName());
            body.put("password", pm.getPassword());
            body.put("auth_type", "0");
            body.put("version", "1");
            body.put("scope", "" + pm.getBusinessMode());
        } catch (JSONException e) {
            return null;
        }
        LqkResponse response = new NetworkClient().post(body.toString(), ServerUrls.INSTANCE.getBpartnerMemberInfo(), 1);
        if (response == null || !response.isSuccess()) {
            return null;
        }
        Map<String, String> row = JsonUtils.jsonToStringMap(response.getMessage());
        if (row == null || row.isEmpty()) {
            return null;
        }
        VipEntity vip = PosSelectVipDialog.toVipEntity(row);
        if (!row.containsKey("_id")) {
            vip.ID = PosSelectVipDialog.parseLong(memberId);
        }
        if (!row.containsKey("nBelongShopID")) {
            vip.belongShopID = (int) PosSelectVipDialog.parseLong(shopId);
        }
        return vip;
    }
}
