package com.ixsalia.db.entity;

/**
 * An amount of an order besides its goods (a T_PRODUCTDOC row of type 100045: point deduction,
 * rounding off small change, service and delivery fees …): its name, amount, whether it is money
 * received (stock direction 300002) and the id of its kind (nProductID 0, 8 or 9).
 */
public class ExtraDiscount {

    private final String name;
    private final double value;
    private final boolean income;
    private final long productId;

    public ExtraDiscount(String name, double value) {
        this(name, value, false, 0L);
    }

    public ExtraDiscount(String name, double value, boolean income, long productId) {
        this.name = name;
        this.value = value;
        this.income = income;
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public boolean isIncome() {
        return income;
    }

    public long getProductId() {
        return productId;
    }
}
