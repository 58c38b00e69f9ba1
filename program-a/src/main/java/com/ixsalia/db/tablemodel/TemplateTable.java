/*
 * Maps the T_TEMPLATE table to SqlModel columns and removes templates of the current shop by their
 * use count.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.TemplateModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TemplateTable extends TemplateModel {

    public static final SqlModel.Column<Long> id = SqlModel.Column.ofLong("_id");
    public static final SqlModel.Column<String> TEMPLATE_NAME = SqlModel.Column.ofString("sTemplateName");
    public static final SqlModel.Column<Long> sText = SqlModel.Column.ofLong("sText");
    public static final SqlModel.Column<Long> TEMPLATE_NO = SqlModel.Column.ofLong("nTemplateNo");
    public static final SqlModel.Column<Long> DATE_TIME = SqlModel.Column.ofLong("nDateTime");
    public static final SqlModel.Column<String> sProductName = SqlModel.Column.ofString("sProductName");
    public static final SqlModel.Column<Double> fReceived = SqlModel.Column.ofDouble("fReceived");
    public static final SqlModel.Column<Long> nPhysicalInventoryID = SqlModel.Column.ofLong("nPhysicalInventoryID");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.ofLong("nUserID");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.ofLong("nShopID");
    public static final SqlModel.Column<Long> UPDATE_FLAG = SqlModel.Column.ofLong("nUpdateFlag");
    public static final SqlModel.Column<Long> IS_UPDATED = SqlModel.Column.ofLong("nIsUpdated");
    public static final SqlModel.Column<Long> USED_TIMES = SqlModel.Column.ofLong("nUsedTimes");
    public static final SqlModel.Column<String> PLATFORM = SqlModel.Column.ofString("sPlatForm");

    /**
     * COLUMNS lists eleven of the fourteen declared columns: sProductName, fReceived and
     * nPhysicalInventoryID are declared but not listed, and TEMPLATE_NO comes before sText in the
     * list.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        ArrayList<SqlModel.Column> list = new ArrayList<SqlModel.Column>();
        list.add(id);
        list.add(TEMPLATE_NAME);
        list.add(TEMPLATE_NO);
        list.add(sText);
        list.add(DATE_TIME);
        list.add(nUserID);
        list.add(nShopID);
        list.add(UPDATE_FLAG);
        list.add(IS_UPDATED);
        list.add(USED_TIMES);
        list.add(PLATFORM);

        COLUMNS = Collections.unmodifiableCollection(list);
    }

    public TemplateTable(Context context) {
        super(context);
    }

    public boolean deleteUnusedTemplates() {
        // Deletes, with SQLiteDatabase.delete, every row of the current shop whose sText is '1'
        // and whose nUsedTimes is 2 or more. It returns true when at least one row was removed, so
        // a template used once stays and one used twice or more goes. The threshold is a bound
        // argument.
        return getDatabase().delete("T_TEMPLATE",
                "sText='1' and nUsedTimes >= ? and nShopID=?",
                new String[]{"2", getShopID()})>0;
    }
}
