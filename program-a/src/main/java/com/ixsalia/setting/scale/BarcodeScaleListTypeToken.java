/*
 * Gson TypeToken that captures List<BarcodeScaleEntity>, so JSON can be read into a typed list; it
 * also holds a ScaleManager reference.
 */
package com.ixsalia.setting.scale;

import com.google.gson.reflect.TypeToken;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;

import java.util.List;

class BarcodeScaleListTypeToken extends TypeToken<List<BarcodeScaleEntity>> {
    final ScaleManager scaleManager;

    BarcodeScaleListTypeToken(final ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }
}
