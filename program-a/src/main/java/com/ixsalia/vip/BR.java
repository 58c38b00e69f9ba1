package com.ixsalia.vip;

/**
 * Variable ids of this module's bindings; the same numbers as VipVariableIds and the variable
 * name table in DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int promotionEntity = 1;

  public static final int depositRecordEntity = 2;

  public static final int vipDocEntity = 3;

  public static final int depositStockEntity = 4;

  public static final int vipDepositEntity = 5;

  public static final int vipPickupEntity = 6;
}
