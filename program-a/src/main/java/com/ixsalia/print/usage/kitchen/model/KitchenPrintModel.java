/*
 * Lazily created singleton that reads and writes kitchen ticket settings through
 * PrintSettingsDelegate for its stored context, and builds sample tickets with
 * KitchenTicketFormatter. Callers reach it only through getInstance. load simply returns
 * getSettings. save hands the edited settings back to the delegate and returns the delegate's
 * result.
 */
package com.ixsalia.print.usage.kitchen.model;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;

public final class KitchenPrintModel implements KitchenPrintModelContract {
    private Context mContext;
    private PrintUsageManager printUsage;

    private PrintManager printManager;

    /**
     * Volatile, so a thread that sees a non-null value in the first unsynchronized check also sees
     * a fully built object.
     */
    private static volatile KitchenPrintModel sInstance;

    private KitchenPrintModel(Context context) {
        this.mContext = context;
        this.printManager = PrintManager.INSTANCE;
        this.printUsage = PrintUsageManager.getInstance(mContext);
    }

    public static KitchenPrintModel getInstance(Context context) {
        if (null == sInstance) {
            synchronized (KitchenPrintModel.class) {
                if (null == sInstance) {
                    // Keeps the application context rather than the caller's, so the long-lived
                    // instance holds no activity; the context argument of every later call is
                    // ignored.
                    sInstance = new KitchenPrintModel(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public KitchenPrintSettings getSettings() {
        return PrintSettingsDelegate.forContext(mContext).getKitchenPrintSettings();
    }

    public KitchenPrintSettings load() {
        return getSettings();
    }

    public boolean save(KitchenPrintSettings settings) {
        return PrintSettingsDelegate.forContext(mContext).saveKitchenPrintSettings(settings);
    }

    /** Sample tickets laid out by the settings being edited. */
    public ArrayList<PrintContent> buildContent(KitchenPrintSettings settings) {
        // A new formatter is created on each call, so the preview always reflects the settings
        // passed in, even unsaved ones.
        return new KitchenTicketFormatter(mContext).buildPreview(settings);
    }
}
