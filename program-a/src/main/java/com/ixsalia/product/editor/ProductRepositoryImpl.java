/*
 * Answers read-only product questions for the editor. Each method opens a database model or table,
 * runs one query, and closes it before returning. Two methods change the raw result: getTypeCount
 * adds one to the spare-field record count, and getStockCount maps results of 64 or more to 0.
 */
package com.ixsalia.product.editor;

import android.app.Activity;
import android.text.TextUtils;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.repository.ProductReadRepository;
import com.ixsalia.util.StringUtils;

/**
 * Product Repository Impl
 */
public class ProductRepositoryImpl implements ProductReadRepository {
    /**
     * Used as the context for every model and table and for string lookups.
     */
    private Activity mContext;

    public ProductRepositoryImpl(Activity context) {
        this.mContext = context;
    }

    @Override
    public boolean hasBarcode(String barcode) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        boolean result = model.hasBarcode(barcode);
        model.close();
        return result;
    }

    @Override
    public String getProductNameByBarcode(String typeId) {
        String result = "";
        if ("500000".equals(typeId)) {
            result = mContext.getString(com.ixsalia.vip.R.string.pos_no_type);
        } else {
            ProductTypeTable mProductTypeTable = new ProductTypeTable(mContext);
            result = mProductTypeTable.getTypeName(StringUtils.parseLong(typeId));
            mProductTypeTable.close();

            if (TextUtils.isEmpty(result)) {
                result = mContext.getString(com.ixsalia.vip.R.string.pos_no_type);

            }
        }
        return result;
    }

    @Override
    public int getProductCount() {
        // Counts only the products of the shop configured in PosSettings.
        int shopId = PosSettings.getInstance().getShopId();
        RetailProductBusinessModel model = new RetailProductBusinessModel(mContext);
        int result = model.getProductCount(shopId);
        model.close();
        return result;
    }

    @Override
    public int getTypeCount() {
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
        int typeCount = productSpareFieldModel.countAll();
        productSpareFieldModel.close();
        // Adds one to the record count, for example 9 records give 10, matching the number
        // ProductSaveHandler.reload reports.
        return typeCount + 1;
    }

    @Override
    public int getStockCount() {
        // Looks up the first unused id within the group given by the hot-key setting; for example,
        // 12 returns 12, while 64 or 70 returns 0.
        int group = PosSettings.getInstance().getHotKey();
        ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(mContext);
        int result = productSpareFieldModel.findUnusedId(group);
        productSpareFieldModel.close();
        return result >= 64 ? 0 : result;
    }
}
