/*
 * Adds display of a barcode format and enabling of format editing to the shared scale settings
 * contract.
 */
package com.ixsalia.setting.scale.contract;

import com.ixsalia.setting.scale.entity.BarcodeFormatEntity;

public interface BarcodeFormatView extends BaseScaleView {

    void showFormat(BarcodeFormatEntity entity);

    void setFormatEnabled(boolean enabled);

}
