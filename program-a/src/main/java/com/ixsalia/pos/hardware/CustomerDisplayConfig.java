/*
 * Holds one customer display setting: an on/off flag, a type, a baud rate, and a connection
 * target. The target is a USB vendor and product id pair for TYPE_ALL_IN or a serial port name for
 * TYPE_CHARACTER. Each constructor fixes the type and fills only its own target, leaving the other
 * null. The setters change one field each and never clear the others, so after setType the unused
 * target keeps whatever it held. equals compares every field, which lets callers tell whether a
 * setting was edited.
 */
package com.ixsalia.pos.hardware;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.ixsalia.util.StringCompareUtils;
import com.ixsalia.util.StringUtils;

/**
 * 顾客显示屏（数据结构）
 */
public class CustomerDisplayConfig {
    /** 类型：2有usbId，1有portName */
    private int type;
    /** 是否开启副屏 */
    boolean enabled = false;
    /** usb设备id */
    private Pair<Integer, Integer> usbId = null;

    /** 串口名 */
    private String portName = null;
    /** 波特率 */
    private int baudrate = DEFAULT_BAUD_RATE;

    /** 默认波特率 */
    public static final int DEFAULT_BAUD_RATE = 2400;
    public static final int TYPE_ALL_IN = 2;
    public static final int TYPE_CHARACTER = 1;

    /**
     * The pair is built as (vendorId, productId), so getUsbId().first is the vendor id.
     */
    public CustomerDisplayConfig(boolean enabled, int vendorId, int productId, int baudrate) {
        this.type = TYPE_ALL_IN;
        this.enabled = enabled;
        this.usbId = new Pair<>(vendorId, productId);
        this.baudrate = baudrate;
    }

    public CustomerDisplayConfig(boolean enabled, String portName, int baudrate) {
        this.type = TYPE_CHARACTER;
        this.enabled = enabled;
        this.portName = portName;
        this.baudrate = baudrate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getPortName() {
        return this.portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Nullable
    public Pair<Integer, Integer> getUsbId() {
        return this.usbId;
    }

    public void setUsbId(Pair<Integer, Integer> usbId) {
        this.usbId = usbId;
    }

    public int getBaudrate() {
        return this.baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    /**
     * Compares type, enabled, portName, usbId and baudrate.
     */
    @Override
    public boolean equals(Object o) {
        // A null or an object of another class is never equal, and the same instance always is.
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomerDisplayConfig)) {
            return false;
        }
        CustomerDisplayConfig setting = (CustomerDisplayConfig) o;
        // One differing field is enough to make two configs unequal; for example, two
        // TYPE_CHARACTER configs on the same port at 2400 and 9600 baud are unequal.
        if (setting.type != this.type) return false;
        if (setting.enabled != this.enabled) return false;
        if (setting.baudrate != this.baudrate) return false;
        if (!StringUtils.nullSafeEquals(setting.portName, this.portName)) return false;
        if (!StringCompareUtils.equals(setting.usbId, this.usbId)) return false;
        return true;
    }
}
