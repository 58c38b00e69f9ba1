/*
 * Reads and writes the shop's product rows in T_PRODUCT through the inherited table-model builder.
 * Each query first sets a filter, and sometimes the select columns or the FROM clause, then calls
 * read() or update(), so the filter must be set just before that call. Products with status 600001
 * or 600002 count as active and 600003 as deleted. Creating a product runs duplicate checks first,
 * on name and barcode together or on name and product number, chosen by the application's edition
 * type. Sync state is kept in nIsUpdated and nUpdateFlag, and the two refresh methods rebuild cart
 * entities from current rows.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.model.BaseTableModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表操作类
 */
public class ProductTableModel extends BaseTableModel {

    /**
     * Each descriptor pairs a database column name with the Java type it is read as; these names
     * are the ones the SQL strings below use.
     */
    public static final Column<Long> id = Column.longColumn("_id");
    public static final Column<Long> nShopId = Column.longColumn("nShopID");
    public static final Column<String> sProductName = Column.stringColumn("sProductName");
    public static final Column<String> productDescription = Column.stringColumn("sProductDescription");
    public static final Column<Long> productType = Column.longColumn("nProductType");
    public static final Column<Long> nProductStatus = Column.longColumn("nProductStatus");
    public static final Column<Double> showPrice = Column.doubleColumn("fShowPrice");
    public static final Column<Double> buyPrice = Column.doubleColumn("fBuyPrice");
    public static final Column<Double> fStockPrice = Column.doubleColumn("fStockPrice");
    public static final Column<Double> salePrice = Column.doubleColumn("fSalePrice");
    public static final Column<String> sBarcode = Column.stringColumn("sBarcode");
    public static final Column<String> image = Column.stringColumn("sImage");
    public static final Column<Long> productUnit = Column.longColumn("nProductUnit");
    public static final Column<Double> nStockQty = Column.doubleColumn("nStockQty");
    public static final Column<Long> currency = Column.longColumn("nCurrency");
    public static final Column<Long> userId = Column.longColumn("nUserID");
    public static final Column<String> sText = Column.stringColumn("sText");
    public static final Column<Long> updateFlag = Column.longColumn("nUpdateFlag");
    public static final Column<String> supplier = Column.stringColumn("sSupplier");
    public static final Column<Long> isUpdated = Column.longColumn("nIsUpdated");
    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");
    public static final Column<String> platform = Column.stringColumn("sPlatform");
    public static final Column<String> productNumber = Column.stringColumn("sProductNumber");
    public static final Column<Double> discountSalePrice = Column.doubleColumn("fDiscountSalePrice");
    public static final Column<Long> foodCategory = Column.longColumn("nFoodCategory");
    public static final Column<String> sSpareField1 = Column.stringColumn("sSpareField1");
    public static final Column<String> sSpareField2 = Column.stringColumn("sSpareField2");
    public static final Column<String> sSpareField3 = Column.stringColumn("sSpareField3");
    public static final Column<String> sSpareField4 = Column.stringColumn("sSpareField4");
    public static final Column<String> sSpareField5 = Column.stringColumn("sSpareField5");
    public static final Column<Long> nSpareField1 = Column.longColumn("nSpareField1");
    public static final Column<Long> nSpareField2 = Column.longColumn("nSpareField2");
    public static final Column<Long> nSpareField3 = Column.longColumn("nSpareField3");
    public static final Column<Long> nSpareField4 = Column.longColumn("nSpareField4");
    public static final Column<Long> nSpareField5 = Column.longColumn("nSpareField5");
    public static final Column<Double> fSpareField1 = Column.doubleColumn("fSpareField1");
    public static final Column<Double> fSpareField2 = Column.doubleColumn("fSpareField2");
    public static final Column<Double> fSpareField3 = Column.doubleColumn("fSpareField3");
    public static final Column<Double> fSpareField4 = Column.doubleColumn("fSpareField4");
    public static final Column<Double> fSpareField5 = Column.doubleColumn("fSpareField5");

    /**
     * Read-only view of every column descriptor in declaration order; init() builds the
     * FIELD_NAMES list from it and ProductRecord maps rows by it.
     */
    public static final Collection<Column> COLUMNS;

