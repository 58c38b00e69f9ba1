/*
 * Declares the binding for the member_sms_send_history layout: it holds the buy button and history
 * list views and a bindable SmsRuleConfigViewModel, which subclasses store through setConfig. The
 * inflate overloads funnel into DataBindingUtil.inflate with that layout id, filling in the
 * default binding component, a null parent or attachToRoot false where the caller omits them, and
 * the bind overloads attach to an already inflated view the same way. The constructor and each
 * static method first ask PatchProxy whether a replacement is installed and, if so, hand the call
 * to accessDispatch, using its result where there is one, and skip their body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

public abstract class MemberSmsSendHistoryBinding extends ViewDataBinding {
    /**
     * Patch hook checked before the constructor and each static method body below; being static,
     * one value covers every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // variables
    @Bindable
    protected SmsRuleConfigViewModel mConfig;
    // views
    public TextView memberSmsBuyBtn;
    /**
     * Both view fields are public and set once in the constructor; when a patch is dispatched
     * there, they stay null.
     */
    public MemberErpRecyclerView smsHistoryList;

    public MemberSmsSendHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          TextView memberSmsBuyBtn, MemberErpRecyclerView smsHistoryList) {
        // super runs before the patch check, so the base binding is set up even when the rest of
        // this body is skipped.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberSmsBuyBtn, smsHistoryList}, this, changeQuickRedirect, false, "234fc9d1587b1d883aac51e965efacc5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, MemberErpRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberSmsBuyBtn, smsHistoryList}, this, changeQuickRedirect, false, "234fc9d1587b1d883aac51e965efacc5", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, MemberErpRecyclerView.class}, Void.TYPE);
            return;
        }
        this.memberSmsBuyBtn = memberSmsBuyBtn;
        this.smsHistoryList = smsHistoryList;
    }

    /**
     * Abstract so the concrete binding decides how assigning the model updates mConfig and the
     * views; getConfig only reads the field back.
     */
    public abstract void setConfig(SmsRuleConfigViewModel Config);

    public SmsRuleConfigViewModel getConfig() {
        return mConfig;
    }

    public static MemberSmsSendHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array, while the class
        // array still lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "76235a5b6e3a70587cd3a2df4535dd17", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "76235a5b6e3a70587cd3a2df4535dd17", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSmsSendHistoryBinding.class);
        }
        // Uses the process-wide default component; callers with their own component go through the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsSendHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), bindingComponent}, null, changeQuickRedirect, true, "bd9dc9c0a2fa13487df819e34d420d65", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), bindingComponent}, null, changeQuickRedirect, true, "bd9dc9c0a2fa13487df819e34d420d65", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class);
        }
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters. The type argument makes the result this class, which relies
        // on member_sms_send_history producing this binding.
        return android.databinding.DataBindingUtil.<MemberSmsSendHistoryBinding>inflate(inflater, R.layout.member_sms_send_history, root, attachToRoot, bindingComponent);
    }

    public static MemberSmsSendHistoryBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "2f029724f9d2a084dc49d8f62ce7bc01", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "2f029724f9d2a084dc49d8f62ce7bc01", new Class[]{LayoutInflater.class}, MemberSmsSendHistoryBinding.class);
        }
        // Same as inflate(inflater, null, false) with the default component: a detached view with
        // no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsSendHistoryBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "1bd97f2354e54e0b5237e8b091778e19", 4611686018427387904L, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "1bd97f2354e54e0b5237e8b091778e19", new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class);
        }
        // With a null parent and false, the caller must add the returned root to a view hierarchy
        // itself.
        return android.databinding.DataBindingUtil.<MemberSmsSendHistoryBinding>inflate(inflater, R.layout.member_sms_send_history, null, false, bindingComponent);
    }

    public static MemberSmsSendHistoryBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "9d7bffb8825045933bc49a6ef43fbc38", 4611686018427387904L, new Class[]{View.class}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "9d7bffb8825045933bc49a6ef43fbc38", new Class[]{View.class}, MemberSmsSendHistoryBinding.class);
        }
        // For a view already inflated from member_sms_send_history, this builds its binding with
        // the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsSendHistoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "6864e73579f2e87268965376dfa31043", 4611686018427387904L, new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class)) {
            return (MemberSmsSendHistoryBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "6864e73579f2e87268965376dfa31043", new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberSmsSendHistoryBinding.class);
        }
        // Passes the layout id so the runtime builds the binding for that layout from view; the
        // cast assumes view is the root of member_sms_send_history.
        return (MemberSmsSendHistoryBinding)bind(bindingComponent, view, R.layout.member_sms_send_history);
    }
}
