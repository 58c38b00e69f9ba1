package com.sankuai.erp.device.serial.weight.domain;

/**
 * One reading of a weighing scale as the parsers publish it: the weight text ("0.000", "full"),
 * and, where the scale sends them, unit price and total price; status and unit are copied along
 * to the readings built from it.
 */
public class WeightData {

    /**
     * 重量
     */
    public String weight;

    /**
     * 单价
     */
    public String unitPrice;

    /**
     * 总价
     */
    public String totalPrice;

    /**
     * 状态
     */
    public String status;

    /**
     * 单位
     */
    public String unit;

    public WeightData() {
    }

    public WeightData(String weight, String unitPrice, String totalPrice) {
        this.weight = weight;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "WeightData{" +
                "weight='" + weight + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", status='" + status + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
