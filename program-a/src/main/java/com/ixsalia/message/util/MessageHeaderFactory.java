/*
 * Fills a protobuf message header with device, app and account details, taking the account fields
 * from the preference manager and the device id from SyncHelper. The builder is returned unbuilt
 * so callers can adjust it before building.
 */
package com.ixsalia.message.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.proto.LanMessageEntity;

public class MessageHeaderFactory {

    public static LanMessageEntity.MessageHeader.Builder buildMessageHeader(int msgType,
                                                                      long time,
                                                                      int deviceType) {
        // Stays 0 when the package lookup fails, so appVersion is then sent as "0".
        int versionCode = 0;
        try {
            PackageInfo packageInfo = RootApplication.getApplication().getPackageManager().getPackageInfo(RootApplication.getApplication().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LanMessageEntity.MessageHeader.Builder builder = LanMessageEntity.MessageHeader.newBuilder();


        builder.setBrand(Build.BRAND);
        // Phone, user id, password and shop id are read fresh on each call, so changes to the
        // saved preferences show up in the next header.
        builder.setPhone(RootApplication.getIxsaliaPreferenceManager().getPhone());
        builder.setOs("android");
        builder.setDeviceId(SyncHelper.getDeviceID());
        builder.setUserId(RootApplication.getIxsaliaPreferenceManager().getUserId());
        builder.setDeviceType(deviceType);
        // Protocol version is fixed at 1, and os is always "android".
        builder.setProtocolVersion(1f);
        builder.setPassword(RootApplication.getIxsaliaPreferenceManager().getPassword());
        builder.setTime(time);
        builder.setMsgType(msgType);
        builder.setAppVersion(versionCode + "");
        builder.setShopId(RootApplication.getIxsaliaPreferenceManager().getShopId());
        return builder;
    }


}
