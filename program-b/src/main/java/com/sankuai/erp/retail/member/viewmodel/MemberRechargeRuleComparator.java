/*
 * Raw Comparator that orders MemberRechargeRule objects. The ordering rule lives in
 * MemberRechargeViewModel.compareRules, and this class only adapts it to the Comparator interface.
 * One stateless instance is created at class initialization and shared through INSTANCE.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;

import java.util.Comparator;

public final class MemberRechargeRuleComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the static initializer is patched, since the assignment happens only in the else
     * branch.
     */
    public static Comparator INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93a5591ce75ac804c86a7e32ce5f6807", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93a5591ce75ac804c86a7e32ce5f6807", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new MemberRechargeRuleComparator();
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "09332382f0c6ce025737cd783081341f", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            // With a patch present, the patched result is unboxed and returned, and the rules
            // below are not compared.
            return (Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "09332382f0c6ce025737cd783081341f", new Class[]{Object.class, Object.class}, Integer.TYPE);
        }
        // Both arguments are cast to MemberRechargeRule, so sorting a collection that holds any
        // other type throws ClassCastException.
        return MemberRechargeViewModel.compareRules((MemberRechargeRule) o1, (MemberRechargeRule) o2);
    }
}
