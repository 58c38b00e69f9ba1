package com.sankuai.erp.permission;

/**
 * bind ID 类
 */
public class DataBindingIds {

    /**
     * Id 0 is the only binding id here, and the mapper below gives it the name "_all".
     */
    public static final int ALL = 0;

}
