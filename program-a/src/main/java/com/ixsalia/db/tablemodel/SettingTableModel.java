package com.ixsalia.db.tablemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.model.SqlModel;

import org.json.JSONException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's settings, kept as rows of T_STRING: one row per setting, told apart by nFieldType
 * (and nShopID), with its value in sFieldValue and extra values in the spare fields. The member
 * levels are rows of nFieldType 26 (name in sFieldName, discount in percent in sFieldValue, level
 * number in nSpareField1, upgrade amount in fSpareField1, point rule in fSpareField2/nSpareField2,
 * upgrade rule in nSpareField3).
 */
public class SettingTableModel extends SqlModel implements Closeable {

    /** Member levels. */
    public static final int TYPE_MEMBER_RANK = 26;
    /** The default discount of a new member level, in percent. */
    public static final int TYPE_DEFAULT_RANK_DISCOUNT = 27;
    public static final int TYPE_HOLD = 300;
    public static final int TYPE_HOLD_FUN = 301;
    public static final int TYPE_ONLINE_MEMBER = 302;
    public static final int TYPE_VIP_ONLINE = 303;
    public static final int TYPE_PAY_AFTER_ORDER = 304;
    public static final int TYPE_OPEN_PENDING_ORDER = 306;
    /** The privacy agreement version the user accepted. */
    public static final int TYPE_PRIVACY_VERSION = 307;
    /** Whether the settings may be changed (switched off while a repair runs). */
    public static final int TYPE_SETTING_ENABLED = 308;
    /** Hot-key banks of the DaHua barcode scale: nSpareField1 is the bank (0..3). */
    public static final int TYPE_DAHUA_HOT_KEYS = 309;
    public static final int TYPE_MEMBER_DATA_UPGRADED = 311;

    /** Keys per hot-key bank and characters per key (a four-digit PLU). */
    private static final int HOT_KEYS_PER_BANK = 36;
    private static final int HOT_KEY_BANKS = 4;

    public SettingTableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,nShopID,nFieldType,sFieldName,sFieldValue,sIsActive,nUserID,nDateTime,nUpdateFlag,"
                    + "nIsUpdated,nOperationTime,sPlatform,sSpareField1,sSpareField2,nSpareField1,nSpareField2,nSpareField3,"
                    + "fSpareField1,fSpareField2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- generic settings

    /**
     * Reads the setting row of this type: for each key of values (a column name) its stored
     * value, or the value of defaults when the column is empty. When the row is missing it is
     * written from values and defaults is returned.
     */
    public HashMap<String, String> loadSettings(HashMap<String, String> values, int fieldType, HashMap<String, String> defaults) {
        return getSetting(values, fieldType, defaults, true);
    }

    /**
     * As loadSettings; a missing row is only written when insertIfMissing.
     */
    public HashMap<String, String> getSetting(HashMap<String, String> values, int fieldType, HashMap<String, String> defaults, boolean insertIfMissing) {
        HashMap<String, String> result = new HashMap<>(defaults);
        Cursor cursor = getDatabase().query("T_STRING", null, "nShopID = ? and nFieldType = ?",
                new String[]{getShopID(), String.valueOf(fieldType)}, null, null, "_id", "1");
        try {
            if (cursor.moveToFirst()) {
                for (String key : values.keySet()) {
                    int index = cursor.getColumnIndex(key);
                    if (index >= 0 && !cursor.isNull(index)) {
                        result.put(key, cursor.getString(index));
                    }
                }
                return result;
            }
        } finally {
            cursor.close();
        }
        if (insertIfMissing) {
            insertSetting(values, fieldType);
        }
        return result;
    }

    /**
     * Writes the values (column name to value) to the setting row of this type, adding the row
     * when there is none. True when written.
     */
    public boolean saveSettings(HashMap<String, String> values, int fieldType) {
        return updateSetting(values, fieldType);
    }

