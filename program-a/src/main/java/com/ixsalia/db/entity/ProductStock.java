/*
 * Describes one product's stock level, its warning threshold and its unit, with display text for
 * both quantities formatted once when the object is built. The shorter constructor delegates to
 * the full one with a price of 1.
 */
package com.ixsalia.db.entity;

import com.ixsalia.util.toast.NumberFormatter;

public class ProductStock {
    public final long ID;

    private String name;//商品名称
    private double stock;//库存数量
    private String stockText;//格式化后的库存数量
    private double alertStock;//预警数量
    private String alertStockText;//格式化后的预警库存数量
    private long unitId;//单位Id
    private String unitName;//单位名称
    /**
     * Public and mutable, unlike the other fields; it starts at 0 and nothing in this class reads
     * it.
     */
    public double changeQuantity=0;
    public final double price;

    public ProductStock(long ID, String name, double stock, double alertStock, long unitId, String unitName) {
        this(ID, name, stock, alertStock, unitId, unitName, 1d);
    }

    public ProductStock(long ID, String name, double stock, double alertStock, long unitId, String unitName, double price) {
        this.ID = ID;
        this.name = name;
        this.stock = stock;
        // Passes a null context; the text is computed only here, so it reflects the values given
        // to the constructor.
        this.stockText = NumberFormatter.INSTANCE.formatAmountWithContext(null, stock, false, true);
        this.alertStock = alertStock;
        this.alertStockText = NumberFormatter.INSTANCE.formatAmountWithContext(null, alertStock, false, true);
        this.unitId = unitId;
        this.unitName = unitName;
        this.price = price;
    }

    public double getAlertStock() {
        return alertStock;
    }

    public String getAlertStockText() {
        return alertStockText;
    }

    public double getStock() {
        return stock;
    }

    public String getStockText() {
        return stockText;
    }

    public long getUnitId() {
        return unitId;
    }

    /**
     * Inclusive comparison: stock 5 with alert level 5 counts as low, as does any stock below the
     * threshold.
     */
    public boolean isLowStock() {
        return getStock() <= getAlertStock();
    }

    public String getName() {
        return name;
    }

    public String getUnitName() {
        return unitName;
    }
}
