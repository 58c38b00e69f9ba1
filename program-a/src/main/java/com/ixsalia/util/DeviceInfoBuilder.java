/*
 * Collects device and app details one setter at a time and turns them into a DeviceInfo through
 * build(). Each setter stores its argument in exactly one field and returns the same builder, so
 * calls chain in any order, and a later call to the same setter overwrites the earlier value. A
 * field that is never set reaches DeviceInfo as null, and that includes the boxed densityDpi,
 * cpuCore and isRoot. Several setters fill a field with a different name: setVendor fills brand,
 * setResolution fills devicePixels and setVersion fills appVersion.
 */
package com.ixsalia.util;

import com.ixsalia.deviceinfo.DeviceInfo;

/**
 * Builder 设备信息
 */
public class DeviceInfoBuilder {
    /**
     * The 42 fields are listed in the same order as the arguments build() passes, from acctId
     * first to buildSerial last, which keeps the two lists easy to compare.
     */
    private String acctId;
    private String poiId;
    private String sn;
    private String pushToken;
    private String imei;
    private String model;
    private String brand;
    private String channel;
    private String appVersion;
    private String androidId;
    private String display;
    /**
     * Integer rather than int, so an unset density reaches DeviceInfo as null instead of 0.
     */
    private Integer densityDpi;
    private String devicePixels;
    private String wlanMac;
    private String wifiIp;
    private String network;
    private String bluetoothMac;
    private String fingerprint;
    private String pseudoUniqueId;
    /**
     * Boolean rather than boolean, so an unset value reaches DeviceInfo as null, not false.
     */
    private Boolean isRoot;
    private String detection;
    private String storage;
    private String procLastModifiedTime;
    private Integer cpuCore;
    private String cpuStyle;
    private String appList;
    private String eFileExist;
    private String buildAbi;
    private String buildAbi2;
    private String buildDevice;
    private String buildBoard;
    private String buildHardware;
    private String buildHost;
    private String buildId;
    private String buildManufacturer;
    private String buildProduct;
    private String buildRadio;
    private String buildTags;
    private String buildUser;
    private String cpuId;
    private String buildSecurityPatch;
    private String buildSerial;

    /**
     * The title is stored in display, which build() passes as the eleventh constructor argument.
     */
    public DeviceInfoBuilder setDisplayTitle(String displayTitle) {
        this.display = displayTitle;
        return this;
    }

    /**
     * The resolution text is stored in devicePixels, the thirteenth argument of build().
     */
    public DeviceInfoBuilder setResolution(String resolution) {
        this.devicePixels = resolution;
        return this;
    }

    public DeviceInfoBuilder setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public DeviceInfoBuilder setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public DeviceInfoBuilder setBuildSerial(String buildSerial) {
        this.buildSerial = buildSerial;
        return this;
    }

    public DeviceInfoBuilder setBuildSecurityPatch(String securityPatch) {
        this.buildSecurityPatch = securityPatch;
        return this;
    }

    public DeviceInfoBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * The network type is stored in network, the sixteenth argument of build().
     */
    public DeviceInfoBuilder setNetworkType(String networkType) {
        this.network = networkType;
        return this;
    }

    public DeviceInfoBuilder setProcLastModifiedTime(String procLastModifiedTime) {
        this.procLastModifiedTime = procLastModifiedTime;
        return this;
    }

    public DeviceInfoBuilder setPseudoUniqueId(String pseudoUniqueId) {
        this.pseudoUniqueId = pseudoUniqueId;
        return this;
    }

    public DeviceInfoBuilder setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public DeviceInfoBuilder setStorage(String storage) {
        this.storage = storage;
        return this;
    }

    /**
     * The local address is stored in wifiIp, the fifteenth argument of build().
     */
    public DeviceInfoBuilder setLocalIpAddress(String localIpAddress) {
        this.wifiIp = localIpAddress;
        return this;
    }

    /**
     * The address is stored in wlanMac, while the Bluetooth address has its own setter and field.
     */
    public DeviceInfoBuilder setMac(String mac) {
        this.wlanMac = mac;
        return this;
    }

    public DeviceInfoBuilder setEFileExist(String eFileExist) {
        this.eFileExist = eFileExist;
        return this;
    }

