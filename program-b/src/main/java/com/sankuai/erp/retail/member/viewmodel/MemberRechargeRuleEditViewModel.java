/*
 * Holds the working state for editing one member recharge rule and turns edit, save and delete
 * actions into full rule lists sent through MemberRechargeRepo.postRules. A caller first loads a
 * copy of the existing list with cloneRules and the rule being edited with cloneEditRule. saveRule
 * then checks the edited rule's amounts, merges it into a fresh copy of the list, rejects repeated
 * deposits, and posts the whole list. deleteRule posts a copy without the edited rule. Errors and
 * non-null results go back to the view through RuleHandler commands, and the server's subRules are
 * passed on as the updated list.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRechargeRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRuleBean;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MemberRechargeRuleEditViewModel extends ViewModel {

    /**
     * Checked at the start of every method and lambda here: when PatchProxy.isSupport reports a
     * redirect, accessDispatch runs instead and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor; both save and delete post through it, and getNetworkCommands
     * exposes its networkCommands.
     */
    public MemberRechargeRepo repo;
    /**
     * Working copy set by cloneRules; save and delete build new lists from it and do not write
     * their results back into it.
     */
    public List<MemberRechargeRule> rules;

    /**
     * The rule being edited, set by cloneEditRule; every amount check and the merge or removal
     * read its current value.
     */
    public MutableLiveData<MemberRechargeRule> mCurEditRule;
    /**
     * Carries one-off instructions to the view: each execute call passes a lambda that is run with
     * a RuleHandler.
     */
    public VMCommandLiveData<RuleHandler> mRuleEditCommander;

    /**
     * Callbacks the view implements; the error callbacks report which check in saveRule failed,
     * and onRulesModifyDone receives the list returned by the server.
     */
    public interface RuleHandler {
        void onRuleDeleteConfirm();

        void onRulesModifyDone(List<MemberRechargeRule> updatedRules);

        void onRulesNullError();

        void onGrantOverFlowError();

        void onRechargeMoneyError();

        void onGrantMoneyError();

    }

    /**
     * Lets the view observe the repository's network request commands, typed for
     * MemberNetworkRequestUIHandler, without reaching into repo.
     */
    public VMCommandLiveData<MemberNetworkRequestUIHandler> getNetworkCommands() {
        return repo.networkCommands;
    }


    public MemberRechargeRuleEditViewModel() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6e813d4c2e8984f77e40ee47d1e4470", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6e813d4c2e8984f77e40ee47d1e4470", new Class[0], Void.TYPE);
            return;
        }
        // Set up here so the methods below can read these fields without null checks; rules stays
        // null until cloneRules is called.
        repo = new MemberRechargeRepo();
        mCurEditRule = new MutableLiveData<>();
        mRuleEditCommander = new VMCommandLiveData<>();

    }

    /**
     * Only asks the view to confirm through onRuleDeleteConfirm; nothing is removed or posted
     * until deleteRule is called.
     */
    public void delete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcf6818a7ec2979067918b131569c39e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcf6818a7ec2979067918b131569c39e", new Class[0], Void.TYPE);
            return;
        }
        mRuleEditCommander.execute(handler -> {
            if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "edfaf05efe3f86fd7ba8e29fc2ad06d0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "edfaf05efe3f86fd7ba8e29fc2ad06d0", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            handler.onRuleDeleteConfirm();
        });
    }

    public void deleteRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dee095acf6a5f654ad2cde2bc1c6537e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dee095acf6a5f654ad2cde2bc1c6537e", new Class[0], Void.TYPE);
            return;
        }
        // Built from rules and mCurEditRule, so both must be loaded before this call; the list is
        // null if either is missing.
        List<MemberRechargeRule> cloneRules = cloneDeleteCurRule();
        // The whole remaining list is posted rather than a single delete request; the observer
        // stays attached and handles each emitted bean.
        repo.postRules(cloneRules).observeForever(bean -> {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "6eadc7d43625b8a2c9957efbd32a5c7d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "6eadc7d43625b8a2c9957efbd32a5c7d", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            onDeleteRuleResult(bean);
        });
    }

    private void onDeleteRuleResult(final MemberRechargeRuleBean result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "3e87c7ac0dc3ce01d8721c0102aad942", 4611686018427387904L, new Class[]{MemberRechargeRuleBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "3e87c7ac0dc3ce01d8721c0102aad942", new Class[]{MemberRechargeRuleBean.class}, Void.TYPE);
            return;
        }
        // A null bean produces no toast and no handler command, so the view gets no callback for
        // it.
        if (result != null) {
            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_rule_delete_ok));
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "b6b140650ff730a91d9d2d4c8418dc26", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "b6b140650ff730a91d9d2d4c8418dc26", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handleDeleteDone(result, handler);
            });
        }
    }

    /**
     * Static, so the PatchProxy check passes null as its target; the subRules of the server's
     * reply become the view's new list.
     */
    private static final void handleDeleteDone(MemberRechargeRuleBean result, RuleHandler handler) {
        if (PatchProxy.isSupport(new Object[]{result, handler}, null, changeQuickRedirect, true, "38ef30b20b0159ecaa9acda5a84b2a27", 4611686018427387904L, new Class[]{MemberRechargeRuleBean.class, RuleHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, handler}, null, changeQuickRedirect, true, "38ef30b20b0159ecaa9acda5a84b2a27", new Class[]{MemberRechargeRuleBean.class, RuleHandler.class}, Void.TYPE);
        } else {
            handler.onRulesModifyDone(result.subRules);
        }
    }


    /**
     * The checks run in a fixed order and the first failure returns before anything is posted:
     * missing list, invalid amounts, grant above deposit, merge failure, then repeated deposit.
     */
    public void saveRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59fd9d911ada4d42f8edb52c82f3de32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59fd9d911ada4d42f8edb52c82f3de32", new Class[0], Void.TYPE);
            return;
        }
        // Reached when cloneRules was never called; the view gets onRulesNullError instead of a
        // toast.
        if (rules == null) {
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "e3d195c9e9768ef85cd4976af14da2d2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "e3d195c9e9768ef85cd4976af14da2d2", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onRulesNullError();
            });
            return;
        }
        // checkInputIntegrity has already sent its own error commands, so this adds a general
        // toast on top of them.
        if (!checkInputIntegrity()) {
            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_recharge_incomplete));
            return;
        }
        // Runs only after both amounts are in range. For example, deposit 100 with grant 150 sends
        // onGrantOverFlowError.
        if (grantMoreThanDeposit()) {
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "efa45001172180f90b1450d68df1351e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "efa45001172180f90b1450d68df1351e", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onGrantOverFlowError();
            });
            return;
        }
        // rules is known to be non-null here; null comes back only if there is no current edited
        // rule.
        List<MemberRechargeRule> cloneRules = cloneInsertRulesWithCurRule();
        if (cloneRules == null) {
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "f3d1b3800695df0d262d0aaf465695e6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "f3d1b3800695df0d262d0aaf465695e6", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onRulesNullError();
            });
            return;
        }
        // Checked on the merged list, so an edited rule that keeps its own deposit is not counted
        // twice because replaceRule overwrote its old entry.
        if (checkDuplicate(cloneRules)) {
            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_recharge_rule_duplicate));
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "7772dd60e063d58c334990376d9dd53a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "7772dd60e063d58c334990376d9dd53a", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onRechargeMoneyError();
            });
            return;
        }
        // As in deleteRule, the full merged list is posted and the observer stays attached.
        repo.postRules(cloneRules).observeForever(bean -> {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "3f1101b404125d4b22cf63de0b655254", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "3f1101b404125d4b22cf63de0b655254", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            onSaveRuleResult(bean);
        });
    }

    /**
     * Same shape as handleDeleteDone: it forwards result.subRules to onRulesModifyDone, and unlike
     * delete no toast is shown first.
     */
    private static final void handleSaveDone(MemberRechargeRuleBean result, RuleHandler handler) {
        if (PatchProxy.isSupport(new Object[]{result, handler}, null, changeQuickRedirect, true, "4870a03a1f0c93499f2c2721a4941f3a", 4611686018427387904L, new Class[]{MemberRechargeRuleBean.class, RuleHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, handler}, null, changeQuickRedirect, true, "4870a03a1f0c93499f2c2721a4941f3a", new Class[]{MemberRechargeRuleBean.class, RuleHandler.class}, Void.TYPE);
        } else {
            handler.onRulesModifyDone(result.subRules);
        }
    }

    private void onSaveRuleResult(final MemberRechargeRuleBean result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5546bd177dd5c8e36c293f647996283e", 4611686018427387904L, new Class[]{MemberRechargeRuleBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "5546bd177dd5c8e36c293f647996283e", new Class[]{MemberRechargeRuleBean.class}, Void.TYPE);
            return;
        }
        // A null bean is ignored silently, with no toast and no command.
        if (result != null) {
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "ea0ff4ce2cc0a784df80e13be515bad4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "ea0ff4ce2cc0a784df80e13be515bad4", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handleSaveDone(result, handler);
            });
        }
    }

    /**
     * 本地检查充值金额是否有重复
     *
     * @param newRules 新规则
     * @return true 表示有冲突
     */
    private boolean checkDuplicate(List<MemberRechargeRule> newRules) {
        if (PatchProxy.isSupport(new Object[]{newRules}, this, changeQuickRedirect, false, "15cb0abd329a1e9bdbfb8236d003d59d", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{newRules}, this, changeQuickRedirect, false, "15cb0abd329a1e9bdbfb8236d003d59d", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // Deposits are compared as Long values in a set. For deposits [100, 200, 100], the third
        // entry is already in the set, so the method returns true; an empty list returns false.
        HashSet<Long> added = new HashSet<>();
        for (MemberRechargeRule rule : newRules) {
            if (added.contains(rule.deposit)) {
                return true;
            }
            added.add(rule.deposit);
        }
        return false;
    }

    private boolean checkInputIntegrity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b974072655a711e633963945e8de146d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b974072655a711e633963945e8de146d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both checks always run without stopping early, so one call can send onRechargeMoneyError
        // and onGrantMoneyError together, for example when deposit and grant are both 0.
        boolean ret = true;
        if (moneyInvalid()) {
            // 充值金额有问题
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "376b3950f5f4047ed01a7bcbccab1f23", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "376b3950f5f4047ed01a7bcbccab1f23", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onRechargeMoneyError();
            });
            ret = false;
        }
        // Grant uses the same range as deposit, so a grant of 0 counts as invalid.
        if (grantInvalid()) {
            // 赠送金额有误
            mRuleEditCommander.execute(handler -> {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "56841c32f51b16ab222208db6c907684", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "56841c32f51b16ab222208db6c907684", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                handler.onGrantMoneyError();
            });
            ret = false;
        }
        return ret;
    }

    private boolean grantMoreThanDeposit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c301bcc5cee79f4fbed0e1ab886422d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c301bcc5cee79f4fbed0e1ab886422d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A missing rule counts as an overflow. Equal amounts pass, for example grant 100 with
        // deposit 100.
        return mCurEditRule.getValue() == null || mCurEditRule.getValue().grant > mCurEditRule.getValue().deposit;
    }

    private List<MemberRechargeRule> cloneInsertRulesWithCurRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27f59222c36f97cc992b932fb813bc0d", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27f59222c36f97cc992b932fb813bc0d", new Class[0], List.class);
        }
        // Copies the list before changing it, so rules itself is left unchanged when a check later
        // fails or the post fails.
        if (rules != null && mCurEditRule.getValue() != null) {
            List<MemberRechargeRule> cloneRules = new ArrayList<>(rules);
            MemberRechargeRule updateRule = mCurEditRule.getValue();
            // An id of 0 marks a rule the server has not stored yet. For example, rules with ids
            // [3, 5] plus a new rule become [3, 5, new].
            if (updateRule.id == 0) {
                // 插入新的规则
                cloneRules.add(updateRule);
            } else {
                // 替换原有规则
                cloneRules = replaceRule(cloneRules, updateRule);
            }
            return cloneRules;
        }
        return null;
    }

    private List<MemberRechargeRule> cloneDeleteCurRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af40f570345d265d6cb60bb18d768b96", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af40f570345d265d6cb60bb18d768b96", new Class[0], List.class);
        }
        // Returns null when either input is missing; deleteRule posts whatever this returns.
        if (rules != null && mCurEditRule.getValue() != null) {
            List<MemberRechargeRule> cloneRules;
            MemberRechargeRule updateRule = mCurEditRule.getValue();
            // With id 0, rules goes out unchanged as the same list instance, not a copy.
            if (updateRule.id == 0) {
                // 非法的删除操作
                cloneRules = rules;
            } else {
                // 删除操作
                cloneRules = deleteRule(new ArrayList<>(rules), updateRule);
            }
            return cloneRules;
        }
        return null;
    }

    /**
     * Removes only the first rule whose id matches, at the position found for it. For example, ids
     * [3, 5, 7] with id 5 become [3, 7]; with no match the list is returned as it was.
     */
    private List<MemberRechargeRule> deleteRule(List<MemberRechargeRule> cloneRules, MemberRechargeRule replace) {
        if (PatchProxy.isSupport(new Object[]{cloneRules, replace}, this, changeQuickRedirect, false, "cb3121a063e7721a26a114251c2402a8", 4611686018427387904L, new Class[]{List.class, MemberRechargeRule.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cloneRules, replace}, this, changeQuickRedirect, false, "cb3121a063e7721a26a114251c2402a8", new Class[]{List.class, MemberRechargeRule.class}, List.class);
        }
        // -1 means no rule has this id; the loop breaks at the first match before the list is
        // changed.
        int pos = -1;
        for (MemberRechargeRule rule : cloneRules) {
            if (rule.id == replace.id) {
                pos = cloneRules.indexOf(rule);
                break;
            }
        }
        if (pos != -1) {
            cloneRules.remove(pos);
        }
        return cloneRules;
    }

    /**
     * Keeps the list order by overwriting in place. For example, ids [3, 5, 7] with an edited id 5
     * put the edited object at index 1.
     */
    private List<MemberRechargeRule> replaceRule(List<MemberRechargeRule> cloneRules, MemberRechargeRule replace) {
        if (PatchProxy.isSupport(new Object[]{cloneRules, replace}, this, changeQuickRedirect, false, "c9072726c5575dd01a255c37306ae00f", 4611686018427387904L, new Class[]{List.class, MemberRechargeRule.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cloneRules, replace}, this, changeQuickRedirect, false, "c9072726c5575dd01a255c37306ae00f", new Class[]{List.class, MemberRechargeRule.class}, List.class);
        }
        int pos = -1;
        for (MemberRechargeRule rule : cloneRules) {
            if (rule.id == replace.id) {
                pos = cloneRules.indexOf(rule);
                break;
            }
        }
        if (pos != -1) {
            // With no matching id, the edited rule is silently dropped from the posted list, and
            // the method still returns the copy.
            cloneRules.set(pos, replace);
        }
        return cloneRules;
    }

    private boolean grantInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e3a37d8e94ec90cf2a1609076fd909b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e3a37d8e94ec90cf2a1609076fd909b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Valid grant is 1 to 999999999 inclusive; a missing rule counts as invalid.
        return mCurEditRule.getValue() == null || mCurEditRule.getValue().grant > 999999999L || mCurEditRule.getValue().grant <= 0;
    }

    private boolean moneyInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2636a3bb2400307a5865b33b965c5648", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2636a3bb2400307a5865b33b965c5648", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Valid deposit is 1 to 999999999 inclusive. For example, 0 and 1000000000 both fail, and
        // so does a missing rule.
        return mCurEditRule.getValue() == null || mCurEditRule.getValue().deposit > 999999999L
                || mCurEditRule.getValue().deposit <= 0;
    }

    /**
     * Editing works on the object returned by getClone rather than the caller's object, so the
     * entries in rules keep their values until a save succeeds.
     */
    public void cloneEditRule(MemberRechargeRule curRule) {
        if (PatchProxy.isSupport(new Object[]{curRule}, this, changeQuickRedirect, false, "11b09db8f45c0387a49b53b06a372e55", 4611686018427387904L, new Class[]{MemberRechargeRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{curRule}, this, changeQuickRedirect, false, "11b09db8f45c0387a49b53b06a372e55", new Class[]{MemberRechargeRule.class}, Void.TYPE);
            return;
        }
        // With no rule passed in, a new MemberRechargeRule is edited; saveRule appends it when its
        // id is 0.
        if (curRule == null) {
            mCurEditRule.setValue(new MemberRechargeRule());
        } else {
            mCurEditRule.setValue(curRule.getClone());
        }
    }

    /**
     * Copies the list given by the caller, so later adds and removes on either list do not affect
     * the other.
     */
    public void cloneRules(List<MemberRechargeRule> rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "3a42477f039ae59ee839863c49844232", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "3a42477f039ae59ee839863c49844232", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null input becomes an empty list, so saveRule can still append a new rule instead of
        // reporting onRulesNullError.
        if (rules == null) {
            this.rules = new ArrayList<>();
        } else {
            this.rules = new ArrayList<>(rules);
        }
    }
}
