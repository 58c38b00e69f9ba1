/*
 * Adds loading indicators, display of a barcode scale entity and selection of a scale type by
 * position to the shared contract.
 */
package com.ixsalia.setting.scale.contract;

import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;

public interface BarcodeScaleView extends BaseScaleView {

    void showLoading();

    void hideLoading();

    void showBarcodeScale(BarcodeScaleEntity entity);

    void selectScaleType(int postion);
}
