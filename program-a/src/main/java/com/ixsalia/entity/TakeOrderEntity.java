/*
 * Describes one order that arrives from outside the till, such as takeout, dine-in or a platform
 * order, as a PosActivitySettementEntity so it can go through settlement, adding customer,
 * delivery, split-payment and tax details. The type and payType strings are marked with the
 * OrderTypes and PayTypes string-def annotations, and helper methods test an order-type string
 * against the platform constants. The two shorter constructors delegate to the full one, filling
 * note, takeawayDiscountAmount, discountMessage, discountMessageEn, sellout, tax, billNumber and
 * rounding with "" and dishwareAmount, deliverAmount and bIsLqkAccount with 0. Most private fields
 * are fixed once constructed; a few, such as name, status, serialNumber and the delivery details,
 * have setters.
 */
package com.ixsalia.entity;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.util.Pair;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.util.log.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;

public class TakeOrderEntity extends PosActivitySettementEntity {
    /**
     * The negative ints sit beside the type strings they pair with: TYPE_TAKEOUT_TYPE with -1,
     * TYPE_ORDER_WECHAT_TYPE with -2, TYPE_ORDER_ALIPAY_TYPE with -3 and TYPE_ORDER_EB with -4;
     * this class does not map between them itself.
     */
    public static final String TYPE_TAKEOUT_TYPE = "weixin";
    public static final int TYPE_TAKEOUT_TYPE_COMMIT_TYPE = -1;
    public static final String TYPE_ORDER_WECHAT_TYPE = "weixin_eat_in";
    public static final int TYPE_ORDER_WECHAT_TYPE_COMMIT_TYPE = -2;
    public static final String TYPE_ORDER_ALIPAY_TYPE = "koubei";
    public static final int TYPE_ORDER_ALIPAY_TYPE_COMMIT_TYPE = -3;
    public static final String TYPE_ORDER_EB = "eb";
    public static final String TYPE_ORDER_MEITUAN_TYPE = "meituan";
    public static final String TYPE_ORDER_JD = "jd";
    public static final String TYPE_ORDER_ELEME = "eleme";
    public static final int TYPE_ORDER_EB_TYPE_COMMIT_TYPE = -4;
    public static final String TYPE_ORDER_PHONE_TYPE = "phone_order";
    public static final String TYPE_ORDER_TAO_TYPE = "tao";
    public static final String PAY_TYPE_UNKNOWN_TYPE = "";
    public static final String PAY_TYPE_ONLINE_TYPE = "ONLINE";
    public static final String PAY_TYPE_JSAPI_TYPE = "JSAPI";
    public static final String PAY_TYPE_MICROPAY_TYPE = "MICROPAY";
    public static final String PAY_TYPE_MAYBANK_TYPE = "Maybank";
    public static final String PAY_TYPE_COD_TYPE = "COD";
    public static final String PAY_TYPE_LETIANCHENG_TYPE = "LTC";
    public static final String PAY_STATUS_PAID = "paid";
    /**
     * Public and left null by every constructor; callers assign it after construction.
     */
    @Nullable
    public String customer;
    @Nullable
    public int customerGender = -1;
    public int isBook = 0;
    public static final int PICK_IN_SHOP = 1;
    public static final int PICK_TAKEAWAY = 0;
    public String cartName = "";

    /**
     * Starts as PICK_TAKEAWAY (0); PICK_IN_SHOP (1) is the other defined value, and no constructor
     * changes it.
     */
    public int pickType = PICK_TAKEAWAY;
    public int extendOrderType = 0;
    public double orderWeight = 0d;

    /**
     * A lint-time check only: it flags code that passes a String outside this set, but at run time
     * the constructors store whatever string they are given.
     */
    @StringDef({TYPE_TAKEOUT_TYPE, TYPE_ORDER_WECHAT_TYPE, TYPE_ORDER_ALIPAY_TYPE, TYPE_ORDER_EB,
            TYPE_ORDER_MEITUAN_TYPE, TYPE_ORDER_JD, TYPE_ORDER_ELEME, TYPE_ORDER_TAO_TYPE, TYPE_ORDER_PHONE_TYPE})
    public @interface OrderTypes {
    }

