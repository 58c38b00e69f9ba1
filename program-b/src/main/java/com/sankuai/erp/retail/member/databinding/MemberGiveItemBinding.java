/*
 * Abstract data binding for the member_give_item layout. It holds the layout's single TextView,
 * billTypeAll, and two bindable variables: a MemberGiveRuleAdapter handler and a
 * MemberRechargeRule. Their setters are left to a concrete subclass. The static inflate and bind
 * overloads all end in DataBindingUtil with R.layout.member_give_item, and the overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). The constructor and each static
 * factory first ask PatchProxy.isSupport about changeQuickRedirect. When it answers true, they
 * return PatchProxy.accessDispatch's result instead of running their own body.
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
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberGiveListPw;

public abstract class MemberGiveItemBinding extends ViewDataBinding {
    /**
     * Adapter that decides selection and receives clicks; set only through the subclass's
     * setHandler and read back by getHandler.
     */
    @Bindable
    protected MemberGiveListPw.MemberGiveRuleAdapter mHandler;
    /**
     * Rule whose data is shown by this item; set only through the subclass's setObj and read back
     * by getObj.
     */
    @Bindable
    protected MemberRechargeRule mObj;
    /**
     * Static redirect target passed to every PatchProxy check in this class, so one value governs
     * all instances and all static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView billTypeAll;

    public MemberGiveItemBinding(DataBindingComponent dataBindingComponent, View view, int index, TextView textView) {
        super(dataBindingComponent, view, index);
        // On the dispatched path the constructor returns before the assignment below, so
        // billTypeAll keeps its default null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(index), textView}, this, changeQuickRedirect, false, "4cd81105086fcb8b5b23cebf4c378a70", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(index), textView}, this, changeQuickRedirect, false, "4cd81105086fcb8b5b23cebf4c378a70", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        // The view is handed in by the subclass, which takes it from its mapped bindings array.
        this.billTypeAll = textView;
    }

    public abstract void setHandler(MemberGiveListPw.MemberGiveRuleAdapter memberGiveRuleAdapter);

    public abstract void setObj(MemberRechargeRule memberRechargeRule);

    public MemberRechargeRule getObj() {
        return this.mObj;
    }

    public MemberGiveListPw.MemberGiveRuleAdapter getHandler() {
        return this.mHandler;
    }

    public static MemberGiveItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 for the argument array, with Boolean.TYPE kept
        // in the signature list.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "06c6f44189c3137705b13c136d711040", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "06c6f44189c3137705b13c136d711040", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberGiveItemBinding.class);
        }
        // Delegates to the four-argument overload, so both paths inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberGiveItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "e4ab492003a0a743b5eec041d013b1a7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "e4ab492003a0a743b5eec041d013b1a7", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberGiveItemBinding.class);
        }
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return (MemberGiveItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_give_item, root, attachToRoot, component);
    }

    public static MemberGiveItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "cef2878ecc3aba1a73c60de70822a84b", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "cef2878ecc3aba1a73c60de70822a84b", new Class[]{LayoutInflater.class}, MemberGiveItemBinding.class);
        }
        // Delegates to the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberGiveItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "c4d1da9bfaa952a4a1f8fab4e341b5a0", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "c4d1da9bfaa952a4a1f8fab4e341b5a0", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberGiveItemBinding.class);
        }
        // With a null parent and attachToRoot false, the returned root view is detached, and the
        // caller must add it to a container.
        return (MemberGiveItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_give_item, null, false, component);
    }

    public static MemberGiveItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "2dc2ce500345573a3b0d4370899821a2", 4611686018427387904L, new Class[]{View.class}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "2dc2ce500345573a3b0d4370899821a2", new Class[]{View.class}, MemberGiveItemBinding.class);
        }
        // Binds to an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberGiveItemBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "d54007414d388d0d2e25949ee8b7c8a2", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberGiveItemBinding.class)) {
            return (MemberGiveItemBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "d54007414d388d0d2e25949ee8b7c8a2", new Class[]{View.class, DataBindingComponent.class}, MemberGiveItemBinding.class);
        }
        // The layout id tells the base class which layout the view must come from.
        return (MemberGiveItemBinding) bind(component, view, R.layout.member_give_item);
    }
}
