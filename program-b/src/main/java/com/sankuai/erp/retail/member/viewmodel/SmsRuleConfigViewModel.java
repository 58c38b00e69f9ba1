/*
 * Backs an SMS rule configuration screen by loading send rules, the tenant verify config, send
 * records and the remaining SMS count through MemberApi, then publishing them as LiveData. The raw
 * rule and record lists stay private and are exposed through Transformations.map views that filter
 * by SMS type or sum counts. Navigation is a single integer in mFragmentState, set through jump to
 * one of the CONFIG_STATE values. Every write uses postValue, so the subscribe callbacks may
 * deliver results from any thread, and each save returns to the list only after its server call
 * succeeds.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.SmsRecord;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;

import java.util.ArrayList;
import java.util.List;

public class SmsRuleConfigViewModel extends ViewModel {
    /**
     * Values posted to mFragmentState by jump.
     */
    public static final int CONFIG_STATE_LIST = 0;
    public static final int CONFIG_STATE_DETAIL = 1;
    public static final int CONFIG_STATE_HISTORY = 2;
    public static final int CONFIG_STATE_VERIFY = 3;


    /**
     * Values for mRuleListPageState and mSendListPageState: loading is posted before a request
     * starts, then normal or error from that request's callback.
     */
    public static final int DISPLAY_NORMAL = 0;
    public static final int DISPLAY_ERROR = 1;
    public static final int DISPLAY_LOADING = 2;


    public MutableLiveData<Integer> mRuleListPageState = new MutableLiveData<>();
    public MutableLiveData<Integer> mSendListPageState = new MutableLiveData<>();
    public MutableLiveData<Long> mSmsLeftCount = new MutableLiveData<>();

    private MutableLiveData<List<SmsRecord>> mSmsRecords = new MutableLiveData<>();
    /**
     * Recomputed on every post to mSmsRecords and keeps only records whose type passes
     * shouldRuleDisplay; a null list becomes an empty list, not null.
     */
    public LiveData<List<SmsRecord>> mDisPlaySmsRecords = Transformations.map(mSmsRecords, smsRecords -> {
        List<SmsRecord> list = new ArrayList<>();
        if (smsRecords == null) {
            return list;
        }
        for (SmsRecord smsRecord : smsRecords) {
            if (shouldRuleDisplay(smsRecord.getSmsType())) {
                list.add(smsRecord);
            }
        }
        return list;
    });

    public MutableLiveData<SmsVerifyRule> mSmsVerifyRule = new MutableLiveData<>();

    public MutableLiveData<Integer> mFragmentState = new MutableLiveData<Integer>();

    public MutableLiveData<SmsSendRule> mSelectedRule = new MutableLiveData<SmsSendRule>();
    /**
     * Turns the rule's day offset into a label. Only 0, 1, 3 and 7 have their own strings, so an
     * offset such as 5, or no selected rule, shows the same-day label.
     */
    public LiveData<String> mSendTime = Transformations.map(mSelectedRule, smsRule -> {
        if (smsRule == null) {
            return MemberAppUtil.getString(R.string.member_send_today);
        }
        switch (smsRule.getSendTime()) {
            case 0:
                return MemberAppUtil.getString(R.string.member_send_today);
            case 1:
                return MemberAppUtil.getString(R.string.member_send_1day);
            case 3:
                return MemberAppUtil.getString(R.string.member_send_3day);
            case 7:
                return MemberAppUtil.getString(R.string.member_send_7day);
            default:
                return MemberAppUtil.getString(R.string.member_send_today);
        }
    });
    /**
     * Sums counts over all records, including types hidden from mDisPlaySmsRecords, so the total
     * can exceed the visible rows; for example counts 3 and 5 give 8, and a null list gives 0.
     */
    public LiveData<Long> mSmsTotalSendCount = Transformations.map(mSmsRecords, smsRecords -> {
        long smsTotalSendCount = 0;
        if (smsRecords == null) {
            return smsTotalSendCount;
        }
        for (SmsRecord smsRecord : smsRecords) {
            smsTotalSendCount += smsRecord.getCount();
        }
        return smsTotalSendCount;
    });

    private MutableLiveData<List<SmsSendRule>> mSmsRules = new MutableLiveData<>();
    /**
     * Recomputed on every post to mSmsRules, including the repost from updateRuleList, and keeps
     * only types accepted by shouldRuleDisplay.
     */
    public LiveData<List<SmsSendRule>> mSmsDisplayRules = Transformations.map(mSmsRules, smsRules -> {
        List<SmsSendRule> ruleList = new ArrayList<>();
        for (SmsSendRule smsRule : smsRules) {
            if (shouldRuleDisplay(smsRule.getSmsType())) {
                ruleList.add(smsRule);
            }
        }
        return ruleList;
    });

    private void jump(int state) {
        // postValue allows calls from background callbacks, but several posts made before the main
        // thread runs can collapse into the last one.
        mFragmentState.postValue(state);
    }

    public void jumpVerifyConfig() {
        jump(CONFIG_STATE_VERIFY);
    }

    public void jumpHistory() {
        jump(CONFIG_STATE_HISTORY);
    }

    /**
     * Starts two independent requests: the page state follows only the records request, while a
     * failed count request only shows a toast and leaves mSmsLeftCount unchanged.
     */
    public void loadHistory() {
        mSendListPageState.postValue(DISPLAY_LOADING);
        MemberApi apis = RetrofitFactory.createService(MemberApi.class);
        apis.getSmsRecords().subscribe(smsRecords -> {
            mSmsRecords.postValue(smsRecords);
            mSendListPageState.postValue(DISPLAY_NORMAL);
        }, throwable -> {
            mSendListPageState.postValue(DISPLAY_ERROR);
        });

        apis.getAvailableSmsCount()
                .subscribe(count -> mSmsLeftCount.postValue(count),
                        throwable -> BusinessDelegate.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "历史记录请求失败")));

    }

    /**
     * The page state follows only the rules request; a failed verify-config request shows a toast
     * and keeps any earlier mSmsVerifyRule.
     */
    public void loadRules() {
        mRuleListPageState.postValue(DISPLAY_LOADING);

        MemberApi apis = RetrofitFactory.createService(MemberApi.class);
        apis.getSmsRules(0).subscribe(result -> {
            mSmsRules.postValue(result);
            mRuleListPageState.postValue(DISPLAY_NORMAL);
        }, throwable -> {
            mRuleListPageState.postValue(DISPLAY_ERROR);
        });

        apis.getTenantVerifyConfig()
                .subscribe(config -> mSmsVerifyRule.postValue(config),
                        throwable -> BusinessDelegate.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "短信发送规则请求失败")));
    }

    public void back() {
        jump(CONFIG_STATE_LIST);
    }

    public void save(SmsVerifyRule config) {
        // A null config skips the request and goes straight back to the list.
        if (config == null) {
            jump(CONFIG_STATE_LIST);
            return;
        }
        RetrofitFactory.createService(MemberApi.class).saveTenantVerifyConfig(config)
                .subscribe(result -> {
                            // On success the local value is replaced by the object that was sent,
                            // without fetching it again from the server.
                            mSmsVerifyRule.postValue(config);
                            jump(CONFIG_STATE_LIST);
                        },
                        throwable -> BusinessDelegate.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "保存规则失败")));
    }

    public void save(SmsSendRule rule) {
        if (rule == null) {
            jump(CONFIG_STATE_LIST);
            return;
        }
        RetrofitFactory.createService(MemberApi.class).saveSmsRule(rule)
                .subscribe(result -> {
                            mSelectedRule.postValue(rule);
                            // Reposts the current list so mSmsDisplayRules recomputes and
                            // observers are notified even though the list reference has not
                            // changed.
                            updateRuleList();
                            jump(CONFIG_STATE_LIST);
                        },
                        throwable -> BusinessDelegate.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "保存规则失败")));
    }

    private void updateRuleList() {
        // getValue returns the last dispatched value, so a post still pending from loadRules would
        // not be seen here.
        mSmsRules.postValue(mSmsRules.getValue());
    }

    public void configRule(SmsSendRule smsRule) {
        // Sets the rule that mSendTime maps before switching to the detail state.
        mSelectedRule.postValue(smsRule);
        jump(CONFIG_STATE_DETAIL);
    }

    // Only these SMS types are shown in the rule and record lists.
    private boolean shouldRuleDisplay(int smsType) {
        return smsType == 1
                || smsType == 2
                || smsType == 6
                || smsType == 11
                || smsType == 4;
    }
}
