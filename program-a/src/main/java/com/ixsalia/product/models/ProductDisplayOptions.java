/*
 * Plain holder of paging values and of display switches, margins, spacing and row limits for
 * showing products, with no logic of its own.
 */
package com.ixsalia.product.models;

public class ProductDisplayOptions {
    public int pageIndex;
    public int pageSize;

    public boolean showPrice;
    public boolean showBarcode;
    public boolean showSupplier;
    public boolean showCategory;
    public boolean showUnit;
    public boolean showRemark;
    public boolean showSpec;
    public boolean showStock;
    public int marginTop;
    public int marginLeft;

    public int padding;
    public int spacing;

    public int maxRows;
    public int minRows;
}
