/*
 * Describes one product stock-in record: batch, product, supplier, cost, quantity and amounts. It
 * is Serializable so whole records can be written as object streams. Records are created through
 * Builder, which offers two constructors for the two sets of values callers supply up front.
 * Fields the builder does not cover, such as names, unit and negative stock, can only be filled by
 * the setters after build() has been called.
 */
package com.ixsalia.db.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 商品入库Entity
 */
@Keep
public class StockEntity implements Serializable {

    /**
     * 商品入库id
     */
    private long ID;
    /**
     * 库存标识
     */
    private int batchFlag;
    /**
     * 批次id
     */
    private int batchID;
    /**
     * 批次名字
     */
    private String batchName;
    /**
     * 上级批次id
     */
    private int parentBatchID;
    /**
     * 商品名字
     */
    private String productName;
    /**
     * 商品成本价
     */
    private double costPrice;
    /**
     * 商品库存数量
     */
    private double quantity;
    /**
     * 商品单位
     */
    private String productUnit;
    /**
     * 商品id
     */
    private long productId;
    /**
     * 供应商id
     */
    private long supplierID;
    /**
     * 供应商名字
     */
    private String supplierName;
    /**
     * 商品金额
     */
    private double stockAmount;
    /**
     * 负库存
     */
    private double negativeStock;

    /**
     * The value passed as the third argument of the first Builder constructor. The second
     * constructor leaves it 0.
     */
    public int getBatchFlag() {
        return batchFlag;
    }

    public int getBatchID() {
        return batchID;
    }

    public String getBatchName() {
        return batchName;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public long getID() {
        return ID;
    }

    public double getNegativeStock() {
        return negativeStock;
    }

    public int getParentBatchID() {
        return parentBatchID;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getStockAmount() {
        return stockAmount;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setBatchFlag(int batchFlag) {
        this.batchFlag = batchFlag;
    }

    public void setBatchID(int batchID) {
        this.batchID = batchID;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setNegativeStock(double negativeStock) {
        this.negativeStock = negativeStock;
    }

    public void setParentBatchID(int parentBatchID) {
        this.parentBatchID = parentBatchID;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setStockAmount(double stockAmount) {
        this.stockAmount = stockAmount;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Private and unused by the shown code. It leaves every field at its default when an instance
     * is created reflectively.
     */
    private StockEntity() {
    }

    /**
     * Copies every builder field one to one. Fields the builder cannot set (batchName,
     * productName, productUnit, supplierName, negativeStock) therefore always start as null or 0.
     */
    private StockEntity(Builder builder) {
        ID = builder.ID;
        batchFlag = builder.batchFlag;
        batchID = builder.batchID;
        batchName = builder.batchName;
        parentBatchID = builder.parentBatchID;
        productName = builder.productName;
        costPrice = builder.costPrice;
        quantity = builder.quantity;
        productUnit = builder.productUnit;
        productId = builder.productId;
        supplierID = builder.supplierId;
        supplierName = builder.supplierName;
        stockAmount = builder.stockAmount;
        negativeStock = builder.negativeStock;
    }

    /**
     * ID is final, so each constructor must assign it exactly once. The setters here cover only
     * parent batch, stock amount and supplier id.
     */
    public static class Builder {
        private final long ID;
        private int batchFlag;
        private int batchID;
        private String batchName;
        private int parentBatchID;
        private String productName;
        private double costPrice;
        private double quantity;
        private String productUnit;
        private long productId;
        private long supplierId;
        private String supplierName;
        private double stockAmount;
        private double negativeStock;

        /**
         * @param id 入库id
         * @param batchID 批次id
         * @param batchFlag 库存标识
         * @param costPrice 成本价
         * @param quantity 数量
         * @param productId 商品id
         */
        public Builder(long id, int batchID, int batchFlag, double costPrice, double quantity, long productId) {
            this.ID = id;
            this.batchID = batchID;
            this.batchFlag = batchFlag;
            this.costPrice = costPrice;
            this.quantity = quantity;
            this.productId = productId;
        }

        /**
         * Builds a record with ID 0 and batchFlag 0. Note the argument order: quantity comes
         * before costPrice, unlike the other constructor. supplierId is a boxed Long that is
         * unboxed on assignment, so passing null throws NullPointerException.
         */
        public Builder(int batchID, double quantity, double costPrice, long productId, Long supplierId) {
            this.batchID = batchID;
            this.quantity = quantity;
            this.ID = 0L;
            this.costPrice = costPrice;
            this.productId = productId;
            this.supplierId = supplierId;
        }

        /**
         * @param parentBatchID 上级批次id
         * @return this
         */
        public Builder setParentBatchID(int parentBatchID) {
            this.parentBatchID = parentBatchID;
            return this;
        }

        /**
         * 存入 库存金额
         *
         * @param stockAmount 库存金额
         * @return this
         */
        public Builder setStockAmount(double stockAmount) {
            this.stockAmount = stockAmount;
            return this;
        }

        /**
         * Overrides any supplier id given to the second constructor. The last value set before
         * build() wins.
         */
        public Builder setSupplierId(long supplierId) {
            this.supplierId = supplierId;
            return this;
        }

        public StockEntity build() {
            return new StockEntity(this);
        }
    }
}
