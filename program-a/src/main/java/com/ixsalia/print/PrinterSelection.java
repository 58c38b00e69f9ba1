/*
 * Pairs one printer with at most one usage selection per usage. The selections are kept in a
 * LinkedHashMap keyed by usage, so iteration follows insertion order. Order-type lookups and the
 * flattened order selections walk the map in that order, and equality and hashing combine the
 * printer with the whole map.
 */
package com.ixsalia.print;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PrinterSelection implements Serializable {
	private static final long	serialVersionUID	= 1L;
	@NonNull
	private PrinterInfo printer;
	/**
	 * Putting a selection for a usage already present replaces it, and the key keeps its first
	 * insertion position.
	 */
	private final Map<PrinterUsage2, PrinterUsageSelection> usageSelections = new LinkedHashMap<>();

	public PrinterSelection(@NonNull PrinterInfo printer, PrinterUsageSelection usageSelection) {
		this(printer, Collections.singleton(usageSelection));
	}

	public PrinterSelection(@NonNull PrinterInfo printer, Collection<PrinterUsageSelection> usageSelections) {
		this.printer = printer;
		// Selections with the same usage collapse to the last one given.
		for (PrinterUsageSelection usageSelection : usageSelections) {
			this.usageSelections.put(usageSelection.getUsage(), usageSelection);
		}
	}

	/**
	 * 复制构造函数，复制的是 printer 和usageSelection
	 */
	public PrinterSelection(PrinterSelection selection) {
		// The printer reference is shared, while each usage selection is copied through
		// PrinterUsageSelection.copy into a new map. Puts and removes on the copy therefore leave
		// the source map unchanged.
		this.printer = selection.getPrinter();
		for (PrinterUsageSelection u : selection.usageSelections.values()) {
			usageSelections.put(u.getUsage(), PrinterUsageSelection.copy(u));
		}
	}

	public boolean hasUsage(PrinterUsage2 usage) {
		return usageSelections.containsKey(usage);
	}

	public PrinterInfo getPrinter() {
		return printer;
	}

	public void setPrinter(PrinterInfo printer) {
		this.printer = printer;
	}

	public int getUsageCount() {
		return usageSelections.size();
	}

	public Set<PrinterUsage2> getUsages() {
		// Read-only views of the live map: later puts and removes show through them, but callers
		// cannot change the map through them.
		return Collections.unmodifiableSet(usageSelections.keySet());
	}

	public PrinterUsageSelection getUsageSelection(PrinterUsage2 usage) {
		return usageSelections.get(usage);
	}

	public Collection<PrinterUsageSelection> getUsageSelections() {
		return Collections.unmodifiableCollection(usageSelections.values());
	}

	public boolean removeUsageSelection(PrinterUsage2 usage) {
		return usageSelections.remove(usage) != null;
	}

	public void removeAllUsages() {
		usageSelections.clear();
	}

	public void putUsageSelection(PrinterUsageSelection selection) {
		this.usageSelections.put(selection.getUsage(), selection);
	}

	public void putUsageSelections(Collection<PrinterUsageSelection> selection) {
		for (PrinterUsageSelection set : selection) {
			putUsageSelection(set);
		}
	}

	/**
	 * 获取这个打印机所有订单类型选择
	 */
	public Collection<PrintTypeSelection> getOrderSelections() {
		ArrayList<PrintTypeSelection> selections = new ArrayList<>();
		for (PrinterUsageSelection value : usageSelections.values()) {
			// Results are concatenated in usage order, and each usage's type selections keep the
			// order that usage returns them in.
			selections.addAll(value.getTypeSelection());
		}
		return selections;
	}

	/**
	 * 根据 orderType 获取打印选择
	 */
	@Nullable
	public PrintTypeSelection getPrintTypeSelection(String orderType) {
		for (PrinterUsageSelection value : usageSelections.values()) {
			// The first usage in insertion order that has a selection for the order type wins. If
			// none has one, the result is null.
			PrintTypeSelection ts = value.getTypeSelection(orderType);
			if (ts != null) return ts;
		}

		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// Requires an exact class match. Map.equals ignores insertion order, so two selections
		// with the same entries added in different orders are equal.
		if (obj == null || obj.getClass() != PrinterSelection.class) {
			return false;
		}

		PrinterSelection ps = (PrinterSelection) obj;
		if (!printer.equals(ps.printer)) {
			return false;
		}

		if (!usageSelections.equals(ps.usageSelections)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same two parts that equals compares, so equal selections hash alike.
		return printer.hashCode() * 31 + usageSelections.hashCode();
	}

}
