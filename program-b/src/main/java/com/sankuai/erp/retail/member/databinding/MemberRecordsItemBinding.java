/*
 * Gives typed access to the views of the member_records_item layout and to the MemberBillRecord
 * shown in it, while the concrete subclass copies the record into those views. The static inflate
 * and bind overloads all end in DataBindingUtil with R.layout.member_records_item. Overloads
 * without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent(), and the overloads
 * without a parent inflate a detached view. The constructor and every method but getRecord first
 * ask PatchProxy whether a patch is installed through the shared static changeQuickRedirect; if
 * so, the patched code runs and its result is returned in place of the body. getRecord reads the
 * mRecord field that the subclass's setRecord writes.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.retail.member.R;

public abstract class MemberRecordsItemBinding extends ViewDataBinding {
    /**
     * Patch hook shared by this class; each PatchProxy.isSupport check below consults it before
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView memberBillRefund;
    public LinearLayout memberRecordItemRoot;
    public TextView tvChange;
    @Bindable
    protected MemberBillRecord mRecord;

    /**
     * The super call comes first, so ViewDataBinding is set up even when a patch takes over; the
     * patched path returns before the three view fields are stored. The views arrive already found
     * in the inflated layout, and i is handed straight to ViewDataBinding.
     */
    public MemberRecordsItemBinding(DataBindingComponent dataBindingComponent, View view, int i, TextView memberBillRefund, LinearLayout memberRecordItemRoot, TextView tvChange) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), memberBillRefund, memberRecordItemRoot, tvChange}, this, changeQuickRedirect, false, "369258b353873562c72486a33aabd84e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, LinearLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), memberBillRefund, memberRecordItemRoot, tvChange}, this, changeQuickRedirect, false, "369258b353873562c72486a33aabd84e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, LinearLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberBillRefund = memberBillRefund;
        this.memberRecordItemRoot = memberRecordItemRoot;
        this.tvChange = tvChange;
    }

    /**
     * Returns the record last set, or null before any setRecord; reading it triggers no rebind.
     */
    public MemberBillRecord getRecord() {
        return this.mRecord;
    }

    /**
     * Implemented by the concrete binding, which stores the record and schedules executeBindings
     * to copy its fields into the views.
     */
    public abstract void setRecord(MemberBillRecord memberBillRecord);

    public static MemberRecordsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so that it fits the Object[]
        // handed to the patch check.
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aadd9826e2ab6e04cb4b23f719db2db1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aadd9826e2ab6e04cb4b23f719db2db1", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberRecordsItemBinding.class);
        }
        // Falls through to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRecordsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "bc473030d17cc437164323212af59c70", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "bc473030d17cc437164323212af59c70", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberRecordsItemBinding.class);
        }
        // With z true the inflated root is attached to viewGroup; with z false viewGroup only
        // supplies layout params and the caller must add the root view itself.
        return (MemberRecordsItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_records_item, viewGroup, z, dataBindingComponent);
    }

    public static MemberRecordsItemBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "feab48866e4f1b1d3b8eec66dcb76f0e", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "feab48866e4f1b1d3b8eec66dcb76f0e", new Class[]{LayoutInflater.class}, MemberRecordsItemBinding.class);
        }
        // Delegates to the two-argument overload, which inflates with no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRecordsItemBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "eaba8ec1ce94d2f54f3c6857da27829d", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "eaba8ec1ce94d2f54f3c6857da27829d", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRecordsItemBinding.class);
        }
        // A null parent with attachToParent false hands back a root view that belongs to no
        // parent, for the caller to add later.
        return (MemberRecordsItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_records_item, null, false, dataBindingComponent);
    }

    public static MemberRecordsItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "8ef6fd3df6068da07a429b932fa8e7ce", 4611686018427387904L, new Class[]{View.class}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "8ef6fd3df6068da07a429b932fa8e7ce", new Class[]{View.class}, MemberRecordsItemBinding.class);
        }
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRecordsItemBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "89850d85e7090298f7998322f44001b5", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberRecordsItemBinding.class)) {
            return (MemberRecordsItemBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "89850d85e7090298f7998322f44001b5", new Class[]{View.class, DataBindingComponent.class}, MemberRecordsItemBinding.class);
        }
        // The layout id tells ViewDataBinding which binding to create for the view; the cast
        // assumes that the view came from member_records_item.
        return (MemberRecordsItemBinding) bind(dataBindingComponent, view, R.layout.member_records_item);
    }
}
