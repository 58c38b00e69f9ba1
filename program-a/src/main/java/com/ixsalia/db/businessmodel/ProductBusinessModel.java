package com.ixsalia.db.businessmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.db.tablemodel.ProductTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods (T_PRODUCT) as the till and the goods screens use them: products read as
 * {@link ProductEntity}, stock, cost price, status, type and top-sort changes. Status 600001 is
 * on sale, 600002 sold out, 600003 deleted, 600004 taken off the shelf. Every change marks the
 * row for the next upload.
 * <p>
 * Columns: sProductName name, sSpareField5 second name, fSalePrice price, fDiscountSalePrice
 * member price, fStockPrice cost price, nStockQty stock, sProductNumber code, sBarcode barcode,
 * nProductType type, nProductUnit unit, sImage image, nSpareField4 top sort.
 */
public class ProductBusinessModel extends ProductTableModel {

    public static final int STATUS_ON_SALE = 600001;
    public static final int STATUS_SOLD_OUT = 600002;
    public static final int STATUS_DELETED = 600003;
    public static final int STATUS_OFF_SHELF = 600004;

    private static final String LIVE = "(nProductStatus=600001 or nProductStatus=600002)";

    public ProductBusinessModel(Context context) {
        super(context);
    }

    // ---------------------------------------------------------------- reading

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    private static double number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getDouble(index);
    }

    private static long integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /** The product of the cursor's current row (a select * of T_PRODUCT). */
    protected ProductEntity readProduct(Cursor cursor) {
        ProductEntity product = new ProductEntity(integer(cursor, "_id"), text(cursor, "sProductName"), text(cursor, "sSpareField5"),
                number(cursor, "fSalePrice"), number(cursor, "nStockQty"), (int) integer(cursor, "nProductStatus"),
                integer(cursor, "nProductType"), text(cursor, "sProductNumber"), number(cursor, "fDiscountSalePrice"),
                text(cursor, "sBarcode"), number(cursor, "fStockPrice"));
        product.setStockPrice(number(cursor, "fStockPrice"));
        product.setTopSort((int) integer(cursor, "nSpareField4"));
        // The goods grid shows the sale price as this text.
        product.setPriceString(com.ixsalia.util.ToastUtil.formatAmount(product.getPrice(), true, false));
        product.setAttributeGroupID(attributeGroupIDs(product.ID));
        product.setPartInMemberPoint(partInMemberPoint(product.ID));
        return product;
    }

    /** Whether the product takes part in member points: the goods editor keeps it in the extension row's nSpareField7, 0 for yes. */
    private boolean partInMemberPoint(long productId) {
        Cursor cursor = getDatabase().rawQuery("select nSpareField7 from t_product_ext1 where _id=? and nShopID=?",
                new String[]{String.valueOf(productId), getShopID()});
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    /** The attribute groups (comma separated ids) that the product editor keeps in the product's extension row. */
    private String attributeGroupIDs(long productId) {
        Cursor cursor = getDatabase().rawQuery("select sSpareField9 from t_product_ext1 where _id=? and nShopID=?",
                new String[]{String.valueOf(productId), getShopID()});
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    private ArrayList<ProductEntity> readProducts(String where, String[] args) {
        ArrayList<ProductEntity> products = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select * from T_PRODUCT where " + where, args);
        try {
            while (cursor.moveToNext()) {
                products.add(readProduct(cursor));
            }
        } finally {
            cursor.close();
        }
        return products;
    }

    private static HashMap<String, String> readMap(Cursor cursor) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            map.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
        }
        return map;
    }

    private HashMap<String, String> firstMap(String where, String[] args) {
        Cursor cursor = getDatabase().rawQuery("select * from T_PRODUCT where " + where + " limit 1", args);
        try {
            return cursor.moveToFirst() ? readMap(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The shop's product with this id whatever its status, or null. */
    public ProductEntity getProduct(long productId) {
        ArrayList<ProductEntity> products = readProducts("_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()});
        return products.isEmpty() ? null : products.get(0);
    }

    public ProductEntity getProductById(long productId) {
        return getProduct(productId);
    }

    public ProductEntity getProductById(String productId) {
        try {
            return getProduct(Long.parseLong(productId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The live products with these ids, in the order of the ids. */
    public List<ProductEntity> getProductsByIds(long[] productIds) {
        List<ProductEntity> products = new ArrayList<>();
        if (productIds == null) {
            return products;
        }
        for (long id : productIds) {
            ArrayList<ProductEntity> found = readProducts("_id=? and nShopID=? and " + LIVE, new String[]{String.valueOf(id), getShopID()});
            products.addAll(found);
        }
        return products;
    }

    /** The shop's live product with this code (sProductNumber) as column values, or null. */
    public HashMap<String, String> getProductByCode(String code) {
        return firstMap("sProductNumber=? and nShopID=? and " + LIVE, new String[]{code, getShopID()});
    }

    /** The shop's live product with this name as column values, or null. */
    public HashMap<String, String> getProductByName(String name) {
        return firstMap("sProductName=? and nShopID=? and " + LIVE, new String[]{name, getShopID()});
    }

    /** The live products of this type of the shop. */
    public ArrayList<ProductEntity> queryProducts(long typeId, String shopId) {
        return readProducts("nProductType=? and nShopID=? and " + LIVE, new String[]{String.valueOf(typeId), shopId});
    }

    /** Whether the type has products that are not deleted. */
    public boolean hasChildProduct(String productTypeId) {
        Cursor cursor = getDatabase().rawQuery("select 1 from T_PRODUCT where nProductType=? and nShopID=? and nProductStatus<>600003 limit 1",
                new String[]{productTypeId, getShopID()});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** The highest top-sort value among the live products of the type (0 when none). */
    public int getMaxTopSort(long typeId) {
        Cursor cursor = getDatabase().rawQuery("select max(ifnull(nSpareField4,0)) from T_PRODUCT where nProductType=? and nShopID=? and " + LIVE,
                new String[]{String.valueOf(typeId), getShopID()});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether every one of the products sells for at least the amount (so a fixed price or a
     * deduction of that amount fits each of them).
     */
    public boolean checkProductAmount(long[] productIds, double amount) {
        for (ProductEntity product : getProductsByIds(productIds)) {
            if (product.getPrice() < amount) {
                return false;
            }
        }
        return true;
    }

    /** The stock details of a product, one map (column name to value) per row. */
    public ArrayList<Map<String, String>> getProductStockList(long productId) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        // The stock detail's device half: the goods' stock and cost (pStockQty, pStockPrice), then
        // one row per chain-stock batch (its time, stock, cost and status), or the goods' own row.
        Cursor cursor = getDatabase().rawQuery("select p._id,p.sProductName,p.sBarcode,p.nStockQty as pStockQty,p.fStockPrice as pStockPrice,"
                        + "ifnull(s.nDateTime,p.nOperationTime) as nDateTime,ifnull(s.fQuantity,p.nStockQty) as sStockQty,"
                        + "ifnull(s.fCostPrice,p.fStockPrice) as sStockPrice,ifnull(s.nStatus,0) as nStatus"
                        + " from T_PRODUCT p left join T_CHAIN_STOCK s on s.nProductID=p._id and s.nShopID=p.nShopID where p._id=? and p.nShopID=?",
                new String[]{String.valueOf(productId), getShopID()});
        try {
            while (cursor.moveToNext()) {
                list.add(readMap(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- writing

    private boolean updateProducts(ContentValues values, String where, String[] args) {
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nUpdateFlag", 2);
        values.put("nIsUpdated", 0);
        return getDatabase().update("T_PRODUCT", values, where, args) > 0;
    }

    /** One parameter mark per id, comma separated; the ids join args in the same order. */
    private static String marks(long[] ids, List<String> args) {
        StringBuilder builder = new StringBuilder();
        for (long id : ids) {
            builder.append(builder.length() > 0 ? ",?" : "?");
            args.add(String.valueOf(id));
        }
        return builder.toString();
    }

    public boolean updateProductStatus(long productId, int status) {
        ContentValues values = new ContentValues();
        values.put("nProductStatus", status);
        return updateProducts(values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()});
    }

    /** Marks the products deleted. */
    public boolean deleteProducts(long[] productIds) {
        if (productIds == null || productIds.length == 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("nProductStatus", STATUS_DELETED);
        List<String> args = new ArrayList<>();
        String marks = marks(productIds, args);
        args.add(getShopID());
        return updateProducts(values, "_id in (" + marks + ") and nShopID=?", args.toArray(new String[0]));
    }

    /**
     * Moves products to the type. With selection mode 0 the checked products move; otherwise every
     * live product matching the filter (text in name, code or barcode; filter type id, empty for
     * all types) moves except the checked ones. qtyType: the new type keeps stock quantities.
     */
    public boolean updateProductType(long[] checkedIds, int selectionMode, String filterText, String filterTypeId, String typeId, boolean qtyType) {
        ContentValues values = new ContentValues();
        values.put("nProductType", typeId);
        if (selectionMode == 0) {
            if (checkedIds == null || checkedIds.length == 0) {
                return false;
            }
            List<String> args = new ArrayList<>();
            String marks = marks(checkedIds, args);
            args.add(getShopID());
            return updateProducts(values, "_id in (" + marks + ") and nShopID=?", args.toArray(new String[0]));
        }
        StringBuilder where = new StringBuilder("nShopID=? and " + LIVE);
        List<String> args = new ArrayList<>();
        args.add(getShopID());
        if (!TextUtils.isEmpty(filterText)) {
            where.append(" and (sProductName like ? or sProductNumber like ? or sBarcode like ?)");
            String pattern = "%" + filterText + "%";
            args.add(pattern);
            args.add(pattern);
            args.add(pattern);
        }
        if (!TextUtils.isEmpty(filterTypeId)) {
            where.append(" and nProductType=?");
            args.add(filterTypeId);
        }
        if (checkedIds != null && checkedIds.length > 0) {
            where.append(" and _id not in (").append(marks(checkedIds, args)).append(")");
        }
        return updateProducts(values, where.toString(), args.toArray(new String[0]));
    }

    /** Puts the products (ids comma separated) at this top-sort value (0: not on top). */
    public boolean updateTopSort(int topSort, String productIds) {
        if (TextUtils.isEmpty(productIds)) {
            return false;
        }
        List<String> args = new ArrayList<>();
        StringBuilder marks = new StringBuilder();
        for (String id : productIds.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                marks.append(marks.length() > 0 ? ",?" : "?");
                args.add(id.trim());
            }
        }
        args.add(getShopID());
        ContentValues values = new ContentValues();
        values.put("nSpareField4", topSort);
        return updateProducts(values, "_id in (" + marks + ") and nShopID=?", args.toArray(new String[0]));
    }

    /** Adds quantity (negative: takes it) to the product's stock. */
    public boolean updateStock(long productId, double quantity) {
        try {
            getDatabase().execSQL("update T_PRODUCT set nStockQty=ifnull(nStockQty,0)+?," + getUpdateTrackingSql() + "where _id=? and nShopID=?",
                    new Object[]{quantity, productId, getShopID()});
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Sets the product's cost price. */
    public boolean updateStockPrice(long productId, double stockPrice) {
        ContentValues values = new ContentValues();
        values.put("fStockPrice", stockPrice);
        return updateProducts(values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()});
    }

    public boolean updateProductImage(long productId, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("sImage", imageUrl);
        return updateProducts(values, "_id=? and nShopID=?", new String[]{String.valueOf(productId), getShopID()});
    }

    /**
     * Books the gift products of a member recharge: their number leaves the product's stock.
     */
    public boolean saveGiftProduct(RechargeGiftProductEntity gift) {
        if (gift == null || gift.productEntity == null) {
            return false;
        }
        return updateStock(gift.productEntity.getID(), -gift.giftProductNum);
    }

    /**
     * Adds a product on sale (the import of goods lists). Returns whether it was written.
     */
    public boolean addProduct(String id, String name, String typeId, String price, String quantity, String code,
                              String memberPrice, String name2) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("sProductName", name);
        values.put("sSpareField5", name2 == null ? "" : name2);
        values.put("nProductType", typeId);
        values.put("fSalePrice", price);
        values.put("fShowPrice", price);
        values.put("fDiscountSalePrice", memberPrice);
        values.put("nStockQty", quantity);
        values.put("sProductNumber", code == null ? "" : code);
        values.put("nProductStatus", STATUS_ON_SALE);
        values.put("nOperationTime", now);
        values.put("nUpdateFlag", 1);
        values.put("nIsUpdated", 0);
        return getDatabase().insert("T_PRODUCT", null, values) != -1;
    }
}
