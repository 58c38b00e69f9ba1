/*
 * Returns one fixed, prebuilt tag-visibility command string that begins with the same "!0R" tag
 * and "00A" prefix that Tag0RCommandBean builds by default.
 */
package com.sankuai.erp.base.service.labelscale.bean;

public class Tag0RCommandTestBean {

    @Override
    public String toString() {
        return "!0R00A030329030009031109032716000000030226000000000000000000000000000000000000000000032610033316031809000000000000033216030509031709032109033616000000000000000000000000000000000000000000000000000000";
    }
}
