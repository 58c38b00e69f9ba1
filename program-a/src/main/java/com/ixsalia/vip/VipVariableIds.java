/*
 * Integer ids of the binding variables; they match the names InnerBrLookup in DataBinderMapperImpl
 * gives for ids 0 and 2 to 6.
 */
package com.ixsalia.vip;

public class VipVariableIds {
    public static final int _all = 0;
    public static final int depositRecordEntity = 2;
    public static final int depositStockEntity = 4;
    public static final int vipDepositEntity = 5;
    public static final int vipDocEntity = 3;
    public static final int vipPickupEntity = 6;
}
