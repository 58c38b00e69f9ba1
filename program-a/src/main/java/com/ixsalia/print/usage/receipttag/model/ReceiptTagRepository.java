package com.ixsalia.print.usage.receipttag.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintUsageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels printed as pictures on the receipt printers set up for receipt tags: builds the
 * content of one label and the print tasks for those printers.
 */
public class ReceiptTagRepository implements KitchenPrintModelContract {
    private static ReceiptTagRepository sInstance;
    private final Context mContext;

    private ReceiptTagRepository(Context context) {
        mContext = context;
    }

    public static synchronized ReceiptTagRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReceiptTagRepository(context.getApplicationContext());
        }
        return sInstance;
    }

    /** One label: the picture centred, printed copies times. */
    public PrintContent createPrintContent(Bitmap bitmap, int copies) {
        PrintContent.Builder builder = new PrintContent.Builder();
        builder.addBitmap(bitmap, PrintContent.Builder.ALIGN_CENTER);
        builder.setCopies(copies);
        return builder.build();
    }

    public PrintContent buildPrintContent(Bitmap bitmap, int copies) {
        return createPrintContent(bitmap, copies);
    }

    public List<PrinterInfo> getPrinters() {
        return PrintUsageManager.getInstance(mContext).getOtherTagPrinters();
    }

    /** One task per receipt-tag printer holding all the labels. */
    public List<PrintTask2> createPrintTasks(List<PrintContent> contents) {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        if (contents == null || contents.isEmpty()) {
            return tasks;
        }
        for (PrinterInfo printer : getPrinters()) {
            tasks.add(PrintManager.INSTANCE.getPrinter(printer).createTask(contents));
        }
        return tasks;
    }

    public List<PrintTask2> createPrintJobs(List<PrintContent> contents) {
        return createPrintTasks(contents);
    }
}
