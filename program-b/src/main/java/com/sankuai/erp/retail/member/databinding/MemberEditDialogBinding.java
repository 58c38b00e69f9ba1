/*
 * Declares the abstract binding for the member edit dialog layout. It holds the close button, the
 * title, two text views, the nested member info edit binding and the dialog view model, which
 * subclasses publish through setVm. Callers get an instance from the static inflate or bind
 * factories, and each factory ends in DataBindingUtil with R.layout.member_edit_dialog, using the
 * default DataBindingComponent when none is passed. Each constructor and method first asks
 * PatchProxy whether a replacement is registered through changeQuickRedirect; if so, the call goes
 * to accessDispatch and the local body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel;

public abstract class MemberEditDialogBinding extends android.databinding.ViewDataBinding {
    /**
     * Every PatchProxy check in this class passes this shared static field, so one assignment here
     * decides forwarding for all of its members at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  public android.widget.ImageButton memberClose;
  public android.widget.TextView memberEditTitle;
  /**
   * Child binding for the included member_info_edit layout; the subclass feeds it the edit view
   * model and runs its pending bindings inside its own executeBindings pass.
   */
  public com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding memberInfoEdit;
  public android.widget.TextView memberTextview41;
  public android.widget.TextView memberTextview42;
  @Bindable
  protected MemberEditDialogViewModel mVm;

  /**
   * localFieldCount is the number of observable local fields ViewDataBinding must track; the
   * concrete subclass passes 1, the slot used for memberInfoEdit.
   */
  public MemberEditDialogBinding(android.databinding.DataBindingComponent component, android.view.View root_, int localFieldCount
    , android.widget.ImageButton memberClose
    , android.widget.TextView memberEditTitle
    , com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding memberInfoEdit
    , android.widget.TextView memberTextview41
    , android.widget.TextView memberTextview42
  ) {
    super(component, root_, localFieldCount);
      if (PatchProxy.isSupport(new Object[]{component,root_,localFieldCount,memberClose,memberEditTitle,memberInfoEdit,memberTextview41,memberTextview42}, this, changeQuickRedirect, false, "65543d0227fb09c6efc8b3ad37c51a5b", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class,int.class,android.widget.ImageButton.class,android.widget.TextView.class,com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class,android.widget.TextView.class,android.widget.TextView.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{component,root_,localFieldCount,memberClose,memberEditTitle,memberInfoEdit,memberTextview41,memberTextview42}, this, changeQuickRedirect, false, "65543d0227fb09c6efc8b3ad37c51a5b", new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class,int.class,android.widget.ImageButton.class,android.widget.TextView.class,com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class,android.widget.TextView.class,android.widget.TextView.class}, Void.TYPE);
          return;
      }
    this.memberClose = memberClose;
    this.memberEditTitle = memberEditTitle;
    this.memberInfoEdit = memberInfoEdit;
    // Registers the included binding as contained by this one, so rebind requests raised by the
    // child are routed through this parent rather than scheduled on their own.
    setContainedBinding(this.memberInfoEdit);
    this.memberTextview41 = memberTextview41;
    this.memberTextview42 = memberTextview42;
  }
  /**
   * The implementation stores the model in mVm, marks it dirty and schedules a rebind, so getVm
   * reflects the new value right away while the views update on the next bind pass.
   */
  public abstract void setVm(MemberEditDialogViewModel vm);
  public MemberEditDialogViewModel getVm() {
    return mVm;
  }

  public static MemberEditDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    if (PatchProxy.isSupport(new Object[]{inflater,root,new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "21d5039c89299ca860db94fa43ef6090", 4611686018427387904L, new Class[]{android.view.LayoutInflater.class,android.view.ViewGroup.class,boolean.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater,root,new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "21d5039c89299ca860db94fa43ef6090", new Class[]{android.view.LayoutInflater.class,android.view.ViewGroup.class,boolean.class}, MemberEditDialogBinding.class);
    }
    // Uses the process-wide default component, so custom binding adapters apply only when callers
    // use the overload that takes a component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static MemberEditDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    if (PatchProxy.isSupport(new Object[]{inflater,root,new Byte(attachToRoot ? (byte) 1 : (byte) 0),bindingComponent}, null, changeQuickRedirect, true, "81f6a5aba14fc7aa53882c830fff5aaf", 4611686018427387904L, new Class[]{android.view.LayoutInflater.class,android.view.ViewGroup.class,boolean.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater,root,new Byte(attachToRoot ? (byte) 1 : (byte) 0),bindingComponent}, null, changeQuickRedirect, true, "81f6a5aba14fc7aa53882c830fff5aaf", new Class[]{android.view.LayoutInflater.class,android.view.ViewGroup.class,boolean.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class);
    }
    // attachToRoot follows LayoutInflater rules: when true the inflated view is added to root;
    // when false root only supplies layout parameters.
    return android.databinding.DataBindingUtil.<MemberEditDialogBinding>inflate(inflater, R.layout.member_edit_dialog, root, attachToRoot, bindingComponent);
  }
  public static MemberEditDialogBinding inflate(android.view.LayoutInflater inflater) {
    if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "441d5812379137661c9b49d026d0d030", 4611686018427387904L, new Class[]{android.view.LayoutInflater.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "441d5812379137661c9b49d026d0d030", new Class[]{android.view.LayoutInflater.class}, MemberEditDialogBinding.class);
    }
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static MemberEditDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    if (PatchProxy.isSupport(new Object[]{inflater,bindingComponent}, null, changeQuickRedirect, true, "ced613ceab1d0e45638206b990ae0926", 4611686018427387904L, new Class[]{android.view.LayoutInflater.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater,bindingComponent}, null, changeQuickRedirect, true, "ced613ceab1d0e45638206b990ae0926", new Class[]{android.view.LayoutInflater.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class);
    }
    // A null parent with attachToRoot false means no layout parameters come from a container; the
    // caller must add the root view itself, for example as a dialog's content.
    return android.databinding.DataBindingUtil.<MemberEditDialogBinding>inflate(inflater, R.layout.member_edit_dialog, null, false, bindingComponent);
  }
  public static MemberEditDialogBinding bind(android.view.View view) {
    if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "0b2eb13209874931ad97b9a84ac8d87c", 4611686018427387904L, new Class[]{android.view.View.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "0b2eb13209874931ad97b9a84ac8d87c", new Class[]{android.view.View.class}, MemberEditDialogBinding.class);
    }
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static MemberEditDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    if (PatchProxy.isSupport(new Object[]{view,bindingComponent}, null, changeQuickRedirect, true, "a22c2d6d253af5fd03854c7c6c4479f8", 4611686018427387904L, new Class[]{android.view.View.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class)) {
        return (MemberEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view,bindingComponent}, null, changeQuickRedirect, true, "a22c2d6d253af5fd03854c7c6c4479f8", new Class[]{android.view.View.class,android.databinding.DataBindingComponent.class}, MemberEditDialogBinding.class);
    }
    // Binds to a view that is already inflated; the view must be the root of a member_edit_dialog
    // layout for the cast to the concrete binding to hold.
    return (MemberEditDialogBinding)bind(bindingComponent, view, R.layout.member_edit_dialog);
  }
}
