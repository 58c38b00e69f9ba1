/*
 * Receives product type panel events for the activity: selecting a type makes the activity rebuild
 * its shown products, passing cached product data when the panel supplies it.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.main.poscache.PosCacheProductEntity;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ProductTypeListener implements ProductTypePanel.ProductTypeCallback {
    final PosActivity posActivity;

    ProductTypeListener(PosActivity activity) {
        this.posActivity = activity;
    }

    @Override
    public void onTypeListLoaded(ArrayList<ProductTypeEntity> listProductType) {
        ArrayList<HashMap<String, String>> listAll = new ArrayList<>();
        // The skipped category number is the shop id with 50001 appended, parsed as a long; for
        // shop id 12 this gives 1250001.
        long nCategoryNO = ToastUtil.parseLong(posActivity.getIxsaliaPreferenceManager().getShopId() + "50001");
        HashMap<String, String> map;
        for (ProductTypeEntity entity : listProductType) {
            // The type whose ID equals that number gets no map entry.
            if (entity.ID == nCategoryNO) {
                continue;
            }
            map = new HashMap<>();
            map.put("id", entity.ID + "");
            map.put("name", entity.name);
            map.put("isQty", entity.hasQty ? "1" : "0");
            listAll.add(map);
        }
    }

    @Override
    public void onTypeSelectedWithData(ProductTypeEntity mSelectTypeEntity, PosCacheProductEntity mCacheProductEntity) {
        // The selected type is stored before initSelectedProductTypeProduct runs with the cached
        // entity.
        posActivity.selectedProductTypeEntitys = mSelectTypeEntity;
        posActivity.initSelectedProductTypeProduct(mCacheProductEntity);
    }

    @Override
    public void onTypeSelected(ProductTypeEntity typeEntity) {
        posActivity.initSelectedProductTypeProduct();
    }
}
