/*
 * Describes one tier of a spend-and-reduce offer as a public threshold and amount pair,
 * serializable under a fixed serialVersionUID.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Description 优惠设置
 */
public class ReduceLevel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1846677452157276073L;

    ///满多少减
    public int threshold;

    ///减多少
    public int value;
}
