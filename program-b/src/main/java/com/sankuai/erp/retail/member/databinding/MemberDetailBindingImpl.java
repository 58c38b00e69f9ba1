/*
 * Binds a member-detail screen's views to a MemberDetailViewModel, turning nine LiveData fields
 * (dialog-style flag, card number, switch state, gender, member detail record, assets, frozen
 * flag, points and name) into text, visibility, selection and click listeners. Changes travel as
 * bits in mDirtyFlags: setVm, invalidateAll and onFieldChange set bits and ask for a rebind, and
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. executeBindings also registers each LiveData as observable local field 0 to 8, so a
 * later value change comes back through onFieldChange with that id. The nested click listener
 * classes and the checked-change callback send user actions back to the view model. Nearly every
 * method first asks PatchProxy.isSupport whether a replacement is installed; if so it hands the
 * call to accessDispatch and skips its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnCheckedChangeListener;
import com.sankuai.erp.retail.member.ui.BindingAdapters;
import com.sankuai.erp.retail.member.utils.MemberDateUtils;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;

/**
 * Implementing OnCheckedChangeListener.Listener lets the switch's wrapper listener, built with
 * this object as its target, deliver checked events to _internalCallbackOnCheckedChanged.
 */
public class MemberDetailBindingImpl extends MemberDetailBinding implements OnCheckedChangeListener.Listener {

