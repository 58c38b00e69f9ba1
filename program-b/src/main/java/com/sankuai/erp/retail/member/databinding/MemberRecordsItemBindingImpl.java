/*
 * Copies the fields of a MemberBillRecord into eight TextViews of the member_records_item layout
 * and tracks when that copy must be redone. A long of dirty flags, guarded by synchronized(this),
 * is the shared state: setRecord ORs in bit 0, and invalidateAll replaces the flags with bit 1.
 * Both then call requestRebind, so the data binding runtime later calls executeBindings.
 * executeBindings takes and clears the flags under the lock, then reads the record and writes text
 * only when bit 0 or bit 1 was set. A new record shows only when it is set through setRecord or
 * setVariable, because assigning mRecord alone leaves the flags untouched.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.utils.MemberDateUtils;

public class MemberRecordsItemBindingImpl extends MemberRecordsItemBinding {
    /**
     * Patch hook shared by this class; each PatchProxy.isSupport check consults it before the
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The static block leaves both null, so mapBindings collects no included layouts and no views
     * that only carry ids.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit 0 (value 1) means the record changed and bit 1 (value 2) means every view must be
     * rewritten; zero means the views are current. Read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Each view is found by mapBindings at the index in its name; indices 0, 5 and 8 go to the
     * base class fields instead.
     */
    private TextView mboundView1;
    private TextView mboundView2;
    private TextView mboundView3;
    private TextView mboundView4;
    private TextView mboundView6;
    private TextView mboundView7;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0db4b8be20cd792ca849f08bee201cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f0db4b8be20cd792ca849f08bee201cb", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public MemberRecordsItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree into an array of 9 slots, which the three-argument
        // constructor unpacks; the patch check that follows runs only after that constructor has
        // finished.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "72277ae9bcccf722d14e460ae615cd9f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "72277ae9bcccf722d14e460ae615cd9f", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberRecordsItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slot 8 becomes memberBillRefund, slot 0 the root LinearLayout and slot 5 tvChange; 0 is
        // passed as ViewDataBinding's int argument.
        super(dataBindingComponent, view, 0, (TextView) boundViews[8], (LinearLayout) boundViews[0], (TextView) boundViews[5]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, boundViews}, this, changeQuickRedirect, false, "eb86551df7880aa81e6fd5777cbf3621", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, boundViews}, this, changeQuickRedirect, false, "eb86551df7880aa81e6fd5777cbf3621", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starting with every bit set marks the binding as pending; invalidateAll below then
        // replaces the value with 2.
        this.mDirtyFlags = -1;
        this.mboundView1 = (TextView) boundViews[1];
        // Clears the tag that the layout put on each bound view once the view is held in a field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) boundViews[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) boundViews[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) boundViews[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) boundViews[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) boundViews[7];
        this.mboundView7.setTag(null);
        this.memberBillRefund.setTag(null);
        this.memberRecordItemRoot.setTag(null);
        this.tvChange.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can return it for that view
        // later.
        setRootTag(view);
        // Ensures that the first executeBindings writes all eight views, even before any record is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "507987c9215e3c9f5867133b0925100f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "507987c9215e3c9f5867133b0925100f", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending record bit; bit 1 alone still makes
            // executeBindings rewrite every view from the current record.
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca1ee54b465b511c5330b5c2d9d9b881", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca1ee54b465b511c5330b5c2d9d9b881", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each setRecord or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "fc159bc143dabac78259260fb22b6963", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "fc159bc143dabac78259260fb22b6963", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR.record == variableId) {
            setRecord((MemberBillRecord) obj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setRecord(MemberBillRecord memberBillRecord) {
        if (PatchProxy.isSupport(new Object[]{memberBillRecord}, this, changeQuickRedirect, false, "4f97e28e54639459777019d0e285c811", 4611686018427387904L, new Class[]{MemberBillRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberBillRecord}, this, changeQuickRedirect, false, "4f97e28e54639459777019d0e285c811", new Class[]{MemberBillRecord.class}, Void.TYPE);
            return;
        }
        // The field is written before the flag is set, so the rebind requested below reads the new
        // record.
        this.mRecord = memberBillRecord;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of the @Bindable record property about the change, then asks for a
        // rebind; the views change only when executeBindings runs.
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }

    /**
     * Returning false means no observed field ever triggers a rebind here; only setRecord and
     * invalidateAll do.
     */
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d37d3e498bf5f1f94a33c7c3331b9e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d37d3e498bf5f1f94a33c7c3331b9e7", new Class[0], Void.TYPE);
            return;
        }
        long opTime = 0;
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a setRecord that arrives during
        // the view writes sets a fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String typeStr = null;
        String timeStr = null;
        String refundStr = null;
        String subTypeStr = null;
        String operationStr = null;
        String remark = null;
        String afterOperationStr = null;
        String preOperationStr = null;
        // Read once into a local, so all eight values come from the same record even if setRecord
        // runs meanwhile.
        MemberBillRecord memberBillRecord = this.mRecord;
        // bit 0: record changed, bit 1: invalidateAll
        long recordDirty = dirtyFlags & 3;
        // For example, after construction and one setRecord the flags are 2 | 1 = 3, which masks
        // to 3, so this block runs; after that the flags are 0 and a further pass writes nothing.
        if (recordDirty != 0) {
            // With a null record every string stays null and opTime stays 0, so the other seven
            // views get null text and the time view gets whatever formatCommonDateTime returns for
            // 0.
            if (memberBillRecord != null) {
                subTypeStr = memberBillRecord.getSubTypeStr();
                opTime = memberBillRecord.opTime;
                typeStr = memberBillRecord.getTypeStr();
                operationStr = memberBillRecord.getOperationStr();
                remark = memberBillRecord.getRemark();
                afterOperationStr = memberBillRecord.getAfterOperationStr();
                preOperationStr = memberBillRecord.getPreOperationStr();
                refundStr = memberBillRecord.getRefundStr();
            }
            // Called outside the null check, so a time string is produced on every pass that gets
            // past the dirty check.
            timeStr = MemberDateUtils.formatCommonDateTime(opTime);
        }
        if (recordDirty != 0) {
            // TextViewBindingAdapter skips the write when the text is unchanged, so rebinding
            // equal values leaves the TextViews alone.
            TextViewBindingAdapter.setText(this.mboundView1, timeStr);
            TextViewBindingAdapter.setText(this.mboundView2, typeStr);
            TextViewBindingAdapter.setText(this.mboundView3, subTypeStr);
            TextViewBindingAdapter.setText(this.mboundView4, preOperationStr);
            TextViewBindingAdapter.setText(this.mboundView6, afterOperationStr);
            TextViewBindingAdapter.setText(this.mboundView7, remark);
            TextViewBindingAdapter.setText(this.memberBillRefund, refundStr);
            TextViewBindingAdapter.setText(this.tvChange, operationStr);
        }
    }
}
