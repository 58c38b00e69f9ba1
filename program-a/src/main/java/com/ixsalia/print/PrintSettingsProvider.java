/*
 * Loads the settings objects for six print usages and saves four of them. Receipt tag and delivery
 * settings have a getter but no save method here.
 */
package com.ixsalia.print;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipttag.model.ReceiptTagPrintSettings;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;

/**
 * 打印参数加载入口
 */
public interface PrintSettingsProvider {

    ReceiptPrintSettings getReceiptPrintSettings();

    ReceiptTagPrintSettings getReceiptTagPrintSettings();

    TagPrintSettings getTagPrintSettings();

    BarCodeTagPrintSetting getBarCodeTagPrintSetting();

    KitchenPrintSettings getKitchenPrintSettings();

    DeliveryPrintSettings getDeliveryPrintSettings();

    /**
     * Each save method takes the whole settings object for its usage and returns a boolean to the
     * caller.
     */
    boolean saveTagPrintSettings(TagPrintSettings settings);

    boolean saveReceiptPrintSettings(ReceiptPrintSettings settings);

    boolean saveBarCodeTagPrintSetting(BarCodeTagPrintSetting settings);

    boolean saveKitchenPrintSettings(KitchenPrintSettings settings);
}
