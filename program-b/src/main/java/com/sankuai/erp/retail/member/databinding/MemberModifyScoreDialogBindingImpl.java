/*
 * Binds the views of a member score adjustment dialog to a MemberModifyScoreViewModel held in mVm,
 * in both directions. Six LiveData fields of the model (submitEnable, point, isAddScore,
 * memberDetail, remark, amountStr) are observed in slots 0 to 5. A change in any of them sets one
 * dirty bit through onFieldChange, setVm sets another, and each rebind request ends in
 * executeBindings, which pushes only the affected values into the views. In the other direction,
 * four inverse listeners copy the two radio buttons' checked state and the two edit fields' text
 * back into the model, and two reusable click listeners forward confirm and close clicks to the
 * model's submit and cancel. Most methods and constructors first ask PatchProxy.isSupport whether
 * to hand the call to PatchProxy.accessDispatch, and skip their normal body when it does.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel;

/**
 * mVm and the view fields addscore, confirm, memberClose, reducescore, remark and scoreAmount are
 * used here without being declared, so they come from MemberModifyScoreDialogBinding, whose
 * constructor receives the views cast from the bindings array.
 */
public class MemberModifyScoreDialogBindingImpl extends MemberModifyScoreDialogBinding {
    /**
     * Consulted by each PatchProxy.isSupport and accessDispatch call in the outer class; each
     * anonymous and nested listener class declares its own field of the same name for its own
     * calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        // Unless the call is redirected, the else branch leaves sIncludes null, so no included
        // layouts are registered. It maps the three views that are found only by id (title1,
        // amoutlayout, title2) to slots 9, 10 and 11 of the 12-slot array that mapBindings fills.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect,
                true, "68e0d0a5413ccdca58027701f7394d1a", 4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, "68e0d0a5413ccdca58027701f7394d1a", new Class[0],
                    void.class);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.title1, 9);
            sViewsWithIds.put(R.id.amoutlayout, 10);
            sViewsWithIds.put(R.id.title2, 11);
        }
    }

    /**
     * The four inverse listeners are created in the three-argument constructor and attached to
     * their views only in the initial-binding pass of executeBindings. Each one reads mVm at the
     * moment it fires, so it follows later setVm calls without being rebuilt.
     */
    private InverseBindingListener addscoreandroidCheckedAttrChanged;

    private InverseBindingListener reducescoreandroidCheckedAttrChanged;
    private InverseBindingListener remarkandroidTextAttrChanged;
    private InverseBindingListener scoreAmountandroidTextAttrChanged;

    /**
     * Cached click listener objects that are reused across rebinds. executeBindings creates each
     * one the first time a non-null model needs it, and after that only points it at the current
     * model with setValue.
     */
    private OnClickListenerImpl mVmCancelAndroidViewViewOnClickListener;

    private OnClickListenerImpl1 mVmSubmitAndroidViewViewOnClickListener;

    // 0x1-0x20: observed vm fields, 0x40: vm, 0x80: initial binding
    private long mDirtyFlags;


