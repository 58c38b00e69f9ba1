/*
 * Downloads the shop's promotion activities and member recharge templates from the server and
 * rewrites the local promotion database to match them. syncPromotions posts the shop id to two
 * endpoints. When both replies report success, it passes the data to savePromotions. That method
 * turns every activity into a PromotionEntity keyed by id, empties two promotion tables, reloads
 * the stored promotions, and then updates, deletes or inserts rows in one transaction. Each
 * activity type has its own parse method, and all of them use the same helpers for status,
 * audience and validity period.
 */
package com.ixsalia.promotion.utils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.businessmodel.PromotionBusinessModel;
import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.db.entity.ProductDiscountEntity;
import com.ixsalia.db.entity.ProductFullGiftEntity;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.ReductionEntity;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.promotion.entity.StorewideTypeEntity;
import com.ixsalia.util.DateUtil;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.pricing.PromotionCalculator;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static methods. All database and preference access goes through
 * RootApplication and the business-model classes, so callers need no instance.
 */
public class PromotionSynchronizer {

    // 清空促销相关表，为接收新的并保存做准备
    private static boolean clearPromotionTables (){
        // The delete calls use an empty where clause, which removes every row of both tables.
        SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        boolean res;
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if either
            // delete throws, neither is; the exception then makes the method return false.
            db.beginTransaction();
            db.delete("t_promotion_with_condition", "", new String[]{});
            db.delete("t_promotion_product", "", new String[]{});
            db.setTransactionSuccessful();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
            res = false;
        } finally {
            db.endTransaction();
        }
        return res;
    }

    // 加载本地促销数据
    private static ArrayList<PromotionEntity> loadLocalPromotions (){
        // The business model is opened only for this read and closed straight after, so the
        // returned list is the only thing kept.
        PromotionBusinessModel2 businessModel = new PromotionBusinessModel2(RootApplication.getApplication());
        ArrayList<PromotionEntity> promotionEntityArrayList = businessModel.getAllPromotions();
        businessModel.close();
        return promotionEntityArrayList;
    }


    /**
     * 月选择，记录整个月份的值，0为不选中，1为选中
     *
     * @param monthDay 月份中的天
     * @return 以str字符串的方式填充值
     */
    private static StringBuilder dayOfMonthMask(int monthDay) {
        // Day n of the month is stored at index n - 1. For example, monthDay 5 gives four '0',
        // then '1', then 26 more '0'. A monthDay of 0 or above 31 matches no index and yields all
        // zeros.
        char[] monthDayChar = new char[31];
        for (int i = 0; i < monthDayChar.length; i++) {
            monthDayChar[i] = i + 1 == monthDay ? '1' : '0';
        }
        return new StringBuilder(String.valueOf(monthDayChar));
    }

    /**
     * 把星期解析成二进制形式
     *
     * @param weekDays 星期集合1,2,3,4,5,6,7
     * @return 以str字符串的方式填充值
     */
    private static StringBuilder parseWeekdayMask(String weekDays) {
        // Index i is '1' when the text contains the digit i + 1. For example, "1,3,7" gives
        // "1010001". Because contains is used, separators and order do not matter.
        char[] weekDayChar = new char[7];
        for (int i = 0; i < weekDayChar.length; i++) {
            weekDayChar[i] = weekDays.contains("" + (i + 1)) ? '1' : '0';
        }
        return new StringBuilder(String.valueOf(weekDayChar));
    }

    /**
     * 把服务端传回的各促销状态值对应到已有的促销状态值上<br/>
     * -1 --> 3，已结束   0 --> 1，未开始    1 --> 2，进行中
     *
     * @param status 服务端返回的状态值
     */
    private static int convertStatus(int status) {
        // Any server value other than -1, 0 or 1 falls through and maps to 0.
        int result = 0;
        if (status == -1) {
            result = 3;
        } else if (status == 0) {
            result = 1;
        } else if (status == 1) {
            result = 2;
        }
        return result;
    }

    // 按服务端的会员等级（1、2、3）或id后缀找到本地对应的人员类型
    private static void addMatchingPeopleTypes(List<PeopleTypeEntity> peopleTypeEntities, long userType, ArrayList<PeopleTypeEntity> userTypes, JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            // Each server level adds matches independently, so a level that appears twice adds the
            // same entities twice.
            long levelType = array.getLongValue(i);
            long idOfItem = 0;
            if (levelType == 1) {
                // For levels 1 to 3 the expected idOfItem is the shop id with a fixed suffix
                // appended as text, then parsed. For example, shop id "88" and level 2 give
                // 8826002.
                idOfItem = StringUtils.parseLong
                        (RootApplication.getIxsaliaPreferenceManager().getShopId()
                                + "26001");
            } else if (levelType == 2) {
                idOfItem = StringUtils.parseLong
                        (RootApplication.getIxsaliaPreferenceManager().getShopId()
                                + "26002");
            } else if (levelType == 3) {
                idOfItem = StringUtils.parseLong(
                        RootApplication.getIxsaliaPreferenceManager().getShopId()
                                + "26003");
            }
            // Levels 1 to 3 match by exact id. Any other level falls back to matching every entity
            // whose id ends with that level's digits, so one level such as 4 can add several
            // entities.
            if (idOfItem > 0) {
                for (PeopleTypeEntity peopleTypeEntity : peopleTypeEntities) {
                    if (peopleTypeEntity.getIdOfItem() == idOfItem) {
                        userTypes.add(peopleTypeEntity);
                    }
                }
            } else {
                for (PeopleTypeEntity peopleTypeEntity : peopleTypeEntities) {
                    if (String.valueOf(peopleTypeEntity.getIdOfItem()).endsWith(String.valueOf(levelType))) {
                        userTypes.add(peopleTypeEntity);
                    }
                }
            }
        }
    }

    /**
     * 按类型值找出对应的人员类型，找不到时返回第一个
     */
    private static PeopleTypeEntity findPeopleType(List<PeopleTypeEntity> peopleTypeEntities, long type) {
        // Types 1, 2 and 3 are positional and need the list to hold at least that many entries;
        // the id search below is never reached for them.
        if (type == 1) {
            return peopleTypeEntities.get(0);
        }
        if (type == 2) {
            return peopleTypeEntities.get(1);
        } else if (type == 3) {
            return peopleTypeEntities.get(2);
        }
        // 26001-26003 时，idOfItem 为 shopId 加上该值
        if (type == 26001 || type == 26002
                || type == 26003) {
                // For example, type 26002 with shop id "88" is rewritten to 8826002 before the
                // search.
                type = StringUtils.parseLong
                        (RootApplication.getIxsaliaPreferenceManager().getShopId()
                                + type);
        } else if (type <= 2600) {
            String preId = "2600";
            type = Long.parseLong(preId + type);
        }

        for (PeopleTypeEntity typeEntity : peopleTypeEntities) {
            if (typeEntity.getIdOfItem() == type) {
                return typeEntity;
            }
        }
        // When no id matches, the first entity is the fallback, so the method never returns null
        // for a non-empty list.
        return peopleTypeEntities.get(0);
    }

    /**
     * 按服务端的用户类型和会员等级，找出本地对应的人员类型
     * @param peopleTypeArray -- 服务端中会员等级
     * @return 按人员类型过滤后的人员列表
     */
    private static ArrayList<PeopleTypeEntity> filterPeopleTypes(final List<PeopleTypeEntity> peopleTypeEntities, final long userType,
                                                                 String peopleTypeArray) {
        // The server userType picks entries by position. 0 takes index 0 and 1 takes index 1. 2
        // takes index 2 when memberLevel is an empty array, otherwise the matching levels. 3 takes
        // index 1 plus the same choice as 2. Any other userType leaves the list empty.
        ArrayList<PeopleTypeEntity> givePeopleType = new ArrayList<>();
        if (userType == 0) {
            givePeopleType.add(peopleTypeEntities.get(0));
        } else if (userType == 1) {
            givePeopleType.add(peopleTypeEntities.get(1));
        } else if (userType == 2) {
            JSONArray member_level = JSON.parseArray(peopleTypeArray);
            if (member_level.size() == 0) {
                givePeopleType.add(peopleTypeEntities.get(2));
            } else {
                addMatchingPeopleTypes(peopleTypeEntities, userType, givePeopleType, member_level);
            }
        } else if (userType == 3) {
            // For userType 3, index 1 is always added first, and the member-level entries are
            // appended after it.
            givePeopleType.add(peopleTypeEntities.get(1));
            JSONArray member_level = JSON.parseArray(peopleTypeArray);
            if (member_level.size() == 0) {
                givePeopleType.add(peopleTypeEntities.get(2));
            } else {
                addMatchingPeopleTypes(peopleTypeEntities, userType, givePeopleType, member_level);
            }
        }
        return givePeopleType;
    }

    private static ArrayList<ProductTypeEntity> parseTypeIdList(JSONObject object) {
        ArrayList<ProductTypeEntity> typeFullGiftEntities = new ArrayList<>();
        JSONArray typeIds = object.getJSONArray("typeIds");
        for (Object typeId : typeIds) {
            // Only ids come from the server; names stay empty, and each typeIds element is
            // converted through its string form.
            ProductTypeEntity productTypeEntity = new ProductTypeEntity(StringUtils.parseLong(typeId.toString()), "");
            typeFullGiftEntities.add(productTypeEntity);
        }
        return typeFullGiftEntities;
    }

    private static PromotionEntity parseFullGiftPromotion (JSONObject object,List<PeopleTypeEntity> list) throws ParseException {
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        // Each parse method reads id, name and status the same way and then sets its own promotion
        // type code. That code later picks the flags entry in applyPromotionChanges.
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //满赠
        builder.promotionType(5);
        // The single peopleType is found with type 0, which findPeopleType turns into id 26000.
        // The full audience list comes from filterPeopleTypes.
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        builder.storewideType(new StorewideTypeEntity(2,
                RootApplication.getApplication().getString(R.string.promotion_storewide)));
        builder.cyclicCalc
                (object.getBoolean("cyclicCalc"));

        // Unlike the other types, a full-gift promotion keeps per-product rules instead of product
        // types or reduction tiers.
        ArrayList<ProductFullGiftEntity> productFullGiftEntities = parseProductFullGiftList(object);
        builder.productFullGifts
                (productFullGiftEntities);
        builder.configured(true);
        return builder.build();
    }

    private static PromotionEntity parseGearPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //阶梯促销
        builder.promotionType(2);
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        builder.storewideType(new StorewideTypeEntity(1,
                RootApplication.getApplication().getString(R.string.pos_promotion_all_order_type_reduced)));
        // 交易减免门槛、减免
        builder.amountLimit(0);
        builder.reduceAmount
                (0);
        builder.productTypes(parseTypeIdList(object));
        builder.cyclicCalc(object.getBoolean("cyclicCalc"));
        // The tier list is read from the "gears" key. parseReductionList returns an empty list
        // when the key is absent, so a missing key gives no tiers rather than an error.
        String gears = "gears";
        ArrayList<ReductionEntity> reductionEntityArrayList = parseReductionList(object, gears);
        builder.reductions(reductionEntityArrayList);
        builder.configured(true);
        return builder.build();
    }

    private static PromotionEntity parseReductionPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //全场直降
        builder.promotionType(2);
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        builder.storewideType(new StorewideTypeEntity(0, RootApplication.getApplication().getString(R.string.pos_promotion_all_order_reduced)));
        // 交易减免门槛、减免
        builder.amountLimit(0);
        builder.reduceAmount(0);
        // Null product types mark the reduction as whole-order, matching storewide type 0 set
        // above; the tiers come from "reductionList".
        builder.productTypes(null);
        String reductionList = "reductionList";
        builder.cyclicCalc(object.getBoolean("cyclicCalc"));
        ArrayList<ReductionEntity> reductionEntityArrayList = parseReductionList(object, reductionList);
        builder.reductions(reductionEntityArrayList);
        builder.configured(true);
        return builder.build();
    }

    private static ProductLimitEntity buildProductLimit (JSONObject object){
        JSONArray productIdArrayJsonStr = object.getJSONArray("productLimit");
        String text = String.format(RootApplication.getApplication().getString
                (R.string.pos_promotion_selected_n_product), productIdArrayJsonStr.size());
        long[] productIdArray = new long[productIdArrayJsonStr.size()];
        for (int i = 0; i < productIdArrayJsonStr.size(); i++) {
            productIdArray[i] = productIdArrayJsonStr.getLong(i);
        }
        // Only the product ids come from the server. The limit type, full discount of 100, zero
        // reduction and mode 0 are fixed for every quantity promotion.
        ProductLimitEntity entity = new ProductLimitEntity.ProductLimitBuilder()
                .limitType(1)
                .text
                        (text)
                .discount(100)
                .reduceAmount(0)
                .limitMode(0)
                .productIds(productIdArray) // 选中的商品id集合
                .build();
        return entity;
    }

    private static PromotionEntity parseDiscountPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //分类折扣
        builder.promotionType(3);
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        // The amount and quantity thresholds, the discount and discountMode are all read as
        // numbers. discountMode is stored in targetId, which the quantity promotion uses for a
        // product id instead.
        double amountLimit = object.getDouble("amountLimit");
        double quantityLimit = object.getDouble("quantityLimit");
        // 交易减免门槛、减免
        builder.amountLimit(amountLimit);
        builder.quantityLimit(quantityLimit);
        // 减免、折扣
        builder.discount(object.getDouble("discount"));
        builder.targetId(object.getIntValue("discountMode"));
        builder.storewideType(new StorewideTypeEntity(0, ""));
        // The per-category discounts come from "typeDiscountSet"; each category carries its own
        // discount next to the promotion-level one.
        builder.productTypes(parseTypeDiscountList(object));
        builder.configured(true);
        return builder.build();
    }

    private static PromotionEntity parseLimitPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //限时折扣
        builder.promotionType(3);
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        // Storewide type 1 with per-product discounts separates this limited-time discount from
        // the category discount, which also uses type code 3 but storewide type 0.
        builder.storewideType(new StorewideTypeEntity(1, ""));
        builder.productDiscounts(parseProductDiscountList(object));

        double limit = object.getDouble("limit");
        builder.limitQuantity(limit);
        builder.configured(true);
        return builder.build();
    }

    private static PromotionEntity parseProductQuantityPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        // Server fields land on differently named builder fields. "quantity" becomes
        // limitQuantity, "amount" becomes amountLimit, "freeTotalQuantity" becomes quantityLimit
        // and "freeQuantity" becomes giftAmount.
        double amount = parseAmount(object.getString("quantity"));
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //按件促销
        builder.promotionType(4);
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        builder.storewideType(new StorewideTypeEntity(2, RootApplication.getApplication().getString(R.string.promotion_storewide)));
        //对应需要购买的商品
        builder.productName(object.getString("productName"));
        // targetId holds the product that must be bought here, next to its name; buildProductLimit
        // supplies the product id set.
        builder.targetId(object.getLong("productId"));
        builder.peopleType(findPeopleType(list, 0L));
        builder.peopleTypes(filterPeopleTypes(list, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        ProductLimitEntity productLimit = buildProductLimit(object);
        builder.productLimit(productLimit);

        String cyclicCalc = "cyclicCalc";
        builder.cyclicCalc
                (object.getBoolean(cyclicCalc));
        // Amount-like fields go through parseAmount rather than getDouble, so the server strings
        // are formatted the same way before they are converted.
        double amountLimit = parseAmount(object.getString("amount"));
        builder.amountLimit(amountLimit);
        double freeTotalQuantity = parseAmount(object.getString("freeTotalQuantity"));
        builder.quantityLimit(freeTotalQuantity);
        double freeQuantity = parseAmount(object.getString("freeQuantity"));
        builder.giftAmount(freeQuantity);
        //购买件数
        builder.limitQuantity(amount);
        builder.configured(true);
        return builder.build();
    }

    /**
     * 组装阶梯赠送的信息，方案类型无效或没有阶梯时返回null
     */
    private static PromotionEntity parseGiftPromotion (JSONObject object, List<PeopleTypeEntity> peopleTypeEntities) throws ParseException {
        String[] giftPlans = RootApplication.getApplication().getResources().getStringArray(R.array.gift_plan);
        Integer schemeType = object.getInteger("schemeType");
        // Only scheme types 1 and 2 are accepted. They become giftType 0 or 1, which indexes the
        // gift_plan string array and becomes the storewide type.
        if (schemeType > 2 || schemeType <= 0) {
            return null;
        }
        int giftType = schemeType - 1;
        ArrayList<GiftPlayLadderEntity> giftPlayLadderEntityArrayList = new ArrayList<>();
        int giveValue = 0;
        // giveValue is 1 only for giftType 1, that is scheme type 2.
        if(giftType == 1){
            giveValue = 1;
        }
        JSONArray jsonArray = object.getJSONArray("schemeContent");
        for(int i = 0;i<jsonArray.size();i++){
            JSONObject ladderJson = jsonArray.getJSONObject(i);
            // Each ladder step takes its thresholds from "used" and "give"; the first constructor
            // argument is always 0.
            GiftPlayLadderEntity giftPlayLadderEntity = new GiftPlayLadderEntity(0,ladderJson.getDouble("used"),ladderJson.getDouble("give"));
            giftPlayLadderEntityArrayList.add(giftPlayLadderEntity);
        }
        //没有阶梯信息，则不添加到促销列表
        if (giftPlayLadderEntityArrayList.isEmpty()) {
            return null;
        }
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(object.getString("name"));
        int activityStatus = convertStatus(StringUtils.parseInt(object.getString("status")));
        builder.status(activityStatus);
        //赠送
        builder.promotionType(11);
        // This passes type 1, so findPeopleType returns the first entity by position, unlike the
        // other activity types, which pass 0.
        builder.peopleType(findPeopleType(peopleTypeEntities, 1L));
        builder.peopleTypes(filterPeopleTypes(peopleTypeEntities, StringUtils.parseLong(object.getString("userType")),object.getString("memberLevel")));
        builder.dateSelect(buildDateSelect(object.getString("time"), object.getIntValue("timerMode")));
        builder.storewideType(new StorewideTypeEntity(giftType, giftPlans[giftType]));
        //多个满金额，赠送金额或商品
        builder.giftLadders(giftPlayLadderEntityArrayList);
        // For giftType 1 both giftAmount and consumptionAmount are fixed at 1. For giftType 0 both
        // come from the first ladder step. For example, a first step of used 100 and give 10 gives
        // consumption 100 and gift 10.
        builder.giftAmount(giveValue!=0 ? 1 : giftPlayLadderEntityArrayList.get(0).getGiftAmount());
        builder.consumptionAmount(giveValue==0 ? giftPlayLadderEntityArrayList.get(0).getConsumptionAmount() : 1);
        builder.configured(true);
        return builder.build();
    }

    private static PromotionEntity parseRechargeGiftPromotion(JSONObject object, List<PeopleTypeEntity> list) throws ParseException {
        // charge and give are formatted through parseAmount only to build the display name; the
        // stored amounts below are read again as raw doubles.
        double charge = parseAmount(object.getString("charge"));
        double give = parseAmount(object.getString("give"));

        //充值促销默认名称
        String templateName = String.format(RootApplication.getApplication().getString
                (R.string.pos_promotion_recharge_gift_some) + "-" + RootApplication.getApplication().getResources().getString(R.string.recharge_template), "" + charge, "" + give);
        PromotionEntity.Builder builder = new PromotionEntity.Builder();
        builder.id(StringUtils.parseLong(object.getString("id")));
        builder.name(templateName);
        // Recharge templates have no status on the server, so every template is stored with status
        // 1.
        int activityStatus = 1;//充值送全一样，默认 1
        builder.status(activityStatus);
        //充值送
        builder.promotionType(6);
        builder.peopleType(findPeopleType(list, 1L));
        // An empty time string with mode 1 keeps the buildDateSelect default, valid from now until
        // 100 years later, and the string is never parsed.
        builder.dateSelect(buildDateSelect("", 1));
        // No peopleTypes list is set for recharge templates; only the single peopleType from
        // position 0 is used.
        builder.storewideType(new StorewideTypeEntity(2, RootApplication.getApplication().getString(R.string.promotion_storewide)));
        double give1 = object.getDouble("give");
        builder.giftAmount(give1);
        double charge1 = object.getDouble("charge");
        builder.consumptionAmount(charge1);
        builder.configured(true);
        return builder.build();
    }

    private static ArrayList<ProductTypeEntity> parseTypeDiscountList(JSONObject object) {
        ArrayList<ProductTypeEntity> typeDiscountEntities = new ArrayList<>();
        JSONArray typeDiscountSet = object.getJSONArray("typeDiscountSet");
        for (int i = 0; i < typeDiscountSet.size(); i++) {
            JSONObject jsonObject = typeDiscountSet.getJSONObject(i);
            // Each entry carries its own category id and discount; the name is left empty as in
            // parseTypeIdList.
            ProductTypeEntity typeDiscountEntity = new ProductTypeEntity(jsonObject.getLong("id"), "");
            typeDiscountEntity.setTypeDiscount(jsonObject.getDouble("discount"));
            typeDiscountEntities.add(typeDiscountEntity);
        }
        return typeDiscountEntities;
    }

    private static ArrayList<ProductFullGiftEntity> parseProductFullGiftList(JSONObject object) {
        ArrayList<ProductFullGiftEntity> productFullGiftEntities = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("productList");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The arguments follow the server field order: id, quantity, buyQuantity,
            // freeQuantity, freeTotalQuantity.
            ProductFullGiftEntity productFullGiftEntity = new ProductFullGiftEntity(
                    jsonObject.getLong("id"),
                    jsonObject.getDouble("quantity"),
                    jsonObject.getDouble("buyQuantity"),
                    jsonObject.getDouble("freeQuantity"),
                    jsonObject.getDouble("freeTotalQuantity"));
            productFullGiftEntities.add(productFullGiftEntity);
        }
        return productFullGiftEntities;
    }

  /**
   * Returns null when called outside the settings page with promotions switched off locally, false
   * when a request, parse or save throws, and true otherwise. True also covers the case where a
   * reply reported failure and nothing was saved.
   */
  public static Boolean syncPromotions(boolean isSettingPage) {
    // Outside the settings page the local switch decides, and its value is copied to the
    // preference manager either way.
    if (!isSettingPage) {
      //不是来自设置页面时，按本地开关决定是否同步
      if (PosSettings.getInstance().isPromotionEnabled()) {
        RootApplication.getIxsaliaPreferenceManager().setPromotionEnabled(true);
      } else {
        RootApplication.getIxsaliaPreferenceManager().setPromotionEnabled(false);
        return null;
      }
    }
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
    NetworkClient networkClient ;
    try {
      networkClient = new NetworkClient();
      // Both requests send the same shop_id parameter and run one after the other. Either one
      // throwing ends the sync through the catch below, with nothing saved.
      String activityListResponse = networkClient.postForString(networkClient.encodeParams(params), ServerUrls.INSTANCE.activityList(), 1);
      JSONObject activeList = JSON.parseObject(activityListResponse);
      JSONObject vipStored = JSON.parseObject(networkClient.postForString(networkClient.encodeParams(params), ServerUrls.INSTANCE.vipChargeSettings(), 1)); //获得会员充值模板
      // getBoolean returns a boxed value, so a reply without "result" makes this unboxing throw;
      // the catch below then returns false.
      if (activeList.getBoolean("result") && vipStored.getBoolean("result")) {
        // From the settings page, promotions are switched on only after both requests succeed, so
        // a failed sync leaves the switch as it was.
        if (isSettingPage) {
          PosSettings.getInstance().setPromotionEnabled(true);
          RootApplication.getIxsaliaPreferenceManager().setPromotionEnabled(true);
        }
        JSONArray data = activeList.getJSONArray("data");
        JSONObject vipStoredObject = vipStored.getJSONObject("data");
        //保存促销信息到本地数据库
        savePromotions(data, vipStoredObject);
        // The broadcast and the log are sent only after savePromotions returns without throwing.
        RootApplication.getApplication()
                .sendBroadcast(new Intent("pos_activity_change_promotion"));
        TrackLogger.INSTANCE.trackInfoLog("requestPromotions", activityListResponse);
      }
    } catch (Exception e) {
      TrackLogger.INSTANCE.reportException(e);
      e.printStackTrace();
      return false;
    }
    return true;
  }
  /**
   * Same as syncPromotions(false): the local promotion switch decides whether a sync happens at
   * all.
   */
  public static Boolean syncPromotionsDefault() {
    return syncPromotions(false);
  }

  /**
     * 保存促销数据到本地表
     */
    private static void savePromotions(JSONArray array, JSONObject vipStoredObject) throws JSONException, ParseException {
        //读取服务器所有促销方式和本地数据库所有促销方式，标记是否增加了服务器的新方式
        HashMap<Long, PromotionEntity> promotionEntities = parsePromotions(array, vipStoredObject);
        //清空本地旧的数据，保存新的促销数据
        clearPromotionTables();

        // Both tables are emptied in their own committed transaction only after parsing succeeds.
        // A rollback inside applyPromotionChanges does not bring their rows back.
        ArrayList<PromotionEntity> localPromotions = loadLocalPromotions();
        applyPromotionChanges(promotionEntities, localPromotions);
    }

    /**
     * 解析服务器返回的activeList下的json以及会员充值模板
     * @throws JSONException
     * @throws ParseException
     */
    private static HashMap<Long,PromotionEntity> parsePromotions(JSONArray array,JSONObject vipStored) throws JSONException, ParseException {
        // All activities and templates go into one map keyed by id. A later entry with the same
        // id, including a recharge template, replaces an earlier one.
        List<PeopleTypeEntity> peopleTypeEntities = PromotionCalculator.INSTANCE.getPeopleTypeEntity();
        HashMap<Long,PromotionEntity> entityArrayList = new HashMap<>();
        for(int i = 0;i<array.size();i++){
            JSONObject object = array.getJSONObject(i);
            // Server type codes map to parse methods: 7 gear, 1 storewide reduction, 3
            // limited-time discount, 2 category discount, 9 per-quantity, 16 gift ladder, 12 full
            // gift. Any other type is skipped.
            switch (object.getIntValue("type")) {
                case 7: // 阶梯促销
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")), parseGearPromotion(object, peopleTypeEntities));
                    break;
                case 1:
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")), parseReductionPromotion(object, peopleTypeEntities));
                    break;
                case 3://限时折扣
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")), parseLimitPromotion(object, peopleTypeEntities));
                    break;
                case 2:
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")), parseDiscountPromotion(object, peopleTypeEntities));
                    break;
                case 9:
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")),parseProductQuantityPromotion(object, peopleTypeEntities));
                    break;
                case 16:
                    PromotionEntity gp = parseGiftPromotion(object, peopleTypeEntities);
                    // parseGiftPromotion returns null for an invalid scheme type or an empty
                    // ladder, and such activities are left out of the map.
                    if (gp != null) {
                        entityArrayList.put(StringUtils.parseLong(object.getString("id")), gp);
                    }
                    break;
                case 12:
                    entityArrayList.put(StringUtils.parseLong(object.getString("id")), parseFullGiftPromotion(object, peopleTypeEntities));
                    break;
                default:
                    break;
            }
        }
        //vip模板
        if (vipStored != null) {
            JSONArray data = vipStored.getJSONArray("charge_templates");
            for (int i = 0; i < data.size(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                entityArrayList.put(StringUtils.parseLong(jsonObject.getString("id")), parseRechargeGiftPromotion(jsonObject, peopleTypeEntities));
            }
        }
        return entityArrayList;
    }

    /**
     * 用服务端数据更新、删除本地已有的促销，并插入新的促销，全部成功时才提交事务
     */
    private static void applyPromotionChanges(HashMap<Long, PromotionEntity> serverPromotions, ArrayList<PromotionEntity> localPromotions) {
        // The flags list is indexed by promotion type code minus one, except type 11, which uses
        // index 6. For example, type 5 reads index 4. The list must hold at least as many entries
        // as the largest code used.
        List<PromotionFlags> promotionTypes = PromotionUtils.loadPromotionsFromAssets(RootApplication.getApplication());
        // The timestamp is threaded through every insertPromotion call, and each call returns the
        // value the next insert should use.
        long currentTimeMillis = System.currentTimeMillis();
        PromotionBusinessModel businessModel = null;
        try {
            businessModel = new PromotionBusinessModel(RootApplication.getApplication());
            businessModel.beginTransaction();
            Iterator<PromotionEntity> iterator = localPromotions.iterator();
            boolean success = true;
            // 本地已有的促销：服务端仍存在则更新，否则删除
            while (iterator.hasNext()) {
                PromotionEntity localPromotion = iterator.next();
                // Removing an updated id from serverPromotions leaves only new ids for the insert
                // loop below. This works because the loop iterates the local list, not the map.
                if (serverPromotions.containsKey(localPromotion.getID())) {
                    PromotionEntity serverPromotion = serverPromotions.get(localPromotion.getID());
                    int promotionType = serverPromotion.getPromotionType();
                    PromotionFlags flags = promotionType == 11 ? promotionTypes.get(6) : promotionTypes.get(promotionType - 1);
                    // success is checked before the next operation, so a false result from an
                    // update or delete stops the loop at the following item.
                    if (!success) {
                        break;
                    }
                    success = businessModel.updatePromotion(serverPromotion, localPromotion, flags);
                    businessModel.flush();
                    serverPromotions.remove(localPromotion.getID());
                } else {
                    if (!success) {
                        break;
                    }
                    success = businessModel.deletePromotion(localPromotion.getID());
                    businessModel.flush();
                }
            }
            // 剩下的都是本地没有的新促销
            for (Map.Entry<Long, PromotionEntity> entry : serverPromotions.entrySet()) {
                int promotionType = entry.getValue().getPromotionType();
                PromotionFlags flags;
                if (promotionType == 11) {
                    flags = promotionTypes.get(6);
                } else {
                    flags = promotionTypes.get(promotionType - 1);
                }
                if (!success) {
                    break;
                }
                kotlin.Pair<Long, Boolean> result = businessModel.insertPromotion(entry.getValue(), flags, currentTimeMillis);
                currentTimeMillis = result.getFirst();
                // A failed insert ends the loop on the next pass, and the transaction is then not
                // marked successful.
                success = result.getSecond();
                businessModel.flush();
            }
            // A false result from any model call ends the loops without an exception. The changes
            // then roll back when the transaction ends, and the method returns normally.
            if (success) {
                businessModel.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Exceptions are passed on to the caller. The transaction closes without being marked
            // successful, so it rolls back, and syncPromotions returns false.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // endTransaction and close run on success and on failure, but only if the model was
            // created.
            if (businessModel != null) {
                businessModel.endTransaction();
                businessModel.close();
            }
        }
    }

    /**
     * 把服务端返回的金额字符串转成数值
     *
     * @param amount 金额字符串
     */
    private static double parseAmount(String amount) {
        // The string is passed through ToastUtil.formatAmount with those two flags, and the result
        // is parsed with StringUtils.parseDouble.
        return StringUtils.parseDouble(ToastUtil.formatAmount(amount, true, false));
    }

    /**
     * 解析服务端“productList”中的商品折扣数据，折扣为折后价占原价的百分比
     */
    private static ArrayList<ProductDiscountEntity> parseProductDiscountList(JSONObject object) {
        ArrayList<ProductDiscountEntity> discountItems = new ArrayList<>();
        double discountPercent;
        JSONArray jsonArray = object.getJSONArray("productList");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            try {
                double discountPrice = jsonObject.getDouble("discountPrice");
                double originPrice = jsonObject.getDouble("originPrice");
                // discountPercent is the discounted price as a percentage of the original price: 8 over 10 gives
                // 80. Double division never throws, so an originPrice of 0 yields Infinity or NaN
                // rather than reaching the catch. The catch only runs when reading a price throws.
                discountPercent = (discountPrice / originPrice) * 100;
            } catch (Exception e) {
                discountPercent = 0;
                e.printStackTrace();
            }
            // Both prices are read again here, outside the try, so reading them can still throw
            // from this point.
            ProductDiscountEntity setRowEntity = new ProductDiscountEntity(
                    jsonObject.getLong("id"),
                    jsonObject.getDouble("originPrice"),
                    jsonObject.getDouble("discountPrice"),
                    discountPercent,
                    jsonObject.getDouble("quantity"),
                    jsonObject.getDouble("purchasedQuantity"),
                    1
            );
            discountItems.add(setRowEntity);
        }
        return discountItems;
    }

    /**
     * 解析满减阶梯，每项为 full（满）和 less（减），序号从1开始
     * @param valueName 阶梯所在的字段名
     */
    private static ArrayList<ReductionEntity> parseReductionList(JSONObject object, String valueName) {
        if (object.containsKey(valueName)) {
            ArrayList<ReductionEntity> discountGifts = new ArrayList<>();

            JSONArray giftsArray = object.getJSONArray(valueName);
            for (int i = 0; i < giftsArray.size(); i++) {
                JSONObject jsonObject = giftsArray.getJSONObject(i);
                // Tiers are numbered from 1 in server order. For example, the second entry of the
                // array becomes tier 2.
                ReductionEntity giftRowEntity = new ReductionEntity(
                        i + 1,
                        jsonObject.getDouble("full"),
                        jsonObject.getDouble("less")
                );
                discountGifts.add(giftRowEntity);
            }
            return discountGifts;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 日期相关的数据处理，将时间字符串转成毫秒数
     *
     * @param timeStr  时间字符串
     * @param timerMode 时间模式，1为一直有效，2按时间段，3每周时段，4每月时段
     * @return DateSelectEntity 返回日期类
     * @throws JSONException  json异常
     * @throws ParseException 时间解析异常
     */
    private static DateSelectEntity buildDateSelect(String timeStr, int timerMode) throws JSONException, ParseException {
        DateSelectEntity select;
        // Every mode starts from the same default, valid from now until 100 years ahead, with date
        // type 0. Modes 2, 3 and 4 then overwrite parts of it. Mode 1 and any unknown mode keep
        // the default unchanged.
        String endDateString = DateUtil.formatYearsLater(DateUtil.EXPIRE_FORMAT, 100);//取100年后
        DateSelectEntity.DateSelectEntityBuilder builder = new DateSelectEntity.DateSelectEntityBuilder()
                .withDateType(0)
                .withExpireTimeString(endDateString)
                .withExpireTime(DateUtil.millisYearsLater(100))
                .withMonthDayStr(new StringBuilder("1000000000000000000000000000000"))
                .withWeekDayStr(new StringBuilder("0000000"))
                .withBeginTime(System.currentTimeMillis())
                .withBeginTimeString(DateUtil.formatMillis("" + System.currentTimeMillis(), DateUtil.SIMPLE_FORMAT))
                .withEndTime(DateUtil.millisYearsLater(100))
                .withEndTimeString(endDateString);

        // 时间选择类，默认从当前时间到一百年后都有效
        select = builder.build();
        if (timerMode == 2) {// 按时间段
            select.setDateType(1);
            JSONObject dateJsonObject = JSON.parseObject(timeStr);
            // Start times get ":00" and end times ":59" appended, so the window covers the whole
            // end minute. For example, startTime "09:30" becomes "09:30:00" and endTime "21:00"
            // becomes "21:00:59".
            Pair<String, Long> pair = DateUtil.parseAndFormat(dateJsonObject.getString("startDate") + " " + dateJsonObject.getString("startTime") + ":00",
                    DateUtil.DATE_TIME_FORMAT, DateUtil.SIMPLE_FORMAT);
            select.setBeginTimeString(pair.first);
            select.setBeginTime(pair.second);
            pair = DateUtil.parseAndFormat(dateJsonObject.getString("endDate") + " " + dateJsonObject.getString("endTime") + ":59",
                    DateUtil.DATE_TIME_FORMAT, DateUtil.SIMPLE_FORMAT);
            select.setEndTimeString(pair.first);
            select.setEndTime(pair.second);
        } else if (timerMode == 3 || timerMode == 4) {// 按周或者按月的促销活动
            JSONObject dateJsonObject = JSON.parseObject(timeStr);
            // 计算周或者月的日期范围，把日期转换成毫秒数
            Pair<String, Long> pair = DateUtil.parseAndFormat(dateJsonObject.getString("startDate") + " " + dateJsonObject.getString("startTime") + ":00",
                    DateUtil.DATE_TIME_FORMAT, DateUtil.PERIOD_FORMAT);
            select.setBeginTimeString(pair.first);
            select.setBeginTime(pair.second);
            pair = DateUtil.parseAndFormat(dateJsonObject.getString("endDate") + " " + dateJsonObject.getString("endTime") + ":59",
                    DateUtil.DATE_TIME_FORMAT, DateUtil.PERIOD_FORMAT);
            select.setEndTimeString(pair.first);
            select.setEndTime(pair.second);
            endDateString = dateJsonObject.getString("endDate") + " " + dateJsonObject.getString("endTime") + ":59";
            pair = DateUtil.parseAndFormat(endDateString, DateUtil.DATE_TIME_FORMAT, DateUtil.DATE_TIME_FORMAT);
            select.setExpireTimeString(pair.first);
            select.setExpireTime(pair.second);
            if (timerMode == 3) {
                select.setDateType(3);
                // 按周解析
                select.setWeekDayStr(parseWeekdayMask(dateJsonObject.getString("weekdays")));
            } else {
                select.setDateType(4);
                // 按月的选择
                select.setMonthDayStr(dayOfMonthMask(StringUtils.parseInt(dateJsonObject.getString("monthDay"))));
            }
        }
        return select;
    }
}
