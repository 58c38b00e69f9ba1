/*
 * Defines the eleven columns of T_TAX_PRODUCT, which link a tax id to a product id per shop with
 * active, sync and timestamp columns. It reads rows by id into TaxProductRecord objects.
 * queryRecords uses the same set-selection-then-read pattern as FoodTable, scoped to the shop from
 * getShopID().
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;
import com.ixsalia.db.model.TaxProductModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TaxProductTable extends TaxProductModel {
  public static final Column<Long> _id = Column.ofLong("_id");
  public static final Column<Long> taxId = Column.ofLong("nTaxID");
  public static final Column<Long> nProductID = Column.ofLong("nProductID");
  public static final Column<Long> updateFlag = Column.ofLong("nUpdateFlag");
  public static final Column<String> isActive = Column.ofString("sIsActive");
  public static final Column<Long> nShopID = Column.ofLong("nShopID");
  public static final Column<Long> nUserID = Column.ofLong("nUserID");
  public static final Column<Long> dateTime = Column.ofLong("nDateTime");
  public static final Column<Integer> isUpdated = Column.ofInt("nIsUpdated");
  public static final Column<Long> nOperationTime = Column.ofLong("nOperationTime");
  public static final Column<String> platform = Column.ofString("sPlatform");
  /**
   * Unmodifiable and in declaration order; TaxProductRecord is constructed with it.
   */
  public static final Collection<Column> COLUMNS;
  static {
    final ArrayList<Column> list = new ArrayList<Column>();
    list.add(_id);
    list.add(taxId);
    list.add(nProductID);
    list.add(updateFlag);
    list.add(isActive);
    list.add(nShopID);
    list.add(nUserID);
    list.add(dateTime);
    list.add(isUpdated);
    list.add(nOperationTime);
    list.add(platform);
    COLUMNS = Collections.unmodifiableCollection(list);
  }

  public TaxProductTable(Context context) {
    super(context);
  }

  public ArrayList<TaxProductRecord> queryRecords(String id) {
    // Matches only on _id and shop, with no sIsActive filter, so inactive links are returned as
    // well.
    setSelection("_id = ? and nShopID = ?", new String[]{id, getShopID()});
    Cursor c = read();
    // A null cursor becomes an exception. When no rows match, the method returns an empty list,
    // and the cursor is closed after the loop.
    if (c == null) throw new NullPointerException("wrong sql");
    ArrayList<TaxProductRecord> records = new ArrayList<TaxProductRecord>();
    while (c.moveToNext()) {
      TaxProductRecord record = new TaxProductRecord();
      SqlModel.fillRecord(c, record);
      records.add(record);
    }
    c.close();
    return records;
  }

  /**
   * Holds one T_TAX_PRODUCT row over COLUMNS; queryRecords creates one per cursor row.
   */
  public static class TaxProductRecord extends Record {
    public TaxProductRecord() {
      super("T_TAX_PRODUCT", TaxProductTable.COLUMNS);
    }
  }
}
