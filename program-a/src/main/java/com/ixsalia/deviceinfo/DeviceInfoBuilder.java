/*
 * Mutable, chainable builder that gathers the values for a DeviceInfo one setter at a time and
 * hands them all to its constructor in build(). Each of the 42 private fields starts as null and
 * changes only through its own setter, which overwrites the previous value and returns this, so
 * calls can be chained in any order. build() then reads every field in the constructor's exact
 * positional order. The builder keeps its state after build(), so it can be reused: later setter
 * calls affect only objects built afterwards, because each DeviceInfo has already stored the
 * references in its final fields.
 */
package com.ixsalia.deviceinfo;

public class DeviceInfoBuilder {
    /**
     * No field has a default, so any value the caller never sets reaches DeviceInfo as null.
     */
    private String acctId;
    private String appList;
    private String appVersion;
    private String bluetoothMac;
    private String brand;
    private String buildAbi;
    private String buildAbi2;
    private String buildBoard;
    private String buildDevice;
    private String buildHardware;
    private String buildHost;
    private String buildId;
    private String buildManufacturer;
    private String buildProduct;
    private String buildRadio;
    private String buildTags;
    private String buildUser;
    private String channel;
    private String cpuId;
    private String cpuStyle;
    private String detection;
    private String eFileExist;
    private String sabaoSerial;
    private String sabaoModel;
    private String fingerprint;
    private String imei;
    private String model;
    private String network;
    private String poiId;
    private String procLastModifiedTime;
    private String pseudoUniqueId;
    private String pushToken;
    private String sn;
    private String storage;
    private String wifiIp;
    private String wlanMac;
    private String display;
    private String devicePixels;
    private String androidId;
    /**
     * Boxed types let the builder tell "never set" (null) apart from 0 or false, which primitives
     * could not do.
     */
    private Integer cpuCore;
    private Integer densityDpi;
    private Boolean isRoot;

    /**
     * Like every setter here, it stores the argument unchanged and accepts null to clear an
     * earlier value. When the same setter is called twice, the last call wins.
     */
    public DeviceInfoBuilder setDevicePixels(String devicePixels) {
        this.devicePixels = devicePixels;
        return this;
    }

    public DeviceInfoBuilder setDisplay(String display) {
        this.display = display;
        return this;
    }

    public DeviceInfoBuilder setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    /**
     * Pairs with setSabaoSerial. Both take Strings, and build() passes them to the constructor as
     * serial then model, so the compiler does not catch a mix-up between the two.
     */
    public DeviceInfoBuilder setSabaoModel(String sabaoModel) {
        this.sabaoModel = sabaoModel;
        return this;
    }

    public DeviceInfoBuilder setSabaoSerial(String sabaoSerial) {
        this.sabaoSerial = sabaoSerial;
        return this;
    }

    public DeviceInfoBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceInfoBuilder setNetwork(String network) {
        this.network = network;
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

    public DeviceInfoBuilder setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public DeviceInfoBuilder setStorage(String storage) {
        this.storage = storage;
        return this;
    }

    public DeviceInfoBuilder setWifiIp(String wifiIp) {
        this.wifiIp = wifiIp;
        return this;
    }

    public DeviceInfoBuilder setWlanMac(String wlanMac) {
        this.wlanMac = wlanMac;
        return this;
    }

    /**
     * Takes a String rather than a boolean, so whatever text the caller supplies is sent unchanged
     * under the E_FILE_EXIST key.
     */
    public DeviceInfoBuilder setEFileExist(String eFileExist) {
        this.eFileExist = eFileExist;
        return this;
    }


    public DeviceInfoBuilder setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    /**
     * Creates a new DeviceInfo on every call and passes the 42 fields in the constructor's
     * positional order, which differs from the field order both here and in DeviceInfo; for
     * example, sabaoSerial goes second to last and sabaoModel last. Calling build() twice without
     * changes yields two distinct objects with the same field values, and build() does not reset
     * the builder.
     */
    public DeviceInfo build() {
        return new DeviceInfo(
                this.acctId,
                this.poiId,
                this.sn,
                this.pushToken,
                this.imei,
                this.model,
                this.brand,
                this.channel,
                this.appVersion,
                this.androidId,
                this.display,
                this.densityDpi,
                this.devicePixels,
                this.wlanMac,
                this.wifiIp,
                this.network,
                this.bluetoothMac,
                this.fingerprint,
                this.pseudoUniqueId,
                this.isRoot,
                this.detection,
                this.storage,
                this.procLastModifiedTime,
                this.cpuCore,
                this.cpuStyle,
                this.appList,
                this.eFileExist,
                this.buildAbi,
                this.buildAbi2,
                this.buildDevice,
                this.buildBoard,
                this.buildHardware,
                this.buildHost,
                this.buildId,
                this.buildManufacturer,
                this.buildProduct,
                this.buildRadio,
                this.buildTags,
                this.buildUser,
                this.cpuId,
                this.sabaoSerial,
                this.sabaoModel
        );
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
     * cpuCore is passed as an Integer, so null leaves CPU_CORE unset rather than sending 0.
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

    /**
     * SN is a separate key from SABAO_SN; neither setter copies its value into the other field.
     */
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
     * Passing null leaves IS_ROOT null, which is distinct from an explicit false.
     */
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

    public DeviceInfoBuilder setCpuStyle(String cpuStyle) {
        this.cpuStyle = cpuStyle;
        return this;
    }

    public DeviceInfoBuilder setDetection(String detection) {
        this.detection = detection;
        return this;
    }
}
