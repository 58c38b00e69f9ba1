/*
 * Loads member recharge rules. The constructor creates its own MemberRechargeRepo. loadRules asks
 * that repo for rules and publishes the subRules of each non-null result into rules for observers.
 * getNetworkCommands exposes the repo's networkCommands so a request handler can be attached.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.sankuai.erp.member.sdk.MemberRechargeRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

import java.util.List;

/**
 * 会员充值规则的ViewModel
 */
public class MemberRechargeRuleViewModel extends ViewModel {
    public MutableLiveData<List<MemberRechargeRule>> rules;

    public MemberRechargeRepo repo;

    public MemberRechargeRuleViewModel(){
        rules = new MutableLiveData<>();
        repo = new MemberRechargeRepo();
    }

    public VMCommandLiveData<MemberNetworkRequestUIHandler> getNetworkCommands(){
        return repo.networkCommands;
    }

    /**
     * 载入充值规则
     */
    public void loadRules() {
        repo.loadRechargeRules(true).observeForever(ruleBean -> {
            // A null result leaves the previously published rules in place.
            if (ruleBean != null) {
                rules.setValue(ruleBean.subRules);
            }
        });
    }
}
