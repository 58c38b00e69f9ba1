package com.ixsalia.print;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.auth.ShiftPrintProvider;
import com.ixsalia.db.DbApplication;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.printtype.PrintTypeHandler;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plans print jobs: for a piece of data and a print type (such as "shift" or "kitchen_total"),
 * asks each provider that supports them which of the shop's printers take it and what to print,
 * and builds one task per printer, with the copies that printer's selection of the print type
 * asks for.
 */
public final class PrintJobPlanner {
    private static final String TAG = "PrintJobPlanner";

    public static final PrintJobPlanner INSTANCE = new PrintJobPlanner();

    private final List<PrintProvider> providers = Arrays.<PrintProvider>asList(
            new PrintTypeHandler(), new KitchenPrintProvider(), new ShiftPrintProvider(DbApplication.getInstance()));

    private PrintJobPlanner() {
    }

    /** Decides whether a printer takes a job of this data type and print type. */
    public interface PrintFilter {
        boolean accept(PrinterSelection printer, Class objectType, String tag);
    }

    /** Why a job prints: the printer's selection of the print type, with its copies. */
    public static final class PrintTrigger {
        public final PrintTypeSelection selection;

        PrintTrigger(PrintTypeSelection selection) {
            this.selection = selection;
        }
    }

    /** Builds the contents that one printer prints for the data. */
    public interface PrintHelper {
        List<PrintContent> buildContents(Object data, String tag, PrintTrigger trigger, PrintTypeMarker marker, PrinterSelection printer);
    }

    /** Checks the data before any job is planned. */
    public abstract static class PrintConfig {
        public static final class ValidationContext {
            public final Object data;
            public final String tag;

            ValidationContext(Object data, String tag) {
                this.data = data;
                this.tag = tag;
            }
        }

        /** The outcome of a check: null error means the data may print. */
        public static final class Validator {
            @Nullable
            public final String error;

            public Validator(@Nullable String error) {
                this.error = error;
            }
        }

        public abstract Validator createValidation(ValidationContext context) throws Exception;
    }

    /** Gives the extra data that goes with every content of the job. */
    public abstract static class PrintFactory {
        public static final class ExtraInfoRequest {
            public final Object data;
            public final String tag;

            ExtraInfoRequest(Object data, String tag) {
                this.data = data;
                this.tag = tag;
            }
        }

        public static final class ExtraInfo {
            @Nullable
            public final Map<String, String> extras;

            public ExtraInfo(@Nullable Map<String, String> extras) {
                this.extras = extras;
            }
        }

        public abstract ExtraInfo createExtra(ExtraInfoRequest request) throws Exception;
    }

    /** Knows how to print some data types under some print types. */
    public interface PrintProvider {
        /** Makes the task of one printer from its contents. */
        interface PrintJobBuilder {
            PrintTask2 build(PrinterSelection printer, List<PrintContent> contents);
        }

        /** The provider's own job builder, or null for the planner's: one task on the printer's session. */
        @Nullable
        PrintJobBuilder getOverride(Class objectType, String objectTag);

        @NonNull
        PrintFilter createFilter();

        PrintHelper createContentBuilder();

        PrintConfig createValidatorFactory();

        PrintFactory createExtraFactory();

        /** Whether this provider prints the data type under the print type. */
        boolean isCashDrawer(Class printerType, String objectTag);
    }

    /** The tasks of every print type given. */
    public List<PrintTask2> buildPrintTasks(Object data, String... tags) throws Exception {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        for (String tag : tags) {
            tasks.addAll(createPrintTasks(data, tag));
        }
        return tasks;
    }

    /** The tasks of one print type; empty when no provider or printer takes it. */
    public List<PrintTask2> createPrintTasks(Object data, String tag) throws Exception {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        Class type = data.getClass();
        for (PrintProvider provider : providers) {
            if (!provider.isCashDrawer(type, tag)) {
                continue;
            }
            PrintConfig.Validator validator = provider.createValidatorFactory()
                    .createValidation(new PrintConfig.ValidationContext(data, tag));
            if (validator != null && validator.error != null) {
                Log.w(TAG, tag + ": " + validator.error);
                continue;
            }
            PrintFactory.ExtraInfo extra = provider.createExtraFactory()
                    .createExtra(new PrintFactory.ExtraInfoRequest(data, tag));
            PrintFilter filter = provider.createFilter();
            PrintHelper helper = provider.createContentBuilder();
            PrintTypeMarker marker = data instanceof PrintTypeMarker ? (PrintTypeMarker) data : null;
            PrintProvider.PrintJobBuilder jobBuilder = provider.getOverride(type, tag);
            for (PrinterSelection printer : PrintUsageManager.getInstance(DbApplication.getInstance()).loadSelections()) {
                if (!filter.accept(printer, type, tag)) {
                    continue;
                }
                PrintTypeSelection selection = printer.getPrintTypeSelection(tag);
                int copies = selection != null ? selection.copies : 1;
                if (copies <= 0) {
                    continue;
                }
                List<PrintContent> contents = helper.buildContents(data, tag, new PrintTrigger(selection), marker, printer);
                if (contents == null || contents.isEmpty()) {
                    continue;
                }
                for (PrintContent content : contents) {
                    content.setCopies(content.getCopies() * copies);
                    if (extra != null && extra.extras != null) {
                        for (Map.Entry<String, String> e : extra.extras.entrySet()) {
                            content.putData(e.getKey(), e.getValue());
                        }
                    }
                }
                tasks.add(jobBuilder != null ? jobBuilder.build(printer, contents)
                        : PrintManager.INSTANCE.getPrinter(printer.getPrinter()).createTask(contents));
            }
        }
        return tasks;
    }
}