    public boolean updateSetting(HashMap<String, String> values, int fieldType) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            contentValues.put(entry.getKey(), entry.getValue());
        }
        long now = System.currentTimeMillis();
        contentValues.put("nOperationTime", now);
        contentValues.put("nUpdateFlag", 2);
        contentValues.put("nIsUpdated", 0);
        int rows = getDatabase().update("T_STRING", contentValues, "nShopID = ? and nFieldType = ?",
                new String[]{getShopID(), String.valueOf(fieldType)});
        if (rows > 0) {
            return true;
        }
        return insertSetting(values, fieldType);
    }

    private boolean insertSetting(Map<String, String> values, int fieldType) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            contentValues.put(entry.getKey(), entry.getValue());
        }
        long now = System.currentTimeMillis();
        contentValues.put("nShopID", getShopID());
        contentValues.put("nUserID", getUserID());
        contentValues.put("nFieldType", fieldType);
        contentValues.put("sIsActive", "Y");
        contentValues.put("nDateTime", now);
        contentValues.put("nOperationTime", now);
        contentValues.put("nUpdateFlag", 1);
        contentValues.put("nIsUpdated", 0);
        return getDatabase().insert("T_STRING", null, contentValues) != -1;
    }

    private String getValue(int fieldType, String defaultValue) {
        HashMap<String, String> values = new HashMap<>();
        values.put("sFieldValue", defaultValue);
        return getSetting(values, fieldType, values, false).get("sFieldValue");
    }

    private boolean setValue(int fieldType, String value) {
        HashMap<String, String> values = new HashMap<>();
        values.put("sFieldValue", value);
        return updateSetting(values, fieldType);
    }

    private boolean getFlag(int fieldType, boolean defaultValue) {
        return "1".equals(getValue(fieldType, defaultValue ? "1" : "0"));
    }

    private boolean setFlag(int fieldType, boolean value) {
        return setValue(fieldType, value ? "1" : "0");
    }

    // ---------------------------------------------------------------- switches

    public boolean getHoldEnabled(boolean defaultValue) {
        return getFlag(TYPE_HOLD, defaultValue);
    }

    public boolean setHoldEnabled(boolean enabled) {
        return setFlag(TYPE_HOLD, enabled);
    }

    public boolean setHoldFunEnabled(boolean enabled) {
        return setFlag(TYPE_HOLD_FUN, enabled);
    }

    public boolean setOnlineMember(boolean online) {
        return setFlag(TYPE_ONLINE_MEMBER, online);
    }

    public boolean isOnlineMember(boolean defaultValue) {
        return getFlag(TYPE_ONLINE_MEMBER, defaultValue);
    }

    public boolean setOnlineMemberEnabled(boolean enabled) {
        return setOnlineMember(enabled);
    }

    /** Marks the shop's members as moved to the online member data. */
    public boolean setMemberDataUpgraded(boolean upgraded) {
        return setFlag(TYPE_MEMBER_DATA_UPGRADED, upgraded);
    }

    public boolean setVipOnline(boolean online) {
        return setFlag(TYPE_VIP_ONLINE, online);
    }

    public boolean isVipOnline(boolean defaultValue) {
        return getFlag(TYPE_VIP_ONLINE, defaultValue);
    }

    public boolean isPayAfterOrder(boolean defaultValue) {
        return getFlag(TYPE_PAY_AFTER_ORDER, defaultValue);
    }

    public boolean setPayAfterOrder(boolean value) {
        return setFlag(TYPE_PAY_AFTER_ORDER, value);
    }

    public boolean isPendingOrderEnabled(boolean defaultValue) {
        return getFlag(TYPE_OPEN_PENDING_ORDER, defaultValue);
    }

    public boolean setPendingOrderEnabled(boolean enabled) {
        return setFlag(TYPE_OPEN_PENDING_ORDER, enabled);
    }

    public boolean isOpenPendingOrder(boolean defaultValue) {
        return getFlag(TYPE_OPEN_PENDING_ORDER, defaultValue);
    }

    public boolean setSettingEnabled(boolean enabled) {
        return setFlag(TYPE_SETTING_ENABLED, enabled);
    }

    public boolean setPrivacyVersion(String version) {
        return setValue(TYPE_PRIVACY_VERSION, version);
    }

    /**
     * Whether a privacy agreement version has been accepted on this device.
     */
    public boolean isAgreementAccepted() {
        return !TextUtils.isEmpty(getValue(TYPE_PRIVACY_VERSION, ""));
    }

    // ---------------------------------------------------------------- DaHua scale hot keys

    private static String emptyBank() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < HOT_KEYS_PER_BANK; i++) {
            builder.append("0000");
        }
        return builder.toString();
    }

    /**
     * The PLUs of one bank's 36 hot keys, four digits each ("0000" for a free key).
     */
    public String getDaHuaHotKeys(int bank) {
        Cursor cursor = getDatabase().rawQuery("select sFieldValue from T_STRING where nShopID = ? and nFieldType = ? and nSpareField1 = ? limit 1",
                new String[]{getShopID(), String.valueOf(TYPE_DAHUA_HOT_KEYS), String.valueOf(bank)});
        try {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))
                    && cursor.getString(0).length() >= HOT_KEYS_PER_BANK * 4) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return emptyBank();
    }

    public String[] getAllDaHuaHotKeys() {
        String[] banks = new String[HOT_KEY_BANKS];
        for (int i = 0; i < HOT_KEY_BANKS; i++) {
            banks[i] = getDaHuaHotKeys(i);
        }
        return banks;
    }

    public boolean saveDaHuaHotKeys(String hotKeys, int bank) {
        ContentValues values = new ContentValues();
        values.put("sFieldValue", hotKeys);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        int rows = getDatabase().update("T_STRING", values, "nShopID = ? and nFieldType = ? and nSpareField1 = ?",
                new String[]{getShopID(), String.valueOf(TYPE_DAHUA_HOT_KEYS), String.valueOf(bank)});
        if (rows > 0) {
            return true;
        }
        HashMap<String, String> row = new HashMap<>();
        row.put("sFieldValue", hotKeys);
        row.put("nSpareField1", String.valueOf(bank));
        return insertSetting(row, TYPE_DAHUA_HOT_KEYS);
    }

    /**
     * Gives the barcode scale its empty hot-key banks (the banks it has keep their keys).
     */
    public void initBarcodeScaleSettings() {
        for (int i = 0; i < HOT_KEY_BANKS; i++) {
            saveDaHuaHotKeys(getDaHuaHotKeys(i), i);
        }
    }

    /**
     * Clears the hot keys of the scale after its settings changed, so they are assigned anew.
     */
    public void updateScaleSettings() {
        for (int i = 0; i < HOT_KEY_BANKS; i++) {
            saveDaHuaHotKeys(emptyBank(), i);
        }
    }

    // ---------------------------------------------------------------- member levels

    /**
     * The shop's member levels, by level number.
     */
    public List<MemberRankDiscount> loadRankList() {
        return getMemberRankDiscountList();
    }

    public ArrayList<MemberRankDiscount> getMemberRankDiscountList() {
        ArrayList<MemberRankDiscount> ranks = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select _id, nSpareField1, fSpareField1, sFieldValue, sFieldName, fSpareField2, nSpareField2, nSpareField3"
                        + " from T_STRING where nShopID = ? and nFieldType = ? and (sIsActive is null or sIsActive = 'Y') order by nSpareField1",
                new String[]{getShopID(), String.valueOf(TYPE_MEMBER_RANK)});
        try {
            while (cursor.moveToNext()) {
                ranks.add(readRank(cursor));
            }
        } finally {
            cursor.close();
        }
        return ranks;
    }

    public List<MemberRankDiscount> getMemberRankDiscounts() {
        return getMemberRankDiscountList();
    }

    public List<MemberRankDiscount> getRankDiscounts() {
        return getMemberRankDiscountList();
    }

    /** Kotlin reads this as the property memberRankDiscount. */
    public List<MemberRankDiscount> getMemberRankDiscount() {
        return getMemberRankDiscountList();
    }

    /**
     * The level with this id, or null.
     */
    public MemberRankDiscount getMemberRankDiscount(long rankId) {
        Cursor cursor = getDatabase().rawQuery("select _id, nSpareField1, fSpareField1, sFieldValue, sFieldName, fSpareField2, nSpareField2, nSpareField3"
                        + " from T_STRING where nShopID = ? and nFieldType = ? and _id = ?",
                new String[]{getShopID(), String.valueOf(TYPE_MEMBER_RANK), String.valueOf(rankId)});
        try {
            return cursor.moveToFirst() ? readRank(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static MemberRankDiscount readRank(Cursor cursor) {
        double pointAmount = cursor.isNull(5) ? 1.0 : cursor.getDouble(5);
        int pointValue = cursor.isNull(6) ? 1 : cursor.getInt(6);
        MemberRankDiscount rank = new MemberRankDiscount(cursor.getLong(0), cursor.getInt(1), cursor.getDouble(2),
                cursor.isNull(3) ? 100 : cursor.getDouble(3), cursor.getString(4), pointAmount, pointValue);
        rank.setUpgradeRuleType(cursor.getInt(7));
        return rank;
    }

    /**
     * Writes the levels (by id: updated when stored, added when not).
     */
    public boolean saveRankList(List<MemberRankDiscount> ranks) {
        getDatabase().beginTransaction();
        try {
            long now = System.currentTimeMillis();
            for (MemberRankDiscount rank : ranks) {
                ContentValues values = new ContentValues();
                values.put("sFieldName", rank.getRankName());
                values.put("sFieldValue", String.valueOf(rank.getRankDiscount()));
                values.put("nSpareField1", rank.getNumber());
                values.put("fSpareField1", rank.getRankAmount());
                values.put("fSpareField2", rank.getPoint().second);
                values.put("nSpareField2", rank.getPoint().first);
                values.put("nSpareField3", rank.getUpgradeRuleType());
                values.put("sIsActive", rank.getRankStatus() == MemberRankDiscount.STATUS_DELETED ? "N" : "Y");
                values.put("nOperationTime", now);
                values.put("nIsUpdated", 0);
                // a grade's row only: another setting may hold the id
                String[] args = {String.valueOf(rank.getId()), getShopID(), String.valueOf(TYPE_MEMBER_RANK)};
                values.put("nUpdateFlag", 2);
                if (getDatabase().update("T_STRING", values, "_id = ? and nShopID = ? and nFieldType = ?", args) == 0) {
                    values.put("_id", rank.getId());
                    values.put("nShopID", getShopID());
                    values.put("nUserID", getUserID());
                    values.put("nFieldType", TYPE_MEMBER_RANK);
                    values.put("nDateTime", now);
                    values.put("nUpdateFlag", 1);
                    getDatabase().insert("T_STRING", null, values);
                }
            }
            getDatabase().setTransactionSuccessful();
            return true;
        } finally {
            getDatabase().endTransaction();
        }
    }

    /** The id after the highest one the table holds (settings take theirs from it too). */
    public long getNextId() {
        Cursor cursor = getDatabase().rawQuery("select ifnull(max(_id), 0) + 1 from T_STRING", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The discount (percent) a new member level starts with: the stored default, else 100 (no
     * discount).
     */
    public double getDefaultAmount() {
        String value = getValue(TYPE_DEFAULT_RANK_DISCOUNT, "100");
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 100;
        }
    }
}
