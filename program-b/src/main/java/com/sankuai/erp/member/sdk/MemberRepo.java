/*
 * Wraps each member-service endpoint of MemberApiLiveData, a Retrofit service built at
 * construction, in a new MemberNetworkBoundResource whose createCall issues the request, and
 * returns that resource's LiveData. The lifecycle owner and UI handler given to the constructor
 * are passed to each resource, except that getMemberAssets passes no handler and the two tenant
 * verify config methods take a handler per call. Three methods chain requests by observing one
 * result forever and starting the next call from it: bill id then member creation, level fetch
 * then default-level set-up, and rule fetch then rule repair.
 */
package com.sankuai.erp.member.sdk;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.data.api.MemberApiLiveData;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberChangeCard;
import com.sankuai.erp.member.sdk.data.bean.MemberCreate;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdResponse;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdSetReq;
import com.sankuai.erp.member.sdk.data.bean.MemberPwdVerifyReq;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.repository.MemberNetworkBoundResource;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;
import com.sankuai.erp.retail.repository.MemberNetworkResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberRepo {
    /**
     * Held only to pass on to each MemberNetworkBoundResource; it and mUiHandler may both be null,
     * since the no-argument constructor sets them that way.
     */
    private final LifecycleOwner mOwner;
    private final MemberNetworkRequestUIHandler mUiHandler;
    private final MemberApiLiveData mMemberApiLiveData;

    public MemberRepo() {
        // Passes null for both the lifecycle owner and the UI handler.
        this(null, null);
    }

    public MemberRepo(LifecycleOwner owner, MemberNetworkRequestUIHandler uiHandler) {
        mOwner = owner;
        mUiHandler = uiHandler;
        // One service instance serves every request this repo makes; RetrofitFactory itself is
        // configured by RetrofitFactory.init, which MemberSDK.init calls.
        mMemberApiLiveData = RetrofitFactory.createService(MemberApiLiveData.class);
    }

    public LiveData<MemberRule> getMemberRule() {
        // Each call builds a new resource, so nothing is cached between calls; createCall supplies
        // the LiveData of the raw network result.
        MemberNetworkBoundResource<MemberRule, MemberRule> resource = new MemberNetworkBoundResource<MemberRule, MemberRule>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberRule>> createCall() {
                return mMemberApiLiveData.getMemberRule();
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Same result type and handling as getMemberRule but through the getMemberRuleHotFix endpoint;
     * saveMemberRuleIfNeeded reads the rule through this one.
     */
    public LiveData<MemberRule> getMemberRuleHotFix() {
        MemberNetworkBoundResource<MemberRule, MemberRule> resource = new MemberNetworkBoundResource<MemberRule, MemberRule>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberRule>> createCall() {
                return mMemberApiLiveData.getMemberRuleHotFix();
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberUnRegister> unregisterMember(final String poiId, final String memberNo, final String customerId) {
        MemberNetworkBoundResource<MemberUnRegister, MemberUnRegister> resource = new MemberNetworkBoundResource<MemberUnRegister, MemberUnRegister>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberUnRegister>> createCall() {
                // The API takes memberNo first and poiId second, which is the reverse of this
                // method's parameter order.
                return mMemberApiLiveData.unregister(memberNo, poiId, customerId);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberDetail> getMemberDetail(final String memberNo, final String customerId) {
        MemberNetworkBoundResource<MemberDetail, MemberDetail> resource = new MemberNetworkBoundResource<MemberDetail, MemberDetail>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberDetail>> createCall() {
                return mMemberApiLiveData.getMemberDetail(memberNo, customerId);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberAssets> getMemberAssets(final String memberNo, final String customerId) {
        // Passes null instead of mUiHandler, so this request is not given the repo's UI handler.
        MemberNetworkBoundResource<MemberAssets, MemberAssets> resource = new MemberNetworkBoundResource<MemberAssets, MemberAssets>(mOwner, null) {

            @Override
            protected LiveData<MemberNetworkResult<MemberAssets>> createCall() {
                return mMemberApiLiveData.getMemberAssets(memberNo, customerId);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Private; reached only through createMemberWithBill, which writes newMember.billId before
     * calling it.
     */
    private LiveData<MemberCreateRespBody> createMember(final MemberCreate newMember) {
        MemberNetworkBoundResource<MemberCreateRespBody, MemberCreateRespBody> resource = new MemberNetworkBoundResource<MemberCreateRespBody, MemberCreateRespBody>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberCreateRespBody>> createCall() {
                return mMemberApiLiveData.createMember(newMember);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Private; supplies the bill id that createMemberWithBill writes into the member before
     * creating it.
     */
    private LiveData<String> getNewMemberBillId() {
        MemberNetworkBoundResource<String, String> resource = new MemberNetworkBoundResource<String, String>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<String>> createCall() {
                return mMemberApiLiveData.getNewMemberBillId();
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Boolean> changeMemberCard(final MemberChangeCard memberChangeCard) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {

            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.changeMemberCardNo(memberChangeCard);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Object> updateMemberDetail(final String memberNo, final MemberDetail memberDetail, final String customerId) {
        MemberNetworkBoundResource<Object, Object> resource = new MemberNetworkBoundResource<Object, Object>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<Object>> createCall() {
                return mMemberApiLiveData.updateMemberDetail(memberNo, memberDetail, customerId);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberCreateRespBody> createMemberWithBill(final MemberCreate newMember) {
        // A plain MutableLiveData that gets a value only after both the bill id request and the
        // create request have answered.
        final MutableLiveData<MemberCreateRespBody> resultLiveData = new MutableLiveData<>();
        LiveData<String> billId = getNewMemberBillId();
        // observeForever has no owner and the observer is never removed, so every value the bill
        // id LiveData emits, null included, sets newMember.billId and starts another createMember
        // call; LiveData requires this to run on the main thread.
        billId.observeForever(billIdStr -> {
            // Mutates the caller's MemberCreate object in place.
            newMember.billId = billIdStr;
            LiveData<MemberCreateRespBody> createRespBody = createMember(newMember);
            // Each creation response is forwarded unchanged through setValue, which also has to
            // run on the main thread.
            createRespBody.observeForever(it -> resultLiveData.setValue(it));
        });

        return resultLiveData;
    }

    public LiveData<Boolean> saveMemberRule(final MemberRule rule) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {

            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.saveMemberRule(rule);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Returns the level list as the resource delivers it; createDefaultLevel sorts this same list
     * in place.
     */
    public LiveData<List<MemberLevel>> getLevels() {
        MemberNetworkBoundResource<List<MemberLevel>, List<MemberLevel>> resource = new MemberNetworkBoundResource<List<MemberLevel>, List<MemberLevel>>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<List<MemberLevel>>> createCall() {
                return mMemberApiLiveData.getLevels();
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Boolean> addMemberLevel(final MemberLevel level) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.addMemberLevel(level);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Sends the whole list in one request; createDefaultLevel uses it to seed the three starter
     * levels.
     */
    public LiveData<Boolean> replaceMemberLevels(final List<MemberLevel> levels) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.replaceMemberLevels(levels);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Boolean> updateMemberLevel(final MemberLevel level) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.updateMemberLevel(level);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Boolean> deleteMemberLevel(final MemberLevel level) {
        MemberNetworkBoundResource<Boolean, Boolean> resource = new MemberNetworkBoundResource<Boolean, Boolean>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<Boolean>> createCall() {
                return mMemberApiLiveData.deleteMemberLevel(level);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * Fetches the levels and makes sure one is flagged as default: it seeds three levels when none
     * exist, flags the lowest-threshold level when none is flagged, and otherwise emits true at
     * once.
     */
    public LiveData<Boolean> createDefaultLevel() {
        // Raw MediatorLiveData so it can add and later remove the inner request LiveData as a
        // source and emit that request's result as its own.
        final MediatorLiveData resultLiveData = new MediatorLiveData<Boolean>();

        // This observer is never removed, so each emission of the level list runs the whole check
        // again.
        getLevels().observeForever(it -> {
            // Starter set for an empty list: only the first level gets defaultLevel 1, and it
            // keeps MemberLevel's default expThreshold, while the other two get thresholds of 100
            // and 200.
            if (MemberCollectionsUtil.isEmpty(it)) {
                MemberLevel level1 = new MemberLevel();
                level1.defaultLevel = 1;
                level1.name = "普通会员";
                level1.cardName = "普通会员";
                level1.discount = 100;

                MemberLevel level2 = new MemberLevel();
                level2.name = "黄金会员";
                level2.cardName = "黄金会员";
                level2.expThreshold = 100;
                level2.discount = 0;

                MemberLevel level3 = new MemberLevel();
                level3.name = "钻石会员";
                level3.cardName = "钻石会员";
                level3.expThreshold = 200;
                level3.discount = 90;

                List<MemberLevel> levels = new ArrayList<>();
                levels.add(level1);
                levels.add(level2);
                levels.add(level3);

                LiveData<Boolean> replaceLiveData = replaceMemberLevels(levels);
                // The source is removed on its first value, so only the first replace result
                // reaches resultLiveData.
                resultLiveData.addSource(replaceLiveData, (Observer<Boolean>) result -> {
                    resultLiveData.removeSource(replaceLiveData);
                    resultLiveData.setValue(result);
                });

            } else {
                // Sorts the fetched list in place by ascending expThreshold, so index 0 holds the
                // lowest threshold; for example, thresholds 200, 0, 100 become 0, 100, 200.
                Collections.sort(it, ((o1, o2) -> o1.expThreshold - o2.expThreshold));
                boolean existDefaultLevel = false;
                // Stops at the first level whose flag is 1; any other value counts as not default.
                for (MemberLevel level : it) {
                    if (level.defaultLevel == 1) {
                        existDefaultLevel = true;
                        break;
                    }
                }
                if (!existDefaultLevel) {
                    // The list is non-empty in this branch, so get(0) exists; in the example
                    // above, the level at threshold 0 is flagged and sent through
                    // updateMemberLevel.
                    MemberLevel memberLevel = it.get(0);
                    memberLevel.defaultLevel = 1;
                    LiveData<Boolean> memberLevelLiveData = updateMemberLevel(memberLevel);
                    resultLiveData.addSource(memberLevelLiveData, (Observer<Boolean>) result -> {
                        resultLiveData.removeSource(memberLevelLiveData);
                        resultLiveData.setValue(result);
                    });
                } else {
                    // A default already exists, so no request is made and true is emitted
                    // directly.
                    resultLiveData.setValue(true);
                }
            }
        });

        return resultLiveData;
    }


    /**
     * Reads the rule through the hot-fix endpoint and, when any field is blank or off its expected
     * value, saves a new MemberRule that holds just the replaced fields; the caller gets the
     * fetched rule, not the saved one.
     */
    public LiveData<MemberRule> saveMemberRuleIfNeeded() {
        LiveData<MemberRule> memberRuleLiveData = getMemberRuleHotFix();
        // Observed forever, so each rule emitted later is checked and possibly saved again.
        memberRuleLiveData.observeForever(rule -> {
            // A null rule is treated as an all-blank rule, so every default below gets written.
            if (rule == null) {
                rule = new MemberRule();
            }
            boolean needReset = false;
            // Starts empty; only fields that need a default are filled in, and the rest stay at
            // MemberRule's own defaults.
            MemberRule memberRule = new MemberRule();
            if (TextUtils.isEmpty(rule.openCardPoint)) {
                memberRule.openCardPoint = "100";
                needReset = true;
            }
            // isRuleValid returns true when the value needs resetting, meaning blank or not 100;
            // for example, "50" becomes "100", while "100" is left alone.
            if (isRuleValid(rule.chargeBaseMoney)) {
                memberRule.chargeBaseMoney = "100";
                needReset = true;
            }
            if (isRuleValid(rule.payBaseMoney)) {
                memberRule.payBaseMoney = "100";
                needReset = true;
            }
            if (TextUtils.isEmpty(rule.rewardPayPoint)) {
                memberRule.rewardPayPoint = "1";
                needReset = true;
            }
            if (TextUtils.isEmpty(rule.rewardChargePoint)) {
                memberRule.rewardChargePoint = "1";
                needReset = true;
            }

            if (TextUtils.isEmpty(rule.rewardChargeExp)) {
                memberRule.rewardChargeExp = "0";
                needReset = true;
            }

            if (TextUtils.isEmpty(rule.openCardExp)) {
                memberRule.openCardExp = "0";
                needReset = true;
            }
            if (TextUtils.isEmpty(rule.rewardPayExp)) {
                memberRule.rewardPayExp = "0";
                needReset = true;
            }

            // A blank value or 1 moves isUpdated to 2; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException inside the observer.
            if (TextUtils.isEmpty(rule.isUpdated) || Integer.parseInt(rule.isUpdated) == 1) {
                memberRule.isUpdated = "2";
                needReset = true;
            }

            // For example, take a rule with a blank openCardPoint, payBaseMoney "80",
            // chargeBaseMoney "100", isUpdated "2" and all else filled: it saves a rule carrying
            // only openCardPoint "100" and payBaseMoney "100".
            if (needReset) {
                // The LiveData returned by saveMemberRule is not observed here.
                saveMemberRule(memberRule);
            }
        });
        return memberRuleLiveData;
    }

    /**
     * Returns true for a blank string or any integer other than 100, and false only for 100; text
     * that is not an integer throws NumberFormatException.
     */
    private boolean isRuleValid(String ruleStr) {
        if (TextUtils.isEmpty(ruleStr) ||
                Integer.parseInt(ruleStr) != 100) {
            return true;
        }
        return false;
    }

    /**
     * Uses the handler passed in rather than mUiHandler, so each caller chooses the handler per
     * request; saveTenantVerifyConfig does the same.
     */
    public LiveData<SmsVerifyRule> getTenantVerifyConfig(final MemberNetworkRequestUIHandler uiHandler) {
        MemberNetworkBoundResource<SmsVerifyRule, SmsVerifyRule> resource = new MemberNetworkBoundResource<SmsVerifyRule, SmsVerifyRule>(mOwner, uiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<SmsVerifyRule>> createCall() {
                return mMemberApiLiveData.getTenantVerifyConfig();
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<Object> saveTenantVerifyConfig(final SmsVerifyRule rule, final MemberNetworkRequestUIHandler uiHandler) {
        MemberNetworkBoundResource<Object, Object> resource = new MemberNetworkBoundResource<Object, Object>(mOwner, uiHandler) {

            @Override
            protected LiveData<MemberNetworkResult<Object>> createCall() {
                return mMemberApiLiveData.saveTenantVerifyConfig(rule);
            }
        };
        return resource.getAsLiveData();
    }

    /**
     * The three password calls share mUiHandler and differ only in their endpoint and request
     * body.
     */
    public LiveData<MemberPwdResponse> resetPassword(final String customerId) {
        MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse> resource = new MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberPwdResponse>> createCall() {
                return mMemberApiLiveData.resetPassword(customerId);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberPwdResponse> setPassword(final MemberPwdSetReq memberPwdSetReq) {
        MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse> resource = new MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberPwdResponse>> createCall() {
                return mMemberApiLiveData.setPassword(memberPwdSetReq);
            }
        };
        return resource.getAsLiveData();
    }

    public LiveData<MemberPwdResponse> verifyPassword(final MemberPwdVerifyReq memberPwdVerifyReq) {
        MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse> resource = new MemberNetworkBoundResource<MemberPwdResponse, MemberPwdResponse>(mOwner, mUiHandler) {
            @Override
            protected LiveData<MemberNetworkResult<MemberPwdResponse>> createCall() {
                return mMemberApiLiveData.verifyPassword(memberPwdVerifyReq);
            }
        };
        return resource.getAsLiveData();
    }
}
