package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * The product of an order line as the price calculation sees it: its name and its price.
 */
public class Product implements Serializable {
    private final String productName;
    private final double productPrice;

    public Product(String productName, double productPrice) {
        this.productName = productName;
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }
}
