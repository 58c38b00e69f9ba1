/*
 * Drives the card reader search screen and keeps two lists: readers found by the latest USB scan
 * and saved selections loaded from the selection store. startSearch creates a fresh session from
 * the service and runs it, with results reported through searchObserver. addFoundReaderToSelection
 * moves a found reader into the selections, persists them and asks the service to connect it. USB
 * attach and detach events either re-check and reconnect saved readers, start a new search, or
 * mark a saved reader disconnected. init must run after construction to load the selections,
 * refresh the view and register the connection observer.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;

public class CardReaderSearchPresenter {
    CardReaderSearchView mView;
    ArrayList<CardReaderInfo> foundReaders = new ArrayList<>();
    ArrayList<CardReaderSelection> mSelections = new ArrayList<>();
    private Context mContext;
    private CardReaderService cardReaderService;
    private CardReaderManager selectionStore;
    /**
     * Null until the first search; each search replaces it with a new session.
     */
    CardReaderSearchSession session = null;

    private CardReaderSearchCallback searchObserver = new PresenterSearchCallback(CardReaderSearchPresenter.this);

    /**
     * The previous results are cleared and the view invalidated before a session is created. On
     * API level 12 and below no session is made, so startSearch then does nothing.
     */
    private void beginSearch() {
        clearFoundReaders();
        if (Build.VERSION.SDK_INT > 12) {
            session = cardReaderService.createReaderSession();
            session.setObserver(searchObserver);
        } else {
            mView.notifyUsbNotAvaliable();
        }
    }

    /**
     * Replaces the list with the stored selections and refreshes each reader's connected flag from
     * the service.
     */
    private void loadSelections() {
        mSelections = selectionStore.getSelections();
        for (CardReaderSelection selection : mSelections) {
            CardReaderInfo reader = selection.getReader();
            reader.setConnected(cardReaderService.hasPermission2(reader));
        }
    }

    private void clearFoundReaders() {
        foundReaders.clear();
        mView.onInvalidateSearchResult();
    }

    private void saveSelections() {
        selectionStore.saveSelections(mSelections);
    }

    /**
     * The same observer instance is handed to the service by registerObservers and by
     * addFoundReaderToSelection.
     */
    private CardReaderConnectionObserver mConnectionObserver = new ConnectionStateCallback(this);

    public CardReaderSearchPresenter(Context context, CardReaderSearchView view) {
        mContext = context;
        mView = view;
        cardReaderService = UsbCardReaderManager.getInstance(mContext);
        selectionStore = CardReaderManager.getInstance(mContext);
    }

    /**
     * Order matters: the selections must be loaded before the view update and before
     * registerObservers iterates over them.
     */
    public void init() {
        loadSelections();
        notifyViewUpdate();
        registerObservers();
    }

    /**
     * The view update is posted to the main thread, so callers on other threads may use it.
     */
    public void notifyViewUpdate() {
        ThreadUtils.runInMainThread(new SyncSelectionsRunnable(this));
    }

    /**
     * The observer is set before any connectDevice call so that results for every saved reader
     * reach mConnectionObserver.
     */
    public void registerObservers() {
        cardReaderService.setObserver(mConnectionObserver);
        for (CardReaderSelection selection : mSelections) {
            CardReaderInfo printerInfo = selection.getReader();
            printerInfo.setConnected(cardReaderService.hasPermission2(printerInfo));
            cardReaderService.connectDevice(selection.getReader());
        }
    }

    /**
     * session.start() scans and reports synchronously, so all results have arrived by the time
     * this returns.
     */
    public void startSearch() {
        beginSearch();
        if (session != null) {
            session.start();
        }
    }

    /**
     * When no session exists yet, cancel throws NullPointerException, which is swallowed, so the
     * call has no effect.
     */
    public void stopSearch() {
        try {
            session.cancel();
        } catch (NullPointerException _ex) {
        }
    }

    /**
     * True only while a session's start() is running, because the session sets status 2 on start
     * and 3 on completion.
     */
    public boolean isSearching() {
        return (session != null) && (session.isSearching());
    }

    public void toggleSearch() {
        if (isSearching())
            stopSearch();
        else
            startSearch();
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public CardReaderSelection getSelection(int index) {
        if ((index >= 0) && (index < mSelections.size())) {
            return mSelections.get(index);
        }
        return null;
    }

    /** True when the reader (same identifier) is already among the found readers. */
    boolean findFoundPrinter(CardReaderInfo reader) {
        return foundReaders.contains(reader);
    }

    public ArrayList<CardReaderInfo> getFoundReaders() {
        return foundReaders;
    }

    /**
     * Returns null for an index outside the list.
     */
    public CardReaderInfo getFoundReader(int index) {
        if ((index >= 0) && (index < foundReaders.size())) {
            return foundReaders.get(index);
        }
        return null;
    }

    /**
     * Matches by identifier and returns the first saved reader found, or null; value must not be
     * null.
     */
    final CardReaderInfo findSelectedPrinter(String value) {
        for (CardReaderSelection selection : mSelections) {
            if (value.equals(selection.getReader().getIdentifier())) {
                return selection.getReader();
            }
        }
        return null;
    }

    /**
     * Compares identifiers, not object identity, so a freshly converted CardReaderInfo matches a
     * saved one for the same device.
     */
    private boolean isSelected(CardReaderInfo printerInfo) {
        for (CardReaderSelection selection : mSelections) {
            CardReaderInfo reader = selection.getReader();
            if (printerInfo.getIdentifier().equals(reader.getIdentifier())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An out-of-range index does nothing. typeCode is turned into a usage by
     * CardReaderUsage.getUsage.
     */
    public void addFoundReaderToSelection(int index, int typeCode) {
        if ((index >= 0) && (index < foundReaders.size())) {
            CardReaderInfo printerInfo = foundReaders.get(index);
            CardReaderUsage usage = CardReaderUsage.getUsage(typeCode);
            printerInfo.setConnected(cardReaderService.hasPermission2(printerInfo));
            // Removing from the found list keeps a reader from appearing both as found and as
            // selected.
            foundReaders.remove(index);
            CardReaderSelection selection = new CardReaderSelection(printerInfo, usage);
            mSelections.add(selection);
            mView.addSelectedReader(selection);
            // The selection is persisted before connecting, so it is stored even if the connection
            // attempt fails.
            saveSelections();
            cardReaderService.setObserver(mConnectionObserver);
            cardReaderService.connectDevice(printerInfo);
            // Invalidated after removal so the results list no longer shows the reader that was
            // just selected.
            mView.onInvalidateSearchResult();
        }
    }

    public void onUsbDeviceAttached(UsbDevice device) {
        onUsbDeviceChanged(device);
    }

    /**
     * A null device re-checks and reconnects all saved readers. Devices the service cannot convert
     * are ignored. A saved reader triggers a reconnect pass, and any other reader starts a search
     * unless one is already running.
     */
    private void onUsbDeviceChanged(UsbDevice device) {
        if (device == null) {
            registerObservers();
            return;
        }
        // The service reference is fetched again from the manager before conversion.
        cardReaderService = UsbCardReaderManager.getInstance(mContext);
        CardReaderInfo printerInfo = cardReaderService.toCardReaderInfo(device);
        if (printerInfo == null) {
            return;
        }
        if (isSelected(printerInfo)) {
            registerObservers();
        } else if (!isSearching()) {
            startSearch();
        }
    }

    /**
     * A CardReaderInfo is built only to compute the identifier from the device's name, vendor id
     * and product id, which is then looked up among the saved selections.
     */
    public void onUsbDeviceDetached(UsbDevice device) {
        String identifier = new CardReaderInfo(device.getDeviceName(), device.getVendorId(), device.getProductId())
                .getIdentifier();
        CardReaderInfo printerInfo = findSelectedPrinter(identifier);
        // Only saved readers are marked disconnected; detaching a reader that is merely found
        // changes nothing here.
        if (printerInfo != null) {
            printerInfo.setConnected(false);
            notifyViewUpdate();
        }
    }
}
