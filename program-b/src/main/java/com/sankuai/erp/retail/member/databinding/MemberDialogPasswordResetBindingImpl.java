/*
 * Binds the password-reset dialog layout to a MemberPasswordResetViewModel: the sub-title text
 * follows the model's subTitle LiveData, and two text views forward clicks to the model's cancel
 * and confirm. Each change sets a bit in mDirtyFlags and requests a rebind. The bits are 0x1 for a
 * new subTitle value, 0x2 for a replaced model and 0x4 for a full refresh. executeBindings later
 * takes and clears those bits under the instance lock and updates only the views they cover. Most
 * methods first ask PatchProxy whether a replacement is registered and, if so, return through
 * accessDispatch without running the body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel;

/**
 * Implements OnClickListener.Listener so the two OnClickListener instances built in the
 * constructor call back into _internalCallbackOnClick with their own source id.
 */
public class MemberDialogPasswordResetBindingImpl extends MemberDialogPasswordResetBinding implements
        OnClickListener.Listener {
    /**
     * Shared by all instances; this is the handle passed to every PatchProxy.isSupport check in
     * the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "b3ed5f90c61924f904fbc6f6543c2cfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b3ed5f90c61924f904fbc6f6543c2cfa", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.tv_title, 4);
            sViewsWithIds.put(R.id.ll_button_container, 5);
        }
    }

    // views
    @Nullable
    private android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Slots 2 and 3 are the two clickable text views; executeBindings attaches mCallback17 and
     * mCallback18 to them on a full refresh.
     */
    @NonNull
    private android.widget.TextView mboundView2;
    @NonNull
    private android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private android.view.View.OnClickListener mCallback17;
    /**
     * mCallback17 carries source id 1 (cancel) and this one carries id 2 (confirm); both are
     * created once in the constructor and never replaced.
     */
    @Nullable
    private android.view.View.OnClickListener mCallback18;
    // State field.
    private long mDirtyFlags;

    /**
     * Scans root with mapBindings into a 6-slot array, indices 0 to 5, and hands it to the
     * three-argument constructor, which does the real wiring.
     */
    public MemberDialogPasswordResetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                "0602d50d7262514d8bd284521a5175ef", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                    "0602d50d7262514d8bd284521a5175ef", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }

    }

    /**
     * The parent receives a local field count of 1, the single observed field with id 0, which is
     * vm.subTitle. It also receives slot 5 as the button container, slot 1 as tvSubTitle and slot
     * 4 as tvTitle.
     */
    public MemberDialogPasswordResetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                                Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "733f4304455c42b8808a1092c02a37b2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                    "733f4304455c42b8808a1092c02a37b2", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; the invalidateAll call at the end then narrows this to the
        // full-refresh bit 0x4.
        mDirtyFlags = -1L;
        mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each bound view has its tag cleared once its slot is taken, and setRootTag records this
        // binding on the root view.
        mboundView0.setTag(null);
        mboundView2 = (android.widget.TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (android.widget.TextView) bindings[3];
        mboundView3.setTag(null);
        tvSubTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 2);
        // Schedules the first full bind, which attaches the click listeners and sets the
        // sub-title.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than OR-ing, because 0x4 alone already passes both the
     * 0x4 and the 0x7 tests in executeBindings, so everything is rebound.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f7f4763d8fa67f12f630c879f832a11c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f7f4763d8fa67f12f630c879f832a11c", new Class[0], Void.TYPE);
            return;
        }
        // Same lock as executeBindings and the other flag writers, so a flag set here is never
        // lost to a concurrent snapshot-and-clear.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. executeBindings resets the flags to 0, so this
     * turns false once a bind has run.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a10a61b5006a33c4e55c16456f38665c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a10a61b5006a33c4e55c16456f38665c", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is recognised. Any other id returns false and leaves the binding unchanged. A
     * non-null value of the wrong type for vm fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false,
                "b25fdbf749a2cd844df592ce2505ffc3", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false,
                    "b25fdbf749a2cd844df592ce2505ffc3", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm(((MemberPasswordResetViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2 and requests a rebind. For example, flags 0x2 pass the 0x7
     * test, so subTitle is re-read and re-observed. They fail the 0x4 test, so the click listeners
     * are left as they are.
     */
    @Override
    public void setVm(@Nullable MemberPasswordResetViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false,
                "241dde5e8e534e369cd077b55a942a37", 4611686018427387904L, new Class[]{MemberPasswordResetViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false,
                    "241dde5e8e534e369cd077b55a942a37", new Class[]{MemberPasswordResetViewModel.class}, Void.TYPE);
            return;
        }
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Local field 0 is the subTitle LiveData registered in executeBindings; for any other local id
     * the change is not handled and false is returned.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false,
                "9a31c987dc181b7f523b7942e2a0a8e4", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false,
                    "9a31c987dc181b7f523b7942e2a0a8e4", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        switch (localFieldId) {
            case 0:
                return onChangeVmSubTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmSubTitle(MutableLiveData<String> VmSubTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSubTitle, fieldId}, this, changeQuickRedirect, false,
                "eb48712b677d03f03cdca42dc8d73a1c", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmSubTitle, fieldId}, this, changeQuickRedirect, false,
                    "eb48712b677d03f03cdca42dc8d73a1c", new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE);
        }
        // Only a BR._all notification marks bit 0x1. Other field ids return false and leave the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags into a local and zeroes the field in one locked step. Changes arriving
     * during the bind then set fresh bits for the next pass instead of being wiped.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "798d6fc8342dd01089a510295aea1ee7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "798d6fc8342dd01089a510295aea1ee7", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSubTitleGet = null;
        com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel vm = mVm;

        // Any of the three bits means the model or its subTitle may differ, so the LiveData is
        // looked up again.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> vmSubTitle = null;

            if (vm != null) {
                // read vm.subTitle
                vmSubTitle = vm.subTitle;
            }
            // Registering under local id 0 moves observation to the current model's subTitle.
            // Passing null when there is no model removes the old registration.
            updateLiveDataRegistration(0, vmSubTitle);


            // With no model or no LiveData, vmSubTitleGet stays null and the sub-title text is set
            // from null.
            if (vmSubTitle != null) {
                // read vm.subTitle.getValue()
                vmSubTitleGet = vmSubTitle.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners never change, so they are attached only on a full refresh (bit 0x4),
            // not when the model or sub-title changes.
            this.mboundView2.setOnClickListener(mCallback17);
            this.mboundView3.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any dirty bit, so a replaced model or a new subTitle value both reach
            // tvSubTitle.
            TextViewBindingAdapter.setText(this.tvSubTitle, vmSubTitleGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        MemberPasswordResetViewModel vm = mVm;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // mVm is read once into a local, so the null test and the call act on the same model even
        // if setVm runs meanwhile. Id 1 calls cancel and id 2 calls confirm. A click with no model
        // set, or any other id, does nothing.
        switch (sourceId) {
            case 1: {
                if (vmJavaLangObjectNull) {


                    vm.cancel();
                }
                break;
            }
            case 2: {
                if (vmJavaLangObjectNull) {


                    vm.confirm();
                }
                break;
            }
        }
    }

}
