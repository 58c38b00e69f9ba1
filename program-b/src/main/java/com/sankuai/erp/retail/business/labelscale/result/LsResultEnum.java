package com.sankuai.erp.retail.business.labelscale.result;

/**
 * Outcome of adding or editing a label scale: done, or why not.
 */
public enum LsResultEnum {
    SUCCESS,
    FAIL_IP_CONFLICT,
    FAIL_NAME_CONFLICT,
    FAIL_OTHER_REASON
}
