/*
 * Binds a MemberLevelEditViewModel to the member level edit layout, two ways for the name text,
 * the discount text and the selected drop-down right, and one way for the drop-down items, the
 * discount row visibility and the discount regexp. A long bitmask of dirty flags records what
 * changed: bits 0x1 to 0x10 stand for the five observed LiveData fields (right, name,
 * supportRights, hasDiscount, discount), 0x20 for a new view model and 0x40 for a full
 * invalidation. setVm, invalidateAll and the LiveData callbacks only set bits and request a
 * rebind. executeBindings later takes and clears the mask, re-registers the observers and pushes
 * values into the views. The three InverseBindingListeners carry user edits the other way, back
 * into the view model's LiveData. Every method first asks PatchProxy whether a redirect is
 * registered and, if so, hands the call to accessDispatch and skips its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.CommonDropDownListView;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel;

import java.util.ArrayList;

public class MemberLevelEditBindingImpl extends MemberLevelEditBinding  {

    /**
     * Static redirect holder passed to every PatchProxy.isSupport check in this class; the
     * anonymous listeners each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always null here, so mapBindings is given no included layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 5 to 10 of the bindings
     * array; slots 0 to 4 are the bound views found by their tags.
     */
    private static SparseIntArray sViewsWithIds;

    static {
        // When a redirect is taken, the body is skipped and sIncludes and sViewsWithIds stay unset
        // for the constructor's mapBindings call.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4efe96a65609187d8f1bf429a8c8a7b8", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4efe96a65609187d8f1bf429a8c8a7b8", new Class[0], Void.TYPE);} else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_level_name_layout, 5);
            sViewsWithIds.put(R.id.member_level_name_title, 6);
            sViewsWithIds.put(R.id.member_level_right_layout, 7);
            sViewsWithIds.put(R.id.member_level_right_title, 8);
            sViewsWithIds.put(R.id.member_level_discount_title, 9);
            sViewsWithIds.put(R.id.member_level_discount_unit, 10);
        }
    }
    // views
    private android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Drop-down at slot 2, held here because the superclass constructor is not given it; it
     * carries the selected right and its item list.
     */
    private CommonDropDownListView mboundView2;

    /**
     * Entry point: mapBindings fills an 11-slot array (indices 0 to 10) from the root view, which
     * the three-argument constructor then uses.
     */
    public MemberLevelEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // this(...) has to be the first statement, so the PatchProxy check below only runs after
        // full construction, invalidateAll included, has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8fd69131b1de8690e3e5dad8e7e4e8b0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8fd69131b1de8690e3e5dad8e7e4e8b0", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);return;}
    
    }
    /**
     * Wires views out of the bindings array and builds the inverse listeners; slots passed to
     * super follow the superclass constructor's parameter order, not index order.
     */
    public MemberLevelEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, matching local field ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "99350332b07e8c6b1fa7b3ae7de52e05", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "99350332b07e8c6b1fa7b3ae7de52e05", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);return;}
        // writes the selected drop-down text back to vm.right
        mboundView2currentTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c566176ff5ca67b586e21aa5dcfb4a89", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c566176ff5ca67b586e21aa5dcfb4a89", new Class[0], Void.TYPE);return;}
                // Reads the drop-down's current text; the listener is attached to the drop-down in
                // executeBindings under bit 0x40.
                java.lang.String callbackArg0 = CommonDropDownListView.getSelectedText(mboundView2);
                MemberLevelEditViewModel vm = mVm;
                // With no view model or no right LiveData the user's choice is dropped, not
                // stored.
                if (vm != null) {
                    MutableLiveData<String> vmRight = vm.right;
                    if (vmRight != null) {
                        // setValue must run on the main thread; the new value also fires
                        // onChangeVmRight, which marks bit 0x1 and pushes the same text back to
                        // the drop-down in the next pass.
                        vmRight.setValue(callbackArg0);
                    }
                }
            }
        };
        // writes the discount text back to vm.discount
        memberLevelDiscountandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd254734f160f8b9dcbbfb302e08cd1f", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd254734f160f8b9dcbbfb302e08cd1f", new Class[0], Void.TYPE);return;}
                // Text of the discount edit field as a String, taken when its text watcher reports
                // a change.
                java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(memberLevelDiscount);
                MemberLevelEditViewModel vm = mVm;
                if (vm != null) {
                    MutableLiveData<String> vmDiscount = vm.discount;
                    if (vmDiscount != null) {
                        // Stores the typed discount; this triggers onChangeVmDiscount, bit 0x10,
                        // and a later setText of the same value.
                        vmDiscount.setValue(callbackArg0);
                    }
                }
            }
        };
        // writes the name text back to vm.name
        memberLevelNameandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d8c8a1bafabf51f1ac39dca7f7077e4", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d8c8a1bafabf51f1ac39dca7f7077e4", new Class[0], Void.TYPE);return;}
                // Text of the name edit field as a String, read on each text change.
                java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(memberLevelName);
                MemberLevelEditViewModel vm = mVm;
                if (vm != null) {
                    MutableLiveData<String> vmName = vm.name;
                    if (vmName != null) {
                        // Stores the typed name; as with the others, null vm or null LiveData
                        // means the edit is not recorded.
                        vmName.setValue(callbackArg0);
                    }
                }
            }
        };
        // All bits set until invalidateAll below replaces the mask with 0x40.
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to find bound views, so they are not matched
        // again.
        this.memberLevelDiscount.setTag(null);
        this.memberLevelDiscountLayout.setTag(null);
        this.memberLevelName.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (CommonDropDownListView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // Sets 0x40 and requests a rebind, so the first executeBindings installs the listeners and
        // reads every field.
        invalidateAll();
    }

    /**
     * Forces a full rebind, including the one-time setup under bit 0x40.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5ef49b49481672e143a2991a0c49f5c", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5ef49b49481672e143a2991a0c49f5c", new Class[0], Void.TYPE);return;}
        synchronized(this) {
                // Assignment, not OR: any bits set earlier are replaced, which is harmless since
                // 0x40 makes every group in executeBindings run.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings; it does not run bindings synchronously.
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6ec34a369413c7cf3ee5904f9319966", 4611686018427387904L, new Class[0], Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6ec34a369413c7cf3ee5904f9319966", new Class[0], Boolean.TYPE);}
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.vm; any other variable id is rejected with false and nothing
     * changes.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "84f58757fa73e5e238a9fc5260e8b701", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "84f58757fa73e5e238a9fc5260e8b701", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);}
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the view model; all per-field groups in executeBindings include bit 0x20, so every
     * value is re-read and every observer moved to the new LiveData.
     */
    public void setVm(com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "588fde49a6237da562f308fdf0fe43e0", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel.class}, Void.TYPE)) {PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "588fde49a6237da562f308fdf0fe43e0", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel.class}, Void.TYPE);return;}
        // Assigned outside the lock; only the flag update below is synchronized.
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps bits already pending, for example a name change that has not been bound
            // yet.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its vm property changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes; localFieldId is the slot given to
     * updateLiveDataRegistration in executeBindings.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "8de5889df2ffdec7dc9f660f71805a1f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "8de5889df2ffdec7dc9f660f71805a1f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);}
        // Slots 0 to 4 are right, name, supportRights, hasDiscount and discount; an unknown slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRight((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmSupportRights((MutableLiveData<ArrayList<String>>) object, fieldId);
            case 3 :
                return onChangeVmHasDiscount((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeVmDiscount((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * For each handler, only a BR._all notification marks its bit and returns true; any other
     * fieldId is ignored with false.
     */
    private boolean onChangeVmRight(MutableLiveData<String> VmRight, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmRight, fieldId}, this, changeQuickRedirect, false, "37a4cfe30d9d5efbe6d615cb0ef3b1af", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{VmRight, fieldId}, this, changeQuickRedirect, false, "37a4cfe30d9d5efbe6d615cb0ef3b1af", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);}
        // Example: vm.right changes, bit 0x1 is set, and the next pass matches only masks
        // containing 0x1, here 0x61, so only the drop-down text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(MutableLiveData<String> VmName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmName, fieldId}, this, changeQuickRedirect, false, "be5b756fe012416942c0094ce1ced885", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{VmName, fieldId}, this, changeQuickRedirect, false, "be5b756fe012416942c0094ce1ced885", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);}
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 selects the name group (mask 0x62) in executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportRights(MutableLiveData<ArrayList<String>> VmSupportRights, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSupportRights, fieldId}, this, changeQuickRedirect, false, "c7d92e83bacd9d74d8bed4cb627398d4", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{VmSupportRights, fieldId}, this, changeQuickRedirect, false, "c7d92e83bacd9d74d8bed4cb627398d4", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);}
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 selects the supportRights group (mask 0x64), which reloads the
                    // drop-down items.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasDiscount(MutableLiveData<Boolean> VmHasDiscount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmHasDiscount, fieldId}, this, changeQuickRedirect, false, "36a1e78effba84af4b29d8666b9ffbfe", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{VmHasDiscount, fieldId}, this, changeQuickRedirect, false, "36a1e78effba84af4b29d8666b9ffbfe", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);}
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 selects the hasDiscount group (mask 0x68), which recomputes
                    // visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDiscount(MutableLiveData<String> VmDiscount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmDiscount, fieldId}, this, changeQuickRedirect, false, "175da288ca0634aa042971be8aa5e56f", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {return (Boolean)PatchProxy.accessDispatch(new Object[]{VmDiscount, fieldId}, this, changeQuickRedirect, false, "175da288ca0634aa042971be8aa5e56f", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);}
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 selects the discount group (mask 0x70), which resets the discount
                    // text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes: takes the mask, reads what the set bits need from the view model,
     * then writes to the views.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "130be8f0205413e4b2bfc964bea9b9bf", 4611686018427387904L, new Class[0], Void.TYPE)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "130be8f0205413e4b2bfc964bea9b9bf", new Class[0], Void.TYPE);return;}
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and get their own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDiscountCheckReg = null;
        com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel vm = mVm;
        java.lang.String vmRightGetValue = null;
        java.lang.String vmDiscountGetValue = null;
        MutableLiveData<ArrayList<String>> vmSupportRights = null;
        int vmHasDiscountViewGONEViewVISIBLE = 0;
        java.util.ArrayList vmSupportRightsGetValue = null;
        java.lang.Boolean vmHasDiscountGetValue = null;
        MutableLiveData<String> vmDiscount = null;
        MutableLiveData<Boolean> vmHasDiscount = null;
        MutableLiveData<String> vmRight = null;
        MutableLiveData<String> vmName = null;
        java.lang.String vmNameGetValue = null;

        // 0x7f covers every bit from 0x1 to 0x40; with none set, no view model values are read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Each group mask is its own field bit plus 0x20 and 0x40, so a new vm or a full
                // invalidation runs every group.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (vm != null) {
                            // read vm.right
                            vmRight = vm.right;
                        }
                        // Points observer slot 0 at the current vm.right, so the LiveData of a
                        // replaced view model stops driving this binding's slot.
                        updateLiveDataRegistration(0, vmRight);


                        if (vmRight != null) {
                            // read vm.right.getValue()
                            vmRightGetValue = vmRight.getValue();
                        }
                }
                // discountCheckReg is a plain field, not LiveData, so it is only re-read on a new
                // vm or full invalidation; changing it on the same vm has no effect until then.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (vm != null) {
                            // read vm.discountCheckReg
                            vmDiscountCheckReg = vm.discountCheckReg;
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (vm != null) {
                            // read vm.name
                            vmName = vm.name;
                        }
                        updateLiveDataRegistration(1, vmName);


                        if (vmName != null) {
                            // read vm.name.getValue()
                            vmNameGetValue = vmName.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (vm != null) {
                            // read vm.supportRights
                            vmSupportRights = vm.supportRights;
                        }
                        updateLiveDataRegistration(2, vmSupportRights);


                        if (vmSupportRights != null) {
                            // read vm.supportRights.getValue()
                            vmSupportRightsGetValue = vmSupportRights.getValue();
                        }
                }
                // Example: hasDiscount holds null, safeUnbox turns it into false, and the value
                // becomes 0x8 (View.GONE), so the discount row is hidden; true gives 0x0
                // (View.VISIBLE).
                if ((dirtyFlags & 0x68L) != 0) {
                        if (vm != null) {
                            // read vm.hasDiscount
                            vmHasDiscount = vm.hasDiscount;
                        }
                        updateLiveDataRegistration(3, vmHasDiscount);


                        if (vmHasDiscount != null) {
                            // read vm.hasDiscount.getValue()
                            vmHasDiscountGetValue = vmHasDiscount.getValue();
                        }


                        // read vm.hasDiscount.getValue() ? View.VISIBLE : View.GONE
                        vmHasDiscountViewGONEViewVISIBLE = ViewDataBinding.safeUnbox(vmHasDiscountGetValue)?0x0:0x8;
                        if((dirtyFlags & 0x68L) != 0) {
                                if(ViewDataBinding.safeUnbox(vmHasDiscountGetValue)) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                        }
                }
                // The discount text is read only when bit 0x10, 0x20 or 0x40 is set.
                if ((dirtyFlags & 0x70L) != 0) {
                        if (vm != null) {
                            // read vm.discount
                            vmDiscount = vm.discount;
                        }
                        updateLiveDataRegistration(4, vmDiscount);


                        if (vmDiscount != null) {
                            // read vm.discount.getValue()
                            vmDiscountGetValue = vmDiscount.getValue();
                        }
                }
        }
        // Bit 0x40 comes only from invalidateAll, so the white background and the three inverse
        // listeners are applied at construction and on each full invalidation, not on setVm.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView2.setBgColor(getColorFromResource(this.mboundView2, android.R.color.white));
            // Connects drop-down selection changes to mboundView2currentTextAttrChanged, which
            // writes into vm.right.
            CommonDropDownListView.setSelectedTextChanged(this.mboundView2, mboundView2currentTextAttrChanged);

            // Only the after-change hook is given, carrying
            // memberLevelDiscountandroidTextAttrChanged, so each edit is copied into vm.discount.
            TextViewBindingAdapter.setTextWatcher(this.memberLevelDiscount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, memberLevelDiscountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.memberLevelName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, memberLevelNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Passes the supportRights list, or null when vm or the LiveData is missing.
            this.mboundView2.setItemsData(vmSupportRightsGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Within one pass the item list is set before the current text.
            this.mboundView2.setCurrentText(vmRightGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so the
            // value echoed back from the inverse listener does not reset the cursor.
            TextViewBindingAdapter.setText(this.memberLevelDiscount, vmDiscountGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Sets the pattern the discount field checks its input against, null when there is no
            // vm.
            this.memberLevelDiscount.setRegExp(vmDiscountCheckReg);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Shows or hides the whole discount layout, not only the input field.
            this.memberLevelDiscountLayout.setVisibility(vmHasDiscountViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Pushes vm.name into the name field, or null when vm or its LiveData is missing.
            TextViewBindingAdapter.setText(this.memberLevelName, vmNameGetValue);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2currentTextAttrChanged;
    private InverseBindingListener memberLevelDiscountandroidTextAttrChanged;
    private InverseBindingListener memberLevelNameandroidTextAttrChanged;

    // dirty flag
    private  long mDirtyFlags;
}
