/*
 * Contract for filling a scale setup screen from socket settings and for showing the text of the
 * chosen barcode scale.
 */
package com.ixsalia.setting.scale.contract;

import com.ixsalia.setting.scale.entity.ScaleSocketSettings;

/**
 * Scale setup View
 */
public interface ScaleSetupView {

    void setBarcodeScaleSelector(String text);

    void setupViews(ScaleSocketSettings config);
}
