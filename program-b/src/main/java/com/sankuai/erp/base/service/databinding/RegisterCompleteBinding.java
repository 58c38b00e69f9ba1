/*
 * Declares the binding for the register-complete screen. It keeps public references to the
 * layout's guideline, two image views and six text views, plus a bindable view model that a
 * subclass applies through setViewModel. The constructor only stores the views it is given. The
 * static inflate methods build an instance by inflating the service_register_complete layout
 * through DataBindingUtil, and the shorter overload uses the default binding component. Each
 * constructor and method first asks PatchProxy whether a redirect is registered and, if so, hands
 * the call over and skips its own body.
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
import com.sankuai.erp.base.service.passport.viewmodel.RegisterCompleteViewModel;

public abstract class RegisterCompleteBinding extends ViewDataBinding {
    /**
     * Shared by all instances and read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    public Guideline guideline;

    public ImageView imageTop;

    public TextView nameText;

    public TextView titleText;

    public ImageView imageBottom;

    public TextView subtitleText;

    public TextView hintText;

    public TextView actionText;

    public TextView confirmText;

    @Bindable
    protected RegisterCompleteViewModel viewModel;
    public RegisterCompleteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline, ImageView imageTop, TextView nameText, TextView titleText, ImageView imageBottom
        , TextView subtitleText, TextView hintText, TextView actionText, TextView confirmText
    ) {
        // _localFieldCount is the number of observable slots the subclass will register listeners
        // on.
        super(_bindingComponent, _root, _localFieldCount);
        // When a redirect handles the call, the return below skips the assignments, and every view
        // field stays null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), guideline, imageTop, nameText, titleText, imageBottom, subtitleText, hintText, actionText, confirmText}, this, patchRedirect, false, "931d940cdf4a36af3cecd3056f2a3b5d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, Guideline.class, ImageView.class, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), guideline, imageTop, nameText, titleText, imageBottom, subtitleText, hintText, actionText, confirmText}, this, patchRedirect, false, "931d940cdf4a36af3cecd3056f2a3b5d", new Class[]{DataBindingComponent.class, View.class, int.class, Guideline.class, ImageView.class, TextView.class, TextView.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.guideline = guideline;
        this.imageTop = imageTop;
        this.nameText = nameText;
        this.titleText = titleText;
        this.imageBottom = imageBottom;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.confirmText = confirmText;
    }
    /**
     * A subclass stores the model and refreshes the views that depend on it.
     */
    public abstract void setViewModel(RegisterCompleteViewModel viewModel);

    public static RegisterCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean travels in the argument array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "56cedf8772ddecf9e4fb271c69d2c1ba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RegisterCompleteBinding.class)) {
            return (RegisterCompleteBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "56cedf8772ddecf9e4fb271c69d2c1ba", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RegisterCompleteBinding.class);
        }
        // Delegates to the overload below, using the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, "48de5cbfbc80f1cf2118a7f8ff785b44", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, RegisterCompleteBinding.class)) {
            return (RegisterCompleteBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, "48de5cbfbc80f1cf2118a7f8ff785b44", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, RegisterCompleteBinding.class);
        }
        // DataBindingUtil inflates the layout and creates its binding. The cast relies on that
        // binding extending this class. When attachToRoot is true, the inflated view is also added
        // to root.
        return (RegisterCompleteBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.service_register_complete, root, attachToRoot, bindingComponent);
    }
}
