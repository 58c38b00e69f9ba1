/*
 * Builds product labels from settlements, order entities and settled-sale item maps, reading the
 * tag print settings fresh on every build through the settings delegate. Each product goes through
 * lines() for its text and copiesOf() for its copy count. It then goes either through textLabel(),
 * which leaves layout to the printer's encoder, or through rawLabel(), which encodes label
 * commands itself. Builders return null instead of an empty list when no label results. print()
 * fans one content out to every tag printer as a single batch, and one instance per process holds
 * the application context.
 */
package com.ixsalia.print.usage.tag.model;

import android.content.Context;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.PendingOrderModifyDetail;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.command.LabelCommandBuilder;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Product tags of sales and held orders on the tag (label) printers, laid out by the tag print
 * settings: one label per product, printed once per whole unit, with the product name, the
 * price line when prices are printed, and the order's table or number.
 */
public class TagPrintHelper implements KitchenPrintModelContract {
    /**
     * Charset for every command string, so Chinese product names reach the printer as GB18030
     * bytes.
     */
    private static final String ENCODING = "GB18030";
    private static final String FONT = "TSS24.BF2";
    /**
     * Vertical step in dots between text lines of a raw label; lines start at y 10, so the third
     * line sits at 70.
     */
    private static final int LINE_HEIGHT = 30;

    private static TagPrintHelper sInstance;
    private final Context mContext;

    private TagPrintHelper(Context context) {
        mContext = context;
    }

    public static synchronized TagPrintHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the singleton does not hold on to whichever
            // activity first asked for it.
            sInstance = new TagPrintHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public TagPrintSettings getSettings() {
        return PrintSettingsDelegate.forContext(mContext).getTagPrintSettings();
    }

    public boolean saveTagPrintSettings(TagPrintSettings settings) {
        return PrintSettingsDelegate.forContext(mContext).saveTagPrintSettings(settings);
    }

    public boolean saveSettings(TagPrintSettings settings) {
        return saveTagPrintSettings(settings);
    }

    /** The barcode tag settings. */
    public BarCodeTagPrintSetting loadSetting() {
        return PrintSettingsDelegate.forContext(mContext).getBarCodeTagPrintSetting();
    }

    public boolean storeSetting(BarCodeTagPrintSetting setting) {
        return PrintSettingsDelegate.forContext(mContext).saveBarCodeTagPrintSetting(setting);
    }

    public List<PrinterInfo> getPrinters() {
        return PrintUsageManager.getInstance(mContext).getTagPrinters();
    }

