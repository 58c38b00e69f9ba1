/*
 * Handler for the result of a barcode product lookup in PosActivity. It marks the query as
 * finished, dismisses the waiting dialog unless the activity is finishing, and opens the
 * quick-create dialog with whatever was found. Message 1 carries three strings that are used
 * directly. Message 2 carries a list of product maps, and its size chooses between a prefilled
 * dialog, a multiple-choice dialog and an empty one. Any other message code only ends the wait.
 */
package com.ixsalia.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ProductQueryHandler extends Handler {
    final PosActivity posActivity;

    ProductQueryHandler(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The flag is set before the dismiss and before any branch, so it becomes true even for
        // unknown message codes.
        posActivity.bQueryProductFinish = true;
        if(!posActivity.isFinishing()) {
            posActivity.getWaitingDialog().dismiss();
        }

        switch (msg.what) {
            case 1:
                // Case 1 needs an array of at least three strings, which become the dialog's first
                // three arguments in order.
                String[] array = (String[]) msg.obj;
                posActivity.showQuickCreateProductDialog(array[0], array[1], array[2], null);
                break;
            case 2:
                ArrayList<Map<String, Object>> tb = (ArrayList<Map<String, Object>>) msg.obj;
                // Each map needs sProductName and fSalePrice, plus sBarcode when there are
                // several, or toString() fails on the missing key.
                if (tb.size() > 0) {
                    if (tb.size() == 1) {
                        // 只有一个商品和此条码关联
                        String sProductName = tb.get(0).get("sProductName").toString().trim();
                        String fSalePrice = tb.get(0).get("fSalePrice").toString().trim();
                        // A single match uses the activity's sBarcode, not a barcode from the map,
                        // and prefills the name and price.
                        posActivity.showQuickCreateProductDialog(posActivity.sBarcode, sProductName, fSalePrice, null);
                    } else if (tb.size() > 1) {
                        // Several matches are copied into new maps holding only the trimmed name,
                        // barcode and price; the list is passed as the fourth argument, with name
                        // and price null.
                        ArrayList<Map<String, Object>> products=new ArrayList<Map<String, Object>>();
                        for (Map<String, Object> item : tb) {
                            String sProductName = item.get("sProductName").toString().trim();
                            String fSalePrice = item.get("fSalePrice").toString().trim();
                            String sBarcode=item.get("sBarcode").toString().trim();
                            Map<String,Object> product=new HashMap<>();
                            product.put("sProductName",sProductName);
                            product.put("sBarcode",sBarcode);
                            product.put("fSalePrice",fSalePrice);
                            products.add(product);
                        }
                        posActivity.showQuickCreateProductDialog(posActivity.sBarcode, null, null,products);
                    }
                } else {
                    // 没有找到商品则快速新建
                    posActivity.showQuickCreateProductDialog(posActivity.sBarcode, null, null,null);
                }
                break;
        }
    }
}
