/*
 * Quick-create handler for PosActivity. onProductChosen shows a waiting dialog, fills a
 * ProductDialogEntity.Builder from the entered name, barcode and prices plus fixed defaults, and
 * saves the entity through mEditPresenter. onProductChosenWithPrice instead closes the
 * quick-create dialog and passes the raw string values on to createProductByScanBarcode.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.pos.QuickCreateProductDialog;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Product creation listener used by PosActivity.
 * Behavior: calls showWaitingDialog(), builds a ProductDialogEntity with ProductDialogEntity.Builder, saves it with mEditPresenter
 */
class ProductCreateListener implements QuickCreateProductDialog.OnProductCreatedListener {

    final PosActivity posActivity;

    ProductCreateListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onProductChosen(String barcode, String productName, double productPrice, double fStockPrice, String remindType, ArrayList<Map<String, Object>> mPriceList) {
        posActivity.showWaitingDialog(true);
        // The current millisecond time becomes the product ID, so two products created within the
        // same millisecond would share an ID.
        long id = System.currentTimeMillis();
        ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
        builder.sProductID("" + id); // 商品ID
        builder.sProductName(productName); // 商品名称
        builder.sBarcode(barcode); // 商品条码
        // Doubles become strings by concatenation, so 12 gives "12.0".
        builder.sPrice("" + productPrice); // 商品售价
        builder.sQty("0"); // 库存
        builder.nShowWhere(2);
        builder.fStockPrice("" + fStockPrice); // 商品货值
        builder.fCostPrice(""); // 商品成本
        // A missing category falls back to the settings' default product type when one exists,
        // otherwise to "500000".
        if (StringUtils.isNull(remindType)) {
            if (posActivity.posSettingEntity.isHasNewDefaultTypeID()) { //使用商品默认分类
                remindType = posActivity.posSettingEntity.getDefaultProductTypeID();
            } else {
                remindType = String.valueOf(500000L);
            }
        }
        builder.type(remindType); // 所属分类
        // The member price is set equal to the sale price.
        builder.fVipPrice("" + productPrice); // 会员价
        builder.hotKey(""); // 快捷键
        builder.priceType("0"); // 价格类型
        builder.weight(Boolean.TRUE.toString()); // 称重
        builder.ingredientDescription(""); // 配料说明
        builder.productOrigin(""); // 产地
        builder.isAllowedGiftAmountPay2(true);
        builder.sAttributeGroupIDs(""); // default empty
        builder.arrProducts(mPriceList);
        builder.isWeightOpen(false);
        builder.warnStock("0"); // 提醒库存
        builder.warnStockOpen2(true);
        builder.plu("0");
        builder.scaleCode("");
        ProductDialogEntity productDialogEntity = builder.build();
        posActivity.mEditPresenter.saveProduct(false, productDialogEntity);
    }

    @Override
    public void onProductChosenWithPrice(String barcode, String productName, String productPrice, String fStockPrice, String remindType, ArrayList<Map<String, Object>> mPriceList) {
        // The dialog is dismissed before the scan-barcode flow starts.
        posActivity.productQuickCreateDialog.dismiss();
        posActivity.createProductByScanBarcode(barcode, productName, productPrice, fStockPrice, remindType, mPriceList);
    }
}
