/*
 * Plain brand and model holder with getters and setters; neither field has a default value.
 */
package com.sankuai.erp.base.service.vicedisplay.bean;

/**
 * 无需开启副屏的设备（ViceDisplayBlacklist.json 中的一项）：品牌与型号
 */
public class ViceDisplayBean {
    private String brand;
    private String model;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        // Both values are inserted as they stand, so an unset field prints as 'null' inside the
        // quotes.
        return "ViceDisplayBean{brand='" + brand + "', model='" + model + "'}";
    }
}