    /**
     * PAY_TYPE_UNKNOWN_TYPE, the initial payType, is not in this set.
     */
    @StringDef({PAY_TYPE_ONLINE_TYPE, PAY_TYPE_JSAPI_TYPE, PAY_TYPE_MICROPAY_TYPE, PAY_TYPE_MAYBANK_TYPE, PAY_TYPE_COD_TYPE,
            PAY_TYPE_LETIANCHENG_TYPE})
    public @interface PayTypes {
    }

    /**
     * The default is always replaced, because every constructor assigns the type argument, null
     * included.
     */
    @OrderTypes
    private String type = TYPE_TAKEOUT_TYPE;
    private String shopid;
    /**
     * Set only through the constructors; of these, only name and serialNumber also have setters.
     */
    private String id, address, name, mobile, createTime, note, shopName, startDeliveryTime, endDeliveryTime, serialNumber;
    public String number;
    public String deliveryTime;
    private String status;
    private String businessType;
    private String payStatus;
    private long timestamp;
    private String timestampMs;
    private double amount;
    @PayTypes
    public String payType = PAY_TYPE_UNKNOWN_TYPE;
    private double received;
    private double rebates;
    private String takeawayDiscount;
    private String takeawayDiscountAmount;
    /**
     * 是否是退货单据
     */
    public boolean isReturn;
    /**
     * These public amounts, mHeader and stastics are not touched by any constructor, so they stay
     * 0 or null until a caller fills them.
     */
    public double point;
    public double productAmount;
    public double salesAmount;
    public Header mHeader;

    public double taxAmount;

    public double serviceAmount;

    private String discountMessageEn;
    //优惠名称和金额
    public ArrayList<Pair<String, Double>> stastics;
    private int bIsLqkAccount;
    private String sellout;
    //税收
    private String tax;
    private String printMessage;

    private long delivery;

    /**
     * 备注
     */
    public String merchantNote;
    private double totalGst;

    /**
     * 是否是自取
     */
    public boolean isPicked;

    /**
     * deliverName comes from the constructor, while deliverPhone and deliveryState start empty and
     * are filled only through their setters.
     */
    private String deliverName;
    public String deliveryPersonMobile = "";
    private int deliveryState;
    public boolean isDelivery;
    private String deliverPhone;
    private String rounding;


    public long firstPayType;
    /**
     * Boxed, unlike the double constructor parameter it is assigned from; if a caller later sets
     * it to null, getFirstPayValue throws NullPointerException when unboxing, and the same holds
     * for secondPayValue.
     */
    public Double firstPayValue;

    public long secondPayType;
    public Double secondPayValue;
    private long customerID;
    /**
     * Starts as "" and is not set by any constructor.
     */
    private String returnMessage = "";
    private double serviceTaxAmount;
    public String serviceTaxName;

    /**
     * Fields inherited from the base class (discountMessage, dishwareAmount, deliverAmount,
     * billNumber, vipEntity and orderNo) are written after the super call, so they replace
     * whatever the base constructor left there.
     */
    public TakeOrderEntity(String type, String shopid, String id, String number,
                           String address, String name, String mobile,
                           ArrayList<PosActivityProductEntity> products,
                           String createTime, long timestamp, String timestampMs, String note,
                           String shopName, String startDeliveryTime, String endDeliveryTime,
                           String serialNumber, String status,
                           String businessType, String payStatus,
                           double amount, String payType, double received, double rebates,
                           String takeawayDiscount, String takeawayDiscountAmount,
                           String discountMessage, String discountMessageEn, double dishwareAmount, double deliverAmount,
                           int bIsLqkAccount, String sellout, String tax, String printMessage,
                           long delivery, String deliverName, String billNumber, String rounding,
                           long firstPayType, double firstPayValue,
                           long secondPayType, double secondPayValue, long customerID, VipEntity vipEntity, String orderNo) {
        // The product list goes to the base constructor with the fixed arguments true, 0 and 0;
        // every order built here gets the same three values.
        super(true, products, 0, 0);
        AppLogger.INSTANCE.logObject("TakeOrderEntity", "recevied=" + received);
        this.type = type;
        this.shopid = shopid;
        this.id = id;
        this.number = number;
        this.address = address;
        this.name = name;
        this.mobile = mobile;
        this.createTime = createTime;

        this.timestamp = timestamp;
        this.timestampMs = timestampMs;
        this.note = note;
        this.shopName = shopName;
        this.startDeliveryTime = startDeliveryTime;
        this.endDeliveryTime = endDeliveryTime;
        this.serialNumber = serialNumber;
        this.status = status;
        this.businessType = businessType;
        this.payStatus = payStatus;
        this.amount = amount;
        this.payType = payType;
        this.received = received;
        this.rebates = rebates;
        this.takeawayDiscount = takeawayDiscount;
        this.takeawayDiscountAmount = takeawayDiscountAmount;
        super.discountMessage = discountMessage;
        this.discountMessageEn = discountMessageEn;
        super.dishwareAmount = dishwareAmount;
        super.deliverAmount = deliverAmount;
        this.bIsLqkAccount = bIsLqkAccount;
        this.sellout = sellout;
        this.tax = tax;
        this.printMessage = printMessage;
        this.delivery = delivery;
        this.deliverName = deliverName;

        super.billNumber = billNumber;
        this.rounding = rounding;
        this.firstPayType = firstPayType;
        this.firstPayValue = firstPayValue;
        this.secondPayType = secondPayType;
        this.secondPayValue = secondPayValue;
        this.customerID = customerID;
        this.vipEntity = vipEntity;
        this.orderNo = orderNo;
    }

