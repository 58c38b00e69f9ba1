/*
 * Serializable discount entry holding a name and a long amount.
 */
package com.sankuai.erp.retail.business.vicedisplay.bean;

import java.io.Serializable;

public class Discount implements Serializable {
    public String name;
    public long discountAmount;
}
