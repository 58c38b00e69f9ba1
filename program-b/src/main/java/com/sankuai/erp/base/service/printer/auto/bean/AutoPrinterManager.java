/*
 * Sets up printers automatically from a bundled JSON configuration, both at startup and when a USB
 * device is plugged in. init registers a USB-attach receiver and parses the asset list. It takes
 * the default entry and overlays any transport lists from the entry matching this device's
 * Build.BRAND and Build.MODEL. It then connects serial printers by their puid and USB printers by
 * matching puids against attached devices that PrinterProxy does not hold yet. Every connection
 * saves a Printer in PrinterRepository, reloads all saved printers into PrinterProxy and asks it
 * to connect all devices. Each method first offers the call to PatchProxy and skips its own body
 * when that dispatch is taken.
 */
package com.sankuai.erp.base.service.printer.auto.bean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.utils.AssetTextReader;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.proxy.PrinterProxy;

import java.util.List;

public final class AutoPrinterManager
{
    /**
     * Passed into every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same text as the tag that loganAutoPrinter logs under.
     */
    private static final String  PERIPHERAL_AUTO_PRINTER           = "peripheral_auto_printer";
    /**
     * Same text as the asset name read by getAutoPrinterListFromAssets.
     */
    private static final String  PRINTER_CONFIG_FILE_NAME          = "printer_config.json";
    /**
     * Brand and model of the fallback entry that init looks up first. Device-specific lists are
     * laid over this entry.
     */
    private static final String  PRINTER_CONFIG_DEFAULT_BRAND      = "android";
    private static final String  PRINTER_CONFIG_DEFAULT_MODEL      = "default";

    /**
     * Created lazily by getInstance.
     */
    private static AutoPrinterManager mInstance;
    /**
     * Keeps registerUsbReceiver and unregisterUsbReceiver from registering twice or unregistering
     * a receiver that is not registered.
     */
    private        boolean            hasRegisterUsbReceiver;
    /**
     * Merged configuration built by init. It stays null until init has run, so the receiver
     * ignores attach events before then.
     */
    private        AutoPrinter        mAutoPrinterFromAssets;
    /**
     * Created in the constructor, so the same receiver object is registered and later
     * unregistered.
     */
    private        BroadcastReceiver  mUSBBroadcastReceiver;

