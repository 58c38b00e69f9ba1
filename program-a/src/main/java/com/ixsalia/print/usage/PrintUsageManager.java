package com.ixsalia.print.usage;

import android.content.Context;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.SerializedFileStore;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The printers the shop has set up, each with its usages, kept on disk. Hands out the printers
 * of each usage.
 */
public class PrintUsageManager {
    private static final String FILE_SELECTIONS = "printer_selections";
    private static PrintUsageManager sInstance;

    private final Context mContext;
    private final SerializedFileStore store;

    private PrintUsageManager(Context context) {
        mContext = context;
        store = new SerializedFileStore(context, "print");
    }

    /**
     * Lazy singleton holding the application context.
     */
    public static synchronized PrintUsageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrintUsageManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * A fresh copy of the stored selections on every call; never null.
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<PrinterSelection> loadSelections() {
        Object stored = store.read(FILE_SELECTIONS);
        ArrayList<PrinterSelection> list = new ArrayList<>();
        if (stored instanceof List) {
            for (Object o : (List<Object>) stored) {
                if (o instanceof PrinterSelection) {
                    list.add((PrinterSelection) o);
                }
            }
        }
        return list;
    }

    public synchronized boolean saveSelections(Collection<PrinterSelection> selections) {
        return store.write(FILE_SELECTIONS, new ArrayList<>(selections));
    }

    public ArrayList<PrinterSelection> getSelections() {
        return loadSelections();
    }

    public ArrayList<PrinterSelection> getPrinterSelections() {
        return loadSelections();
    }

    public ArrayList<PrinterSelection> listSelections() {
        return loadSelections();
    }

    /** The stored printer settings, for saving back as they are. */
    public ArrayList<PrinterSelection> getSettings() {
        return loadSelections();
    }

    public boolean saveSettings(Collection<PrinterSelection> settings) {
        return saveSelections(settings);
    }

    /**
     * Adds a printer that is not set up yet; false when one with the same identifier is stored.
     */
    public synchronized boolean addSelection(PrinterSelection selection) {
        ArrayList<PrinterSelection> selections = loadSelections();
        String identifier = selection.getPrinter().getIdentifier();
        for (PrinterSelection stored : selections) {
            if (stored.getPrinter().getIdentifier().equals(identifier)) {
                return false;
            }
        }
        selections.add(selection);
        return saveSelections(selections);
    }

    /**
     * The name of a found printer: its stored name when it is set up already, else a new
     * default name.
     */
    public String getPrinterName(PrinterInfo printer) {
        for (PrinterSelection stored : loadSelections()) {
            if (stored.getPrinter().getIdentifier().equals(printer.getIdentifier()) && stored.getPrinter().getName() != null) {
                return stored.getPrinter().getName();
            }
        }
        return createDefaultName(printer);
    }

    /** "Type name N", with N one more than the stored printers of that type. */
    public String createDefaultName(PrinterInfo printer) {
        int count = 0;
        for (PrinterSelection stored : loadSelections()) {
            if (stored.getPrinter().getType() == printer.getType()) {
                count++;
            }
        }
        return printer.getTypeName() + " " + (count + 1);
    }

    private List<PrinterInfo> getPrinters(PrinterUsage2 usage) {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterSelection stored : loadSelections()) {
            if (stored.hasUsage(usage)) {
                printers.add(stored.getPrinter());
            }
        }
        return printers;
    }

    private List<PrinterInfo> getPrintersOfType(int type) {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterSelection stored : loadSelections()) {
            if (stored.getPrinter().getType() == type) {
                printers.add(stored.getPrinter());
            }
        }
        return printers;
    }

    /** Every stored printer. */
    public List<PrinterInfo> getPrinterList() {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterSelection stored : loadSelections()) {
            printers.add(stored.getPrinter());
        }
        return printers;
    }

    /** The printers with at least one usage. */
    public List<PrinterInfo> getUsedPrinters() {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterSelection stored : loadSelections()) {
            if (stored.getUsageCount() > 0) {
                printers.add(stored.getPrinter());
            }
        }
        return printers;
    }

    public List<PrinterInfo> getReceiptPrinters() {
        return getPrinters(PrinterUsage2.RECEIPT);
    }

    public List<PrinterInfo> getKitchenPrinters() {
        return getPrinters(PrinterUsage2.KITCHEN);
    }

    public List<PrinterInfo> getTagPrinters() {
        return getPrinters(PrinterUsage2.TAG);
    }

    public List<PrinterInfo> getDeliveryPrinters() {
        return getPrinters(PrinterUsage2.DELIVERY);
    }

    /** The printers that print the product tags of a settlement. */
    public List<PrinterInfo> getMasterTagPrinters() {
        return getPrinters(PrinterUsage2.TAG);
    }

    /** The printers that print tags on receipt paper. */
    public List<PrinterInfo> getOtherTagPrinters() {
        return getPrinters(PrinterUsage2.RECEIPT_TAG);
    }

    public List<PrinterInfo> getUsbPrinters() {
        return getPrintersOfType(PrinterInfo.TYPE_USB);
    }

    public List<PrinterInfo> getNetworkPrinters() {
        return getPrintersOfType(PrinterInfo.TYPE_NET);
    }

    /** The usage names of a printer joined by "/". */
    public String getUsageText(PrinterSelection selection) {
        StringBuilder sb = new StringBuilder();
        for (PrinterUsage2 usage : selection.getUsages()) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(mContext.getString(getUsageName(usage)));
        }
        return sb.toString();
    }

    private static int getUsageName(PrinterUsage2 usage) {
        switch (usage) {
            case KITCHEN:
                return R.string.printer_usage_kitchen;
            case TAG:
                return R.string.printer_usage_tag;
            case RECEIPT_TAG:
                return R.string.printer_usage_receipt_tag;
            case DELIVERY:
                return R.string.printer_usage_delivery;
            case RECEIPT:
            default:
                return R.string.printer_usage_receipt;
        }
    }
}
