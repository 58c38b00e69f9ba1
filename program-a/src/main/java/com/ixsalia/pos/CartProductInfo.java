/*
 * Holds one cart line's tax, price, quantity and promotion data, and turns its per-order extras
 * into a JSON string. buildProductJson writes the tax ids and the two tax amounts when taxes
 * exist, or empty and zero placeholders when none do. It then adds the promotion, the pickup flag
 * and the original price.
 */
package com.ixsalia.pos;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.MoshiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车里的产品信息
 */
public class CartProductInfo {
    public ArrayList<TaxEntity> taxList;
    public double amountOfNoTax;
    public double amountOfAddPrice;
    public boolean pickup;
    public double productPrice;
    public double oldPrice;

    public double qty;
    public long id;

    public PosActivityProductPromotionEntity productPromotion;

    /**
     * 创建产品本单扩展信息JSON
     */
    public static String buildProductJson(ArrayList<TaxEntity> taxList, double amountOfNoTax, double amountOfAddPrice, boolean pickup, double oldPrice, PosActivityProductPromotionEntity productPromotion) {
        JSONObject situationJsonObject = new JSONObject();
        try {
            // taxList must not be null; an empty list takes the no-tax branch.
            if (taxList.size() > 0) {
                JSONArray taxJsonArray = new JSONArray();
                // Only each tax's id goes into the array, as an object with a single taxId key.
                for (Tax tax : taxList) {
                    JSONObject oTax = new JSONObject();
                    oTax.put("taxId", tax.getId());
                    taxJsonArray.put(oTax);
                }
                situationJsonObject.put("tax", taxJsonArray);
                // Both amounts are formatted by ToastUtil.formatNumber with 5 as its last argument
                // and are stored as strings.
                situationJsonObject.put("amountOfNoTax", ToastUtil.formatNumber(amountOfNoTax, true, false, 5));
                situationJsonObject.put("amountOfAddPrice", ToastUtil.formatNumber(amountOfAddPrice, true, false, 5));

            } else {
                situationJsonObject.put("tax", "");//没有税
                situationJsonObject.put("amountOfNoTax", "0");
                situationJsonObject.put("amountOfAddPrice", "0");

            }
            // A missing promotion is written as an empty string; otherwise MoshiUtils.toJson turns
            // it into text, so it nests as a string, not as an object.
            situationJsonObject.put("productpromotion", productPromotion == null ? "" : MoshiUtils.toJson(productPromotion));
            situationJsonObject.put("pickup", pickup);

            // Concatenating with "" stores the price as Java's double text; for example, 12.5
            // becomes "12.5".
            situationJsonObject.put("oldPrice", oldPrice+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return situationJsonObject.toString();
    }
}
