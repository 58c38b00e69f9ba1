/*
 * Reads and writes per-shop product extension rows in the t_product_ext1 table through the
 * SqlModel base class. Static column descriptors, gathered in COLUMNS, give the row shape that
 * ProductExtRow carries. The lookups share one pattern on the model's mutable query state: set a
 * where clause and select columns, call read(), take the answer from the cursor, close it, then
 * call resetQuery so the next read starts unfiltered. The lookups and markUpdated restrict rows to
 * getShopID(). create and update run the base write only when their overridable can-hooks return
 * true.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.util.toast.NumberChecker;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class ProductExtModel extends SqlModel {
    /**
     * Each descriptor pairs a Java value type with a t_product_ext1 column name; the s, n and f
     * prefixes of the names match the String, Long and Double descriptors.
     */
    public final static SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
    public final static SqlModel.Column<Long> nShopId = SqlModel.Column.longColumn("nShopID");
    public final static SqlModel.Column<Long> userId = SqlModel.Column.longColumn("nUserID");
    public final static SqlModel.Column<Long> extendType = SqlModel.Column.longColumn("nExtendType");
    public final static SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    public final static SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    public final static SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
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
     * Holds every descriptor above in declaration order as the column set of ProductExtRow; it is
     * wrapped unmodifiable, and the double-brace initializer makes it an anonymous ArrayList
     * subclass.
     */
    public static final Collection<SqlModel.Column> COLUMNS = Collections.unmodifiableCollection(new ArrayList<SqlModel.Column>() {{
        add(id);
        add(nShopId);
        add(userId);
        add(extendType);
        add(updateFlag);
        add(isUpdated);
        add(nOperationTime);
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

    public ProductExtModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Binds the model to t_product_ext1 with _id as the key column, the same column the id
        // conditions below test.
        setTableName("t_product_ext1");
        setIdFieldName("_id");
    }

    /** Chooses the shop's rows whose columns have these values (and this platform, when given). */
    protected void setEqualConditions(HashMap<String, String> values, String platform) {
        // The shop filter always comes first, so it takes the first argument and the placeholders
        // stay aligned with args. Map keys go into the SQL text as written and values are bound;
        // for {t_product_ext1.nSpareField2: 15} and platform A the clause is
        // t_product_ext1.nShopID=? and t_product_ext1.nSpareField2=? and
        // t_product_ext1.sPlatform=? with args [shop, 15, A]. HashMap order does not matter
        // because every term is joined with and.
        StringBuilder where = new StringBuilder("t_product_ext1.nShopID=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        for (java.util.Map.Entry<String, String> entry : values.entrySet()) {
            where.append(" and ").append(entry.getKey()).append("=?");
            args.add(entry.getValue());
        }
        // A null or empty platform leaves rows of every platform eligible.
        if (!TextUtils.isEmpty(platform)) {
            where.append(" and t_product_ext1.sPlatform=?");
            args.add(platform);
        }
        setWhere(where.toString(), args.toArray(new String[0]));
    }

    /** Clears the condition and the columns of the last query of the table. */
    protected void resetQuery(String table) {
        // Clearing the where and going back to all columns keeps the last lookup's filter and
        // projection out of the next read on this instance.
        setWhere(null, null);
        setSelectColumns("*");
    }

    /** Chooses the shop's row of this product for the next update. */
    public void setUpdateProductId(String productId) {
        setWhere("_id=? and nShopID=?", new String[]{productId, getShopID()});
    }

    protected boolean isSyncEnabled() {
        return PosSettings.getInstance().isSyncEnabled();
    }
    //判断是否存在用户自定义字段值相同的产品
    public boolean hasSpareField1(String _sSpareField1, String _platform) {
        // Blank input, or input for which NumberChecker.isZeroOrEmpty is true, answers false
        // without a query.
        if (TextUtils.isEmpty(_sSpareField1) || NumberChecker.INSTANCE.isZeroOrEmpty(_sSpareField1))
            return false;
        boolean result = false;
        HashMap<String,String> v = new HashMap();
        v.put("t_product_ext1.nSpareField1",_sSpareField1);
        setEqualConditions(v, _platform);
        // The condition tests the nSpareField1 column; only whether the cursor has a first row
        // matters, so the answer is true when at least one row of the shop, and of the platform
        // when given, holds the value.
        Cursor cursor = read();//查询
        setSelectColumns("t_product_ext1._id");
        if (cursor != null) {
            result = cursor.moveToFirst();
            cursor.close();
        }
        resetQuery("t_product_ext1");
        return result;
    }

    public long findIdBySpareField2(String _sSpareField2, String _platform) {
        if (TextUtils.isEmpty(_sSpareField2) || NumberChecker.INSTANCE.isZeroOrEmpty(_sSpareField2))
            return -1;
        // -1 means no match and is also returned for blank or zero input.
        long result = -1;
        HashMap<String,String> v = new HashMap();
        v.put("t_product_ext1.nSpareField2",_sSpareField2);
        setEqualConditions(v, _platform);
        // Projecting only _id makes it column 0, which getLong(0) reads; with several matches the
        // cursor's first row wins.
        setSelectColumns("t_product_ext1._id");
        Cursor cursor = read();//查询
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            cursor.close();
        }
        resetQuery("t_product_ext1");
        return result;
    }

    //获取最大的用户自定义编码
    public int maxSpareField1(String _platform) {
        HashMap<String,String> v = new HashMap<>();
        setEqualConditions(v, _platform);
        // The empty map leaves only the shop and optional platform filters. The CASE turns null, 0
        // and empty values into 0 before max, so rows holding 3, null and 7 give 7.
        setSelectColumns("t_product_ext1._id,max(case when ifnull(t_product_ext1.nSpareField1,0) = 0 or t_product_ext1.nSpareField1 ='' then 0 else t_product_ext1.nSpareField1 end) value");
        Cursor cursor = read();//查询
        int result = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The aggregate is read by its alias value as a string and converted with
                // StringUtils.parseInt; with no cursor or no row the result stays 0.
                result = StringUtils.parseInt(cursor.getString(cursor.getColumnIndex("value")));
            }
            cursor.close();
        }
        resetQuery("t_product_ext1");
        return result;
    }


    public static class ProductExtRow extends SqlModel.Record {
        public ProductExtRow() {
            super("t_product_ext1", COLUMNS);
        }
    }

    public ArrayList<ProductExtRow> findById(String id) {
        // The key and the shop both constrain the match, and the list is empty when read returns
        // null or nothing matches. Unlike the lookups above, this method does not call resetQuery,
        // so its condition stays on the model after it returns.
        setWhere("_id = ? and nShopID = ?", new String[] { id, getShopID() });
        Cursor cursor = read();
        ArrayList<ProductExtRow> foundList = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ProductExtRow entity = new ProductExtRow();
                SqlModel.fillRecord(cursor, entity);
                foundList.add(entity);
            }
            cursor.close();
        }

        return foundList;
    }

    @Override
    public boolean create() {
        // A false canCreate returns false without touching the table. afterCreate runs after every
        // base create whatever its outcome, its value is ignored, and only super.create's result
        // is returned.
        if (canCreate()) {
            boolean result = super.create();
            afterCreate();

            return result;
        } else return false;
    }

    /**
     * Allows every create here; a subclass can override it to block creation.
     */
    protected boolean canCreate() {
        return true;
    }


    protected boolean afterCreate() {
        return false;
    }

    public void markUpdated(String id, boolean updateUpdateFlag) {
        // Both statements set nIsUpdated to 1 for the row with that _id in this shop. The first
        // also adds 2 to nUpdateFlag, taking null as 0: a flag of 3 becomes 5 and a null flag
        // becomes 2.
        final String updateUpdateFlagSql = "UPDATE t_product_ext1 set nIsUpdated = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end Where _id = ? and nShopID = ?";
        final String noUpdateUpdateFlagSql = "UPDATE t_product_ext1 set nIsUpdated = 1 Where _id = ? and nShopID = ?";

        // id and shop are bound in the order of the two placeholders; execSQL returns nothing, so
        // no count of changed rows is available.
        this.getDatabase().execSQL(updateUpdateFlag ? updateUpdateFlagSql : noUpdateUpdateFlagSql, new Object[] { id, this.getShopID() });
    }

    @Override
    public boolean update() {
        // As with create, a false canUpdate skips the base update and returns false; otherwise
        // super.update's result is returned.
        if (canUpdate()) {
            boolean result = super.update();

            isSyncEnabled();

            return result;
        } else return false;
    }

    protected boolean canUpdate() {
        return true;
    }

}
