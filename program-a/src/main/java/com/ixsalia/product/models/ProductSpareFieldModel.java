/*
 * Reads and writes one product's row in the shop's extension table t_product_ext1, where generic
 * spare columns hold the PLU, hot key, weighing flag, guarantee period, specification, price type
 * and several yes/no flags. Write methods stage column values with putValue and then call the base
 * create or update, so every value and the update target must be set before that final call.
 * queryProductDialogEntity turns a row into a ProductDialogEntity, and insertEntity and
 * updateEntity write one back using the same column mapping. That mapping includes the inverted
 * encoding in which 0 means yes for the member and gift-amount flags. Lookups are filtered by the
 * current shop id from getShopID.
 */
package com.ixsalia.product.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.tablemodel.ProductExtModel;
import com.ixsalia.util.StringUtils;

import org.jetbrains.annotations.Nullable;

public class ProductSpareFieldModel extends ProductExtModel {

    public ProductSpareFieldModel(Context context) {
        super(context);
    }

    /**
     * Returns whatever the base maxSpareField1 gives for an empty argument; no rows are counted
     * here.
     */
    public int countAll() {
        return maxSpareField1("");
    }

    /**
     * 保存 nSpareField2（前台热点）
     *
     * @param productId  商品ID
     * @param spareField 前台热点
     */
    public boolean updateSpareField2(String productId, String spareField) {
        putValue("nSpareField2", spareField);
        // Only nSpareField2 is staged, so the row's other columns keep their stored values.
        // setUpdateProductId picks the row before update runs.
        setUpdateProductId(productId);
        return super.update();
    }

    /** Whether the product has its row in the extension table (of this shop). */
    public boolean hasRecord(String productId) {
        // Both the shop id and the product id must match, so a row with the same product id under
        // another shop does not count.
        return exists("nShopID=? and _id=?", new String[]{getShopID(), productId});
    }

    /**
     * Whether another product of the shop that is not deleted holds this PLU (nSpareField1);
     * productId is the product being edited (empty for a new one).
     */
    public boolean isPluExist(String plu, String productId) {
        // The join on id and shop drops PLU matches whose product row has status 600003. e._id<>?
        // skips the product being edited, so saving it with its own PLU is not a clash. A null
        // productId is bound as an empty string, and limit 1 stops at the first hit.
        Cursor cursor = getDatabase().rawQuery("select 1 from t_product_ext1 e inner join T_PRODUCT p on p._id = e._id and p.nShopID = e.nShopID"
                        + " where e.nShopID=? and e.nSpareField1=? and e._id<>? and p.nProductStatus<>600003 limit 1",
                new String[]{getShopID(), plu, productId == null ? "" : productId});
        // The cursor is closed in finally even if moveToFirst throws; true means at least one row
        // matched.
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // 从 currId 起递增，返回第一个查不到记录的值
    public int findUnusedId(int currId) {
        // findIdBySpareField2 returns -1 when no row holds this value in nSpareField2; any other
        // result means the value is taken, so the search moves on to the next number. For example,
        // with 5 and 6 taken and 7 free, findUnusedId(5) calls itself for 6 and then 7, and
        // returns 7. Each taken value adds one level of recursion.
        long unUsed = findIdBySpareField2(String.valueOf(currId), "");
        if (unUsed != -1) {
            return findUnusedId(++currId);
        }
        return currId;
    }

    /**
     * 新增一行记录到商品扩展表
     *
     * @param productId snPluId 商品ID
     * @param plu       业务PLU
     * @param hotKey    前台热点
     * @param flag      是否称重，1：称重、0：非称重
     */
    public boolean insertRecord(String productId, @Nullable String plu, String hotKey, int flag) {
        putValue("_id", productId);
        // A null plu leaves nSpareField1 out of the insert, while an empty string is still
        // written.
        if (plu != null) {
            putValue("nSpareField1", plu);
        }
        putValue("nSpareField2", hotKey);
        // The weighing flag is stored as text, so 1 becomes "1".
        putValue("nSpareField3", "" + flag);
        return super.create();
    }

    public ProductDialogEntity queryProductDialogEntity(String sProductID) {
        // 查询数据库
        setSelectColumns("nSpareField1,nSpareField2,nSpareField3,nSpareField5,sSpareField1,sSpareField2,nSpareField7,sSpareField7,sSpareField8,sSpareField9,fSpareField5  ");// 查询列
        super.setWhere(" nShopID=? and _id =?", new String[]{getShopID(), sProductID});//查询条件
        Cursor cursor = read();
        // These defaults are returned when the cursor is null or no row matches: PLU and hot key
        // "0", member participation on, gift-amount pay off.
        String plu = "0", hotkey = "0", productSpecification = "", priceType = "0";
        int nGuarantee = 0;
        boolean partInMemberPrice = true;
        boolean allowedGiftAmountPay = false;
        boolean isWraPer = false;
        boolean isNGuarantee = false;
        int ngd = 0; // 到期前几天预警
        String sAttributeGroupIDs = "";
        if (cursor != null) {
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                plu = cursor.getString(0);
                hotkey = cursor.getString(1);
                isWraPer = (cursor.getInt(2) == 1);
                nGuarantee = cursor.getInt(3);
                productSpecification = cursor.getString(4);
                priceType = cursor.getString(5);
                // The flag is stored inverted, so a stored 1 yields false.
                partInMemberPrice = cursor.getInt(6) == 0;// 是-> 0
                isNGuarantee = cursor.getInt(7) == 1;// 是-> 1
                ngd = cursor.getInt(8);// 到期前几天
                // sSpareField9 is found by name, although it also sits at index 9 of the select
                // list.
                int column = cursor.getColumnIndex("sSpareField9");
                sAttributeGroupIDs = cursor.getString(column);
                // fSpareField5 is read as text and parsed, and 0 means allowed: a stored "0" gives
                // true and "1" gives false.
                allowedGiftAmountPay = StringUtils.parseInt(cursor.getString(10)) == 0;
            }
            cursor.close();
        }


        ProductDialogEntity.Builder sProductDialogEntity = new ProductDialogEntity.Builder();
        sProductDialogEntity.hotKey(hotkey);
        sProductDialogEntity.plu(plu);
        sProductDialogEntity.productSpecification(productSpecification);
        sProductDialogEntity.guaranteePeriod(nGuarantee);
        sProductDialogEntity.priceType(priceType);
        sProductDialogEntity.partInMemberPoint(partInMemberPrice);
        sProductDialogEntity.isWeightOpen(isWraPer);
        // build() returns the entity, and the last four fields are set by chained calls on it. The
        // value of the last call is what gets returned.
        return sProductDialogEntity.build()
                .guaranteePeriodOpen(isNGuarantee).setsAttributeGroupIDs(sAttributeGroupIDs).setAllowedGiftAmountPay(allowedGiftAmountPay)
                .guaranteePeriodPreDay(ngd);
    }

