/*
 * Wraps three member network calls in MemberNetworkBoundCommander instances that all report
 * through one shared networkCommands stream, and returns each result to the caller as LiveData.
 * Each createCall builds a new Retrofit service before making its request.
 */
package com.sankuai.erp.member.sdk;

import android.arch.lifecycle.LiveData;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.sankuai.erp.member.sdk.data.api.MemberApiLiveData;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;
import com.sankuai.erp.member.sdk.data.bean.ModifyScoreReq;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.retail.repository.MemberNetworkBoundCommander;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;
import com.sankuai.erp.retail.repository.MemberNetworkResult;

import java.util.List;

public class MemberRechargeRepo {
    /**
     * Shared by every commander built here, so an observer of it sees the commands from all three
     * calls.
     */
    public VMCommandLiveData<MemberNetworkRequestUIHandler> networkCommands = new VMCommandLiveData<>();

    /**
     * Only this call passes a network-availability flag to its commander.
     */
    public LiveData<MemberRechargeRuleBean> loadRechargeRules(boolean isNetworkAvailable) {
        MemberNetworkBoundCommander<MemberRechargeRuleBean> commander = new MemberNetworkBoundCommander<MemberRechargeRuleBean>(networkCommands, isNetworkAvailable) {
            @Override
            public LiveData<MemberNetworkResult<MemberRechargeRuleBean>> createCall() {
                MemberApiLiveData liveDataApi = RetrofitFactory.createService(MemberApiLiveData.class);
                return liveDataApi.getRechargeRules();
            }
        };
        return commander.getAsLiveData();
    }

    /**
     * The anonymous commander captures the rules list and sends it as given when createCall runs.
     */
    public LiveData<MemberRechargeRuleBean> postRules(List<MemberRechargeRule> rules) {
        MemberNetworkBoundCommander<MemberRechargeRuleBean> commander = new MemberNetworkBoundCommander<MemberRechargeRuleBean>(networkCommands) {
            @Override
            public LiveData<MemberNetworkResult<MemberRechargeRuleBean>> createCall() {
                MemberApiLiveData liveDataApi = RetrofitFactory.createService(MemberApiLiveData.class);
                return liveDataApi.postRechargeRules(rules);
            }
        };
        return commander.getAsLiveData();
    }

    /**
     * Exposes the Boolean result of the points-modify request built from req.
     */
    public LiveData<Boolean> modifyScore(ModifyScoreReq req) {
        MemberNetworkBoundCommander<Boolean> commander = new MemberNetworkBoundCommander<Boolean>(networkCommands) {
            @Override
            public LiveData<MemberNetworkResult<Boolean>> createCall() {
                MemberApiLiveData liveDataApi = RetrofitFactory.createService(MemberApiLiveData.class);
                return liveDataApi.modifyPoints(req);
            }
        };
        return commander.getAsLiveData();
    }
}
