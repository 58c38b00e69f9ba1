/*
 * Backs the card reader edit screen for one saved reader selection. It pushes the reader's name,
 * type, usage and connection status to the view, runs test reads, connects the reader, and saves
 * or deletes the selection through the selection store. Every method except getMode reads
 * mSelection, so setSelection must run before any of them. Connection status is mostly re-queried
 * from the service with hasPermission2 rather than taken from callback arguments.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

public class CardReaderEditPresenter {
    CardReaderEditView mView;
    CardReaderSelection mSelection;
    private int mMode;
    private Context mContext;
    private CardReaderService cardReaderService;
    private CardReaderManager selectionStore;

    /**
     * Handed to the service in connect(); it updates the view only for events about this screen's
     * reader.
     */
    private CardReaderConnectionObserver mObserver = new SelectedReaderObserver(CardReaderEditPresenter.this);

    public CardReaderEditPresenter(Context context, CardReaderEditView view) {
        mContext = context;
        mView = view;
        cardReaderService = UsbCardReaderManager.getInstance(mContext);
        selectionStore = CardReaderManager.getInstance(mContext);
    }

    /**
     * Re-queries the service, stores the result on the reader model and then shows it, so the
     * model flag and the view stay in step.
     */
    private void refreshConnection() {
        boolean connected = cardReaderService.hasPermission2(mSelection.getReader());
        mSelection.getReader().setConnected(connected);
        mView.setStatus(connected);
    }

    /**
     * The argument is ignored; the status shown comes from the fresh query in refreshConnection.
     */
    public void onConnectionChanged(boolean connected) {
        refreshConnection();
    }

    public void onReaderUpdated() {
        refreshConnection();
    }

    /**
     * Mode is pushed first, and status is queried live instead of using the reader's stored
     * connected flag.
     */
    public void loadView() {
        CardReaderInfo printerInfo = mSelection.getReader();
        CardReaderUsage cardReaderUsage = mSelection.getUsage();
        mView.setMode(mMode);
        mView.setName(printerInfo.getName());
        mView.setType(printerInfo.getType());
        mView.setUsage(cardReaderUsage);
        mView.setStatus(cardReaderService.hasPermission2(printerInfo));
    }

    /**
     * The view is reloaded before reading so its status matches the current permission; a null
     * card number from the service counts as a failed read.
     */
    public void readCard() {
        loadView();
        String cardNumber = cardReaderService.readCardNumber(mSelection.getReader());
        if (cardNumber == null) {
            mView.notifyReadFailed();
        } else {
            mView.notifyReadSuccess(cardNumber);
        }
    }

    /**
     * The observer must be set before connecting so that the resulting status change reaches
     * SelectedReaderObserver.
     */
    public void connect() {
        cardReaderService.setObserver(mObserver);
        cardReaderService.connectDevice(mSelection.getReader());
    }

    /**
     * The selection is removed from the store before the view closes.
     */
    public void delete() {
        selectionStore.removeSelection(mSelection);
        mView.exit();
    }

    public int getMode() {
        return mMode;
    }

    public CardReaderUsage getUsage() {
        return mSelection.getUsage();
    }

    public void onUsbDeviceChanged(UsbDevice device) {
        refreshConnection();
    }

    public boolean isConnected() {
        return cardReaderService.hasPermission2(mSelection.getReader());
    }

    public void save() {
        selectionStore.saveSelection(mSelection);
    }

    /**
     * Stores the usage on the selection, shows the value read back from the selection, and
     * persists immediately; the result is true in every case.
     */
    public boolean setUsage(CardReaderUsage usage) {
        mSelection.setUsage(usage);
        mView.setUsage(mSelection.getUsage());
        save();
        return true;
    }

    /**
     * Mode is 0 until this sets it to 2; the view is filled at once from the new selection.
     */
    public void setSelection(CardReaderSelection selection) {
        mMode = 2;
        mSelection = selection;
        loadView();
    }
}
