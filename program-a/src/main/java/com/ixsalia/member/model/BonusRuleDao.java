package com.ixsalia.member.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.member.setting.bonususagerules.UsageRule;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The member bonus rules, kept as rows of t_string (the rows that SyncManager2.syncStringRecord
 * sends): recharge privileges (recharge amount in sFieldName, gift amount in sFieldValue) and
 * gift usage rules (the same two amounts, the rule mode 0 = amount / 1 = percent in
 * nSpareField1). The _id is the id string the caller passes in, so sync can find the row.
 */
public class BonusRuleDao extends SqlModel {

    /** nFieldType of a recharge privilege (sync strategy 10). */
    public static final int TYPE_RECHARGE_PRIVILEGE = 10;
    /** nFieldType of a gift usage rule (sync strategy 11). */
    public static final int TYPE_USAGE_RULE = 11;

    public BonusRuleDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_string");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,sFieldName,sFieldValue,nFieldType,nSpareField1,sIsActive,nShopID,nUserID,nDateTime,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    // ---------------------------------------------------------------- recharge privileges

    /**
     * Rows: summary text, recharge amount, gift amount, id; ordered by recharge amount.
     */
    public Cursor queryPage(int indexPage, int size) {
        return queryRules(indexPage, size);
    }

    /**
     * Rows: summary text ("recharge+gift"), recharge amount, gift amount, id.
     */
    public Cursor queryRules(int indexPage, int size) {
        return getDatabase().rawQuery("select sFieldName || '+' || sFieldValue, cast(sFieldName as real), cast(sFieldValue as real), _id"
                        + " from t_string where nShopID = ? and nFieldType = ? and (sIsActive is null or sIsActive = 'Y')"
                        + " order by cast(sFieldName as real) limit ? offset ?",
                new String[]{getShopID(), String.valueOf(TYPE_RECHARGE_PRIVILEGE), String.valueOf(size), String.valueOf(indexPage * size)});
    }

    /**
     * Adds a privilege; true (and nothing written) when one with this recharge amount exists.
     */
    public boolean createRecharge(String rechargeAmount, String giveAmount, String id) {
        if (amountExists(TYPE_RECHARGE_PRIVILEGE, null, num(rechargeAmount), null)) {
            return true;
        }
        insert(id, TYPE_RECHARGE_PRIVILEGE, rechargeAmount, giveAmount, null);
        return false;
    }

    /**
     * Changes a privilege; true (and nothing written) when the new recharge amount differs from
     * the original and another privilege already has it.
     */
    public boolean updateRecharge(String id, String rechargeAmount, String giveAmount, String originalRechargeAmount) {
        if (num(rechargeAmount) != num(originalRechargeAmount) && amountExists(TYPE_RECHARGE_PRIVILEGE, null, num(rechargeAmount), id)) {
            return true;
        }
        update(id, rechargeAmount, giveAmount);
        return false;
    }

    public boolean deleteRecharge(String id) {
        return delete(id);
    }

    // ---------------------------------------------------------------- usage rules

    /**
     * Rows: recharge amount, gift amount, id of the rules of one mode.
     */
    public Cursor queryRules(int indexPage, int size, int mode) {
        return getDatabase().rawQuery("select cast(sFieldName as real), cast(sFieldValue as real), _id"
                        + " from t_string where nShopID = ? and nFieldType = ? and ifnull(nSpareField1, 0) = ?"
                        + " and (sIsActive is null or sIsActive = 'Y') order by cast(sFieldName as real) limit ? offset ?",
                new String[]{getShopID(), String.valueOf(TYPE_USAGE_RULE), String.valueOf(mode), String.valueOf(size), String.valueOf(indexPage * size)});
    }

    /**
     * All usage rules of one mode, by ascending amount.
     */
    public ArrayList<UsageRule> getUsageRules(int mode) {
        ArrayList<UsageRule> rules = new ArrayList<>();
        Cursor cursor = queryRules(0, Integer.MAX_VALUE, mode);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    rules.add(new UsageRule(cursor.getDouble(0), cursor.getDouble(1), cursor.getLong(2)));
                }
            } finally {
                cursor.close();
            }
        }
        return rules;
    }

    /**
     * Adds a usage rule; true (and nothing written) when one with this amount exists in the mode.
     */
    public boolean insertRule(String rechargeAmount, String giftAmount, String id, int mode) {
        if (amountExists(TYPE_USAGE_RULE, mode, num(rechargeAmount), null)) {
            return true;
        }
        insert(id, TYPE_USAGE_RULE, rechargeAmount, giftAmount, mode);
        return false;
    }

    /**
     * Changes a usage rule; true (and nothing written) when the new amount differs from the
     * original and another rule of the mode already has it.
     */
    public boolean updateRule(String id, String rechargeAmount, String giftAmount, String originalRechargeAmount, int mode) {
        if (num(rechargeAmount) != num(originalRechargeAmount) && amountExists(TYPE_USAGE_RULE, mode, num(rechargeAmount), id)) {
            return true;
        }
        update(id, rechargeAmount, giftAmount);
        return false;
    }

    public boolean deleteRule(String id, int mode) {
        return delete(id);
    }

    // ---------------------------------------------------------------- rows

    private static double num(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean amountExists(int type, Integer mode, double amount, String exceptId) {
        String sql = "select count(*) from t_string where nShopID = ? and nFieldType = ? and cast(sFieldName as real) = ?"
                + " and (sIsActive is null or sIsActive = 'Y')";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add(String.valueOf(type));
        args.add(String.valueOf(amount));
        if (mode != null) {
            sql += " and ifnull(nSpareField1, 0) = ?";
            args.add(String.valueOf(mode));
        }
        if (exceptId != null) {
            sql += " and _id != ?";
            args.add(exceptId);
        }
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void insert(String id, int type, String rechargeAmount, String giftAmount, Integer mode) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("sFieldName", String.valueOf(num(rechargeAmount)));
        values.put("sFieldValue", String.valueOf(num(giftAmount)));
        values.put("nFieldType", type);
        if (mode != null) {
            values.put("nSpareField1", mode);
        }
        values.put("sIsActive", "Y");
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nDateTime", now);
        values.put("nOperationTime", now);
        values.put("nUpdateFlag", 1);
        values.put("nIsUpdated", 0);
        getDatabase().insert("t_string", null, values);
    }

    private void update(String id, String rechargeAmount, String giftAmount) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", String.valueOf(num(rechargeAmount)));
        values.put("sFieldValue", String.valueOf(num(giftAmount)));
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        getDatabase().update("t_string", values, "_id = ?", new String[]{id});
    }

    private boolean delete(String id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 3);
        values.put("nIsUpdated", 0);
        return getDatabase().update("t_string", values, "_id = ?", new String[]{id}) > 0;
    }
}
