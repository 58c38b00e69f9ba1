/*
 * Holds the credit enabled flag and the limit, compared field by field and copied by clone, so
 * edits on one copy leave the other as it was.
 */
package com.ixsalia.member.setting.credit;

/**
 * Description 信用购置项
 */

public class CreditSettings {
    public boolean enabled;
    public double limit;

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }

        if(!(obj instanceof CreditSettings)){
            return false;
        }

        CreditSettings temp = (CreditSettings)obj;
        if(enabled != temp.enabled){
            return false;
        }
        // Limits compare with ==, so 100.0 and 100.00001 count as different.
        return limit == temp.limit;
    }

    @Override
    public CreditSettings clone() {
        CreditSettings result = new CreditSettings();
        result.enabled = enabled;
        result.limit = limit;
        return result;
    }
}
