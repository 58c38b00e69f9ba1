/*
 * Binds the confirm dialog's view model to its views. Four LiveData strings on the model
 * (negative, title, content, positive) feed the two button texts, the title and the content field,
 * and the title and content are hidden when empty. Pending work is tracked as bits in mDirtyFlags.
 * setVm, the LiveData change handlers and invalidateAll set bits, and executeBindings copies and
 * clears them under the lock, then refreshes only the views whose bits were set. The two text
 * views also get click listeners that route through _internalCallbackOnClick to the model's no and
 * yes methods.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.ui.BindingAdapters;
import com.sankuai.erp.retail.member.ui.base.dialog.viewmodel.ConfirmDialogViewModel;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding implements OnClickListener.Listener {
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are left null in the static block below, so mapBindings is given no included layouts
     * and no id-only views for this layout.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
		 if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f210a236cc5765889a5d632dd080c009", 4611686018427387904L, new Class[0], void.class)) {
		PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f210a236cc5765889a5d632dd080c009", new Class[0], void.class);
		} else {
        sIncludes = null;
        sViewsWithIds = null;
		}
    }
    // views
    private FrameLayout mboundView0;
    // listeners
    private View.OnClickListener mCallback8;
    /**
     * mCallback7 carries source id 1, is set on memberTextview12 and reaches vm.no(). mCallback8
     * carries id 2, is set on memberTextview50 and reaches vm.yes().
     */
    private View.OnClickListener mCallback7;

    /**
     * Bits: 0x1 negative, 0x2 title, 0x4 content, 0x8 positive (LiveData slots 0 to 3), 0x10 a new
     * model from setVm, 0x20 a full rebind from invalidateAll. After construction it is only read
     * or changed inside synchronized(this).
     */
    private long mDirtyFlags ;

    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root's 5 bound views into the array that the three-argument
        // constructor unpacks. The PatchProxy check here runs only after that constructor has
        // already finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
		 if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "c785e38cc91a4a4509c09e0123941337", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "c785e38cc91a4a4509c09e0123941337", new Class[]{DataBindingComponent.class, View.class}, void.class);
		return;
		}
	
    }
    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, matching LiveData slots 0 to 3 in
        // onFieldChange. bindings[0] is the root FrameLayout, [1] the title, [2] the content
        // EditText, and [3] and [4] the two text views.
        super(bindingComponent, root, 4
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
		 if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "77e8890b0297a3a23acb4e4d82fda3f6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "77e8890b0297a3a23acb4e4d82fda3f6", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
		return;
		}
	
        // All bits are set until invalidateAll below replaces the value with 0x20, so the binding
        // counts as pending from the start.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tags on the bound views; setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.memberConfirmContent.setTag(null);
        this.memberConfirmTitle.setTag(null);
        this.memberTextview12.setTag(null);
        this.memberTextview50.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        // Schedules the first pass with only 0x20 set. Every mask in executeBindings includes
        // 0x20, so that pass fills every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
		 if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e70fdba8aa4e6dfd4ea88575369b1f50", 4611686018427387904L, new Class[0], void.class)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e70fdba8aa4e6dfd4ea88575369b1f50", new Class[0], void.class);
		return;
		}
	
        synchronized(this) {
                // Assigns rather than ORs: bits already waiting are replaced by the full-rebind
                // bit, which covers all of them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
		 if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9439d28ddeb88384583441a761f9433c", 4611686018427387904L, new Class[0], boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9439d28ddeb88384583441a761f9433c", new Class[0], boolean.class);
		}
	
        synchronized(this) {
            // True while any bit, including the -1 from construction, still waits for
            // executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
		 if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "21cf118a2e63b2147f6b5e1436df178d", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "21cf118a2e63b2147f6b5e1436df178d", new Class[]{int.class, Object.class}, boolean.class);
		}
	
        // Only the vm variable belongs to this layout. Any other id returns false so the caller
        // knows nothing was set.
        if (BR.vm == variableId) {
            setVm((ConfirmDialogViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setVm(ConfirmDialogViewModel Vm) {
		 if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "7192f1ecb6ae03f2f5645c9072d03a56", 4611686018427387904L, new Class[]{ConfirmDialogViewModel.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "7192f1ecb6ae03f2f5645c9072d03a56", new Class[]{ConfirmDialogViewModel.class}, void.class);
		return;
		}
	
        // The model is stored before the flag, so the next executeBindings reads the new model.
        // Bit 0x10 is in all four LiveData masks, so every field is re-read and re-registered, but
        // the 0x20 listener block does not run again. notifyPropertyChanged then reports the vm
        // property to observers of this binding.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		 if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "e29a54521e3dba6dc5503847fc8db918", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "e29a54521e3dba6dc5503847fc8db918", new Class[]{int.class, Object.class, int.class}, boolean.class);
		}
	
        // localFieldId is the slot given to updateLiveDataRegistration: 0 negative, 1 title, 2
        // content, 3 positive. A true return tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmNegative((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmTitle((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmContent((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVmPositive((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNegative(MutableLiveData<String> VmNegative, int fieldId) {
		 if (PatchProxy.isSupport(new Object[]{VmNegative, fieldId}, this, changeQuickRedirect, false, "996e09e1a553a23b65c9e5d5a058fbea", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{VmNegative, fieldId}, this, changeQuickRedirect, false, "996e09e1a553a23b65c9e5d5a058fbea", new Class[]{MutableLiveData.class, int.class}, boolean.class);
		}
	
        // Only a whole-value change (BR._all) sets a bit, and any other fieldId returns false. The
        // three handlers below follow the same pattern with 0x2, 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(MutableLiveData<String> VmTitle, int fieldId) {
		 if (PatchProxy.isSupport(new Object[]{VmTitle, fieldId}, this, changeQuickRedirect, false, "1ea77c990fdd4f5918cbf7f68c5a72fe", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTitle, fieldId}, this, changeQuickRedirect, false, "1ea77c990fdd4f5918cbf7f68c5a72fe", new Class[]{MutableLiveData.class, int.class}, boolean.class);
		}
	
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(MutableLiveData<String> VmContent, int fieldId) {
		 if (PatchProxy.isSupport(new Object[]{VmContent, fieldId}, this, changeQuickRedirect, false, "4f972cf9a0fb65081bf804698d213856", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{VmContent, fieldId}, this, changeQuickRedirect, false, "4f972cf9a0fb65081bf804698d213856", new Class[]{MutableLiveData.class, int.class}, boolean.class);
		}
	
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPositive(MutableLiveData<String> VmPositive, int fieldId) {
		 if (PatchProxy.isSupport(new Object[]{VmPositive, fieldId}, this, changeQuickRedirect, false, "8df47a8cc78fb80c2a2c246c9590bb3c", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
		return (Boolean) PatchProxy.accessDispatch(new Object[]{VmPositive, fieldId}, this, changeQuickRedirect, false, "8df47a8cc78fb80c2a2c246c9590bb3c", new Class[]{MutableLiveData.class, int.class}, boolean.class);
		}
	
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
		 if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1db7361dfc01340b8c60788965800492", 4611686018427387904L, new Class[0], void.class)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1db7361dfc01340b8c60788965800492", new Class[0], void.class);
		return;
		}
	
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being updated therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmNegativeGetValue = null;
        int vmTitleVisibility = 0;
        int vmContentVisibility = 0;
        String vmContentGetValue = null;
        String vmPositiveGetValue = null;
        MutableLiveData<String> vmNegative = null;
        boolean vmTitleGetValueEmpty = false;
        MutableLiveData<String> vmTitle = null;
        String vmTitleGetValue = null;
        MutableLiveData<String> vmContent = null;
        boolean vmContentGetValueEmpty = false;
        MutableLiveData<String> vmPositive = null;
        ConfirmDialogViewModel vm = mVm;

        // 0x3f covers all six bits; when none is set, none of the reads below run.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x31 means a full rebind, a new model or a changed negative value. The title,
                // content and positive masks have the same form with 0x2, 0x4 and 0x8.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.negative
                            vmNegative = vm.negative;
                        }
                        // Registering slot 0 with the current LiveData routes its later changes
                        // back through onFieldChange case 0 to bit 0x1. The registration is redone
                        // whenever the model may have changed.
                        updateLiveDataRegistration(0, vmNegative);


                        if (vmNegative != null) {
                            // read vm.negative.getValue()
                            vmNegativeGetValue = vmNegative.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.title;
                        }
                        updateLiveDataRegistration(1, vmTitle);


                        if (vmTitle != null) {
                            // read vm.title.getValue()
                            vmTitleGetValue = vmTitle.getValue();
                        }
                    // read android.text.TextUtils.isEmpty(vm.title.getValue())
                    vmTitleGetValueEmpty = TextUtils.isEmpty(vmTitleGetValue);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(vmTitleGetValueEmpty) {
                                // Bits 0x100 and 0x200 are set only on the local copy, after the
                                // lock was released, so they never reach mDirtyFlags.
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read android.text.TextUtils.isEmpty(vm.title.getValue()) ? View.GONE : View.VISIBLE
                    vmTitleVisibility = ((vmTitleGetValueEmpty) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (vm != null) {
                            // read vm.content
                            vmContent = vm.content;
                        }
                        updateLiveDataRegistration(2, vmContent);


                        if (vmContent != null) {
                            // read vm.content.getValue()
                            vmContentGetValue = vmContent.getValue();
                        }
                    // read android.text.TextUtils.isEmpty(vm.content.getValue())
                    vmContentGetValueEmpty = TextUtils.isEmpty(vmContentGetValue);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(vmContentGetValueEmpty) {
                                // Likewise, 0x80 and 0x40 record the content branch in the local
                                // copy only.
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read android.text.TextUtils.isEmpty(vm.content.getValue()) ? View.GONE : View.VISIBLE
                    vmContentVisibility = ((vmContentGetValueEmpty) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (vm != null) {
                            // read vm.positive
                            vmPositive = vm.positive;
                        }
                        // Slot 3 is registered the same way as slot 0. If vm or vm.positive is
                        // null, the value stays null when it is set on memberTextview50.
                        updateLiveDataRegistration(3, vmPositive);


                        if (vmPositive != null) {
                            // read vm.positive.getValue()
                            vmPositiveGetValue = vmPositive.getValue();
                        }
                }
        }
        // Trace: content posts a new value, onFieldChange(2, ...) sets 0x4, and this pass updates
        // only the content field's text and visibility.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.memberConfirmContent, vmContentGetValue);
            this.memberConfirmContent.setVisibility(vmContentVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.memberConfirmTitle, vmTitleGetValue);
            this.memberConfirmTitle.setVisibility(vmTitleVisibility);
        }
        // Only invalidateAll sets 0x20, so listeners and press alpha are applied on the first pass
        // and after later invalidateAll calls, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.memberTextview12.setOnClickListener(mCallback7);
            BindingAdapters.setPressAlpha(this.memberTextview12, 0.5f);
            this.memberTextview50.setOnClickListener(mCallback8);
            BindingAdapters.setPressAlpha(this.memberTextview50, 0.5f);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The negative text goes on memberTextview12, the same view whose click reaches
            // vm.no(). The positive text and vm.yes() share memberTextview50.
            TextViewBindingAdapter.setText(this.memberTextview12, vmNegativeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.memberTextview50, vmPositiveGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ConfirmDialogViewModel vm = mVm;


        // mVm was read once into a local, so the null check and the call see the same model even
        // if setVm runs meanwhile; with no model, a click does nothing. Id 2 comes from mCallback8
        // and id 1 from mCallback7.
        switch(sourceId) {
            case 2: {
                // vm.yes()
                if (vm != null) {
                    vm.yes();
                }
                break;
            }
            case 1: {
                // vm.no()
                if (vm != null) {
                    vm.no();
                }
                break;
            }
        }
    }
}
