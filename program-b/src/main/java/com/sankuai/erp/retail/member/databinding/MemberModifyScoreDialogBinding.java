/*
 * Abstract binding for the member_modify_score_dialog layout, holding its nine views as public
 * fields and a MemberModifyScoreViewModel in mVm behind an abstract setVm. Callers get an instance
 * through the inflate overloads, which create the layout, or the bind overloads, which wrap a view
 * that already exists. The overloads without a DataBindingComponent supply DataBindingUtil's
 * default component and delegate to the ones that take it. The constructor only stores views that
 * the concrete binding has already located. The constructor and each static factory first ask
 * PatchProxy whether to forward the call and skip their own body when it does.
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.FixedEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel;

public abstract class MemberModifyScoreDialogBinding extends ViewDataBinding  {
    /**
     * Read by every PatchProxy check in this class to decide whether a call is forwarded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views from the layout, assigned once by the constructor and public so callers reach them
     * directly.
     */
    public RadioButton addscore;
    public RelativeLayout amoutlayout;
    public TextView confirm;
    public ImageButton memberClose;
    public RadioButton reducescore;
    public EditText remark;
    public FixedEditText scoreAmount;
    public TextView title1;
    public TextView title2;

    @Bindable
    protected MemberModifyScoreViewModel mVm;
    public MemberModifyScoreDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioButton addscore
        , RelativeLayout amoutlayout
        , TextView confirm
        , ImageButton memberClose
        , RadioButton reducescore
        , EditText remark
        , FixedEditText scoreAmount
        , TextView title1
        , TextView title2
    ) {
        // super must run first; if PatchProxy then forwards the call, the field assignments below
        // are skipped.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), addscore, amoutlayout, confirm, memberClose, reducescore, remark, scoreAmount, title1, title2}, this, changeQuickRedirect, false, "05836575dd2a56c347fcbc7c3a222bdf", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, RadioButton.class, RelativeLayout.class, TextView.class, ImageButton.class, RadioButton.class, EditText.class, FixedEditText.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), addscore, amoutlayout, confirm, memberClose, reducescore, remark, scoreAmount, title1, title2}, this, changeQuickRedirect, false, "05836575dd2a56c347fcbc7c3a222bdf", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, RadioButton.class, RelativeLayout.class, TextView.class, ImageButton.class, RadioButton.class, EditText.class, FixedEditText.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.addscore = addscore;
        this.amoutlayout = amoutlayout;
        this.confirm = confirm;
        this.memberClose = memberClose;
        this.reducescore = reducescore;
        this.remark = remark;
        this.scoreAmount = scoreAmount;
        this.title1 = title1;
        this.title2 = title2;
    }
    /**
     * Abstract, so the concrete binding decides how mVm is stored and what a change of view model
     * triggers.
     */
    public abstract void setVm(MemberModifyScoreViewModel vm);

    public MemberModifyScoreViewModel getVm() {
        return mVm;
    }

    public static MemberModifyScoreDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "05bb0542624d8e64b30380f7b94404f5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "05bb0542624d8e64b30380f7b94404f5", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberModifyScoreDialogBinding.class);
        }
        // Supplies the default component and reuses the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MemberModifyScoreDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "914470f373059557557fbf112062d0dd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "914470f373059557557fbf112062d0dd", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class);
        }
        // DataBindingUtil inflates member_modify_score_dialog and builds its binding; with
        // attachToRoot false, root only supplies layout params and the view is not added to it.
        // The cast relies on that layout's binding extending this class.
        return (MemberModifyScoreDialogBinding)DataBindingUtil.inflate(inflater, R.layout.member_modify_score_dialog, root, attachToRoot, bindingComponent);
    }
    public static MemberModifyScoreDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "3a6464bab3d1c5859b392da50fb8815a", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "3a6464bab3d1c5859b392da50fb8815a", new Class[]{LayoutInflater.class}, MemberModifyScoreDialogBinding.class);
        }
        // Supplies the default component and reuses the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MemberModifyScoreDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "28c020360995d9e0c3660c573aeadfc4", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "28c020360995d9e0c3660c573aeadfc4", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class);
        }
        // Inflates with no parent and attachToRoot false, so the returned view is detached and
        // gets no layout params from a parent.
        return (MemberModifyScoreDialogBinding)DataBindingUtil.inflate(inflater, R.layout.member_modify_score_dialog, null, false, bindingComponent);
    }
    public static MemberModifyScoreDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "ec9bb6f689200704f9b0253a7dd4d45d", 4611686018427387904L, new Class[]{View.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "ec9bb6f689200704f9b0253a7dd4d45d", new Class[]{View.class}, MemberModifyScoreDialogBinding.class);
        }
        // Supplies the default component and reuses the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MemberModifyScoreDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "ac5da7fe36127a4553c97424912901e8", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class)) {
            return (MemberModifyScoreDialogBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "ac5da7fe36127a4553c97424912901e8", new Class[]{View.class, DataBindingComponent.class}, MemberModifyScoreDialogBinding.class);
        }
        // Uses the base class's static bind to build the binding for a view already inflated from
        // member_modify_score_dialog, then casts it to this type.
        return (MemberModifyScoreDialogBinding)bind(bindingComponent, view, R.layout.member_modify_score_dialog);
    }
}