    /**
     * 保存商品扩展表
     */
    public boolean insertEntity(ProductDialogEntity productDialogEntity) {
        String plu = productDialogEntity.getPlu();
        String hotKey = productDialogEntity.getHotKey();
        // A null or empty hot key is saved as "0", the same default the read path uses.
        if (TextUtils.isEmpty(hotKey)) {
            hotKey = "0";
        }
        String sResult = productDialogEntity.getsProductID();
        putValue("_id", sResult);//ID
        // 效期
        int abstmentDaysCount = productDialogEntity.getGuaranteePeriod();
        // The guarantee period is written as decimal text, so 30 becomes "30".
        putValue("nSpareField5", String.format("%d", abstmentDaysCount));
        String productSpecification = productDialogEntity.getProductSpecification();
        // When a specification is present, nSpareField4 is set to the row's own product id and
        // nSpareField6 to "1". Without one, these three columns are not written on insert.
        if (!TextUtils.isEmpty(productSpecification)) {
            putValue("sSpareField1", productSpecification);
            putValue("nSpareField4", productDialogEntity.getsProductID());
            putValue("nSpareField6 ", "1");
        }
        putValue("sSpareField2", productDialogEntity.getPriceType());
        // 是否赠送金额支付
        boolean isAllowedGiftAmountPay = productDialogEntity.isAllowedGiftAmountPay();
        // Allowed is stored as 0 and not allowed as 1, matching queryProductDialogEntity, which
        // reads 0 back as allowed.
        putValue("fSpareField5", "" + (isAllowedGiftAmountPay ? 0 : 1));
        // 是否参与会员计算
        boolean isPartInMemberPrice = productDialogEntity.isPartInMemberPoint();
        // This uses the same inversion: taking part in member pricing is stored as "0".
        putValue("nSpareField7", "" + (isPartInMemberPrice ? 0 : 1));
        // PLU
        if (plu != null) {
            putValue("nSpareField1", StringUtils.isNull(plu) ? "0" : plu);
        }
        // 前台热点
        putValue("nSpareField2", hotKey);
        // 是否称重
        putValue("nSpareField3", "" + (productDialogEntity.isWeightOpen() ? 1 : 0));
        // 开启效期
        putValue("sSpareField7", productDialogEntity.isGuaranteePeriodOpen() ? "1" : "0");
        putValue("sSpareField8", "" + productDialogEntity.getGuaranteePeriodPreDay());
        // An attribute-group value that StringUtils.isNull flags is stored as an empty string.
        putValue("sSpareField9", StringUtils.isNull(productDialogEntity.getsAttributeGroupIDs()) ? "" : productDialogEntity.getsAttributeGroupIDs());
        return super.create();
    }

