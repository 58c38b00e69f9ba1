/*
 * Row-click handler for the product list, choosing one of three paths from flags on
 * RetailProductList. When products may be changed, a click either toggles the row in batch mode or
 * opens the editor. In single-select mode it returns the chosen product to the caller as an
 * activity result and finishes. Otherwise it keeps checkedProductList in step with the row's
 * checked mark, undoing a "select all in type" first when one is active. At the end, multi-select
 * mode toggles the recorded row and reports the change through onCheckedChange.
 */
package com.ixsalia.product.retail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final RetailProductList retailList;

    ProductItemClickListener(RetailProductList retailList) {
        this.retailList = retailList;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(adapterView, view, position);
        // -1 means no row was hit, so nothing is tracked further.
        if (position == -1)
            return;
        // Row to toggle in the final multi-select step; it stays -1 when clearing "select all" has
        // already set this row's state.
        int toggleIndex = -1;
        // Edit mode: a click does something only when the list has products, but the position is
        // still recorded for the final toggle.
        if(retailList.canChangeProduct) {
            if (retailList.bHasProduct) {
                if (retailList.pAdapter.isBatchOpen()) {
                    retailList.pAdapter.toggleItem(view, position); // trigger check state
                    retailList.onCheckedChange();
                } else {
                    // 修改商品
                    retailList.editProduct(position);
                }
            }
            toggleIndex = position;
        } else {
            // The row map supplies "_id", "sProductName" and "fSalePrice" for the results below.
            Map<String, String> map = retailList.lv_product.getList().get(position);
            if (retailList.isSelectSingleProduct) {
                // Long.parseLong throws if "_id" is missing or not numeric, so single-select rows
                // must carry a numeric id.
                long productID = Long.parseLong(map.get("_id"));
                retailList.getIxsaliaPreferenceManager().setProductID(productID);
                AppLogger.INSTANCE.info("select goods is ","productID" + productID + "sProductName" + map.get("sProductName"));

                // Barcode-scale selection: product attributes are read on an IO thread and the
                // result entity is built and returned on the main thread, because setResult and
                // finish must run there.
                if (retailList.isSelectBarcodeProducts) {
                    Observable.create((ObservableOnSubscribe<ProductDialogEntity>) emitter -> {
                        ProductDialogEntity entity = retailList.getProductAttributes(position, 4, "0", true);
                        emitter.onNext(entity);
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ProductDialogEntity>) productDialogEntity -> {
                        BarScaleProductEntity.ProductBuilder builder = new BarScaleProductEntity.ProductBuilder();
                        builder.withId(StringUtils.parseLong(productDialogEntity.getsProductID()));
                        builder.withProductName(productDialogEntity.getsProductName());
                        builder.withSalePrice(productDialogEntity.getsPrice());
                        // A product without a unit entity gets unit id 0.
                        builder.withUnitId(productDialogEntity.getProductUnitEntity() == null ? 0L : productDialogEntity.getProductUnitEntity().getId());
                        // Count unit is 1 for weighed products and 2 otherwise.
                        builder.withCountUnit(productDialogEntity.isWeightOpen() ? 1 : 2);
                        builder.withScaleCode(StringUtils.parseInt(productDialogEntity.getScaleCode()));
                        builder.withBarcode(productDialogEntity.getsBarcode());
                        BarScaleProductEntity entity = builder.build();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("barcodeProducts", entity);
                        retailList.setResult(Activity.RESULT_OK, retailList.getIntent().putExtras(bundle));
                        retailList.finish();
                    });
                } else {
                    // Plain single selection returns only id, name and sale price as extras.
                    Bundle bundle = new Bundle();
                    bundle.putLong("_id", productID);
                    bundle.putString("name", map.get("sProductName"));
                    bundle.putString("price", map.get("fSalePrice"));
                    retailList.setResult(Activity.RESULT_OK, retailList.getIntent().putExtras(bundle));
                    retailList.finish();
                }
                // Single selection ends here, so it never reaches the final toggle step.
                return;
            }

            // 选择多个单品时，计入用户已经选择的商品，而后，在点击完成后，返回已经选择的商品信息
            // 处理单品全选逻辑
            long productID = ToastUtil.parseLong(map.get("_id"));
            boolean clearItem = false;
            // A click inside the type whose "select all" is active turns it into explicit
            // selections, switches "select all" off and removes only the clicked product from
            // checkedProductList.
            if (retailList.selectAllProductsInType && retailList.selectAllTypeID == retailList.typeID) {
                retailList.lv_product.materializeAllSelectedProducts();
                retailList.selectAllProductsInType = false;
                retailList.selectAllTypeID = -1L;
                retailList.lv_product.setSelectAllProducts(false);
                retailList.checkedProductList.remove(productID);
                clearItem = true;
            }
            // 取消单品选择状态
            boolean checked = retailList.pAdapter.isChecked(map);
            if (!clearItem && checked) {
                retailList.checkedProductList.remove(productID);
            } else if (!clearItem) {
                retailList.checkedProductList.put(productID, map);
            }
            // 如果是因取消单品全选而清空选择，则同时清空所选单品列表中的单品
            if (clearItem) {
                // Clears the checked mark on the first row whose id matches the clicked product.
                for (Map<String, String> product : retailList.lv_product.getList()) {
                    if (productID == ToastUtil.parseLong(product.get("_id"))) {
                        retailList.pAdapter.clearChecked(product);
                        break;
                    }
                }
            }

            if (clearItem) {
                // After "select all" is undone, every row but the clicked one stays selected, e.g.
                // 20 rows give a count of 19; Math.max keeps an empty list at 0.
                retailList.pAdapter.setCheckedCount(Math.max(0, retailList.pAdapter.getCount() - 1));
            }

            if(clearItem){
                view.setSelected(false);
            }
            // The cleared path redraws the whole list instead of toggling this one row.
            if(clearItem){
                retailList.lv_product.notifyData();
            } else {
                toggleIndex = position;
            }
        }
        // Only multi-select mode toggles the row icon and mark here; it still calls
        // onCheckedChange when no row was recorded.
        if (retailList.isSelectProducts && !retailList.isSelectSingleProduct) {
            if (toggleIndex >= 0) {
                retailList.pAdapter.toggleItem(view, toggleIndex); // trigger check state
            }
            retailList.onCheckedChange();
        }
    }
}