    /** Queues the content on every tag printer. */
    public void print(PrintContent content) {
        // One task per configured tag printer, all handed over together; with no tag printers an
        // empty batch is passed on.
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        for (PrinterInfo printer : getPrinters()) {
            tasks.add(PrintManager.INSTANCE.getPrinter(printer).createTask(content));
        }
        PrintManager.INSTANCE.print(tasks);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String qty(double value) {
        // Whole quantities print bare and others with three decimals: 2.0 gives "2", 1.25 gives
        // "1.250".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.3f", value);
    }

    /** Whole units print one label each; a weighed quantity prints one. */
    private static int copiesOf(double qty) {
        // 3.0 gives 3 copies; 0.5, 2.5, 0 or a negative quantity each give 1.
        return qty >= 1 && qty == Math.rint(qty) ? (int) qty : 1;
    }

    private static List<String> lines(TagPrintSettings settings, String name, double price, double qty, String order) {
        ArrayList<String> lines = new ArrayList<>();
        // Lines go in this order: name, price line when enabled, order reference, footer; a null
        // name still takes the first line as an empty one.
        lines.add(name == null ? "" : name);
        if (settings.isPrintPrice()) {
            // A price of 12.5 and a quantity of 2 give "12.50 x 2".
            lines.add(money(price) + " x " + qty(qty));
        }
        if (order != null && order.length() > 0) {
            lines.add(order);
        }
        String footer = settings.getFooter();
        if (footer != null && footer.length() > 0) {
            lines.add(footer);
        }
        return lines;
    }

    /** A label as text content, sized and turned by the settings, for the printer's encoder. */
    private static PrintContent textLabel(TagPrintSettings settings, List<String> lines, int copies) {
        PrintContent.Builder builder = new PrintContent.Builder();
        for (String line : lines) {
            builder.addLine(line);
        }
        // Size, direction and copies travel with the content, leaving the printer's encoder to
        // turn them into commands.
        builder.setWidth(settings.getWidth());
        builder.setHeight(settings.getHeight());
        builder.setDirection(settings.getDirection(), true);
        builder.setCopies(copies);
        return builder.build();
    }

    /** A label as ready TSPL commands (size, gap, direction, text, print), sent as they are. */
    private static PrintContent rawLabel(TagPrintSettings settings, List<String> lines, int copies) {
        // Commands are appended in a fixed order: setup, size, gap, direction, clear, one text
        // command per line, then print; the buffer starts at 512 bytes and grows.
        ByteArrayBuffer buffer = new ByteArrayBuffer(512);
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.init(), ENCODING));
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.setSize(settings.getWidth(), settings.getHeight()), ENCODING));
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.gap(2, 0), ENCODING));
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.setDirection(settings.getDirection() ? 1 : 0), ENCODING));
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.clear(), ENCODING));
        int y = 10;
        for (String line : lines) {
            // Each line is drawn at x 10 in the same font and scale, 30 dots below the previous
            // one; no wrapping is done here, so a long name stays one command.
            buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.text(10, y, FONT, 0, 1, 1, line), ENCODING));
            y += LINE_HEIGHT;
        }
        // The copy count goes into the print command, so one content yields every copy of this
        // label.
        buffer.append(ThreadUtils.getBytes(LabelCommandBuilder.print(1, copies), ENCODING));
        PrintContent content = new PrintContent();
        // The whole command block goes in as a single object at offset 0, 0.
        content.addObject(buffer.toByteArray(), 0, 0);
        return content;
    }

    private static String orderLine(OrderHeader header) {
        // A null header gives a null reference, which lines() leaves out.
        if (header == null) {
            return null;
        }
        // An empty table number falls back to the order number.
        return header.tableNumber != null && header.tableNumber.length() > 0 ? header.tableNumber : header.orderNo;
    }

    /** A sample label for the settings screens. */
    public ArrayList<PrintContent> buildContents(TagPrintSettings settings) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        // Fixed sample: "Product", 12.5 x 1, reference "001", one copy, through the same text path
        // that held-order labels use.
        contents.add(textLabel(settings, lines(settings, "Product", 12.5, 1, "001"), 1));
        return contents;
    }

    public ArrayList<PrintContent> getPrintContents(TagPrintSettings settings) {
        return buildContents(settings);
    }

    /** Raw labels of a settlement's products; products of the left-out types get none. */
    public ArrayList<PrintContent> buildSettlementTags(PosActivitySettementEntity settlement, List<String> ignoredTypes) {
        TagPrintSettings settings = getSettings();
        ArrayList<PrintContent> contents = new ArrayList<>();
        for (PosActivityProductEntity product : settlement.productList) {
            // Types are compared as strings, so typeID 7 is skipped when the list holds "7"; a
            // null list skips nothing.
            if (ignoredTypes != null && ignoredTypes.contains(String.valueOf(product.typeID))) {
                continue;
            }
            double qty = product.getSalesVolumes();
            // Settlement labels carry no order reference.
            contents.add(rawLabel(settings, lines(settings, product.name, product.getSalesPrice(), qty, null), copiesOf(qty)));
        }
        // An empty result becomes null, so callers check for null rather than for emptiness; the
        // other builders do the same.
        return contents.isEmpty() ? null : contents;
    }

    /**
     * Shared by the held-order and order-entity entry points; no product type is left out here,
     * and a null product list gives null.
     */
    private ArrayList<PrintContent> rawOrderLabels(OrderHeader header, List<OrderProduct> products) {
        TagPrintSettings settings = getSettings();
        ArrayList<PrintContent> contents = new ArrayList<>();
        if (products != null) {
            for (OrderProduct product : products) {
                double qty = product.getQuantity();
                contents.add(rawLabel(settings, lines(settings, product.name, product.price, qty, orderLine(header)), copiesOf(qty)));
            }
        }
        return contents.isEmpty() ? null : contents;
    }

    /** Raw labels of the given products of a held order. */
    public ArrayList<PrintContent> createContent(PendingOrderModifyDetail order, List<OrderProduct> products) {
        return rawOrderLabels(order.header, products);
    }

    public ArrayList<PrintContent> buildContent(OrderEntity order, List<OrderProduct> products) {
        return rawOrderLabels(order.header, products);
    }

    /** Labels of a held order's products for one tag printer, its left-out types skipped. */
    public ArrayList<PrintContent> buildOrderTags(HoldOrderPrintData data, String printerId) {
        TagPrintSettings settings = getSettings();
        // The left-out types differ per printer, so each printer gets its own list of labels.
        List<String> ignored = settings.getProductTypeIgnoreList(printerId, mContext);
        ArrayList<PrintContent> contents = new ArrayList<>();
        for (OrderProduct product : data.modifyEntry.products) {
            if (ignored.contains(String.valueOf(product.typeId))) {
                continue;
            }
            double qty = product.getQuantity();
            // Held-order labels go through textLabel, unlike the raw labels built by
            // rawOrderLabels.
            contents.add(textLabel(settings, lines(settings, product.name, product.price, qty, orderLine(data.header)), copiesOf(qty)));
        }
        return contents.isEmpty() ? null : contents;
    }

    /** Labels of a settled sale's products for one tag printer. */
    public ArrayList<PrintContent> buildDetailTags(String printerId, SettleOrderDetail order) {
        TagPrintSettings settings = getSettings();
        ArrayList<PrintContent> contents = new ArrayList<>();
        // Same choice as orderLine(): the table number when set, else the order number.
        String orderLine = order.tableNumber != null && order.tableNumber.length() > 0 ? order.tableNumber : order.orderNo;
        for (HashMap<String, Object> item : order.items) {
            double qty;
            double price;
            try {
                // A missing key reads as the text "null", which fails to parse and lands in the
                // fallback.
                qty = Double.parseDouble(String.valueOf(item.get("nProductQty")));
                price = Double.parseDouble(String.valueOf(item.get("fOriginalPrice")));
            } catch (NumberFormatException e) {
                // If either value fails, both fall back, so a bad price also resets a good
                // quantity to 1 and the label prints once, at 0.00 when prices print.
                qty = 1;
                price = 0;
            }
            // A missing name prints as an empty first line.
            Object name = item.get("sProductName");
            contents.add(textLabel(settings, lines(settings, name == null ? "" : String.valueOf(name), price, qty, orderLine),
                    copiesOf(qty)));
        }
        return contents.isEmpty() ? null : contents;
    }
}
