package com.ixsalia.print;

import com.ixsalia.print.model.PrintManager;

/** The job of a print type on one printer: one task of its contents on the printer's session. */
public final class PrintJobFactoryProvider {
    private PrintJobFactoryProvider() {
    }

    public static PrintJobPlanner.PrintProvider.PrintJobBuilder newPrintJobBuilder() {
        return (printer, contents) -> PrintManager.INSTANCE.getPrinter(printer.getPrinter()).createTask(contents);
    }
}
