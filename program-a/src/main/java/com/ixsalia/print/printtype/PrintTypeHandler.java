/*
 * Print provider that supplies the planner's parts for this package: a filter, content builder,
 * validator config and extra-info factory, each given this handler.
 */
package com.ixsalia.print.printtype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.PrintJobPlanner;

public class PrintTypeHandler implements PrintJobPlanner.PrintProvider {

	@Override
	@Nullable
	public PrintJobBuilder getOverride(Class objectType, String objectTag) {
		// Null means no job-builder override for any type or tag.
		return null;
	}

	@Override
	@NonNull
	public PrintJobPlanner.PrintFilter createFilter() {
		return new TagReceiptFilter(this);
	}

	@Override
	public PrintJobPlanner.PrintHelper createContentBuilder() {
		return new PrintContentProvider(this);
	}

	@Override
	public PrintJobPlanner.PrintConfig createValidatorFactory() {
		return new ValidatorFactory(this);
	}

	@Override
	public PrintJobPlanner.PrintFactory createExtraFactory() {
		return new ExtraInfoFactory(this);
	}

	@Override
	public boolean isCashDrawer(Class printerType, String objectTag) {
		// Only the exact tag "cash_drawer" matches; calling equals on the literal gives false for
		// a null tag instead of throwing.
		return "cash_drawer".equals(objectTag);
	}
}
