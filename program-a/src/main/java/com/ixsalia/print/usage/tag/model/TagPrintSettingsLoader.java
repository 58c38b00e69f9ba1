/*
 * Lazily created singleton that keeps the application context, PrintManager and PrintUsageManager.
 * getSettings hands the lookup of the tag print settings to PrintSettingsDelegate for that
 * context.
 */
package com.ixsalia.print.usage.tag.model;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.KitchenPrintModelContract;

public class TagPrintSettingsLoader implements KitchenPrintModelContract {
    private static TagPrintSettingsLoader sInstance;


    private Context mContext;
    private PrintManager printManager ;

    private PrintUsageManager printerUsageManager;


    private TagPrintSettingsLoader(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        this.printerUsageManager = PrintUsageManager.getInstance(mContext);
    }



    /**
     * The first call fixes the instance. It stores the application context, so any Context works
     * as the argument.
     */
    public static TagPrintSettingsLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagPrintSettingsLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Fetched from the delegate on each call; nothing is cached here.
     */
    public TagPrintSettings getSettings(){
        return PrintSettingsDelegate.forContext(mContext).getTagPrintSettings();
    }


}
