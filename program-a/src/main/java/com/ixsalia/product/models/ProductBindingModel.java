/*
 * Keeps pairwise links between rows of T_PRODUCT, with a quantity for each link in fSpareField2,
 * where zero in both fields means no link. bindProduct refuses a link whose opposite already
 * exists (isReverseBound), clears the caller's previous link, then writes the new one;
 * unbindProduct and clearBindings write zeros back. The isBound checks and queryBindings read the
 * links, the latter through a self-join built by buildBindingQuery with arguments from
 * makeLikeArgs. Each method sets the base model's columns, selection or staged values before
 * calling read or update.
 */
package com.ixsalia.product.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.model.BaseTableModel;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductBindingModel extends BaseTableModel {
    public ProductBindingModel(Context context) {
        super(context);
    }

    /** Goods (T_PRODUCT): a bound product keeps its partner's id in nSpareField5. */
    @Override
    protected void init() {
        setTableName("T_PRODUCT");
        setIdFieldName("_id");
    }

    /**
     * Writes zero into both link fields of the given row; only when the update succeeds and the
     * sync mode is 0 is SyncManager2.deleteProduct called with the id parsed to a long.
     */
    public boolean unbindProduct(String bigProductId) {
        putValue("nSpareField5", "0");
        putValue("fSpareField2", "0");
        setIdSelection(bigProductId);
        boolean isUpdate=super.update();
        if (isUpdate&& PosSettings.getInstance().getSyncMode()==0) {
            SyncManager2.INSTANCE.deleteProduct(StringUtils.parseLong(bigProductId));
        }
        return isUpdate;
    }

    /**
     * Any flag other than "bigProduct" or "smallProduct", null included, returns false without a
     * query.
     */
    public boolean isBound(String pProductId, String pFlag) {
        boolean result=false;
        if("bigProduct".equals(pFlag))
            result=isBigProductBound(pProductId);
        else if("smallProduct".equals(pFlag))
            result=isSmallProductBound(pProductId);
        return result;
    }

    /**
     * True when the row with _id pProductId in this shop, with status 600001 or 600002, stores id
     * in nSpareField5; bindProduct passes its arguments swapped to detect an opposite link.
     */
    public boolean isReverseBound(String pProductId, String id) {
        setColumns("_id");
        super.setSelection("nShopID=? and nSpareField5=?  and _id=? and ( nProductStatus=600001 or nProductStatus=600002 )",
                new String[]{getShopID(),id,pProductId});
        Cursor c=read();
        boolean hasData=false;
        if (c!=null) {
            hasData=c.getCount()>0;
            c.close();
        }
        return hasData;
    }

    public LqkResponse bindProduct(String oldProductId, String pProductId, String convertId, String pQty) {
        // Example: binding row 5 to row 9 is refused with code -4 when row 9 already holds 5 in
        // nSpareField5.
        if(isReverseBound(convertId,pProductId)){
            return new LqkResponse(false,-4,mContext.getString(R.string.pos_convert_opposite));
        }
        //先取消已绑定的大商品
        if(!TextUtils.isEmpty(oldProductId))
            unbindProduct(oldProductId);
        // Writing starts only after the reverse check and the unbind, so a refused request leaves
        // the old link in place.
        putValue("nSpareField5", convertId);
        putValue("fSpareField2",pQty);
        try {
            setIdSelection(pProductId);
            // Code 0 is returned whether or not update reports a change, since only the boolean
            // carries that; a thrown exception maps to -5.
            return new LqkResponse(super.update(),0,mContext.getString(com.ixsalia.db.R.string.pos_product_updated));
        } catch(Exception e) {
            e.printStackTrace();
            return new LqkResponse(false, -5, mContext.getString(R.string.pos_product_updated_fail));
        }
    }

    /**
     * t1 is the row holding the link and t2 the row it names; both must have status 600001 or
     * 600002, and t1 must be in this shop with a nonzero link. The six like placeholders line up
     * with makeLikeArgs. Example: pageSize 20 and pageIndex 2 give "limit 40 , 20", the third
     * page.
     */
    public String buildBindingQuery(int pageSize, int pageIndex, String searchCondition) {
        return "select t1._id as bigId," +
                "t1.sProductName as bigName," +
                "t2._id as smallId," +
                "t2.sProductName as smallName," +
                "t1.fSpareField2 as num " +
                "from t_product t1 " +
                "left join t_product t2 " +
                "on t2._id =t1.nSpareField5 " +
                "where  " +
                "t1." + "nShopID" + "='" + getShopID() + "' " +
                "and " + "t1.nSpareField5" + "<>" + 0 + " "+
                " and t1.nProductStatus in(600001,600002) "+
                " and t2.nProductStatus in(600001,600002) "+
                "and " + "(t1." + "sProductName" + " like ? or t1." + "sText" + " like ? or t1." + "sBarcode" + " like ? "+
                " or t2." + "sProductName" + " like ? or t2." + "sText" + " like ? or t2." + "sBarcode" + " like ?)" +
                " limit " + pageIndex * pageSize + " , " + pageSize;
    }

    /**
     * Writes "0" into both link fields in one base-model update.
     */
    public boolean clearBindings() {
        putValue("nSpareField5", "0");
        putValue("fSpareField2", "0");
        return super.update();
    }

    /**
     * The value is used unchanged for all six placeholders, so any % wildcards must already be
     * part of searchCondition.
     */
    public String[] makeLikeArgs(String searchCondition) {
        return new String[]{searchCondition,searchCondition,searchCondition,searchCondition,searchCondition,searchCondition};
    }

    /**
     * True when this row itself holds a nonzero link.
     */
    public boolean isBigProductBound(String pProductId) {
        setColumns("_id");
        super.setSelection("nShopID=? and _id=?  and ( nProductStatus=600001 or nProductStatus=600002 ) and " + "nSpareField5" + "<>" + 0,
                new String[]{getShopID(),pProductId});
        Cursor c=read();
        boolean hasData=false;
        if (c!=null) {
            hasData=c.getCount()>0;
            c.close();
        }
        return hasData;
    }

    /**
     * True when any row in the shop stores pProductId as its link.
     */
    public boolean isSmallProductBound(String pProductId) {
        setColumns("_id");
        super.setSelection("nShopID=? and nSpareField5=?  and ( nProductStatus=600001 or nProductStatus=600002 )",
                new String[]{getShopID(),pProductId});
        Cursor c=read();
        boolean hasData=false;
        if (c!=null) {
            hasData=c.getCount()>0;
            c.close();
        }
        return hasData;
    }

    /**
     * Column positions 0 to 4 follow the select order in buildBindingQuery; a null cursor yields
     * an empty list.
     */
    public List<HashMap<String, String>> queryBindings(int pageSize, int pageIndex, String searchCondition) {
        String buildBindingSql = buildBindingQuery(pageSize, pageIndex, searchCondition);
        String[] searchSplit = makeLikeArgs(searchCondition);
        Cursor bindings = getDatabase().rawQuery(buildBindingSql, searchSplit);

        List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
        if (bindings != null) {
            while (bindings.moveToNext()) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("bigId", bindings.getString(0));
                item.put("bigName", bindings.getString(1));
                item.put("smallId", bindings.getString(2));
                item.put("smallName", bindings.getString(3));
                item.put("num", bindings.getString(4));
                results.add(item);
            }
            bindings.close();
        }
        return results;
    }
}
