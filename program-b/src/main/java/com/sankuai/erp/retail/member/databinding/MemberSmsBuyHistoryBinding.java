/*
 * Binding for the SMS purchase history layout. It exposes that layout's back button and history
 * list, and holds the SmsBuyViewModel bound under the name config. Every static inflate and bind
 * overload ends in DataBindingUtil with R.layout.member_sms_buy_history, and the short overloads
 * fill in the default DataBindingComponent. Each constructor and method first asks
 * PatchProxy.isSupport, using the static changeQuickRedirect, whether the call should be rerouted.
 * If so, it returns the accessDispatch result and skips its own body. Subclasses must implement
 * setConfig.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

public abstract class MemberSmsBuyHistoryBinding extends ViewDataBinding {
    /**
     * One static hook shared by every instance and static method. Each PatchProxy.isSupport call
     * receives it to decide whether the call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public Button back;
    @NonNull
    public MemberErpRecyclerView smsHistoryList;
    @Bindable
    protected SmsBuyViewModel mConfig;

    /**
     * The subclass calls this after the views have been looked up in the inflated hierarchy.
     * _localFieldCount is the number of observable fields the base class tracks, and the
     * implementation passes 2.
     */
    public MemberSmsBuyHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button back
            , MemberErpRecyclerView smsHistoryList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // When the call is redirected, the method returns before the assignments below, so back
        // and smsHistoryList stay unset in this instance.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), back, smsHistoryList}, this, changeQuickRedirect, false, "098b3de28a1858d4039818371ed73d4f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, Button.class, MemberErpRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), back, smsHistoryList}, this, changeQuickRedirect, false, "098b3de28a1858d4039818371ed73d4f", new Class[]{DataBindingComponent.class, View.class, int.class, Button.class, MemberErpRecyclerView.class}, Void.TYPE);
            return;
        }
        this.back = back;
        this.smsHistoryList = smsHistoryList;
    }

    /**
     * An implementation must store mConfig and schedule a rebind so that views depending on config
     * are refreshed.
     */
    public abstract void setConfig(@Nullable SmsBuyViewModel config);

    @Nullable
    public SmsBuyViewModel getConfig() {
        return mConfig;
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "78ca47ec93dabd55ae9178e04f4a582b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "78ca47ec93dabd55ae9178e04f4a582b", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSmsBuyHistoryBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f760354c43073d15131a393405095fec", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f760354c43073d15131a393405095fec", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class);
        }
        // DataBindingUtil inflates the layout and creates the concrete binding class registered
        // for that layout id.
        return DataBindingUtil.<MemberSmsBuyHistoryBinding>inflate(inflater, R.layout.member_sms_buy_history, root, attachToRoot, component);
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "f6b63f5376de5d01af1a1fab04f05b31", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "f6b63f5376de5d01af1a1fab04f05b31", new Class[]{LayoutInflater.class}, MemberSmsBuyHistoryBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "fcc2a256d3cd51bee3fd2900b5bdf9be", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "fcc2a256d3cd51bee3fd2900b5bdf9be", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class);
        }
        // With a null parent and attachToRoot false, the returned root view is detached, and the
        // caller must add it to a hierarchy.
        return DataBindingUtil.<MemberSmsBuyHistoryBinding>inflate(inflater, R.layout.member_sms_buy_history, null, false, component);
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "4668a850a0410a22c7c2e0666c50e819", 4611686018427387904L, new Class[]{View.class}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "4668a850a0410a22c7c2e0666c50e819", new Class[]{View.class}, MemberSmsBuyHistoryBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberSmsBuyHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "842197e7a49de535366ae3c31c85301d", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class)) {
            return (MemberSmsBuyHistoryBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "842197e7a49de535366ae3c31c85301d", new Class[]{View.class, DataBindingComponent.class}, MemberSmsBuyHistoryBinding.class);
        }
        // The base ViewDataBinding.bind resolves the binding from the view and the layout id. The
        // cast relies on the view coming from this layout.
        return (MemberSmsBuyHistoryBinding)bind(component, view, R.layout.member_sms_buy_history);
    }
}
