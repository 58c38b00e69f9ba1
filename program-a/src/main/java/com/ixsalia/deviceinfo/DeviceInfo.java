/*
 * Holds an immutable snapshot of a device's identity, build properties and environment, which is
 * serialized to JSON as a request body. Every field is final and is set only through the single
 * 42-argument constructor, which DeviceInfoBuilder.build() calls positionally. The @Json
 * annotations fix the uppercase wire keys apart from the Java field names, so renaming a field
 * leaves the JSON unchanged, while changing an annotation changes what the receiver gets.
 */
package com.ixsalia.deviceinfo;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class DeviceInfo {
    @Json(name = "ACCT_ID")
    public final String acctId;
    @Json(name = "POI_ID")
    public final String poiId;
    @Json(name = "SN")
    public final String sn;
    @Json(name = "PUSH_TOKEN")
    public final String pushToken;
    @Json(name = "IMEI")
    @Nullable
    public final String imei;
    @Json(name = "MODEL")
    public final String model;
    @Json(name = "BRAND")
    public final String brand;
    @Json(name = "CHANNEL")
    public final String channel;
    @Json(name = "APP_VERSION")
    public final String appVersion;
    @Json(name = "ANDROID_ID")
    public final String androidId;
    @Json(name = "DISPLAY")
    @Nullable
    public final String display;
    /**
     * densityDpi is a boxed Integer rather than an int, so an unset value stays null instead of
     * becoming 0; cpuCore works the same way.
     */
    @Json(name = "DENSITY_DPI")
    @Nullable
    public final Integer densityDpi;
    @Json(name = "DEVICE_PIXELS")
    @Nullable
    public final String devicePixels;
    @Json(name = "WLAN_MAC")
    @Nullable
    public final String wlanMac;
    @Json(name = "WIFI_IP")
    @Nullable
    public final String wifiIp;
    @Json(name = "NETWORK")
    @Nullable
    public final String network;
    @Json(name = "BLUETOOTH_MAC")
    @Nullable
    public final String bluetoothMac;
    @Json(name = "FINGERPRINT")
    @Nullable
    public final String fingerprint;

    @Json(name = "PSEUDO_UNIQUEID")
    @Nullable
    public final String pseudoUniqueId;
    /**
     * isRoot is a Boolean rather than a boolean, so it has three states: true, false, or null when
     * it was never set.
     */
    @Json(name = "IS_ROOT")
    @Nullable
    public final Boolean isRoot;
    @Json(name = "DETECTION")
    @Nullable
    public final String detection;
    @Json(name = "STORAGE")
    @Nullable
    public final String storage;
    @Json(name = "PROC_LAST_MODIFIED_TIME")
    @Nullable
    public final String procLastModifiedTime;
    @Json(name = "CPU_CORE")
    @Nullable
    public final Integer cpuCore;
    @Json(name = "CPU_STYLE")
    @Nullable
    public final String cpuStyle;
    @Json(name = "APP_LIST")
    @Nullable
    public final String appList;
    @Json(name = "E_FILE_EXIST")
    @Nullable
    public final String eFileExist;
    @Json(name = "BUILD_ABI")
    @Nullable
    public final String buildAbi;
    @Json(name = "BUILD_ABI2")
    public final String buildAbi2;
    @Json(name = "BUILD_DEVICE")
    public final String buildDevice;
    @Json(name = "BUILD_BOARD")
    public final String buildBoard;
    @Json(name = "BUILD_HARDWARE")
    public final String buildHardware;
    @Json(name = "BUILD_HOST")
    public final String buildHost;
    @Json(name = "BUILD_ID")
    public final String buildId;
    @Json(name = "BUILD_MANUFACTURER")
    public final String buildManufacturer;
    @Json(name = "BUILD_PRODUCT")
    public final String buildProduct;
    @Json(name = "BUILD_RADIO")
    public final String buildRadio;
    @Json(name = "BUILD_TAGS")
    public final String buildTags;
    @Json(name = "BUILD_USER")
    public final String buildUser;
    @Json(name = "CPU_ID")
    public final String cpuId;
    /**
     * The keys come from these annotations, not from the constructor's parameter order, which
     * takes sabaoSerial before sabaoModel even though the fields are declared the other way round.
     */
    @Json(name = "SABAO_MODEL")
    public final String sabaoModel;
    @Json(name = "SABAO_SN")
    public final String sabaoSerial;

    /**
     * The arguments are positional and almost all Strings, so swapping two of them, such as the
     * trailing sabaoSerial and sabaoModel, compiles without error and sends the values under the
     * wrong JSON keys. Any added parameter must also be added at the same position in
     * DeviceInfoBuilder.build().
     */
    public DeviceInfo(String acctId, String poiId, String sn, String pushToken,
                      String imei, String model, String brand, String channel,
                      String appVersion, String androidId, String display,
                      Integer densityDpi, String devicePixels, String wlanMac,
                      String wifiIp, String network, String bluetoothMac, String fingerprint,
                      String pseudoUniqueId, Boolean isRoot, String detection, String storage,
                      String procLastModifiedTime, Integer cpuCore, String cpuStyle,
                      String appList, String eFileExist, String buildAbi, String buildAbi2,
                      String buildDevice, String buildBoard, String buildHardware, String buildHost,
                      String buildId, String buildManufacturer, String buildProduct, String buildRadio,
                      String buildTags, String buildUser, String cpuId,
                      String sabaoSerial,
                      String sabaoModel
    ) {
        // Each argument is stored as given, with no trimming, validation or null checks, so an
        // empty string and null stay distinct here.
        this.acctId = acctId;
        this.poiId = poiId;
        this.sn = sn;
        this.pushToken = pushToken;
        this.imei = imei;
        this.model = model;
        this.brand = brand;
        this.channel = channel;
        this.appVersion = appVersion;
        this.androidId = androidId;
        this.display = display;
        this.densityDpi = densityDpi;
        this.devicePixels = devicePixels;
        this.wlanMac = wlanMac;
        this.wifiIp = wifiIp;
        this.network = network;
        this.bluetoothMac = bluetoothMac;
        this.fingerprint = fingerprint;
        this.pseudoUniqueId = pseudoUniqueId;
        this.isRoot = isRoot;
        this.detection = detection;
        this.storage = storage;
        this.procLastModifiedTime = procLastModifiedTime;
        this.cpuCore = cpuCore;
        this.cpuStyle = cpuStyle;
        this.appList = appList;
        this.eFileExist = eFileExist;
        this.buildAbi = buildAbi;
        this.buildAbi2 = buildAbi2;
        this.buildDevice = buildDevice;
        this.buildBoard = buildBoard;
        this.buildHardware = buildHardware;
        this.buildHost = buildHost;
        this.buildId = buildId;
        this.buildManufacturer = buildManufacturer;
        this.buildProduct = buildProduct;
        this.buildRadio = buildRadio;
        this.buildTags = buildTags;
        this.buildUser = buildUser;
        this.cpuId = cpuId;
        // These two are assigned by name, so the reversed parameter order does no harm as long as
        // callers pass the serial before the model.
        this.sabaoSerial = sabaoSerial;
        this.sabaoModel = sabaoModel;
    }
}
