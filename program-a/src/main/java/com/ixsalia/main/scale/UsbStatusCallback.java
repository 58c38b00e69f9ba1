package com.ixsalia.main.scale;

/**
 * The scale's DSR line changed: message 2 to the service's handler (arg1 1 when set).
 */
class UsbStatusCallback implements com.felhr.usbserial.UsbSerialInterface.UsbDSRCallback {

    final UsbService service;

    UsbStatusCallback(UsbService service) {
        this.service = service;
    }

    @Override
    public void onDSRChanged(boolean state) {
        if (service.mHandler != null) {
            service.mHandler.obtainMessage(2, state ? 1 : 0, 0).sendToTarget();
        }
    }
}
