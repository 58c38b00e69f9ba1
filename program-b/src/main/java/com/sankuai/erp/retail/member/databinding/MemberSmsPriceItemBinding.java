/*
 * Gives typed access to the SMS price item layout: it holds the originalPrice TextView and a
 * bindable SmsPriceBean, and offers static inflate and bind factories that all end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.member_sms_price_item. The shorter
 * overloads fill in the default DataBindingComponent, or a null root with attachToRoot false,
 * before reaching the inflating call. Each factory and the constructor first ask PatchProxy
 * whether changeQuickRedirect claims the call; if it does, the dispatched result is returned and
 * the normal body is skipped. Storing the bean and refreshing the views is left to subclasses
 * through setPrice.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceBean;
import com.sankuai.erp.retail.member.R;

/**
 * Abstract so that the concrete binding (MemberSmsPriceItemBindingImpl) owns the dirty-flag
 * bookkeeping and view updates, while callers only depend on this type.
 */
public abstract class MemberSmsPriceItemBinding extends ViewDataBinding {
    /**
     * Shared by all static factories and instance methods here; when it holds no redirect,
     * PatchProxy.isSupport returns false and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so screens can reach the view directly; the concrete binding sets both its visibility
     * and its text on each full refresh.
     */
    public TextView originalPrice;
    @Bindable
    protected SmsPriceBean mPrice;

    /**
     * Receives views already located by the concrete binding; only originalPrice is kept here, the
     * other views stay private to the subclass.
     */
    public MemberSmsPriceItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView originalPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), originalPrice}, this,
                changeQuickRedirect, false, "f99095316fa0c4a838c0985c17be189d", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), originalPrice}, this,
                    changeQuickRedirect, false, "f99095316fa0c4a838c0985c17be189d",
                    new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class}, void.class);
            return;
        }
        // Skipped when the redirect above handles construction, in which case originalPrice stays
        // null unless the dispatched code sets it.
        this.originalPrice = originalPrice;
    }

    /**
     * Same as the four-argument overload but with DataBindingUtil.getDefaultComponent(), so any
     * app-wide binding component still applies.
     */
    public static MemberSmsPriceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "54893a86bacc4eafd879236d74f5b5ac", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "54893a86bacc4eafd879236d74f5b5ac",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberSmsPriceItemBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsPriceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                changeQuickRedirect, true, "5c088005fb55420d6784c44b510bf5ca", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                    "5c088005fb55420d6784c44b510bf5ca",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                    MemberSmsPriceItemBinding.class);
        }
        // R.layout.member_sms_price_item is the only layout this binding type can come from.
        // Inflating any other layout here would break the typed result.
        return DataBindingUtil.<MemberSmsPriceItemBinding>inflate(inflater, R.layout.member_sms_price_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent; the result is not attached anywhere and the caller must add
     * binding.getRoot() to a container itself.
     */
    public static MemberSmsPriceItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
                "f734fa91a2fa59599f0a87f4ba7b8142", 4611686018427387904L, new Class[]{LayoutInflater.class},
                MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
                    changeQuickRedirect, true, "f734fa91a2fa59599f0a87f4ba7b8142", new Class[]{LayoutInflater.class},
                    MemberSmsPriceItemBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsPriceItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                "aec51c77fadd2005852d881bfb707dc1", 4611686018427387904L,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null,
                    changeQuickRedirect, true, "aec51c77fadd2005852d881bfb707dc1",
                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSmsPriceItemBinding.class);
        }
        // Passing a null root with attachToRoot false means LayoutInflater ignores any parent
        // layout params, so the root view keeps only its own attributes until it is added to a
        // parent.
        return DataBindingUtil.<MemberSmsPriceItemBinding>inflate(inflater, R.layout.member_sms_price_item, null, false, bindingComponent);
    }

    /**
     * For a view that was already inflated from member_sms_price_item, e.g. a list row being
     * reused; uses the default component.
     */
    public static MemberSmsPriceItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
                "92a24f5de17abf5fcb67034428ec539a", 4611686018427387904L, new Class[]{View.class},
                MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect,
                    true, "92a24f5de17abf5fcb67034428ec539a", new Class[]{View.class}, MemberSmsPriceItemBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSmsPriceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                "ffc3f8bda9793d87a6e9f93eb425ce58", 4611686018427387904L,
                new Class[]{View.class, DataBindingComponent.class}, MemberSmsPriceItemBinding.class)) {
            return (MemberSmsPriceItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null,
                    changeQuickRedirect, true, "ffc3f8bda9793d87a6e9f93eb425ce58",
                    new Class[]{View.class, DataBindingComponent.class}, MemberSmsPriceItemBinding.class);
        }
        // The cast holds only when the view really comes from member_sms_price_item; a view from
        // another layout gives a different binding class or none.
        return (MemberSmsPriceItemBinding)bind(bindingComponent, view, R.layout.member_sms_price_item);
    }

    /**
     * Returns whatever setPrice last stored, so it is null until a price has been set.
     */
    public SmsPriceBean getPrice() {
        return mPrice;
    }

    /**
     * Implementations must store the bean in mPrice and schedule a rebind; setVariable with
     * BR.price routes here too.
     */
    public abstract void setPrice(SmsPriceBean price);
}
