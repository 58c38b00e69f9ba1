/*
 * Content builder for the print planner that returns one piece of print content holding only a
 * spacer, whatever data, tag, trigger, marker or printer is passed.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrintContent;

import java.util.Collections;
import java.util.List;

class PrintContentProvider implements PrintJobPlanner.PrintHelper {
	PrintContentProvider(PrintTypeHandler outer) {
		handler = outer;
	}
	private final PrintTypeHandler handler;

	@Override
	public List<PrintContent> buildContents(Object data, String tag, PrintJobPlanner.PrintTrigger trigger, PrintTypeMarker marker, PrinterSelection printer) {
    PrintContent.Builder contentBuilder = new PrintContent.Builder();
    contentBuilder.addSpacer();
    // The result is a one-element list that callers cannot modify.
    return Collections.singletonList(contentBuilder.build());
  }
}
