/*
 * Computes promotion figures for checkout: totals of amount, price sum and gift amount over the
 * product types in an order, whether a promotion's date rule matches now, and a list of promotion
 * flags read from an app asset. The three static methods share no state. computeDiscountTotals
 * reads its sums from two maps keyed by product type id that the caller fills, isWithinValidPeriod
 * reads the clock through DateUtil, and loadPromotionsFromAssets parses JSON with the shared Moshi
 * instance.
 */
package com.ixsalia.promotion.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.promotion.entity.StorewideTypeEntity;
import com.ixsalia.db.pricecalculation.logic.OrderTypeEntity2;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okio.Okio;

public class PromotionUtils {

    /**
     * @return promotionSupply[0] 该促销方案已使用的金额,
     *         <p>
     *         promotionSupply[1] 该促销活动商品类别 已使用的总金额
     *         <p>
     *         promotionSupply[2] 收银时 订单是否包含这个促销的类别
     *         <p>
     *         promotionSupply[3] 该促销方案赠送的商品金额
     */
    public static double[] computeDiscountTotals(PromotionEntity promotionEntity, HashMap<Long, Double> priceSumProductType, HashMap<Long, OrderTypeEntity2> productTypeInOrder) {
        // Slots 0, 1 and 3 accumulate sums across matched types; slot 2 is written once at the end
        // as 1 or 0.
        double[] promotionSupply = new double[4];

        boolean haveProductTypeInOrder = false;
        // The configured default type id and the literal 500000 are matched against each other in
        // both directions below, so either id in the promotion counts the order's entry under the
        // other id.
        long defaultProductTypeId = StringUtils.parseLong(ToastUtil.getDefaultProductTypeId());
        StorewideTypeEntity storewideTypeEntity = promotionEntity.getStorewideTypeEntity();
        // Storewide id 1 sends the promotion through the fit-list path even when its list is empty
        // or null; then nothing matches and slot 2 ends as 0.
        boolean isStorewideType = storewideTypeEntity != null && storewideTypeEntity.getIdOfItem() == 1;

        if (isStorewideType || (promotionEntity.getFitProductType() != null && promotionEntity.getFitProductType().size() > 0)) {
            haveProductTypeInOrder = false;
            if (promotionEntity.getFitProductType() != null)
            for (ProductTypeEntity fitProductType : promotionEntity.getFitProductType()) {
                //判断是该促销活动参与计算的商品类别否在交易的订单里
                if (fitProductType.getTypeDiscount() == 100) {
                    continue;
                }
                // Every key counted here must also have an entry in priceSumProductType. Example:
                // fit types 10 (discount 90) and 20 (discount 100), with the order holding type 10
                // at amount 30, gifts 5 and price sum 40, give {30, 40, 1, 5}.
                if (productTypeInOrder.containsKey(fitProductType.ID)) {
                    promotionSupply[0] += productTypeInOrder.get(fitProductType.ID).getAmount();
                    promotionSupply[3] += productTypeInOrder.get(fitProductType.ID).sumGiftAmount();
                    promotionSupply[1] += priceSumProductType.get(fitProductType.ID);
                    haveProductTypeInOrder = true;
                } else if (fitProductType.ID == 500000L && productTypeInOrder.containsKey(defaultProductTypeId)) {//促销里有 默认商品类别
                    promotionSupply[0] += productTypeInOrder.get(defaultProductTypeId).getAmount();
                    promotionSupply[3] += productTypeInOrder.get(defaultProductTypeId).sumGiftAmount();
                    promotionSupply[1] += priceSumProductType.get(defaultProductTypeId);
                    haveProductTypeInOrder = true;
                } else if (fitProductType.ID == defaultProductTypeId && productTypeInOrder.containsKey(500000L)) {//促销里没有 默认商品类别
                    promotionSupply[0] += productTypeInOrder.get(500000L).getAmount();
                    promotionSupply[3] += productTypeInOrder.get(500000L).sumGiftAmount();
                    promotionSupply[1] += priceSumProductType.get(500000L);
                    haveProductTypeInOrder = true;
                }
            }
        } else {
            //该促销活动参与计算的商品 为全部商品的方案
            for (Long product_type_id : productTypeInOrder.keySet()) {
                promotionSupply[0] += productTypeInOrder.get(product_type_id).getAmount();
                promotionSupply[3] += productTypeInOrder.get(product_type_id).sumGiftAmount();
                promotionSupply[1] += priceSumProductType.get(product_type_id);
            }
            haveProductTypeInOrder = true;
        }
        promotionSupply[2] = haveProductTypeInOrder ? 1 : 0;
        return promotionSupply;


    }

    /**
     * @return true 在有效期内，false不在有效
     */
    public static boolean isWithinValidPeriod(DateSelectEntity dateSelectEntity) {
        int dateType = dateSelectEntity.getDateType();

        // Type 0 passes at once, without reading the begin or end times.
        if (dateType == 0) {
            return true;
        }
        long lTodayTime;

        // Types 2, 3 and 4 test the start of today against the range, so an end time earlier today
        // still passes for them; other types test the current instant. Both bounds are inclusive.
        if ((2 == dateType) || (3 == dateType) || (4 == dateType))
            lTodayTime = DateUtil.getTodayStart();
        else
            lTodayTime = System.currentTimeMillis();

        if ((lTodayTime < dateSelectEntity.getBeginTime()) ||
                (lTodayTime > dateSelectEntity.getEndTime()))
            return false;

        if (4 == dateType) {
            // 第一个为'1'的位置即有效的日（几号）, 没有时默认为1号
            String todayMonth;
            int month;
            // Type 4 also needs today's day of month. The first '1' at index i of monthDayStr
            // names day i+1, so "0010" gives "3"; with no '1' the day is "1". The match is a
            // string comparison with DateUtil.getDayOfMonthString().
            char[] dateStr = dateSelectEntity.getMonthDayStr().toString().toCharArray();

            todayMonth = "1";
            for (month = 0; month < dateStr.length; month++) {
                if (dateStr[month] != '1')
                    continue;
                todayMonth = String.valueOf(month + 1);
                break;
            }

            if (!DateUtil.getDayOfMonthString().equals(todayMonth))
                return false;
        }

        if (3 == dateType) {
            // Type 3 also needs the character at getDayOfWeek()-1 in weekDayStr to be '1', so the
            // string must reach that index. Type 2 has only the range check.
            char weekDay = dateSelectEntity.getWeekDayStr().charAt(DateUtil.getDayOfWeek() - 1);
            return '1' == weekDay;
        }
        return true;

    }


    public static List<PromotionFlags> loadPromotionsFromAssets(Context context) {
        InputStream inputStream = null;
        try {
            AssetManager manager = context.getAssets();
            // Reads promotions.json from the app assets as a JSON array of PromotionFlags; lenient
            // mode lets Moshi accept input that strict JSON would reject.
            inputStream = manager.open("promotions.json");
            ParameterizedType type = Types.newParameterizedType(List.class, PromotionFlags.class);
            JsonReader jsonReader = JsonReader.of(Okio.buffer(Okio.source(inputStream)));
            jsonReader.setLenient(true);
            return (List<PromotionFlags>) MoshiUtils.moshi.adapter(type).fromJson(jsonReader);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset or malformed JSON, yields an empty list
            // instead of an exception.
            return new ArrayList<>();
        } finally {
            // The stream is closed on both the success and the failure path; an error while
            // closing is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