    public TakeOrderEntity(String type, String shopid, String id, String number,
                           String address, String name, String mobile,
                           ArrayList<PosActivityProductEntity> products,
                           String createTime, long timestamp, String timestampMs, String shopName,
                           String startDeliveryTime, String endDeliveryTime,
                           String serialNumber, String status,
                           String businessType, String payStatus,
                           double amount, String payType, double received, double rebates,
                           String takeawayDiscount, String printMessage,
                           long delivery, String deliverName,
                           long firstPayType, double firstPayValue,
                           long secondPayType, double secondPayValue, long customerID) {
        // Passes a null VIP entity and "" as the order number; received is logged again after
        // delegation, so each call through this constructor writes two log entries.
        this(type, shopid, id, number,
                address, name, mobile,
                products,
                createTime, timestamp, timestampMs, "", shopName,
                startDeliveryTime, endDeliveryTime,
                serialNumber, status,
                businessType, payStatus,
                amount, payType, received, rebates,
                takeawayDiscount, "", "",
                "", 0, 0,
                0, "", "",
                printMessage, delivery, deliverName,
                "", "", firstPayType, firstPayValue,
                secondPayType, secondPayValue, customerID, null, "");
        AppLogger.INSTANCE.logObject("TakeOrderEntity", "recevied=" + received);

    }

    public TakeOrderEntity(String type, String shopid, String id, String number,
                           String address, String name, String mobile,
                           ArrayList<PosActivityProductEntity> products,
                           String createTime, long timestamp, String timestampMs, String shopName,
                           String startDeliveryTime, String endDeliveryTime,
                           String serialNumber, String status,
                           String businessType, String payStatus,
                           double amount, String payType, double received, double rebates,
                           String takeawayDiscount, String printMessage,
                           long delivery, String deliverName,
                           long firstPayType, double firstPayValue,
                           long secondPayType, double secondPayValue, long customerID, VipEntity vipEntity, String orderNo) {
        // Same defaults as the constructor above, except the given vipEntity and orderNo are
        // passed through; received is also logged twice.
        this(type, shopid, id, number,
                address, name, mobile,
                products,
                createTime, timestamp, timestampMs, "", shopName,
                startDeliveryTime, endDeliveryTime,
                serialNumber, status,
                businessType, payStatus,
                amount, payType, received, rebates,
                takeawayDiscount, "", "",
                "", 0, 0,
                0, "", "",
                printMessage, delivery, deliverName,
                "", "", firstPayType, firstPayValue,
                secondPayType, secondPayValue, customerID, vipEntity, orderNo);
        AppLogger.INSTANCE.logObject("TakeOrderEntity", "recevied=" + received);

    }