    public AutoPrinterManager()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51302f3f2bb9d7ac9a6b79c3abefaf99", 6917529027641081856L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51302f3f2bb9d7ac9a6b79c3abefaf99", new Class[0], Void.TYPE);
            return;
        }
        mUSBBroadcastReceiver = new BroadcastReceiver()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "34013258bf98a53518df03ea2785150f", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE))
                {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "34013258bf98a53518df03ea2785150f", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                // The literal equals UsbManager.ACTION_USB_DEVICE_ATTACHED, the only action added
                // to the filter in registerUsbReceiver.
                if (intent != null && "android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(intent.getAction()))
                {
                    // "device" is the key of UsbManager.EXTRA_DEVICE in the attach broadcast.
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (device != null && mAutoPrinterFromAssets != null && mAutoPrinterFromAssets.usb != null)
                    {
                        // Every matching entry is connected, so two entries with the same puid
                        // cause two connections. For example, vendor 1234 and product 5678 give
                        // "/1234/5678", which matches an entry with exactly that puid.
                        for (AutoPrinter.Usb usb2 : mAutoPrinterFromAssets.usb)
                        {
                            // puid of a configured USB printer is "/vendorId/productId"
                            if (usb2 != null && TextUtils.equals("/" + device.getVendorId() + "/" + device.getProductId(), usb2.puid))
                            {
                                matchAndConnect(usb2);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking: the class lock is taken only while mInstance is still null, and the
     * second check stops a thread that waited on the lock from creating a second instance.
     */
    public static AutoPrinterManager getInstance()
    {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bc0112ae9e38eb32c1874c47cf751d9f", 4611686018427387904L, new Class[0], AutoPrinterManager.class))
        {
            return (AutoPrinterManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bc0112ae9e38eb32c1874c47cf751d9f", new Class[0], AutoPrinterManager.class);
        }
        if (mInstance == null)
        {
            synchronized (AutoPrinterManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new AutoPrinterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Order matters. The receiver is registered first but matches nothing until
     * mAutoPrinterFromAssets is set below. autoConnect then runs once with the merged
     * configuration.
     */
    public void init()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf2a411d7ca194664765b2f1afc6def6", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf2a411d7ca194664765b2f1afc6def6", new Class[0], Void.TYPE);
            return;
        }
        registerUsbReceiver();
        List<AutoPrinter> autoPrinterListFromAssets = getAutoPrinterListFromAssets();
        mAutoPrinterFromAssets = getAutoPrinter(autoPrinterListFromAssets, PRINTER_CONFIG_DEFAULT_BRAND, PRINTER_CONFIG_DEFAULT_MODEL);
        // A device-specific entry is optional. When it is missing, the default entry is used
        // unchanged.
        AutoPrinter autoPrinter = getAutoPrinter(autoPrinterListFromAssets, Build.BRAND, Build.MODEL);
        // Only non-null lists replace the default ones. A device entry with "usb": [] therefore
        // clears the default USB list, while an entry that leaves out "usb" keeps it.
        if (autoPrinter != null)
        {
            if (autoPrinter.serial != null)
            {
                mAutoPrinterFromAssets.serial = autoPrinter.serial;
            }
            if (autoPrinter.usb != null)
            {
                mAutoPrinterFromAssets.usb = autoPrinter.usb;
            }
            if (autoPrinter.bluetooth != null)
            {
                mAutoPrinterFromAssets.bluetooth = autoPrinter.bluetooth;
            }
        }
        autoConnect(mAutoPrinterFromAssets);
    }

    /**
     * Only unregisters the receiver. The merged configuration and any connected printers stay as
     * they are.
     */
    public void destroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fa83011bd1d8905db3f89e09f4a464f", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fa83011bd1d8905db3f89e09f4a464f", new Class[0], Void.TYPE);
        }
        else
            unregisterUsbReceiver();
    }

    /**
     * Reads printer_config.json from the app assets and has Gson parse it as a JSON array of
     * AutoPrinter objects. Entries without a field get null for object fields and 0 for priority.
     */
    private List<AutoPrinter> getAutoPrinterListFromAssets()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae57a690b6c3bee86a71cb5f18100fdc", 4611686018427387904L, new Class[0], List.class))
        {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae57a690b6c3bee86a71cb5f18100fdc", new Class[0], List.class);
        }
        String asset = AssetTextReader.readAssetFile(AppUtils.getApplication(),"printer_config.json");
        Gson gson = new Gson();
        return (List) gson.fromJson(asset, new TypeToken<List<AutoPrinter>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
        }.getType());
    }

    /**
     * Returns the first entry whose brand equals brand and model equals model, or null for a null
     * list or no match. TextUtils.equals counts two nulls as equal, so an entry without brand or
     * model matches a null argument.
     */
    private AutoPrinter getAutoPrinter(List<AutoPrinter> list, String brand, String model)
    {
        if (PatchProxy.isSupport(new Object[]{list, brand, model}, this, changeQuickRedirect, false, "6d00390c31f70e527b8bb73614db9930", 4611686018427387904L, new Class[]{List.class, String.class, String.class}, AutoPrinter.class))
        {
            return (AutoPrinter) PatchProxy.accessDispatch(new Object[]{list, brand, model}, this, changeQuickRedirect, false, "6d00390c31f70e527b8bb73614db9930", new Class[]{List.class, String.class, String.class}, AutoPrinter.class);
        }
        if (list != null)
        {
            for (AutoPrinter autoPrinter : list)
            {
                if (autoPrinter != null && TextUtils.equals(autoPrinter.brand, brand) && TextUtils.equals(autoPrinter.model, model))
                {
                    return autoPrinter;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Logs the size of each list, counting a null list as 0. It connects each non-null serial
     * entry directly, then passes each non-null USB entry to matchAndConnect. A null configuration
     * does nothing.
     */
    private void autoConnect(AutoPrinter autoPrinter)
    {
        int size;
        if (PatchProxy.isSupport(new Object[]{autoPrinter}, this, changeQuickRedirect, false, "b71541903f1f976d38988197e4fc7b81", 4611686018427387904L, new Class[]{AutoPrinter.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{autoPrinter}, this, changeQuickRedirect, false, "b71541903f1f976d38988197e4fc7b81", new Class[]{AutoPrinter.class}, Void.TYPE);
        }
        else if (autoPrinter != null)
        {
            List<AutoPrinter.Serial> list = autoPrinter.serial;
            StringBuilder append = new StringBuilder().append("serialList:size = ");
            if (list != null)
            {
                size = list.size();
            }
            else
            {
                size = 0;
            }
            loganAutoPrinter(append.append(size).toString());
            if (list != null && !list.isEmpty())
            {
                for (AutoPrinter.Serial serial : list)
                {
                    if (serial != null)
                    {
                        // The serial puid is the connection address. connectPrinterAsRole drops
                        // entries with an empty puid or a null role.
                        connectPrinterAsRole(serial.puid, serial.role, serial.brand);
                    }
                }
            }
            List<AutoPrinter.Usb> list2 = autoPrinter.usb;
            loganAutoPrinter("usbList:size = " + (list2 != null ? list2.size() : 0));
            if (list2 != null && !list2.isEmpty())
            {
                for (AutoPrinter.Usb usb : list2)
                {
                    if (usb != null)
                    {
                        matchAndConnect(usb);
                    }
                }
            }
        }
    }

    /**
     * Connects every attached USB device whose identifier starts with the entry's puid, using the
     * entry's role and brand. The matched device identifier, not the puid, becomes the saved
     * address. The unselected list is fetched again on each call, so a device connected by an
     * earlier call is no longer offered once PrinterProxy holds it.
     */
    private void matchAndConnect(AutoPrinter.Usb usb)
    {
        if (PatchProxy.isSupport(new Object[]{usb}, this, changeQuickRedirect, false, "1746b1ed43bbab8b39b26e94ff1ef9aa", 4611686018427387904L, new Class[]{AutoPrinter.Usb.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{usb}, this, changeQuickRedirect, false, "1746b1ed43bbab8b39b26e94ff1ef9aa", new Class[]{AutoPrinter.Usb.class}, Void.TYPE);
            return;
        }
        List<String> unselectedPrinters = getUnselectedPrinters();
        if (CollectionUtils.isNoneEmpty(unselectedPrinters))
        {
            for (String macOrIp : unselectedPrinters)
            {
                if (!TextUtils.isEmpty(macOrIp) && macOrIp.startsWith(usb.puid))
                {
                    connectPrinterAsRole(macOrIp, usb.role, usb.brand);
                }
            }
        }
    }

    /**
     * Does nothing when already registered, so calling init more than once registers the receiver
     * only once.
     */
    private void registerUsbReceiver()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f413cded9b70d491fa3f97552c2d103", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f413cded9b70d491fa3f97552c2d103", new Class[0], Void.TYPE);
        } else if (!this.hasRegisterUsbReceiver) {
            this.hasRegisterUsbReceiver = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            AppUtils.registerReceiver2(this.mUSBBroadcastReceiver, filter);
        }
    }

    /**
     * Clears the flag only after unregistering, so a later init registers again.
     */
    private void unregisterUsbReceiver()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d5b358286009d6b2adbd83a3ef6d0f2", 4611686018427387904L, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d5b358286009d6b2adbd83a3ef6d0f2", new Class[0], Void.TYPE);
        }
        else if (this.hasRegisterUsbReceiver)
        {
            AppUtils.unregisterReceiver2(this.mUSBBroadcastReceiver);
            this.hasRegisterUsbReceiver = false;
        }
    }

    /**
     * Returns the attached USB device identifiers minus those of printers PrinterProxy already
     * holds. For example, devices [A, B] with a proxy printer whose device id is A give [B]. Each
     * printer removes one matching occurrence. The list comes straight from UsbPrinterUtil and is
     * changed in place.
     */
    private List<String> getUnselectedPrinters()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b22613136682f5f71bd3fd733acd8b0d", 4611686018427387904L, new Class[0], List.class))
        {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b22613136682f5f71bd3fd733acd8b0d", new Class[0], List.class);
        }
        List<String> usbDeviceList = UsbPrinterUtil.getInstance().getUsbDeviceList();
        StringBuilder append = new StringBuilder().append("UsbDevices:size = ");
        loganAutoPrinter(append.append(usbDeviceList != null ? usbDeviceList.size() : 0).toString());
        List<AbstractPrinter> printers = PrinterProxy.getInstance().getPrinters();
        StringBuilder append2 = new StringBuilder().append("currentPrinters:size = ");
        loganAutoPrinter(append2.append(printers != null ? printers.size() : 0).toString());
        // When either list is null or empty, the device list is returned unfiltered. That result
        // can be null.
        if (CollectionUtils.isNoneEmpty(usbDeviceList) && CollectionUtils.isNoneEmpty(printers))
        {
            for (AbstractPrinter printer : printers)
            {
                if (usbDeviceList.contains(printer.getDeviceId()))
                {
                    usbDeviceList.remove(printer.getDeviceId());
                }
            }
        }
        return usbDeviceList;
    }

    /**
     * Builds and saves a Printer for the address, but only when the address is non-empty and a
     * role is given. It then reloads every saved printer into PrinterProxy and asks PrinterProxy
     * to connect all devices, once per call, so a configuration with n matches triggers n reloads.
     */
    private void connectPrinterAsRole(String macOrIp, PrinterRoleEnum printerRoleEnum, String brand)
    {
        if (PatchProxy.isSupport(new Object[]{macOrIp, printerRoleEnum, brand}, this, changeQuickRedirect, false, "295b8b4d7460876fb7c2d450cad22798", 4611686018427387904L, new Class[]{String.class, PrinterRoleEnum.class, String.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{macOrIp, printerRoleEnum, brand}, this, changeQuickRedirect, false, "295b8b4d7460876fb7c2d450cad22798", new Class[]{String.class, PrinterRoleEnum.class, String.class}, Void.TYPE);
        }
        else if (!TextUtils.isEmpty(macOrIp) && printerRoleEnum != null)
        {
            loganAutoPrinter("connectPrinterAsRole : macOrIp = " + macOrIp);
            Printer printer = new Printer();
            // LABEL printers get a different type code from all other roles. Paper width is the
            // same for both branches.
            if (printerRoleEnum == PrinterRoleEnum.LABEL)
            {
                printer.setType(5);
                printer.setPaperWidth(58);
            }
            else
            {
                printer.setType(4);
                printer.setPaperWidth(58);
            }
            printer.setRole(printerRoleEnum.getValue());
            printer.setBrand(brand);
            printer.setMacOrIp(macOrIp);
            printer.setName("佳博打印机");
            // The printer is saved before the reload so that getAllPrinters includes it.
            PrinterRepository.getInstance().savePrinter(printer);
            PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
            PrinterProxy.getInstance().connectAllDevices();
        }
    }

    /**
     * Logs at warn level under the peripheral_auto_printer tag. Every size and connection message
     * in this class goes through here.
     */
    private void loganAutoPrinter(String message)
    {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "782704fd312bec4f9ae31bc0e35f8bf0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "782704fd312bec4f9ae31bc0e35f8bf0", new Class[]{String.class}, Void.TYPE);
        }
        else
            LogUtils.logWarn("peripheral_auto_printer",message);
    }
}
