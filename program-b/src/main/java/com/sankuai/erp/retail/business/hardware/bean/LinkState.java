/*
 * Public fields with no checks. The no-argument constructor leaves name and type null and link
 * false.
 */
package com.sankuai.erp.retail.business.hardware.bean;

/**
 * 一个外设的连接状态
 */
public class LinkState {

    /**
     * 外设种类
     */
    public enum Type {
        PRINTER,
        E_BALANCE
    }

    public String name;

    public boolean link;

    public Type type;

    public LinkState() {
    }

    public LinkState(String name, boolean link, Type type) {
        this.name = name;
        this.link = link;
        this.type = type;
    }
}
