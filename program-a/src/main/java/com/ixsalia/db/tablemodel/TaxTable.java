/*
 * Reads and writes the shop's taxes in T_TAX and their links to products in t_tax_product, where
 * each link row holds nTaxID, nProductID and sIsActive. Most queries use the inherited query
 * state. A method sets columns and a where clause, or values and an update where, and then calls
 * read() or update(), so each method sets up everything its call needs just before it. updateTax
 * and deleteTax touch both tables inside one transaction and commit only when their final result
 * is true. Deleting is soft, setting sIsActive to 'N', and most reads keep only active rows, some
 * only open ones (nIsClosed=0).
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.TableModel;
import com.ixsalia.db.model.TaxProductModel;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 税费表
 */
public class TaxTable extends TableModel {
    /**
     * _ID
     */
    public static final SqlModel.Column<Long> _id = SqlModel.Column.ofLong("_id");
    /**
     * 名称
     */
    public static final SqlModel.Column<String> NAME = SqlModel.Column.ofString("sName");
    /**
     * 值 （税率）
     */
    public static final SqlModel.Column<Double> VALUE = SqlModel.Column.ofDouble("fValue");
    /**
     * 类型
     */
    public static final SqlModel.Column<Integer> TYPE = SqlModel.Column.ofInteger("nType");
    /**
     * 更新标记
     */
    public static final SqlModel.Column<Long> UPDATE_FLAG = SqlModel.Column.ofLong("nUpdateFlag");
    /**
     * 状态 0：正常， 1：禁用
     */
    public static final SqlModel.Column<Integer> nIsClosed = SqlModel.Column.ofInteger("nIsClosed");
    /**
     * sIsActive Y/N
     */
    public static final SqlModel.Column<String> IS_ACTIVE = SqlModel.Column.ofString("sIsActive");
    /**
     * 店铺ID
     */
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.ofLong("nShopID");
    /**
     * 员工ID
     */
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.ofLong("nUserID");
    /**
     * 创建时间
     */
    public static final SqlModel.Column<Long> DATE_TIME = SqlModel.Column.ofLong("nDateTime");
    /**
     * 同步标示
     */
    public static final SqlModel.Column<Integer> IS_UPDATED = SqlModel.Column.ofInteger("nIsUpdated");
    /**
     * 操作时间
     */
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.ofLong("nOperationTime");
    /**
     * 平台
     */
    public static final SqlModel.Column<String> PLATFORM = SqlModel.Column.ofString("sPlatform");

    /**
     * The order here fixes the order of the FIELD_NAMES list built in init(), and it is the column
     * set of TaxRow.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        ArrayList<SqlModel.Column> list = new ArrayList<SqlModel.Column>();
        list.add(_id);
        list.add(NAME);
        list.add(VALUE);
        list.add(TYPE);
        list.add(UPDATE_FLAG);
        list.add(nIsClosed);
        list.add(IS_ACTIVE);
        list.add(nShopID);
        list.add(nUserID);
        list.add(DATE_TIME);
        list.add(IS_UPDATED);
        list.add(nOperationTime);
        list.add(PLATFORM);

        COLUMNS = Collections.unmodifiableCollection(list);
    }

    public TaxTable(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Registers the table and its id column, then stores every column name joined by commas
        // under FIELD_NAMES, as "_id,sName,fValue,nType,..." in COLUMNS order. A JSON failure is
        // printed and the key is left unset.
        setTableName("T_TAX");
        setIdFieldName("_id");
        StringBuilder names = new StringBuilder();
        for (SqlModel.Column column : COLUMNS) {
            names.append(names.length() > 0 ? "," : "").append(column.getName());
        }
        try {
            tableInfo.put(FIELD_NAMES, names.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shop's tax with this id: its columns, _id also as "id", and as "applicatable" the number
     * of goods it applies to (active t_tax_product rows).
     */
    private Cursor queryById(long taxId, String shopId) {
        return getDatabase().rawQuery("select t_tax.*, t_tax._id as id,"
                        + " (select count(*) from t_tax_product where t_tax_product.nTaxID = t_tax._id and t_tax_product.sIsActive = 'Y') as applicatable"
                        + " from t_tax where t_tax._id = ? and t_tax.nShopID = ?",
                new String[]{String.valueOf(taxId), shopId});
    }

