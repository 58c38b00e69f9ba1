package com.ixsalia.product.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductStockEntity;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.pinyin.PinyinConverter;
import com.ixsalia.db.tablemodel.ChainStockModel;
import com.ixsalia.db.tablemodel.ProductDocExtInserter;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.db.tablemodel.ProductUnitModel;
import com.ixsalia.util.Pair3;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.product.stock.StockTotalInfo;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of the retail edition: besides {@link ProductBusinessModel}, the scale codes (PLU,
 * nSpareField3) of the goods sold by weight, the searches of the till (barcode, keyword, code)
 * and the upload of a changed product.
 */
public class RetailProductBusinessModel extends ProductBusinessModel {

    /** Highest PLU a barcode scale takes. */
    public static final int MAX_SCALE_CODE = 99999;

    private static final String LIVE = "(nProductStatus=600001 or nProductStatus=600002)";

    /** Sort state of a column of the raw-material list. */
    public enum RawMaterialSort {
        NONE, ASCENDING, DESCENDING
    }

    /** Whether a product written by {@link #importProduct} is sent to the server at once. */
    private boolean notifyEnabled = true;

    public RetailProductBusinessModel(Context context) {
        super(context);
    }

    /**
     * On: each product {@link #importProduct} writes goes to the server at once
     * ({@link ProductSyncThread}); off (a bulk import): the rows stay marked for the next upload.
     */
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Sends a product to the server on its own thread. The array holds the operation (1 added,
     * 2 changed) and the sync strategy; without it the product counts as changed.
     */
    public static class ProductSyncThread extends Thread {
        private final String productId;
        private final int operation;
        private final int strategy;

        public ProductSyncThread(Context context, String productId) {
            this(context, productId, new int[]{2, 7});
        }

        public ProductSyncThread(Context context, String productId, int[] operation) {
            this.productId = productId;
            this.operation = operation != null && operation.length > 0 ? operation[0] : 2;
            this.strategy = operation != null && operation.length > 1 ? operation[1] : 7;
        }

