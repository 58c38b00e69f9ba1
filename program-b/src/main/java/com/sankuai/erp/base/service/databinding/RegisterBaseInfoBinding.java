/*
 * Declares the binding for the service_register_base_info layout. It exposes public fields for the
 * layout's inputs, guidelines, images, texts and spacer views, plus a bindable BaseInfoViewModel
 * held in mViewModel. The constructor stores the views it receives, and the two inflate methods
 * create an instance from the layout; the three-argument one delegates with DataBindingUtil's
 * default component. Assigning the view model is left to a subclass through the abstract
 * setViewModel. Each constructor and static method first checks PatchProxy.isSupport against
 * quickRedirect and, when it returns true, forwards its arguments to PatchProxy.accessDispatch and
 * skips the rest.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.viewmodel.BaseInfoViewModel;
import com.sankuai.erp.base.service.ui.widget.ClearRegExpEditText;
import com.sankuai.erp.base.service.ui.widget.RegExpEditText;

/**
 * 基本信息录入页面的绑定类<br/>
 */
public abstract class RegisterBaseInfoBinding extends ViewDataBinding {
    /**
     * One static redirect field for the whole class, consulted by the constructor and both inflate
     * methods.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Parameter order is mirrored position by position in the Object and Class arrays of the check
     * below, so adding or reordering a view parameter means updating both arrays as well as the
     * assignments.
     */
    public RegisterBaseInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View headerView, ClearRegExpEditText accountEditText, ClearRegExpEditText passwordEditText, Guideline guidelineTop
        , Guideline guidelineBottom, Guideline guidelineStart, Guideline guidelineEnd, ImageView logoImage, ImageView header
        , TextView ownerNameText, RegExpEditText phoneEditText, TextView shopNameText, TextView addressText
        , TextView actionButton, View footerView, TextView registerProtocolText, View divider) {
        // super runs first as Java requires, so ViewDataBinding is initialised before any redirect
        // check.
        super(bindingComponent, root, localFieldCount);
        // localFieldCount is boxed to Integer for the Object array, while Integer.TYPE in the
        // Class array keeps the primitive signature.
        if (PatchProxy.isSupport(new Object[] {bindingComponent, root, new Integer(localFieldCount), headerView, accountEditText, passwordEditText, guidelineTop, guidelineBottom, guidelineStart, guidelineEnd, logoImage, header, ownerNameText, phoneEditText, shopNameText, addressText, actionButton, footerView, registerProtocolText, divider}, this,
                quickRedirect, false, "091fde05c7115ae1d735504d040f119b", 6917529027641081856L, new Class[] {DataBindingComponent.class, View.class, Integer.TYPE, View.class, ClearRegExpEditText.class, ClearRegExpEditText.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, ImageView.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {bindingComponent, root, new Integer(localFieldCount), headerView, accountEditText, passwordEditText, guidelineTop, guidelineBottom, guidelineStart, guidelineEnd, logoImage, header, ownerNameText, phoneEditText, shopNameText, addressText, actionButton, footerView, registerProtocolText, divider},
                    this, quickRedirect, false, "091fde05c7115ae1d735504d040f119b",
                    new Class[] {DataBindingComponent.class, View.class, Integer.TYPE, View.class, ClearRegExpEditText.class, ClearRegExpEditText.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, ImageView.class, TextView.class, RegExpEditText.class, TextView.class, TextView.class, TextView.class, View.class, TextView.class, View.class},
                    Void.TYPE);
            // On this path none of the view fields below are assigned by this constructor.
            return ;
        };
        // These are reference copies of the arguments; mViewModel is not set by this constructor.
        this.headerView = headerView;
        this.accountEditText = accountEditText;
        this.passwordEditText = passwordEditText;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.logoImage = logoImage;
        this.header = header;
        this.ownerNameText = ownerNameText;
        this.phoneEditText = phoneEditText;
        this.shopNameText = shopNameText;
        this.addressText = addressText;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.registerProtocolText = registerProtocolText;
        this.divider = divider;
    }
    public static RegisterBaseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels in the argument array as a Byte of 1 or 0, while the Class array
        // lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                quickRedirect, true, "8795ee6212a8c8b7fb8f6c654316888d", 4611686018427387904L, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
                RegisterBaseInfoBinding.class)) {
            return (RegisterBaseInfoBinding) PatchProxy.accessDispatch(
                    new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                    quickRedirect, true, "8795ee6212a8c8b7fb8f6c654316888d",
                    new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, RegisterBaseInfoBinding.class);
        }
        // Falls back to DataBindingUtil.getDefaultComponent() and reuses the four-argument
        // overload, so both paths inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterBaseInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                quickRedirect, true, "5c30a063e525d070fe1c14a8575b31c4", 4611686018427387904L, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class},
                RegisterBaseInfoBinding.class)) {
            return (RegisterBaseInfoBinding) PatchProxy.accessDispatch(
                    new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                    quickRedirect, true, "5c30a063e525d070fe1c14a8575b31c4",
                    new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, RegisterBaseInfoBinding.class);
        }
        // Throws ClassCastException if the binding created for service_register_base_info is not a
        // RegisterBaseInfoBinding.
        return (RegisterBaseInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.service_register_base_info, root, attachToRoot, bindingComponent);
    }
    public View headerView;
    public ClearRegExpEditText accountEditText;
    public ClearRegExpEditText passwordEditText;

    @Bindable
    protected BaseInfoViewModel mViewModel;
    /**
     * These four are Guideline views from the constraint layout support library.
     */
    public Guideline guidelineTop;
    public Guideline guidelineBottom;
    public Guideline guidelineStart;
    public Guideline guidelineEnd;
    public ImageView logoImage;
    public ImageView header;
    public TextView ownerNameText;
    /**
     * Unlike accountEditText and passwordEditText, this field is typed as RegExpEditText rather
     * than ClearRegExpEditText, so members specific to the clear variant are not reachable through
     * it.
     */
    public RegExpEditText phoneEditText;
    public TextView shopNameText;
    public TextView addressText;
    public TextView actionButton;
    public View footerView;
    public TextView registerProtocolText;
    public View divider;
    /**
     * 设置viewmodel
     */
    public abstract void setViewModel(com.sankuai.erp.base.service.passport.viewmodel.BaseInfoViewModel viewModel);
}
