/*
 * Listener that receives a byte buffer together with a size passed alongside it.
 */
package com.sankuai.erp.device.serial.assist;

public interface ReadListener {
    void onReceive(byte[] buffer, int bufferSize);
}
