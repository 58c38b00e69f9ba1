/*
 * Describes a barcode print format: the format pattern, a mark string, decimal places for amount
 * and weight, and an optional product unit. Objects come only from FormatBuilder, since the
 * constructor is private. equals, hashCode and clone all work on the same five values, so a clone
 * compares equal to its source and two formats built from the same values hash alike.
 */
package com.ixsalia.setting.scale.entity;

import com.ixsalia.util.StringCompareUtils;

import java.io.Serializable;

/**
 * 打印条码格式化实体
 */
public class BarcodeFormatEntity implements Serializable {

    public String formatBarcode;
    public String barcodeMark;
    public int amountDecimal;
    public int weightDecimal;
    public boolean isCustomize;
    public com.ixsalia.db.entity.ProductUnitEntity productUnitEntity;
    private String name;


    /**
     * formatBarcode and barcodeMark must be non-null here, since their own equals is called
     * directly; the product unit goes through StringCompareUtils.equals. name and isCustomize are
     * not compared, so formats that differ only in those count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BarcodeFormatEntity)) {
            return false;
        }
        BarcodeFormatEntity entity = (BarcodeFormatEntity) o;
        return amountDecimal == entity.amountDecimal &&
                weightDecimal == entity.weightDecimal &&
                formatBarcode.equals(entity.formatBarcode) &&
                StringCompareUtils.equals(productUnitEntity, entity.productUnitEntity) &&
                barcodeMark.equals(entity.barcodeMark);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects get equal hashes; a null
        // formatBarcode or barcodeMark throws NullPointerException here.
        int result = formatBarcode.hashCode();
        result = 31 * result + barcodeMark.hashCode();
        result = 31 * result + amountDecimal;
        result = 31 * result + weightDecimal;
        result = 31 * result + (productUnitEntity != null ? productUnitEntity.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BarcodeFormatEntity{" +
                "name='" + name + '\'' +
                ", formatBarcode='" + formatBarcode + '\'' +
                ", barcodeMark='" + barcodeMark + '\'' +
                ", amountDecimal=" + amountDecimal +
                ", weightDecimal=" + weightDecimal +
                ", isCustomize=" + isCustomize +
                '}';
    }

    private BarcodeFormatEntity(FormatBuilder builder) {
        name = builder.name;
        formatBarcode = builder.formatBarcode;
        barcodeMark = builder.barcodeMark;
        amountDecimal = builder.amountDecimal;
        weightDecimal = builder.weightDecimal;
        isCustomize = builder.isCustomize;
        productUnitEntity = builder.productUnitEntity;
    }

    /**
     * Builds a fresh object from the five compared fields. The product unit is the same object as
     * in the source, not a copy.
     */
    @Override
    public BarcodeFormatEntity clone() {
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.withFormatBarcode(formatBarcode);
        formatBuilder.withBarcodeMark(barcodeMark);
        formatBuilder.withAmountDecimal(amountDecimal);
        formatBuilder.withWeightDecimal(weightDecimal);
        formatBuilder.withProductUnitEntity(productUnitEntity);
        return formatBuilder.build();
    }

    /**
     * The builder has no methods for name or isCustomize, so every built object starts with name
     * null and isCustomize false.
     */
    public static final class FormatBuilder {
        private String name;
        private String formatBarcode;
        private String barcodeMark;
        private int amountDecimal;
        private int weightDecimal;
        private boolean isCustomize;
        private com.ixsalia.db.entity.ProductUnitEntity productUnitEntity;

        public FormatBuilder() {
        }

        public FormatBuilder withAmountDecimal(int val) {
            amountDecimal = val;
            return this;
        }

        public FormatBuilder withWeightDecimal(int val) {
            weightDecimal = val;
            return this;
        }

        public BarcodeFormatEntity build() {
            return new BarcodeFormatEntity(this);
        }

        public FormatBuilder withBarcodeMark(String val) {
            barcodeMark = val;
            return this;
        }

        public FormatBuilder withFormatBarcode(String val) {
            formatBarcode = val;
            return this;
        }

        public FormatBuilder withProductUnitEntity(com.ixsalia.db.entity.ProductUnitEntity val) {
            productUnitEntity = val;
            return this;
        }
    }
}