    /**
     * Hook read by every PatchProxy check in the outer class's methods and static block; each
     * nested listener class declares its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null because the layout declares no included layouts; it is passed as-is to
     * mapBindings.
     */
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that need a reference but have no bound expression to their slot in the
     * bindings array that mapBindings fills.
     */
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static
    {
        // If a replacement is installed for the static setup, the else branch never runs and both
        // tables keep their default null values.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "12f8e9c1947c310eaf7e6a99eec2c62c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "12f8e9c1947c310eaf7e6a99eec2c62c", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // The 20 entries take slots 37 to 56, the top of the 57 slots that mapBindings
            // allocates; the constructor reads slots 0 to 36 for the other views.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_detail_title, 37);
            sViewsWithIds.put(R.id.member_brief_info_layout, 38);
            sViewsWithIds.put(R.id.divider, 39);
            sViewsWithIds.put(R.id.member_brief_info_layout_gone, 40);
            sViewsWithIds.put(R.id.divider_gone, 41);
            sViewsWithIds.put(R.id.member_textview32, 42);
            sViewsWithIds.put(R.id.member_textview33, 43);
            sViewsWithIds.put(R.id.member_textview34, 44);
            sViewsWithIds.put(R.id.divider2, 45);
            sViewsWithIds.put(R.id.member_textview7, 46);
            sViewsWithIds.put(R.id.member_textview30, 47);
            sViewsWithIds.put(R.id.divider3, 48);
            sViewsWithIds.put(R.id.member_textview35, 49);
            sViewsWithIds.put(R.id.member_textview37, 50);
            sViewsWithIds.put(R.id.divider4, 51);
            sViewsWithIds.put(R.id.member_use_member_price_title, 52);
            sViewsWithIds.put(R.id.divider7, 53);
            sViewsWithIds.put(R.id.member_birthday_title, 54);
            sViewsWithIds.put(R.id.divider5, 55);
            sViewsWithIds.put(R.id.divider6, 56);
        }
    }


    // views
    @NonNull
    private ConstraintLayout mboundView0;
    /**
     * Hidden when the member detail has a non-empty customerId and shown otherwise, the opposite
     * of memberDetailRoot.
     */
    @NonNull
    private ConstraintLayout mboundView1;
    /**
     * Shown only when isDialogStyle is false, together with the create-time views.
     */
    @NonNull
    private LinearLayout mboundView11;
    /**
     * Shown only when isDialogStyle is true, together with the title layout.
     */
    @NonNull
    private LinearLayout mboundView5;
    /**
     * Built once in the constructor and attached to the switch only on a full invalidate (bit
     * 0x400), because the object never changes.
     */
    @Nullable
    private CompoundButton.OnCheckedChangeListener mCallback25;
    // variables
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl1 mVmGoMemberBillAssetAndroidViewViewOnClickListener;
    /**
     * These click listener holders are created lazily in executeBindings and then kept, so later
     * rebinds only swap the view model they point at instead of allocating new objects.
     */
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl2 mVmGoMemberBillPointAndroidViewViewOnClickListener;
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl3 mVmEditAndroidViewViewOnClickListener;
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl mVmRechargeAndroidViewViewOnClickListener;
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl5 mVmMoreAndroidViewViewOnClickListener;
    @Nullable
    private MemberDetailBindingImpl.OnClickListenerImpl4 mVmCloseAndroidViewViewOnClickListener;
    /**
     * Bits 0x1 to 0x100 mark LiveData fields 0 to 8, 0x200 marks a new view model and 0x400 marks
     * a full rebind; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    /**
     * mapBindings walks the root view and returns the 57-slot array that the second constructor
     * unpacks; all real setup happens in that delegating call.
     */
    public MemberDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));

        // Java requires this(...) to come first, so this check runs only after the delegating
        // constructor has already finished its setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f8eb3d8fd9c767920f2948ec83d7c059", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f8eb3d8fd9c767920f2948ec83d7c059", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * The 9 passed to the parent is the number of observable local fields, which matches the ids 0
     * to 8 handled in onFieldChange; each cast picks the view stored at that slot.
     */
    public MemberDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
                , (android.view.View) bindings[25]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.view.View) bindings[39]
                , (android.view.View) bindings[45]
                , (android.view.View) bindings[48]
                , (android.view.View) bindings[51]
                , (android.view.View) bindings[55]
                , (android.view.View) bindings[56]
                , (android.view.View) bindings[53]
                , (android.view.View) bindings[41]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[54]
                , (android.widget.FrameLayout) bindings[38]
                , (android.support.constraint.ConstraintLayout) bindings[40]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[32]
                , (android.widget.ImageView) bindings[4]
                , (android.support.constraint.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[37]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[46]
                , (com.kyleduo.switchbutton.SwitchButton) bindings[30]
                , (android.widget.TextView) bindings[52]
        );
        // When redirected, the parent has already stored the views, but none of the tag clearing,
        // listener creation or first invalidate below takes place.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3ab1367553a4ac3a949d7fa9a55e9ccc", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "3ab1367553a4ac3a949d7fa9a55e9ccc", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set here, but invalidateAll at the end replaces the whole value with 0x400.
        mDirtyFlags = -1L;
        // Each bound view's tag is cleared so that tag values used while mapping the layout do not
        // stay on the views.
        this.billAssetPointArea.setTag(null);
        this.billAssetTouchArea.setTag(null);
        // Views without a public field in the parent are cast from their slots and kept here for
        // use in executeBindings.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.memberAsset.setTag(null);
        this.memberBirthday.setTag(null);
        this.memberCardTitle.setTag(null);
        this.memberCardTitleRight.setTag(null);
        this.memberCreateTime.setTag(null);
        this.memberCreateTimeTitle.setTag(null);
        this.memberDetailClose.setTag(null);
        this.memberDetailRoot.setTag(null);
        this.memberDetailTitleLayout.setTag(null);
        this.memberEdit.setTag(null);
        this.memberGenderA.setTag(null);
        this.memberGenderB.setTag(null);
        this.memberLevel.setTag(null);
        this.memberLevelA.setTag(null);
        this.memberLevelB.setTag(null);
        this.memberLogo.setTag(null);
        this.memberMore.setTag(null);
        this.memberName.setTag(null);
        this.memberNameA.setTag(null);
        this.memberNameB.setTag(null);
        this.memberRecharge.setTag(null);
        this.memberRight.setTag(null);
        this.memberStatus.setTag(null);
        this.memberStatusA.setTag(null);
        this.memberStatusB.setTag(null);
        this.memberTel.setTag(null);
        this.memberTelA.setTag(null);
        this.memberTelB.setTag(null);
        this.memberTextview31.setTag(null);
        this.memberTextview36.setTag(null);
        this.memberUseMemberPriceSb.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback25 = new OnCheckedChangeListener(this, 1);
        // Schedules the first full bind, so views get their listeners and values even before setVm
        // is called.
        invalidateAll();
    }

    /**
     * Forces a recompute of every group in executeBindings on the next rebind.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1cf54624b044fcec9069143ded72227", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1cf54624b044fcec9069143ded72227", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assignment rather than OR: any pending field bits are dropped, which is harmless
            // because every group mask in executeBindings contains 0x400, so every group
            // recomputes anyway.
            mDirtyFlags = 0x400L;
        }
        // Asks the framework to schedule executeBindings instead of running it right away, so
        // several invalidations can collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit, from a field change, setVm or invalidateAll, has not yet
     * been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d496301a68cd5a12a1225c486bf2dce7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d496301a68cd5a12a1225c486bf2dce7", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the vm variable is known here; any other id is ignored and false is returned so the
     * caller can tell it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1f9d4f5683284eb213ca8c61bd6c9b9c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1f9d4f5683284eb213ca8c61bd6c9b9c", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // The cast throws ClassCastException if a non-null object of another type is passed for
        // vm.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model and schedules a rebind; the LiveData fields of a new view model are
     * observed only once executeBindings runs and re-registers them.
     */
    @Override
    public void setVm(@Nullable com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "2eec1359f5f59238cad00b53712f8894", 4611686018427387904L, new Class[]{MemberDetailViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "2eec1359f5f59238cad00b53712f8894", new Class[]{MemberDetailViewModel.class}, Void.TYPE);
            return;
        }
        // mVm is written before the flag is set, so the executeBindings run triggered below reads
        // the new view model.
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x200 is in every group mask (for example 0x601 for dialog style), so a new view
            // model makes each group reread its LiveData and re-register observers.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the vm property changed, in addition to rebinding
        // the views.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes; returning true marks the binding dirty so a rebind
     * follows, and false leaves it untouched.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "baefc21884488f3a564fcac55ee3b279", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "baefc21884488f3a564fcac55ee3b279", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // These ids must stay in step with the first argument of each updateLiveDataRegistration
        // call in executeBindings; an unknown id falls through and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVmIsDialogStyle((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVmCardNo((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeVmIsSwitchBtnChecked((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeVmMemberGender((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeVmMemberDetail((android.arch.lifecycle.MutableLiveData<MemberDetail>) object, fieldId);
            case 5:
                return onChangeVmAssets((android.arch.lifecycle.MutableLiveData<Long>) object, fieldId);
            case 6:
                return onChangeVmMemberFrozen((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeVmPoint((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeVmMemberName((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x1, which the 0x601 group reads to recompute the dialog-style visibilities; only
     * whole-value notifications (BR._all) count.
     */
    private boolean onChangeVmIsDialogStyle(android.arch.lifecycle.MutableLiveData<Boolean> VmIsDialogStyle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmIsDialogStyle, fieldId}, this, changeQuickRedirect, false, "7155890992bdbd6aadb28ba251a1f6dc", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmIsDialogStyle, fieldId}, this, changeQuickRedirect, false, "7155890992bdbd6aadb28ba251a1f6dc", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // LiveData changes are reported as BR._all, so any other field id is treated as irrelevant
        // and no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x2, which the 0x602 group reads to refresh the card number text and the card
     * title visibility.
     */
    private boolean onChangeVmCardNo(android.arch.lifecycle.MutableLiveData<String> VmCardNo, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmCardNo, fieldId}, this, changeQuickRedirect, false, "f8ef0ec59c77767fe1eeaf02d62cea39", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmCardNo, fieldId}, this, changeQuickRedirect, false, "f8ef0ec59c77767fe1eeaf02d62cea39", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x4, which the 0x604 group reads to push the checked state to the member-price
     * switch.
     */
    private boolean onChangeVmIsSwitchBtnChecked(android.arch.lifecycle.MutableLiveData<Boolean> VmIsSwitchBtnChecked, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmIsSwitchBtnChecked, fieldId}, this, changeQuickRedirect, false, "da02dc6011a063943c5c7932cd3f257c", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmIsSwitchBtnChecked, fieldId}, this, changeQuickRedirect, false, "da02dc6011a063943c5c7932cd3f257c", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x8, which the 0x608 group reads to refresh both gender text views.
     */
    private boolean onChangeVmMemberGender(android.arch.lifecycle.MutableLiveData<String> VmMemberGender, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberGender, fieldId}, this, changeQuickRedirect, false, "0bb72cc5c712317f51d038d07c2b5966", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberGender, fieldId}, this, changeQuickRedirect, false, "0bb72cc5c712317f51d038d07c2b5966", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x10, which the 0x610 group reads; that group derives the most values, including
     * birthday, time, phone, level, campaign and consume summary.
     */
    private boolean onChangeVmMemberDetail(android.arch.lifecycle.MutableLiveData<MemberDetail> VmMemberDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberDetail, fieldId}, this, changeQuickRedirect, false, "04b1f8d70c93cc2a7f9e80d89ae0e8e2", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberDetail, fieldId}, this, changeQuickRedirect, false, "04b1f8d70c93cc2a7f9e80d89ae0e8e2", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x20, which the 0x620 group reads to refresh the asset amount text.
     */
    private boolean onChangeVmAssets(android.arch.lifecycle.MutableLiveData<Long> VmAssets, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmAssets, fieldId}, this, changeQuickRedirect, false, "68d75a5e7d5beda137ae08aece42a9fb", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmAssets, fieldId}, this, changeQuickRedirect, false, "68d75a5e7d5beda137ae08aece42a9fb", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x40, which the 0x640 group reads to toggle the edit button, status labels and
     * logo selection.
     */
    private boolean onChangeVmMemberFrozen(android.arch.lifecycle.MutableLiveData<Boolean> VmMemberFrozen, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberFrozen, fieldId}, this, changeQuickRedirect, false, "5dbb47c79884b45958aff89af26e90e4", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberFrozen, fieldId}, this, changeQuickRedirect, false, "5dbb47c79884b45958aff89af26e90e4", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x80, which the 0x680 group reads to refresh the points text.
     */
    private boolean onChangeVmPoint(android.arch.lifecycle.MutableLiveData<String> VmPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPoint, fieldId}, this, changeQuickRedirect, false, "b33fb3f08c9dcea3d2ca0335b45a1671", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmPoint, fieldId}, this, changeQuickRedirect, false, "b33fb3f08c9dcea3d2ca0335b45a1671", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x100, which the 0x700 group reads to refresh the three name text views.
     */
    private boolean onChangeVmMemberName(android.arch.lifecycle.MutableLiveData<String> VmMemberName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberName, fieldId}, this, changeQuickRedirect, false, "17acdaf819b201aca01f3a3b526871a3", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberName, fieldId}, this, changeQuickRedirect, false, "17acdaf819b201aca01f3a3b526871a3", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it computes values for each dirty group and re-registers the
     * LiveData observers, then it writes those values to the views for the same groups.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc1577037a8f94cfb0c336a25f12f360", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc1577037a8f94cfb0c336a25f12f360", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and is picked up by the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declaration
        com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel Vm = mVm;
        OnClickListenerImpl rechargeAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl1 vmGoMemberBillAssetAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl2 vmGoMemberBillPointAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl3 vmEditAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl4 vmCloseAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl5 vmMoreAndroidViewViewOnClickListenerValue = null;
        int vmIsDialogStyleGONEVISIBLE = 0;
        int vmIsDialogStyleVISIBLEGONE = 0;
        java.lang.String vmCardNoGetter = null;
        int memberCardTitleGoneVISIBLEVISIBLE = 0;
        boolean vmIsSwitchBtnCheckedGetValue = false;
        java.lang.String vmMemberGenderGetter = null;
        java.lang.String vmMemberDetailCampaignDesc = null;
        java.lang.String vmMemberDetailMemberLevelDesc = null;
        java.lang.String vmMemberDetailMobileEncrypt = null;
        java.lang.String storageMemberCreateTime = null;
        java.lang.String vmMemberDetailBirthdayDate = null;
        java.lang.String memberTextview36ConsumeSummaryString = null;
        int vmMemberDetailCustomerIdEmptyVISIBLEGONE = 0;
        int vmMemberDetailCustomerIdEmptyGONEVISIBLE = 0;
        java.lang.String vmAssetsYuanString = null;
        boolean vmMemberFrozenGetValue = false;
        int vmMemberFrozenGONEVISIBLE = 0;
        int vmMemberFrozenVISIBLEGONE = 0;
        java.lang.String vmPointGetter = null;
        java.lang.String vmMemberNameGetter = null;

        // 0x7ff covers all eleven bits from 0x1 to 0x400; if none is set, the whole compute phase
        // is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Runs only for a new view model or a full rebind; when Vm is null this is skipped and
            // all click values stay null, so the views lose their click listeners.
            if (((dirtyFlags & 0x600L) != 0) && (Vm != null)) {
                if (mVmRechargeAndroidViewViewOnClickListener == null) {
                    mVmRechargeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the holder itself here because Vm is non-null; the same object
                // is reused on every rebind with only its target replaced.
                rechargeAndroidViewViewOnClickListenerValue = mVmRechargeAndroidViewViewOnClickListener.setValue(Vm);
                if (mVmGoMemberBillAssetAndroidViewViewOnClickListener == null) {
                    mVmGoMemberBillAssetAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                vmGoMemberBillAssetAndroidViewViewOnClickListenerValue = mVmGoMemberBillAssetAndroidViewViewOnClickListener.setValue(Vm);
                if (mVmGoMemberBillPointAndroidViewViewOnClickListener == null) {
                    mVmGoMemberBillPointAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                vmGoMemberBillPointAndroidViewViewOnClickListenerValue = mVmGoMemberBillPointAndroidViewViewOnClickListener.setValue(Vm);
                if (mVmEditAndroidViewViewOnClickListener == null) {
                    mVmEditAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                vmEditAndroidViewViewOnClickListenerValue = mVmEditAndroidViewViewOnClickListener.setValue(Vm);
                if (mVmCloseAndroidViewViewOnClickListener == null) {
                    mVmCloseAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                vmCloseAndroidViewViewOnClickListenerValue = mVmCloseAndroidViewViewOnClickListener.setValue(Vm);
                if (mVmMoreAndroidViewViewOnClickListener == null) {
                    mVmMoreAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                }
                vmMoreAndroidViewViewOnClickListenerValue = mVmMoreAndroidViewViewOnClickListener.setValue(Vm);
            }

            // Example: isDialogStyle true gives GONE for the first value and VISIBLE for the
            // second, hiding mboundView11 and the create-time views while showing mboundView5 and
            // the title layout.
            if ((dirtyFlags & 0x601L) != 0) {
                MutableLiveData<java.lang.Boolean> vmIsDialogStyleGetter = null;
                if (Vm != null) {
                    // read vm.isDialogStyle
                    vmIsDialogStyleGetter = Vm.isDialogStyle;
                }
                // Replaces whatever LiveData was registered as field 0 with the current one;
                // passing null when there is no view model drops the old observer.
                updateLiveDataRegistration(0, vmIsDialogStyleGetter);


                // safeUnbox turns a null LiveData or a null value into false, so a missing flag
                // behaves like the non-dialog style.
                boolean vmIsDialogStyle = ViewDataBinding.safeUnbox(vmIsDialogStyleGetter != null ? vmIsDialogStyleGetter.getValue() : null);
                if ((dirtyFlags & 0x601L) != 0) {
                    if (vmIsDialogStyle) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    if (vmIsDialogStyle) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                vmIsDialogStyleGONEVISIBLE = ((vmIsDialogStyle) ? View.GONE : View.VISIBLE);

                vmIsDialogStyleVISIBLEGONE = ((vmIsDialogStyle) ? View.VISIBLE : View.GONE);

            }

            // Recomputes the card number and the visibility of the card title pair, both from the
            // same string.
            if ((dirtyFlags & 0x602L) != 0) {
                MutableLiveData<java.lang.String> vmCardNo = null;
                if (Vm != null) {
                    // read vm.cardNo
                    vmCardNo = Vm.cardNo;
                }
                updateLiveDataRegistration(1, vmCardNo);


                // The raw value is shown as it is; a null LiveData or a null value leaves the text
                // empty.
                vmCardNoGetter = vmCardNo != null ? vmCardNo.getValue() : null;

                if ((dirtyFlags & 0x602L) != 0) {
                    if (TextUtils.isEmpty(vmCardNoGetter)) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // TextUtils.isEmpty counts both null and "" as empty, so either one hides
                // memberCardTitle and memberCardTitleRight, while any other string shows both.
                memberCardTitleGoneVISIBLEVISIBLE = ((TextUtils.isEmpty(vmCardNoGetter)) ? View.GONE : View.VISIBLE);

            }

            // Reads the switch state; a null view model or null value unboxes to false, turning
            // the switch off.
            if ((dirtyFlags & 0x604L) != 0) {
                MutableLiveData<java.lang.Boolean> vmIsSwitchBtnChecked = null;
                if (Vm != null) {
                    // read vm.isSwitchBtnChecked
                    vmIsSwitchBtnChecked = Vm.isSwitchBtnChecked;
                }
                updateLiveDataRegistration(2, vmIsSwitchBtnChecked);


                vmIsSwitchBtnCheckedGetValue = ViewDataBinding.safeUnbox(vmIsSwitchBtnChecked != null ? vmIsSwitchBtnChecked.getValue() : null);

            }

            // Reads the gender string for field 3; it is shown unchanged, and null clears both
            // gender text views.
            if ((dirtyFlags & 0x608L) != 0) {
                MutableLiveData<java.lang.String> vmMemberGender = null;
                if (Vm != null) {
                    // read vm.memberGender
                    vmMemberGender = Vm.memberGender;
                }
                updateLiveDataRegistration(3, vmMemberGender);


                vmMemberGenderGetter = vmMemberGender != null ? vmMemberGender.getValue() : null;
            }

            // Derives every value that comes from the MemberDetail record; when the record or the
            // view model is null the defaults declared just below are used.
            if ((dirtyFlags & 0x610L) != 0) {
                MutableLiveData<MemberDetail> vmMemberDetailGetter = null;
                if (Vm != null) {
                    // read vm.memberDetail
                    vmMemberDetailGetter = Vm.memberDetail;
                }
                updateLiveDataRegistration(4, vmMemberDetailGetter);


                // getValue can return null before the view model has posted a record, which leads
                // to the default branch.
                MemberDetail vmMemberDetail = vmMemberDetailGetter != null ? vmMemberDetailGetter.getValue() : null;

                long vmMemberDetailConsumeSumMoney = 0;
                java.lang.String vmMemberDetailCustomerId = null;
                java.lang.String vmMemberDetailMobile = null;
                java.lang.Long vmMemberDetailBirthday = null;
                long vmMemberDetailModifyTime = 0;
                java.lang.String vmMemberDetailConsumeCount = null;
                // When the record is absent these locals keep their defaults: zero for the money
                // and time, null for the strings and the boxed birthday.
                if (vmMemberDetail != null) {
                    // read vmMemberDetail.campaignDesc
                    vmMemberDetailCampaignDesc = vmMemberDetail.campaignDesc;
                    // read vmMemberDetail.consumeSumMoney
                    vmMemberDetailConsumeSumMoney = vmMemberDetail.consumeSumMoney;
                    // read vmMemberDetail.customerId
                    vmMemberDetailCustomerId = vmMemberDetail.customerId;
                    // read vmMemberDetail.memberLevelDesc
                    vmMemberDetailMemberLevelDesc = vmMemberDetail.memberLevelDesc;
                    // read vmMemberDetail.mobile
                    vmMemberDetailMobile = vmMemberDetail.mobile;
                    // read vmMemberDetail.birthday
                    vmMemberDetailBirthday = vmMemberDetail.birthday;
                    // read vmMemberDetail.modifyTime
                    vmMemberDetailModifyTime = vmMemberDetail.modifyTime;
                    // read vmMemberDetail.consumeCount
                    vmMemberDetailConsumeCount = vmMemberDetail.consumeCount;
                }

                // The total is kept as a long count of cents and converted to a yuan string for
                // the summary; a missing record converts 0.
                java.lang.String vmMemberDetailConsumeSumMoneyCentToYuanString = MemberPriceUtils.convertCentToYuan(vmMemberDetailConsumeSumMoney, false);
                // An empty or null customerId decides which of the two containers is visible.
                boolean vmMemberDetailCustomerIdEmpty = TextUtils.isEmpty(vmMemberDetailCustomerId);

                if ((dirtyFlags & 0x610L) != 0) {
                    if (vmMemberDetailCustomerIdEmpty) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                    if (vmMemberDetailCustomerIdEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                // Example: customerId "" gives VISIBLE here and GONE for the other value, so
                // mboundView1 shows and memberDetailRoot hides; any non-empty id reverses both.
                vmMemberDetailCustomerIdEmptyVISIBLEGONE = ((vmMemberDetailCustomerIdEmpty) ? View.VISIBLE : View.GONE);

                vmMemberDetailCustomerIdEmptyGONEVISIBLE = ((vmMemberDetailCustomerIdEmpty) ? View.GONE : View.VISIBLE);

                // The raw mobile number is never bound; only the result of
                // MemberUtil.getEncryptPhone reaches the three phone views.
                vmMemberDetailMobileEncrypt = MemberUtil.getEncryptPhone(vmMemberDetailMobile);
                // A null birthday unboxes to 0 before formatting, so the birthday view shows
                // whatever getDateStr gives for time 0 with that pattern.
                vmMemberDetailBirthdayDate = MemberDateUtils.getDateStr(ViewDataBinding.safeUnbox(vmMemberDetailBirthday), "yyyy年MM月dd日");

                // The record's modifyTime, not a separate creation field, is formatted into the
                // memberCreateTime text.
                storageMemberCreateTime = MemberDateUtils.getDateStr(vmMemberDetailModifyTime, "yyyy/MM/dd HH:mm:ss");

                // Fills the member_consume_summary resource with two arguments, the consume count
                // string and the converted yuan amount, in that order.
                memberTextview36ConsumeSummaryString = memberTextview36.getResources().getString(
                        R.string.member_consume_summary, vmMemberDetailConsumeCount, vmMemberDetailConsumeSumMoneyCentToYuanString);
            }

            // Reads the asset balance; a null value unboxes to 0 before the cents-to-yuan
            // conversion.
            if ((dirtyFlags & 0x620L) != 0) {
                MutableLiveData<java.lang.Long> vmAssets = null;
                if (Vm != null) {
                    // read vm.assets
                    vmAssets = Vm.assets;
                }
                updateLiveDataRegistration(5, vmAssets);


                vmAssetsYuanString = MemberPriceUtils.convertCentToYuan(ViewDataBinding.safeUnbox(vmAssets != null ? vmAssets.getValue() : null), false);
            }

            // Reads the frozen flag; null unboxes to false, which is treated as not frozen.
            if ((dirtyFlags & 0x640L) != 0) {
                MutableLiveData<java.lang.Boolean> vmMemberFrozen = null;
                if (Vm != null) {
                    // read vm.memberFrozen
                    vmMemberFrozen = Vm.memberFrozen;
                }
                updateLiveDataRegistration(6, vmMemberFrozen);


                vmMemberFrozenGetValue = ViewDataBinding.safeUnbox(vmMemberFrozen != null ? vmMemberFrozen.getValue() : null);
                // Example: frozen true gives GONE for the edit button and VISIBLE for the three
                // status labels, and the raw true also selects the logo.
                vmMemberFrozenGONEVISIBLE = ((vmMemberFrozenGetValue) ? View.GONE : View.VISIBLE);
                vmMemberFrozenVISIBLEGONE = ((vmMemberFrozenGetValue) ? View.VISIBLE : View.GONE);
                if ((dirtyFlags & 0x640L) != 0) {
                    if (vmMemberFrozenGetValue) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    if (vmMemberFrozenGetValue) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }

            // Reads the points string; it is bound as-is without any number formatting.
            if ((dirtyFlags & 0x680L) != 0) {
                MutableLiveData<java.lang.String> vmPoint = null;
                if (Vm != null) {
                    // read vm.point
                    vmPoint = Vm.point;
                }
                updateLiveDataRegistration(7, vmPoint);


                vmPointGetter = vmPoint != null ? vmPoint.getValue() : null;
            }

            // Reads the member name that feeds three separate text views.
            if ((dirtyFlags & 0x700L) != 0) {
                MutableLiveData<java.lang.String> vmMemberName = null;
                if (Vm != null) {
                    // read vm.memberName
                    vmMemberName = Vm.memberName;
                }
                updateLiveDataRegistration(8, vmMemberName);


                vmMemberNameGetter = vmMemberName != null ? vmMemberName.getValue() : null;
            }
        }
        // Values computed above are written here, in the same group order the dirty bits select; a
        // null value removes the listener from that view.
        if ((dirtyFlags & 0x600L) != 0) {
            this.billAssetPointArea.setOnClickListener(( vmGoMemberBillPointAndroidViewViewOnClickListenerValue));
            this.billAssetTouchArea.setOnClickListener(( vmGoMemberBillAssetAndroidViewViewOnClickListenerValue));
            this.memberDetailClose.setOnClickListener(( vmCloseAndroidViewViewOnClickListenerValue));
            this.memberEdit.setOnClickListener(( vmEditAndroidViewViewOnClickListenerValue));
            this.memberMore.setOnClickListener(( vmMoreAndroidViewViewOnClickListenerValue));
            this.memberRecharge.setOnClickListener(( rechargeAndroidViewViewOnClickListenerValue));
        }
        // The same level, phone and name values go to several views, presumably one set per layout
        // variant; visibility decides which set the user sees.
        if ((dirtyFlags & 0x610L) != 0) {
            this.mboundView1.setVisibility(( vmMemberDetailCustomerIdEmptyVISIBLEGONE));
            TextViewBindingAdapter.setText(this.memberBirthday, vmMemberDetailBirthdayDate);
            TextViewBindingAdapter.setText(this.memberCreateTime, storageMemberCreateTime);
            this.memberDetailRoot.setVisibility(( vmMemberDetailCustomerIdEmptyGONEVISIBLE));
            TextViewBindingAdapter.setText(this.memberLevel, vmMemberDetailMemberLevelDesc);
            TextViewBindingAdapter.setText(this.memberLevelA, vmMemberDetailMemberLevelDesc);
            TextViewBindingAdapter.setText(this.memberLevelB, vmMemberDetailMemberLevelDesc);
            TextViewBindingAdapter.setText(this.memberRight, vmMemberDetailCampaignDesc);
            TextViewBindingAdapter.setText(this.memberTel, vmMemberDetailMobileEncrypt);
            TextViewBindingAdapter.setText(this.memberTelA, vmMemberDetailMobileEncrypt);
            TextViewBindingAdapter.setText(this.memberTelB, vmMemberDetailMobileEncrypt);
            TextViewBindingAdapter.setText(this.memberTextview36, memberTextview36ConsumeSummaryString);
        }
        // memberCreateTime gets its text from the detail group but its visibility from this group,
        // so both bits affect that view.
        if ((dirtyFlags & 0x601L) != 0) {
            this.mboundView11.setVisibility(( vmIsDialogStyleGONEVISIBLE));
            this.mboundView5.setVisibility(( vmIsDialogStyleVISIBLEGONE));
            this.memberCreateTime.setVisibility(( vmIsDialogStyleGONEVISIBLE));
            this.memberCreateTimeTitle.setVisibility(( vmIsDialogStyleGONEVISIBLE));
            this.memberDetailTitleLayout.setVisibility(( vmIsDialogStyleVISIBLEGONE));
        }
        // Shows the converted asset amount; the raw cents value is not bound anywhere.
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.memberAsset, vmAssetsYuanString);
        }
        // The title and the number share one visibility, so an empty card number hides the label
        // together with the value.
        if ((dirtyFlags & 0x602L) != 0) {
            this.memberCardTitle.setVisibility(( memberCardTitleGoneVISIBLEVISIBLE));
            TextViewBindingAdapter.setText(this.memberCardTitleRight, vmCardNoGetter);
            this.memberCardTitleRight.setVisibility(( memberCardTitleGoneVISIBLEVISIBLE));
        }
        // memberEdit gets its click listener in the 0x600 group and its visibility here, so a
        // frozen member keeps the listener while the button is hidden.
        if ((dirtyFlags & 0x640L) != 0) {
            this.memberEdit.setVisibility(( vmMemberFrozenGONEVISIBLE));
            this.memberLogo.setSelected(vmMemberFrozenGetValue);
            this.memberStatus.setVisibility(( vmMemberFrozenVISIBLEGONE));
            this.memberStatusA.setVisibility(( vmMemberFrozenVISIBLEGONE));
            this.memberStatusB.setVisibility(( vmMemberFrozenVISIBLEGONE));
        }
        // These settings never depend on view model data, so they are applied only on a full
        // rebind, including the first one scheduled by the constructor.
        if ((dirtyFlags & 0x400L) != 0) {
            BindingAdapters.setPressAlpha(this.memberEdit, 0.5f);
            BindingAdapters.setPressAlpha(this.memberMore, 0.5f);
            BindingAdapters.setPressAlpha(this.memberRecharge, 0.5f);
            // Installs mCallback25 and no inverse listener, so a user toggle reaches the view
            // model only through useMemberPrice and never writes back into isSwitchBtnChecked.
            CompoundButtonBindingAdapter.setListeners(this.memberUseMemberPriceSb, mCallback25, (InverseBindingListener) null);
        }
        // Both gender views show the same string; a null value clears them.
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.memberGenderA, vmMemberGenderGetter);
            TextViewBindingAdapter.setText(this.memberGenderB, vmMemberGenderGetter);
        }
        // All three name views receive the same value from field 8.
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.memberName, vmMemberNameGetter);
            TextViewBindingAdapter.setText(this.memberNameA, vmMemberNameGetter);
            TextViewBindingAdapter.setText(this.memberNameB, vmMemberNameGetter);
        }
        // Only memberTextview31 shows the points value.
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.memberTextview31, vmPointGetter);
        }
        // Pushes the view model's state to the switch; this runs after the listener setup above,
        // which on a full rebind happens earlier in the same pass.
        if ((dirtyFlags & 0x604L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.memberUseMemberPriceSb, vmIsSwitchBtnCheckedGetValue);
        }
    }

    /**
     * Receives the switch's checked changes through mCallback25; sourceId and the button argument
     * are not used, only the new checked state.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // Vm != null
        boolean VmJavaLangObjectNull = false;
        // Vm
        com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel Vm = null;


        // mVm is copied once into a local, so a concurrent setVm cannot change the target between
        // the null check and the call.
        Vm = mVm;

        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {


            // The new checked state goes straight to useMemberPrice; with no view model set, the
            // toggle is dropped and the switch keeps its new position.
            Vm.useMemberPrice(callbackArg_1);
        }
    }

    // listener extensions
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {

        /**
         * Hook for this nested class alone, separate from the outer class's hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Target view model, replaced on each rebind through setValue.
         */
        private MemberDetailViewModel value;

        public OnClickListenerImpl5() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a06e1297d324335ffde1d712c6cadeaa", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a06e1297d324335ffde1d712c6cadeaa", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Returning null for a null view model makes the binding remove the view's listener
         * instead of installing one that has nothing to call.
         */
        public OnClickListenerImpl5 setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Forwards a tap on memberMore to the view model's more method with the tapped view.
         */
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "2bb3aab18257584144f63b03cf41a31e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "2bb3aab18257584144f63b03cf41a31e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            value.more(arg0);
        }
    }

    /**
     * Handles memberDetailClose taps; the binding keeps one instance and retargets it with
     * setValue.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberDetailViewModel value;

        public OnClickListenerImpl4() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8031a709eece94df8b65494f8322c46f", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8031a709eece94df8b65494f8322c46f", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Same contract as the other holders: the target is stored, then this is returned for a
         * non-null model and null otherwise.
         */
        public OnClickListenerImpl4 setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "2bfad08a47d0975ac4ee1612902756f2", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "2bfad08a47d0975ac4ee1612902756f2", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The tapped view is passed on unchanged to close.
            value.close(arg0);
        }
    }

    /**
     * Handles memberEdit taps; the button is hidden when the member is frozen, but this listener
     * stays attached.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberDetailViewModel value;

        public OnClickListenerImpl3() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dd0fe9e53b495e6bbc216c1defeaa6d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dd0fe9e53b495e6bbc216c1defeaa6d", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Stores the target before deciding the return value, so even a null call replaces the
         * previous target.
         */
        public OnClickListenerImpl3 setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "fba2ec3679f193c39fb997dc4b64952c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "fba2ec3679f193c39fb997dc4b64952c", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Calls edit on the target stored by the last setValue.
            value.edit(arg0);
        }
    }

    /**
     * Handles taps on billAssetPointArea and forwards them to goMemberBillPoint.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberDetailViewModel value;

        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4ecf27f39be9500c835d58395fb73ab", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4ecf27f39be9500c835d58395fb73ab", new Class[0], Void.TYPE);
                return;
            }
        }

        public OnClickListenerImpl2 setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "5a7452c6f0e6a6e8203d0e03d07b7977", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "5a7452c6f0e6a6e8203d0e03d07b7977", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Uses the view model from the latest rebind that had a non-null vm.
            value.goMemberBillPoint(arg0);
        }
    }

    /**
     * Handles taps on billAssetTouchArea and forwards them to goMemberBillAsset.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberDetailViewModel value;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "646ff18e8f99b465065d74068de26568", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "646ff18e8f99b465065d74068de26568", new Class[0], Void.TYPE);
                return;
            }
        }

        public OnClickListenerImpl1 setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "dffaabb93dc2300e18ffc6edfe883772", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "dffaabb93dc2300e18ffc6edfe883772", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The tapped view is passed on unchanged, as in the other holders.
            value.goMemberBillAsset(arg0);
        }
    }

    /**
     * Handles memberRecharge taps; the outer class keeps it in
     * mVmRechargeAndroidViewViewOnClickListener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberDetailViewModel value;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2870c489a6240aee46faf9cdee7188c1", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2870c489a6240aee46faf9cdee7188c1", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * The binding uses the return value as the listener to install, so a null model leaves
         * memberRecharge without a click handler.
         */
        public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "114c6b5f95585171e41cfd0663f62873", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "114c6b5f95585171e41cfd0663f62873", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Calls recharge with the tapped view on the stored view model.
            value.recharge(arg0);
        }
    }
}
