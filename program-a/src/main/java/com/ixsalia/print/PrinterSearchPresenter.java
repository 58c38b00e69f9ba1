/*
 * Coordinates printer discovery and the saved list of printer selections for a search screen. USB,
 * network, Bluetooth and third-party discovery sessions are opened and started by bit flags (1, 2,
 * 4, 0x20), and their listeners are handed this presenter. onSearchCompleted takes the first found
 * network printer whose address is in the static knownAddresses set and passes it to initPrinter.
 * initPrinter builds candidate local addresses and starts PrinterInitThread. Selections are loaded
 * from and saved to PrintUsageManager, and each selected printer is connected through PrintManager
 * with one shared connection observer. Every change is pushed to the PrinterSearchView, and init
 * loads selections, builds the config, refreshes the view and connects the selected printers.
 */
package com.ixsalia.print;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.model.type.net.NetDiscoverySession;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.usb.UsbPrinterInfo;
import com.ixsalia.print.type.PrinterTypeStore;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.util.AddressUtils;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class PrinterSearchPresenter {
  PrintManager printManager;
  PrinterTypeStore printerTypeStore = null;
  /**
   * Found printers keyed by identifier; LinkedHashMap keeps insertion order, which is the order
   * the position-based getters and removePrinterAt index into.
   */
  LinkedHashMap<String, PrinterSession> printersByIdentifier = new LinkedHashMap<>();
  private ArrayList<NetPrinterInfo> netPrinters = new ArrayList<>();
  /**
   * Saved printer selections, replaced as a whole by refreshSelections; isSelected locks on
   * whichever list object is current.
   */
  ArrayList<PrinterSelection> mSelections = new ArrayList<>();
  PrintTask.PrintTaskListener discoveryListener = new PrinterSearchCallback(this);
  /**
   * Set by initPrinter; while true, further initPrinter calls return early.
   */
  boolean connecting = false;
  Context mContext;
  PrintUsageManager usageStore;
  private PrintConfig config;
  NetDiscoverySession netSession;
  PrintTask usbSession;
  PrintTask bluetoothSession;
  PrintTask thirdPartySession;
  private PrintTask.PrintTaskListener netDiscoveryListener = new NetDiscoveryListener(this);
  PrinterSearchView mView;
  private PrintManager.ConnectionObserver mConnectionObserver = new ConnectionStateListener(this);
  /**
   * Flags of the most recent startSessions call.
   */
  int searchFlags = 0;

  public PrinterSearchPresenter(Context context, PrinterSearchView view) {
    mContext = context;
    mView = view;
    this.printManager = PrintManager.INSTANCE;
    this.usageStore = PrintUsageManager.getInstance(mContext);
  }

  private void refreshSelections() {
    mSelections = usageStore.loadSelections();
    for (PrinterSelection selection : mSelections) {
      PrinterInfo printer = selection.getPrinter();
      // Each loaded printer's connected state is taken from PrintManager's current view, not from
      // storage.
      printer.setConnected(printManager.isConnected(printer));
    }
  }

  /**
   * Returns PrintManager's session for the selection whose printer identifier equals id, or null;
   * id must not be null.
   */
  final PrinterSession findSelectedPrinter(String id) {
    for (PrinterSelection selection : mSelections) {
      if (id.equals(selection.getPrinter().getIdentifier()))
        return PrintManager.INSTANCE.getPrinter(selection.getPrinter());
    }
    return null;
  }

  /**
   * Matches by identifier string rather than object identity, so a newly discovered PrinterInfo
   * matches a stored selection.
   */
  final boolean isSelected(PrinterInfo info) {
    synchronized (mSelections) {
      for (PrinterSelection selection : mSelections) {
        PrinterInfo printer = selection.getPrinter();
        if (info.getIdentifier().equals(printer.getIdentifier()))
          return true;
      }
      return false;
    }
  }

  /**
   * Only the first known-address network printer is initialized; any others found are left as they
   * are.
   */
  final void onSearchCompleted() {
    mView.onSearchCompleted();
    netPrinters = collectKnownNetPrinters();
    if (netPrinters.size() > 0) {
      NetPrinterInfo info = netPrinters.get(0);
      initPrinter(PrintManager.INSTANCE.getPrinter(info));
    }
  }

  final static LinkedHashSet<Long> knownAddresses = new LinkedHashSet<>();
  static {
    knownAddresses.add(AddressUtils.ipToLong("192.168.1.200"));
  }

  private void clearSearchResults() {
    printersByIdentifier.clear();
    mView.onInvalidateSearchResult();
  }

  /**
   * Clears previous results, then opens one session per set flag bit. An unavailable feature is
   * reported to the view with code 1, 2 or 6, except Bluetooth, which is skipped without notice,
   * also when the adapter is off.
   */
  private void openSessions(int flags) {
    clearSearchResults();
    // 1 - USB
    if ((flags & 1) != 0) {
      if (PrintManager.INSTANCE.isUsbPrintAvailable()) {
        usbSession = printManager.openUsbPrinterDiscoverySession();
        if (usbSession != null) {
          usbSession.setObserver(discoveryListener);
        }
      } else {
        // 打印功能不支持，提示
        mView.notifyFeatureNotAvaliable(1);
      }
    }

    // 2 - 网络
    if ((flags & 2) != 0) {
      // Network search needs both connectivity and PrintManager support.
      if (NetworkUtil.isNetworkAvailable(mContext) && PrintManager.INSTANCE.isNetPrintAvailable()) {
        netSession = printManager.openNetPrinterDiscoverySession();
        if (netSession != null) {
          netSession.setKnownAddresses(knownAddresses);
          netSession.setObserver(netDiscoveryListener);
        }
      } else {
        mView.notifyFeatureNotAvaliable(2);
      }
    }

    // 4 - 蓝牙，如果蓝牙关闭则不搜索
    if ((flags & 4) != 0
        && PrintManager.INSTANCE.isBluetoothPrintAvailable()
        && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
      bluetoothSession = printManager.openBluetoothPrinterDiscoverySession();
      if (bluetoothSession != null) {
        bluetoothSession.setObserver(discoveryListener);
      }
    }

    // 0x20 - 第三方
    if ((flags & 0x20) != 0) {
      if (PrintManager.INSTANCE.isThirdPartyPrintAvailable()) {
        thirdPartySession = printManager.openThirdPartyPrinterDiscoverySession();
        if (thirdPartySession != null) {
          thirdPartySession.setObserver(discoveryListener);
        }
      } else {
        mView.notifyFeatureNotAvaliable(6);
      }
    }
  }

  private ArrayList<NetPrinterInfo> collectKnownNetPrinters() {
    ArrayList<NetPrinterInfo> knownPrinters = new ArrayList<>();
    for (PrinterSession printer : printersByIdentifier.values()) {
      if (printer.getType() == 2) {
        // The cast relies on type 2 sessions carrying NetPrinterInfo.
        NetPrinterInfo netPrinter = (NetPrinterInfo) printer.getPrinterInfo();
        Long address = NetworkUtil.ipToLong(netPrinter.getAddress());
        if (knownAddresses.contains(address)) {
          knownPrinters.add(netPrinter);
        }
      }
    }
    return knownPrinters;
  }

  private void saveSelections() {
    usageStore.saveSelections(mSelections);
  }

  /**
   * A null observer detaches this presenter from connection results.
   */
  public void clearConnectionObserver() {
    if (printManager != null)
      printManager.setPrinterConnectionResultObserver(null);
  }

  /**
   * The observer is installed before connecting so the results of these connects reach this
   * presenter; each selection gets its current state, then a connect call.
   */
  public void registerConnectionObserver() {
    printManager.setPrinterConnectionResultObserver(mConnectionObserver);
    for (PrinterSelection selection : mSelections) {
      PrinterInfo printer = selection.getPrinter();
      printer.setConnected(printManager.isConnected(printer));
      printManager.connect(selection.getPrinter());
    }
  }

  /**
   * Returns a copy, so callers cannot change the result map.
   */
  public ArrayList<PrinterSession> getPrinters() {
    return new ArrayList<>(printersByIdentifier.values());
  }

  /**
   * 启动所有可用的打印机搜索会话
   */
  public void startSearch() {
    // 65535 sets every low bit, so all four session types (1, 2, 4, 0x20) are requested.
    openSessions(65535);
    startSessions(65535);
  }

  /**
   * 如果当前正在搜索，则停止。否则，启动所有可用的打印机搜索会话
   */
  public void toggleSearch() {
    if (isSearching()) {
      stopSearch();
    } else {
      startSearch();
    }
  }

  public void refreshOnMainThread() {
    // The view refresh is posted to the main thread, so this can be called from other threads.
    ThreadUtils.runInMainThread(new SelectionRefreshRunnable(this));
  }

  /**
   * 获取指定索引位置的已搜索到的打印机
   *
   * @param position 索引位置
   * @return 搜索到的打印机。如果索引超出范围，返回null
   */
  public PrinterSession getPrinterAt(int position) {
    if (position < 0 || position >= printersByIdentifier.size())
      return null;
    // Copies the values into an array to reach the entry at that position in insertion order; this
    // costs O(n) per call.
    PrinterSession[] printers = printersByIdentifier.values().toArray(new PrinterSession[0]);
    return printers[position];
  }

  /**
   * 获取指定位置的打印机用途配置
   * @param position 索引位置
   * @return 打印机用途配置项。如果索引超出范围，返回null
   */
  public PrinterSelection getSelectionAt(int position) {
    if (position < 0 || position >= mSelections.size())
      return null;
    return mSelections.get(position);
  }

  /**
   * 删除索引位置处的搜索结果
   * @param position 索引位置
   */
  public void removePrinterAt(int position) {
    // Unlike getPrinterAt, position must already be in range; the entry is removed by its
    // identifier key.
    PrinterSession[] printers = printersByIdentifier.values().toArray(new PrinterSession[0]);
    printersByIdentifier.remove(printers[position].getIdentifier());
    mView.onInvalidateSearchResult();
  }

  /**
   * 删除索引位置处的打印机用途配置
   * @param position 索引位置
   */
  public void removeSelectionAt(int position) {
    // The removal is persisted right away, and then the list is redrawn.
    mSelections.remove(position);
    saveSelections();
    mView.onInvalidateSearchResult();
  }

  /**
   * Records the flags, opens sessions, then starts those that opened. Bluetooth starts only if no
   * network session starts here: with flags 6 and a network session, only the network session
   * runs.
   */
  public void startSessions(int flags) {
    searchFlags = flags;
    openSessions(flags);
    if ((flags & 1) != 0 && usbSession != null) {
      usbSession.start();
    }
    if ((flags & 2) != 0 && netSession != null) {
      netSession.start();
    }
    if (((flags & 2) == 0 || netSession == null)
        && (flags & 4) != 0 && bluetoothSession != null) {
      bluetoothSession.start();
    }
    if ((flags & 0x20) != 0 && thirdPartySession != null) {
      thirdPartySession.start();
    }
  }

  /**
   * 如果当前正在搜索，则停止。否则，启动指定类型的打印机搜索会话
   * @param flags 打印机类型，
   *              1 - USB
   *              2 - WIFI 或局域网
   */
  public void toggleSearchWithFlags(int flags) {
    if (isSearching())
      stopSearch();
    else
      startSessions(flags);
  }

  public void init() {
    printerTypeStore = PrinterTypeStore.getInstance(mContext);
    config = new PrintConfig(mContext);
    refreshSelections();
    refreshOnMainThread();
    registerConnectionObserver();
  }

  /**
   * Cancels each session that exists; the fields stay assigned, so isSearching checks isRunning as
   * well as null.
   */
  public void stopSearch() {
    try {
      if (usbSession != null)
        usbSession.cancel();
      if (netSession != null)
        netSession.cancel();
      if (bluetoothSession != null)
        bluetoothSession.cancel();
      if (thirdPartySession != null)
        thirdPartySession.cancel();
    } catch (NullPointerException e) {
    }
  }

  public boolean isSearching() {
    // True if any existing session reports that it is running.
    boolean isNetSearching = netSession != null && netSession.isRunning();
    boolean isUsbSearching = usbSession != null && usbSession.isRunning();
    boolean isBluetoothSearching = bluetoothSession != null && bluetoothSession.isRunning();
    boolean isThirdPartySearching = thirdPartySession != null && thirdPartySession.isRunning();

    if (isNetSearching || isUsbSearching || isBluetoothSearching || isThirdPartySearching)
      return true;
    return false;
  }

  public void initPrinter(PrinterSession printer) {
    // Only type 2 (network) sessions are handled, and only when no initialization is under way.
    if (printer.getType() != 2)
      return;
    final NetPrinterInfo info = (NetPrinterInfo) printer.getPrinterInfo();
    if (connecting)
      return;
    connecting = true;
    mView.onInitPrinterStart(printer);

    // The first three parts of the local address form the subnet for the candidate addresses.
    int[] myIp = NetworkUtil.splitIp(NetworkUtil.getLocalIp());
    LinkedHashSet<Long> addressRange = new LinkedHashSet<>();
    // The 201–254 range is inserted before 2–199; LinkedHashSet keeps that order, so
    // AddressIterator tries the upper block first.
    addressRange.addAll(NetworkUtil.buildAddressRange(201, 254, myIp[0], myIp[1], myIp[2]));
    addressRange.addAll(NetworkUtil.buildAddressRange(2, 199, myIp[0], myIp[1], myIp[2]));
    AddressIterator range = new AddressIterator(addressRange);
    new PrinterInitThread(this, range, info, printer).start();
  }

  public void onUsbAttached(UsbDevice device) {
    // 重新读取打印机配置
    refreshSelections();
    refreshOnMainThread();
    registerConnectionObserver();
  }

  public void onUsbDetached(UsbDevice device) {
    // Rebuilds the identifier from vendor id, product id and device name to find the matching
    // selection.
    UsbPrinterInfo targetInfo =
        new UsbPrinterInfo(device.getVendorId(), device.getProductId(), device.getDeviceName());
    PrinterSession printer = findSelectedPrinter(targetInfo.getIdentifier());
    // Only a selected printer is marked disconnected; unselected devices are ignored.
    if (printer != null) {
      printer.getPrinterInfo().setConnected(false);
      refreshOnMainThread();
    }

  }

  public void replaceSelection(int position, PrinterSelection selection) {
    // Does nothing when there are no selections; otherwise position must be in range.
    if (mSelections.size() > 0) {
      // Same rule as addSelection: protocol 0 with the tag usage becomes protocol 2.
      if (selection.getPrinter().getProtocol() == 0) {
        if (selection.getUsages().contains(PrinterUsage.USAGE_TAG)) {
          selection.getPrinter().setProtocol(2);
        }
      }
      mSelections.set(position, selection);
      saveSelections();
      mView.onInvalidateSearchResult();
    }
  }

  public void addSelection(PrinterSelection selection) {
    if (selection.getPrinter().getProtocol() == 0) {
      // 标签用途且协议为 0 时，改为协议 2
      if (selection.getUsages().contains(PrinterUsage.USAGE_TAG)) {
        selection.getPrinter().setProtocol(2);
      }
    }

    // Order: add and persist, then set the observer and connect, then redraw the list.
    mSelections.add(selection);
    PrinterSession printerSession = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
    mView.addSelectedPrinter(printerSession, selection.getUsages());
    saveSelections();
    printManager.setPrinterConnectionResultObserver(mConnectionObserver);
    printManager.connect(selection.getPrinter());
    mView.onInvalidateSearchResult();
  }
}
