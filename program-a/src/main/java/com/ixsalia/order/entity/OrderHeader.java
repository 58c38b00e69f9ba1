/*
 * Carries an order's header data in memory and writes it into an OrderModel.OrderTable row.
 * writeTo maps fields to columns, takes the first run of digits from the table number into a
 * numeric column, and packs payment, points and promotion data into one JSON string.
 * promotionInfoToJson and parsePromotionInfo convert the promotion list to and from the JSON array
 * nested in that string. The copy constructor gives OrderEntity.mergeInto a separate header object
 * for the merged order.
 */
package com.ixsalia.order.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.pricecalculation.entity.OrderPromotionInfoEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;
import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHeader {
    public Date createTime;
    public Date operationTime;
    /**
     * Where the order comes from and its state (e.g. 100001 and 300002 for an order held at the
     * register); payment data of an order paid before it was held. Kept in memory only.
     */
    public long sourceType;
    public long orderStatus;
    public String paymentData;

    /**
     * 订单折扣
     */
    public Double discount;
    /**
     * writeTo serialises this map with Moshi as a Map of Long to Double, and writes an empty
     * string in its place when the map is null.
     */
    public Map<Long, Double> typeDiscount = new HashMap<>();

    public long userId;
    public long shopId;
    public long warehouseId;

    public long productTransacTypeId;//产品交易类型id
    public long stockDirection;//库存方向

    /**
     * {@link OrderEntity.OrderType}
     */
    public int orderType;

    /**
     * writeTo stores the whole label and also its first run of digits as a number, so "A12" gives
     * 12 and a label with no digits sets no numeric value.
     */
    @Nullable
    public String tableNumber;
    @Nullable
    public String spareField1 = null;
    @Nullable
    public String remark;
    @Nullable
    public String orderNo;
    public long bPartnerId;

    @Nullable
    public String messageToChef;
    /**
     * The two payment slots get no columns of their own; writeTo puts their types and values only
     * into the JSON string.
     */
    public long firstPayType;
    public long secondPayType;
    public double secondPayValue;
    public double firstPayValue;

    public String payTypeName;
    public String firstPayName;
    public String secondPayName;
    @Nullable
    public String operator;
    /**
     * 用户id
     */
    public String operatorUserID;

    public long referenceId;
    public long sourceId;
    public double changeAmount;
    public String referenceName;
    public String sourceName;
    public double receivedAmount;

    public ArrayList<OrderPromotionInfoEntity> orderPromotionInfo;

    public double memberPoints;
    public double pointsDeduction;

    public int payType;
    public Double totalAmount;
    public double tax_amount;
    public double serviceCharge;
    /**
     * 积分抵扣金额
     */
    public double pointsDeductionAmount;

    public int printType = -1;

    public PromotionIdLists orderAllPromotionEntity;

    public OrderHeader() {
    }

    /**
     * Being private, it can be set only within this class; the copy constructor carries it across
     * and writeTo puts it in the JSON.
     */
    private String billNumber;

    /**
     * Builds one object per promotion with its ID, its name and the two amounts. A null list gives
     * an empty array, never null, so writeTo always has an array to embed.
     */
    @NonNull
    public static JSONArray promotionInfoToJson(ArrayList<OrderPromotionInfoEntity> orderPromotionInfo) throws JSONException {
        JSONArray promotionJsonArray = new JSONArray();
        if (orderPromotionInfo != null) {
            for (OrderPromotionInfoEntity orderPromotionInfoEntity : orderPromotionInfo) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("promotionID", orderPromotionInfoEntity.getPromotionID());
                jsonObject.put("promotionName", orderPromotionInfoEntity.getPromotionName());
                putAmount(jsonObject, "promotionAmount", orderPromotionInfoEntity.getPromotionAmount());
                putAmount(jsonObject, "promotionNotIncludeAmount", orderPromotionInfoEntity.getPromotionNotIncludeTaxAmount());
                promotionJsonArray.put(jsonObject);
            }
        }
        return promotionJsonArray;
    }

    private static void putAmount(JSONObject jsonObject, String key, Double value) throws JSONException {
        // A missing amount is left out; parsePromotionInfo reads a missing key back as NaN.
        if (value != null && !value.isNaN()) {
            jsonObject.put(key, value);
        }
    }

    /**
     * Dates are written as epoch milliseconds and skipped when null, so their fields are not set
     * at all in that case, while discount is written even when it is null.
     */
    public void writeTo(OrderModel.OrderTable table) {

        if (createTime != null) {
            table.getField(OrderModel.dateTime).setValue(createTime.getTime());
        }
        if (operationTime != null) {
            table.getField(OrderModel.nOperationTime).setValue(operationTime.getTime());
        }

        table.getField(OrderModel.discount).setValue(discount);

        table.getField(OrderModel.userId).setValue(userId);
        table.getField(OrderModel.nShopId).setValue(shopId);
        table.getField(OrderModel.warehouseId).setValue(warehouseId);
        table.getField(OrderModel.productTransacTypeId).setValue(productTransacTypeId);
        table.getField(OrderModel.stockDirection).setValue(stockDirection);
        //取出桌码中的数字放到physicalInventoryID中
        if (tableNumber != null) {
            // find() takes only the first run of digits, so "T3-12" gives 3. A run too long for a
            // long makes parseLong throw NumberFormatException, which this method does not catch.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(tableNumber);
            if (m.find()) {
                long tan = Long.parseLong(m.group());
                table.getField(OrderModel.physicalInventoryId).setValue(tan);
            }

            // The full label goes into spareField5 whether or not any digits were found.
            table.getField(OrderModel.spareField5).setValue(tableNumber);
        }
        table.getField(OrderModel.bPartnerId).setValue(bPartnerId);
        table.getField(OrderModel.sSpareField1).setValue(spareField1);
        table.getField(OrderModel.sText).setValue(remark);
        table.getField(OrderModel.sOrderNo).setValue(orderNo);
        table.getField(OrderModel.orderType).setValue(orderType);
        try {
            // Everything below shares one JSON object that is stored as text in spareField4.
            // orderAllPromotion and typeDiscount are nested as Moshi JSON strings, or as empty
            // strings when null, while orderPromotionInfo is nested as a real JSON array.
            JSONObject payValueJson = new JSONObject();
            payValueJson.put("firstPayType", firstPayType);
            payValueJson.put("firstPayValue", firstPayValue);
            payValueJson.put("secondPayType", secondPayType);
            payValueJson.put("secondPayValue", secondPayValue);
            payValueJson.put("billNumber", billNumber);
            payValueJson.put("pointsDeductionAmount", pointsDeductionAmount);
            payValueJson.put("orderAllPromotion", orderAllPromotionEntity == null ? "" : MoshiUtils.toJson(orderAllPromotionEntity));
            payValueJson.put("typeDiscount", typeDiscount != null ? MoshiUtils.moshi.adapter(Types.newParameterizedType(Map.class, Long.class, Double.class)).toJson(typeDiscount) : "");
            payValueJson.put("orderPromotionInfo", promotionInfoToJson(orderPromotionInfo));
            System.out.println("payValueJson.secondPayType:" + secondPayType);
            System.out.println("payValueJson.secondPayValue:" + secondPayValue);
            table.getField(OrderModel.spareField4).setValue(payValueJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses promotionInfoToJson. When StringUtils.isNull accepts the input the list is empty,
     * and malformed JSON yields whatever entries were read before the error instead of throwing.
     * optDouble turns a missing amount into NaN, a missing ID becomes 0 and a missing name becomes
     * an empty string.
     */
    public static ArrayList<OrderPromotionInfoEntity> parsePromotionInfo(String orderPromotionInfoJson) {
        ArrayList<OrderPromotionInfoEntity> orderPromotionInfo = new ArrayList<>();
        if (!StringUtils.isNull(orderPromotionInfoJson)) {
            try {
                JSONArray promotionInfoArray = new JSONArray(orderPromotionInfoJson);
                for (int i = 0; i < promotionInfoArray.length(); i++) {
                    JSONObject jsonObject = promotionInfoArray.getJSONObject(i);
                    OrderPromotionInfoEntity orderPromotionInfoEntity = new OrderPromotionInfoEntity(
                            jsonObject.optLong("promotionID"),
                            jsonObject.optString("promotionName"),
                            jsonObject.optDouble("promotionAmount"),
                            jsonObject.optDouble("promotionNotIncludeAmount")
                    );
                    orderPromotionInfo.add(orderPromotionInfoEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderPromotionInfo;
    }

    /**
     * References are shared with the source rather than duplicated, including the Date objects,
     * the typeDiscount map and the boxed totals, so changing the map through one header changes it
     * in both.
     */
    public OrderHeader(@NonNull OrderHeader model) {
        createTime = model.createTime;
        operationTime = model.operationTime;
        sourceType = model.sourceType;
        orderStatus = model.orderStatus;
        paymentData = model.paymentData;
        discount = model.discount;
        typeDiscount = model.typeDiscount;
        userId = model.userId;
        shopId = model.shopId;
        warehouseId = model.warehouseId;
        productTransacTypeId = model.productTransacTypeId;
        stockDirection = model.stockDirection;
        orderType = model.orderType;
        tableNumber = model.tableNumber;
        spareField1 = model.spareField1;
        remark = model.remark;
        orderNo = model.orderNo;
        bPartnerId = model.bPartnerId;
        messageToChef = model.messageToChef;
        firstPayType = model.firstPayType;
        secondPayType = model.secondPayType;
        secondPayValue = model.secondPayValue;
        firstPayValue = model.firstPayValue;
        payTypeName = model.payTypeName;
        firstPayName = model.firstPayName;
        secondPayName = model.secondPayName;
        memberPoints = model.memberPoints;
        pointsDeduction = model.pointsDeduction;
        payType = model.payType;
        totalAmount = model.totalAmount;
        receivedAmount = model.receivedAmount;
        changeAmount = model.changeAmount;
        tax_amount = model.tax_amount;
        pointsDeductionAmount = model.pointsDeductionAmount;
        serviceCharge = model.serviceCharge;
        printType = model.printType;
        this.billNumber = model.billNumber;
    }
}
