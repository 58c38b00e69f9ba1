/*
 * Builds an in-memory report of one transaction document from its stored lines and exposes
 * formatted totals, labels and return state for display. A caller creates the document with one of
 * two constructors, then feeds each line through addItem or addLegacyItem. Each call signs the
 * line by its paid flag and adds it to the running totals. Tax lines go to taxList and other lines
 * to productItems, and on a 100001 document return lines are matched against earlier sale lines by
 * retailProductID. The getters derive their strings from those totals, so they give final values
 * only after every line has been added. The inner ProductDocItemEntity holds one line's original
 * quantity, its parent's type and the option values read from the line's JSON.
 */
package com.ixsalia.report.models;

import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Totals are plain running sums and no method removes a line, so each stored line must be passed
 * to an add method exactly once.
 */
public class ProductDocEntity {
    public final String orderNo;// Order Number
    public final long orderTime;// Order Timestamp
    public final String orderTimeText;
    public final int productTransacType;// Transaction Type
    public final int orderSource;// Order Source
    public final String optionsJson;
    /**
     * Running sum of each line's subtotal in addItem or its itemAmount in addLegacyItem;
     * getDifferenceShow compares it with totalItemAmount.
     */
    public double totalAmount;// Total Amount
    /**
     * Overwritten on every addLegacyItem call, so it holds only the last legacy line's computed
     * amount.
     */
    public double itemAmount;
    public final ArrayList<ProductDocItemEntity> productItems = new ArrayList<>();// Product Item List
    public final ArrayList<TaxInSettementEntity> taxList = new ArrayList<>();// Tax List
    /**
     * When true, getReceivableShow deducts the price of the first line with ID 7, 8 or 9.
     */
    public boolean showSpecialItems;
    public String openTableName;
    /**
     * Reassigned by every add call, so the last line added decides the value.
     */
    public int numDecimal;
    /**
     * Keyed by retailProductID; holds the first 100001 line seen for each key on a 100001
     * document, so later 100015 lines can reduce its quantity.
     */
    private HashMap<Integer, ProductDocItemEntity> itemsById = new HashMap<>();
    /**
     * IDs of sale lines whose remaining quantity fell to zero or below after addItem subtracted
     * returns; addLegacyItem never adds to it.
     */
    public ArrayList<Long> deletedItemIds = new ArrayList<>();
    private boolean discountEnabled = true;
    public double payableAmount = 0;// Payable Amount
    public double serviceCharge;// Service Charge
    public String serviceChargeName;// Service Charge Name
    /**
     * addItem adds each line's signed amount here, while addLegacyItem adds sign times
     * payableAmount.
     */
    private double totalItemAmount;// Total Item Amount
    @Nullable
    public final String tableNumber;// Table Number
    /**
     * Sum of payableAmount (addItem) or signed amount (addLegacyItem) of 100045 lines with product
     * ID 101.
     */
    private double amountRounding;// Rounding Amount
    /**
     * Set from the paid flag of each 100001 or 100015 line, so the last such line wins; each item
     * captures the value current when it was created.
     */
    public boolean isSalesOrder;
    /**
     * Quantity sold and quantity returned on a 100001 document, both kept as non-negative sums
     * when line quantities are positive; getReturnState compares them.
     */
    private double positiveQuantity;
    private double negativeQuantity;
    public final String billNumber;
    public boolean isMarked;
    public long memberId;// Member ID
    public String actualPerson;
    public String operatorName;// Operator Name
    public String orderRemark;// Order Remark
    private double discount;
    public double otherItemAmount;
    /**
     * Collects signed amounts of 100045 legacy lines with product ID 7, 8 or 9, kept apart from
     * otherItemAmount.
     */
    private double specialItemAmount;
    public String differenceString;

    /**
     * Returns null rather than a string when ToastUtil.isZero treats the discount as zero, letting
     * callers hide the discount row.
     */
    public String getDiscountShow() {
        if (ToastUtil.isZero(discount)) {
            return null;
        } else {
            return ToastUtil.formatAmount(discount);
        }
    }

    /**
     * Example: totalAmount 98.5 and totalItemAmount 100 give a difference of -1.5, which is
     * formatted; a negligible difference returns null instead.
     */
    public String getDifferenceShow() {
        double difference = totalAmount - totalItemAmount;
        if (ToastUtil.isNegligible(difference)) {
            return null;
        } else {
            return ToastUtil.formatAmount(difference);
        }
    }

