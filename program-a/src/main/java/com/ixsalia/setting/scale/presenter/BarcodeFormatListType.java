/*
 * Gson type token for a list of BarcodeFormatEntity; the subclass keeps the generic element type,
 * which BarcodeFormatPresenter.init passes to fromJson.
 */
package com.ixsalia.setting.scale.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixsalia.setting.scale.entity.BarcodeFormatEntity;

import java.util.List;

class BarcodeFormatListType extends TypeToken<List<BarcodeFormatEntity>> {
    final BarcodeFormatPresenter presenter;

    BarcodeFormatListType(BarcodeFormatPresenter presenter) {
        this.presenter = presenter;
    }
}