    static {
        // The list order sets the order of FIELD_NAMES and of ProductRecord's columns, starting
        // "_id,nShopID,sProductName,...".
        List<Column> tmp = new ArrayList<>();

        tmp.add(id);
        tmp.add(nShopId);
        tmp.add(sProductName);
        tmp.add(productDescription);
        tmp.add(productType);
        tmp.add(nProductStatus);
        tmp.add(showPrice);
        tmp.add(buyPrice);
        tmp.add(fStockPrice);
        tmp.add(salePrice);
        tmp.add(sBarcode);
        tmp.add(image);
        tmp.add(productUnit);
        tmp.add(nStockQty);
        tmp.add(currency);
        tmp.add(userId);
        tmp.add(sText);
        tmp.add(updateFlag);
        tmp.add(supplier);

        tmp.add(isUpdated);
        tmp.add(nOperationTime);
        tmp.add(platform);
        tmp.add(productNumber);


        tmp.add(discountSalePrice);
        tmp.add(foodCategory);
        tmp.add(sSpareField1);
        tmp.add(sSpareField2);
        tmp.add(sSpareField3);
        tmp.add(sSpareField4);
        tmp.add(sSpareField5);
        tmp.add(nSpareField1);
        tmp.add(nSpareField2);
        tmp.add(nSpareField3);
        tmp.add(nSpareField4);
        tmp.add(nSpareField5);
        tmp.add(fSpareField1);
        tmp.add(fSpareField2);
        tmp.add(fSpareField3);
        tmp.add(fSpareField4);
        tmp.add(fSpareField5);

        COLUMNS= Collections.unmodifiableCollection(tmp);
    }

    /**
     * 判断此商品能否创建
     * @return true:可以创建；false:不能创建
     */
    public boolean creatable = true;

    public ProductTableModel(Context context) {
        super(context);
    }

