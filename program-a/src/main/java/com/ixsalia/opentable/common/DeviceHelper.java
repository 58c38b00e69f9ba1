package com.ixsalia.opentable.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.proto.LanOrderInfoMessageEntity;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.network.HttpRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * This till as a device of the shop: its identity (id, model, system), its registration with the
 * server (at login and then hourly from PeriodicTaskScheduler), and the names of the shop's users.
 */
public final class DeviceHelper {

    private static volatile JSONObject deviceInfo;
    private static volatile boolean registered;

    private DeviceHelper() {
    }

    /**
     * Collects this device's identity and registers it with the server.
     */
    public static synchronized void initDeviceInfo() {
        deviceInfo = collectDeviceInfo(RootApplication.getApplication());
        deviceRegister();
    }

    /**
     * Registers (or re-confirms) the device for the logged-in shop; the result is remembered.
     */
    public static synchronized void deviceRegister() {
        if (deviceInfo == null) {
            deviceInfo = collectDeviceInfo(RootApplication.getApplication());
        }
        try {
            JSONObject params = new JSONObject(deviceInfo.toString());
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("user_id", RootApplication.getIxsaliaPreferenceManager().getUserId());
            String reply = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(), ServerUrls.INSTANCE.registerDevice(), 1);
            registered = reply != null && !reply.isEmpty() && new JSONObject(reply).optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            registered = false;
        }
    }

    public static boolean isRegistered() {
        return registered;
    }

    /**
     * Before the shop's data are downloaded again: forgets the registration, keeps the identity.
     */
    public static synchronized void release() {
        registered = false;
    }

    /**
     * Before a resync: forgets identity and registration; the next initDeviceInfo collects them
     * again.
     */
    public static synchronized void reset() {
        registered = false;
        deviceInfo = null;
    }

    public static boolean checkConnection() {
        return NetworkUtil.isNetworkAvailable(RootApplication.getApplication());
    }

    /**
     * The head count of a table: the diners of all its orders; 0 for no list.
     */
    public static int getRealPersonCount(java.util.ArrayList<TableNumberEntity> numberEntities) {
        int count = 0;
        if (numberEntities != null) {
            for (TableNumberEntity numberEntity : numberEntities) {
                count += numberEntity.getRealPeople();
            }
        }
        return count;
    }

    /**
     * The name of a user of the shop, or "" when unknown.
     */
    public static String getNameById(String userId) {
        if (userId == null || userId.isEmpty()) {
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                    .rawQuery("select sUserName from t_user where _id = ?", new String[]{userId});
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The taxes of an order line from its "tax" JSON, the array of {"taxId": id} objects that
     * OrderProduct writes; each id is read back from the shop's t_tax. An empty, unparsable or
     * unknown entry gives no tax.
     */
    public static ArrayList<TaxEntity> parseTaxList(String taxJson) {
        ArrayList<TaxEntity> taxes = new ArrayList<>();
        if (taxJson == null || taxJson.trim().isEmpty()) {
            return taxes;
        }
        try {
            JSONArray array = new JSONArray(taxJson);
            for (int i = 0; i < array.length(); i++) {
                long taxId = array.getJSONObject(i).optLong("taxId");
                Cursor cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                        .rawQuery("select sName, fValue, nType, nIsClosed from t_tax where _id = ?", new String[]{String.valueOf(taxId)});
                try {
                    if (cursor.moveToFirst()) {
                        taxes.add(new TaxEntity(taxId, cursor.getString(0), cursor.getDouble(1), cursor.getInt(2), cursor.getInt(3), 0));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taxes;
    }

    /**
     * The LAN message data of a table's order moved or merged to another table.
     */
    public static LanOrderInfoMessageEntity.OrderData.Builder buildOrderData(TableEntity from, TableEntity to, int transferType) {
        LanOrderInfoMessageEntity.OrderData.Builder builder = LanOrderInfoMessageEntity.OrderData.newBuilder();
        builder.setFromTableId(from.getID());
        builder.setFromTableName(from.getTableName() == null ? "" : from.getTableName());
        builder.setToTableId(to.getID());
        builder.setToTableName(to.getTableName() == null ? "" : to.getTableName());
        builder.setTransferType(transferType);
        return builder;
    }

    @SuppressLint("HardwareIds")
    private static JSONObject collectDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