    /**
     * 编辑商品扩展表
     */
    public boolean updateEntity(ProductDialogEntity productDialogEntity) {
        // 商品表id
        String sProductID = productDialogEntity.getsProductID();
        // _id is staged and also passed to setUpdateId, so the id column is rewritten with its own
        // value.
        putValue("_id", sProductID);

        String plu = productDialogEntity.getPlu();
        // 前台热点
        String hotKey = productDialogEntity.getHotKey();
        if (TextUtils.isEmpty(hotKey)) {
            hotKey = "0";
        }

        // A null PLU keeps the stored one. Unlike insertEntity, any non-null PLU is written
        // exactly as given.
        if (plu != null) {
            putValue("nSpareField1", plu);
        }
        putValue("sSpareField2", productDialogEntity.getPriceType());
        int abstmentDaysCount = productDialogEntity.getGuaranteePeriod();
        putValue("nSpareField5", String.format("%d", abstmentDaysCount));
        String relationID = productDialogEntity.getProductSpecification();
        // 是否赠送金额支付
        boolean isAllowedGiftAmountPay = productDialogEntity.isAllowedGiftAmountPay();
        putValue("fSpareField5", "" + (isAllowedGiftAmountPay ? 0 : 1));
        // 是否参与会员计算
        boolean isPartInMemberPrice = productDialogEntity.isPartInMemberPoint();
        putValue("nSpareField7", "" + (isPartInMemberPrice ? 0 : 1));
        // Unlike insertEntity, a missing specification clears the link: sSpareField1 becomes empty
        // and nSpareField4 and nSpareField6 become "0".
        if (!TextUtils.isEmpty(relationID)) {
            // 有则更新，没有则置空
            putValue("sSpareField1", relationID);
            putValue("nSpareField4", sProductID);
            putValue("nSpareField6 ", "1");
        } else {
            putValue("sSpareField1", "");
            putValue("nSpareField4", "0");
            putValue("nSpareField6 ", "0");
        }
        putValue("nSpareField2", hotKey);
        putValue("nSpareField3", "" + (productDialogEntity.isWeightOpen() ? 1 : 0));
        putValue("sSpareField7", productDialogEntity.isGuaranteePeriodOpen() ? "1" : "0");
        putValue("sSpareField8", "" + productDialogEntity.getGuaranteePeriodPreDay());
        putValue("sSpareField9", StringUtils.isNull(productDialogEntity.getsAttributeGroupIDs()) ? "" : productDialogEntity.getsAttributeGroupIDs());
        setUpdateId(sProductID);
        return super.update();
    }

    @SuppressWarnings("unused")
    public int getSpareField7(long productId) {
        // Returns the raw nSpareField7 value, or 0 when the cursor is null or no row matches. With
        // the encoding used elsewhere in this class, 0 means the product takes part.
        setSelectColumns("nSpareField7");
        super.setWhere(" nShopID=? and _id =?", new String[]{getShopID(), "" + productId});
        Cursor cursor = read();
        int result = 0;

        if (cursor != null) {

            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        }

        return result;
    }


    /**
     * @param productId snPluId 商品ID
     * @param plu       业务PLU
     * @param hotKey    前台热点
     */
    public boolean updateSpareFields(String productId, @Nullable String plu, String hotKey) {
        putValue("_id", productId);
        // A null PLU leaves nSpareField1 unchanged. The row is targeted through setUpdateId, not
        // setUpdateProductId as in updateSpareField2.
        if (plu != null) {
            putValue("nSpareField1", plu);
        }
        putValue("nSpareField2", hotKey);
        setUpdateId(productId);
        return super.update();
    }
}
