package com.ixsalia.main.scale;

import com.ixsalia.scales.decoder.DecodeException;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * Bytes read from the USB scale: decoded like UsbReadThread does (platform charset, the last
 * reading of the chunk) and sent to the service's handler as message 3 (obj the reading, or null).
 */
class UsbDataCallback implements com.felhr.usbserial.UsbSerialInterface.UsbReadCallback {

    final UsbService service;

    UsbDataCallback(UsbService service) {
        this.service = service;
    }

    @Override
    public void onReceivedData(byte[] data) {
        if (data == null || data.length == 0 || service.mHandler == null) {
            return;
        }
        Result weightingResult = null;
        if (service.decoder != null) {
            try {
                ArrayList<? extends Result> weightings = service.decoder.decode(new String(data));
                if (weightings.size() > 0) {
                    weightingResult = weightings.get(weightings.size() - 1);
                }
            } catch (DecodeException e) {
                e.printStackTrace();
            }
        }
        service.mHandler.obtainMessage(3, weightingResult).sendToTarget();
    }
}