    /**
     * T_PRODUCT with the columns of COLUMNS; name and barcode are the unique columns, checked
     * among the goods that are not deleted.
     */
    @Override
    protected void init() {
        // The id field name must match the "_id" column that setWhere filters and setUpdateId
        // target.
        setTableName("T_PRODUCT");
        setIdFieldName("_id");
        StringBuilder names = new StringBuilder();
        for (Column column : COLUMNS) {
            // Joins the names with commas and no leading comma, e.g. "_id,nShopID,sProductName".
            names.append(names.length() > 0 ? "," : "").append(column.getName());
        }
        try {
            // A JSONException from this put is only printed, and init() goes on without the field
            // list.
            tableInfo.put(FIELD_NAMES, names.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Index 0 is the product name and index 1 the barcode; checkCanCreate and validateUnique
        // read uniqueColumns by these positions.
        uniqueColumns = new String[]{"sProductName", "sBarcode"};
        // Excludes deleted products (status 600003) from the base class's active-row checks.
        activeCondition = "T_PRODUCT.nProductStatus<>600003";
    }

    /**
     * Protected constants for subclasses; enabledStatus equals the 600001 status that
     * hasActiveFoodProducts and hasLowStockFood filter on.
     */
    protected final String scaleState = "scale_state";
    protected final String enabledStatus = "600001";
    protected final String weightFlag = "weight_flag";
    /**
     * Used only by queryCount to exclude deleted rows.
     */
    private final String deletedStatus = "600003";// 被删除的商品

    /**
     * Inserts only when checkCanCreate passes; otherwise returns false with the error message set
     * there. onCreated() runs after every insert attempt, even a failed one, and its return value
     * is ignored.
     */
    @Override
    public boolean create() {
        if (checkCanCreate()) {
            boolean resultAdd = super.create();
            onCreated();
            return resultAdd;
        } else {
            return false;
        }
    }

    /**
     * Hook that runs after each create attempt; it does nothing here.
     */
    protected boolean onCreated() {
        return false;
    }

    /**
     * 检查是不是可以创建商品
     * @return true, 可以创建，false，不可以创建，需要修改后再添加
     */
    protected boolean checkCanCreate() {
        // Edition 1 rejects a product whose name and barcode values already exist together.
        // Edition 2 rejects a duplicate name and then a taken product number. Any other edition
        // allows the insert without checks.
        if (StringUtils.parseInt(DbApplication.Companion.getApplication().getEditionType()) == 1) {
            if (existsByCodes(new String[]{getFieldValue(uniqueColumns[0]), getFieldValue(uniqueColumns[1])})) {
                setErrorMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }
        } else if (StringUtils.parseInt(DbApplication.Companion.getApplication().getEditionType()) == 2){
            if (existsByKey(getFieldValue(uniqueColumns[0]))) {
                setErrorMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }
            // Passing null as the id means no existing row is excluded, so any active product with
            // this number blocks the insert.
            return !isProductNumberTaken(getFieldValue("sProductNumber"), null);
        }
        return true;
    }

    /*验证数据唯一性*/
    protected boolean validateUnique() {
        // Edition 1 checks the name and barcode pair against other rows, and edition 2 checks the
        // name and then the product number. Both exclude the row's own id, so saving an unchanged
        // product does not clash with itself.
        if (StringUtils.parseInt(DbApplication.Companion.getApplication().getEditionType()) == 1) {
            String[] UniqueEf = new String[]{super.getFieldValue(uniqueColumns[0]), super.getFieldValue(uniqueColumns[1])};
            String id = getFieldValue(super.getIdColumnName());
            // If either the name or the barcode is null, the pair is not checked at all.
            if (UniqueEf[0] == null || UniqueEf[1] == null) {
                return true;
            }
            if (existsByCodesAndValue(UniqueEf, id)) {
                setErrorMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }
        }  else if (StringUtils.parseInt(DbApplication.Companion.getApplication().getEditionType()) == 2) {
            String Name = super.getFieldValue(uniqueColumns[0]);
            String id = getFieldValue(super.getIdColumnName());
            if (existsByPair(Name, id)) {
                setErrorMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }

            // isProductNumberTaken already sets the error message, so none is set here.
            if (isProductNumberTaken(getFieldValue("sProductNumber"), id)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true here; being protected, a subclass can override it.
     */
    protected boolean isDuplicateCheckEnabled() {
        return true;
    }

    /**
     * 判断商品代码是否存在
     *
     * @param productNumber 代码
     * @param id 当前修改的商品id，新增商品时，传入null
     * @return true：存在
     */
    private boolean isProductNumberTaken(String productNumber, String id) {
        // A null or empty number never counts as taken, so products without a number skip this
        // check.
        if (productNumber == null || productNumber.length() == 0) {
            return false;
        }
        // The shop id is written into the SQL while the number and id are bound. Only active rows
        // (600001, 600002) count, so a deleted product's number can be reused.
        String sql = " nShopID=" + getShopID() + " and "
                + "sProductNumber" + "=?"
                + " and (nProductStatus=600001 or nProductStatus=600002 )";
        String[] args;
        if (id != null) {
            // When editing, the product's own row is excluded; the id is bound after the number to
            // match the placeholder order.
            sql += " and _id!=?";
            args = new String[]{productNumber, id};
        } else {
            args = new String[]{productNumber};
        }
        super.setWhere(sql, args);
        Cursor cursor = read();
        boolean productNumberTaken = cursor.moveToFirst();
        cursor.close();
        if (productNumberTaken) {
            setErrorMessage(mContext.getString(R.string.pos_product_exit_code));
            // Also marks this instance as not creatable; no code here sets it back to true.
            creatable = false;
        }
        return productNumberTaken;
    }

    private boolean existsByCodesAndValue(String[] Ai, String id) {
        /**
         * 只有此条件不为null时，不同时校验唯一
         */
        if (Ai == null || Ai.length == 0) {
            // A null or empty value array, or a null id, means nothing is checked and no clash is
            // reported. New products without an id therefore pass this check.
            return false;
        }
        if (id == null) {
            return false;
        }
        filterByUniqueValuesExcludingId(Ai, id);
        Cursor cursor = read();
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    /**
     * 判断唯一字段的值在其它商品中是否已存在
     *
     * @param Value 唯一字段的值
     * @param id     当前商品id
     * @return 是否存在
     */
    private boolean existsByPair(String Value, String id) {
        /**
         * 只有此条件不为null时，不同时校验唯一
         */
        if (Value == null) return false;
        if (id == null) return false;
        // Filters for other rows holding this value, excluding the given id; a null value or null
        // id returns false before any query.
        filterByUniqueValueExcludingId(Value, id);
        Cursor cursor = read();
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    private boolean existsByKey(String key) {
        boolean isExist = false;
        if (key == null) {
            return false;
        }
        filterByUniqueValue(key);
        Cursor cursor = read();
        // A null cursor counts as not found, and the cursor is closed even if moveToFirst throws.
        if (cursor != null) {
            try {
                isExist = cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * A null code returns false without a query; otherwise any row from filterByCode counts as
     * existing.
     */
    protected boolean existsByCode(String id) {
        if (id == null) {
            return false;
        }
        filterByCode(id);
        Cursor cursor = read();
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    /**
     * 判断唯一字段的值是否已存在
     *
     * @param Ai 唯一字段的值
     * @return true：已存在; false:不存在
     */
    private boolean existsByCodes(String[] Ai) {
        // Only a null array skips the query; the values are filtered on as given, so null entries
        // go to filterByUniqueValues unchanged.
        if (Ai == null) {
            return false;
        }
        filterByUniqueValues(Ai);
        Cursor cursor = read();
        if (cursor == null) {
            return false;
        }
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    /**
     * 查询所有商品信息
     *
     * @param nPageSize 每页查询的记录数
     * @param nPageIndex 要查询的页数,以0为起点,需要自行累加
     * @return 返回Cursor对象
     */
    public Cursor queryPage(int nPageSize, int nPageIndex) {
        // Returns name, barcode, stock, stock price, sale price, discount price, the type name
        // from t_string and nSpareField3 for non-deleted products. Products without a matching
        // type row are still included because of the left join.
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
        // The offset is nPageIndex * nPageSize, e.g. page size 20 and index 2 give "limit 40,20",
        // rows 41 to 60. The caller must close the returned cursor.
        String sql = "select p.sProductName,p.sBarcode,p.nStockQty,p.fStockPrice,p.fSalePrice,p.fDiscountSalePrice, s.sFieldName, p.nSpareField3 from t_product as p  left join t_string as s on p.nProductType=s._id where  p.nShopID='" + getShopID() + "' and p.nProductStatus<>600003 limit " + nPageIndex * nPageSize + "," + nPageSize;
        return getDatabase().rawQuery(sql, null);
    }

    protected Cursor queryByTypeAndKeyword(String TypeId, String Value, boolean showFood) {
        // Same as queryProducts without the join to t_product_special.
        return queryProducts(TypeId, Value, showFood, false);
    }

    /**
     * 根据id查询商品
     *
     * @param id id
     * @return 返回Cursor对象
     */
    public Cursor queryProductById(long id) {
        // The second argument false leaves out the product detail id; queryProductDetail passes
        // its own flag.
        filterByProductId(id,false);
        return super.read();
    }

    /**
     * 加载指定分类下的商品数据
     *
     * @param spinnertypeid 分类ID，多个时以逗号分隔
     */
    public Cursor queryByProductTypes(String spinnertypeid) {

        // "3, 5" becomes ["3","5"] and two placeholders, and the shop id is bound first to match
        // the placeholder order. Only active products are returned. A null argument throws from
        // split.
        List<String> typeIds = splitIds(spinnertypeid);
        List<String> args = new ArrayList<>();
        args.add(getShopID());
        args.addAll(typeIds);
        setWhere(" nShopID=? and nProductType in ( " + placeholders(typeIds.size()) + " ) and ( nProductStatus=600001 or nProductStatus=600002 )",
                args.toArray(new String[0]));
        return super.read();
    }

    /**
     * Builds count comma-separated "?" marks, e.g. 3 gives "?,?,?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Splits on commas and trims each part, e.g. " 4 ,7" gives ["4","7"]; an empty string gives
     * one empty id.
     */
    private static List<String> splitIds(String ids) {
        List<String> result = new ArrayList<>();
        for (String part : ids.split(",")) {
            result.add(part.trim());
        }
        return result;
    }

    /**
     * 根据商品ID获取sSpareField1字段的值
     *
     * @param iProductId 商品ID
     * @return sSpareField1的值，查询不到时为空字符串
     */
    public String getSpareField1ById(long iProductId) {
        // Returns "" when the product is not found in this shop or when anything throws, since the
        // exception is dropped.
        String result = "";
        try {
            String nproductId = String.valueOf(iProductId);
            super.setWhere(" nShopID=?  " +
                    " and _id=? ", new String[]{getShopID(), nproductId});
            Cursor cursor = super.read();
            // On a fresh cursor moveToNext moves to the first row, so only the first match is
            // read.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("sSpareField1"));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 更新商品的更新flag和过账标示
     *  @param productId id
     *
     */
    public void markUpdated(String productId, boolean shouldUpdateFlag) {
        // nIsUpdated is always set to 1. With the flag, nUpdateFlag also rises by 2 and a null
        // becomes 2, e.g. 3 becomes 5. The bind order is id then shop.
        String updateIsUpdated = shouldUpdateFlag ?
                "UPDATE t_product set nIsUpdated = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end Where _id = ? and nShopID = ?"
                :
                "UPDATE t_product set nIsUpdated = 1 Where _id = ? and nShopID = ?";
        getDatabase().execSQL(updateIsUpdated, new Object[]{productId, getShopID()});
    }

    /**
     * 查询商品，并带出商品信息
     *
     * @param id                  id
     * @param backProductDetailId true:返回商品详情id；fasle:不返回商品详情id
     * @return 返回Cursor对象
     */
    public Cursor queryProductDetail(long id, boolean backProductDetailId) {

        // With backProductDetailId true, filterByProductId is asked to include the product detail
        // id as well.
        filterByProductId(id,backProductDetailId);

        return super.read();
    }

    /**
     * @param productAllIds     需要查询的商品Id
     * @param isFoodCategory    false：查询普通商品  true:查询非沽清的餐饮商品
     */
    protected Cursor queryActiveProducts(String productAllIds, boolean isFoodCategory) {

        // Starts from active products only. A null id list adds no id limit; otherwise "4,7" adds
        // "_id in (?,?)" with those ids bound.
        StringBuilder sql = new StringBuilder("(t_product.nProductStatus=600001 or t_product.nProductStatus=600002)");
        List<String> args = new ArrayList<>();
        if (productAllIds != null) {
            List<String> idList = splitIds(productAllIds);
            sql.append(" and t_product._id in (" + placeholders(idList.size()) + ")");
            args.addAll(idList);
        }

        // true keeps only nFoodCategory 0, and false keeps category 0 or 2.
        if (isFoodCategory) {            //查询非沽清的餐饮商品
            sql.append(" and t_product.nFoodCategory=0 ");
        } else {                        //查询普通商品
            sql.append(" and (t_product.nFoodCategory=0 or t_product.nFoodCategory=2)");
        }
        // The shop id is written into the SQL, so the bound args hold only the ids, in placeholder
        // order.
        setWhere(sql.append(" and t_product.nShopID=" + getShopID()).toString(), args.toArray(new String[0]));
        return super.read();
    }

    /**
     * 查找商品
     *
     * @param productTypeId 商品所在的分类id 为null，不做限制
     * @param keyWord       关键字
     * @param isFoodCategory true只查询nFoodCategory=0的商品，false查询nFoodCategory为0或2的商品
     * @param backProductDetailId 是否查询商品详情ID,true:查询商品详情ID; false:不查询商品详情ID
     * @return 符合条件的数据
     */
    protected Cursor queryProducts(String productTypeId, String keyWord, boolean isFoodCategory, boolean backProductDetailId) {

        // Placeholders are added in the order type id, then the keyword pattern three times, and
        // args follow that same order.
        StringBuilder sql = new StringBuilder("(nProductStatus=600001 or nProductStatus=600002) ");
        List<String> args = new ArrayList<>();
        if (productTypeId != null) {
            sql.append(" and nProductType=?");
            args.add(productTypeId);
        }
        // Only an empty keyword skips the text filter; "tea" becomes "%tea%" matched against name,
        // sText and product number.
        if (!"".equals(keyWord)) {  //商品编码也可查询
            String pattern = "%" + keyWord + "%";
            sql.append(" and (sProductName like ? or sText like ? or sProductNumber like ?)");
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
        }

        if (isFoodCategory) {            //查询非沽清的餐饮商品
            sql.append(" and nFoodCategory=0 ");
        } else {                        //查询普通商品
            sql.append(" and (nFoodCategory=0 or nFoodCategory=2)");
        }
        setWhere(sql.append(" and T_PRODUCT.nShopID=" + getShopID()).toString(), args.toArray(new String[0]));
        // The left join on t_product_special only happens when the detail id is wanted; otherwise
        // the query reads T_PRODUCT alone.
        setFromClause(" T_PRODUCT " + (backProductDetailId ?" LEFT JOIN t_product_special ON t_product_special._id = t_product._id ":""));
        return super.read();
    }

    /**
     * 刷新购物车商品
     *
     * @param productEntities 购物车列表项
     * @param failureInfo       新的产品名称
     * @return 购物车列表项
     */
    public ArrayList<ProductEntity> refreshProducts(ArrayList<ProductEntity> productEntities, @NonNull HashMap<Long, String> failureInfo) {
        // Runs one query per cart entry and keeps only products that are still active in this
        // shop, so removed or deleted items drop out of the result. failureInfo is cleared first
        // and then maps each renamed product's id to its current name.
        ArrayList<ProductEntity> newProductEntities = new ArrayList<>();
        int count = productEntities.size();
        failureInfo.clear();
        if (count > 0) {
            long _id;
            Cursor cursor;
            // Fixes the column positions read below: 0 _id, 1 name, 2 status, 3 type, 4
            // sSpareField5.
            setSelectColumns("_id,sProductName,nProductStatus,nProductType,sSpareField5");
            for (int i = 0; i < count; i++) {
                ProductEntity productEntity = productEntities.get(i);
                _id = productEntity.getID();
                setWhere("_id=? and nShopID=? and " +
                        "(nProductStatus=600001 or nProductStatus=600002) ", new String[]{_id + "", getShopID()});
                cursor = super.read();
                if (cursor.moveToFirst()) {    //如果有返回值
                    String primaryProductName = cursor.getString(1);
                    if (!primaryProductName.equals(productEntity.getName()))
                        failureInfo.put(_id, primaryProductName);    //商品名称已变
                    // Arguments in order: id, current name, sSpareField5, the cart's quantity,
                    // status and type; taste and attribute rules are copied from the old entry
                    // below.
                    ProductEntity newProductEntity = new ProductEntity(cursor.getLong(0),
                            primaryProductName,
                            cursor.getString(4),
                            productEntity.getQuantity(),
                            cursor.getInt(2),
                    cursor.getLong(3));
                    newProductEntity.setsTaste(productEntity.getsTaste());
                    newProductEntity.setAttributeRuleEntities(productEntity.getAttributeRuleEntities());
                    newProductEntities.add(newProductEntity);
                }
                cursor.close(); //释放数据库查询资源
            }
        }
        return newProductEntities;
    }

    /**
     * Works like refreshProducts but with parallel lists: primaryNames.get(i) is the old name for
     * productIds.get(i), so primaryNames needs at least as many entries as productIds. No
     * quantity, taste or attributes are carried over.
     */
    public ArrayList<ProductEntity> refreshProductsByIds(ArrayList<Long> productIds, ArrayList<String> primaryNames, @NonNull HashMap<Long, String> failureInfo) {
        ArrayList<ProductEntity> newProductEntities = new ArrayList<>();
        int count = productIds.size();
        failureInfo.clear();
        if (count > 0) {
            long _id;
            Cursor cursor;
            setSelectColumns("_id,sProductName,nProductStatus,nProductType,sSpareField5");
            for (int i = 0; i < count; i++) {
                _id = productIds.get(i);
                setWhere("_id=? and nShopID=? and " +
                        "(nProductStatus=600001 or nProductStatus=600002) ", new String[]{_id + "", getShopID()});
                cursor = super.read();
                if (cursor.moveToFirst()) {    //如果有返回值
                    String primaryProductName = cursor.getString(1);
                    if (!primaryProductName.equals(primaryNames.get(i)))
                        failureInfo.put(_id, primaryProductName);    //商品名称已变
                    ProductEntity newProductEntity = new ProductEntity(cursor.getLong(0),
                            primaryProductName,
                            cursor.getString(4),
                            cursor.getInt(2),
                    cursor.getLong(3));
                    newProductEntities.add(newProductEntity);
                }
                cursor.close(); //释放数据库查询资源
            }
        }
        return newProductEntities;

    }
    /**
     * A Record bound to T_PRODUCT and COLUMNS that SqlModel.fillRecord fills from one cursor row.
     */
    public static class ProductRecord extends Record {
        public ProductRecord() {
            super("T_PRODUCT", ProductTableModel.COLUMNS);
        }
    }
    /**
     * 是否包含可售菜品
     */
    public boolean hasActiveFoodProducts() {
        // count(*) always returns one row, so moveToFirst is not checked; the result is true when
        // at least one enabled product has nFoodCategory 1 in this shop.
        setSelectColumns("count(*)");
        setRawWhere("nFoodCategory=1 and nProductStatus=600001 and nShopID="+ getShopID());
        Cursor Cu = super.read();
        Cu.moveToFirst();
        boolean hasActiveFoodProducts = Cu.getInt(0) > 0;
        Cu.close();
        return hasActiveFoodProducts;
    }

    /**
     *  是否包含库存不足的沽清菜
     */
    public boolean hasLowStockFood() {
        setSelectColumns("count(*)");
        // A product counts when its stock is at or below the value in fSpareField1, e.g. stock 2
        // and fSpareField1 5 match, while stock 6 does not.
        setRawWhere("nFoodCategory=1 and nProductStatus=600001 and nStockQty<=fSpareField1 and nShopID="+ getShopID());
        Cursor Cu = super.read();
        Cu.moveToFirst();
        boolean hasLowStockFood = Cu.getInt(0) > 0;
        Cu.close();
        return hasLowStockFood;
    }

    /**
     * 获取未删除商品的总个数
     */
    public int countProducts(){
        int count = 0;
        Cursor cursor = null;
        // Counts non-deleted products of this shop with a raw query; on any exception the error is
        // printed and 0 is returned.
        String sql = "select count(p._id) from t_product as p" + " left join t_string as s" +
                     " on p.nProductType = s._id" + "\n"
                 + "where p.nShopID = " + getShopID()
                 + " and p.nProductStatus <> 600003;";
        try {
            cursor = getDatabase().rawQuery(sql, new String[0]);
            // The count query yields one row, so the loop reads it once.
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 获取未删除商品总个数
     * @return Cursor
     */
    public Cursor queryCount() {

        // The result column is aliased "count"; the caller reads it from the returned cursor and
        // must close it.
        super.setSelectColumns("count(*) as count");
        String whereString = " nShopID=?  and " +
                "nProductStatus<>"+deletedStatus+" ";

        setWhere(whereString, new String[]{getShopID()});
        return super.read();
    }

    public void fillDiscountSalePrice() {
        // Copies fSalePrice into fDiscountSalePrice wherever the discount price is null, 0 or an
        // empty string in this shop. getUpdateTrackingSql() adds its fragment to the same SET
        // list.
        String sql  = "update t_product set fDiscountSalePrice=fSalePrice" +
                     "," + getUpdateTrackingSql() +
                 " where (fDiscountSalePrice is null or fDiscountSalePrice=0 or fDiscountSalePrice='')" +
                 " and nShopID=" + getShopID();
        getDatabase().execSQL(sql);
    }

    /**
     * 根据商品Id列表查询商品记录
     */
    public ArrayList<ProductRecord> queryByIds(List<String> ids) {
        // The caller's list is copied, then the shop id is appended last to match "_id in (...)
        // and nShopID = ?". e.g. ["4","7"] binds 4, 7, then the shop id.
        List<String> args = new ArrayList<>(ids);
        args.add(getShopID());
        setWhere("_id in (" + placeholders(ids.size()) + ") and nShopID = ?", args.toArray(new String[0]));
        Cursor cursor = read();
        ArrayList<ProductRecord> records = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ProductRecord productRecord = new ProductRecord();
                // fillRecord copies the current row into the record, whose columns come from
                // COLUMNS.
                SqlModel.fillRecord(cursor, productRecord);
                records.add(productRecord);
            }
            cursor.close();
        }
        return records;
    }

    /**
     * 更新_id所对应的nIsUpdated和nUpdateFlag为已过账
     */
    public void markUpdatedByIds(List<String> ids) {
        // Same change as markUpdated with the flag on, applied to each listed id in this shop; ids
        // are bound first and the shop id last.
        String updateIsUpdated = "UPDATE t_product set nIsUpdated = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end" + " Where _id in (" + placeholders(ids.size()) + ") and nShopID = ?";
        List<Object> args = new ArrayList<>(ids);
        args.add(getShopID());
        getDatabase().execSQL(updateIsUpdated, args.toArray());
    }

    /**
     * 按字段值判断商品是否存在
     */
    public boolean existsByColumn(String column, String value) {
        // A null column returns false without a query; a null value is passed on to
        // filterByColumnValue.
        if (column == null) {
            return false;
        }
        //设定条件并发出查询
        filterByColumnValue(column, value);
        Cursor cursor = read();
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    /**
     * Returns every matching row as a ProductRecord, or an empty list when none matches; a null
     * cursor is raised as a NullPointerException.
     */
    public ArrayList<ProductRecord> queryById(String productID) {
        setWhere("_id = ? and nShopID = ?", new String[]{productID, getShopID()});
        Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<ProductRecord> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            ProductRecord productRecord = new ProductRecord();
            SqlModel.fillRecord(cursor, productRecord);
            records.add(productRecord);
        }
        cursor.close();
        return records;
    }

    /**
     * 用于根据商品id更新商品的库存数字
     * @param count 新的库存数量
     * @param productId 商品id
     */
    public boolean updateStockQty(double count, long productId) {
        // The value is stored as text, e.g. 2.5 becomes "2.5", and setUpdateId picks the row that
        // update() changes.
        putValue("nStockQty", "" + count);
        setUpdateId(productId);
        return super.update();
    }

    /**
     * 根据商品Id获取该商品的库存数量
     * @param productId 获取哪个商品的库存
     * @return 该商品id对应的商品的库存数量
     */
    public double getStockQty(long productId) {
        // Returns 0.0 when no row matches this id in this shop, the same as a real stock of zero.
        double productFoodCount = 0.0;
        Cursor cursor;
        setSelectColumns("nStockQty");
        setWhere("_id=? and nShopID=?", new String[]{"" + productId, getShopID()});
        cursor = super.read();
        if (cursor.moveToFirst()) {
            productFoodCount = cursor.getDouble(0);
        }
        cursor.close(); //释放数据库查询资源
        return productFoodCount;
    }

    /**
     * 更新商品的sSpareField3字段
     * @param productId 商品id
     * @param count 新的值
     */
    public boolean updateSpareField3(long productId,String count) {
        // The id and shop id are bound in that order to the two placeholders; the new value is
        // written as text to sSpareField3.
        setUpdateWhere("_id=? and nSHopID=?", new String[]{"" + productId,
                getShopID()});
        putValue("sSpareField3", count);
        return super.update();
    }

    public boolean addStockQty(long productId,double count) {
        try {
            // Adds count to the current stock and treats null as 0, e.g. null plus 3.0 gives 3.0
            // and 5 plus -2 gives 3. The id, shop id and count are all written into the SQL, and
            // any Throwable gives false.
            String sql = "update t_product set nStockQty=ifnull(nStockQty, 0)+"+count+"," +
                         getUpdateTrackingSql() + "where _id=" +productId+
                         " and nShopID=" +getShopID();
            getDatabase().execSQL(sql);
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
