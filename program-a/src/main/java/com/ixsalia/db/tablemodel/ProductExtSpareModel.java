/*
 * Describes the rows of a product extension table as column descriptors and wraps the create and
 * update of the parent ProductExt2Model with overridable gates. The descriptors match those of
 * ProductExtModel except that nExtendType is absent and nDateTime is added, and COLUMNS gathers
 * them in declaration order. The actual writes come from the parent; create and update here only
 * decide whether to call them and what runs afterwards.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.SqlModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ProductExtSpareModel extends com.ixsalia.db.model.ProductExt2Model {
    /**
     * The s, n and f prefixes of the column names match the String, Long and Double descriptor
     * types.
     */
    public final static SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
    public final static SqlModel.Column<Long> nShopId = SqlModel.Column.longColumn("nShopID");
    public final static SqlModel.Column<Long> userId = SqlModel.Column.longColumn("nUserID");
    public final static SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    public final static SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    public final static SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    /**
     * nDateTime is held as a Long and has no counterpart among ProductExtModel's descriptors.
     */
    public final static SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    public final static SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");
    public final static SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    public final static SqlModel.Column<String> spareString2 = SqlModel.Column.stringColumn("sSpareField2");
    public final static SqlModel.Column<String> spareString3 = SqlModel.Column.stringColumn("sSpareField3");
    public final static SqlModel.Column<String> spareString4 = SqlModel.Column.stringColumn("sSpareField4");
    public final static SqlModel.Column<String> spareString5 = SqlModel.Column.stringColumn("sSpareField5");
    public final static SqlModel.Column<String> spareString6 = SqlModel.Column.stringColumn("sSpareField6");
    public final static SqlModel.Column<String> spareString7 = SqlModel.Column.stringColumn("sSpareField7");
    public final static SqlModel.Column<String> spareString8 = SqlModel.Column.stringColumn("sSpareField8");
    public final static SqlModel.Column<String> spareString9 = SqlModel.Column.stringColumn("sSpareField9");
    public final static SqlModel.Column<String> spareString10 = SqlModel.Column.stringColumn("sSpareField10");
    public final static SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public final static SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public final static SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    public final static SqlModel.Column<Long> spareLong4 = SqlModel.Column.longColumn("nSpareField4");
    public final static SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public final static SqlModel.Column<Long> spareLong6 = SqlModel.Column.longColumn("nSpareField6");
    public final static SqlModel.Column<Long> spareLong7 = SqlModel.Column.longColumn("nSpareField7");
    public final static SqlModel.Column<Long> spareLong8 = SqlModel.Column.longColumn("nSpareField8");
    public final static SqlModel.Column<Long> spareLong9 = SqlModel.Column.longColumn("nSpareField9");
    public final static SqlModel.Column<Long> spareLong10 = SqlModel.Column.longColumn("nSpareField10");
    public final static SqlModel.Column<Double> spareDouble1 = SqlModel.Column.doubleColumn("fSpareField1");
    public final static SqlModel.Column<Double> spareDouble2 = SqlModel.Column.doubleColumn("fSpareField2");
    public final static SqlModel.Column<Double> spareDouble3 = SqlModel.Column.doubleColumn("fSpareField3");
    public final static SqlModel.Column<Double> spareDouble4 = SqlModel.Column.doubleColumn("fSpareField4");
    public final static SqlModel.Column<Double> spareDouble5 = SqlModel.Column.doubleColumn("fSpareField5");

    /**
     * Every descriptor above in declaration order, as an unmodifiable collection; double-brace
     * initialization makes the inner list an anonymous ArrayList subclass.
     */
    public static final Collection<SqlModel.Column> COLUMNS = Collections.unmodifiableCollection(new ArrayList<SqlModel.Column>() {{
        add(id);
        add(nShopId);
        add(userId);
        add(updateFlag);
        add(isUpdated);
        add(nOperationTime);
        add(dateTime);
        add(platform);
        add(sSpareField1);
        add(spareString2);
        add(spareString3);
        add(spareString4);
        add(spareString5);
        add(spareString6);
        add(spareString7);
        add(spareString8);
        add(spareString9);
        add(spareString10);
        add(nSpareField1);
        add(nSpareField2);
        add(nSpareField3);
        add(spareLong4);
        add(nSpareField5);
        add(spareLong6);
        add(spareLong7);
        add(spareLong8);
        add(spareLong9);
        add(spareLong10);
        add(spareDouble1);
        add(spareDouble2);
        add(spareDouble3);
        add(spareDouble4);
        add(spareDouble5);
    }});


    public ProductExtSpareModel(Context context) {
        super(context);
    }

    @Override
    public boolean create() {
        // When canCreate is false the parent create is skipped and false is returned. Otherwise
        // afterCreate runs whatever the parent returned, its own value is dropped, and the caller
        // gets the parent's result.
        if (canCreate()) {
            boolean result = super.create();
            afterCreate();

            return result;
        } else return false;
    }

    /**
     * Permits every create; a subclass can override it to block creation.
     */
    protected boolean canCreate() {
        return true;
    }


    /**
     * Post-create hook that returns false here; create does not look at the value.
     */
    protected boolean afterCreate() {
        return false;
    }

    @Override
    public boolean update() {
        // A false canUpdate returns false without the parent update. After the parent update, the
        // inherited isDeletionSynced is called and its return value is not used; the caller gets
        // the parent's update result.
        if (canUpdate()) {
            boolean result = super.update();

            isDeletionSynced();

            return result;
        } else return false;
    }

    /**
     * Permits every update; a subclass can override it to block updating.
     */
    protected boolean canUpdate() {
        return true;
    }

}
