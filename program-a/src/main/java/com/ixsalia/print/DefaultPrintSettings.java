/*
 * Stores print settings for each usage in one SerializedFileStore named "print", each under its
 * own name constant. Every getter calls read, which returns the stored object only when it is an
 * instance of the requested class and otherwise falls back to a newly built default. Save methods
 * write the passed object under the same name and return whether store.write succeeded.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipttag.model.ReceiptTagPrintSettings;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.util.SerializedFileStore;

import java.io.Serializable;

/**
 * Print settings of every usage, each kept as a serialized file; a usage never saved reads as
 * its defaults.
 */
public class DefaultPrintSettings implements PrintSettingsProvider {
    /**
     * Each name is the key for both reading and writing one usage; changing a value leaves earlier
     * saved settings unread, so that usage comes back as defaults.
     */
    private static final String RECEIPT = "receipt_settings";
    private static final String RECEIPT_TAG = "receipt_tag_settings";
    private static final String TAG = "tag_settings";
    private static final String BARCODE_TAG = "barcode_tag_settings";
    private static final String KITCHEN = "kitchen_settings";
    private static final String DELIVERY = "delivery_settings";

    private final SerializedFileStore store;

    public DefaultPrintSettings(Context context) {
        // The application context keeps the store from holding on to a passed-in activity.
        store = new SerializedFileStore(context.getApplicationContext(), "print");
    }

    @SuppressWarnings("unchecked")
    private <T extends Serializable> T read(String name, Class<T> type) {
        Object stored = store.read(name);
        // isInstance is false for null, so a missing entry and an object of another class both
        // give null, and the unchecked cast runs only on a matching type.
        return type.isInstance(stored) ? (T) stored : null;
    }

    @Override
    public ReceiptPrintSettings getReceiptPrintSettings() {
        ReceiptPrintSettings settings = read(RECEIPT, ReceiptPrintSettings.class);
        // The default object is not saved here; edits to it persist only once passed to
        // saveReceiptPrintSettings.
        return settings != null ? settings : new ReceiptPrintSettings();
    }

    @Override
    public ReceiptTagPrintSettings getReceiptTagPrintSettings() {
        ReceiptTagPrintSettings settings = read(RECEIPT_TAG, ReceiptTagPrintSettings.class);
        return settings != null ? settings : new ReceiptTagPrintSettings();
    }

    /**
     * Same result as getTagPrintSettings, reading the TAG entry.
     */
    public TagPrintSettings getTagSettings() {
        return getTagPrintSettings();
    }

    @Override
    public TagPrintSettings getTagPrintSettings() {
        TagPrintSettings settings = read(TAG, TagPrintSettings.class);
        return settings != null ? settings : new TagPrintSettings();
    }

    @Override
    public BarCodeTagPrintSetting getBarCodeTagPrintSetting() {
        BarCodeTagPrintSetting settings = read(BARCODE_TAG, BarCodeTagPrintSetting.class);
        return settings != null ? settings : new BarCodeTagPrintSetting();
    }

    @Override
    public KitchenPrintSettings getKitchenPrintSettings() {
        KitchenPrintSettings settings = read(KITCHEN, KitchenPrintSettings.class);
        return settings != null ? settings : new KitchenPrintSettings();
    }

    @Override
    public DeliveryPrintSettings getDeliveryPrintSettings() {
        DeliveryPrintSettings settings = read(DELIVERY, DeliveryPrintSettings.class);
        return settings != null ? settings : new DeliveryPrintSettings();
    }

    @Override
    public boolean saveTagPrintSettings(TagPrintSettings settings) {
        // A later getTagPrintSettings reads this object back from the TAG entry.
        return store.write(TAG, settings);
    }

    @Override
    public boolean saveReceiptPrintSettings(ReceiptPrintSettings settings) {
        return store.write(RECEIPT, settings);
    }

    @Override
    public boolean saveBarCodeTagPrintSetting(BarCodeTagPrintSetting settings) {
        return store.write(BARCODE_TAG, settings);
    }

    @Override
    public boolean saveKitchenPrintSettings(KitchenPrintSettings settings) {
        return store.write(KITCHEN, settings);
    }
}
