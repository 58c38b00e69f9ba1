/*
 * Builds the PrintContent list of kitchen tickets from plain lines and the kitchen settings.
 * header starts a builder with the title, order details and a divider. build adds the product rows
 * in the chosen size, either all on one ticket or one ticket per line. finish appends the note and
 * bottom lines and sets copies and width. Every ticket gets the same header and note, so a split
 * order repeats them on each ticket, and buildPreview feeds fixed sample lines through the same
 * path.
 */
package com.ixsalia.print.usage.kitchen.model;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lays kitchen tickets out: title, table, order number, time and cashier, the product lines in
 * the chosen font size, the note to the kitchen and the bottom lines.
 */
final class KitchenTicketFormatter {
    private final Context mContext;

    KitchenTicketFormatter(Context context) {
        mContext = context;
    }

    /** One line of a ticket: product name, quantity and unit. */
    static final class Line {
        final String name;
        final double qty;
        final String unit;

        Line(String name, double qty, String unit) {
            this.name = name;
            this.qty = qty;
            this.unit = unit;
        }
    }

    private static String qty(double value) {
        // Whole quantities print without decimals and others with three, always with a dot. For
        // example, 2.0 gives "2" and 1.25 gives "1.250".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.3f", value);
    }

    private PrintContentBuilder header(KitchenPrintSettings settings, String orderNo, String table, Date time,
                                       String operator) {
        PrintContentBuilder builder = new PrintContentBuilder();
        builder.setWidth(settings.getWidth());
        builder.appendTitle(mContext.getString(R.string.aprint_kitchen_title));
        builder.appendDivider('-');
        // Label and value share each row 1:2.
        builder.setColumnWidths(new int[]{1, 2});
        if (table != null && table.length() > 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_table), table);
        }
        if (orderNo != null) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_order_no), orderNo);
        }
        // A missing time prints the current time. The pattern uses the device's default locale.
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_time),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time != null ? time : new Date()));
        if (operator != null) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_operator), operator);
        }
        builder.appendDivider('-');
        return builder;
    }

    private PrintContent finish(PrintContentBuilder builder, KitchenPrintSettings settings, String note) {
        if (note != null && note.length() > 0) {
            builder.appendDivider('-');
            builder.appendLine(mContext.getString(R.string.aprint_kitchen_message) + ": " + note);
        }
        for (int i = 0; i < settings.getBottomLines(); i++) {
            builder.appendLine("");
        }
        // Copies below 1, such as a stored 0, are raised to 1.
        builder.getBuilder().setCopies(Math.max(settings.getCopies(), 1));
        PrintContent content = builder.build();
        // The width is set on the built content as well as on the builder.
        content.setWidth(settings.getWidth());
        return content;
    }

    /**
     * The tickets: one for all lines, or one per line when products are split. Null for no line.
     */
    ArrayList<PrintContent> build(KitchenPrintSettings settings, List<Line> lines, String orderNo, String table,
                                          Date time, String operator, String note) {
        if (lines.isEmpty()) {
            return null;
        }
        // Any font size other than FONT_SIZE_BIG, including invalid ones, prints at normal size.
        int size = settings.getFontSize() == KitchenPrintSettings.FONT_SIZE_BIG
                ? PrintContent.Builder.SIZE_BIG : PrintContent.Builder.SIZE_NORMAL;
        ArrayList<PrintContent> contents = new ArrayList<>();
        if (settings.isSplitProducts()) {
            for (Line line : lines) {
                PrintContentBuilder builder = header(settings, orderNo, table, time, operator);
                // The size is set only after header has appended its rows.
                builder.setSize(size);
                // Name and quantity share the row 3:1. For example, qty 2 with unit "kg" gives
                // "x2kg", and with no unit gives "x2".
                builder.setColumnWidths(new int[]{3, 1});
                builder.appendColumns(line.name, "x" + qty(line.qty) + (line.unit != null ? line.unit : ""));
                contents.add(finish(builder, settings, note));
            }
        } else {
            PrintContentBuilder builder = header(settings, orderNo, table, time, operator);
            builder.setSize(size);
            builder.setColumnWidths(new int[]{3, 1});
            for (Line line : lines) {
                builder.appendColumns(line.name, "x" + qty(line.qty) + (line.unit != null ? line.unit : ""));
            }
            contents.add(finish(builder, settings, note));
        }
        // the name and number a failed ticket is listed under (FailedPrintJob)
        for (PrintContent content : contents) {
            // Every ticket of one call gets the same name and, when known, the same number.
            content.putData("name", mContext.getString(R.string.aprint_kitchen_title));
            if (orderNo != null) {
                content.putData("number", orderNo);
            }
        }
        return contents;
    }

    /** Sample tickets laid out by the given settings, for the settings screen. */
    ArrayList<PrintContent> buildPreview(KitchenPrintSettings settings) {
        ArrayList<Line> lines = new ArrayList<>();
        // Two fixed lines with order number "001" and table "A1". There is no operator and no
        // note, so the preview has no operator row and no note block.
        lines.add(new Line("Product A", 1, null));
        lines.add(new Line("Product B", 2, null));
        return build(settings, lines, "001", "A1", new Date(), null, null);
    }
}
