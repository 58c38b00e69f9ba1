/*
 * Binds a layout whose root LinearLayout holds three TextViews, and takes one variable, a
 * QrManualGuideLastStepLayout, which setVariable routes to setLastStepLayout. Construction runs in
 * two stages. First mapBindings fills a four-slot array using viewIdMap. Then the second
 * constructor passes slots 1 to 3 to the parent in the parent's parameter order and marks the
 * binding dirty. mDirtyFlags, guarded by a lock on this, is the state shared by invalidateAll,
 * hasPendingBindings and executeBindings. Every method except the setter and onFieldChange checks
 * PatchProxy.isSupport first and, on true, lets PatchProxy.accessDispatch replace the body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideLastStepLayout;

public class QrManualGuideLastStepBindingImpl extends QrManualGuideLastStepBinding  {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * If the static block takes the PatchProxy branch, both stay null and the two-argument
     * constructor passes nulls to mapBindings.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;

    /**
     * Nonzero means a rebind is pending; 0x2 is the value invalidateAll writes.
     */
    private long mDirtyFlags;
    private LinearLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "a9f9dc67e7ee624210c7607bb7ad926c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "a9f9dc67e7ee624210c7607bb7ad926c", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Slots follow this order, not the parent's parameter order: tv_success is 1, tv_fail
            // is 2 and tv_fail_tips is 3.
            viewIdMap.put(R.id.tv_success, 1);
            viewIdMap.put(R.id.tv_fail, 2);
            viewIdMap.put(R.id.tv_fail_tips, 3);
        }
    }

    public QrManualGuideLastStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots hold the root in slot 0 plus the three mapped TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, quickRedirect, false, "292934a59651a0904ab577046cdef574", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, quickRedirect, false, "292934a59651a0904ab577046cdef574", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public QrManualGuideLastStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order tvFail, tvFailTips, tvSuccess, so the slots read are
        // 2, 3 and 1. For example, bindings[1], the tv_success view, becomes tvSuccess.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "9484aeaca38fa86e9a08f04a741a7f4f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "9484aeaca38fa86e9a08f04a741a7f4f", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Temporary: invalidateAll at the end of this constructor overwrites it with 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b5aa15c641abd3c36c552ffb3e26a46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b5aa15c641abd3c36c552ffb3e26a46", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Overwrites the flags rather than ORing them, then requestRebind schedules
                // executeBindings to run later.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8fd2327e511d17abac7cc2412d0fd8e6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8fd2327e511d17abac7cc2412d0fd8e6", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Reading under the lock makes a value written by invalidateAll or executeBindings on
            // another thread visible here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, quickRedirect, false, "94ea2b2da74439423ffe10f2976c6276", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, quickRedirect, false, "94ea2b2da74439423ffe10f2976c6276", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Any id other than BR2.layout returns false. The cast throws ClassCastException on a
        // wrong type and lets null through.
        if (BR2.layout == variableId) {
            setLastStepLayout((QrManualGuideLastStepLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLastStepLayout(QrManualGuideLastStepLayout LastStepLayout) {
        // Stores the value in the inherited @Bindable field without marking anything dirty.
        this.mLastStepLayout = LastStepLayout;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "df632d38ef66bb6a1225ad304d4d7141", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "df632d38ef66bb6a1225ad304d4d7141", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step, so afterwards hasPendingBindings
            // returns false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
