/*
 * Typed binding for the member confirm dialog layout. It holds the layout's editable content
 * field, its title and two text views, plus the view model. Static inflate and bind factories all
 * end in DataBindingUtil with R.layout.member_confirm_dialog. The concrete subclass supplies setVm
 * and the binding logic, while this class only stores the views and the model. Each method first
 * asks PatchProxy whether a replacement is registered for it; when one is, it dispatches there and
 * skips its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.viewmodel.ConfirmDialogViewModel;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
	/**
	 * Passed to every PatchProxy.isSupport and accessDispatch call in this class, together with a
	 * fixed per-method key, to decide whether that method's body is replaced.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the subclass constructor from the mapped layout views, and public so dialog code
     * can reach the views directly.
     */
    public EditText memberConfirmContent;
    public TextView memberConfirmTitle;
    public TextView memberTextview12;
    public TextView memberTextview50;
    /**
     * Marked bindable so the model can be observed as a property. It is written by the subclass's
     * setVm and read by getVm and by the subclass's binding and click code.
     */
    @Bindable
    protected ConfirmDialogViewModel mVm;

    public ConfirmDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        EditText memberConfirmContent, TextView memberConfirmTitle, TextView memberTextview12,
        TextView memberTextview50) {
        super(_bindingComponent, _root, _localFieldCount);
		 // Runs right after the base constructor. When a replacement is dispatched, the return
		 // skips the four field assignments below, so those view fields keep their default values.
		 if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberConfirmContent, memberConfirmTitle, memberTextview12, memberTextview50}, this, changeQuickRedirect, false, "d16b29f44aad596cbc7126fd0f5c3958", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, EditText.class, TextView.class, TextView.class, TextView.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberConfirmContent, memberConfirmTitle, memberTextview12, memberTextview50}, this, changeQuickRedirect, false, "d16b29f44aad596cbc7126fd0f5c3958", new Class[]{DataBindingComponent.class, View.class, int.class, EditText.class, TextView.class, TextView.class, TextView.class}, void.class);
		return;
		}
	
        this.memberConfirmContent = memberConfirmContent;
        this.memberConfirmTitle = memberConfirmTitle;
        this.memberTextview12 = memberTextview12;
        this.memberTextview50 = memberTextview50;
    }
    /**
     * The concrete binding stores the model here and schedules a rebind. Callers should use this
     * method instead of writing mVm.
     */
    public abstract void setVm(ConfirmDialogViewModel Vm);

    public ConfirmDialogViewModel getVm() {
        return mVm;
    }

    /**
     * Fills in DataBindingUtil's default component and delegates to the four-argument overload, so
     * a component set globally through DataBindingUtil applies here too.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		 if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9465cc305504952be3ef8015e78476e5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9465cc305504952be3ef8015e78476e5", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ConfirmDialogBinding.class);
		}
	
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every parent-taking overload ends here. DataBindingUtil inflates member_confirm_dialog under
     * root and attaches it only when attachToRoot is true. The result is cast to this abstract
     * type.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
		 if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f803668b5c2122b75a097a2274ce1130", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f803668b5c2122b75a097a2274ce1130", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, ConfirmDialogBinding.class);
		}
	
        return (ConfirmDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_confirm_dialog, root, attachToRoot, component);
    }
    /**
     * The one-argument form only adds the default component before delegating to the two-argument
     * form.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
		 if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "eacd4a5ff591967f538646cdf066a601", 4611686018427387904L, new Class[]{LayoutInflater.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "eacd4a5ff591967f538646cdf066a601", new Class[]{LayoutInflater.class}, ConfirmDialogBinding.class);
		}
	
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching (null, false), so the caller must place getRoot()
     * into a dialog or container itself.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
		 if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "263fed07e75bbcb28ba1ac28c06a8fac", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "263fed07e75bbcb28ba1ac28c06a8fac", new Class[]{LayoutInflater.class, DataBindingComponent.class}, ConfirmDialogBinding.class);
		}
	
        return (ConfirmDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_confirm_dialog, null, false, component);
    }
    /**
     * Wraps a view already inflated from member_confirm_dialog instead of inflating a new one,
     * using the default component.
     */
    public static ConfirmDialogBinding bind(View view) {
		 if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "dcf3a4cc168baeb8b2e6b4bd57c7bfa9", 4611686018427387904L, new Class[]{View.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "dcf3a4cc168baeb8b2e6b4bd57c7bfa9", new Class[]{View.class}, ConfirmDialogBinding.class);
		}
	
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id so the existing view is bound as a member_confirm_dialog layout.
     */
    public static ConfirmDialogBinding bind(View view, DataBindingComponent component) {
		 if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "ec087d303b484d61633f2e8e2b894925", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, ConfirmDialogBinding.class)) {
		return (ConfirmDialogBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "ec087d303b484d61633f2e8e2b894925", new Class[]{View.class, DataBindingComponent.class}, ConfirmDialogBinding.class);
		}
	
        return (ConfirmDialogBinding)bind(component, view, R.layout.member_confirm_dialog);
    }
}
