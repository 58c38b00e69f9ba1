package com.ixsalia.db.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncHelper;

import org.json.JSONException;

import java.io.Closeable;

/**
 * What the main database knows about the shop, its users and this device: user names and phones
 * (T_USER; the shop's own account has role 150001), the shop's name (T_SHOP), the start of
 * business (a T_STRING setting) and when records were last sent to the server.
 */
public class DatabaseSettings extends SqlModel implements Closeable {

    /** nUserRole of the shop's own (boss) account. */
    public static final long SHOP_ACCOUNT_ROLE = 150001L;
    /** nFieldType of the T_STRING row holding the start of business (milestone) in sFieldValue. */
    public static final int TYPE_MILESTONE = 310;

    public DatabaseSettings(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_USER");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,nShopID,sUserName,sUserPhone,sUserPassword,nUserRole,sIsActive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String queryString(String sql, String... args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    private long queryLong(String sql, String... args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- users

    /**
     * The name of the user with this id; the phone when the name is empty; "" when unknown.
     */
    public String getUserName(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        String name = queryString("select case when ifnull(sUserName, '') = '' then sUserPhone else sUserName end from t_user where _id = ?", userId);
        if (TextUtils.isEmpty(name) && userId.equals(new IxsaliaPreferenceManager(mContext).getUserId())) {
            name = new IxsaliaPreferenceManager(mContext).getUserName();
        }
        return name == null ? "" : name;
    }

    public String getUserNameById(String userId) {
        return getUserName(userId);
    }

    public String queryUserName(String userId) {
        return getUserName(userId);
    }

    /** The name of the user logged in. */
    public String getOperatorName() {
        return getUserName(new IxsaliaPreferenceManager(mContext).getUserId());
    }

    public String getPhoneByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return queryString("select sUserPhone from t_user where _id = ?", userId);
    }

    /**
     * The phone of the shop's own account; the logged-in user's phone when the shop has none
     * stored.
     */
    public String getBossPhone() {
        String phone = queryString("select sUserPhone from t_user where nShopID = ? and nUserRole = ? order by _id limit 1",
                getShopID(), String.valueOf(SHOP_ACCOUNT_ROLE));
        if (TextUtils.isEmpty(phone)) {
            phone = new IxsaliaPreferenceManager(mContext).getUserPhone();
        }
        return phone == null ? "" : phone;
    }

    public String getUserPhoneOfBoss() {
        return getBossPhone();
    }

    /**
     * The shop the user with this phone belongs to, "" when the phone is not known here.
     */
    public String getShopIdByUser(String phone) {
        return queryString("select nShopID from t_user where sUserPhone = ? order by nOperationTime desc limit 1", phone);
    }

    /**
     * The role of the user logged in (t_user.nUserRole; 0 when unknown).
     */
    public long getCurrentUserRole() {
        return queryLong("select nUserRole from t_user where _id = ?", getUserID());
    }

    /**
     * The name of the shop of this user.
     */
    public String getShopName(String userId) {
        String name = queryString("select t_shop.sShopName from t_shop inner join t_user on t_user.nShopID = t_shop._id where t_user._id = ?", userId);
        if (TextUtils.isEmpty(name)) {
            name = queryString("select sShopName from t_shop where _id = ?", getShopID());
        }
        if (TextUtils.isEmpty(name)) {
            name = new IxsaliaPreferenceManager(mContext).getShopName();
        }
        return name == null ? "" : name;
    }

    // ---------------------------------------------------------------- device

    public String getDeviceId() {
        return SyncHelper.getDeviceID();
    }

    /** The hardware serial number of this device. */
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? getDeviceId() : serial;
    }

    // ---------------------------------------------------------------- dates

    /**
     * The start of business kept in the settings (0 when none is set).
     */
    public long getMilestoneTimestamp() {
        String value = queryString("select sFieldValue from t_string where nShopID = ? and nFieldType = ? limit 1",
                getShopID(), String.valueOf(TYPE_MILESTONE));
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getBusinessStartTime() {
        return getMilestoneTimestamp();
    }

    /**
     * When records were last sent: the latest operation time of the shop's orders that have been
     * uploaded; now when none has been (so nothing counts as old).
     */
    public long getLastSyncTime() {
        long time = queryLong("select max(nOperationTime) from t_productdoc where nShopID = ? and nIsUpdated = 1", getShopID());
        return time > 0 ? time : System.currentTimeMillis();
    }
}
