/*
 * Two marketing-effect scopes, TODAY coded 1 and TOTAL coded 2, looked up from an int through
 * valueOf(int).
 */
package com.sankuai.sjst.erp.campaigncenter.constants.marketing;

public enum MarketingEffectType {

    TODAY(1),

    TOTAL(2);

    private int value;

    MarketingEffectType(int value) {
        this.value = value;
    }

    /**
     * Any other code, including 0, returns null, so callers must handle the missing case.
     */
    public static MarketingEffectType valueOf(int type) {
        for (MarketingEffectType marketingEffectType : MarketingEffectType.values()) {
            if (marketingEffectType.value == type) {
                return marketingEffectType;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }

}