        @Override
        public void run() {
            try {
                SyncManager2.INSTANCE.syncRecordAndGetResponse(Long.parseLong(productId), operation, "T_PRODUCT", strategy, "商品", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** As {@link ProductSyncThread}, for the product editor. */
    public static class ProductSyncTask extends ProductSyncThread {
        public ProductSyncTask(Context context, String productId, int[] operation) {
            super(context, productId, operation);
        }
    }

    // ---------------------------------------------------------------- reading

    private ArrayList<ProductEntity> products(String where, String[] args, String[] limit) {
        ArrayList<ProductEntity> list = new ArrayList<>();
        List<String> queryArgs = new ArrayList<>(Arrays.asList(args));
        if (limit != null) {
            queryArgs.addAll(Arrays.asList(limit));
        }
        Cursor cursor = getDatabase().rawQuery("select * from T_PRODUCT where " + where + (limit == null ? "" : " limit ?,?"), queryArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                list.add(readProduct(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The offset and row count of the page, for a "limit ?,?" clause. */
    private static String[] page(int pageSize, int page) {
        return new String[]{String.valueOf(Math.max(0, page) * pageSize), String.valueOf(pageSize)};
    }

    /** The shop's live product with this id, or null. */
    public ProductEntity queryProductById(String productId) {
        ArrayList<ProductEntity> list = products("_id=? and nShopID=? and " + LIVE, new String[]{productId, getShopID()}, page(1, 0));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The products of type productTypeId (null: every type) whose name, text or number holds
     * keyWord ("": all), as column name to text maps with "id" holding the row's _id; orderBy and
     * limit null keep the table's order and every row. Blob columns are left out.
     */
    public ArrayList<HashMap<String, String>> queryProducts(String productTypeId, String keyWord, String orderBy,
                                                            String limit, boolean isFoodCategory) {
        setOrderBy(orderBy);
        setLimit(limit);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = queryProducts(productTypeId, keyWord, isFoodCategory, false)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                row.put("id", row.get("_id"));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The shop's products with these ids (liveOnly: only the live ones), in the order of the ids,
     * as maps of "id", "name", "price", "memberPrice", "sBarcode" and "sSpareField1".
     */
    public ArrayList<HashMap<String, String>> getProductsByIds(long[] productIds, boolean liveOnly) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        String[] keys = {"id", "name", "price", "memberPrice", "sBarcode", "sSpareField1"};
        for (long id : productIds) {
            Cursor cursor = getDatabase().rawQuery("select _id, sProductName, fSalePrice, fDiscountSalePrice, sBarcode, sSpareField1"
                    + " from T_PRODUCT where _id=? and nShopID=?" + (liveOnly ? " and " + LIVE : ""),
                    new String[]{String.valueOf(id), getShopID()});
            try {
                if (cursor.moveToFirst()) {
                    HashMap<String, String> row = new HashMap<>();
                    for (int i = 0; i < keys.length; i++) {
                        row.put(keys[i], cursor.isNull(i) ? "" : cursor.getString(i));
                    }
                    rows.add(row);
                }
            } finally {
                cursor.close();
            }
        }
        return rows;
    }

    /** A page of the live products with exactly this barcode. */
    public ArrayList<ProductEntity> queryByBarcode(String barcode, int pageSize, int page) {
        return products("sBarcode=? and nShopID=? and " + LIVE, new String[]{barcode, getShopID()}, page(pageSize, page));
    }

    /** A page of the live products whose barcode, name or code matches the like-pattern. */
    public ArrayList<ProductEntity> searchByKeyword(String pattern, int pageSize, int page) {
        return products("(sBarcode like ? or sProductName like ? or sProductNumber like ?) and nShopID=? and " + LIVE,
                new String[]{pattern, pattern, pattern, getShopID()}, page(pageSize, page));
    }

    /**
     * A page of the live products whose column (as the product search names it: "tp.sBarcode",
     * "tp.sText", "tp.sProductName") matches the like-pattern.
     */
    public ArrayList<ProductEntity> searchProducts(String pattern, int pageSize, int page, String column) {
        String name = column == null ? "" : column.substring(column.indexOf('.') + 1);
        if (!name.matches("\\w+")) {
            return new ArrayList<>();
        }
        return products(name + " like ? and nShopID=? and " + LIVE, new String[]{pattern, getShopID()}, page(pageSize, page));
    }

    /**
     * The live products whose code or barcode (byCode) or name contain the keyword.
     */
    public List<ProductEntity> searchProducts(String keyword, boolean byCode) {
        String pattern = "%" + keyword + "%";
        if (byCode) {
            return products("(sProductNumber like ? or sBarcode like ?) and nShopID=? and " + LIVE,
                    new String[]{pattern, pattern, getShopID()}, null);
        }
        return products("(sProductName like ? or sSpareField5 like ?) and nShopID=? and " + LIVE,
                new String[]{pattern, pattern, getShopID()}, null);
    }

    /**
     * Fills the pinyin columns of the shop's products from their names, as the product editor
     * writes them: sText the short pinyin letters and digits, sSpareField2 the short pinyin
     * digits, sSpareField4 the full pinyin digits.
     */
    public void loadData() {
        Map<Long, String> names = new HashMap<>();
        Cursor cursor = getDatabase().rawQuery("select _id, sProductName from T_PRODUCT where nShopID=? and nProductStatus<>600003",
                new String[]{getShopID()});
        try {
            while (cursor.moveToNext()) {
                names.put(cursor.getLong(0), cursor.isNull(1) ? "" : cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<Long, String> entry : names.entrySet()) {
            PinyinConverter.PinyinResult pinyin = PinyinConverter.INSTANCE.toPinyinResult(entry.getValue());
            ContentValues values = new ContentValues();
            values.put("sText", pinyin.getLetterOfJianpin() + " " + pinyin.getNumberOfJianpin());
            values.put("sSpareField2", pinyin.getNumberOfJianpin());
            values.put("sSpareField4", pinyin.getNumberOfQuanpin());
            getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(entry.getKey()), getShopID()});
        }
    }

    /** Whether the shop has a product that is not deleted with this barcode. */
    public boolean hasBarcode(String barcode) {
        return count("sBarcode=? and nShopID=? and nProductStatus<>600003", new String[]{barcode, getShopID()}) > 0;
    }

    /** How many products of the shop are not deleted. */
    public int getProductCount(int shopId) {
        return count("nShopID=? and nProductStatus<>600003", new String[]{String.valueOf(shopId)});
    }

    /** How many live products the type has. */
    public int getProductCountOfType(long typeId) {
        Cursor cursor = getDatabase().rawQuery("select count(*) from T_PRODUCT where nProductType=? and nShopID=? and " + LIVE,
                new String[]{String.valueOf(typeId), getShopID()});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether the type has products that are not deleted. */
    public boolean hasProducts(String typeId) {
        return hasChildProduct(typeId);
    }

    // ---------------------------------------------------------------- scale codes

    /** The scale codes of the products (by id); products without one are left out. */
    public Map<Long, Integer> queryScaleCodes(List<Long> productIds) {
        Map<Long, Integer> codes = new HashMap<>();
        if (productIds == null || productIds.isEmpty()) {
            return codes;
        }
        StringBuilder marks = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Long id : productIds) {
            marks.append(marks.length() > 0 ? ",?" : "?");
            args.add(String.valueOf(id));
        }
        args.add(getShopID());
        Cursor cursor = getDatabase().rawQuery("select _id, ifnull(nSpareField3,0) from T_PRODUCT where _id in (" + marks + ") and nShopID=?",
                args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                codes.put(cursor.getLong(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return codes;
    }

    private boolean scaleCodeTaken(int code) {
        Cursor cursor = getDatabase().rawQuery("select 1 from T_PRODUCT where nSpareField3=? and nShopID=? and nProductStatus<>600003 limit 1",
                new String[]{String.valueOf(code), getShopID()});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** The first free scale code after the last one given out (wrapping round at the top). */
    public int nextScaleCode(int lastScaleCode) {
        int code = lastScaleCode;
        for (int i = 0; i < MAX_SCALE_CODE; i++) {
            code = code >= MAX_SCALE_CODE || code < 1 ? 1 : code + 1;
            if (!scaleCodeTaken(code)) {
                return code;
            }
        }
        return -1;
    }

    public boolean updateScaleCode(long productId, String scaleCode) {
        ContentValues values = new ContentValues();
        values.put("nSpareField3", scaleCode);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()}) > 0;
    }

    /** The product's scale code (nSpareField3), "" when it has none. */
    public String getScaleCode(long productId) {
        Cursor cursor = getDatabase().rawQuery("select ifnull(nSpareField3,'') from T_PRODUCT where _id=? and nShopID=?",
                new String[]{String.valueOf(productId), getShopID()});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** Stores a sold line's price as its product's default sale price (the order edit's "default price"). */
    public boolean updateProduct(ProductEntity product) {
        ContentValues values = new ContentValues();
        values.put("fSalePrice", product.getPrice());
        values.put("fShowPrice", product.getPrice());
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(product.getID()), getShopID()}) > 0;
    }

    /** Sets the sale price and the scale code that the scale dialog edits. */
    public boolean updatePriceAndScaleCode(long productId, String salePrice, String scaleCode) {
        ContentValues values = new ContentValues();
        values.put("fSalePrice", ToastUtil.parseDouble(salePrice));
        values.put("fShowPrice", ToastUtil.parseDouble(salePrice));
        values.put("nSpareField3", scaleCode);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()}) > 0;
    }

    /**
     * Stores the product's barcode-scale send state (0 sent, 1 failed, 2 not to be sent) in
     * T_PRODUCT.nSpareField1, read back as {@code scaleState} by {@link #queryBarScaleProducts},
     * and marks the row for upload.
     */
    public boolean updateScaleState(long productId, String state) {
        ContentValues values = new ContentValues();
        values.put("nSpareField1", state);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()}) > 0;
    }

    /** As {@link #updateScaleState(long, String)} for each product of the list. */
    public void updateScaleState(List<BarScaleProductEntity> products, String state) {
        for (BarScaleProductEntity product : products) {
            updateScaleState(product.getId(), state);
        }
    }

    /** The values of the t_product_ext1 column that more than one product of the shop holds. */
    private static String heldTwice(String column) {
        return "select d." + column + " from t_product_ext1 d inner join T_PRODUCT q on q._id=d._id and q.nShopID=d.nShopID"
                + " where d.nShopID=p.nShopID and q.nProductStatus<>600003 and ifnull(d." + column + ",0)<>0"
                + " group by d." + column + " having count(*)>1";
    }

    /**
     * The barcode-scale products of the shop: the goods not deleted with a scale code
     * (T_PRODUCT.nSpareField3) and a PLU (t_product_ext1.nSpareField1), with hot key
     * (ext1.nSpareField2), weighing flag (ext1.nSpareField3), shelf life (ext1.nSpareField5), weight
     * extra (t_product_ext2.fSpareField4) and send state ({@link #updateScaleState}; none counts
     * as failed). The filter ("%milk%", empty for all) matches name or barcode; duplicates keeps
     * the products whose PLU or hot key another product also holds. all: every match, otherwise
     * page {@code page} of pageSize rows (useCache is not read: nothing is cached). Sort codes: 1/2
     * name, 3/4 scale code, 5/6 price, 7/8 PLU, 9/10 hot key, 11/12 state, 13/14 weighing, odd
     * ascending and even descending; any other code PLU ascending.
     */
    public ArrayList<BarScaleProductEntity> queryBarScaleProducts(int page, int pageSize, int sort, String filter,
                                                                  boolean all, boolean useCache, boolean duplicates) {
        String[] columns = {"p.sProductName", "scale_code", "p.fSalePrice", "plu", "hot_key", scaleState, weightFlag};
        String order = sort >= 1 && sort <= 14 ? columns[(sort - 1) / 2] + (sort % 2 == 0 ? " desc" : " asc") : "plu asc";
        StringBuilder sql = new StringBuilder("select p._id, p.sProductName, p.sBarcode, ifnull(p.fSalePrice,0),"
                + " ifnull(p.nProductUnit,0), ifnull(p.nSpareField3,0) as scale_code, ifnull(e.nSpareField1,0) as plu,"
                + " ifnull(e.nSpareField2,0) as hot_key, ifnull(e.nSpareField3,0) as " + weightFlag + ","
                + " ifnull(e.nSpareField5,0), ifnull(p.nSpareField1,1) as " + scaleState + ", ifnull(x.fSpareField4,0)"
                + " from T_PRODUCT p inner join t_product_ext1 e on e._id=p._id and e.nShopID=p.nShopID"
                + " left join t_product_ext2 x on x._id=p._id and x.nShopID=p.nShopID"
                + " where p.nShopID=? and p.nProductStatus<>600003 and ifnull(p.nSpareField3,0)<>0 and ifnull(e.nSpareField1,0)<>0");
        List<String> args = new ArrayList<>();
        args.add(getShopID());
        if (!TextUtils.isEmpty(filter)) {
            sql.append(" and (p.sProductName like ? or p.sBarcode like ?)");
            args.add(filter);
            args.add(filter);
        }
        if (duplicates) {
            sql.append(" and (e.nSpareField1 in (").append(heldTwice("nSpareField1"))
                    .append(") or e.nSpareField2 in (").append(heldTwice("nSpareField2")).append("))");
        }
        sql.append(" order by ").append(order).append(", p._id");
        if (!all) {
            sql.append(" limit ?,?");
            args.addAll(Arrays.asList(page(pageSize, page)));
        }
        ArrayList<BarScaleProductEntity> list = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                list.add(new BarScaleProductEntity.ProductBuilder()
                        .withId(cursor.getLong(0))
                        .withProductName(cursor.getString(1))
                        .withBarcode(cursor.getString(2))
                        .withSalePrice(ToastUtil.formatAmount(cursor.getDouble(3), true, false))
                        .withUnitId(cursor.getLong(4))
                        .withScaleCode(cursor.getInt(5))
                        .withPlu(cursor.getInt(6))
                        .withHotKey(cursor.getInt(7))
                        // 1 for weighed goods, 2 otherwise
                        .withCountUnit(cursor.getInt(8) == 1 ? 1 : 2)
                        .withExpiryDay(cursor.getInt(9))
                        .withState(cursor.getInt(10))
                        .withWeightExtra(cursor.getDouble(11))
                        .build());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The live product with this scale code (leading zeros ignored), or null. */
    public ProductEntity getProductByScaleCode(String scaleCode) {
        String code = scaleCode == null ? "" : scaleCode.replaceFirst("^0+", "");
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        ArrayList<ProductEntity> list = products("nSpareField3=? and nShopID=? and " + LIVE, new String[]{code, getShopID()}, page(1, 0));
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------------------------------------------------------------- goods panel of the till

    private int count(String where, String[] args) {
        Cursor cursor = getDatabase().rawQuery("select count(*) from T_PRODUCT where " + where, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The order of the goods panel: the top-sorted first, then the setting's order (column names). */
    private static String orderClause(String orderBy) {
        String order = "ifnull(nSpareField4,0) desc";
        if (orderBy != null && orderBy.matches("[\\w ,.]+")) {
            order += "," + orderBy;
        }
        return order + ",_id";
    }

    private List<ProductItemWrapper> wrappers(String where, String[] args, String orderBy, int limit, int offset) {
        List<ProductItemWrapper> items = new ArrayList<>();
        for (ProductEntity product : products(where + " order by " + orderClause(orderBy), args, new String[]{String.valueOf(Math.max(0, offset)), String.valueOf(limit)})) {
            items.add(new ProductItemWrapper(0, product));
        }
        return items;
    }

    private static String[] idArgs(String ids, List<String> args, StringBuilder marks) {
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(id.trim());
            }
        }
        return args.toArray(new String[0]);
    }

    public int countByTypeId(long typeId) {
        return getProductCountOfType(typeId);
    }

    /** How many of the products (ids comma separated) are live. */
    public int countByIds(String ids) {
        List<String> args = new ArrayList<>();
        StringBuilder marks = new StringBuilder();
        idArgs(ids, args, marks);
        if (marks.length() == 0) {
            return 0;
        }
        args.add(getShopID());
        return count("_id in (" + marks + ") and nShopID=? and " + LIVE, args.toArray(new String[0]));
    }

    /** A page of the live products of the type for the goods panel. */
    public List<ProductItemWrapper> queryByType(long typeId, String orderBy, int limit, int offset) {
        return wrappers("nProductType=? and nShopID=? and " + LIVE, new String[]{String.valueOf(typeId), getShopID()}, orderBy, limit, offset);
    }

    /**
     * The main screen's keyword search: the live products whose barcode, name or code match the
     * like-pattern; with categoryFilter other than 0 only those of the types in typeIds (comma
     * separated; empty: every type).
     */
    private String filterWhere(String pattern, int categoryFilter, String typeIds, List<String> args) {
        StringBuilder where = new StringBuilder("(sBarcode like ? or sProductName like ? or sProductNumber like ?) and nShopID=? and " + LIVE);
        args.add(pattern);
        args.add(pattern);
        args.add(pattern);
        args.add(getShopID());
        if (categoryFilter != 0 && !TextUtils.isEmpty(typeIds)) {
            StringBuilder marks = new StringBuilder();
            idArgs(typeIds, args, marks);
            if (marks.length() > 0) {
                where.append(" and nProductType in (").append(marks).append(")");
            }
        }
        return where.toString();
    }

    /** How many products the keyword search finds. */
    public int countByFilter(String pattern, int categoryFilter, String typeIds) {
        List<String> args = new ArrayList<>();
        String where = filterWhere(pattern, categoryFilter, typeIds, args);
        return count(where, args.toArray(new String[0]));
    }

    /** A page of the keyword search for the goods panel. */
    public List<ProductItemWrapper> queryByFilter(String pattern, String orderBy, int pageSize, int pageStart, int categoryFilter, String typeIds) {
        List<String> args = new ArrayList<>();
        String where = filterWhere(pattern, categoryFilter, typeIds, args);
        return wrappers(where, args.toArray(new String[0]), orderBy, pageSize, pageStart);
    }

    /** A page of the live products among the ids (comma separated) for the goods panel. */
    public List<ProductItemWrapper> queryByIds(String ids, String orderBy, int pageSize, int pageStart) {
        List<String> args = new ArrayList<>();
        StringBuilder marks = new StringBuilder();
        idArgs(ids, args, marks);
        if (marks.length() == 0) {
            return new ArrayList<>();
        }
        args.add(getShopID());
        return wrappers("_id in (" + marks + ") and nShopID=? and " + LIVE, args.toArray(new String[0]), orderBy, pageSize, pageStart);
    }

    /**
     * The bulk product that the product is bound to (the bulk row keeps the loose product's id in
     * nSpareField5 and the pieces per bulk unit in fSpareField2): bigId, bigProductQty (bulk stock)
     * and num (the bulk stock in loose pieces). Empty when there is none.
     */
    public HashMap<String, Object> queryBigProductInfo(long productId) {
        HashMap<String, Object> info = new HashMap<>();
        Cursor cursor = getDatabase().rawQuery("select _id, ifnull(nStockQty,0), ifnull(fSpareField2,0) from T_PRODUCT where nSpareField5=? and nShopID=? and "
                + LIVE + " limit 1", new String[]{String.valueOf(productId), getShopID()});
        try {
            if (cursor.moveToFirst()) {
                info.put("bigId", cursor.getLong(0));
                info.put("bigProductQty", cursor.getDouble(1));
                info.put("num", cursor.getDouble(1) * cursor.getDouble(2));
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    // ---------------------------------------------------------------- goods list of the back office

    /**
     * The order of a sort code of the goods list's column heads: price 0, barcode 1, name 2,
     * member price 3 ascending; the code plus 4 the same column descending.
     */
    public String buildOrderBy(int sort) {
        String[] columns = {"fSalePrice", "sBarcode", "sProductName", "fDiscountSalePrice"};
        return columns[Math.abs(sort) % 4] + (sort >= 4 ? " desc" : " asc");
    }

    /**
     * The goods of the shop with these statuses whose name, barcode or code match the filter
     * (bound by {@link #getQueryArgs}); type 0 is every type, type 500000 or the default type the
     * goods without a type or of the default type. With the default image and its time
     * (t_product_special) and the weight extra (t_product_ext2).
     */
    private String productWhere(int[] productStatus, long typeID) {
        // The goods list asks before its status spinner reports its first entry (every status),
        // which a spinner does once it is laid out.
        if (productStatus == null) {
            productStatus = new int[]{STATUS_ON_SALE, STATUS_SOLD_OUT, STATUS_OFF_SHELF};
        }
        StringBuilder where = new StringBuilder(" where T_PRODUCT.nShopID=? and (T_PRODUCT.sProductName like ?"
                + " or T_PRODUCT.sBarcode like ? or T_PRODUCT.sProductNumber like ?) and T_PRODUCT.nProductStatus in (");
        for (int i = 0; i < productStatus.length; i++) {
            where.append(i > 0 ? "," : "").append(productStatus[i]);
        }
        where.append(")");
        long defaultType = ToastUtil.parseLong(ToastUtil.getDefaultProductTypeId());
        if (typeID == 500000L || (typeID != 0 && typeID == defaultType)) {
            where.append(" and (cast(ifnull(T_PRODUCT.nProductType,0) as integer) in (0,500000) or T_PRODUCT.nProductType=")
                    .append(defaultType).append(")");
        } else if (typeID != 0) {
            where.append(" and T_PRODUCT.nProductType=").append(typeID);
        }
        return where.toString();
    }

    public String getPageQuerySql(int[] productStatus, int sort, long typeID) {
        return "select T_PRODUCT.*, t_product_special.sDefaultImage, t_product_special.nOperationTime as updateTime,"
                + " ifnull(t_product_ext2.fSpareField4,0) as weightExtra from T_PRODUCT"
                + " LEFT JOIN t_product_special ON t_product_special._id = T_PRODUCT._id"
                + " LEFT JOIN t_product_ext2 ON t_product_ext2._id = T_PRODUCT._id and t_product_ext2.nShopID = T_PRODUCT.nShopID"
                + productWhere(productStatus, typeID) + " order by T_PRODUCT." + buildOrderBy(sort);
    }

    /** The goods of every type that are not deleted, in the order of the sort code. */
    public String getProductQuerySql(String filter, int sort) {
        return getPageQuerySql(new int[]{STATUS_ON_SALE, STATUS_SOLD_OUT, STATUS_OFF_SHELF}, sort, 0);
    }

    /** The arguments of the queries above: the shop, then the filter for name, barcode and code. */
    public String[] getQueryArgs(String filter) {
        return new String[]{getShopID(), filter, filter, filter};
    }

    public int getProductCount(int[] productStatus, long typeID, String filter) {
        Cursor cursor = getDatabase().rawQuery("select count(*) from T_PRODUCT" + productWhere(productStatus, typeID), getQueryArgs(filter));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The arguments of {@link #buildWhereClause}: the shop, then the filter for name, barcode and code. */
    public String[] buildFilterArgs(String filter) {
        return getQueryArgs(filter);
    }

    /**
     * The stock list: the goods with these statuses and of the type (as {@link #getPageQuerySql})
     * with their unit's name (unitName); bound by {@link #buildFilterArgs}.
     */
    public String buildWhereClause(int[] productStatus, long typeID) {
        return "select T_PRODUCT.*, u.sFieldName as unitName from T_PRODUCT left join t_string as u on u._id = T_PRODUCT.nProductUnit"
                + productWhere(productStatus, typeID) + " order by T_PRODUCT._id";
    }

    /** The totals of the stock list: stock, its cost (at the cost price) and its sale value. */
    public StockTotalInfo getStockTotalInfo(String[] filterArgs, int[] productStatus, long typeID) {
        StockTotalInfo info = new StockTotalInfo();
        Cursor cursor = getDatabase().rawQuery("select sum(ifnull(T_PRODUCT.nStockQty,0)), sum(ifnull(T_PRODUCT.nStockQty,0)*ifnull(T_PRODUCT.fStockPrice,0)),"
                + " sum(ifnull(T_PRODUCT.nStockQty,0)*ifnull(T_PRODUCT.fSalePrice,0)) from T_PRODUCT" + productWhere(productStatus, typeID), filterArgs);
        try {
            if (cursor.moveToFirst()) {
                info.setNStockQty(String.valueOf(cursor.getDouble(0)));
                info.setFStockPrice(String.valueOf(cursor.getDouble(1)));
                info.setFSalePrice(String.valueOf(cursor.getDouble(2)));
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    /** Moves the products to the type. */
    public boolean moveProductsToType(long[] productIds, String typeId) {
        return updateProductType(productIds, 0, null, null, typeId, false);
    }

    /** The stock a product holds now (nStockQty); 0 when it has none or is unknown. */
    public double getStockQuantity(long productId) {
        Cursor cursor = getDatabase().rawQuery("select ifnull(nStockQty,0) from T_PRODUCT where _id=? and nShopID=?",
                new String[]{String.valueOf(productId), getShopID()});
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The product's additional information (JSON in sSpareField1) and its unit (null if none). */
    public Pair<String, ProductUnitEntity> queryAdditionalInfoAndUnit(String productId) {
        String info = "";
        long unitId = 0;
        Cursor cursor = getDatabase().rawQuery("select sSpareField1, ifnull(nProductUnit,0) from T_PRODUCT where _id=? and nShopID=?",
                new String[]{productId, getShopID()});
        try {
            if (cursor.moveToFirst()) {
                info = cursor.isNull(0) ? "" : cursor.getString(0);
                unitId = cursor.getLong(1);
            }
        } finally {
            cursor.close();
        }
        ProductUnitEntity unit = null;
        ProductUnitModel unitModel = new ProductUnitModel(mContext);
        try {
            List<ProductUnitEntity> units = new ArrayList<>(unitModel.getSpecialUnits());
            units.addAll(unitModel.getProductUnits());
            for (ProductUnitEntity entity : units) {
                if (entity.getId() == unitId) {
                    unit = entity;
                    break;
                }
            }
        } finally {
            unitModel.close();
        }
        return new Pair<>(info, unit);
    }

    // ---------------------------------------------------------------- import of goods lists

    /**
     * Writes one row of an imported goods list. The shop's product that is not deleted with the
     * row's barcode (with its name when the row has no barcode) gets the row's name, type, prices
     * and scale code; else a product on sale is added with the id startTimestamp (and the barcode
     * startProductBarcode when the row has none). A given stock becomes the product's stock; the
     * difference is booked like a stock count (T_PRODUCTDOC, its extension, the chain stock) at
     * startTimestamp. A row that can't be written goes to rows/errorRow (brand: the type's name).
     */
    public boolean importProduct(long startTimestamp, long startProductBarcode, ArrayList<Pair3<String, Boolean, String>> rows,
                                 List<String> errorRow, String productName, String productTypeId, String barcode, String stock,
                                 String stockPrice, String salePrice, String vipPrice, String scaleCode, String brand,
                                 ProductDocTable productDocTable, ProductDocExtInserter productDocExtInserter,
                                 ChainStockModel chainStockModel) {
        boolean byBarcode = !TextUtils.isEmpty(barcode);
        List<ProductEntity> found = products((byBarcode ? "sBarcode=?" : "sProductName=?") + " and nShopID=? and nProductStatus<>600003",
                new String[]{byBarcode ? barcode : productName, getShopID()}, page(1, 0));
        ProductEntity product = found.isEmpty() ? null : found.get(0);
        long productId = product == null ? startTimestamp : product.getID();
        double price = ToastUtil.parseDouble(salePrice);
        double cost = TextUtils.isEmpty(stockPrice) ? (product == null ? 0 : product.getStockPrice()) : ToastUtil.parseDouble(stockPrice);
        ContentValues values = new ContentValues();
        values.put("sProductName", productName);
        values.put("nProductType", productTypeId);
        values.put("fSalePrice", price);
        values.put("fShowPrice", price);
        values.put("fDiscountSalePrice", ToastUtil.parseDouble(vipPrice));
        values.put("fStockPrice", cost);
        values.put("nSpareField3", scaleCode);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        try {
            boolean written;
            if (product == null) {
                values.put("_id", productId);
                values.put("nShopID", getShopID());
                values.put("nUserID", getUserID());
                values.put("sBarcode", byBarcode ? barcode : String.valueOf(startProductBarcode));
                values.put("nStockQty", 0);
                values.put("nProductStatus", STATUS_ON_SALE);
                values.put("nUpdateFlag", 1);
                written = getDatabase().insert("T_PRODUCT", null, values) != -1;
            } else {
                values.put("nUpdateFlag", 2);
                written = getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?",
                        new String[]{String.valueOf(productId), getShopID()}) > 0;
            }
            if (written && !TextUtils.isEmpty(stock)) {
                double quantity = ToastUtil.parseDouble(stock);
                double base = product == null ? 0 : getStockQuantity(productId);
                ContentValues stockValues = new ContentValues();
                stockValues.put("nStockQty", quantity);
                written = getDatabase().update("T_PRODUCT", stockValues, "_id=? and nShopID=?",
                        new String[]{String.valueOf(productId), getShopID()}) > 0;
                if (written && quantity != base) {
                    ProductStockEntity change = new ProductStockEntity.Builder().withProductID(productId).withProductName(productName)
                            .withProductBarcode(byBarcode ? barcode : product != null ? (product.getBarcode() == null ? "" : product.getBarcode())
                                    : String.valueOf(startProductBarcode)).withBaseQuantity(base)
                            .withQuantity(quantity).withSalePrice(price).withStockPrice(cost).build();
                    written = productDocTable.recordProductChange(change, DbUtils.INSTANCE.buildOrderNo("PD", new Date(startTimestamp)), startTimestamp)
                            && productDocExtInserter.insertWithDefaults(startTimestamp);
                    change.setQuantity(Math.abs(quantity - base));
                    if (quantity > base) {
                        chainStockModel.stockInAt(change.toProductEntity(), "100004", startTimestamp, startTimestamp);
                    } else {
                        chainStockModel.stockOutAt(change.toProductEntity(), PosSettings.getInstance().getCostPriceMode(), startTimestamp, startTimestamp);
                    }
                }
            }
            if (written) {
                if (notifyEnabled) {
                    new ProductSyncThread(mContext, String.valueOf(productId), new int[]{product == null ? 1 : 2, 7}).start();
                }
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Pair3<String, Boolean, String> data = new Pair3<>();
        data.put(ProductExcelManager.PRODUCT_NAME_TITLE, true, productName);
        data.put(ProductExcelManager.BARCODE_TITLE, false, barcode);
        data.put(ProductExcelManager.BRAND_TITLE, false, brand);
        data.put(ProductExcelManager.STOCK_TITLE, false, stock);
        data.put(ProductExcelManager.STOCK_PRICE_TITLE, false, stockPrice);
        data.put(ProductExcelManager.SELL_PRICE_TITLE, false, salePrice);
        data.put(ProductExcelManager.VIP_PRICE_TITLE, false, vipPrice);
        data.put(ProductExcelManager.SCALE_CODE_TITLE, false, scaleCode);
        rows.add(data);
        errorRow.add(ProductExcelManager.PRODUCT_NAME_TITLE + mContext.getString(com.ixsalia.sapphire.R.string.pos_import_input_error));
        return false;
    }

    // ---------------------------------------------------------------- stock in, stock out, loss

    /**
     * Books the rows of the stock screen (modes 5 stock in, 6 stock out, 2 loss) as the stock
     * count does: the product's stock, a T_PRODUCTDOC row (100004 in, 100005 out) with the remark
     * in sHeaderText and the supplier in nBPartnerID, its extension and the chain stock (whose
     * t_product_doc_stock rows the stock-in report reads). All rows or none. Returns "" on
     * success, else a message.
     */
    public String save(List<HashMap<String, String>> orderList, int mode, String supplierName) {
        String fail = mContext.getString(com.ixsalia.sapphire.R.string.pos_stock_manage_fail);
        long dateTime = System.currentTimeMillis();
        long operationTime = dateTime;
        beginTransaction();
        try (ProductDocTable docTable = new ProductDocTable(mContext);
             ProductDocExtInserter docExt = new ProductDocExtInserter(mContext);
             ChainStockModel chainStock = new ChainStockModel(mContext)) {
            for (HashMap<String, String> row : orderList) {
                long productId = ToastUtil.parseLong(row.get("nProductID"));
                double quantity = ToastUtil.parseDouble(row.get("nProductQty"));
                ProductEntity product = getProduct(productId);
                if (product == null) {
                    return fail;
                }
                if (quantity == 0) {
                    continue;
                }
                dateTime++;
                operationTime += 2;
                String orderNo = row.get("sOrderNo") == null ? "" : row.get("sOrderNo");
                double base = getStockQuantity(productId);
                double change = mode == 5 ? quantity : -quantity;
                String error = bookStockChange(docTable, docExt, chainStock, product, base, base + change,
                        ToastUtil.parseDouble(row.get("fStockPrice")), ToastUtil.parseLong(row.get("supplierId")),
                        supplierName, orderNo, dateTime, operationTime);
                if (error != null) {
                    return TextUtils.isEmpty(error) ? fail : error;
                }
            }
            setTransactionSuccessful();
            return "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail;
        } finally {
            endTransaction();
        }
    }

    /**
     * Sets the product's stock from base to quantity and books the difference: T_PRODUCTDOC, its
     * extension and the chain stock (in at the stock price, or out). Null when written, else the
     * message ("" for none).
     */
    private String bookStockChange(ProductDocTable docTable, ProductDocExtInserter docExt, ChainStockModel chainStock,
                                   ProductEntity product, double base, double quantity, double stockPrice, long supplierId,
                                   String remark, String orderNo, long dateTime, long operationTime) {
        if (!updateStock(product.getID(), quantity - base)) {
            return "";
        }
        ProductStockEntity change = new ProductStockEntity.Builder().withProductID(product.getID()).withProductName(product.getName())
                .withProductBarcode(product.getBarcode() == null ? "" : product.getBarcode()).withBaseQuantity(base)
                .withQuantity(quantity).withSalePrice(product.getPrice()).withStockPrice(stockPrice).build();
        if (remark != null) {
            docTable.putValue("sHeaderText", remark);
        }
        if (supplierId != 0) {
            docTable.putValue("nBPartnerID", String.valueOf(supplierId));
        }
        if (!docTable.recordProductChange(change, orderNo, dateTime) || !docExt.insertWithDefaults(dateTime)) {
            return "";
        }
        change.setQuantity(Math.abs(quantity - base));
        ProductEntity entity = change.toProductEntity();
        entity.setSupplierId(supplierId);
        if (quantity > base) {
            if (!chainStock.stockInAt(entity, "100004", dateTime, operationTime)) {
                return chainStock.getErrorMessage() == null ? "" : chainStock.getErrorMessage();
            }
        } else {
            chainStock.stockOutAt(entity, PosSettings.getInstance().getCostPriceMode(), dateTime, operationTime);
        }
        return null;
    }

    /**
     * Puts each row's quantity (nProductQty) back on its product's stock (nProductID): "add" true
     * adds it, false takes it off; rows without "add" stay. All rows or none. The repair passes
     * type 0 and its reason, which is only logged: no stock document is written.
     */
    public boolean adjustStock(List<HashMap<String, Object>> rows, int type, String reason) {
        android.util.Log.i("adjustStock", reason + " (" + type + "): " + rows.size());
        beginTransaction();
        try {
            for (HashMap<String, Object> row : rows) {
                Object add = row.get("add");
                if (add == null) {
                    continue;
                }
                double quantity = ToastUtil.parseDouble(row.get("nProductQty"));
                if (!updateStock(ToastUtil.parseLong(row.get("nProductID")), (Boolean) add ? quantity : -quantity)) {
                    return false;
                }
            }
            setTransactionSuccessful();
            return true;
        } finally {
            endTransaction();
        }
    }

    // ---------------------------------------------------------------- raw materials and meal sets

    /**
     * The shop's raw materials (nFoodCategory 1, the goods whose stock the settlement checks
     * against the warning quantity fSpareField1) that are not deleted, of type typeId (0: every
     * type), by name, with their stock, warning quantity, unit and cost price.
     */
    public ArrayList<com.ixsalia.db.entity.ProductStock> queryRawMaterials(long typeId) {
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        String sql = "select p._id, p.sProductName, ifnull(p.nStockQty,0), ifnull(p.fSpareField1,0), ifnull(p.nProductUnit,0),"
                + " ifnull(u.sFieldName,''), ifnull(p.fStockPrice,0) from T_PRODUCT p left join t_string u on p.nProductUnit=u._id"
                + " where p.nShopID=? and p.nFoodCategory=1 and p.nProductStatus<>600003";
        if (typeId != 0) {
            sql += " and p.nProductType=?";
            args.add(String.valueOf(typeId));
        }
        ArrayList<com.ixsalia.db.entity.ProductStock> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery(sql + " order by p.sProductName", args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                list.add(new com.ixsalia.db.entity.ProductStock(cursor.getLong(0), cursor.getString(1), cursor.getDouble(2),
                        cursor.getDouble(3), cursor.getLong(4), cursor.getString(5), cursor.getDouble(6)));
            }
        }
        return list;
    }

    /**
     * The shop's live meal sets (nFoodCategory 2), by name, with the items that their
     * sSpareField3 lists.
     */
    public ArrayList<com.ixsalia.db.entity.MealSetEntity> queryMealSets() {
        ArrayList<com.ixsalia.db.entity.MealSetEntity> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery("select _id, sProductName, sSpareField5, ifnull(fSalePrice,0), nProductStatus, nProductType,"
                + " ifnull(fDiscountSalePrice,0), ifnull(sSpareField3,'') from T_PRODUCT where nShopID=? and nFoodCategory=2 and " + LIVE
                + " order by sProductName", new String[]{getShopID()})) {
            while (cursor.moveToNext()) {
                list.add(new com.ixsalia.db.entity.MealSetEntity(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getDouble(3),
                        cursor.getInt(4), cursor.getLong(5), cursor.getDouble(6), cursor.getString(7)));
            }
        }
        return list;
    }

    /** The product types (t_string rows) that hold raw materials, by name. */
    public ArrayList<com.ixsalia.db.entity.NamedEntity> queryRawMaterialTypes() {
        ArrayList<com.ixsalia.db.entity.NamedEntity> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery("select distinct s._id, s.sFieldName from T_PRODUCT p join t_string s on p.nProductType=s._id"
                + " where p.nShopID=? and p.nFoodCategory=1 and p.nProductStatus<>600003 order by s.sFieldName", new String[]{getShopID()})) {
            while (cursor.moveToNext()) {
                list.add(new com.ixsalia.db.entity.NamedEntity(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return list;
    }

    /**
     * Books an operation on a raw material: type 100052 adds quantity to the stock, 100053 takes
     * it off, 100054 (a stock count) sets the stock to it; each writes a T_PRODUCTDOC row of that
     * type for the change (direction 300001 in, 300002 out; nSpareField3 1 marks a material line,
     * as at settlement). Type 0 sets the warning quantity. True when written.
     */
    public boolean bookRawMaterial(com.ixsalia.db.entity.ProductStock material, int type, double quantity) {
        if (type == 0) {
            ContentValues values = new ContentValues();
            values.put("fSpareField1", quantity);
            values.put("nOperationTime", System.currentTimeMillis());
            values.put("nUpdateFlag", 2);
            values.put("nIsUpdated", 0);
            return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?",
                    new String[]{String.valueOf(material.ID), getShopID()}) > 0;
        }
        double base = getStockQuantity(material.ID);
        double change = type == 100052 ? quantity : type == 100053 ? -quantity : quantity - base;
        if (change == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        ContentValues doc = new ContentValues();
        doc.put("_id", now);
        doc.put("nShopID", getShopID());
        doc.put("nUserID", getUserID());
        doc.put("nProductTransacType", type);
        doc.put("nStcokDirection", change > 0 ? 300001 : 300002);
        doc.put("nProductID", material.ID);
        doc.put("sProductName", material.getName());
        doc.put("nProductQty", Math.abs(change));
        doc.put("nStockQty", base);
        doc.put("nProductUnit", material.getUnitId());
        doc.put("fStockPrice", material.price);
        doc.put("fStockAmount", Math.abs(change) * material.price);
        doc.put("nDateTime", now);
        doc.put("nOperationTime", now);
        doc.put("nDeletionFlag", 0);
        doc.put("nIsUpdated", 0);
        doc.put("sOrderNo", DbUtils.INSTANCE.buildOrderNo("PD", new Date(now)));
        doc.put("nSpareField3", 1);
        beginTransaction();
        try {
            if (!updateStock(material.ID, change) || getDatabase().insert("T_PRODUCTDOC", null, doc) == -1) {
                return false;
            }
            setTransactionSuccessful();
            return true;
        } finally {
            endTransaction();
        }
    }

    // ---------------------------------------------------------------- product editor

    /**
     * The columns of T_PRODUCT that the product editor edits, as the goods list reads them back
     * (RetailProductList.getProductAttributes); origin, ingredients and extra coupon go into the
     * JSON of sSpareField1 beside what it already holds.
     */
    private ContentValues editorValues(ProductDialogEntity entity, String additionalInfo) {
        double price = ToastUtil.parseDouble(entity.getsPrice());
        ContentValues values = new ContentValues();
        values.put("sProductName", entity.getsProductName());
        values.put("sSpareField5", entity.getsProductName2() == null ? "" : entity.getsProductName2());
        values.put("sBarcode", entity.getsBarcode());
        // The search columns from the name, as ProductDialogEntity.toRequestParas writes them.
        PinyinConverter.PinyinResult pinyin = PinyinConverter.INSTANCE.toPinyinResult(entity.getsProductName());
        values.put("sText", pinyin.getLetterOfJianpin() + " " + pinyin.getNumberOfJianpin());
        values.put("sSpareField2", pinyin.getNumberOfJianpin());
        values.put("sSpareField4", pinyin.getNumberOfQuanpin());
        values.put("fSalePrice", price);
        values.put("fShowPrice", price);
        values.put("fDiscountSalePrice", ToastUtil.parseDouble(entity.getfVipPrice()));
        values.put("fStockPrice", ToastUtil.parseDouble(entity.getfStockPrice()));
        values.put("nProductType", entity.getType());
        values.put("nSpareField3", entity.getScaleCode());
        values.put("fSpareField3", entity.isWarnStockOpen() ? 1 : 0);
        values.put("fSpareField4", ToastUtil.parseDouble(entity.getWarnStock()));
        values.put("nProductStatus", entity.getProductStatus());
        if (entity.getProductUnitEntity() != null) {
            values.put("nProductUnit", entity.getProductUnitEntity().getId());
        }
        JSONObject additional;
        try {
            additional = TextUtils.isEmpty(additionalInfo) ? new JSONObject() : new JSONObject(additionalInfo);
        } catch (JSONException e) {
            additional = new JSONObject();
        }
        try {
            additional.put("placeOfOrigin", entity.getProductOrigin() == null ? "" : entity.getProductOrigin());
            additional.put("ingredientDescription", entity.getIngredientDescription() == null ? "" : entity.getIngredientDescription());
            additional.put("extraCoupon", entity.getExtraCoupon());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("sSpareField1", additional.toString());
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return values;
    }

    private boolean barcodeTaken(ProductDialogEntity entity) {
        if (TextUtils.isEmpty(entity.getsBarcode())) {
            return false;
        }
        if (count("sBarcode=? and _id<>? and nShopID=? and nProductStatus<>600003",
                new String[]{entity.getsBarcode(), String.valueOf(entity.getsProductID()), getShopID()}) > 0) {
            setErrorMessage(mContext.getString(com.ixsalia.sapphire.R.string.pos_select_barcode_product_already_exist));
            return true;
        }
        return false;
    }

    /** Books a stock set in the editor (old to new) as a stock count; true when there is none. */
    private boolean bookEditorStock(long productId, double base, double quantity, double stockPrice, long supplierId) {
        if (quantity == base) {
            return true;
        }
        ProductEntity product = getProduct(productId);
        if (product == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        try (ProductDocTable docTable = new ProductDocTable(mContext);
             ProductDocExtInserter docExt = new ProductDocExtInserter(mContext);
             ChainStockModel chainStock = new ChainStockModel(mContext)) {
            String error = bookStockChange(docTable, docExt, chainStock, product, base, quantity, stockPrice, supplierId, null,
                    DbUtils.INSTANCE.buildOrderNo("PD", new Date(now)), now, now);
            if (error != null && !TextUtils.isEmpty(error)) {
                setErrorMessage(error);
            }
            return error == null;
        }
    }

    /**
     * Adds the editor's product (id sProductID) with no stock, then books its stock as a stock
     * count. False, with the message, when another product has the barcode or a write fails.
     */
    public boolean insertProduct(ProductDialogEntity entity) {
        if (barcodeTaken(entity)) {
            return false;
        }
        ContentValues values = editorValues(entity, null);
        values.put("_id", entity.getsProductID());
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nStockQty", 0);
        values.put("nUpdateFlag", 1);
        beginTransaction();
        try {
            long productId = ToastUtil.parseLong(entity.getsProductID());
            if (getDatabase().insert("T_PRODUCT", null, values) == -1
                    || !bookEditorStock(productId, 0, ToastUtil.parseDouble(entity.getsQty()),
                    ToastUtil.parseDouble(entity.getfStockPrice()), entity.getSupplierID())) {
                return false;
            }
            setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
    }

    /**
     * Writes the editor's changes to the product; the stock changed in the editor (from oldQty,
     * the stock it opened with) is applied to today's stock and booked as a stock count. False, with the message, when another product has the
     * barcode or a write fails.
     */
    public boolean updateProduct(ProductDialogEntity entity) {
        if (barcodeTaken(entity)) {
            return false;
        }
        long productId = ToastUtil.parseLong(entity.getsProductID());
        ContentValues values = editorValues(entity, queryAdditionalInfoAndUnit(entity.getsProductID()).first);
        values.put("nUpdateFlag", 2);
        beginTransaction();
        try {
            double base = getStockQuantity(productId);
            if (getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()}) <= 0
                    || !bookEditorStock(productId, base, base + ToastUtil.parseDouble(entity.getsQty()) - entity.getOldQty(),
                    ToastUtil.parseDouble(entity.getfStockPrice()), entity.getSupplierID())) {
                return false;
            }
            setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
    }
}
