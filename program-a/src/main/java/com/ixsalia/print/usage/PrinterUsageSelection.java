/*
 * Models one printer usage and the copy count it keeps for each print type, keyed by print type
 * name in insertion order. The constructor seeds every print type the registry lists for the usage
 * with one copy, and putTypeSelection replaces an entry under its printType. create maps a usage
 * to its concrete subclass, with RECEIPT as the fallback, and copy starts from create, then
 * overwrites the seeded map with the source's entries. Three subclasses add a list of left-out
 * product type ids, which equals, hashCode and copy take into account.
 */
package com.ixsalia.print.usage;

import androidx.annotation.Nullable;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintTypeRegistry;
import com.ixsalia.print.printtype.PrintTypeSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One usage of a printer (receipt, tag, kitchen, delivery, receipt tag) with the copies of each
 * print type of that usage. Tag, kitchen and receipt-tag usages also keep the product types the
 * printer leaves out. Stored inside PrinterSelection through Java serialization.
 */
public abstract class PrinterUsageSelection implements Serializable {
    private static final long serialVersionUID = 1L;

    private final PrinterUsage2 usage;
    /**
     * A LinkedHashMap keeps the registry's order, so the collection view lists print types in the
     * order they were first added. Replacing an existing key keeps its position.
     */
    private final LinkedHashMap<String, PrintTypeSelection> typeSelections = new LinkedHashMap<>();

    protected PrinterUsageSelection(PrinterUsage2 usage) {
        this.usage = usage;
        // Every type starts at one copy. A type the registry does not list can still be added
        // later through putTypeSelection.
        for (String type : PrintTypeRegistry.getPrintTypes(usage)) {
            typeSelections.put(type, new PrintTypeSelection(type, 1));
        }
    }

    public PrinterUsage2 getUsage() {
        return usage;
    }

    public Collection<PrintTypeSelection> getTypeSelection() {
        // Read-only view backed by the map, so later puts show through it.
        return Collections.unmodifiableCollection(typeSelections.values());
    }

    @Nullable
    public PrintTypeSelection getTypeSelection(String printType) {
        // Null when the print type was neither seeded from the registry nor put since.
        return typeSelections.get(printType);
    }

    public void putTypeSelection(PrintTypeSelection selection) {
        // The selection's own printType is the key, so putting one for a type already present
        // replaces it. There is at most one entry per type.
        typeSelections.put(selection.printType, selection);
    }

    /** A fresh selection of the usage, one copy of each of its print types. */
    public static PrinterUsageSelection create(PrinterUsage2 usage) {
        switch (usage) {
            case TAG:
                return new Tag();
            case KITCHEN:
                return new Kitchen();
            case DELIVERY:
                return new Delivery();
            case RECEIPT_TAG:
                return new ReceiptTag();
            case RECEIPT:
            // Any other usage value also gets a receipt selection.
            default:
                return new Receipt();
        }
    }

    /** A deep copy, so editing the copy leaves the original as it was. */
    public static PrinterUsageSelection copy(PrinterUsageSelection source) {
        PrinterUsageSelection copy = create(source.getUsage());
        // Clearing drops the entries the registry seeded, so the copy holds exactly the source's
        // print types even if the registry lists others. The PrintTypeSelection values are put
        // into the new map as they are, not rebuilt.
        copy.typeSelections.clear();
        copy.typeSelections.putAll(source.typeSelections);
        // Both sides are checked because create picks the subclass by usage. The getter hands out
        // a new list and the setter copies its elements, so the two objects never share one list.
        if (source instanceof WithIgnoreList && copy instanceof WithIgnoreList) {
            ((WithIgnoreList) copy).setProductTypeIgnoreList(((WithIgnoreList) source).getProductTypeIgnoreList());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes stands in for comparing usages, since each concrete subclass fixes one
        // usage. For example, a Tag never equals a Kitchen, even with the same type selections.
        if (o == null || o.getClass() != getClass()) return false;
        return typeSelections.equals(((PrinterUsageSelection) o).typeSelections);
    }

    @Override
    public int hashCode() {
        // Objects that are equal have the same class and so the same usage, which keeps this hash
        // consistent with equals.
        return usage.hashCode() * 31 + typeSelections.hashCode();
    }

    /** A usage limited to some product types; the list holds the left-out product type ids. */
    public abstract static class WithIgnoreList extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;
        /**
         * Kept in the order given. Duplicates are stored as they come, and equals compares the
         * order too.
         */
        private final ArrayList<Long> productTypeIgnoreList = new ArrayList<>();

        protected WithIgnoreList(PrinterUsage2 usage) {
            super(usage);
        }

        public ArrayList<Long> getProductTypeIgnoreList() {
            // A new list each call, so callers cannot change the stored one through it.
            return new ArrayList<>(productTypeIgnoreList);
        }

        public void setProductTypeIgnoreList(List<Long> ignoreList) {
            productTypeIgnoreList.clear();
            // A null list leaves the ignore list empty.
            if (ignoreList != null) {
                productTypeIgnoreList.addAll(ignoreList);
            }
        }

        @Override
        public boolean equals(Object o) {
            // super.equals has already checked that o has this class, so the cast cannot fail.
            return super.equals(o) && productTypeIgnoreList.equals(((WithIgnoreList) o).productTypeIgnoreList);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + productTypeIgnoreList.hashCode();
        }
    }

    public static class Receipt extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;

        public Receipt() {
            super(PrinterUsage2.RECEIPT);
        }
    }

    public static class Delivery extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;

        public Delivery() {
            super(PrinterUsage2.DELIVERY);
        }
    }

    public static class Tag extends WithIgnoreList {
        private static final long serialVersionUID = 1L;

        public Tag() {
            super(PrinterUsage2.TAG);
        }
    }

    public static class Kitchen extends WithIgnoreList {
        private static final long serialVersionUID = 1L;

        public Kitchen() {
            super(PrinterUsage2.KITCHEN);
        }
    }

    public static class ReceiptTag extends WithIgnoreList {
        private static final long serialVersionUID = 1L;

        public ReceiptTag() {
            super(PrinterUsage2.RECEIPT_TAG);
        }
    }
}
