/*
 * Rx callback that passes each MemberRechargeRuleBean it receives to the captured view model's
 * handleRechargeRuleBean. Because the action holds the view model, the view model stays reachable
 * while a subscription keeps this action.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;

import rx.functions.Action1;

public final class RechargeRuleBeanAction implements Action1<MemberRechargeRuleBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel model;

    public RechargeRuleBeanAction(MemberRechargeViewModel model) {
        this.model = model;
    }

    @Override
    public void call(MemberRechargeRuleBean rechargeRuleBean) {
        if (PatchProxy.isSupport(new Object[]{rechargeRuleBean}, this, changeQuickRedirect, false, "dcef104e12a3e6a339e48f4a23adc6ef", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patch, if present, handles the bean instead of the view model.
            PatchProxy.accessDispatch(new Object[]{rechargeRuleBean}, this, changeQuickRedirect, false, "dcef104e12a3e6a339e48f4a23adc6ef", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        model.handleRechargeRuleBean(rechargeRuleBean);
    }
}
