package com.ixsalia.db.businessmodel;

import android.content.ContentValues;
import android.content.Context;

import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.tablemodel.TaxTable;

import java.util.ArrayList;

/**
 * The taxes of the shop (T_TAX) and the goods they apply to (t_tax_product) as the tax screens use
 * them. Reading, changing and deleting hand on to {@link TaxTable}; each call opens and closes it.
 * nType is the pricing (0 added to the price, 1 included), nIsClosed 1 a disabled tax.
 */
public class TaxBusinessModel {
    private final Context mContext;
    private static long sLastLinkId;

    private static synchronized long nextLinkId(long now) {
        sLastLinkId = Math.max(now, sLastLinkId + 1);
        return sLastLinkId;
    }

    public TaxBusinessModel(Context context) {
        mContext = context;
    }

    public boolean isNameExists(String taxName) {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.existsByName(taxName);
        } finally {
            table.close();
        }
    }

    /** The shop's active taxes; enabledOnly leaves the disabled ones out. */
    public ArrayList<TaxEntity> getTaxes(boolean enabledOnly) {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.getTaxList(enabledOnly);
        } finally {
            table.close();
        }
    }

    public boolean hasTax(long id) {
        return getTax(id) != null;
    }

    /** How many active, enabled taxes the shop has. */
    public int getTaxCount() {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.getTaxCount();
        } finally {
            table.close();
        }
    }

    /** The tax with this id, or null. */
    public TaxEntity getTax(long id) {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.getTaxById(id);
        } finally {
            table.close();
        }
    }

    /** The ids of the goods the tax applies to. */
    public long[] getItemIds(long id) {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.getProductIdsByTax(id);
        } finally {
            table.close();
        }
    }

    /**
     * Adds an active tax of the shop under this id and links it to the goods, in one transaction.
     * type: nType; isClosed: nIsClosed ("1" disabled).
     */
    public boolean addTax(String id, String name, String value, String type, String isClosed, long[] itemIds) {
        TaxTable table = new TaxTable(mContext);
        long now = System.currentTimeMillis();
        table.getDatabase().beginTransaction();
        try {
            ContentValues tax = new ContentValues();
            tax.put("_id", id);
            tax.put("sName", name);
            tax.put("fValue", value);
            tax.put("nType", type);
            tax.put("nIsClosed", isClosed);
            tax.put("sIsActive", "Y");
            tax.put("nShopID", table.getShopID());
            tax.put("nUserID", table.getUserID());
            tax.put("nDateTime", now);
            tax.put("nUpdateFlag", 1);
            tax.put("nIsUpdated", 0);
            tax.put("nOperationTime", now);
            tax.put("sPlatform", "Android");
            boolean result = table.getDatabase().insert("T_TAX", null, tax) != -1;
            for (int i = 0; result && itemIds != null && i < itemIds.length; i++) {
                ContentValues link = new ContentValues();
                link.put("_id", nextLinkId(now));
                link.put("nTaxID", id);
                link.put("nProductID", itemIds[i]);
                link.put("sIsActive", "Y");
                link.put("nShopID", table.getShopID());
                link.put("nUserID", table.getUserID());
                link.put("nDateTime", now + i);
                link.put("nUpdateFlag", 1);
                link.put("nIsUpdated", 0);
                link.put("nOperationTime", now);
                link.put("sPlatform", "Android");
                result = table.getDatabase().insert("t_tax_product", null, link) != -1;
            }
            if (result) {
                table.getDatabase().setTransactionSuccessful();
            }
            return result;
        } finally {
            table.getDatabase().endTransaction();
            table.close();
        }
    }

    /** Changes the tax and links (addItemIds) or unlinks (removeItemIds) goods. */
    public boolean updateTax(long id, String name, String value, String type, String isClosed, long[] addItemIds,
                             long[] removeItemIds) throws Exception {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.updateTax(id, name, value, type, isClosed, addItemIds, removeItemIds);
        } finally {
            table.close();
        }
    }

    public boolean deleteTax(long id) {
        TaxTable table = new TaxTable(mContext);
        try {
            return table.deleteTax(id);
        } finally {
            table.close();
        }
    }
}
