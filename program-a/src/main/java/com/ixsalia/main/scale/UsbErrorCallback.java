package com.ixsalia.main.scale;

/**
 * The scale's CTS line changed: message 1 to the service's handler (arg1 1 when set).
 */
class UsbErrorCallback implements com.felhr.usbserial.UsbSerialInterface.UsbCTSCallback {

    final UsbService service;

    UsbErrorCallback(UsbService service) {
        this.service = service;
    }

    @Override
    public void onCTSChanged(boolean state) {
        if (service.mHandler != null) {
            service.mHandler.obtainMessage(1, state ? 1 : 0, 0).sendToTarget();
        }
    }
}
