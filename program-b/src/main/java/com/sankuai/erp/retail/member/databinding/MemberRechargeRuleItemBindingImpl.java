/*
 * Shows one recharge rule as two lines of text. The rule's deposit and grant values are run
 * through MemberPriceUtils.convertCentToYuan and placed into the member_rule_recharge_title and
 * member_rule_recharge_title2 string resources on two TextViews. setRule stores the rule and sets
 * dirty bit 0x1, while invalidateAll sets bit 0x2; both ask the base class for a rebind.
 * executeBindings later takes and clears the bits under the instance lock and rewrites both texts
 * when either bit is set. Each method except onFieldChange first offers the call to PatchProxy and
 * skips its own body when a redirect handles it.
 */
package com.sankuai.erp.retail.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

@SuppressWarnings("unchecked")
public class MemberRechargeRuleItemBindingImpl extends MemberRechargeRuleItemBinding  {
    /**
     * The redirect object shared by every PatchProxy check in this class; the checks decide from
     * it whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // Without a redirect, both tables stay null, so mapBindings below locates the three views
        // only by their binding tags and not through an id table.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "658468b3a847a0c2cb601dcf9fb82b9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "658468b3a847a0c2cb601dcf9fb82b9c", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }
    @NonNull
    private android.support.constraint.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a three-slot array from the root and hands it to the constructor below.
     * Slot 0 is the ConstraintLayout and slots 1 and 2 are the TextViews.
     */
    public MemberRechargeRuleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // Java runs this(...) before any other statement, so the full setup in the other
        // constructor has already happened by the time this check runs; a redirect here cannot
        // skip it.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "364b817df7b12127032321e3add99d10", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "364b817df7b12127032321e3add99d10", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberRechargeRuleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] and bindings[2] are the two TextViews given to the base class; slot 0 is
        // kept below as the root layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7faa56c3d0d3792df32ef8d40e8814c3", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7faa56c3d0d3792df32ef8d40e8814c3", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty until invalidateAll, on the last line, narrows the flags to 0x2,
        // which still falls inside the 0x3 mask that executeBindings tests.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tags were needed only so mapBindings could find these views; setRootTag then links
        // the root view to this binding.
        this.mboundView0.setTag(null);
        this.memberTextview2.setTag(null);
        this.memberTextview3.setTag(null);
        setRootTag(root);
        // Schedules the first pass so both texts are filled even if setRule is never called; with
        // a null rule they show the formatted value of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8acf528805c934e5a96fa20713faae42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8acf528805c934e5a96fa20713faae42", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is replaced. Nothing is
                // lost, because executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // The base class schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3223e55b0026abcba9e69f30b029af8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3223e55b0026abcba9e69f30b029af8", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit, from setRule or invalidateAll, means the texts are stale until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "53b8e41463f13edff5b681243c10a32a", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "53b8e41463f13edff5b681243c10a32a", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the rule variable is accepted; any other id returns false and leaves the binding
        // untouched. A non-null value that is not a MemberRechargeRule throws ClassCastException
        // at the cast.
        if (BR.rule == variableId) {
            setRule((com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRule(@Nullable com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule Rule) {
        if (PatchProxy.isSupport(new Object[]{Rule}, this, changeQuickRedirect, false, "26a0a342d9b0c69f879c0268f0719808", 4611686018427387904L, new Class[]{com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Rule}, this, changeQuickRedirect, false, "26a0a342d9b0c69f879c0268f0719808", new Class[]{com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule.class}, Void.TYPE);
            return;
        }
        // Only the flag update is synchronized; executeBindings reads the flags under the lock and
        // reads mRule after releasing it.
        this.mRule = Rule;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding learn that rule changed, and super.requestRebind() then
        // schedules executeBindings.
        notifyPropertyChanged(BR.rule);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66916faacf357da69fb231f2d3bddba9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66916faacf357da69fb231f2d3bddba9", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setRule that arrives after
            // this point sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String depositTitle = null;
        java.lang.String grantTitle = null;
        // mRule is read once into a local, so both amounts come from the same rule object even if
        // setRule runs during this pass.
        com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule Rule = mRule;

        // After setRule the snapshot is 0x1, and after invalidateAll it is 0x2. Both 0x1 & 0x3 and
        // 0x2 & 0x3 are nonzero, so either path recomputes both titles, while a snapshot of 0
        // skips all work.
        if ((dirtyFlags & 0x3L) != 0) {
                // read rule.deposit
                long ruleDeposit = 0;
                // read rule.grant
                long ruleGrant = 0;

            // A null rule leaves deposit and grant at 0, so the titles are built from the
            // formatted 0 rather than left blank.
            if (Rule != null) {
                ruleDeposit = Rule.deposit;
                ruleGrant = Rule.grant;
            }

                // read MemberPriceUtils.convertCentToYuan(rule.deposit, true)
                java.lang.String depositYuan = MemberPriceUtils.convertCentToYuan(ruleDeposit, true);
                // read MemberPriceUtils.convertCentToYuan(rule.grant, true)
                java.lang.String grantYuan = MemberPriceUtils.convertCentToYuan(ruleGrant, true);

                // read @string/member_rule_recharge_title(rule.deposit)
                depositTitle = memberTextview2.getResources().getString(R.string.member_rule_recharge_title, depositYuan);
                // read @string/member_rule_recharge_title2(rule.grant)
                grantTitle = memberTextview3.getResources().getString(R.string.member_rule_recharge_title2, grantYuan);
        }
        // Same mask as above, so the texts are written only when they were just computed;
        // otherwise depositTitle and grantTitle would still be null here.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberTextview2, depositTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberTextview3, grantTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received a local field count of 0, so there are no observed fields
        // and no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): rule
        flag 1 (0x2L): null
        flag mapping end*/
}
