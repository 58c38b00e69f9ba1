/*
 * Plugs kitchen tickets for settled sales into PrintJobPlanner. It supplies a filter that picks
 * printers by tag, a content builder that asks KitchenPrinter for one printer's tickets, a
 * validator that rejects orders without items, and an extra factory with no extra data. Both the
 * builder and the validator cast the data object to SettleOrderDetail, so the planner must hand
 * them that type.
 */
package com.ixsalia.print.usage.kitchen.model;

import com.ixsalia.db.DbApplication;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.PrintFilters;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.printtype.PrintTypeMarker;

import java.util.List;

/**
 * Prints the kitchen tickets of a settled sale on the kitchen printers that print the whole
 * order ("kitchen_total") or the station tickets ("kitchen_port").
 */
public class KitchenPrintProvider implements PrintJobPlanner.PrintProvider {

    @Override
    public PrintJobBuilder getOverride(Class objectType, String objectTag) {
        // Null: no override builder for any object type or tag.
        return null;
    }

    @Override
    public PrintJobPlanner.PrintFilter createFilter() {
        return new PrintJobPlanner.PrintFilter() {
            @Override
            public boolean accept(PrinterSelection printer, Class objectType, String tag) {
                // A new filter is built from the tag on every call, and the decision is delegated
                // to it.
                return PrintFilters.forReprintType(tag).accept(printer, objectType, tag);
            }
        };
    }

    @Override
    public PrintJobPlanner.PrintHelper createContentBuilder() {
        return new PrintJobPlanner.PrintHelper() {
            @Override
            public List<PrintContent> buildContents(Object data, String tag, PrintJobPlanner.PrintTrigger trigger,
                                                    PrintTypeMarker marker, PrinterSelection printer) {
                // The cast requires SettleOrderDetail data. The result is null when the order has
                // no item lines.
                return KitchenPrinter.getInstance(DbApplication.getInstance())
                        .buildSettleTickets((SettleOrderDetail) data, printer.getPrinter().getIdentifier());
            }
        };
    }

    @Override
    public PrintJobPlanner.PrintConfig createValidatorFactory() {
        return new PrintJobPlanner.PrintConfig() {
            @Override
            public Validator createValidation(ValidationContext context) {
                SettleOrderDetail order = (SettleOrderDetail) context.data;
                // A non-null message marks the order invalid. A null item list and an empty one
                // both give "no products".
                return new Validator(order.items == null || order.items.isEmpty() ? "no products" : null);
            }
        };
    }

    @Override
    public PrintJobPlanner.PrintFactory createExtraFactory() {
        return new PrintJobPlanner.PrintFactory() {
            @Override
            public ExtraInfo createExtra(ExtraInfoRequest request) {
                return new ExtraInfo(null);
            }
        };
    }

    @Override
    public boolean isCashDrawer(Class printerType, String objectTag) {
        // True only for SettleOrderDetail or a subclass with one of the two kitchen tags. For
        // example, "kitchen_total" gives true, while any other tag or object type gives false.
        return SettleOrderDetail.class.isAssignableFrom(printerType)
                && ("kitchen_total".equals(objectTag) || "kitchen_port".equals(objectTag));
    }
}
