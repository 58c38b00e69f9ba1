/*
 * Reads an order's JSON summary string into a SettleOrderDetail: the actual_person value, names
 * looked up for the drawer and settlement ids, and the list of applied promotions. Promotions are
 * parsed by a separate method, so the string is parsed twice.
 */
package com.ixsalia;

import com.ixsalia.db.pricecalculation.entity.OrderPromotionInfoEntity;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SettleOrderDetailHelper {

    public static void fillSettleOrderDetail(SettleOrderDetail orderDetail, String abtract) {
        // A null or empty string leaves orderDetail untouched. Only the JSONObject constructor can
        // throw here, so invalid JSON also leaves it untouched, while valid JSON sets all four
        // fields, with "" for any missing key.
        if (!TextUtil.isNull(abtract)) {
            try {
                JSONObject jsonObject = new JSONObject(abtract);
                orderDetail.person = jsonObject.optString("actual_person");
                orderDetail.drawerName = DeviceHelper.getNameById(jsonObject.optString("drawerID"));
                orderDetail.settlementName = DeviceHelper.getNameById(jsonObject.optString("settlementID"));
                orderDetail.orderPromotionInfo = parsePromotions(abtract);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析订单的应用优惠.
     * <br> 格式: {@code {"promotions"[]}}
     */
    public static ArrayList<OrderPromotionInfoEntity> parsePromotions(String abtract) {
        // Never returns null: empty input, invalid JSON or input without a promotions array gives
        // an empty list.
        ArrayList<OrderPromotionInfoEntity> entities = new ArrayList<>();
        if (!TextUtil.isNull(abtract)) {
            try {
                JSONObject jsonObject = new JSONObject(abtract);
                JSONArray jsonArray = jsonObject.optJSONArray("promotions");
                if (jsonArray != null) {
                    // A missing promotionID gives 0 and missing amounts give NaN. If an element is
                    // not an object, getJSONObject throws, and the promotions before it are still
                    // returned, e.g. [{"promotionID":5},"x"] yields one entity.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        entities.add(
                                new OrderPromotionInfoEntity(
                                        item.optLong("promotionID"),
                                        item.optString("promotionName"),
                                        item.optDouble("promotionAmount"),
                                        item.optDouble("promotionNotIncludeAmount")
                                )
                        );
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entities;
    }
}
