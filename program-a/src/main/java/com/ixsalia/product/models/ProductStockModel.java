/*
 * Flags products whose stock will not last long given their outbound quantity over recent days,
 * and lists, clears and searches products of the current shop. checkStockWarning reads every
 * product of the shop with status 600001 or 600002, with its summed outbound quantity, via
 * listLowStockProducts and buildLowStockSql. Inside a transaction it sets fSpareField1 to 1 on low
 * rows, then broadcasts and stores the outcome. listWarningIds, resetStockWarnings, clearWarning
 * and listWarningProducts read or reset that flag. The paged readers set columns, selection, order
 * and limit on the inherited model state, so those setters must run before read.
 */
package com.ixsalia.product.models;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ProductStockModel extends RetailProductBusinessModel {
    private final static String TAG = "b";

    public ProductStockModel(Context context) {
        super(context);
    }

    /**
     * Reads the flagged ids first and joins them into the in clause, so one update resets the flag
     * to 0 on those rows of this shop.
     */
    public boolean resetStockWarnings() {
        List<String> idsString = listWarningIds();
        // Clear data
        putValue("fSpareField1","0");
        setUpdateWhere(" nShopID=? and _id in (" + StringUtils.joinCollection(",", idsString) + ") and ( nProductStatus=600001 or nProductStatus=600002 )",
         new String[]{getShopID()});
        return super.update();
    }

    /**
     * list products with their stock and recent outbound quantity
     * @return
     */
    public List<ProductEntity> listLowStockProducts() {
        Time nowTime = new Time();
        nowTime.setToNow();
        long starterTime = System.currentTimeMillis();
        // 获取前6天的时间
        nowTime.monthDay -= 6;
        nowTime.normalize(false);

        List<ProductEntity> list = new ArrayList<>();

        String selectSql = buildLowStockSql();
        Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery("" + selectSql, null);
        if (c != null) {
            // Rows map by position: 0 id, 1 name, 2 sSpareField5, 3 barcode, 4 nStockQty used both
            // as a number and as formatted text, and 5 the summed outbound quantity, 0 when there
            // is none, placed in the price string.
            while (c.moveToNext()) {
                ProductEntity.Builder builder = new ProductEntity.Builder(c.getLong(0), c.getString(1), c.getString(2));
                builder.setBarcode(c.getString(3));
                builder.setQuantityString(ToastUtil.formatQuantity(c.getDouble(4), false, false, 3));
                builder.setQuantity(c.getDouble(4));
                builder.setPriceString(c.getString(5));
                list.add(builder.build());
            }
            c.close();

        }
        return list;
    }

    /**
     * The subquery sums nProductQty per product over t_productdoc rows of type 100001 in this shop
     * that are not marked deleted, with nDatetime from six days ago up to now. The left join keeps
     * products without such rows, and ifnull turns their sum into 0.
     */
    public String buildLowStockSql() {
        Time nowTime = new Time();
        nowTime.setToNow();
        long endTime = System.currentTimeMillis();
        // 获取前6天的时间
        nowTime.monthDay -= 6;
        // normalize returns the adjusted time in epoch milliseconds, matching endTime. Example:
        // 14:00 on the 10th gives a start of 14:00 on the 4th, and normalize handles a month
        // rollover.
        long startTime = nowTime.normalize(false);
        StringBuffer sql = new StringBuffer();

        sql.append("select t_product._id id,t_product.sProductName name,sSpareField5 name2,sBarcode,nStockQty,ifnull(qtys,0) qty");
        sql.append(" from t_product left join(");

        sql.append("select nProductID,sum(nProductQty) qtys ");
        sql.append("from ");
        sql.append("t_productdoc tpd ");

        sql.append(" where ");
        if (startTime > 0 || endTime > 0) {
            sql.append(" tpd.nDatetime>=");
            sql.append(startTime);
            sql.append(" and tpd.nDatetime<=");
            sql.append(endTime);
            sql.append(" and ");
        }
        sql.append(" tpd.nProductTransacType =100001");
        sql.append(" and tpd.nShopId=" + getShopID());
        sql.append(" and (tpd.nDeletionFlag is null or tpd.nDeletionFlag<>1) ");
        sql.append(" group by nProductID");

        sql.append(" ) productdoc");
        sql.append(" on t_product._id = productdoc.nProductID ");

        sql.append(" where (t_product.nProductStatus=600002 or t_product.nProductStatus=600001)");
        sql.append(" and t_product.nShopID=" + getShopID());
        return sql.toString();
    }

    /**
     * list IDs of products whose stock warning flag is set
     * @return list of ID which if showWarning = true
     */
    public List<String> listWarningIds() {
        // Ids come back as decimal strings of the long _id, ready to join into the in clause of
        // resetStockWarnings.
        setColumns("_id");
        super.setSelection("nShopID=?  and ( nProductStatus=600001 or nProductStatus=600002 ) and (fSpareField1=1)", new String[]{getShopID()});
        Cursor c = read();
        ArrayList<String> list = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                list.add(String.valueOf(c.getLong(0)));
            }
            c.close();
        }
        return list;
    }

    /**
     * Only sets flags; rows already flagged stay flagged until resetStockWarnings or clearWarning
     * resets them. The broadcast and the preference carry whether this pass found at least one low
     * row.
     */
    public void checkStockWarning() {
        Intent intent = new Intent();
        List<ProductEntity> list = listLowStockProducts();
        beginTransaction();
        boolean needWarning = false;
        for (ProductEntity item :list) {
            double qty = item.getQuantity();
            // priceString holds the recent outbound quantity; warn when stock lasts 2 days or less
            double avgQty = Math.floor(qty / (StringUtils.parseDouble(item.getPriceString()) / 7.0));

            if (avgQty <= 2.0) {
                needWarning = true;
                putValue("fSpareField1","1");
                // One update per low row, each applied to that product id inside the transaction
                // opened above.
                setUpdateId(item.getID());
                super.update();
            }
        }

        // Receivers for action STOCK_WARING_RECEIVER read the boolean extra bHasWarning; the same
        // value is also saved in preferences.
        intent.putExtra("bHasWarning", needWarning);
        intent.setAction("STOCK_WARING_RECEIVER");
        mContext.sendBroadcast(intent);
        RootApplication.getIxsaliaPreferenceManager().setHasStockWarning(needWarning);



        // The transaction is marked successful before it ends, so the flag updates are kept.
        setTransactionSuccessful();
        endTransaction();
        AppLogger.INSTANCE.info(TAG, "end  setStockWarning");

    }

    public List<ProductEntity> listWarningProducts(final int pageSize, final int pageIndex) {
        try {
            // Called for the columns, selection, order and limit it sets, which read then uses;
            // any exception here or in reading returns an empty list.
            buildWarningPageSql(pageSize, pageIndex);
            Cursor c = read();
            ArrayList<ProductEntity> list = new ArrayList<>();

            if (c != null) {
                while(c.moveToNext()) {
                    // Column 6, sSpareField5, is the builder's third argument; columns 3 and 4
                    // become formatted stock and sale prices, and column 5 the formatted quantity.
                    ProductEntity.Builder builder = new ProductEntity.Builder(c.getLong(0), c.getString(1), c.getString(6));
                    builder.setBarcode(c.getString(2));
                    builder.setPrice(c.getDouble(4));
                    builder.setStockPriceString(ToastUtil.formatPrice(mContext, c.getDouble(3), true, false));
                    builder.setPriceString(ToastUtil.formatPrice(mContext, c.getDouble(4), true, false));
                    builder.setQuantityString(ToastUtil.formatQuantity(c.getDouble(5), false, false, 3));
                    list.add(builder.build());
                }
                c.close();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * Selects flagged rows of this shop, with the shop id written into the clause and an empty
     * argument array. Example: pageSize 20 and pageIndex 3 give limit "60,20".
     */
    public String buildWarningPageSql(int pageSize, int pageIndex) throws Exception {
        setColumns( "_id,sProductName,sBarcode,fStockPrice,fSalePrice,nStockQty,sSpareField5");
        super.setSelection("nShopID= " + getShopID() + " and ( nProductStatus=600001 or nProductStatus=600002 ) and (fSpareField1=1)", new String[]{});

        super.setOrderBy(buildOrderBy(2));
        int start = pageIndex * pageSize;
        setLimit(start + "," + pageSize);
        return buildQuery();
    }


    /**
     * Resets the flag on one product; as in unbindProduct, a successful update under sync mode 0
     * also calls SyncManager2.deleteProduct for that id.
     */
    public boolean clearWarning(String pProductId) {
        putValue("fSpareField1","0");
        setIdSelection(pProductId);
        boolean isUpdate= super.update();
        if (isUpdate&& PosSettings.getInstance().getSyncMode()==0) {
            SyncManager2.INSTANCE.deleteProduct(StringUtils.parseLong(pProductId));
        }
        return isUpdate;
    }

    public ArrayList<ProductEntity> searchProducts(String searchCondition, final int pageSize, final int pageIndex) {
        setColumns("_id,sProductName,sBarcode,fStockPrice,fSalePrice,nStockQty,sSpareField5");
        // The same searchCondition fills all three like placeholders unchanged, so any wildcards
        // must come with it; the offset is pageIndex * pageSize.
        super.setSelection("nShopID=?  and ( nProductStatus=600001 or nProductStatus=600002 ) and (sProductName like ?  or sText like ? or sBarcode like ? )", new String[]{getShopID(), searchCondition, searchCondition ,searchCondition});
        super.setOrderBy(buildOrderBy(1));
        int start = pageIndex * pageSize;
        setLimit(start + "," + pageSize);


        Cursor c = read();

        ArrayList<ProductEntity> list = new ArrayList<>();

        if(c != null)
        {
            while(c.moveToNext())
            {
                ProductEntity.Builder builder = new ProductEntity.Builder(c.getLong(0), c.getString(1), c.getString(6));
                builder.setBarcode(c.getString(2));
                builder.setPrice(c.getDouble(4));
                builder.setQuantity(c.getDouble(5));
                builder.setStockPriceString(ToastUtil.formatPrice(mContext, c.getDouble(3), true, false));
                builder.setPriceString(ToastUtil.formatPrice(mContext, c.getDouble(4), true, false));
                // Unlike the other lists, the quantity text here is formatted with true as the
                // second argument, and the numeric quantity is set as well.
                builder.setQuantityString(ToastUtil.formatQuantity(c.getDouble(5), true, false, 3));
                list.add(builder.build());

            }
            c.close();
        }
        return list;
    }

    public ArrayList<ProductEntity> listByPrice(String pNewPrice, final int pageSize, final int pageIndex) {
        setColumns("_id,sProductName,sBarcode,fStockPrice,fSalePrice,nStockQty,sSpareField5");
        // pNewPrice is a bound string argument compared for equality with fSalePrice; each row
        // also carries the numeric stock price, sale price and quantity along with their formatted
        // text.
        super.setSelection("nShopID=?  and ( nProductStatus=600001 or nProductStatus=600002 ) and (fSalePrice= ? )", new String[]{getShopID(), pNewPrice});
        super.setOrderBy(buildOrderBy(2));
        int start = pageIndex * pageSize;
        setLimit(start + "," + pageSize);
        Cursor c = read();

        ArrayList<ProductEntity> list = new ArrayList<>();

        if(c != null)
        {
            while(c.moveToNext())
            {
                ProductEntity.Builder builder = new ProductEntity.Builder(c.getLong(0), c.getString(1), c.getString(6));
                builder.setBarcode(c.getString(2));
                builder.setStockPrice(c.getDouble(3));
                builder.setPrice(c.getDouble(4));
                builder.setQuantity(c.getDouble(5));
                builder.setStockPriceString(ToastUtil.formatPrice(mContext, c.getDouble(3), true, false));
                builder.setPriceString(ToastUtil.formatPrice(mContext, c.getDouble(4), true, false));
                builder.setQuantityString(ToastUtil.formatQuantity(c.getDouble(5), false, false, 3));
                list.add(builder.build());
            }
            c.close();
        }
        return list;
    }
}
