/*
 * Ties the member_unregister_dlg layout to a MemberUnregisterViewModel through Android data
 * binding. The static inflate and bind factories turn a LayoutInflater or an existing View into an
 * instance of this abstract binding. Every overload ends in a DataBindingUtil or ViewDataBinding
 * call with R.layout.member_unregister_dlg, and fills in the default DataBindingComponent when
 * none is passed. Before running its own body, each constructor and method asks PatchProxy whether
 * changeQuickRedirect supplies a replacement, and if it does, hands the call over and skips the
 * rest.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterViewModel;

/**
 * Abstract because setMember and the binding work that ViewDataBinding requires are left to a
 * concrete subclass; callers get that subclass back from the factories typed as this class.
 */
public abstract class MemberUnregisterBinding extends ViewDataBinding {

    /**
     * Passed to every PatchProxy check below; being static, one value governs all instances as
     * well as the static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views taken from the inflated layout. They are public so dialog code can reach them
     * directly, and they are written only in the constructor.
     */
    public View divider1;

    public View divider2;

    public TextView memberCancel;

    public TextView memberRecharge;

    public TextView unregisterAssetsTitle;

    public TextView unregisterCardNo;

    public TextView unregisterCartNoTitle;

    public ImageView unregisterClose;

    public TextView unregisterPointTitle;

    public TextView unregisterRefundTitle;

    public TextView unregisterTitle;

    @Bindable
    protected MemberUnregisterViewModel mMember;


    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observable fields; the remaining arguments are the layout's views in a fixed order that the
     * field assignments below mirror.
     */
    public MemberUnregisterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View divider1, View divider2, TextView memberCancel, TextView memberRecharge
            , TextView unregisterAssetsTitle, TextView unregisterCardNo, TextView unregisterCartNoTitle
            , ImageView unregisterClose, TextView unregisterPointTitle, TextView unregisterRefundTitle, TextView unregisterTitle) {
        super(bindingComponent, root, localFieldCount);
        // The int is boxed with new Integer so it fits the Object[] argument list, while
        // Integer.TYPE in the Class[] still describes the primitive parameter. On the redirected
        // path the method returns before the assignments below, so every view field stays null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider1, divider2, memberCancel, memberRecharge, unregisterAssetsTitle, unregisterCardNo, unregisterCartNoTitle, unregisterClose, unregisterPointTitle, unregisterRefundTitle, unregisterTitle}, this, changeQuickRedirect, false, "a1e2b64552976a93a6c91fcacf45353f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider1, divider2, memberCancel, memberRecharge, unregisterAssetsTitle, unregisterCardNo, unregisterCartNoTitle, unregisterClose, unregisterPointTitle, unregisterRefundTitle, unregisterTitle}, this, changeQuickRedirect, false, "a1e2b64552976a93a6c91fcacf45353f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.memberCancel = memberCancel;
        this.memberRecharge = memberRecharge;
        this.unregisterAssetsTitle = unregisterAssetsTitle;
        this.unregisterCardNo = unregisterCardNo;
        this.unregisterCartNoTitle = unregisterCartNoTitle;
        this.unregisterClose = unregisterClose;
        this.unregisterPointTitle = unregisterPointTitle;
        this.unregisterRefundTitle = unregisterRefundTitle;
        this.unregisterTitle = unregisterTitle;
    }

    /**
     * Implemented by the subclass; this class has no setter body of its own.
     */
    public abstract void setMember(MemberUnregisterViewModel member);

    public MemberUnregisterViewModel getMember() {
        return mMember;
    }

    public static MemberUnregisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte holding 1 or 0 for the argument array. The receiver is
        // null because the method is static, and the true flag marks the call as static.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "71eb420b7cb946be17679bf35859d3dd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "71eb420b7cb946be17679bf35859d3dd", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberUnregisterBinding.class);
        }
        // Same as the four-argument overload, with the application's default DataBindingComponent
        // filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overload that the parent-aware variants funnel into; attachToRoot true adds the inflated
     * view to root, false only uses root for layout parameters.
     */
    public static MemberUnregisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "1b4ccb8b3dab4b66a2e926d367a43384", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "1b4ccb8b3dab4b66a2e926d367a43384", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberUnregisterBinding.class);
        }
        // DataBindingUtil returns the binding registered for member_unregister_dlg.
        return DataBindingUtil.<MemberUnregisterBinding>inflate(inflater, R.layout.member_unregister_dlg, root, attachToRoot, bindingComponent);
    }

    /**
     * For inflating without a parent, for example when the view is handed to a dialog afterwards.
     */
    public static MemberUnregisterBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "01ff1a26a6ed93cd82f9a45eaec92c8b", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "01ff1a26a6ed93cd82f9a45eaec92c8b", new Class[]{LayoutInflater.class}, MemberUnregisterBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberUnregisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "4fa88c0f99240eae5d1d8cb6092b459d", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "4fa88c0f99240eae5d1d8cb6092b459d", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnregisterBinding.class);
        }
        // With a null parent and attachToRoot false, the view is not attached anywhere and the
        // root element's layout parameters are not applied, so the caller must place the view
        // itself.
        return DataBindingUtil.<MemberUnregisterBinding>inflate(inflater, R.layout.member_unregister_dlg, null, false, bindingComponent);
    }

    /**
     * Wraps a view that already exists instead of inflating one; the view is expected to be the
     * root of a member_unregister_dlg layout.
     */
    public static MemberUnregisterBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "02ca89479f466bf713a6f7aac0b35946", 4611686018427387904L, new Class[]{View.class}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "02ca89479f466bf713a6f7aac0b35946", new Class[]{View.class}, MemberUnregisterBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberUnregisterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "96a495bac321a82c45f35f5b5d549ce2", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberUnregisterBinding.class)) {
            return (MemberUnregisterBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "96a495bac321a82c45f35f5b5d549ce2", new Class[]{View.class, DataBindingComponent.class}, MemberUnregisterBinding.class);
        }
        // ViewDataBinding's static bind returns the base type, so the cast is needed. The layout
        // id tells it which binding class to build for the view.
        return (MemberUnregisterBinding) bind(bindingComponent, view, R.layout.member_unregister_dlg);
    }
}
