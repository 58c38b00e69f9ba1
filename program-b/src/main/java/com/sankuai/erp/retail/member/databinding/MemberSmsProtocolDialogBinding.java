/*
 * Gives typed access to the SMS protocol dialog layout: it holds the web content view, the agree,
 * disagree and close controls, the protocol text and the operation panel, plus a bindable
 * SmsBuyViewModel. The static inflate and bind overloads reduce to DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.member_sms_protocol_dialog, with the shorter forms filling in
 * the default component or a null, unattached root. Each factory and the constructor first consult
 * PatchProxy and skip their own body when changeQuickRedirect claims the call. Storing the view
 * model and triggering a rebind is left to subclasses through setVm.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

/**
 * Abstract so that the concrete binding handles view lookup, dirty flags and expression evaluation
 * for the vm variable.
 */
public abstract class MemberSmsProtocolDialogBinding extends ViewDataBinding {
    /**
     * Consulted by every factory and the constructor; with no redirect installed, each runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The web view that presumably loads the protocol text; held publicly so the dialog code can
     * configure and load it directly.
     */
    public SafeWebView contentWeb;
    /**
     * Public so dialog code can attach click handling directly to the agree button.
     */
    public TextView memberAgree;
    public ImageButton memberClose;
    public TextView memberDisagree;
    public TextView protocolContent;
    /**
     * Container for the agree and disagree controls, exposed so the dialog can show or hide them
     * as a group.
     */
    public LinearLayout protocolOperationPanel;
    @Bindable
    protected SmsBuyViewModel mVm;

    /**
     * Receives the views already located by the concrete binding and keeps them in the public
     * fields; _localFieldCount tells the base class how many observable fields it may track.
     */
    public MemberSmsProtocolDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                             SafeWebView contentWeb, TextView memberAgree, ImageButton memberClose,
                                             TextView memberDisagree, TextView protocolContent, LinearLayout protocolOperationPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), contentWeb,
                memberAgree, memberClose, memberDisagree, protocolContent, protocolOperationPanel}, this,
                changeQuickRedirect, false, "b1e56bec4f00d60a751d1cd70e37e27d", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, SafeWebView.class, TextView.class,
                ImageButton.class, TextView.class, TextView.class, LinearLayout.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), contentWeb,
                    memberAgree, memberClose, memberDisagree, protocolContent, protocolOperationPanel}, this,
                    changeQuickRedirect, false, "b1e56bec4f00d60a751d1cd70e37e27d",
                    new Class[]{DataBindingComponent.class, View.class, int.class, SafeWebView.class, TextView.class,
                    ImageButton.class, TextView.class, TextView.class, LinearLayout.class}, void.class);
            return;
        }
        // Skipped when the redirect handles construction, leaving these fields null unless the
        // dispatched code assigns them.
        this.contentWeb = contentWeb;
        this.memberAgree = memberAgree;
        this.memberClose = memberClose;
        this.memberDisagree = memberDisagree;
        this.protocolContent = protocolContent;
        this.protocolOperationPanel = protocolOperationPanel;
    }

    /**
     * Uses the default DataBindingComponent so app-wide binding adapters still apply.
     */
    public static MemberSmsProtocolDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "5c3f1b77682b7e432b62f96b19341635", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "5c3f1b77682b7e432b62f96b19341635",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                    MemberSmsProtocolDialogBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsProtocolDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                         DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                changeQuickRedirect, true, "e59c37fd1d9cec89a9c52983005ecd3f", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                    "e59c37fd1d9cec89a9c52983005ecd3f",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                    MemberSmsProtocolDialogBinding.class);
        }
        // Only R.layout.member_sms_protocol_dialog produces this binding type. Inflating a
        // different layout here would fail the typed result.
        return DataBindingUtil.<MemberSmsProtocolDialogBinding>inflate(inflater, R.layout.member_sms_protocol_dialog, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent; the caller must put binding.getRoot() into the dialog window or a
     * container itself.
     */
    public static MemberSmsProtocolDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
                "e5cc5bbcd593dc0fbccc11c821e9be12", 4611686018427387904L, new Class[]{LayoutInflater.class},
                MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
                    changeQuickRedirect, true, "e5cc5bbcd593dc0fbccc11c821e9be12", new Class[]{LayoutInflater.class},
                    MemberSmsProtocolDialogBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsProtocolDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                "8f879b07cdb6cce3cc302e140f7feac5", 4611686018427387904L,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null,
                    changeQuickRedirect, true, "8f879b07cdb6cce3cc302e140f7feac5",
                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsProtocolDialogBinding.class);
        }
        // A null root with attachToRoot false means the root view gets no layout params from a
        // parent until it is added to one.
        return DataBindingUtil.<MemberSmsProtocolDialogBinding>inflate(inflater, R.layout.member_sms_protocol_dialog, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from member_sms_protocol_dialog; reuses the binding stored on
     * its root tag if there is one.
     */
    public static MemberSmsProtocolDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
                "f8e9993521e51142e6e919417f163fda", 4611686018427387904L, new Class[]{View.class},
                MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
                    changeQuickRedirect, true, "f8e9993521e51142e6e919417f163fda", new Class[]{View.class},
                    MemberSmsProtocolDialogBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsProtocolDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                "c2c3b1e2a95dd3b1824fde10d088a9b7", 4611686018427387904L,
                new Class[]{View.class, DataBindingComponent.class}, MemberSmsProtocolDialogBinding.class)) {
            return (MemberSmsProtocolDialogBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null,
                    changeQuickRedirect, true, "c2c3b1e2a95dd3b1824fde10d088a9b7",
                    new Class[]{View.class, DataBindingComponent.class}, MemberSmsProtocolDialogBinding.class);
        }
        // The cast only holds for views from member_sms_protocol_dialog; a view from another
        // layout yields a different binding class or none.
        return (MemberSmsProtocolDialogBinding) bind(bindingComponent, view, R.layout.member_sms_protocol_dialog);
    }

    /**
     * Returns the view model last passed to setVm, or null if none has been set yet.
     */
    public SmsBuyViewModel getVm() {
        return mVm;
    }

    /**
     * Left abstract here; the concrete binding implements it, as MemberSmsPriceItemBindingImpl
     * does for setPrice, by storing the model and scheduling a rebind.
     */
    public abstract void setVm(SmsBuyViewModel vm);
}