    public String getPayableAmountShow() {
        return ToastUtil.formatDecimal(payableAmount, true, true);
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public double getTotalItemAmount() {
        return totalItemAmount;
    }

    public void setTotalItemAmount(double totalItemAmount) {
        this.totalItemAmount = totalItemAmount;
    }

    public String getTotalItemAmountShow() {
        return ToastUtil.formatAmount(totalItemAmount);
    }

    public double getAmountRounding() {
        return amountRounding;
    }

    /**
     * In online mode the bill number is preferred and the order number is the fallback when it is
     * null or empty; offline the preference is reversed. Each branch prefixes the matching string
     * resource.
     */
    public String getOrderLabel() {
        if (AppConfig.getInstance().isOnlineMode()) {
            if (billNumber != null && billNumber.length() != 0) {
                return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_billnumber) + billNumber;
            } else {
                return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_orderNo) + this.orderNo;
            }
        } else {
            if (!TextUtils.isEmpty(this.orderNo)) {
                return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_orderNo) + this.orderNo;
            } else {
                return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_billnumber) + billNumber;
            }
        }
    }

    /**
     * Example: totalItemAmount 50, discount 5 and a special line priced 3 give 50 + 5 - 3 * 2 =
     * 49; without showSpecialItems the result is 55.
     */
    public String getReceivableShow() {
        double specialServicesAmount = 0.0;
        if (showSpecialItems) {
            // Only the first matching line's price is used, even when several lines carry IDs 7, 8
            // or 9.
            List<ProductDocItemEntity> specialServicesList = CollectionUtils.filter(
                    productItems,
                    entity -> entity.getID() == 7L || entity.getID() == 8L || entity.getID() == 9L
            );
            if (specialServicesList != null && !specialServicesList.isEmpty()) {
                specialServicesAmount = specialServicesList.get(0).getPrice();
            }
        }
        return ToastUtil.formatAmount(totalItemAmount + discount - specialServicesAmount * 2);
    }

    public boolean isDiscountEnabled() {
        return discountEnabled;
    }

    /**
     * True when no returned quantity has been recorded on this document.
     */
    public boolean isNegativeQuantityZero() {
        return ToastUtil.isZero(negativeQuantity);
    }

    /**
     * Returns true when nothing was returned, false when returns equal sales, and null for a
     * partial return; example: sold 3, returned 3 gives false, and sold 3, returned 1 gives null.
     */
    @Nullable
    public Boolean getReturnState(){
        if (ToastUtil.isZero(negativeQuantity)) {
            return true;
        } else if (ToastUtil.isZero(positiveQuantity - negativeQuantity)) {
            return false;
        } else {
            return null;
        }
    }

    /**
     * Takes the operator name and leaves openTableName unset; the other constructor does the
     * reverse.
     */
    public ProductDocEntity(String orderNo, int productTransacType, String operatorName,
                            long orderTime, int orderSource, String optionsJson,
                            @Nullable String tableNumber, String billNumber) {
        this.orderNo = orderNo;
        this.productTransacType = productTransacType;
        this.operatorName = operatorName;
        this.orderTime = orderTime;
        // orderTime is read as epoch milliseconds and formatted in the device's default time zone,
        // with two spaces between date and time.
        Time time = new Time();
        time.set(orderTime);
        this.orderTimeText = time.format("%Y.%m.%d  %H:%M:%S");
        this.orderSource = orderSource;
        this.optionsJson = optionsJson;
        // Both branches store tableNumber as given, null included.
        if (tableNumber != null) {
            this.tableNumber = tableNumber;
        } else {
            this.tableNumber = null;
        }
        this.amountRounding = 0.0;
        this.billNumber = billNumber;
    }

    /** Number of the original order, set on a return document shown beside it. */
    public String extraInfo;
    /** Number and time of the return order made from this order, when one is known. */
    public String returnOrderNo;
    public long returnOrderTime;

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setActualPerson(String actualPerson) {
        this.actualPerson = actualPerson;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Takes one stored line, adds its amounts to the document totals, and then files it as a tax
     * entry or as a product item; service lines of type 100068 affect only serviceCharge and the
     * totals.
     */
    public void addItem(int productTransacType, boolean paid, long productID, String name,
                        String unit, double quantity, double price, double amount, double taxRate,
                        int retailProductID, long subscriberID, int sortNo,
                        long productTransacID, double payableAmount, double productPromotionDiscountAmount,
                        int numDecimal, String optionsJson) {
        this.numDecimal = numDecimal;
        // Unpaid lines get sign -1, which negates price and amount below; quantity itself stays
        // unsigned.
        int sign = (paid ? 1 : -1);
        if (productTransacType == 100001 || productTransacType == 100015) {// Purchase or Return
            this.isSalesOrder = paid;
        }
        // payableAmount is not signed here: it feeds subtotal and taxList as passed, and only
        // serviceCharge multiplies it by sign.
        price *= sign;
        amount *= sign;
        double subtotal;

        // For 100045 lines, taxRate acts as a selector rather than a rate: 2 subtracts amount, 1
        // adds it, and any other value adds nothing. Example: amount 5 with taxRate 2.0 gives
        // subtotal -5.
        if (productTransacType == 100045){
            // taxRate is turned into its string form and parsed back, so 2.0 becomes "2.0" and
            // compares equal to 2.
            if (StringUtils.parseDouble(taxRate + "") != 0) {
                if (StringUtils.parseDouble(taxRate + "") == 2) {
                    // Minus
                    subtotal = -amount;
                } else if (StringUtils.parseDouble(taxRate + "") == 1) {
                    // Plus
                    subtotal = amount;
                } else {
                    // No Adjustment
                    subtotal = 0;
                }
            } else {
                // No Adjustment
                subtotal = 0;
            }
        } else {
            subtotal = payableAmount;
        }
        // The amount goes through formatDecimal and parseAmount before summing, so totalItemAmount
        // adds values rounded the way they are displayed.
        totalItemAmount += ToastUtil.parseAmount(ToastUtil.formatDecimal(amount, true, true));

        // Each service line adds to serviceCharge, and the name of the last one replaces any
        // earlier name.
        if (productTransacType == 100068) {
            serviceCharge += sign * payableAmount;
            serviceChargeName = name;
        }
        totalAmount += subtotal;
        if (discountEnabled) {
            if (this.discount == 0) {
            }
        }

        // Tax lines go only to taxList with a signed rate and never become product items.
        if (productTransacType == 100060) {
            taxList.add(new TaxInSettementEntity(0, name, 0, payableAmount, sign*taxRate, subtotal));
        } else {
            if (productTransacType == 100045) {
                if (productID == 101) {
                    amountRounding += payableAmount;
                }
            }

            // The item gets the signed price and the caller's transaction ID as productDocID, plus
            // the promotion discount.
            ProductDocItemEntity entity = new ProductDocItemEntity(
                    productTransacType, retailProductID, productID,
                    name, unit, quantity, price, subscriberID, sortNo, productTransacID, this.isSalesOrder, productPromotionDiscountAmount
            );
            entity.numberDecimal = numDecimal;

            // Couple the order ticket with the product
            if (this.productTransacType == 100001 && (productTransacType == 100001 || productTransacType == 100015)) {
                ProductEntity itemDoc = itemsById.get(retailProductID);
                if (itemDoc == null) {
                    if (productTransacType == 100001) {
                        itemsById.put(retailProductID, entity);
                    }
                } else if (productTransacType == 100015) {
                    // itemDoc is the same object already in productItems, so the sale line's
                    // quantity drops in place; example: sold 3, return 1 leaves 2, and a return of
                    // 3 leaves 0 and records its ID.
                    itemDoc.quantity -= entity.quantity;
                    if (itemDoc.quantity <= 0.0) {
                        deletedItemIds.add(itemDoc.ID);
                    }
                }
                // A 100001 line adds its quantity to positiveQuantity; a 100015 line becomes
                // negative here and its size is added to negativeQuantity.
                double itemQuantity = (productTransacType == 100001 ? entity.quantity : -entity.quantity);
                if (itemQuantity > 0.0) {
                    positiveQuantity += itemQuantity;
                } else {
                    negativeQuantity -= itemQuantity;
                }
            }

            // Service lines are excluded from productItems, so they are never listed as products.
            if (entity.productTransacType != 100068) {
                if (!StringUtils.isNull(optionsJson)){
                    // A parse failure is reported and the item is still added, keeping any option
                    // fields set before the failure.
                    try {
                        JSONObject rootObject = new JSONObject(optionsJson);
                        if (rootObject.has("fOrigPrice")){
                            entity.setfOrigPrice(rootObject.getString("fOrigPrice"));
                        }
                        if (rootObject.has("fAttributeAmount")){
                            entity.setfAttributeAmount(rootObject.getString("fAttributeAmount"));
                        }
                        if (rootObject.has("productDiscount")){
                            entity.setProductDiscount(rootObject.getString("productDiscount"));
                        }
                        if (rootObject.has("changePriceAmount")){
                            entity.setChangePriceAmount(rootObject.getString("changePriceAmount"));
                        }
                    } catch (Exception e) {
                        TrackLogger.INSTANCE.reportException(e);
                    }
                }
                productItems.add(entity);
            }
        }
    }

    /**
     * Sets openTableName and zeroes both quantity counters; operatorName stays null unless
     * assigned later.
     */
    public ProductDocEntity(String orderNo, int productTransacType, long orderTime,
                            int orderSource, String optionsJson, @Nullable String tableNumber,
                            String billNumber, String openTableName) {
        this.orderNo = orderNo;
        this.productTransacType = productTransacType;
        this.orderTime = orderTime;
        this.orderSource = orderSource;
        this.optionsJson = optionsJson;

        Time time = new Time();
        time.set(orderTime);
        this.orderTimeText = time.format("%Y.%m.%d  %H:%M:%S");

        if (tableNumber != null) {
            this.tableNumber = tableNumber;
        } else {
            this.tableNumber = null;
        }
        this.amountRounding = 0.0;
        this.positiveQuantity = 0.0;
        this.negativeQuantity = 0.0;
        this.billNumber = billNumber;
        this.openTableName = openTableName;
    }

    /**
     * Non-static, so each item reads its parent document's productTransacType in isShowReturn.
     */
    public class ProductDocItemEntity extends ProductEntity {
        public final int productTransacType;// Transaction Type
        public final int itemNo;
        /**
         * Stays at the quantity the line was created with, while quantity can be reduced later by
         * matched returns.
         */
        public final double quantityOfOriginal;// Original Quantity
        public final long productDocID;
        public final boolean isSalesOrder;
        private String productDiscount = null;
        private String changePriceAmount = null;
        private String fOrigPrice = null;
        private String fAttributeAmount = null;
        private String returnProductTotalAmount = null;

        public String getfOrigPrice() {
            return fOrigPrice;
        }

        public String getChangePriceAmount() {
            return changePriceAmount;
        }

        public String getReturnProductTotalAmount() {
            return returnProductTotalAmount;
        }

        public String getProductDiscount() {
            return productDiscount;
        }

        public String getfAttributeAmount() {
            return fAttributeAmount;
        }

        /**
         * 100066 lines show a fixed resource string; a returned line shows the return-finished
         * string; otherwise the price is multiplied by the current quantity.
         */
        public String getAmountReturnOriginalShow() {
            if (productTransacType == 100066) {
                return RootApplication.getApplication().getString(R.string.pos_retreat_food);
            } else {
                if (isShowReturn()) {
                    return RootApplication.getApplication().getString(R.string.pos_return_finish);
                } else {
                    return ToastUtil.formatAmount(getPrice() * quantity);
                }
            }
        }

        /**
         * Uses quantityOfOriginal in both branches, so a fully returned line still shows the
         * amount it was sold for.
         */
        public String getAmountQuantityOfOriginalShow() {
            if (productTransacType == 100066) {
                return RootApplication.getApplication().getString(R.string.pos_retreat_food);
            } else {
                if (isShowReturn()) {
                    return ToastUtil.formatAmount(getPrice() * quantityOfOriginal);
                } else {
                    return ToastUtil.formatAmount(getPrice() * quantityOfOriginal);
                }
            }
        }

        /**
         * Uses the current quantity in both branches; example: price 4 with 1 of 3 units left
         * shows 4.
         */
        public String getAmountOriginalShow() {
            if (productTransacType == 100066) {
                return RootApplication.getApplication().getString(R.string.pos_retreat_food);
            } else {
                if (isShowReturn()) {
                    return ToastUtil.formatAmount(getPrice() * quantity);
                } else {
                    return ToastUtil.formatAmount(getPrice() * quantity);
                }
            }
        }

        /**
         * Multiplies the given quantity by getDiscountPrice, so any product discount percentage is
         * applied.
         */
        public String getAmountByQuantity(double quantity) {
            return ToastUtil.formatDecimal(ToastUtil.multiply(quantity, getDiscountPrice()), true, false);
        }

        /**
         * && binds before ||: true for a 100015 line inside a 100001 document, or for a line whose
         * current quantity is zero while its original quantity is not.
         */
        public boolean isShowReturn() {
            return productTransacType == 100015 && ProductDocEntity.this.productTransacType == 100001
                    || ToastUtil.isZero(quantity) && !ToastUtil.isZero(quantityOfOriginal);// Return ticket or purchase ticket
        }

        /**
         * Used by addLegacyItem, which supplies no promotion discount, so it passes 0.0.
         */
        private ProductDocItemEntity(int productTransacType, int itemNo, long productID,
                                     String name, String unit, double quantityOfOriginal,
                                     double price, long subscriberID, int sortNo,
                                     long productDocID, boolean isSalesOrder) {
            this(productTransacType, itemNo, productID, name, unit, quantityOfOriginal, price, subscriberID, sortNo, productDocID, isSalesOrder, 0.0);
        }

        private ProductDocItemEntity(int productTransacType, int itemNo, long productID,
                                     String name, String unit, double quantityOfOriginal,
                                     double price, long subscriberID, int sortNo,
                                     long productDocID, boolean isSalesOrder, double productPromotionDiscountAmount) {
            super(
                    productID, name, unit, price, quantityOfOriginal, 600001, subscriberID
                    , null, price, "", sortNo, productPromotionDiscountAmount
            );
            this.productTransacType = productTransacType;
            this.itemNo = itemNo;
            this.quantityOfOriginal = quantityOfOriginal;
            this.productDocID = productDocID;
            this.isSalesOrder = isSalesOrder;
        }
        /**
         * When matched returns have brought quantity to zero, the original quantity is shown
         * instead. 100045 lines show nothing, 100066 lines show the magnitude, and other types
         * keep the sign.
         */
        public String getQuantityShow() {
            double _quantity = quantity;
            if (ToastUtil.isZero(quantity)) {
                _quantity = quantityOfOriginal;
            }

            switch (productTransacType) {
                case 100045:{
                    return "";
                }
                case 100066:{
                    if (_quantity < 0) {
                        return "X" + ToastUtil.simplifyNumber(-_quantity, 3);
                    } else {
                        return "X" + ToastUtil.simplifyNumber(_quantity, 3);
                    }
                }
                default:{
                    return "X" + ToastUtil.simplifyNumber(_quantity, 3);
                }
            }
        }

        /**
         * productDiscount is a percentage of the price; with no discount set the plain price is
         * returned.
         */
        public double getDiscountPrice() {
            if (getProductDiscount() == null) {
                return getPrice();
            }
            String productDiscount = getProductDiscount();
            String price = ToastUtil.formatDecimal(getPrice(), true, false);

            // Example: price 20 and productDiscount "80" give 0.8 * 20 = 16. The price is
            // formatted and parsed before multiplying, and a value StringUtils.isNull reports as
            // null counts as 0, giving 0.
            return ToastUtil.parseAmount(ToastUtil.formatDecimal((StringUtils.parseDouble((StringUtils.isNull(productDiscount))?"0.0":productDiscount) / 100.0) * (StringUtils.parseDouble(price)), true, false));
        }

        public ProductDocItemEntity setProductDiscount(String productDiscount) {
            this.productDiscount = productDiscount;
            return this;
        }

        public ProductDocItemEntity setChangePriceAmount(String changePriceAmount) {
            this.changePriceAmount = changePriceAmount;
            return this;
        }

        public ProductDocItemEntity setReturnProductTotalAmount(String returnProductTotalAmount) {
            this.returnProductTotalAmount = returnProductTotalAmount;
            return this;
        }

        public ProductDocItemEntity setfAttributeAmount(String fAttributeAmount) {
            this.fAttributeAmount = fAttributeAmount;
            return this;
        }

        public ProductDocItemEntity setfOrigPrice(String fOrigPrice) {
            this.fOrigPrice = fOrigPrice;
            return this;
        }
    }


    /**
     * Older variant of addItem. It sums sign times payableAmount into totalItemAmount, applies
     * rankDiscount to sale and return lines, and sorts 100045 amounts into rounding, special and
     * other buckets. It does not parse options or record deletedItemIds.
     */
    public void addLegacyItem(int productTransacType, boolean paid, long productID, String name,
                              String unit, double quantity, double price, double amount, double taxRate,
                              int retailProductID, long subscriberID, int sortNo, double payableAmount,
                              double rankDiscount, long productDocID, int numDecimal) {
        this.numDecimal = numDecimal;
        int sign = (paid ? 1 : -1);
        price *= sign;
        if (productTransacType == 100001 || productTransacType == 100015) {// Purchase or Return
            this.isSalesOrder = paid;
        }
        // price is already signed, so an unpaid line of 2 at 5 gives subtotal -10.
        double subtotal = (quantity * price);

        totalItemAmount += sign * payableAmount;

        // Unlike addItem, the service charge here is built from amount rather than payableAmount.
        if (100068 == productTransacType) {
            serviceCharge += sign * amount;
            serviceChargeName = name;
        }
        if (productTransacType == 100045) {
            if (StringUtils.parseDouble(taxRate + "") != 0) {
                if (StringUtils.parseDouble(taxRate + "") == 2) {
                    // Minus
                    subtotal = -amount;
                } else if (StringUtils.parseDouble(taxRate + "") == 1) {
                    // Plus
                    subtotal = amount;
                } else {
                    // No Adjustment
                    subtotal = 0;
                }
            } else {
                // No Adjustment
                subtotal = 0;
            }
        }
        // Example: amount 10, subtotal 10 and rankDiscount 100 give 10 * 0 / 100 + 10 * 100 / 100
        // = 10; with rankDiscount 80 and amount 0 only the second term remains, 10 * 80 / 100 = 8.
        if (productTransacType == 100001 || productTransacType == 100015) {
            itemAmount = sign * amount * (100.0 - rankDiscount) / rankDiscount
                    + (subtotal * rankDiscount) / 100.0;
        } else {
            itemAmount = subtotal;
        }
        // Example: amount 0 with rankDiscount 0 gives 0 / 0, which is NaN; it is replaced by 0
        // before adding to totalAmount.
        if (Double.isNaN(itemAmount)) {
            itemAmount = 0;
        }
        totalAmount += itemAmount;
        if (Double.isNaN(itemAmount)) {
            itemAmount = 0;
        }
        // Rounding, special, other and tax entries use this signed amount rather than
        // payableAmount.
        double signedAmount = sign * amount;

        if (discountEnabled) {
            if (rankDiscount == 100.0 && productTransacType != 100044) {
            }
        }

        if (productTransacType == 100060) {// Tax
            taxList.add(new TaxInSettementEntity(0, name, 0, signedAmount, sign * taxRate, subtotal));
        } else {
            // Product 101 goes to amountRounding, products 7, 8 and 9 to specialItemAmount, and
            // all other 100045 lines to otherItemAmount.
            if (productTransacType == 100045) {
                if (productID == 101) {
                    amountRounding += signedAmount;//Receivable Rounding
                } else if (productID == 7 || productID == 8 || productID == 9) {
                    specialItemAmount += signedAmount;
                } else {
                    otherItemAmount += signedAmount;//Other
                }
            }

            // Uses the constructor without a promotion discount and takes productDocID from the
            // caller.
            ProductDocItemEntity entity = new ProductDocItemEntity(productTransacType, retailProductID,
                    productID, name, unit, quantity, price, subscriberID, sortNo, productDocID, this.isSalesOrder);
            entity.numberDecimal = numDecimal;

            // Couple the order ticket with the product
            if (this.productTransacType == 100001 && (productTransacType == 100001 || productTransacType == 100015)) {
                // Same matching as addItem, except that a sale line reduced to zero or below is
                // not added to deletedItemIds.
                ProductEntity itemDoc = itemsById.get(retailProductID);
                if (itemDoc == null) {
                    if (productTransacType == 100001) {
                        itemsById.put(retailProductID, entity);
                    }
                } else if (productTransacType == 100015) {
                    itemDoc.quantity -= entity.quantity;
                }
                double itemQuantity = (productTransacType == 100001 ? entity.quantity : -entity.quantity);
                if (itemQuantity > 0.0) {
                    positiveQuantity += itemQuantity;
                } else {
                    negativeQuantity -= itemQuantity;
                }
            }

            // As in addItem, service lines change the totals but are not listed in productItems.
            if (entity.productTransacType != 100068) {//Service Fee
                productItems.add(entity);
            }
        }
    }
}
