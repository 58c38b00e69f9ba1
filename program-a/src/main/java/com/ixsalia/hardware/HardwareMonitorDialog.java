/*
 * Lists configured printers and stored USB devices with their connection state, and provides
 * static helpers that maintain the USB device table and a per-shop preferences file of printer
 * query results. Each refresh syncs attached devices into the table, builds rows from printer
 * selections plus table records, then asks the PrinterConnectionChecker about network and
 * Bluetooth printers, caching each answer in memory and preferences and rebuilding the rows. Start
 * and a return from a launched screen reset caches and checker before refreshing; stop closes the
 * checker and unregisters the USB receiver. listDevices and hasUnconnectedDevice reuse sync and
 * build without showing anything.
 */
package com.ixsalia.hardware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.LqkUsbDevice;
import com.ixsalia.db.tablemodel.UsbDeviceTable;
import com.ixsalia.main.PosActivity;
import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.print.cardreader.CardReaderSearchActivity;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.activty.BarcodeScaleActivity;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.usbdevice.UsbInputDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HardwareMonitorDialog extends Dialog {
    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Package-visible so listeners can drop one row directly; refresh and each printer answer
     * replace its whole data set.
     */
    final HardwareMonitorAdapter adapter;

    /** query result cache keyed by printer type+address */
    private final Map<String, Boolean> printerStates = new HashMap<>();
    /** tracks which keys have already been dispatched (avoid double-query) */
    private final Set<String> queriedKeys = new HashSet<>();

    /**
     * Replaced on every start and every return from a launched screen; async callbacks compare
     * against it, so answers from a closed or replaced checker are dropped. It stays null on an
     * instance that is never started, which makes queryPrinterStates do nothing.
     */
    private PrinterConnectionChecker stateQuery;

    /**
     * Set by launchIntent and consumed by onWindowFocusChanged so the list refreshes exactly once
     * when focus comes back; onStop clears it.
     */
    private boolean returnedFromActivity;

    private final BroadcastReceiver usbReceiver = new UsbAttachReceiver(this);


    /**
     * Keeps registerReceiver and unregisterReceiver paired, since onStart can run again without a
     * matching stop having unregistered.
     */
    private boolean receiverRegistered;

    /**
     * Only builds views and the adapter; no data is loaded until onStart calls refresh or
     * listDevices calls the sync and build steps itself. The preferences file is resolved here, so
     * it uses the shop id current at construction.
     */
    private HardwareMonitorDialog(Context context) {
        super(context);
        this.context = context;
        this.preferences = getQueryPreferences(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hardware_monitor);
        setCanceledOnTouchOutside(true);

        ListView lv = (ListView) findViewById(R.id.hardware_monitor_list);
        TextView emptyView = (TextView) findViewById(R.id.hardware_monitor_empty);
        adapter = new HardwareMonitorAdapter(context, true, new DeviceActionListener(HardwareMonitorDialog.this, context));
        lv.setAdapter(adapter);
        lv.setEmptyView(emptyView);

        findViewById(R.id.hardware_monitor_close).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });

        // Goes through launchIntent so the list is refreshed after the settings screen closes.
        findViewById(R.id.hardware_monitor_printer_settings).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            launchIntent(new Intent(context, PrinterSettingsActivity.class));
        });

    }

    public static void show(final Context context) {
        // A null context is ignored silently and no dialog is created.
        if (context == null) return;
        Dialog dialog = new HardwareMonitorDialog(context);
        dialog.setOnDismissListener(d -> {
            // Only a PosActivity host gets its indicator updated on dismiss; other contexts get
            // nothing.
            if (context instanceof PosActivity) {
                ((PosActivity) context).updateHardwareMonitorIndicator();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the smaller of 920dp and the screen width minus 32dp; at density 2 on a
            // 1280px wide screen that is min(1840, 1280 - 64) = 1216px. Height follows the same
            // rule with 600dp and a 64dp margin.
            lp.width = Math.min(dpToPx(context, 920), context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 32));
            lp.height = Math.min(dpToPx(context, 600), context.getResources().getDisplayMetrics().heightPixels - dpToPx(context, 64));
            window.setAttributes(lp);
        }
    }

    /** Sync USB devices, rebuild the list and query printer states */
    final void refresh() {
        // Syncing first lets newly attached devices appear in the rows just built; the query runs
        // last, so network and Bluetooth rows start hidden and appear as answers arrive.
        syncUsbDevices();
        adapter.setData(buildItems());
        queryPrinterStates();
    }

    // ==================== USB sync ====================

    /**
     * Enumerate connected USB devices and sync them into DB.
     */
    private void syncUsbDevices() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without a USB service nothing is synced, including the HID typing done by
        // saveNewUsbDevices.
        if (usbManager == null) return;
        // Each call opens its own table and closes it in finally, so it is released even when a
        // query throws.
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            List<LqkUsbDevice> existingDevices = table.queryAllDevices();
            ArrayList<LqkUsbDevice> newDevices = new ArrayList<>();
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (UsbInputDeviceManager.INSTANCE.isIgnoredVendorProduct(device.getVendorId(), device.getProductId())) {
                    continue;
                }
                // Serial is vendor and product ids joined by a comma, for example vendor 1155 and
                // product 22336 give "1155,22336".
                String serial = device.getVendorId() + "," + device.getProductId();
                boolean found = false;
                boolean markedDeleted = false;
                // Records match by vendor and product id only. A deleted match is remembered and
                // the search continues, so a live record with the same ids is still found and
                // activated; a stored type of 0 is first replaced through setDeviceTypeSeven.
                for (LqkUsbDevice existing : existingDevices) {
                    if (existing.getVendorId() == device.getVendorId()
                            && existing.getProductId() == device.getProductId()) {
                        if (existing.getNDeletionFlag() == 1) {
                            markedDeleted = true;
                            continue;
                        }
                        if (existing.getDeviceType() == 0) {
                            table.setDeviceTypeSeven(device.getVendorId(), device.getProductId());
                        }
                        table.markDeviceActive(device.getVendorId(), device.getProductId());
                        found = true;
                        break;
                    }
                }
                // Only devices with no matching record at all are inserted, with type 7; a device
                // whose only records are deleted stays out, so a cleared row stays cleared after
                // replugging.
                if (!found && !markedDeleted) {
                    newDevices.add(new LqkUsbDevice(
                            -1L, device.getDeviceId(), device.getDeviceName(),
                            device.getVendorId(), device.getProductId(),
                            device.getDeviceClass(), device.getDeviceProtocol(),
                            manufacturerName(device), deviceDisplayName(device), serial,
                            7, 1));
                }
            }
            if (!newDevices.isEmpty()) {
                table.insertDevices(newDevices);
            }
            // Runs after the insert so the HID pass reads a table that already holds the new rows;
            // it shares this table and is closed with it.
            saveNewUsbDevices(table);
        } finally {
            table.close();
        }
    }

    // ==================== Build display items ====================

    /** Build the merged list: printers (from config) + other USB devices (from DB) */
    private ArrayList<HardwareItem> buildItems() {
        ArrayList<HardwareItem> result = new ArrayList<>();
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            // DB USB records
            List<LqkUsbDevice> dbDevices = table.queryAllDevices();

            // ── 已配置的打印机 ──
            Set<String> seenPrinterKeys = new HashSet<>();
            // Only type 1 printers and network or Bluetooth printers are listed; others are
            // skipped.
            for (PrinterSelection sel : PrintUsageManager.getInstance(context).getPrinterSelections()) {
                PrinterInfo p = sel.getPrinter();
                if (p.getType() != 1 && !isNetworkOrBluetooth(p)) {
                    continue;
                }
                String pKey = printerKey(p);
                // Several selections can share one printer key; only the first becomes a row, so
                // its usage text is the one shown.
                if (!seenPrinterKeys.add(pKey)) continue;
                // A type 1 printer with no live record carrying its identifier ends up shown as
                // known and disconnected.
                boolean stateKnown = true;
                boolean connected = false;

                // USB: check DB nState
                if (p.getType() == 1) {
                    // A type 1 printer is matched to a record whose serial equals the printer
                    // identifier; the first non-deleted match decides connected, from nState being
                    // 1.
                    for (LqkUsbDevice d : dbDevices) {
                        if (d.getNDeletionFlag() == 1) continue;
                        if (TextUtils.equals(p.getIdentifier(), d.getSerialNumber())) {
                            connected = d.getNState() == 1;
                            break;
                        }
                    }
                }
                // 网口/蓝牙: use the cached query result
                if (isNetworkOrBluetooth(p)) {
                    Boolean cached = printerStates.get(pKey);
                    // No cached answer yet means the state is unknown: the row is flagged hidden
                    // and reported as disconnected.
                    stateKnown = cached != null;
                    connected = Boolean.TRUE.equals(cached);
                }

                // Detail info
                String detail;
                if (!isNetworkOrBluetooth(p)) {
                    // For example an identifier "1155,22336" becomes "USB VID:1155 PID:22336"; a
                    // network printer shows its address and port joined by a colon.
                    detail = "USB " + formatVidPid(p.getIdentifier());
                } else if (p instanceof NetPrinterInfo) {
                    detail = "Network " + ((NetPrinterInfo) p).getAddress() + ":" + ((NetPrinterInfo) p).getPort();
                } else {
                    detail = "Bluetooth " + (p instanceof BluetoothPrinterInfo
                            ? ((BluetoothPrinterInfo) p).getMacAddress() : p.getIdentifier());
                }

                // Printer rows carry type 3 and a null record id, which makes deleteUsbRecord
                // ignore them.
                result.add(new HardwareItem(
                        3, "Printer", p.getName(),
                        PrintUsageManager.getInstance(context).getUsageText(sel),
                        detail, connected, p.getIdentifier(), null, !stateKnown));
            }

            // ── 数据库中的其他 USB 设备 ──
            for (LqkUsbDevice d : dbDevices) {
                // Deleted records, ignored vendor/product pairs and type 3 records are skipped;
                // printers are listed only from the selections above.
                if (d.getNDeletionFlag() == 1) continue;
                if (UsbInputDeviceManager.INSTANCE.isIgnoredVendorProduct(d.getVendorId(), d.getProductId())) {
                    continue;
                }
                if (d.getDeviceType() == 3) {
                    continue;
                }
                // An empty stored serial falls back to the vendor,product form.
                String serial = TextUtils.isEmpty(d.getSerialNumber())
                        ? d.getVendorId() + "," + d.getProductId()
                        : d.getSerialNumber();
                boolean connected = d.getNState() == 1;
                int type = d.getDeviceType();
                String typeName = getTypeName(type);
                // The usage column shows the product name, or the type name when that is empty;
                // the name passed is empty, so HardwareItem shows "-".
                String usage = TextUtils.isEmpty(d.getProductName()) ? typeName : d.getProductName();
                String info = formatVidPid(serial);
                // recordId is the table _id as text; deleteUsbRecord uses it to find the record
                // again.
                result.add(new HardwareItem(
                        type, typeName, "", usage,
                        info, connected, serial, String.valueOf(d.get_id())));
            }
        } finally {
            table.close();
        }
        return result;
    }

    // ==================== Printer state query ====================

    /** Asynchronously query connection states of network/Bluetooth printers */
    private void queryPrinterStates() {
        // Copied to a local so each callback can later check whether this exact checker is still
        // current.
        final PrinterConnectionChecker checker = stateQuery;
        if (checker == null || checker.isClosed()) {
            return;
        }
        List<PrinterSelection> printers = PrintUsageManager.getInstance(context).getPrinterSelections();
        for (PrinterSelection sel : printers) {
            final PrinterInfo printer = sel.getPrinter();
            // Only network and Bluetooth printers are queried
            if (!isNetworkOrBluetooth(printer)) continue;

            final String key = printerKey(printer);
            // A key already in queriedKeys was dispatched during this cycle, so repeated refreshes
            // ask each printer only once per checker.
            if (!queriedKeys.add(key)) continue;

            checker.checkConnectionAsync(printer, connected -> {
                // Answers arriving after dismissal, after the checker was replaced, or after it
                // was closed are dropped so they cannot overwrite newer state.
                if (!isShowing() || checker != stateQuery || checker.isClosed()) {
                    return;
                }
                printerStates.put(key, connected);
                // Persisted under the same key so hasDisabledPrinter can report a failed printer
                // after the dialog is gone.
                preferences.edit().putBoolean(key, connected).apply();
                // Each answer rebuilds the full list, including a fresh table query.
                adapter.setData(buildItems());
            });
        }
    }

    /**
     * Keys start with the printer type; a type 1 printer with identifier "1155,22336" gives
     * "1:1155,22336", a network printer gives type, address and port joined by colons.
     */
    private static String printerKey(PrinterInfo p) {
        if (p instanceof NetPrinterInfo) {
            NetPrinterInfo np = (NetPrinterInfo) p;
            return p.getType() + ":" + np.getAddress() + ":" + np.getPort();
        } else if (p instanceof BluetoothPrinterInfo) {
            return p.getType() + ":" + ((BluetoothPrinterInfo) p).getMacAddress();
        }
        return p.getType() + ":" + p.getIdentifier();
    }

    private static boolean isNetworkOrBluetooth(PrinterInfo printer) {
        return printer.getType() == 2 || printer.getType() == 3;
    }

    /**
     * Returns true when any current network or Bluetooth printer has a stored answer of false;
     * printers with no stored answer do not count. As a side effect every stored key that no
     * longer matches a current printer is removed, so deleted printers stop being reported.
     */
    private static boolean hasDisabledPrinter(Context context) {
        SharedPreferences pref = getQueryPreferences(context);
        Set<String> liveKeys = new HashSet<>();
        boolean hasDisabled = false;
        for (PrinterSelection sel : PrintUsageManager.getInstance(context).getPrinterSelections()) {
            PrinterInfo printer = sel.getPrinter();
            if (!isNetworkOrBluetooth(printer)) continue;
            String key = printerKey(printer);
            liveKeys.add(key);
            if (pref.contains(key) && !pref.getBoolean(key, true)) {
                hasDisabled = true;
            }
        }
        SharedPreferences.Editor editor = pref.edit();
        for (String key : pref.getAll().keySet()) {
            if (!liveKeys.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
        return hasDisabled;
    }

    /**
     * A network/Bluetooth printer that connects again has its stored result set to true, so
     * hasDisabledPrinter stops reporting it. identifier is the printer's identifier.
     */
    public static void onPrinterConnected(Context context, String identifier) {
        // Every selection whose printer has this identifier gets its key set, since several
        // selections can point at the same printer.
        if (context == null || identifier == null) return;
        SharedPreferences.Editor editor = getQueryPreferences(context).edit();
        for (PrinterSelection sel : PrintUsageManager.getInstance(context).getPrinterSelections()) {
            PrinterInfo printer = sel.getPrinter();
            if (isNetworkOrBluetooth(printer) && identifier.equals(printer.getIdentifier())) {
                editor.putBoolean(printerKey(printer), true);
            }
        }
        editor.apply();
    }

    /**
     * The file name is prefixed with the shop id, so each shop keeps its own results; the
     * preference manager is closed in finally after the id is read.
     */
    private static SharedPreferences getQueryPreferences(Context context) {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
        try {
            return context.getApplicationContext().getSharedPreferences(
                    preferenceManager.getShopId() + "_hardware_printer_query_states",
                    Context.MODE_PRIVATE);
        } finally {
            preferenceManager.close();
        }
    }

    // ==================== Item click ====================

    final void openSetting(HardwareItem item) {
        int type = item.type;
        // Printer rows open that printer's own editor, found by identifier; types 5, 6, 10 and 11
        // open their settings screen and any other type does nothing.
        if (type == 3) {
            launchIntent(findPrinterIntent(context, item.identifier));
            return;
        }
        Class<?> target;
        if (type == 5) {
            target = CommunicationScaleSettingActivity.class;
        } else if (type == 6) {
            target = CustomerDisplaySettingActivity.class;
        } else if (type == 10) {
            target = CardReaderSearchActivity.class;
        } else if (type == 11) {
            target = BarcodeScaleActivity.class;
        } else {
            return;
        }
        launchIntent(new Intent(context, target));
    }

    /** Start an activity and refresh once the dialog regains focus */
    private void launchIntent(Intent intent) {
        // The flag is set only after startActivity returns, so a launch that throws does not
        // trigger a refresh.
        context.startActivity(intent);
        returnedFromActivity = true;
    }

    // ==================== HID (keyboard/mouse/scanner) detection ====================

    private boolean isHidDevice(UsbDevice device) {
        // A device counts as HID when its device class or any one of its interfaces has the HID
        // class.
        if (device == null) return false;
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_HID) return true;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            if (iface != null && iface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
        }
        return false;
    }

    /** 判断已连接 HID 设备的类型并写入 DB */
    private void saveNewUsbDevices(UsbDeviceTable table) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) return;

        List<LqkUsbDevice> dbDevices = table.queryAllDevices();

        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (UsbInputDeviceManager.INSTANCE.isIgnoredVendorProduct(device.getVendorId(), device.getProductId())) {
                continue;
            }
            if (!isHidDevice(device)) continue;

            boolean exists = false;
            boolean deleted = false;
            for (LqkUsbDevice d : dbDevices) {
                if (d.getVendorId() == device.getVendorId()
                        && d.getProductId() == device.getProductId()) {
                    if (d.getNDeletionFlag() == 1) {
                        deleted = true;
                    } else {
                        exists = true;
                    }
                }
            }
            // Skips only devices whose every matching record is deleted; a device with no record
            // at all, or with both deleted and live records, still gets saved.
            if (deleted && !exists) {
                continue;
            }

            int type;
            String name = deviceDisplayName(device);
            if (TextUtils.isEmpty(name)) name = device.getDeviceName();
            // For example "USB Keyboard" becomes type 8, while "Scanner Keyboard" becomes type 9
            // because any name containing "Scanner" is never treated as input.
            if (isInputDeviceName(name)) {
                type = 8;
            } else {
                type = 9;
            }

            String serial = device.getVendorId() + "," + device.getProductId();
            LqkUsbDevice newDevice = new LqkUsbDevice(
                    -1L, device.getDeviceId(), device.getDeviceName(),
                    device.getVendorId(), device.getProductId(),
                    device.getDeviceClass(), device.getDeviceProtocol(),
                    manufacturerName(device), name, serial, type,
                    1, 0);
            table.saveDeviceType(newDevice, type);
        }
    }

    /**
     * Expects a non-null name; the caller falls back to getDeviceName when the display name is
     * empty.
     */
    private boolean isInputDeviceName(String name) {
        return !name.contains("BarCode Scanner") && !name.contains("Barcode Scanner")
                && !name.contains("Scanner")
                && (UsbInputDeviceManager.INSTANCE.isExcludedName(name)
                || name.contains("Keyboard") || name.contains("Mouse")
                || name.contains("Receiver") || name.contains("HID 040b:6543")
                || name.contains("HID 1018:1007") || name.contains("zkb_input")
                || name.contains("2.4G Mouse") || name.contains("Virtual PRN"));
    }

    // ==================== Helpers ====================

    private static String manufacturerName(UsbDevice device) {
        // Returns an empty string below API 21 or when the device reports no manufacturer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && device.getManufacturerName() != null
                ? device.getManufacturerName()
                : "";
    }

    /**
     * Can return null on API 21 and above; deviceDisplayName covers that with the device name.
     */
    private static String productName(UsbDevice device) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? device.getProductName()
                : device.getDeviceName();
    }

    private static String deviceDisplayName(UsbDevice device) {
        String name = productName(device);
        return TextUtils.isEmpty(name) ? device.getDeviceName() : name;
    }

    /**
     * One list row, either a configured printer or a stored USB device record.
     */
    public static final class HardwareItem {
        public final int type;
        public final String typeName;
        public final String name;
        public final String usage;
        public final String info;
        public final boolean connected;
        public final String identifier;
        public final String recordId;
        public final boolean hidden; // true = 网口/蓝牙打印机状态未知

        HardwareItem(int type, String typeName, String name, String usage,
                     String info, boolean connected, String identifier, String recordId) {
            this(type, typeName, name, usage, info, connected, identifier, recordId, false);
        }

        HardwareItem(int type, String typeName, String name, String usage,
                     String info, boolean connected, String identifier, String recordId,
                     boolean hidden) {
            this.type = type;
            this.typeName = typeName;
            // An empty name is stored as "-", which is what every USB device row shows in the name
            // column.
            this.name = TextUtils.isEmpty(name) ? "-" : name;
            this.usage = usage;
            this.info = info;
            this.connected = connected;
            this.identifier = identifier;
            this.recordId = recordId;
            this.hidden = hidden;
        }
    }

    /**
     * A missing part yields "-"; for example "1155" at index 1 gives "-".
     */
    private static String splitField(String identifier, int index) {
        String[] parts = identifier == null ? new String[0] : identifier.split(",");
        return parts.length > index ? parts[index] : "-";
    }

    private static String formatVidPid(String identifier) {
        // Values without a comma are shown as they are, and null becomes an empty string;
        // "1155,22336" becomes "VID:1155 PID:22336".
        if (identifier == null || !identifier.contains(",")) {
            return value(identifier);
        }
        return "VID:" + splitField(identifier, 0) + " PID:" + splitField(identifier, 1);
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds half up; 32dp at density 1.33 gives 42.56 + 0.5 = 43.06, truncated to 43px.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开时重置状态，重新查询
        queriedKeys.clear();
        printerStates.clear();
        stateQuery = new PrinterConnectionChecker();
        refresh();
        if (!receiverRegistered) {
            context.registerReceiver(usbReceiver, createFilter());
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        returnedFromActivity = false;
        if (stateQuery != null) {
            stateQuery.close();
        }
        if (receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only once after a screen opened through launchIntent; the old checker is closed so
        // its late answers are ignored, then caches are cleared so every printer is asked again.
        if (hasFocus && isShowing() && returnedFromActivity) {
            returnedFromActivity = false;
            if (stateQuery != null) {
                stateQuery.close();
            }
            queriedKeys.clear();
            printerStates.clear();
            stateQuery = new PrinterConnectionChecker();
            refresh();
        }
    }

    // ==================== 公共 API ====================

    public static void setDeviceEnabledState(Context context, String identifier, boolean enabled) {
        writeDeviceEnabled(context, identifier, enabled);
    }

    public static void setDeviceEnabled(Context context, String identifier, boolean enabled) {
        writeDeviceEnabled(context, identifier, enabled);
    }

    /** 查找指定打印机的独立设备启动 Intent */
    public static Intent findPrinterIntent(Context context, String identifier) {
        for (PrinterSelection sel : PrintUsageManager.getInstance(context).getPrinterSelections()) {
            PrinterInfo p = sel.getPrinter();
            if (TextUtils.equals(identifier, p.getIdentifier())) {
                return PrinterEditActivity.getStandaloneStarter(context, sel);
            }
        }
        return new Intent(context, PrinterSettingsActivity.class);
    }

    /** USB 设备事件回调 */
    public interface DeviceEventListener {
        void onDeviceAction(String action, UsbDevice device);
    }

    /** 创建封装好的 USB 事件监听器 */
    public static BroadcastReceiver createReceiver(Context context, DeviceEventListener listener) {
        return new UsbEventReceiver(context, listener);
    }

    /**
     * Covers attach and detach plus the app's own broadcasts; onStart registers usbReceiver with
     * this filter.
     */
    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.ixsalia.USB_PERMISSION");
        filter.addAction("com.ixsalia.USB_PERMISSION");
        filter.addAction("pos_activity_change_data_cardreader");
        filter.addAction("pos_activity_change_data_printer");
        filter.addAction("com.ixsalia.hardware.ACTION_REFRESH");
        filter.addAction("com.ixsalia.usbdevice.action.INPUT_DEVICE_CHANGED");
        return filter;
    }

    public static void removeDevice(Context context, String identifier) {
        // Empty identifiers are ignored; otherwise restoreBySerial is called with the identifier.
        if (context == null || TextUtils.isEmpty(identifier)) return;
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            table.restoreBySerial(identifier);
        } finally {
            table.close();
        }
    }

    private static void writeDeviceEnabled(Context context, String identifier, boolean enabled) {
        if (context == null || TextUtils.isEmpty(identifier)) return;
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            table.setActiveBySerial(identifier, enabled);
        } finally {
            table.close();
        }
    }

    public static void deleteUsbRecord(final Context context, final HardwareItem item) {
        // Managed types and rows without a record id, which includes every printer row, are left
        // untouched.
        if (isManagedType(item.type)) return;
        if (item.recordId == null) return;
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            // Scans every record for the matching _id and marks only the first match deleted;
            // syncUsbDevices then no longer reinserts that device.
            for (LqkUsbDevice d : table.queryAllDevices()) {
                if (String.valueOf(d.get_id()).equals(item.recordId)) {
                    table.markDeleted(d);
                    break;
                }
            }
        } finally {
            table.close();
        }
    }

    /** 记录 USB 设备的接入或拔出 */
    public static void updateDeviceRecord(Context context, UsbDevice device, boolean attached) {
        // Null input and ignored vendor/product pairs are skipped before the table is opened.
        if (context == null || device == null) return;
        if (UsbInputDeviceManager.INSTANCE.isIgnoredVendorProduct(device.getVendorId(), device.getProductId())) {
            return;
        }
        UsbDeviceTable table = new UsbDeviceTable(context.getApplicationContext());
        try {
            if (attached) {
                // An attach saves the device with type 7 and the vendor,product serial; a detach
                // marks removed by vendor and product id.
                table.saveDevice(new LqkUsbDevice(
                        -1L, device.getDeviceId(), device.getDeviceName(),
                        device.getVendorId(), device.getProductId(),
                        device.getDeviceClass(), device.getDeviceProtocol(),
                        manufacturerName(device), deviceDisplayName(device),
                        device.getVendorId() + "," + device.getProductId(),
                        7, 1, 0));
            } else {
                table.markDeviceRemoved(device.getVendorId(), device.getProductId());
            }
        } finally {
            table.close();
        }
    }

    /**
     * Types 5 and 11 share the scale icon; any unlisted type, such as 7, gets the generic USB
     * icon.
     */
    public static int getIconRes(int type) {
        if (type == 3) return R.drawable.hardware_monitor_printer;
        if (type == 5 || type == 11) return R.drawable.hardware_monitor_scale;
        if (type == 9) return R.drawable.hardware_monitor_scanner;
        if (type == 8) return R.drawable.hardware_monitor_keyboard_mouse;
        if (type == 10) return R.drawable.hardware_monitor_card_reader;
        if (type == 6) return R.drawable.printer_and_display;
        return R.drawable.hardware_monitor_other_usb;
    }

    /**
     * These are the types deleteUsbRecord refuses to delete.
     */
    public static boolean isManagedType(int type) {
        return type == 3 || type == 5 || type == 11
                || type == 10 || type == 6;
    }

    public static boolean hasUnconnectedDevice(Context context) {
        if (context == null) return false;
        // Runs first so its pruning of stale keys happens even when a disconnected row returns
        // early.
        boolean hasDisabled = hasDisabledPrinter(context);
        // listDevices builds rows without starting a checker, so every network or Bluetooth row is
        // hidden and judged only through the stored answers above. Type 11 rows never count; the
        // first visible disconnected row returns true.
        for (HardwareItem cached : listDevices(context)) {
            if (cached.hidden) continue;
            if (cached.type == 11) continue;
            if (!cached.connected) return true;
        }
        return hasDisabled;
    }

    public static ArrayList<HardwareItem> listDevices(Context context) {
        // A dialog instance is created but never shown, so onStart never runs, printerStates stays
        // empty and the sync writes to the table as a side effect.
        HardwareMonitorDialog dialog = new HardwareMonitorDialog(context);
        dialog.syncUsbDevices();
        return dialog.buildItems();
    }

    /**
     * Type 7 and any other unlisted type map to "Other".
     */
    private static String getTypeName(int type) {
        if (type == 3) return "Printer";
        if (type == 6) return "Customer display";
        if (type == 10) return "Card reader";
        if (type == 5) return "Scale";
        if (type == 11) return "Barcode scale";
        if (type == 9) return "Scanner";
        if (type == 8) return "Keyboard and mouse";
        return "Other";
    }

}
