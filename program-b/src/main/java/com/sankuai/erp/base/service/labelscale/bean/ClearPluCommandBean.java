/*
 * Produces the fixed, parameterless PLU clear command; every instance returns the same string.
 */
package com.sankuai.erp.base.service.labelscale.bean;

public class ClearPluCommandBean {

    public ClearPluCommandBean() {
    }

    @Override
    public String toString() {
        return "!0IA";
    }
}
