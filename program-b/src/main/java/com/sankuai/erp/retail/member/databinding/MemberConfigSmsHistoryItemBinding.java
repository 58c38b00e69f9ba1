/*
 * Gives typed data-binding access to one row of the SMS history list, whose layout is
 * R.layout.member_config_sms_history_item. The row carries two variables: the SmsRecord it shows
 * and a SingleLayoutAdapter set as its handler. The static inflate and bind overloads end in
 * DataBindingUtil calls with that layout id, and a concrete subclass supplies the setters, which
 * are abstract here. Unlike the screen binding, this type exposes no view fields, so callers reach
 * the row only through its variables and root. Each method first lets PatchProxy route the call to
 * a registered replacement.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsRecord;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

public abstract class MemberConfigSmsHistoryItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected SingleLayoutAdapter mHandler;
    @Bindable
    protected SmsRecord mObj;

    /**
     * The setters are abstract, so the subclass decides how each one marks the binding dirty; the
     * getters below only return the stored fields.
     */
    public abstract void setHandler(SingleLayoutAdapter singleLayoutAdapter);

    public abstract void setObj(SmsRecord smsRecord);

    public SmsRecord getObj() {
        return this.mObj;
    }

    public SingleLayoutAdapter getHandler() {
        return this.mHandler;
    }

    /**
     * The int goes straight to ViewDataBinding as the number of observable fields the subclass
     * tracks. With no views to capture, the body has nothing to do after the base constructor.
     */
    public MemberConfigSmsHistoryItemBinding(DataBindingComponent dataBindingComponent, View view, int i) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i)}, this, changeQuickRedirect, false, "d8549c5806f47c226106209b1e195f8b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i)}, this, changeQuickRedirect, false, "d8549c5806f47c226106209b1e195f8b", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The flag is boxed as a Byte of 1 or 0 only for PatchProxy's argument array; the real work
     * goes through the four-argument form with the default component.
     */
    public static MemberConfigSmsHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1e25fe23edea13e8e034451a4ccf6c8a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1e25fe23edea13e8e034451a4ccf6c8a", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSmsHistoryItemBinding.class);
        }
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the list as parent with z false applies its layout params without adding the row, as
     * RecyclerView requires for item views.
     */
    public static MemberConfigSmsHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "da513712b5e83ee3221d8380f94d9502", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), dataBindingComponent}, null, changeQuickRedirect, true, "da513712b5e83ee3221d8380f94d9502", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class);
        }
        return (MemberConfigSmsHistoryItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_config_sms_history_item, viewGroup, z, dataBindingComponent);
    }

    /**
     * Ends with a null parent, so the root's layout params from the XML are dropped until the row
     * is added to a container.
     */
    public static MemberConfigSmsHistoryItemBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "84a975bf59a93eebeacaecb08fae4316", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "84a975bf59a93eebeacaecb08fae4316", new Class[]{LayoutInflater.class}, MemberConfigSmsHistoryItemBinding.class);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsHistoryItemBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "9e424ff471e32f1042ba9ac898d35a35", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "9e424ff471e32f1042ba9ac898d35a35", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class);
        }
        return (MemberConfigSmsHistoryItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_config_sms_history_item, null, false, dataBindingComponent);
    }

    /**
     * Binds a view already inflated from member_config_sms_history_item, using the default
     * component.
     */
    public static MemberConfigSmsHistoryItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "6f997f57b97eea70a457be5bc520010b", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "6f997f57b97eea70a457be5bc520010b", new Class[]{View.class}, MemberConfigSmsHistoryItemBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsHistoryItemBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "b760c6fc9b6f8528a55b72f5735abfe3", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class)) {
            return (MemberConfigSmsHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "b760c6fc9b6f8528a55b72f5735abfe3", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsHistoryItemBinding.class);
        }
        // The layout id lets the data-binding mapper pick the implementation class for this
        // layout.
        return (MemberConfigSmsHistoryItemBinding) bind(dataBindingComponent, view, R.layout.member_config_sms_history_item);
    }
}
