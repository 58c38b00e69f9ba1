/*
 * Declares the abstract binding for R.layout.member_level_edit, exposing its two RegExpEditText
 * inputs (name and discount), their title and unit labels, and three ConstraintLayout sections as
 * public fields, plus a bindable MemberLevelEditViewModel. A subclass resolves the views and hands
 * them to the constructor, which only stores them, and implements setVm to assign mVm. The static
 * inflate overloads all end in DataBindingUtil.inflate with this layout, and the bind overloads
 * attach to a view that was already inflated. Overloads that take no DataBindingComponent
 * substitute DataBindingUtil.getDefaultComponent(). The constructor and every static factory first
 * ask PatchProxy whether a loaded patch should run in their place.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel;

public abstract class MemberLevelEditBinding extends ViewDataBinding {
    /**
     * Hook passed to each PatchProxy check so a loaded patch can replace the constructor or any
     * static factory.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Discount input; memberLevelDiscountTitle and memberLevelDiscountUnit are its labels and
     * memberLevelDiscountLayout its section.
     */
    @NonNull
    public RegExpEditText memberLevelDiscount;
    @NonNull
    public android.support.constraint.ConstraintLayout memberLevelDiscountLayout;
    @NonNull
    public TextView memberLevelDiscountTitle;
    @NonNull
    public TextView memberLevelDiscountUnit;
    /**
     * Name input, laid out in memberLevelNameLayout with memberLevelNameTitle as its label.
     */
    @NonNull
    public RegExpEditText memberLevelName;
    @NonNull
    public android.support.constraint.ConstraintLayout memberLevelNameLayout;
    @NonNull
    public TextView memberLevelNameTitle;
    @NonNull
    public android.support.constraint.ConstraintLayout memberLevelRightLayout;
    @NonNull
    public TextView memberLevelRightTitle;
    /**
     * Only a subclass's setVm assigns this, so getVm returns null until setVm has run.
     */
    @Bindable
    protected MemberLevelEditViewModel mVm;

    public MemberLevelEditBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root,
             int localFieldCount,
             RegExpEditText memberLevelDiscount, android.support.constraint.ConstraintLayout memberLevelDiscountLayout,
             TextView memberLevelDiscountTitle, TextView memberLevelDiscountUnit,
             RegExpEditText memberLevelName, android.support.constraint.ConstraintLayout memberLevelNameLayout,
             TextView memberLevelNameTitle,
             android.support.constraint.ConstraintLayout memberLevelRightLayout,
             TextView memberLevelRightTitle) {
        // localFieldCount is the number of observable fields the concrete subclass tracks, passed
        // straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        // When a patch handles construction, the method returns before any field below is
        // assigned, so every view field stays null despite @NonNull.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberLevelDiscount, memberLevelDiscountLayout, memberLevelDiscountTitle, memberLevelDiscountUnit, memberLevelName, memberLevelNameLayout, memberLevelNameTitle, memberLevelRightLayout, memberLevelRightTitle}, this, changeQuickRedirect, false, "04c37446baafa6fa1414a23f3e35655c", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, RegExpEditText.class, android.support.constraint.ConstraintLayout.class, TextView.class, TextView.class, RegExpEditText.class, android.support.constraint.ConstraintLayout.class, TextView.class, android.support.constraint.ConstraintLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberLevelDiscount, memberLevelDiscountLayout, memberLevelDiscountTitle, memberLevelDiscountUnit, memberLevelName, memberLevelNameLayout, memberLevelNameTitle, memberLevelRightLayout, memberLevelRightTitle}, this, changeQuickRedirect, false, "04c37446baafa6fa1414a23f3e35655c", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, RegExpEditText.class, android.support.constraint.ConstraintLayout.class, TextView.class, TextView.class, RegExpEditText.class, android.support.constraint.ConstraintLayout.class, TextView.class, android.support.constraint.ConstraintLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        // The views are stored in the exact order of the parameters; mixing up two
        // ConstraintLayout or TextView arguments would compile but bind the wrong views.
        this.memberLevelDiscount = memberLevelDiscount;
        this.memberLevelDiscountLayout = memberLevelDiscountLayout;
        this.memberLevelDiscountTitle = memberLevelDiscountTitle;
        this.memberLevelDiscountUnit = memberLevelDiscountUnit;
        this.memberLevelName = memberLevelName;
        this.memberLevelNameLayout = memberLevelNameLayout;
        this.memberLevelNameTitle = memberLevelNameTitle;
        this.memberLevelRightLayout = memberLevelRightLayout;
        this.memberLevelRightTitle = memberLevelRightTitle;
    }

    /**
     * Implementations are expected to store vm in mVm so getVm can return it.
     */
    public abstract void setVm(@Nullable MemberLevelEditViewModel vm);
    @Nullable
    public MemberLevelEditViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static MemberLevelEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte (1 or 0) because the patch arguments travel in an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8f2c8f9718452971fbc16518d39e962d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8f2c8f9718452971fbc16518d39e962d", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelEditBinding.class);
        }
        // Delegates to the four-argument inflate with the default component, so both routes share
        // one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberLevelEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "a1285b7a637a62c7480bca356b5bccca", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "a1285b7a637a62c7480bca356b5bccca", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class);
        }
        // The returned object takes this type, so R.layout.member_level_edit has to be the layout
        // whose binding class extends MemberLevelEditBinding; otherwise the assignment fails at
        // run time.
        return DataBindingUtil.<MemberLevelEditBinding>inflate(inflater, R.layout.member_level_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberLevelEditBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "70203f3e170275220894ca525168e863", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "70203f3e170275220894ca525168e863", new Class[]{LayoutInflater.class}, MemberLevelEditBinding.class);
        }
        // Shortcut for inflate(inflater, component) with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberLevelEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "0eba1f1aa3c0fa3a8800a4a652ff8e1e", 4611686018427387904L, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "0eba1f1aa3c0fa3a8800a4a652ff8e1e", new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class);
        }
        // A null parent with attachToRoot false yields a detached view with no parent layout
        // parameters applied; the caller must add it to a container.
        return DataBindingUtil.<MemberLevelEditBinding>inflate(inflater, R.layout.member_level_edit, null, false, bindingComponent);
    }
    @NonNull
    public static MemberLevelEditBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "232b326ad9a0429b31db816645507225", 4611686018427387904L, new Class[]{View.class}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "232b326ad9a0429b31db816645507225", new Class[]{View.class}, MemberLevelEditBinding.class);
        }
        // Uses the default component, like the one-argument inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberLevelEditBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "65fa78580c00bf2e1d1d5f2f4749e158", 4611686018427387904L, new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class)) {
            return (MemberLevelEditBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "65fa78580c00bf2e1d1d5f2f4749e158", new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberLevelEditBinding.class);
        }
        // ViewDataBinding.bind looks the view up against R.layout.member_level_edit, so the view
        // must have been inflated from that layout for the cast to hold.
        return (MemberLevelEditBinding)bind(bindingComponent, view, R.layout.member_level_edit);
    }

}
