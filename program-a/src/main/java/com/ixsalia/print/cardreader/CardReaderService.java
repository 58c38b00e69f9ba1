/*
 * Connection, permission and read operations on card readers, plus conversion of a USB device into
 * a CardReaderInfo and creation of search sessions. It holds one connection observer, set through
 * setObserver.
 */
package com.ixsalia.print.cardreader;

import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

public abstract interface CardReaderService {
    public abstract boolean hasPermission2(CardReaderInfo cardReaderInfo);

    public abstract void connectDevice(CardReaderInfo cardReaderInfo);

    public abstract void setObserver(CardReaderConnectionObserver observer);

    public abstract String readCardNumber(CardReaderInfo cardReaderInfo);

    public abstract CardReaderInfo toCardReaderInfo(UsbDevice device);

    public abstract CardReaderSearchSession createReaderSession();
}