    public String getShopid() {
        return shopid;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNote() {
        return note;
    }

    public String getPayType() {
        return payType;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * @return 实际收款
     */
    public double getReceived() {
        return received;
    }

    public double getRebates() {
        return rebates;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getType() {
        return type;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCartName() {
        return cartName;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    public String getStartDeliveryTime() {
        return startDeliveryTime;
    }

    public String getEndDeliveryTime() {
        return endDeliveryTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTakeawayDiscount() {
        return takeawayDiscount;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public TakeOrderEntity setServiceTaxAmount(double serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
        return this;
    }

    public double getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    /**
     * Returns the string takeawayDiscountAmount, which is "" when the entity was built by either
     * shorter constructor.
     */
    public String getDiscountAmount() {
        return takeawayDiscountAmount;
    }

    /**
     * discountMessage, dishwareAmount and deliverAmount live in the base class; the shorter
     * constructors leave them "" or 0.
     */
    public String getDiscountMessage() {
        return discountMessage;
    }

    public String getDiscountMessageEn() {
        return discountMessageEn;
    }

    public double getDishwareAmount() {
        return dishwareAmount;
    }

    public double getDeliverAmount() {
        return deliverAmount;
    }

    public String getSellout() {
        return sellout;
    }

    public String getTax() {
        return tax;
    }

    public String getPrintMessage() {
        return printMessage;
    }

    public String getRounding() {
        return rounding;
    }

    public void setTotalGst(double totalGst) {
        this.totalGst = totalGst;
    }

    public double getTotalGst() {
        return totalGst;
    }

    /**
     * Writes the same deliverName field the constructor sets, so this replaces the name given at
     * construction.
     */
    public void setDeliveryManName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverName() {
        return deliverName;
    }

    /**
     * Stores the number and returns the same argument.
     */
    public String setDeliverPhone(String mobile) {
        deliverPhone = mobile;
        return mobile;
    }

    public String getDeliverPhone() {
        return deliverPhone;
    }

    public int getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(int deliveryState) {
        this.deliveryState = deliveryState;
    }

    /**
     * These checks compare the argument, not this entity's own type; a null argument gives false.
     */
    public boolean isMeituan(String orderType) {
        return TYPE_ORDER_MEITUAN_TYPE.equals(orderType);
    }

    public boolean isJd(String orderType) {
        return TYPE_ORDER_JD.equals(orderType);
    }

    /**
     * True for four constants: TYPE_ORDER_MEITUAN_TYPE, TYPE_ORDER_ELEME, TYPE_ORDER_EB and
     * TYPE_ORDER_JD; TYPE_ORDER_PHONE_TYPE or TYPE_TAKEOUT_TYPE gives false.
     */
    public boolean isMeituanOrEleme(String orderType) {
        return TYPE_ORDER_MEITUAN_TYPE.equals(orderType)
                || TYPE_ORDER_ELEME.equals(orderType)
                || TYPE_ORDER_EB.equals(orderType)
                || TYPE_ORDER_JD.equals(orderType);
    }

    public long getDelivery() {
        return delivery;
    }

    public long getCustomerID() {
        return customerID;
    }

    public String getTimestampMs() {
        return timestampMs;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getBillNumber() {
        return super.billNumber;
    }

    public int getbIsLqkAccount() {
        return bIsLqkAccount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getFirstPayType() {
        return firstPayType;
    }

    public long getSecondPayType() {
        return secondPayType;
    }

    /**
     * Unboxes the Double field, so a null value throws NullPointerException here;
     * getSecondPayValue does the same with secondPayValue.
     */
    public double getFirstPayValue() {
        return firstPayValue;
    }

    public double getSecondPayValue() {
        return secondPayValue;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReturnMessage() {
        // Never returns null: after setReturnMessage(null) this gives "".
        return returnMessage == null ? "" : returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    /**
     * Serializable holder for the reprint flag; an order has none until setHeader is called, so
     * getHeader can return null.
     */
    public static class Header implements Serializable {
        /**
         * 是否是reprint
         */
        public boolean isReprint;
    }

    public Header getHeader() {
        return mHeader;
    }

    public void setHeader(Header header) {
        mHeader = header;
    }

    /**
     * Null when the entity came from the constructor that takes no VipEntity, or when setVipEntity
     * was given null.
     */
    @Nullable
    public VipEntity getVipEntity() {
        return vipEntity;
    }

    public void setVipEntity(@Nullable VipEntity vipEntity) {
        this.vipEntity = vipEntity;
    }
}
