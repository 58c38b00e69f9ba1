/*
 * Frames a serial byte stream on 0x01 start bytes into a 16-byte buffer and posts the weight from
 * each complete frame through WeightHelper with no prices. When the next 0x01 arrives, the
 * previous frame is checked: it must be exactly 16 bytes and start with 0x01 0x02. Its six bytes
 * from index 4 must parse as a number. Status bytes 2 and 3 can replace the weight with "full" or
 * "0.000". The buffer is then cleared and the 0x01 stored as byte 0 of the next frame.
 */
package com.sankuai.erp.device.serial.weight.parser;

import android.text.TextUtils;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.assist.ReadListener;
import com.sankuai.erp.device.serial.weight.WeightHelper;
import com.sankuai.erp.device.serial.weight.domain.WeightData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 顶尖电子称
 */
public class TopScaleWeightParser implements ReadListener {
    /**
     * Holds one frame; bytes beyond 16 are dropped until the next 0x01.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(16);

    @Override
    public void onReceive(byte[] data, int len) {
        for (int i = 0; i < len; i++) {
            byte curr = data[i];
            if (curr == 0x01) {
                if (isFrameValid()) {
                    // Takes the six weight characters at indexes 4 through 9.
                    String weightData = new String(buffer.array(), 4, 6);
                    if (TextUtils.isEmpty(weightData)) {
                        LogFacade.verbose("Serial", "电子秤解析数据失败");
                        ((Buffer) buffer).clear();
                        return;
                    }
                    try {
                        // The parsed value is discarded; this only checks that the text is
                        // numeric.
                        Double.parseDouble(weightData);
                    } catch (NumberFormatException ex) {
                        LogFacade.verbose("Serial", "电子秤解析数据失败");
                        ((Buffer) buffer).clear();
                        // Stores the current 0x01 as the start of the next frame, matching what
                        // the normal path does after its clear.
                        buffer.put(curr);
                        continue;
                    }
                    if (isFull()) {
                        weightData = "full";
                    }
                    // Runs after the full check, so a frame matching both conditions reports
                    // "0.000".
                    if (isZero()) {
                        weightData = "0.000";
                    }
                    LogFacade.info("Serial", "顶尖电子秤重量：" + weightData);
                    WeightData output = new WeightData(weightData, null, null);
                    WeightHelper.getInstance().postWeightData(output);
                }
                ((Buffer) buffer).clear();
            }
            if (buffer.hasRemaining()) {
                buffer.put(curr);
            }
        }
    }

    private boolean isFrameValid() {
        // Requires exactly 16 bytes, so a frame cut short by an early 0x01 is ignored.
        return buffer.position() == 16 && buffer.get(0) == 0x01 && buffer.get(1) == 0x02;
    }

    private boolean isFull() {
        if (buffer.get(2) == 0x46) {
            return true;
        }
        return false;
    }

    private boolean isZero() {
        if (buffer.get(3) == 0x2D) {
            return true;
        }
        return false;
    }
}
