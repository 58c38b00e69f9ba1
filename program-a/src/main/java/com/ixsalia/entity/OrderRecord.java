/*
 * Mutable order record with public fields; the three counters start at zero and isReturn starts
 * false.
 */
package com.ixsalia.entity;

import androidx.annotation.Nullable;

/**
 * 单据
 */
public class OrderRecord {

    public int type;
    public String name;
    public String time;
    public String dateTime;
    public double amount;
    public long userId;

    /**
     * Only remark is marked nullable, so check it before use.
     */
    @Nullable
    public String remark;

    public String payMethod;
    public String orderNo;


    public int countA = 0;
    public int countB = 0;
    public int countC = 0;

    /***
     * 是否为退货单
     */
    public boolean isReturn = false;

}
