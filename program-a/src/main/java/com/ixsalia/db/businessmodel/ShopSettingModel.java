/*
 * Reads and writes shop-level settings through the inherited loadSettings and saveSettings, each
 * identified by a numeric setting key. getShopSequence and saveShopSetting both use key 264, so a
 * value written by one is read back by the other. getDyShopSetting reads key 290 and turns its two
 * fields into a DyShopSetting.
 */
package com.ixsalia.db.businessmodel;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.DyShopSetting;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

import kotlin.Triple;

public class ShopSettingModel extends SettingTableModel {
    public ShopSettingModel(Context context) {
        super(context);
    }


    public Triple<String, Integer, Long> getShopSequence() {
        // The current sequence from PosSettings is used both for the values passed in and for the
        // defaults.
        long shopSequence = PosSettings.getInstance().getSequence();
        HashMap<String, String> values = new HashMap<>();
        values.put("sFieldValue", shopSequence + "");
        values.put("nSpareField1", 0 + "");
        values.put("nSpareField2", getShopID());
        HashMap<String, String> defaultValues = new HashMap<>();
        defaultValues.put("sFieldValue", shopSequence + "");
        defaultValues.put("nSpareField1", 0 + "");
        defaultValues.put("nSpareField2", getShopID());
        HashMap<String, String> loadFromDatabase = loadSettings(values, 264, defaultValues);
        String XmaxSEQUENCE = loadFromDatabase.get("sFieldValue");
        String nSpareField1 = loadFromDatabase.get("nSpareField1");
        String nSpareField2 = loadFromDatabase.get("nSpareField2");
        // The triple holds the sequence as a string, nSpareField1 as an int and the shop id from
        // nSpareField2 as a long.
        return new Triple<>(XmaxSEQUENCE, StringUtils.parseInt(nSpareField1), StringUtils.parseLong(nSpareField2));
    }

    public DyShopSetting getDyShopSetting() {

        HashMap<String, String> values = new HashMap<>();
        values.put("sFieldValue", 0 + "");
        values.put("nSpareField1", 0 + "");

        HashMap<String, String> defaultvalues = new HashMap<>();
        defaultvalues.put("sFieldValue", 0 + "");
        defaultvalues.put("nSpareField1", 0 + "");

        // Both the values and the defaults start as "0", so an unset setting reads as false with
        // 0.
        HashMap<String, String> result = loadSettings(values, 290, defaultvalues);

        String sFieldValue = result.get("sFieldValue");
        String nSpareField1 = result.get("nSpareField1");

        return new DyShopSetting(
                "1".equals(sFieldValue),
                StringUtils.parseInt(nSpareField1));
    }

    public boolean saveShopSetting(String xMaxSequence, int nSpareField1, String nSpareField2) {
        HashMap<String, String> values = new HashMap<>();
        // String concatenation turns a null xMaxSequence or nSpareField2 into the text "null"
        // before it is saved.
        values.put("sFieldValue", xMaxSequence + "");
        values.put("nSpareField1", nSpareField1 + "");
        values.put("nSpareField2", nSpareField2 + "");
        return saveSettings(values, 264);
    }
}
