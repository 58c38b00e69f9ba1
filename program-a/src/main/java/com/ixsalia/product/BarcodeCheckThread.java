/*
 * Runs on its own thread to decide whether a product's barcode details need uploading. It asks
 * PosControl for records that match the entity's barcode. If the query reports success, it uploads
 * only when no record has both the same name and the same barcode. If the query reports failure,
 * it always uploads.
 */
package com.ixsalia.product;

import android.util.Pair;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.main.PosControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class BarcodeCheckThread extends Thread {
    final BarcodeCacheManager cacheManager;
    final ProductEntity entity;

    BarcodeCheckThread(BarcodeCacheManager cacheManager, ProductEntity productEntity) {
        this.cacheManager = cacheManager;
        this.entity = productEntity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        Pair<Boolean, ArrayList<HashMap<String, Object>>> dataByBarcode = PosControl.getProductInfoByBarcode(this.entity.barcode);
        if (dataByBarcode.first.booleanValue()) {
            boolean found = false;
            Iterator<HashMap<String, Object>> it = ((ArrayList) dataByBarcode.second).iterator();
            while (it.hasNext()) {
                HashMap<String, Object> next = it.next();
                // Both fields must be present and equal as strings. The loop keeps scanning after
                // a match, but that does not change the result.
                if (next.get("sProductName") != null && next.get("sBarcode") != null && next.get("sProductName").toString().equals(this.entity.name) && next.get("sBarcode").toString().equals(this.entity.barcode)) {
                    found = true;
                }
            }
            if (!found) {
                this.cacheManager.uploadBarcodeToOss(this.entity);
            }
            return;
        }
        this.cacheManager.uploadBarcodeToOss(this.entity);
    }
}
