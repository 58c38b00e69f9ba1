/*
 * Backs a screen for editing member points rules: form values live in LiveData fields,
 * loadPointRule fills them from the rule cached in MemberSDK and then from the server, and submit
 * checks them and saves a MemberRule. initMemberRule writes a rule into the fields and, on its
 * first call only, attaches observers that set contentChanged once a field differs from the latest
 * rule passed in. Money is kept in cents in MemberRule but shown as whole yuan. Results and errors
 * go to the MemberRuleProcessHandler from getCallbackImpl(), and server replies are handled on the
 * Android main thread.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelCallBack(callbackInterface = MemberPointRuleViewModel.MemberRuleProcessHandler.class)
public class MemberPointRuleViewModel extends CallbackViewModel<MemberPointRuleViewModel.MemberRuleProcessHandler> {
    public MutableLiveData<String> openCardPoint = new MutableLiveData<>();
    public MutableLiveData<String> payBaseMoney = new MutableLiveData<>();
    public MutableLiveData<String> rewardPayPoint = new MutableLiveData<>();
    public MutableLiveData<String> chargeBaseMoney = new MutableLiveData<>();
    public MutableLiveData<String> rewardChargePoint = new MutableLiveData<>();
    public MutableLiveData<String> cashRate = new MutableLiveData<>();
    public MutableLiveData<String> useRate = new MutableLiveData<>();
    public MutableLiveData<Boolean> usePointPay = new MutableLiveData<>();
    public MutableLiveData<Boolean> openPointPay = new MutableLiveData<>();
    public MutableLiveData<Boolean> contentChanged = new MutableLiveData<>();
    /**
     * With a whole-string match, accepts 0 to 9999; ratePointCheckReg accepts 1 to 999999 with no
     * leading zero; percentCheckReg accepts 1 to 99 or 100.
     */
    public String rewardPointCheckReg = "^[0-9]\\d{0,3}$";
    public String ratePointCheckReg = "^[1-9]\\d{0,5}$";
    public String percentCheckReg = "^[1-9]\\d{0,1}$|100$";

    /**
     * openPointPay as of the last rule load or save; onOpenPointPayChanged compares against this,
     * not against the rule.
     */
    private boolean isOpenPointPay;
    private MemberRule currentRule;
    /**
     * True only while initMemberRule writes the fields, so onOpenPointPayChanged skips the click
     * log for those writes.
     */
    private boolean isInitializing;

    /**
     * Seeds both Booleans because submit and the change handlers unbox getValue() directly, which
     * would throw on null.
     */
    public MemberPointRuleViewModel() {
        usePointPay.setValue(false);
        contentChanged.setValue(false);
    }

    public void loadPointRule() {
        // observeForever delivers the current false at once, so onUsePointPayChanged runs now and
        // clears both rates.
        usePointPay.observeForever(o -> onUsePointPayChanged(o));

        // The cached rule is shown straight away; the server reply below replaces it, and on
        // failure the cached values stay.
        MemberRule memberRule = MemberSDK.getMemberRule();
        if (memberRule != null) {
            initMemberRule(memberRule);
        }
        RetrofitFactory.createService(MemberApi.class).getMemberRule()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rule -> onRuleLoaded(rule), e -> onLoadRuleError(e));
    }

    /**
     * Turning point payment off clears both rates; turning it on fills an empty or "0" rate with
     * "100" and tells the handler.
     */
    private void onUsePointPayChanged(Boolean usePointPay) {
        if (!usePointPay) {
            // Must be computed before the rates are cleared, since afterwards both are always
            // null.
            contentChanged.setValue(cashRate.getValue() != null || useRate.getValue() != null);
            cashRate.setValue(null);
            useRate.setValue(null);
        } else {
            if (TextUtils.isEmpty(cashRate.getValue()) || TextUtils.equals(cashRate.getValue(), "0")) {
                cashRate.setValue("100");
            }
            if (TextUtils.isEmpty(useRate.getValue()) || TextUtils.equals(useRate.getValue(), "0")) {
                useRate.setValue("100");
            }
            getCallbackImpl().handleEnablePointPay();
        }
    }

    private void onRuleLoaded(MemberRule rule) {
        // The reply is cached even when null; only the display falls back to the all-"0" default,
        // which makes openPointPay false.
        MemberSDK.setMemberRule(rule);
        if (rule == null) {
            rule = getDefaultMemberRule();
        }
        initMemberRule(rule);
    }

    private void onLoadRuleError(Throwable e) {
        getCallbackImpl().handleLoadRuleFailed(MemberErpRequestExceptionUtils.getErrorMessage(e, "加载积分规则失败"));
    }

    private void initMemberRule(MemberRule rule) {
        boolean firstInit = currentRule == null;
        currentRule = rule;
        isInitializing = true;
        openCardPoint.setValue(rule.openCardPoint);
        rewardPayPoint.setValue(rule.rewardPayPoint);
        rewardChargePoint.setValue(rule.rewardChargePoint);
        // A "0" rate is not copied, so the field keeps its old value until usePointPay becomes
        // false and onUsePointPayChanged clears both rates.
        if (!"0".equals(rule.cashRate)) {
            cashRate.setValue(rule.cashRate);
        }
        if (!"0".equals(rule.useRate)) {
            useRate.setValue(rule.useRate);
        }

        // 单位为分，需要处理
        payBaseMoney.setValue(cent2Yuan(rule.payBaseMoney));
        chargeBaseMoney.setValue(cent2Yuan(rule.chargeBaseMoney));
        // Example: useRate "50" and cashRate "100" give true, the rates are kept and
        // handleEnablePointPay is called; either one at "0" gives false.
        usePointPay.setValue(MemberNumberUtils.parseInt(rule.useRate, 0) > 0 && MemberNumberUtils.parseInt(rule.cashRate, 0) > 0);
        openPointPay.setValue(hadSetMemberRule(rule));
        // Baseline for later toggles of openPointPay.
        isOpenPointPay = openPointPay.getValue();
        contentChanged.setValue(false);
        // Observers are added only after the values and the reset above. observeForever delivers
        // the current value at once, and each handler compares it with this same rule, so
        // contentChanged stays false. Observers are added on the first call only and compare
        // with the latest rule passed in.
        if (firstInit) {
            openPointPay.observeForever(o -> onOpenPointPayChanged(o));
            // currentRule is read when the observer fires, so a later load is compared against its
            // own rule.
            payBaseMoney.observeForever(o -> onPayBaseMoneyChanged(currentRule, o));
            chargeBaseMoney.observeForever(o -> onChargeBaseMoneyChanged(currentRule, o));
            openCardPoint.observeForever(o -> onOpenCardPointChanged(currentRule, o));
            rewardPayPoint.observeForever(o -> onRewardPayPointChanged(currentRule, o));
            rewardChargePoint.observeForever(o -> onRewardChargePointChanged(currentRule, o));
            cashRate.observeForever(o -> onCashRateChanged(currentRule, o));
            useRate.observeForever(o -> onUseRateChanged(currentRule, o));
        }
        isInitializing = false;
    }

    /**
     * Every handler below only writes contentChanged while it is false, so once a change is seen
     * it stays true until a save succeeds or a rule is loaded.
     */
    private void onOpenPointPayChanged(Boolean openPointPay) {
        if (!isInitializing) {
            LoggerDelegate.writeModelClick(getCallbackImpl().getStatisticPageInfo(), "b_wh3mniwq", null, "c_0e765kbq");
        }
        if (!contentChanged.getValue()) {
            contentChanged.setValue(openPointPay != isOpenPointPay);
        }
    }

    private void onPayBaseMoneyChanged(MemberRule rule, String payBase) {
        if (!contentChanged.getValue()) {
            // Example: rule.payBaseMoney "1000" shows as "10"; typing "10" leaves contentChanged
            // false, while "12" sets it true.
            contentChanged.setValue(!TextUtils.equals(cent2Yuan(rule.payBaseMoney), payBase));
        }
    }

    private void onChargeBaseMoneyChanged(MemberRule rule, String chargeBase) {
        if (!contentChanged.getValue()) {
            contentChanged.setValue(!TextUtils.equals(cent2Yuan(rule.chargeBaseMoney), chargeBase));
        }
    }

    private void onOpenCardPointChanged(MemberRule rule, String cardPoint) {
        if (!contentChanged.getValue()) {
            contentChanged.setValue(!TextUtils.equals(rule.openCardPoint, cardPoint));
        }
    }

    private void onRewardPayPointChanged(MemberRule rule, String payPoint) {
        if (!contentChanged.getValue()) {
            contentChanged.setValue(!TextUtils.equals(rule.rewardPayPoint, payPoint));
        }
    }

    private void onRewardChargePointChanged(MemberRule rule, String chargePoint) {
        if (!contentChanged.getValue()) {
            contentChanged.setValue(!TextUtils.equals(rule.rewardChargePoint, chargePoint));
        }
    }

    private void onCashRateChanged(MemberRule rule, String cashRate) {
        if (!contentChanged.getValue()) {
            // An empty rate never counts as a change here; clearing the rates is reported by
            // onUsePointPayChanged instead.
            contentChanged.setValue(!TextUtils.equals(rule.cashRate, cashRate) && !TextUtils.isEmpty(cashRate));
        }
    }

    private void onUseRateChanged(MemberRule rule, String useRate) {
        if (!contentChanged.getValue()) {
            contentChanged.setValue(!TextUtils.equals(rule.useRate, useRate) && !TextUtils.isEmpty(useRate));
        }
    }

    private String cent2Yuan(String moneyInCent) {
        // Integer division truncates: "1050" gives "10"; an unparsable value falls back to 0 and
        // gives "0".
        return String.valueOf(MemberNumberUtils.parseLong(moneyInCent, 0L) / 100);
    }

    private boolean hadSetMemberRule(MemberRule memberRule) {
        // False only when all nine listed fields equal "0"; openCardExp is not checked.
        return !(TextUtils.equals("0", memberRule.openCardPoint)
                && TextUtils.equals("0", memberRule.payBaseMoney)
                && TextUtils.equals("0", memberRule.rewardPayPoint)
                && TextUtils.equals("0", memberRule.rewardPayExp)
                && TextUtils.equals("0", memberRule.chargeBaseMoney)
                && TextUtils.equals("0", memberRule.rewardChargePoint)
                && TextUtils.equals("0", memberRule.rewardChargeExp)
                && TextUtils.equals("0", memberRule.cashRate)
                && TextUtils.equals("0", memberRule.useRate));
    }

    /**
     * Every field is "0"; used when the server returns no rule and to switch points off on submit.
     */
    private MemberRule getDefaultMemberRule() {
        MemberRule rule = new MemberRule();
        rule.openCardExp = "0";
        rule.openCardPoint = "0";
        rule.payBaseMoney = "0";
        rule.rewardPayPoint = "0";
        rule.rewardPayExp = "0";
        rule.chargeBaseMoney = "0";
        rule.rewardChargePoint = "0";
        rule.rewardChargeExp = "0";
        rule.cashRate = "0";
        rule.useRate = "0";
        return rule;
    }

    public void submit(View view) {
        if (openPointPay.getValue() == null) {
            return;
        }
        // With points switched off, an all-"0" rule is saved without checking the form.
        if (!openPointPay.getValue()) {
            requestPutMemberRule(getDefaultMemberRule());
            return;
        }
        //检查数据有效性
        if (checkDataInvalid()) {
            getCallbackImpl().handleDataInvalid();
            return;
        }
        // When point payment is on, both rates are required.
        if (usePointPay.getValue() && (TextUtils.isEmpty(useRate.getValue()) || TextUtils.isEmpty(cashRate.getValue()))) {
            getCallbackImpl().handleDataInvalid();
            return;
        }
        // Starting from a clone of the cached rule keeps fields this screen does not edit, such as
        // the exp values.
        MemberRule rule = (MemberSDK.getMemberRule() != null ? (MemberRule) MemberSDK.getMemberRule().clone() : getDefaultMemberRule());
        rule.openCardPoint = openCardPoint.getValue();
        rule.rewardPayPoint = rewardPayPoint.getValue();
        rule.rewardChargePoint = rewardChargePoint.getValue();
        // Yuan back to cents: "12" becomes "1200"; empty or unparsable input becomes "0".
        rule.payBaseMoney = String.valueOf(MemberNumberUtils.parseLong(payBaseMoney.getValue(), 0) * 100);
        rule.chargeBaseMoney = String.valueOf(MemberNumberUtils.parseLong(chargeBaseMoney.getValue(), 0) * 100);

        // Rates are saved only when both are positive; otherwise both become "0", which
        // initMemberRule reads as point payment off.
        if (usePointPay.getValue() &&
                !TextUtils.isEmpty(cashRate.getValue())
                && !TextUtils.isEmpty(useRate.getValue())
                && MemberNumberUtils.parseInt(useRate.getValue(), 0) > 0
                && MemberNumberUtils.parseInt(cashRate.getValue(), 0) > 0) {
            rule.cashRate = cashRate.getValue();
            rule.useRate = useRate.getValue();
        } else {
            rule.cashRate = "0";
            rule.useRate = "0";
        }
        requestPutMemberRule(rule);
    }

    /**
     * Invalid when the open-card point, a base money or a reward point is empty, or a reward is
     * set on a base money of "0", such as payBaseMoney "0" with rewardPayPoint "5".
     */
    private boolean checkDataInvalid() {
        return TextUtils.isEmpty(openCardPoint.getValue()) ||
                (TextUtils.equals("0", payBaseMoney.getValue()) &&
                        MemberNumberUtils.parseInt(rewardPayPoint.getValue(), 0) > 0) ||
                (TextUtils.equals("0", chargeBaseMoney.getValue()) &&
                        MemberNumberUtils.parseInt(rewardChargePoint.getValue(), 0) > 0) ||
                TextUtils.isEmpty(payBaseMoney.getValue()) ||
                TextUtils.isEmpty(chargeBaseMoney.getValue()) ||
                TextUtils.isEmpty(rewardPayPoint.getValue()) ||
                TextUtils.isEmpty(rewardChargePoint.getValue());
    }

    private void requestPutMemberRule(MemberRule rule) {
        // doOnTerminate runs whether the save succeeds or fails.
        RetrofitFactory.createService(MemberApi.class).saveMemberRule(rule)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::onSaveRuleTerminated)
                .subscribe(o -> onSaveRuleSuccess(rule, o), e -> onSaveRuleError(e));
    }

    private void onSaveRuleTerminated() {
        // After a save attempt, a later toggle of openPointPay is compared with the submitted
        // state.
        isOpenPointPay = openPointPay.getValue();
    }

    private void onSaveRuleSuccess(MemberRule rule, Object o) {
        // Caching the saved rule means the next submit clones it.
        MemberSDK.setMemberRule(rule);
        getCallbackImpl().handleSaveRuleSuccess();
        contentChanged.setValue(false);
    }

    private void onSaveRuleError(Throwable e) {
        getCallbackImpl().handleSaveRuleFailed(MemberErpRequestExceptionUtils.getErrorMessage(e, "保存失败"));
    }

    /**
     * getStatisticPageInfo supplies the page info passed to the click log in
     * onOpenPointPayChanged.
     */
    public interface MemberRuleProcessHandler extends ICallback {
        void handleLoadRuleFailed(String errorMsg);

        void handleEnablePointPay();

        void handleDataInvalid();

        void handleSaveRuleSuccess();

        void handleSaveRuleFailed(String errorMsg);

        String getStatisticPageInfo();
    }
}
