package com.ixsalia.db.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A meal set (nFoodCategory 2): a product whose items are stored as a JSON array in sSpareField3.
 */
public class MealSetEntity extends ProductEntity {
    private final String mealProductList;

    public MealSetEntity(long ID, String name, String name2, double price, int status, long typeID,
                         double memberPrice, String mealProductList) {
        super(ID, name, name2, price, 0, status, typeID, "", memberPrice, "", 0);
        this.mealProductList = mealProductList;
    }

    /**
     * The items of the set, parsed anew on every call; null when the stored text is not a JSON array.
     */
    public JSONArray getProductItemListTemporary() {
        try {
            return new JSONArray(mealProductList);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The names of the set's items, separated by commas.
     */
    public String getMealsetProductNameList() {
        JSONArray items = getProductItemListTemporary();
        StringBuilder names = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(item.optString("sProductName"));
            }
        }
        return names.toString();
    }
}
