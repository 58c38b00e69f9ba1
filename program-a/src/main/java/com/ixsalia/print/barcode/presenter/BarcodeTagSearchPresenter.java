/*
 * Searches products by code for a product-selection view and hands the result to it. No match
 * shows a toast, and one match goes straight to the view's setupData. Several matches become
 * name/code rows, shown through showSelectDialog with a SearchSelectListener. It also returns the
 * stored barcode tag print setting for the view.
 */
package com.ixsalia.print.barcode.presenter;

import android.content.Context;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.print.barcode.ProductSelectDialogView;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.usage.tag.model.TagPrintHelper;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeTagSearchPresenter {

    private final TagPrintHelper settingManager;
    Context mContext;
    /**
     * Replaced on every search; SearchSelectListener maps a picked row back to it by position.
     */
    ArrayList<ProductEntity> productList;
    SelectDialog.ChoiceListener selectListener = new SearchSelectListener(this);
    ProductSelectDialogView mView;

    public BarcodeTagSearchPresenter(Context context, ProductSelectDialogView mView) {
        this.mView = mView;
        this.mContext = context;
        settingManager = TagPrintHelper.getInstance(mContext);
    }

    /**
     * The code column holds the scale code from getnSpareField3 in weight mode, otherwise the
     * barcode; the rows keep the list order.
     */
    private List<Map<String, Object>> buildDialogItems(ArrayList<ProductEntity> productEntityList, boolean isWeight) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int k = 0; k < productEntityList.size(); k++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", productEntityList.get(k).name);
            if (!isWeight) {
                item.put("code", productEntityList.get(k).barcode);
            } else {
                item.put("code", String.valueOf(productEntityList.get(k).getnSpareField3()));
            }
            items.add(item);
        }
        return items;
    }

    public void searchProducts(String productCode, boolean isWeight) {
        productList = new ArrayList<>(new RetailProductBusinessModel(mContext).searchProducts(productCode, true));
        if (productList.size() == 0) {
            ToastUtil.showToast(R.string.pos_product_code_no_product);
        } else if (productList.size() == 1) {
            mView.setupData(productList.get(0));
        } else {
            List<Map<String, Object>> list = buildDialogItems(productList, isWeight);
            mView.showSelectDialog(list, selectListener);
        }
    }

    /**
     * Delegates to TagPrintHelper.loadSetting on each call.
     */
    public BarCodeTagPrintSetting getPrintSetting() {
        return settingManager.loadSetting();
    }

}