    public ArrayList<TaxEntity> getTaxesByProduct(long productId, String barcodeOrProductName) {
        // With productId > 0, only taxes joined to that product through an active link are listed,
        // and only in that case can the name filter below drop any. Otherwise every active, open
        // tax of the shop is returned. The product and shop IDs are concatenated into the SQL.
        boolean isByProduct = productId > 0;
        ArrayList<TaxEntity> list = new ArrayList<TaxEntity>();
        StringBuilder builder = new StringBuilder("select t_tax._id,t_tax.sName,t_tax.fValue,t_tax.nType from t_tax ");
        if (productId > 0) {
            builder.append("inner join t_tax_product on t_tax._id=t_tax_product.nTaxID and t_tax_product.sIsActive='Y' ");
            builder.append("where t_tax_product.nProductID=");
            builder.append(productId);
            builder.append(" and ");
        } else {
            builder.append(" where ");
        }
        builder.append(" t_tax.sIsActive='Y' and t_tax.nIsClosed = ").append(0)
                .append(" and t_tax.nShopID = ").append(getShopID());

        Cursor mCursor = null;
        try {
            mCursor = getDatabase().rawQuery(builder.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (mCursor.moveToNext()) {
            long id = mCursor.getLong(0);
            // When the DbUtils switch is on and a product was given, the tax is skipped if
            // getTaxNamesByKeyword returns a non-empty list that does not contain
            // barcodeOrProductName as a substring. An empty list keeps the tax.
            if (DbUtils.INSTANCE.isFilterTaxByName() && isByProduct) {
                final String names = getTaxNamesByKeyword("" + id);
                if (!StringUtils.isNull(names) && !names.contains(barcodeOrProductName)) {
                    continue;
                }
            }
            // The last two TaxEntity arguments are the positions getTaxById fills with nIsClosed
            // and the link count; here both are 0.
            list.add(new TaxEntity(id, mCursor.getString(1), mCursor.getDouble(2), mCursor.getInt(3), 0, 0));
        }
        mCursor.close();

        return list;
    }


    public int getTaxCount() {
        // count(0) counts the rows that match the where clause, here the shop's active, open
        // taxes; if read() returns no row the count is 0.
        setSelectColumns("count(0) as taxsize");
        setWhere("sIsActive='Y' and nIsClosed=0 and nShopID=?", new String[]{getShopID()});

        Cursor mCursor = read();
        int size;
        if (mCursor.moveToNext()) {
            size = mCursor.getInt(mCursor.getColumnIndex("taxsize"));
        } else {
            size = 0;
        }
        mCursor.close();
        return size;
    }

    public boolean existsByName(String taxName) {
        boolean result;
        setSelectColumns("_id");
        // Closed taxes still count, but inactive ones do not, so a name left by deleteTax can be
        // used again.
        setWhere("sName=? and nShopID=? and sIsActive='Y'", new String[]{taxName, getShopID()});

        Cursor mCursor = read();
        if (mCursor.moveToNext()) {
            result = true;
        } else {
            result = false;
        }
        mCursor.close();

        return result;
    }

    /**
     * Collects sFieldName from the shop's active t_string rows with nFieldType 87 whose
     * sFieldValue contains keyWord anywhere, parses each with StringUtils.parseLong and joins them
     * with commas. LIKE '%...%' is a substring test, so keyWord "12" also matches a value "5120".
     * The keyword is concatenated into the SQL.
     */
    String getTaxNamesByKeyword(String keyWord) {
        String sql = "select sFieldName from t_string where  nFieldType=87"
                + " and sIsActive='Y'  and nShopID=" + getShopID() + " and sFieldValue like '%" + keyWord + "%'";
        StringBuffer results = new StringBuffer();
        Cursor mCursor = null;
        try {
            mCursor = getDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (mCursor.moveToNext()) {
            // A comma goes before every value except the first, so three rows give "a,b,c".
            if (!StringUtils.isNull(results.toString())) {
                results.append(",");
            }
            results.append(StringUtils.parseLong(mCursor.getString(0)));
        }
        mCursor.close();

        return results.toString();
    }

    /**
     * 修改税费
     *
     * @param taxId
     * @param taxName
     * @param taxValue
     * @param taxType
     * @param isClosed             是否禁用（0：正常 ，1：禁用）
     * @param includeProductIdList 要添加的商品（包含之前就有关联和新关联的商品）
     * @param excludeProductIdList 要删除的商品（即断开关联的商品）
     * @return 是否保存成功
     */
    public boolean updateTax(long taxId, String taxName, String taxValue, String taxType, String isClosed, long[] includeProductIdList, long[] excludeProductIdList) throws Exception {
        // model is used for every link update and productModel for every new link, and both are
        // closed after the transaction ends. The constructors and beginTransaction run outside the
        // try, so an exception from them reaches the caller through throws Exception.
        TaxProductModel model = new TaxProductModel(mContext);
        TaxProductModel productModel = new TaxProductModel(mContext);
        // One transaction covers the tax row and all its links. It commits only if result is still
        // true after the last step; otherwise endTransaction in finally rolls everything back.
        getDatabase().beginTransaction();
        boolean result = false;
        try {
            putValue("sName", taxName);
            putValue("fValue", taxValue);
            putValue("nType", taxType);
            putValue("nIsClosed", isClosed);
            setUpdateWhere("_id = ?", new String[]{String.valueOf(taxId)});
            result = update();

            // 处理断开关联的商品
            if (excludeProductIdList != null && result) {
                for (long productId : excludeProductIdList) {
                    model.putValue("sIsActive", "N");
                    // getTaxProductId finds the link for this product and tax whether it is active
                    // or not, and returns 0 when there is none. The update is then aimed at _id 0.
                    model.setUpdateWhere("_id = ?", new String[]{"" + getTaxProductId(productId, taxId)});
                    result = model.update();
                }
            }

            // 处理原来和新关联的商品
            if (includeProductIdList != null && result) {

                long dateTime = System.currentTimeMillis();
                for (int i = 0; i < includeProductIdList.length; i++) {
                    // An existing link, active or inactive, is reactivated. Only a product with no
                    // link row at all gets a new one, so repeated edits do not add extra rows for
                    // the same pair.
                    long id = getTaxProductId(includeProductIdList[i], taxId);
                    if (id > 0) {
                        model.putValue("sIsActive", "Y");
                        model.setUpdateWhere("_id = ?", new String[]{String.valueOf(id)});
                        result = model.update();
                    } else {
                        // New link ids are the loop's start time plus the index. With a dateTime
                        // of 5000 and unlinked products at indexes 0 and 2, the ids are 5000 and
                        // 5002, and nDateTime takes the same value.
                        long _id = dateTime + i;
                        productModel.putValue("_id", String.valueOf(_id));
                        productModel.putValue("nTaxID", String.valueOf(taxId));
                        productModel.putValue("nProductID", String.valueOf(includeProductIdList[i]));
                        productModel.putValue("nDateTime", String.valueOf(_id));
                        result = productModel.create();
                    }
                }

            }
            if (result) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            result = false;
        } finally {
            getDatabase().endTransaction();
        }

        model.close();
        productModel.close();
        return result;
    }

    public ArrayList<TaxRow> getTaxRowsById(String taxId) {
        // Selects every row with this id in the current shop, active or not, and copies each into
        // a TaxRow with SqlModel.fillRecord. A null cursor from read() is thrown as a
        // NullPointerException.
        setWhere("_id = ? and nShopID = ?", new String[]{taxId, getShopID()});
        final Cursor cursor = read();
        final ArrayList<TaxRow> list;
        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        } else {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                final TaxRow row = new TaxRow();
                SqlModel.fillRecord(cursor, row);
                list.add(row);
            }
            cursor.close();
            return list;
        }


    }

    /**
     * Soft delete: the tax and its active links are set to sIsActive='N' in one transaction. The
     * change is committed only when the tax's update returns true; a tax may have no links.
     */
    public boolean deleteTax(long taxId) {
        TableModel model = null;
        try {
            model = new TaxTable(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaxProductModel productModel = null;
        try {
            productModel = new TaxProductModel(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getDatabase().beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result;
        try {
            model.putValue("sIsActive", "N");
            model.setUpdateWhere("_id = ?", new String[]{"" + taxId});
            result = model.update();
            if (result) {
                productModel.putValue("sIsActive", "N");
                productModel.setUpdateWhere("nTaxID = ? and sIsActive='Y'"
                        , new String[]{"" + taxId});
                productModel.update();
            }
            if (result) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            result = false;
        } finally {
            try {
                getDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both helper models are closed after the transaction has ended, whatever its outcome.
        productModel.close();
        model.close();
        return result;
    }

    @Nullable
    public TaxEntity getTaxById(long taxId) {
        TaxEntity result = null;
        // Returns null when the id has no row in the current shop. An inactive tax is still
        // returned, since queryById does not check sIsActive.
        Cursor mCursor = queryById(taxId, getShopID());
        if (mCursor.moveToNext()) {
            result = new TaxEntity(mCursor.getLong(mCursor.getColumnIndex("id")),
                    mCursor.getString(mCursor.getColumnIndex("sName")),
                    mCursor.getDouble(mCursor.getColumnIndex("fValue")),
                    mCursor.getInt(mCursor.getColumnIndex("nType")),
                    mCursor.getInt(mCursor.getColumnIndex("nIsClosed")),
                    mCursor.getInt(mCursor.getColumnIndex("applicatable")));
        }
        mCursor.close();

        return result;
    }

    public long[] getProductIdsByTax(long taxId) {
        TaxProductModel model = null;
        try {
            model = new TaxProductModel(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The links are read through model, whose table name is replaced by a join of
        // t_tax_product and t_product. read() then queries that join with the columns and where
        // clause set here, using the shop ID from model.
        model.setSelectColumns("_id,nProductID");

        // 在关联商品表中根据税费ID找出商品ID
        model.setWhere("nTaxID = ? and nShopID=? and sIsActive='Y'", new String[]{
                "" + taxId, model.getShopID()});
        model.setTableName("t_tax_product left join  t_product on t_tax_product.nProductID=t_product._id and t_product.nProductStatus<>600003");
        Cursor cursor = model.read();

        long[] ids = {};
        if (cursor != null) {
            // The array is sized from the cursor's row count and filled in cursor order. When
            // read() returns null, the empty array is returned.
            ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ids[i++] = cursor.getLong(cursor.getColumnIndex("nProductID"));
            }
            cursor.close();
        }
        model.close();
        if (ids.length > 0) {
        }
        return ids;
    }

    public ArrayList<TaxEntity> getTaxesByIds(Collection<Long> ids) {
        ArrayList<TaxEntity> list = new ArrayList<TaxEntity>();
        // Looks up taxes by id with no shop or active filter, writing the ids into the IN list as
        // text. Rows come back in database order, not the collection's order, and ids with no row
        // are simply missing.
        String sql = "SELECT _id, sName, fValue, nType FROM T_TAX WHERE _id in (" + StringUtils.INSTANCE.joinObjects(",", ids) + ")";

        Cursor mCursor = null;
        try {
            mCursor = getDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (mCursor.moveToNext()) {
            list.add(new TaxEntity(mCursor.getLong(0), mCursor.getString(1), mCursor.getDouble(2), mCursor.getInt(3), 0, 0));
        }
        mCursor.close();

        return list;
    }

    public ArrayList<TaxEntity> getTaxList(boolean isScreenTax) {
        ArrayList<TaxEntity> result = new ArrayList<TaxEntity>();
        // With isScreenTax true only open taxes (nIsClosed=0) are listed; with false closed ones
        // come too, and each TaxEntity carries its nIsClosed value.
        setSelectColumns("_id,sName,fValue,nIsClosed");
        if (isScreenTax) {
            setWhere("sIsActive='Y'and nShopID=? and nIsClosed=0", new String[]{getShopID()});
        } else {
            setWhere("sIsActive='Y'and nShopID=?", new String[]{getShopID()});
        }
        Cursor mCursor = read();
        TaxEntity tax;
        while (mCursor.moveToNext()) {
            tax = new TaxEntity(mCursor.getLong(mCursor.getColumnIndex("_id")),
                    mCursor.getString(mCursor.getColumnIndex("sName")),
                    mCursor.getDouble(mCursor.getColumnIndex("fValue")),
                    mCursor.getInt(mCursor.getColumnIndex("nIsClosed")));
            result.add(tax);
        }
        mCursor.close();
        return result;
    }

    public ArrayList<Tax> getTaxes(boolean appointTax) {
        ArrayList<Tax> result = new ArrayList<Tax>();
        // Uses the same filter as getTaxList, but builds Tax objects that hold nType instead of
        // nIsClosed.
        setSelectColumns("_id,sName,fValue,nType");
        if (appointTax) {
            setWhere("sIsActive='Y'and nShopID=? and nIsClosed=0", new String[]{getShopID()});
        } else {
            setWhere("sIsActive='Y'and nShopID=?", new String[]{getShopID()});
        }
        Cursor mCursor = read();
        while (mCursor.moveToNext()) {
            result.add(new Tax(
                    mCursor.getLong(mCursor.getColumnIndex("_id")),
                    mCursor.getString(mCursor.getColumnIndex("sName")),
                    mCursor.getDouble(mCursor.getColumnIndex("fValue")),
                    mCursor.getInt(mCursor.getColumnIndex("nType"))
            ));
        }
        mCursor.close();

        return result;
    }

    /**
     * A record bound to T_TAX with COLUMNS, filled row by row in getTaxRowsById.
     */
    public static class TaxRow extends SqlModel.Record {
        public TaxRow() {
            super("T_TAX", COLUMNS);
        }
    }

    public long getTaxProductId(long productId, long taxId){
        TaxProductModel productModel = null;
        try {
            productModel = new TaxProductModel(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the _id of the first link for this product, tax and shop, or 0 when none exists.
        // sIsActive is not checked, which lets updateTax reactivate an inactive link instead of
        // inserting a second one.
        productModel.setSelectColumns("_id");
        productModel.setWhere("nProductID = ? and nShopID=? and nTaxID=?", new String[]{""+productId, productModel.getShopID(), ""+taxId});
        Cursor mCursor = productModel.read();
        long id =0;
        if(mCursor.moveToNext()){
            id = mCursor.getLong(mCursor.getColumnIndex("_id"));
        }
        mCursor.close();
        productModel.close();
        return id;
    }
}
