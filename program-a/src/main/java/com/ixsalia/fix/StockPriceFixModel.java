/*
 * Database helper, scoped to the current shop, for repair jobs on product and document tables.
 * findZeroPriceProducts picks products whose stock price is zero or null and attaches each one's
 * newest document price. fixStockPrices writes those prices back and adds one document row per
 * product inside a single transaction. The remaining methods are separate one-off repairs: listing
 * price errors in a time window, reversing stock from imported documents, reassigning an account,
 * and zeroing null stock quantities.
 */
package com.ixsalia.fix;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StockPriceFixModel extends SqlModel {

    public StockPriceFixModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {


    }

    /**
     * For each product, updates the stock price and inserts a matching t_productDoc row, all in
     * one transaction. setTransactionSuccessful is reached only if every product is written
     * without an exception; an exception is caught and printed, not rethrown.
     */
    public boolean fixStockPrices(ArrayList<ProductEntity> products) {
        beginTransaction();
        // One table object is reused for every row. Each pass sets the same keys again before
        // create, so no value carries over from the previous product.
        ProductDocTable productDocTable = new ProductDocTable(mContext);
        RetailProductBusinessModel retailProductBusinessModel  = new RetailProductBusinessModel(mContext);
        long lastDocId = 0;
        try{
            for (ProductEntity product : products) {
                retailProductBusinessModel.updateStockPrice(product.ID, product.getStockPrice());
                AppLogger.INSTANCE.info("fixStockPrice","修复商品 "+product.name +" id: "+product.ID + " 成本价 "+product.getStockPrice());
                double _price = product.getStockPrice();
                // The sign of the price picks the type and direction codes, and zero falls into
                // the else branch. The stored price is the magnitude: for example, -12.5 takes the
                // second pair of codes and writes 12.5.
                if (_price > 0) {
                    productDocTable.setValue("nProductTransacType", "100019");
                    productDocTable.setValue("nStcokDirection","300001");
                } else {
                    productDocTable.setValue("nProductTransacType", "100020");
                    productDocTable.setValue("nStcokDirection","300002");
                }
                if (_price <= 0){
                    _price = - _price;
                }
                String productID = product.ID + "";
                String name = product.name;
                long today = System.currentTimeMillis();
                // The id is the current millisecond time minus one, e.g. 1700000000000 gives
                // 1699999999999, raised above the previous row's id when needed.
                long docId = Math.max(today - 1, lastDocId + 1);
                // Kept for the next product so ids stay distinct within one call. If two rows run
                // at 1700000000000, the first gets 1699999999999 and the second gets
                // 1700000000000.
                lastDocId = docId;
                productDocTable.setValue("_id", docId + "");//单据ID
                productDocTable.setValue("nProductID", productID);
                productDocTable.setValue("sProductName", name);
                productDocTable.setValue("nProductQty","0");
                String priceStr = ToastUtil.formatAmount(mContext, _price, true, false); //单价

                productDocTable.setValue("fPrice", priceStr);
                productDocTable.setValue("nStockQty", "0"); //库存量
                productDocTable.setValue("nProductUnit", "400001");//单位
                productDocTable.setValue("fAmount", "0");//小计总价
                productDocTable.setValue("fStockAmount","0");//总成本
                productDocTable.setValue("nWarehouseID",RootApplication.getIxsaliaPreferenceManager().getWarehouseId()+"");//仓库id
                productDocTable.setValue("nDateTime",today+"");
                productDocTable.setValue("sOrderNo", ToastUtil.createOrderNo("FSP",new Date()));//单据号
                productDocTable.setValue("fStockPrice",priceStr);
                productDocTable.create();
            }
            setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            retailProductBusinessModel.close();
            productDocTable.close();
            endTransaction();
        }


        return true;
    }

    /**
     * Returns a cursor over type 100019 documents with a non-zero fStockPrice whose product is not
     * in status 600003 and still has a zero or null stock price, limited to the time window and
     * ordered by product id. The caller closes the cursor.
     */
    public Cursor queryPriceErrors(String startTime,String endTime){
        // time divides nDateTime by 1000 as a Unix epoch, so nDateTime is in milliseconds. The
        // lower bound is widened by 20 of those units, so startTime 1700000000000 becomes
        // 1699999999980. typeName can be null because t_string is left-joined.
        String queryProductMoneyErrorSql = "select distinct tp.sProductName as name, datetime(tp.nDateTime/1000, 'unixepoch', 'localtime') as time," +
                "tp.fStockPrice as fStockPrice," +
                "t.sBarcode as sBarcode,t.fSalePrice ,ts.sFieldName " +
                " as typeName,t.nStockQty from t_productDoc as tp inner " +
                "join t_product as t on tp.nProductID  =t._id" +
                " and t.nProductStatus<>600003 left join t_string as ts on t.nProductType=ts._id" +
                " where tp.nShopID="+getShopID()+
                " and tp.nProductTransacType='100019'" +
                "  and (t.fStockPrice is Null " +
                " or  t.fStockPrice=0) " +
                " and tp.fStockPrice<>0 and  " +
                "tp.nDateTime>=("+startTime+"-20)" +
                "  and tp.nDateTime<="+endTime+
                " order by t._id";
        // startTime and endTime are pasted into the SQL text, so they must be numeric strings.
        return getDatabase().rawQuery(queryProductMoneyErrorSql, null);

    }

    /**
     * Collects this shop's t_productDoc rows whose sOrderNo contains DRSP and whose quantity is
     * non-zero, and passes them to adjustStock as one list. adjustStock still runs with an empty
     * list if nothing matches.
     */
    public void reverseImportedStock(){
        String sql ="select * from t_productDoc where sOrderNo like '%DRSP%' and  nProductQty<>0 and nShopID="+getShopID();
        Cursor cursor =  getDatabase().rawQuery(sql,null);
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        if (cursor!=null){
            while (cursor.moveToNext()){
                HashMap<String , Object > item = new HashMap<>();
                item.put("nProductQty",cursor.getDouble(cursor.getColumnIndex("nProductQty")));
                item.put("nProductID",cursor.getString(cursor.getColumnIndex("nProductID")));
                // This int holds the row's nStcokDirection despite its name. 300002 sets add to
                // true, 300001 sets it to false, and any other value leaves the add key out.
                int nProductQty = cursor.getInt(cursor.getColumnIndex("nStcokDirection"));
                if (nProductQty==300002){
                    item.put("add",true);
                }else if (nProductQty==300001){
                    item.put("add",false);
                }
                list.add(item);
            }
            cursor.close();
        }
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        model.adjustStock(list,0,"修复导入误操作库存");
        model.close();


    }

    /**
     * Switches this model's table to t_accountdoc. For this shop's rows with the fixed account
     * name and an nAccountID other than 10013, it sets nAccountID to 10013 and nSpareField1 to a
     * fixed value, then returns update()'s result. setTableName, setValue and setWhere must all
     * run before update.
     */
    public boolean resetBankAccount(){
        setTableName("t_accountdoc");
        setValue("nAccountID","10013");
        setValue("nSpareField1","1488605782616");
        setWhere(" nAccountID<> ? and nShopID=? and sAccountName=?",new String[]{"10013",getShopID(),"银行卡"});
        return update();
    }

    /**
     * Sets nStockQty to 0 and adds 10 to nUpdateFlag on product rows with a null nStockQty in the
     * shop id written into the SQL.
     */
    public void resetStockQuantities(){
        getDatabase().execSQL(" UPDATE t_product SET nStockQty = 0,nUpdateFlag = nUpdateFlag+10 WHERE nShopID = 895513 AND nStockQty is null;");
    }

    /**
     * Builds the list that fixStockPrices consumes. For each of this shop's products with
     * fStockPrice 0 or null, it takes fPrice from the product's newest type 100019 document by
     * nOperationTime. Products with no such document are skipped, so the list can be empty.
     */
    public ArrayList<ProductEntity> findZeroPriceProducts(){
        String sql = "select _id ,sProductName from t_product where nShopID=? and (fStockPrice =0 or fStockPrice is Null)";
        Cursor cursor = getDatabase().rawQuery(sql,new String[]{getShopID()});
        ArrayList<ProductEntity> products = new ArrayList<>();
        String shopID = getShopID();
        if (cursor!=null){
            while (cursor.moveToNext()){
                long productID = cursor.getLong(0);
                String sql2 = "select fPrice from t_productDoc where nShopID='" + shopID + "' and " +
                        "nProductID='" + productID + "' and  nProductTransacType='100019' order by nOperationTime desc;";
                Cursor cursor2 = getDatabase().rawQuery(sql2,null);
                if (cursor2!=null){
                    boolean success = cursor2.moveToFirst();
                    if (success){
                        ProductEntity.Builder builder =  new  ProductEntity.Builder(productID,cursor.getString(1), "");
                        builder.setStockPrice(cursor2.getDouble(0));
                        products.add(builder.build());
                    }
                    cursor2.close();
                }

            }
            cursor.close();
        }
        return products;
    }
}
