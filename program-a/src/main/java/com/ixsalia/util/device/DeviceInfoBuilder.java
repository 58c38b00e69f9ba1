/*
 * Collects device, build and account attributes through chained setters, then hands them all to
 * the DeviceInfo constructor in build(). Each setter stores one value and returns this, so calls
 * can run in any order and a repeated call keeps only the last value. Nothing is checked or
 * defaulted here: a field never set reaches DeviceInfo as null, including the boxed Boolean and
 * Integer fields. build() reads the current fields without clearing them, so one builder can
 * produce several DeviceInfo objects, each carrying whatever was set up to that point.
 */
package com.ixsalia.util.device;

import com.ixsalia.deviceinfo.DeviceInfo;

public class DeviceInfoBuilder {

    private String acctId;
    private String poiId;
    private String sn;
    private String pushToken;
    private String imei;
    private String channel;
    private String appVersion;
    private String androidId;
    private String model;
    private String brand;
    private String wlanMac;
    private String wifiIp;
    private String network;
    private String bluetoothMac;
    private String pseudoUniqueId;
    private String detection;
    private String display;
    private String fingerprint;
    private String storage;
    /**
     * Boxed rather than primitive, so a builder that never calls setRoot passes null instead of
     * false.
     */
    private Boolean isRoot;
    private String cpuStyle;

    /**
     * Boxed, so an unset density reaches DeviceInfo as null instead of 0; the same holds for
     * cpuCore.
     */
    private Integer densityDpi;
    private String devicePixels;

    private String appList;
    private String eFileExist;

    private String buildAbi;
    private String buildAbi2;
    private String buildBoard;
    private String buildDevice;
    private String buildHardware;
    private Integer cpuCore;
    private String cpuId;

    private String buildHost;
    private String buildId;
    private String buildManufacturer;
    private String buildProduct;
    private String buildRadio;
    private String buildTags;
    private String buildUser;

    private String procLastModifiedTime;

    /**
     * Declared before extraIdOne, and build() passes them in that same order, extraIdTwo first.
     */
    private String extraIdTwo;

    private String extraIdOne;

    /**
     * Same shape as every setter below: it assigns one field and returns this so calls can be
     * chained, for example new DeviceInfoBuilder().setModel(m).setBrand(b).build().
     */
    public DeviceInfoBuilder setDevicePixels(String value) {
        devicePixels = value;
        return this;
    }

    public DeviceInfoBuilder setDisplay(String value) {
        display = value;
        return this;
    }

    public DeviceInfoBuilder setFingerprint(String value) {
        fingerprint = value;
        return this;
    }

    public DeviceInfoBuilder setExtraIdOne(String value) {
        extraIdOne = value;
        return this;
    }

    public DeviceInfoBuilder setExtraIdTwo(String value) {
        extraIdTwo = value;
        return this;
    }

    public DeviceInfoBuilder setModel(String value) {
        model = value;
        return this;
    }

    public DeviceInfoBuilder setNetwork(String value) {
        network = value;
        return this;
    }

    public DeviceInfoBuilder setProcLastModifiedTime(String value) {
        procLastModifiedTime = value;
        return this;
    }

    public DeviceInfoBuilder setPseudoUniqueId(String value) {
        pseudoUniqueId = value;
        return this;
    }

    public DeviceInfoBuilder setPushToken(String value) {
        pushToken = value;
        return this;
    }

    public DeviceInfoBuilder setStorage(String value) {
        storage = value;
        return this;
    }

    public DeviceInfoBuilder setWifiIp(String value) {
        wifiIp = value;
        return this;
    }

    public DeviceInfoBuilder setWlanMac(String value) {
        wlanMac = value;
        return this;
    }

    public DeviceInfoBuilder setEFileExist(String value) {
        eFileExist = value;
        return this;
    }

    public DeviceInfoBuilder setBrand(String value) {
        this.brand = value;
        return this;
    }

    public DeviceInfoBuilder setAcctId(String acctId) {
        this.acctId = acctId;
        return this;
    }

    public DeviceInfoBuilder setAppList(String appList) {
        this.appList = appList;
        return this;
    }

    public DeviceInfoBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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
     * Accepts null, which clears a core count set by an earlier call.
     */
    public DeviceInfoBuilder setCpuCore(Integer cpuCore) {
        this.cpuCore = cpuCore;
        return this;
    }

    public DeviceInfoBuilder setBuildHardware(String buildHardware) {
        this.buildHardware = buildHardware;
        return this;
    }

    public DeviceInfoBuilder setDensityDpi(Integer densityDpi) {
        this.densityDpi = densityDpi;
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

    public DeviceInfoBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInfoBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public DeviceInfoBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInfoBuilder setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public DeviceInfoBuilder setSn(String sn) {
        this.sn = sn;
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

    /**
     * Writes the isRoot field even though the method name drops the "is"; passing null clears an
     * earlier value.
     */
    public DeviceInfoBuilder setRoot(Boolean root) {
        isRoot = root;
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

    public DeviceInfoBuilder setCpuStyle(String cpuStyle) {
        this.cpuStyle = cpuStyle;
        return this;
    }

    public DeviceInfoBuilder setDetection(String detection) {
        this.detection = detection;
        return this;
    }

    /**
     * Arguments are positional and do not follow the field declaration order. For example, model
     * and brand come before channel, and buildDevice comes before buildBoard although the fields
     * are declared the other way round. Most parameters are Strings, so swapping two of them still
     * compiles and silently puts values in the wrong DeviceInfo slots. A new field therefore has
     * to be inserted here at exactly the position the DeviceInfo constructor expects. The call
     * creates a new object each time and leaves this builder's fields as they are.
     */
    public DeviceInfo build() {
        return new DeviceInfo(acctId,
                poiId,
                sn,
                pushToken,
                imei,
                model,
                brand,
                channel,
                appVersion,
                androidId,
                display,
                densityDpi,
                devicePixels,
                wlanMac, wifiIp, network, bluetoothMac,
                fingerprint,
                pseudoUniqueId,
                isRoot, detection, storage, procLastModifiedTime, cpuCore, cpuStyle, appList
                , eFileExist, buildAbi, buildAbi2, buildDevice, buildBoard,
                buildHardware,
                buildHost, buildId, buildManufacturer, buildProduct, buildRadio, buildTags,
                buildUser, cpuId, extraIdTwo, extraIdOne);
    }
}
