/*
 * Runs one synchronous scan of attached USB devices and reports each card reader to its callback.
 * start() moves the status from 1, set by the constructor, to 2, lists devices through UsbManager,
 * converts them with the USB card reader manager, adds a name and protocol from the printer
 * configuration, reports each one, then sets status 3 and signals completion. Every callback fired
 * from start() runs on the calling thread before start() returns, and each is skipped when no
 * observer is set.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.type.usb.PrinterConfigManager;
import com.ixsalia.print.model.type.usb.PrinterType;
import com.ixsalia.print.model.type.usb.ProtocolPrinterType;
import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.ixsalia.util.log.AppLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardReaderSearchSession {

    // vendor/product id pairs that are skipped while scanning
    private static final ArrayList<Map.Entry<Integer, Integer>> supportedDevices = new ArrayList<>();
    static {
        supportedDevices.add(new AbstractMap.SimpleImmutableEntry<>(0x29bd, 0xBBC));
        supportedDevices.add(new AbstractMap.SimpleImmutableEntry<>(0x4f3, 0x3EB));
        supportedDevices.add(new AbstractMap.SimpleImmutableEntry<>(0x4f3, 0x732));
    }
    private CardReaderSearchCallback mObserver;
    /**
     * Status values are 1 after construction, 2 during start() and 3 once the scan has finished.
     */
    private int mStatus;
    private Context mContext;
    /**
     * Holds the latest scan result, keyed by USB device name.
     */
    private HashMap<String, CardReaderInfo> readers = new HashMap<>();

    public CardReaderSearchSession(Context context) {
        mContext = context;
        setStatus(1);
    }

    /**
     * Builds a new map on each call, so readers found by an earlier scan are not kept.
     */
    private HashMap<String, CardReaderInfo> scanDevices() {
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        UsbCardReaderManager cardReaderService = UsbCardReaderManager.getInstance(mContext);
        HashMap<String, UsbDevice> devices = manager.getDeviceList();
        HashMap<String, CardReaderInfo> readers = new HashMap<>();
        for (Map.Entry<String, UsbDevice> next : devices.entrySet()) {
            UsbDevice value = next.getValue();

            // This check works across entry classes because Map.Entry equality compares only key
            // and value, so the mutable SimpleEntry matches the stored immutable entries.
            // Autoboxed Integer ids compare by value.
            if (supportedDevices.contains(new AbstractMap.SimpleEntry<>(value.getVendorId(), value.getProductId())))
                continue;

            AppLogger.INSTANCE.logObject("tag", String.format("device: %s, %d, %d", value.getDeviceName(), value.getVendorId(), value.getProductId()));
            String identifier = next.getKey();
            // Devices the service returns null for are left out of the result.
            CardReaderInfo reader = cardReaderService.toCardReaderInfo(value);
            if (reader != null) {
                readers.put(identifier, reader);
            }
        }
        return readers;
    }

    /**
     * The status is set to 3 before the observer is told, so isSearching already returns false
     * inside onSearchCompleted.
     */
    protected void finishSearch() {
        setStatus(3);

        CardReaderSearchCallback observer = getObserver();
        if (observer != null) {
            observer.onSearchCompleted();
        }
    }

    public CardReaderSearchCallback getObserver() {
        return mObserver;
    }

    public void setObserver(CardReaderSearchCallback observer) {
        mObserver = observer;
    }

    protected void onReaderFound(CardReaderInfo readerInfo) {
        PrinterConfigManager printerConfigManager = PrinterConfigManager.getInstance(mContext);
        // The configuration key is the vendor id, a comma and the product id in decimal; vendor
        // 1234 and product 5678 give "1234,5678". With no match, the reader keeps its existing
        // name and protocol.
        PrinterType printerType = printerConfigManager.findPrinter(readerInfo.getVendorId() + "," + readerInfo.getProductId());
        if (printerType != null) {
            // The protocol is copied only from protocol-aware types; other types supply just the
            // name.
            if (printerType instanceof ProtocolPrinterType)
                readerInfo.setProtocol(((ProtocolPrinterType)printerType).getProtocol());
            readerInfo.setName(printerType.getName());
        }

        CardReaderSearchCallback observer = getObserver();
        if (observer != null) {
            observer.onReaderFound(readerInfo);
        }
    }

    /**
     * The status is set to 2 before the observer is told, so isSearching returns true inside
     * onSearchStarted.
     */
    protected void onStarted() {
        setStatus(2);

        CardReaderSearchCallback observer = getObserver();
        if (observer != null) {
            observer.onSearchStarted();
        }
    }

    protected void setStatus(int status) {
        mStatus = status;
    }

    public void start() {
        onStarted();

        synchronized (readers) {
            readers = scanDevices();
            for (Map.Entry<String, CardReaderInfo> next : readers.entrySet()) {
                // Readers with vendor id 0x222a stay in the readers map but are not reported to
                // the observer.
                if (next.getValue().getVendorId() == 0x222a)
                    continue;
                onReaderFound(next.getValue());
            }
        }

        finishSearch();
    }

    public boolean isSearching() {
        return mStatus == 2;
    }

    public void cancel() {

    }
}
