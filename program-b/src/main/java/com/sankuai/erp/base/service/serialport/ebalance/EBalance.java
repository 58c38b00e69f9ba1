/*
 * Mutable description of one electronic scale: its display name, selection mark, connection flag
 * and protocol type, which EBalanceManager stores as JSON.
 */
package com.sankuai.erp.base.service.serialport.ebalance;

import com.sankuai.erp.device.serial.weight.WeightTypeEnum;

public class EBalance {

    public String name;

    /**
     * Set by getAvailableEBalances through isCurrent, which also requires it to be true on the
     * current scale.
     */
    public boolean tick;

    public boolean isConnected;

    public WeightTypeEnum type;

    public EBalance() {
    }

    @Override
    public String toString() {
        return "EBalance{" +
                "name='" + name + '\'' +
                ", tick=" + tick +
                ", isConnected=" + isConnected +
                ", type=" + type +
                '}';
    }
}
