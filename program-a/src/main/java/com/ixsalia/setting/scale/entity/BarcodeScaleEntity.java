/*
 * Holds one scale device's network identity and connection details: IP, TCP server port, UDP
 * client port, MAC, name, state, list position and brand type. The @Json annotations give Moshi
 * the JSON names. The only constructor is private and takes a ScaleBuilder, and setters then
 * adjust fields one at a time.
 */
package com.ixsalia.setting.scale.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class BarcodeScaleEntity implements Serializable {
    @Json(name = "ip")
    private String ip;//设备ip
    @Json(name = "scaleTcpServerPort")
    private int scaleTcpServerPort;
    @Json(name = "scaleUdpClientPort")
    private int scaleUdpClientPort;
    @Json(name = "mac")
    private String mac;//设备mac
    @Json(name = "name")
    private String name;//设备名字
    /**
     * The builder constructor replaces this initial 1 with the builder's state, which is 0 unless
     * withState was called.
     */
    @Json(name = "state")
    private int state = 1;//连接状态
    @Json(name = "position")
    private int position;
    private int brandType = 0;//品牌类型

    public int getBrandType() {
        return brandType;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getScaleTcpServerPort() {
        return scaleTcpServerPort;
    }

    public int getScaleUdpClientPort() {
        return scaleUdpClientPort;
    }

    public int getState() {
        return state;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScaleTcpServerPort(int scaleTcpServerPort) {
        this.scaleTcpServerPort = scaleTcpServerPort;
    }

    public void setScaleUdpClientPort(int scaleUdpClientPort) {
        this.scaleUdpClientPort = scaleUdpClientPort;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BarcodeScaleEntity{" +
                "position=" + position +
                ", ip='" + ip + '\'' +
                ", scaleTcpServerPort=" + scaleTcpServerPort +
                ", scaleUdpClientPort=" + scaleUdpClientPort +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", state=" + state +
                '}';
    }

    /**
     * Copies builder values through the setters, except brandType, which is assigned directly.
     * ScaleBuilder has no methods for position or scaleUdpClientPort, so both start at 0 and must
     * be set afterwards with setPosition and setScaleUdpClientPort.
     */
    private BarcodeScaleEntity(ScaleBuilder builder) {
        setPosition(builder.position);
        setIp(builder.ip);
        setScaleTcpServerPort(builder.scaleTcpServerPort);
        setScaleUdpClientPort(builder.scaleUdpClientPort);
        setMac(builder.mac);
        setName(builder.name);
        setState(builder.state);
        brandType = builder.brandType;
    }

    /**
     * Each method stores one value and returns this for chaining; the name method has no with
     * prefix. Calling build again makes another independent entity from the current values.
     */
    public static final class ScaleBuilder {
        private int position;
        private String ip;
        private int scaleTcpServerPort;
        private int scaleUdpClientPort;
        private String mac;
        private String name;
        private int state;
        private int brandType;

        public ScaleBuilder() {
        }

        public ScaleBuilder withBrandType(int val) {
            brandType = val;
            return this;
        }

        public ScaleBuilder withScaleTcpServerPort(int val) {
            scaleTcpServerPort = val;
            return this;
        }

        public BarcodeScaleEntity build() {
            return new BarcodeScaleEntity(this);
        }

        public ScaleBuilder withState(int val) {
            state = val;
            return this;
        }

        public ScaleBuilder name(String val) {
            name = val;
            return this;
        }

        public ScaleBuilder withIp(String val) {
            ip = val;
            return this;
        }

        public ScaleBuilder withMac(String val) {
            mac = val;
            return this;
        }
    }
}