    /**
     * The vendor is stored in brand, the seventh argument of build(), next to model.
     */
    public DeviceInfoBuilder setVendor(String vendor) {
        this.brand = vendor;
        return this;
    }

    /**
     * The arguments are matched by position only, and most of them are String. Swapping two
     * neighbouring String fields here would still compile but would put the values under the wrong
     * DeviceInfo names. Each call builds a new DeviceInfo from the current field values, so the
     * builder can be changed and built again.
     */
    public DeviceInfo build() {
        return new DeviceInfo(acctId,
                poiId,
                sn,
                pushToken, imei, model,
                brand,
                channel,
                appVersion,
                androidId,
                display,
                densityDpi, devicePixels, wlanMac,
                wifiIp,
                network,
                bluetoothMac,
                fingerprint,
                pseudoUniqueId,
                isRoot,
                detection,
                storage,
                procLastModifiedTime, cpuCore, cpuStyle,
                appList, eFileExist, buildAbi,
                buildAbi2, buildDevice,
                buildBoard, buildHardware, buildHost,
                buildId, buildManufacturer,
                buildProduct, buildRadio, buildTags,
                buildUser,
                cpuId, buildSecurityPatch, buildSerial);
    }

    public DeviceInfoBuilder setAcctId(String acctId) {
        this.acctId = acctId;
        return this;
    }

    public DeviceInfoBuilder setAppList(String appList) {
        this.appList = appList;
        return this;
    }

    public DeviceInfoBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public DeviceInfoBuilder setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
        return this;
    }

    public DeviceInfoBuilder setBuildAbi(String buildAbi) {
        this.buildAbi = buildAbi;
        return this;
    }

    public DeviceInfoBuilder setBuildAbi2(String buildAbi2) {
        this.buildAbi2 = buildAbi2;
        return this;
    }

    public DeviceInfoBuilder setBuildBoard(String buildBoard) {
        this.buildBoard = buildBoard;
        return this;
    }

    public DeviceInfoBuilder setBuildDevice(String buildDevice) {
        this.buildDevice = buildDevice;
        return this;
    }

    /**
     * The count is stored in cpuCore, the twenty-fourth argument. Null is accepted and passed on
     * as null.
     */
    public DeviceInfoBuilder setCpuCoreCount(Integer cpuCoreCount) {
        this.cpuCore = cpuCoreCount;
        return this;
    }

    public DeviceInfoBuilder setBuildHardware(String buildHardware) {
        this.buildHardware = buildHardware;
        return this;
    }

    /**
     * The density is stored in densityDpi, the twelfth argument.
     */
    public DeviceInfoBuilder setDensity(Integer density) {
        this.densityDpi = density;
        return this;
    }

    public DeviceInfoBuilder setBuildHost(String buildHost) {
        this.buildHost = buildHost;
        return this;
    }

    public DeviceInfoBuilder setBuildId(String buildId) {
        this.buildId = buildId;
        return this;
    }

    public DeviceInfoBuilder setCpuStyle(String cpuStyle) {
        this.cpuStyle = cpuStyle;
        return this;
    }

    public DeviceInfoBuilder setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public DeviceInfoBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInfoBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    /**
     * The version is stored in appVersion, the ninth argument.
     */
    public DeviceInfoBuilder setVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public DeviceInfoBuilder setBuildManufacturer(String buildManufacturer) {
        this.buildManufacturer = buildManufacturer;
        return this;
    }

    public DeviceInfoBuilder setBuildProduct(String buildProduct) {
        this.buildProduct = buildProduct;
        return this;
    }

    public DeviceInfoBuilder setBuildRadio(String buildRadio) {
        this.buildRadio = buildRadio;
        return this;
    }

    public DeviceInfoBuilder setIsRoot(Boolean isRoot) {
        this.isRoot = isRoot;
        return this;
    }

    public DeviceInfoBuilder setBuildTags(String buildTags) {
        this.buildTags = buildTags;
        return this;
    }

    public DeviceInfoBuilder setBuildUser(String buildUser) {
        this.buildUser = buildUser;
        return this;
    }

    public DeviceInfoBuilder setCpuId(String cpuId) {
        this.cpuId = cpuId;
        return this;
    }

    public DeviceInfoBuilder setDetection(String detection) {
        this.detection = detection;
        return this;
    }
}
