/*
 * Exposes the views of the member_config_sms_buy layout as public fields and holds the
 * SmsBuyViewModel bound to it. Its static entry points either inflate that layout or bind a view
 * that was already inflated from it. Each inflate and bind overload without a DataBindingComponent
 * passes DataBindingUtil's default component to the overload that takes one, so
 * DataBindingUtil.inflate is called in exactly two places. The constructor and every static method
 * first ask PatchProxy whether changeQuickRedirect supplies a replacement, and if so they return
 * the dispatched result instead of running their own body. MemberConfigSmsBuyBindingImpl
 * implements setConfig and writes to the views.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

public abstract class MemberConfigSmsBuyBinding extends ViewDataBinding {
    /**
     * Patch hook read by the constructor and every static method of this class. When
     * PatchProxy.isSupport reports a replacement through it, the call goes through accessDispatch
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView buyHistory;
    public FrameLayout innerFragmentContent;
    public Button memberBack;
    public TextView protocol;
    public Button save;
    public MemberErpRecyclerView smsPriceList;
    @Bindable
    protected SmsBuyViewModel mConfig;

    /**
     * Takes the views in a fixed parameter order. The subclass passes them from its bindings
     * array, so reordering these parameters must be mirrored in its super call. _localFieldCount
     * is the number of observed fields the subclass tracks.
     */
    public MemberConfigSmsBuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView buyHistory
            , FrameLayout innerFragmentContent
            , Button memberBack
            , TextView protocol
            , Button save
            , MemberErpRecyclerView smsPriceList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // This check can only run after super(). A patched constructor therefore still initializes
        // the base binding, but it returns before assigning any of the view fields below, so they
        // stay null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), buyHistory, innerFragmentContent, memberBack, protocol, save, smsPriceList}, this, changeQuickRedirect, false, "3163981f9a820746807442588ce014b9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, FrameLayout.class, Button.class, TextView.class, Button.class, MemberErpRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), buyHistory, innerFragmentContent, memberBack, protocol, save, smsPriceList}, this, changeQuickRedirect, false, "3163981f9a820746807442588ce014b9", new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, FrameLayout.class, Button.class, TextView.class, Button.class, MemberErpRecyclerView.class}, Void.TYPE);
            return;
        }
        this.buyHistory = buyHistory;
        this.innerFragmentContent = innerFragmentContent;
        this.memberBack = memberBack;
        this.protocol = protocol;
        this.save = save;
        this.smsPriceList = smsPriceList;
    }

    /**
     * Inflates under root and attaches the result only when attachToRoot is true, using the
     * default binding component.
     */
    public static MemberConfigSmsBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49d712a919ba3cf41baa04cd0eaf3ccf", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49d712a919ba3cf41baa04cd0eaf3ccf", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberConfigSmsBuyBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "d84a722e39afadfcbbe6482c2bb6144b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "d84a722e39afadfcbbe6482c2bb6144b", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class);
        }
        // The cast depends on DataBindingUtil creating the binding class tied to
        // member_config_sms_buy for this layout id.
        return (MemberConfigSmsBuyBinding)DataBindingUtil.inflate(inflater, R.layout.member_config_sms_buy, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent. The result is never attached, so the caller must add getRoot() to
     * a view hierarchy itself.
     */
    public static MemberConfigSmsBuyBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "82437b3e1f4eb5756c6f28497a1181c1", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "82437b3e1f4eb5756c6f28497a1181c1", new Class[]{LayoutInflater.class}, MemberConfigSmsBuyBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsBuyBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "2e573fc50db927e22862244115578477", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "2e573fc50db927e22862244115578477", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class);
        }
        // With a null parent and false, the layout params of the XML root are not applied until
        // the caller attaches the view.
        return (MemberConfigSmsBuyBinding)DataBindingUtil.inflate(inflater, R.layout.member_config_sms_buy, null, false, component);
    }

    /**
     * Wraps an already inflated view instead of inflating a new one.
     */
    public static MemberConfigSmsBuyBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "a3832badfc226b247a5783dc2d82741f", 4611686018427387904L, new Class[]{View.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "a3832badfc226b247a5783dc2d82741f", new Class[]{View.class}, MemberConfigSmsBuyBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSmsBuyBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "7e5ae2fc9ae132e3cbdc36bb026a41f6", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class)) {
            return (MemberConfigSmsBuyBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "7e5ae2fc9ae132e3cbdc36bb026a41f6", new Class[]{View.class, DataBindingComponent.class}, MemberConfigSmsBuyBinding.class);
        }
        // Binds against the fixed layout id member_config_sms_buy, so view must be the root of
        // that layout.
        return (MemberConfigSmsBuyBinding)bind(component, view, R.layout.member_config_sms_buy);
    }

    /**
     * Returns the model held in mConfig, which is null until one is assigned.
     */
    public SmsBuyViewModel getConfig() {
        return mConfig;
    }

    /**
     * The subclass stores the model, marks its dirty bit and requests a rebind. getConfig reflects
     * only what that override stored.
     */
    public abstract void setConfig(SmsBuyViewModel config);
}