    /**
     * Root layout and two text views that have no fields in the superclass; they are taken from
     * binding slots 0, 2 and 3. mboundView2 shows the value derived from the member's mobile, and
     * mboundView3 shows the point value.
     */
    private RelativeLayout mboundView0;
    private TextView mboundView2;
    private TextView mboundView3;
    /**
     * mapBindings fills a 12-slot view array from root using sViewsWithIds, and this(...) then
     * does all the setup. The guard that follows runs only after that setup has already finished,
     * so redirecting here cannot skip it.
     */
    public MemberModifyScoreDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root},
                this, changeQuickRedirect, false, "8bf3baf36b31f501b828eba982650540",
                6917529027641081856L, new Class[]{DataBindingComponent.class, View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this,
                    changeQuickRedirect, false,
                    "8bf3baf36b31f501b828eba982650540",
                    new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }
    public MemberModifyScoreDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to super is the number of LiveData slots observed (0 to 5) and matches the
        // cases in onFieldChange. Indexes 9, 10 and 11 must agree with the static map; the other
        // indexes are the remaining slots that mapBindings filled.
        super(bindingComponent, root, 6
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.EditText) bindings[7]
                , (com.sankuai.erp.retail.member.ui.FixedEditText) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root,
                bindings}, this, changeQuickRedirect, false,
                "e47caf58f0f5bd8ccd9f4f5c7fb28105", 6917529027641081856L, new Class[]{
                        DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this,
                    changeQuickRedirect, false,
                    "e47caf58f0f5bd8ccd9f4f5c7fb28105",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Writes addscore's checked state into vm.isAddScore and does nothing when mVm or its
        // isAddScore is null. Despite its name, vmAddScoreIsNull is true when vm is non-null, and
        // the same holds for the other ...IsNull flags below.
        this.addscoreandroidCheckedAttrChanged =
                new InverseBindingListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChange() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                                false, "942c957c3728e02891ccd52083fb8814", 4611686018427387904L,
                                new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                    false, "942c957c3728e02891ccd52083fb8814", new Class[0],
                                    void.class);
                            return;
                        }

                        boolean isChecked = addscore.isChecked();

                        MemberModifyScoreViewModel vm = mVm;

                        boolean vmAddScoreIsNull = (vm != null);
                        if (vmAddScoreIsNull) {
                            MutableLiveData<Boolean> vmAddScore = vm.isAddScore;

                            boolean vmAddScoreSetValueIsNull = (vmAddScore != null);
                            if (vmAddScoreSetValueIsNull) {
                                vmAddScore.setValue(isChecked);
                            }
                        }
                    }
                };

        // reducescore writes the negation into the same isAddScore, so the two radio buttons share
        // one boolean. Checking reducescore stores false, and the next executeBindings then sets
        // addscore unchecked and reducescore checked.
        this.reducescoreandroidCheckedAttrChanged =
                new InverseBindingListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChange() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                                false, "25bc7fe0fd5339523024aff7b69d64a2", 4611686018427387904L,
                                new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                    false, "25bc7fe0fd5339523024aff7b69d64a2", new Class[0],
                                    void.class);
                            return;
                        }
                        boolean isChecked = reducescore.isChecked();
                        MemberModifyScoreViewModel vm = mVm;

                        boolean vmAddScoreIsNull = (vm != null);
                        if (vmAddScoreIsNull) {
                            MutableLiveData<Boolean> vmAddScore = vm.isAddScore;
                            boolean vmAddScoreSetValueIsNull = (vmAddScore != null);
                            if (vmAddScoreSetValueIsNull) {
                                vmAddScore.setValue(!isChecked);
                            }
                        }
                    }
                };
        // Copies remark's current text, read with getTextString, into vm.remark. A null model or a
        // null remark field makes this a no-op.
        this.remarkandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "a4deb001268c7ee6a708642c0292da42", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "a4deb001268c7ee6a708642c0292da42", new Class[0], void.class);
                    return;
                }
                String remarkVal = TextViewBindingAdapter.getTextString(remark);

                MemberModifyScoreViewModel vm = mVm;

                boolean vmRemarkIsNull = (vm != null);
                if (vmRemarkIsNull) {
                    MutableLiveData<String> vmRemark = vm.remark;
                    boolean vmRemarkSetValueIsNull = (vmRemark != null);
                    if (vmRemarkSetValueIsNull) {
                        vmRemark.setValue(remarkVal);
                    }
                }
            }
        };
        // Copies scoreAmount's text into vm.amountStr. Because amountStr is observed in slot 5,
        // storing a value here comes back through onChangeVmAmountStr as bit 0x20, and the next
        // rebind writes that value into scoreAmount again.
        this.scoreAmountandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "024adf0d119e5896bba43aad4e36d319", 4611686018427387904L, new Class[0],
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, "024adf0d119e5896bba43aad4e36d319", new Class[0], void.class);
                    return;
                }
                String scoreAmountVal = TextViewBindingAdapter.getTextString(scoreAmount);

                MemberModifyScoreViewModel vm = mVm;

                boolean vmAmountStrIsNull = (vm != null);
                if (vmAmountStrIsNull) {
                    MediatorLiveData<String> vmAmountStr = vm.amountStr;
                    boolean vmAmountStrSetValueIsNull = (vmAmountStr != null);

                    if (vmAmountStrSetValueIsNull) {
                        vmAmountStr.setValue(scoreAmountVal);
                    }
                }
            }
        };
        // -1L briefly marks every bit dirty; invalidateAll at the end of this constructor replaces
        // it with exactly 0x80.
        this.mDirtyFlags = -1L;
        // The tags were needed only while mapBindings located the views, so each bound view has
        // its tag cleared. setRootTag then ties root to this binding, and invalidateAll schedules
        // the first full bind.
        this.addscore.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.memberClose.setTag(null);
        this.reducescore.setTag(null);
        this.remark.setTag(null);
        this.scoreAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f61f07c6417b018a11accc4347df69f4", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f61f07c6417b018a11accc4347df69f4", new Class[0], void.class);
            return;
        }
        synchronized (this) {
                    // This is an assignment, not an OR, so any bits pending before the call are
                    // replaced by 0x80. That is enough for a full refresh, because every section
                    // mask in executeBindings includes 0x80.
                    mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b18960567ed95c66cca257128681acfe", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "b18960567ed95c66cca257128681acfe", new Class[0], boolean.class);
        }
        synchronized (this) {
            // Any nonzero bit counts as pending, and there are no child bindings to check. The
            // result stays true from invalidateAll, setVm or a LiveData change until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this,
                changeQuickRedirect, false,
                "a953f4ac5bf51c32c1080fd1968e105e", 4611686018427387904L,
                new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId,
                    variable}, this, changeQuickRedirect, false,
                    "a953f4ac5bf51c32c1080fd1968e105e",
                    new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false and changes nothing, so callers can
        // tell the variable was not applied. A non-model object passed under BR.vm fails at the
        // cast.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false,
                "a362bf36a441ce3dfc354448529944a7", 4611686018427387904L,
                new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this,
                    changeQuickRedirect, false,
                    "a362bf36a441ce3dfc354448529944a7",
                    new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberModifyScoreViewModel.class}, void.class);
            return;
        }
        // Only the flag update is synchronized; mVm itself is assigned outside the lock.
        this.mVm = Vm;
        synchronized(this) {
                    // Bit 0x40 is included in every section mask except the listener-install mask
                    // 0x80. As a result, the next bind re-reads all six LiveData fields from the
                    // new model, re-registers slots 0 to 5, and re-points both click listeners.
                    mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "fddf226c7aca49ae27645e36e04de5b7", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "fddf226c7aca49ae27645e36e04de5b7", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // localFieldId is the slot number that executeBindings passes to
        // updateLiveDataRegistration, so each case number and cast must match that slot's field.
        // An unknown slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSubmitEnable((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmPoint((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmIsAddScore((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeVmMemberDetail((MutableLiveData<MemberDetail>) object, fieldId);
            case 4 :
                return onChangeVmRemark((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeVmAmountStr((MediatorLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChangeVm* method follows the same rule: only BR._all marks its bit and returns true;
     * any other fieldId leaves the flags unchanged and returns false. Here the bit is 0x1, which
     * refreshes confirm's enabled state.
     */
    private boolean onChangeVmSubmitEnable(LiveData<Boolean> VmSubmitEnable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSubmitEnable, fieldId}, this, changeQuickRedirect, false, "984810a58edc176cd50817f9d3f4b311", 4611686018427387904L, new Class[]{LiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmSubmitEnable, fieldId}, this, changeQuickRedirect, false, "984810a58edc176cd50817f9d3f4b311", new Class[]{LiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: refreshes the point text in mboundView3.
     */
    private boolean onChangeVmPoint(MutableLiveData<String> VmPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPoint, fieldId}, this, changeQuickRedirect, false, "164d86d7ed57193f08cdcb94eb4f8a54", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmPoint, fieldId}, this, changeQuickRedirect, false, "164d86d7ed57193f08cdcb94eb4f8a54", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: refreshes the checked state of both radio buttons together.
     */
    private boolean onChangeVmIsAddScore(MutableLiveData<Boolean> VmIsAddScore, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmIsAddScore, fieldId}, this, changeQuickRedirect, false, "ae49e4d0771ac01d81c51f1b5b45d216", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmIsAddScore, fieldId}, this, changeQuickRedirect, false, "ae49e4d0771ac01d81c51f1b5b45d216", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: recomputes the text that mboundView2 derives from memberDetail's mobile.
     */
    private boolean onChangeVmMemberDetail(MutableLiveData<MemberDetail> VmMemberDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberDetail, fieldId}, this, changeQuickRedirect, false, "537b94504cdf96b54f28bc1c78701468", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmMemberDetail, fieldId}, this, changeQuickRedirect, false, "537b94504cdf96b54f28bc1c78701468", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: rewrites the remark field's text.
     */
    private boolean onChangeVmRemark(MutableLiveData<String> VmRemark, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmRemark, fieldId}, this, changeQuickRedirect, false, "83e3d0ab07fff5f52a11d0f494d88659", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmRemark, fieldId}, this, changeQuickRedirect, false, "83e3d0ab07fff5f52a11d0f494d88659", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: rewrites the scoreAmount field's text.
     */
    private boolean onChangeVmAmountStr(MediatorLiveData<String> VmAmountStr, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmAmountStr, fieldId}, this, changeQuickRedirect, false, "f81aec57389f739f3b1d525b4e3fe061", 4611686018427387904L, new Class[]{MediatorLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmAmountStr, fieldId}, this, changeQuickRedirect, false, "f81aec57389f739f3b1d525b4e3fe061", new Class[]{MediatorLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                            mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1ddb41b45bb5a9fbc798ff22de2cdafa", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1ddb41b45bb5a9fbc798ff22de2cdafa", new Class[0], void.class);
            return;
        }
        // The flags are copied and cleared together under the lock. A change that arrives while
        // the views are being updated then sets fresh bits for another pass instead of being
        // erased by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRemarkGet = null;
        LiveData<Boolean> vmSubmitEnable = null;
        boolean vmSubmitEnableGetValue = false;
        java.lang.String vmAmountStrGet = null;
        boolean isReducescoreGetValue = false;
        boolean vmIsAddScoreGetValue = false;

        MemberModifyScoreViewModel vm = mVm;
        OnClickListenerImpl vmCancelAndroidViewViewOnClickListener = null;
        MemberDetail vmMemberDetailGetValue = null;
        OnClickListenerImpl1 vmSubmitAndroidViewViewOnClickListener = null;

        MutableLiveData<String> vmRemark = null;
        MutableLiveData<String> vmPoint = null;
        MutableLiveData<Boolean> vmIsAddScore = null;
        MutableLiveData<MemberDetail> vmMemberDetail = null;
        MediatorLiveData<String> vmAmountStr = null;
        String vmRemarkGetValue = null;
        String vmPointGetValue = null;
        String mobileAndroidStringMemberSdkUtilsMemberUtilGetEncryptPhoneMobileInt = null;
        String vmAmountStrGetValue = null;

        // 0xff covers every defined bit. Each section below uses a mask of 0x80, 0x40 and its own
        // bit: for example, 0xc1 means initial bind, a new model, or a submitEnable change. A
        // change to remark alone gives 0x10, and 0x10 & 0xc1 is 0, so only the 0xd0 sections run.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0xc1L) != 0) {
                        if (vm != null) {
                            // read vm.submitEnable
                            vmSubmitEnable = vm.submitEnable;
                        }
                    // Registration happens even when vm is null. Passing null drops whatever slot
                    // 0 observed before, so LiveData from a previous model no longer triggers
                    // rebinds.
                    updateLiveDataRegistration(0, vmSubmitEnable);


                        // read vm.submitEnable.getValue()
                        vmSubmitEnableGetValue = ViewDataBinding.safeUnbox(vmSubmitEnable != null ? vmSubmitEnable.getValue() : null);
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if(vmSubmitEnableGetValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                // The click listeners depend only on the model, hence the 0xc0 mask. When vm is
                // null both locals stay null, and the views' click listeners are cleared further
                // down.
                if ((dirtyFlags & 0xc0L) != 0) {



                        if (vm != null) {
                            // read vm::cancel
                            vmCancelAndroidViewViewOnClickListener = (((mVmCancelAndroidViewViewOnClickListener == null) ? (mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmCancelAndroidViewViewOnClickListener).setValue(vm));
                            // read vm::submit
                            vmSubmitAndroidViewViewOnClickListener = (((mVmSubmitAndroidViewViewOnClickListener == null) ? (mVmSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmSubmitAndroidViewViewOnClickListener).setValue(vm));
                        }
                }
                // Slot 1: reads point's current value, or null when there is no model or no point
                // field.
                if ((dirtyFlags & 0xc2L) != 0) {



                        if (vm != null) {
                            // read vm.point
                            vmPoint = vm.point;
                        }
                    updateLiveDataRegistration(1, vmPoint);


                        if (vmPoint != null) {
                            // read vm.point.getValue()
                            vmPointGetValue = vmPoint.getValue();
                        }
                }
                // Slot 2: a null model, field or value all unbox to false.
                if ((dirtyFlags & 0xc4L) != 0) {



                        if (vm != null) {
                            // read vm.isAddScore
                            vmIsAddScore = vm.isAddScore;
                        }
                    updateLiveDataRegistration(2, vmIsAddScore);


                        // read vm.isAddScore.getValue()
                        vmIsAddScoreGetValue = ViewDataBinding.safeUnbox(vmIsAddScore != null ? vmIsAddScore.getValue() : null);
                    // Example: isAddScore holding null gives false here, so addscore is unchecked
                    // and reducescore gets true.
                    isReducescoreGetValue = ViewDataBinding.safeUnbox(vmIsAddScoreGetValue^true);
                }
                // Slot 3: passes the mobile of memberDetail's current value to
                // MemberUtil.getEncryptPhone, or passes null when there is no detail. The result
                // becomes mboundView2's text.
                if ((dirtyFlags & 0xc8L) != 0) {



                        if (vm != null) {
                            // read vm.memberDetail
                            vmMemberDetail = vm.memberDetail;
                        }
                    updateLiveDataRegistration(3, vmMemberDetail);


                        if (vmMemberDetail != null) {
                            // read vm.memberDetail.getValue()
                            vmMemberDetailGetValue = vmMemberDetail.getValue();
                        }


                        // read com.sankuai.erp.member.sdk.utils.MemberUtil.getEncryptPhone(vm.memberDetail.getValue().mobile)
                        mobileAndroidStringMemberSdkUtilsMemberUtilGetEncryptPhoneMobileInt = MemberUtil.getEncryptPhone(vmMemberDetailGetValue != null ? vmMemberDetailGetValue.mobile : null);
                }
                // Slot 4: reads the remark text held by the model.
                if ((dirtyFlags & 0xd0L) != 0) {



                        if (vm != null) {
                            // read vm.remark
                            vmRemark = vm.remark;
                        }
                    updateLiveDataRegistration(4, vmRemark);


                        if (vmRemark != null) {
                            // read vm.remark.getValue()
                            vmRemarkGetValue = vmRemark.getValue();
                        }
                        vmRemarkGet = vmRemarkGetValue;
                }
                // Slot 5: reads the amount text held by the model.
                if ((dirtyFlags & 0xe0L) != 0) {



                        if (vm != null) {
                            // read vm.amountStr
                            vmAmountStr = vm.amountStr;
                        }
                    updateLiveDataRegistration(5, vmAmountStr);


                        if (vmAmountStr != null) {
                            // read vm.amountStr.getValue()
                            vmAmountStrGetValue = vmAmountStr.getValue();
                        }
                        vmAmountStrGet = vmAmountStrGetValue;
                }
        }

        // Both buttons are set in the same block from one value, so they always show opposite
        // states after a bind.
        if ((dirtyFlags & 0xc4L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.addscore, vmIsAddScoreGetValue);
            CompoundButtonBindingAdapter.setChecked(this.reducescore, isReducescoreGetValue);
        }
        // Runs only on the initial binding, because invalidateAll is the only method here that
        // sets 0x80. It attaches the four inverse listeners with no ordinary check-change
        // callbacks, so user input reaches the model, and it widens memberClose's touch area using
        // the dp_15 dimension in pixels.
        if ((dirtyFlags & 0x80L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.addscore, (android.widget.CompoundButton.OnCheckedChangeListener)null, addscoreandroidCheckedAttrChanged);
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.expandTouchArea(this.memberClose, this.memberClose.getResources().getDimension(R.dimen.dp_15));
            CompoundButtonBindingAdapter.setListeners(this.reducescore, (android.widget.CompoundButton.OnCheckedChangeListener)null, reducescoreandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.remark, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.scoreAmount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, scoreAmountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null or false submitEnable disables confirm.
            this.confirm.setEnabled(vmSubmitEnableGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Both listeners come from the 0xc0 section. They are null, and so detach any previous
            // listener, when the model is null.
            this.confirm.setOnClickListener(vmSubmitAndroidViewViewOnClickListener);
            this.memberClose.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, mobileAndroidStringMemberSdkUtilsMemberUtilGetEncryptPhoneMobileInt);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, vmPointGetValue);
        }
        // Remark text typed by the user comes back here after remarkandroidTextAttrChanged has
        // stored it in vm.remark.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.remark, vmRemarkGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.scoreAmount, vmAmountStrGet);
        }
    }
    /**
     * Forwards a click to the model's cancel. executeBindings attaches an instance only through
     * setValue with a non-null model, so viewModel is set whenever the view holds this listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberModifyScoreViewModel viewModel;

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
                    "c8b2bdc44eab936349767ae11762c780", 4611686018427387906L,
                    new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect,
                        false, "c8b2bdc44eab936349767ae11762c780",
                        new Class[]{android.view.View.class}, void.class);
                return;
            }
            viewModel.cancel(arg0);
        }

        /**
         * Returns this so the result can be assigned directly to a view. For a null model it
         * returns null, so the view gets no listener, although the field still keeps the null.
         */
        public OnClickListenerImpl setValue(MemberModifyScoreViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        /**
         * The constructor has no body beyond the redirect guard.
         */
        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "67bb60a906f37e94497163363aaaf194", 6917529027641081856L,
                    new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, "67bb60a906f37e94497163363aaaf194", new Class[0], void.class);
                return;
            }
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards confirm's clicks to the model's submit.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberModifyScoreViewModel viewModel;

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
                    "486ce481fa2a8cf87522321bd8e23f61", 4611686018427387906L,
                    new Class[]{android.view.View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect,
                        false, "486ce481fa2a8cf87522321bd8e23f61",
                        new Class[]{android.view.View.class}, void.class);
                return;
            }
            viewModel.submit(arg0);
        }

        /**
         * Returns null for a null model, which detaches the listener from confirm.
         */
        public OnClickListenerImpl1 setValue(MemberModifyScoreViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "3038d835e973231a82b00fc2cbf0453f", 6917529027641081856L,
                    new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, "3038d835e973231a82b00fc2cbf0453f", new Class[0], void.class);
                return;
            }
        }
    }
}
