/*
 * Builds the protobuf ad request for this screen. buildRequest starts one request builder with a
 * request id, channel id, screen id and token, and then addNetwork, addDeviceInfo and addGps each
 * fill their own section of that same builder before it is built. Device and ad slot data come
 * from the presentation display returned by DeviceInfo, and coordinates come from the device
 * entity held by AdvertManager. The static debug flag replaces the real display sizes with a fixed
 * 1080 by 1920 size.
 */
package com.ixsalia.dualscreenadvert.advert.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import com.google.protobuf.ByteString;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.dualscreenadvert.entity.AdvertDeviceEntity;
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo;
import com.ixsalia.dualscreenadvert.utils.DeviceInfo;

public class AdRequestFactory{

    /**
     * Fills in the device identifiers, OS version, vendor, model and screen size, and then the ad
     * slot. The device and the ad slot are set on the request only when a presentation display is
     * found, so with no display the request carries neither of them.
     */
    private static void addDeviceInfo(ZmtAPIV3.ZmAdRequest.Builder builder){
        Context context = AdvertManager.Companion.newInstance().requireContext();

        String mac = DeviceInfo.INSTANCE.getMacAddress(context);
        String androidId = DeviceInfo.INSTANCE.getAndroidId(context);

        String imei = DeviceInfo.INSTANCE.getImei(context);
        // A null or empty IMEI becomes an empty string before it goes into the UdId builder,
        // because protobuf string setters reject null.
        if(TextUtils.isEmpty(imei)){
            imei = "";
        }

        ZmtAPIV3.Device.Builder deviceBuilder = ZmtAPIV3.Device.newBuilder();
        deviceBuilder.setUdid(
                ZmtAPIV3.UdId.newBuilder()
                        .setAndroidId(androidId)
                        .setImei(imei)
                        .setMac(mac)
        ).build();


        deviceBuilder.setOsType(ZmtAPIV3.Device.OsType.ANDROID);
        deviceBuilder.setDeviceType(ZmtAPIV3.Device.DeviceType.OUTDOOR_SCREEN);

        // The API level is split digit by digit, so level 29 gives 2 and 9; a two-digit level
        // leaves the micro part at 0.
        String version = Build.VERSION.SDK_INT + "";
        char[] versionChars = version.toCharArray();
        char majorV ;
        char minorV = 0;
        char buildV = 0;

        // Subtracting '0' stores each digit's numeric value, so the character '2' becomes 2. A
        // single-digit level leaves both minor and micro at 0.
        majorV = (char) (versionChars[0] - '0');
        if (versionChars.length >  1) minorV = (char) (versionChars[1] - '0');
        if (versionChars.length > 2) buildV = (char) (versionChars[2] - '0');

        Display display = DeviceInfo.INSTANCE.getPresentationDisplay(context);

        if (display != null) {
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // The slot width is 60% of the display width in integer arithmetic: a display 1920
            // wide gives 1920*6/10 = 1152.
            int halfWidth = screenWidth*6/10;

            deviceBuilder.setOsVersion(ZmtAPIV3.Version.newBuilder()
                    .setMajor(majorV)
                    .setMinor(minorV)
                    .setMicro(buildV)
                    .build());

            // Build.BOARD is sent as the vendor. Both strings are UTF-8 encoded into ByteString
            // fields.
            deviceBuilder.setVendor(ByteString.copyFromUtf8(Build.BOARD));
            deviceBuilder.setModel(ByteString.copyFromUtf8(Build.MODEL));

            // While debug is true, the reported screen size is a fixed 1080x1920 and not the
            // display's own size.
            if(debug){
                deviceBuilder.setScreenSize(ZmtAPIV3.Size.newBuilder()
                        .setWidth(1080)
                        .setHeight(1920)
                        .build());
            }else {
                deviceBuilder.setScreenSize(ZmtAPIV3.Size.newBuilder()
                        .setWidth(screenWidth)
                        .setHeight(screenHeight)
                        .build());
            }

            builder.setDevice(deviceBuilder.build());


            ZmtAPIV3.AdSlot.Builder adSlotBuilder = ZmtAPIV3.AdSlot.newBuilder();
            // Both branches use slot type 1. Debug uses a 1080x1920 slot, otherwise the slot is
            // 60% of the display width and the full display height.
            if(debug){
                adSlotBuilder.setType(1)
                        .setAdslotSize(ZmtAPIV3.Size.newBuilder()
                                .setWidth(1080)
                                .setHeight(1920));
            }else{
                adSlotBuilder.setType(1)
                        .setAdslotSize(ZmtAPIV3.Size.newBuilder()
                                .setWidth(halfWidth)
                                .setHeight(screenHeight));
            }


            builder.setAdslot(adSlotBuilder.build());
        }

    }


    /**
     * Sets GPS from the device entity's latitude and longitude strings, tagged as GCJ-02. Each
     * coordinate is parsed in its own try block, so a null or non-numeric value leaves only that
     * coordinate at 0 and prints the stack trace, and the other value still goes through.
     */
    private static void addGps(ZmtAPIV3.ZmAdRequest.Builder builder){
        AdvertDeviceEntity deviceEntity = AdvertManager.Companion.newInstance().getDeviceEntity();
        double lat = 0d;
        double lng = 0d;
        try{
            lat = Double.parseDouble(deviceEntity.getLatitude());
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            lng = Double.parseDouble(deviceEntity.getLongitude());
        }catch (Exception e){
            e.printStackTrace();
        }

        builder.setGps(ZmtAPIV3.Gps.newBuilder()
                .setCoordinateType(ZmtAPIV3.Gps.CoordinateType.GCJ02)
                .setLatitude(lat)
                .setLongitude(lng)
                .build());
    }

    /**
     * The network section uses fixed values: an empty cellular id, the China Mobile operator, a
     * Wi-Fi connection and the loopback IPv4 address. Nothing is read from the device.
     */
    private static void addNetwork(ZmtAPIV3.ZmAdRequest.Builder builder){
        ZmtAPIV3.Network.Builder networkBuilder = ZmtAPIV3.Network.newBuilder();
        networkBuilder.setCellularId("")
                .setOperatorType(ZmtAPIV3.Network.OperatorType.CHINA_MOBILE)
                .setConnectionType(ZmtAPIV3.Network.ConnectionType.WIFI)
                .setIpv4("127.0.0.1");


        builder.setNetwork(networkBuilder.build());
    }

    /**
     * The request id joins the current epoch milliseconds with 19 random digits, so 13 millisecond
     * digits plus 19 give a 32-character id. The header fields are set first, and then each add
     * method writes its own section into the same builder.
     */
    public static ZmtAPIV3.ZmAdRequest buildRequest(AdvertiserInfo advertiserInfo) {

        ZmtAPIV3.ZmAdRequest.Builder builder = ZmtAPIV3.ZmAdRequest.newBuilder();
        builder.setRequestId(System.currentTimeMillis() + org.apache.commons.lang3.RandomStringUtils.randomNumeric(19));
        builder.setChannelId(advertiserInfo.getChannelId());
        builder.setScreenId(DeviceInfo.INSTANCE.getCachedDeviceId());
        builder.setToken(advertiserInfo.getToken());

        addNetwork(builder);
        addDeviceInfo(builder);
        addGps(builder);

        return builder.build();
    }

    /**
     * Static switch read by addDeviceInfo. It defaults to false, and while it is false the real
     * display sizes are sent.
     */
    private static boolean debug;

}
