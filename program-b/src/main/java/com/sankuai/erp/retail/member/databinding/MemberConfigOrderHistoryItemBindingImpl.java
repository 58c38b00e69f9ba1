/*
 * Fills an order history row: a FrameLayout with three TextViews showing an SmsOrder's creation
 * time, amount and fee. setObj stores the order, sets dirty bit 0x2 and requests a rebind.
 * executeBindings then takes and clears the bits and rewrites all three texts whenever either the
 * obj bit or the full-refresh bit 0x4 is set. setHandler only stores the adapter, and nothing in
 * this class reads it. The other methods, except onFieldChange, first offer the call to PatchProxy
 * and skip their own body when it is dispatched.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsOrder;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.utils.MemberDateUtils;

public class MemberConfigOrderHistoryItemBindingImpl extends MemberConfigOrderHistoryItemBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both lookup tables stay null, so mapBindings finds the four views only through their binding
     * tags.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;

    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3fd5bf2e2607a6a32a8a8257b49b3c42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3fd5bf2e2607a6a32a8a8257b49b3c42", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    /**
     * Pending-update bits: 0x1 handler (never set here), 0x2 obj, 0x4 full refresh. It is read and
     * written under synchronized(this) except in the constructor.
     */
    private long mDirtyFlags;
    private FrameLayout mboundView0;
    private TextView mboundView1;
    private TextView mboundView2;
    private TextView mboundView3;

    public MemberConfigOrderHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 makes mapBindings return a four-slot array: index 0 is the root FrameLayout and
        // indexes 1 to 3 are the time, amount and fee TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "abe8ebc5b9dda4385c73dde0ff69297f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "abe8ebc5b9dda4385c73dde0ff69297f", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberConfigOrderHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, and no view references, since every view here is held
        // in the mboundView fields below.
        super(bindingComponent, root, 0);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "76b354aa7ad57cb790a7c33e1d5a004b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "76b354aa7ad57cb790a7c33e1d5a004b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll at the end narrows this to 0x4 so that the
        // first executeBindings fills all three texts.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ff538a63c30f2247607b772d6d1ce8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ff538a63c30f2247607b772d6d1ce8b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns 0x4 outright, which drops any pending 0x2. The 0x6 mask in executeBindings
            // already includes 0x4, so the texts are still refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c90a60adb9eb15f8ae9547d95f965ed6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c90a60adb9eb15f8ae9547d95f965ed6", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Stays true while any bit remains. setHandler never sets one, so a new handler alone
            // leaves this false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e17dac8dfa438f95a818f40dd1c06a39", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e17dac8dfa438f95a818f40dd1c06a39", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Returns true only for the handler and obj ids; any other id changes nothing and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.handler == variableId) {
            setHandler((SingleLayoutAdapter) variable);
        } else if (BR.obj == variableId) {
            setObj((SmsOrder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter Handler) {
        // Only stores the adapter: no dirty bit, no property notification and no rebind, so the
        // row's views are unaffected.
        this.mHandler = Handler;
    }

    @Override
    public void setObj(com.sankuai.erp.member.sdk.data.bean.SmsOrder Obj) {
        if (PatchProxy.isSupport(new Object[]{Obj}, this, changeQuickRedirect, false, "f3de3fd7c55836b7dbe39878c73e5515", 4611686018427387904L, new Class[]{SmsOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Obj}, this, changeQuickRedirect, false, "f3de3fd7c55836b7dbe39878c73e5515", new Class[]{SmsOrder.class}, Void.TYPE);
            return;
        }
        this.mObj = Obj;
        synchronized (this) {
            // Bit 0x2 lies in the 0x6 mask, so the next executeBindings recomputes all three texts
            // from this order.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a3eb0a61492b9eb0725120cbf237083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a3eb0a61492b9eb0725120cbf237083", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under one lock, so a setObj that runs after this
            // point sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zero defaults stay in place when obj is null. The formatters below still run on
        // them, so the texts are rebuilt from zero inputs rather than cleared.
        int objAmount = 0;
        java.lang.String mboundView2AndroidStringStringValueOfObjAmount = null;
        long objCreateTime = 0;
        java.lang.String javaLangStringObjFee = null;
        long objFee = 0;
        java.lang.String mboundView3AndroidStringMemberMoneyMarkAndJavaLangStringObjFee = null;
        com.sankuai.erp.member.sdk.data.bean.SmsOrder obj = mObj;
        java.lang.String mboundView1AndroidStringForamtTimeDateFormatYyyyMmDdHhMmCreateTime = null;

        // Example: an order with amount 3 puts the text "3" in mboundView2. Its createTime goes to
        // MemberDateUtils.getDateStr with the pattern "yyyy/MM/dd HH:mm" for mboundView1. Its fee
        // goes to MemberPriceUtils.convertCentToYuan with false, and the result is appended after
        // the member_money_mark string from mboundView3's resources.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.createTime
                    objCreateTime = obj.getCreateTime();
                    // read obj.amount
                    objAmount = obj.getAmount();
                    // read obj.fee
                    objFee = obj.getFee();
                }
                // read MemberDateUtils.getDateStr(obj.createTime, "yyyy/MM/dd HH:mm")
                mboundView1AndroidStringForamtTimeDateFormatYyyyMmDdHhMmCreateTime = MemberDateUtils.getDateStr(objCreateTime, "yyyy/MM/dd HH:mm");
                // read String.valueOf(obj.amount)
                mboundView2AndroidStringStringValueOfObjAmount = String.valueOf(objAmount);
                // read MemberPriceUtils.convertCentToYuan(obj.fee, false)
                javaLangStringObjFee = com.sankuai.erp.member.sdk.utils.MemberPriceUtils.convertCentToYuan(objFee, false);

                // read (getResources().getString(R.string.member_money_mark)) + (MemberPriceUtils.convertCentToYuan(obj.fee, false))
                mboundView3AndroidStringMemberMoneyMarkAndJavaLangStringObjFee = (mboundView3.getResources().getString(R.string.member_money_mark)) + (javaLangStringObjFee);
        }
        // The same 0x6 test as above, so the texts are written only when they were just
        // recomputed, and all three are always set together.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringForamtTimeDateFormatYyyyMmDdHhMmCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringStringValueOfObjAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringMemberMoneyMarkAndJavaLangStringObjFee);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the base was given 0 local fields), so there is
        // never a field change to handle.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
