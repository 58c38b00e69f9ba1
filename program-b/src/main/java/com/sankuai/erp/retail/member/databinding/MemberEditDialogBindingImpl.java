/*
 * Concrete binding for the member edit dialog: it locates the views by slot index, tracks pending
 * work in three bits of mDirtyFlags, and applies it in executeBindings. Setting the view model
 * sets bit 0x2, a full invalidate sets 0x4, and a whole-object change in the nested binding sets
 * 0x1. A bind pass snapshots and clears the bits under a lock, then wraps the view model in two
 * cached click listeners for cancel and submit. It also passes the model's editViewModel to the
 * nested binding and, on a full refresh only, widens the close button's touch area. Each pass ends
 * by running the nested binding's own pending bindings.
 */
package com.sankuai.erp.retail.member.databinding;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel;

public class MemberEditDialogBindingImpl extends MemberEditDialogBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Describes layouts included inside this one, sized to the seven binding slots that mapBindings
   * fills.
   */
  private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots for views that carry no binding expressions but still need a field,
   * here the title.
   */
  private static android.util.SparseIntArray sViewsWithIds;
  static {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "555ab69e393633f87f176dcda741f11b", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "555ab69e393633f87f176dcda741f11b", new Class[0], Void.TYPE);
      } else {
          // Slot map for the seven entries: 0 root LinearLayout, 1 ConstraintLayout, 2 close
          // button, 3 memberTextview42, 4 memberTextview41, 5 included binding, 6 title.
          sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
          // The view in slot 1 includes member_info_edit, and the binding created for that include
          // is stored in slot 5.
          sIncludes.setIncludes(1, 
              new String[] {"member_info_edit"},
              new int[] {5},
              new int[] {com.sankuai.erp.retail.member.R.layout.member_info_edit});
          sViewsWithIds = new android.util.SparseIntArray();
          sViewsWithIds.put(com.sankuai.erp.retail.member.R.id.member_edit_title, 6);
      }
  }
  // views
  private android.widget.LinearLayout mboundView0;
  /**
   * Listeners are kept across passes so a new view model is swapped into the same object instead
   * of allocating a fresh listener each time.
   */
  private android.support.constraint.ConstraintLayout mboundView1;
  private OnClickListenerImpl mVmCancelAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mVmSubmitAndroidViewViewOnClickListener;

  public MemberEditDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
      // mapBindings walks the inflated tree once and fills a seven-element array by slot; the
      // three-argument constructor then casts each slot to its field.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
      if (PatchProxy.isSupport(new Object[]{bindingComponent,root}, this, changeQuickRedirect, false, "b43e44932f2dc3a9fbdf57221fd46134", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{bindingComponent,root}, this, changeQuickRedirect, false, "b43e44932f2dc3a9fbdf57221fd46134", new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class}, Void.TYPE);
          return;
      }
  }
  public MemberEditDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local observable field is declared, id 0, which onFieldChange maps to memberInfoEdit.
    super(bindingComponent, root, 1
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
      if (PatchProxy.isSupport(new Object[]{bindingComponent,root,bindings}, this, changeQuickRedirect, false, "6258f1e2a2445b54393b1e416c0cf392", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class,Object[].class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{bindingComponent,root,bindings}, this, changeQuickRedirect, false, "6258f1e2a2445b54393b1e416c0cf392", new Class[]{android.databinding.DataBindingComponent.class,android.view.View.class,Object[].class}, Void.TYPE);
          return;
      }
    // Starts with every bit set so the binding counts as pending from the moment it exists;
    // invalidateAll below narrows this to the full-refresh bit.
    this.mDirtyFlags = 0xffffffffffffffffL;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout's binding marker tag now that the view is held in a field; the same is
    // done for each captured view that carries one.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.memberClose.setTag(null);
    this.memberTextview41.setTag(null);
    this.memberTextview42.setTag(null);
    // Stores this binding on the root view so later lookups on that view return this instance
    // instead of binding again.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e54ebc893ad015478282f2201b80946e", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e54ebc893ad015478282f2201b80946e", new Class[0], Void.TYPE);
          return;
      }
    synchronized(this) {
        // Plain assignment, not OR: a full refresh replaces any pending bits with 0x4, and since
        // executeBindings tests both 0x6 and 0x4, that one bit triggers every update.
        mDirtyFlags = 0x4L;
    }
    // The nested binding is invalidated as well so a full refresh reaches its views too.
    this.memberInfoEdit.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "487f548522f50698271358a2408ca8fa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "487f548522f50698271358a2408ca8fa", new Class[0], Boolean.TYPE);
      }
    synchronized(this) {
            // Pending when any local bit is set or when the nested binding still has work; either
            // case needs a bind pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.memberInfoEdit.hasPendingBindings()) {
            return true;
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "d25a0e981ec31dfd96beeeb56be1c353", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "d25a0e981ec31dfd96beeeb56be1c353", new Class[]{int.class, Object.class}, Boolean.TYPE);
      }
    boolean variableSet = true;
      // Only BR.vm belongs to this layout; any other id returns false so the caller knows the
      // variable was not accepted here.
      if (BR.vm == variableId) {
          setVm((MemberEditDialogViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(MemberEditDialogViewModel Vm) {
      if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "6dcbaa958f43d48c0e61936e17f425de", 4611686018427387904L, new Class[]{MemberEditDialogViewModel.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "6dcbaa958f43d48c0e61936e17f425de", new Class[]{MemberEditDialogViewModel.class}, Void.TYPE);
          return;
      }
    // A null model is accepted; the next pass then clears the click listeners and gives the nested
    // binding a null member.
    this.mVm = Vm;
    synchronized(this) {
        // OR keeps other pending bits, such as a full refresh not yet run.
        mDirtyFlags |= 0x2L;
    }
    // Notifies observers of the vm property before the rebind is scheduled.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "93d616bc44a1f9afe8bd3a18a380d60b", 4611686018427387904L, new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "93d616bc44a1f9afe8bd3a18a380d60b", new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the nested binding so both observe lifecycle-aware data under
        // the same lifecycle.
        this.memberInfoEdit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "0069ec1bf824378339db1fae20ddc0ce", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "0069ec1bf824378339db1fae20ddc0ce", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
      }
    // Local field 0 is the nested binding; other ids return false, which requests no rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeMemberInfoEdit((com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMemberInfoEdit(com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding MemberInfoEdit, int fieldId) {
      if (PatchProxy.isSupport(new Object[]{MemberInfoEdit, fieldId}, this, changeQuickRedirect, false, "89785cf2575331b90e2bcd9e195b655a", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class, int.class}, Boolean.TYPE)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[]{MemberInfoEdit, fieldId}, this, changeQuickRedirect, false, "89785cf2575331b90e2bcd9e195b655a", new Class[]{com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class, int.class}, Boolean.TYPE);
      }
        // Only a whole-object notification sets bit 0x1 and returns true, which makes the
        // framework schedule a rebind; single property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
  }

  @Override
  public void executeBindings() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b286b18e8e0a1305149bfded106a073", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b286b18e8e0a1305149bfded106a073", new Class[0], Void.TYPE);
          return;
      }
    long dirtyFlags = 0;
    // Reading and clearing the bits under the lock means a change that arrives mid-pass sets fresh
    // bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel vm = mVm;
    com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel vmEditViewModel = null;
    com.sankuai.erp.retail.member.databinding.MemberEditDialogBindingImpl.OnClickListenerImpl vmCancelAndroidViewViewOnClickListener = null;
    com.sankuai.erp.retail.member.databinding.MemberEditDialogBindingImpl.OnClickListenerImpl1 vmSubmitAndroidViewViewOnClickListener = null;

    // 0x6 is vm (0x2) plus full refresh (0x4); after construction the bits are 0x4, so this branch
    // runs even before any model is set.
    if ((dirtyFlags & 0x6L) != 0) {



            // With a null model the three locals stay null, so the next block removes the
            // listeners and clears the nested member.
            if (vm != null) {
                // read vm::cancel
                vmCancelAndroidViewViewOnClickListener = (mVmCancelAndroidViewViewOnClickListener == null) ? (mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmCancelAndroidViewViewOnClickListener;
                // setValue returns the listener itself here, because vm is known to be non-null
                // inside this check.
                vmCancelAndroidViewViewOnClickListener = vmCancelAndroidViewViewOnClickListener.setValue(vm);
                // read vm.editViewModel
                vmEditViewModel = vm.editViewModel;
                // read vm::submit
                vmSubmitAndroidViewViewOnClickListener = (mVmSubmitAndroidViewViewOnClickListener == null) ? (mVmSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmSubmitAndroidViewViewOnClickListener;
                vmSubmitAndroidViewViewOnClickListener = vmSubmitAndroidViewViewOnClickListener.setValue(vm);
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The close button and memberTextview41 share the cancel listener, so both call vm.cancel.
        this.memberClose.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
        this.memberInfoEdit.setMember(vmEditViewModel);
        this.memberTextview41.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
        this.memberTextview42.setOnClickListener(vmSubmitAndroidViewViewOnClickListener);
    }
    // Bit 0x4 is set only by invalidateAll, so the touch area is widened once per full refresh
    // rather than on each model change.
    if ((dirtyFlags & 0x4L) != 0) {

        // getDimension returns R.dimen.dp_15 already converted to pixels for the current display.
        com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.expandTouchArea(this.memberClose, this.memberClose.getResources().getDimension(R.dimen.dp_15));
    }
    // Runs after setMember so the nested binding applies the new edit view model within this same
    // pass.
    executeBindingsOn(memberInfoEdit);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The model that clicks are forwarded to; it is replaced on each bind pass through setValue.
       */
      private com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel value;
    public OnClickListenerImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "303483c19b386f98fa11f0ce9e7e245a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "303483c19b386f98fa11f0ce9e7e245a", new Class[0], Void.TYPE);
        }
    }
    public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel value) {
      this.value = value;
      // Returning null for a null model lets the caller install no listener, which removes click
      // handling instead of leaving a listener that would dereference null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d091976343f98010fb8833817df044a5", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d091976343f98010fb8833817df044a5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forwards the click and its view to the model's cancel handler.
        this.value.cancel(view); 
    }
}
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Same pattern as the cancel listener, but clicks go to the model's submit handler.
       */
      private com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel value;
    public OnClickListenerImpl1() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e288d532a3dde36b146be4d19429516a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e288d532a3dde36b146be4d19429516a", new Class[0], Void.TYPE);
        }
    }
    public OnClickListenerImpl1 setValue(com.sankuai.erp.retail.member.viewmodel.MemberEditDialogViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7635a940146585c1f07aaae9e8609a84", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7635a940146585c1f07aaae9e8609a84", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forwards the click from memberTextview42 to the model's submit handler.
        this.value.submit(view); 
    }
}
  // dirty flag
  private  long mDirtyFlags;
  /* flag mapping
        flag 0 (0x1L): memberInfoEdit
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
