/*
 * Binds a member edit form's views to a MemberEditViewModel: each LiveData field of the model
 * flows into text, selection, visibility or input rules on the views, and typed text flows back
 * into five of those LiveData fields. Data moves in two directions. setMember or a LiveData change
 * sets bits in mDirtyFlags, and a rebind is requested. A later executeBindings takes a snapshot of
 * those bits and refreshes only the views whose bits are set. Text watchers attached on the first
 * binding push edits from the name, phone, card and password inputs back into the model. Every
 * method and constructor first asks PatchProxy whether to hand the call to
 * PatchProxy.accessDispatch, in which case its own body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.utils.MemberDateUtils;
import com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel;

import java.util.List;

/**
 * Owns the binding state for one inflated form. That state is the current model in mMember, a
 * 15-bit dirty mask, four reusable click listeners and five inverse text listeners. Observable
 * slot numbers 0–10 must match in three places: updateLiveDataRegistration calls, the switch in
 * onFieldChange, and the flag bits 0x1–0x400. Renumbering one without the others would route a
 * change to the wrong refresh block.
 */
public class MemberInfoEditBindingImpl extends MemberInfoEditBinding  {

    /**
     * Static hook passed to every PatchProxy.isSupport call in this class. It stays null unless
     * some code outside this class assigns it, and in that case each method body below runs
     * normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null because the layout bound here declares no included layouts, so mapBindings has no
     * include slots to fill.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot numbers in the bindings array. It is filled once in the
     * static block before any instance is built.
     */
    private static SparseIntArray sViewsWithIds;
    static {
        // If a redirect claims the static initializer, the map is never filled. In that case the
        // two static fields stay at their defaults.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8963e3b3e77e959de7f566e3910adfba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8963e3b3e77e959de7f566e3910adfba", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slots 14–35 come from this id lookup. Slots 0–13 are the views the constructor reads
            // and whose tags it clears further down. The two ranges together fill the 36-slot
            // array requested in the first constructor.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_phone_title, 14);
            sViewsWithIds.put(R.id.member_required_tip1, 15);
            sViewsWithIds.put(R.id.divider1, 16);
            sViewsWithIds.put(R.id.member_name_title, 17);
            sViewsWithIds.put(R.id.member_required_tip2, 18);
            sViewsWithIds.put(R.id.divider_password_1, 19);
            sViewsWithIds.put(R.id.member_password_first_title, 20);
            sViewsWithIds.put(R.id.member_required_tip_password_first, 21);
            sViewsWithIds.put(R.id.divider_password_2, 22);
            sViewsWithIds.put(R.id.member_password_second_title, 23);
            sViewsWithIds.put(R.id.member_required_tip_password_second, 24);
            sViewsWithIds.put(R.id.divider6, 25);
            sViewsWithIds.put(R.id.member_card_title, 26);
            sViewsWithIds.put(R.id.divider2, 27);
            sViewsWithIds.put(R.id.member_gender_title, 28);
            sViewsWithIds.put(R.id.divider3, 29);
            sViewsWithIds.put(R.id.member_birthday_title, 30);
            sViewsWithIds.put(R.id.divider4, 31);
            sViewsWithIds.put(R.id.member_gift_point_title, 32);
            sViewsWithIds.put(R.id.divider5, 33);
            // The two image views take the last slots, 34 and 35. They are handed to the
            // superclass and are never bound to model data here.
            sViewsWithIds.put(R.id.member_imageview, 34);
            sViewsWithIds.put(R.id.member_imageview2, 35);
        }
    }

    // views
    private ConstraintLayout mboundView0;
    /**
     * Slot 1 of the bindings array. executeBindings writes the number of enabled member levels
     * into it.
     */
    private TextView mboundView1;
    // listeners
    private OnClickListenerImpl mMemberChangeLevelAndroidViewViewOnClickListener;
    /**
     * These four listener objects, together with the one above, are created lazily on the first
     * binding that has a non-null member. After that they are reused and only re-pointed at the
     * current model through setValue, so each rebind does not create new objects.
     */
    private OnClickListenerImpl1 mMemberReadCardAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mMemberChangeBirthdayAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mMemberGenderSelectAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener memberCardInputandroidTextAttrChanged;
    /**
     * Along with the card listener above, each listener reads its own EditText and writes the text
     * into one MutableLiveData of mMember. They are attached as text watchers only on the initial
     * binding pass, in the 0x1000 block of executeBindings.
     */
    private InverseBindingListener memberNameInputandroidTextAttrChanged;
    private InverseBindingListener memberPasswordFirstInputandroidTextAttrChanged;
    private InverseBindingListener memberPasswordSecondInputandroidTextAttrChanged;
    private InverseBindingListener memberPhoneInputandroidTextAttrChanged;

    /**
     * Used when the root view has not yet been scanned. It delegates to the three-argument
     * constructor with a freshly mapped array, so all setup has already run before the redirect
     * check below.
     */
    public MemberInfoEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 is the array size, covering slots 0–35. mapBindings fills slots 14–35 through the id
        // map and the remaining slots from the tagged views of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
        // This check runs only after this(...) has returned, so a redirect here can add work but
        // cannot stop the inner constructor's setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "709da798ecf09ac2ccc08acf06d3e1aa", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "709da798ecf09ac2ccc08acf06d3e1aa", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    /**
     * Takes an array that has already been mapped, casts the needed slots into the superclass's
     * view fields, creates the inverse listeners, clears the binding tags and schedules the first
     * full binding.
     */
    public MemberInfoEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots. It matches localFieldId 0–10 in onFieldChange. The
        // slot indices that follow must line up with the superclass's view fields in their
        // declared order, and each cast must match the view type in the layout.
        super(bindingComponent, root, 11
            , (View) bindings[16]
            , (View) bindings[27]
            , (View) bindings[29]
            , (View) bindings[31]
            , (View) bindings[33]
            , (View) bindings[25]
            , (View) bindings[19]
            , (View) bindings[22]
            , (TextView) bindings[13]
            , (EditText) bindings[11]
            , (TextView) bindings[30]
            , (RegExpEditText) bindings[7]
            , (TextView) bindings[26]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[28]
            , (TextView) bindings[12]
            , (TextView) bindings[32]
            , (ImageView) bindings[34]
            , (ImageView) bindings[35]
            , (RegExpEditText) bindings[3]
            , (TextView) bindings[17]
            , (RegExpEditText) bindings[5]
            , (TextView) bindings[20]
            , (RegExpEditText) bindings[6]
            , (TextView) bindings[23]
            , (RegExpEditText) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[21]
            , (TextView) bindings[24]
            , (ConstraintLayout) bindings[4]
            );
        // When this redirect is taken, the inverse listeners stay null, the tags are left set and
        // invalidateAll is not called. The fields of the superclass are still assigned by the
        // super call.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5d39f70b8c975da67179ded785b13709", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5d39f70b8c975da67179ded785b13709", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Fires after the card input's text changes. It reads the current text through
        // TextViewBindingAdapter.getTextString and stores it in mMember.cardNo.
        memberCardInputandroidTextAttrChanged = new InverseBindingListener() {
            // Each anonymous listener has its own instance field of the same name. It hides the
            // outer static one, so the checks inside onChange see only this per-object value.
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca93e181d1a6377c8228f2e67f328656", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca93e181d1a6377c8228f2e67f328656", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of mMember.cardNo.getValue()
                //         is mMember.cardNo.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberCardInput);
                // localize variables for thread safety
                // mMember.cardNo != null
                boolean mMemberCardNoJavaLangObjectNull = false;
                // mMember
                MemberEditViewModel mMember = MemberInfoEditBindingImpl.this.mMember;
                // mMember != null
                boolean mMemberJavaLangObjectNull = false;
                // mMember.cardNo
                MutableLiveData<java.lang.String> mMemberCardNo = null;

                // The model and its LiveData field are both read into locals and null-checked. If
                // either is missing, the edit is dropped and the view keeps the typed text.
                mMemberJavaLangObjectNull = (mMember) != (null);
                if (mMemberJavaLangObjectNull) {

                    mMemberCardNo = mMember.cardNo;

                    mMemberCardNoJavaLangObjectNull = (mMemberCardNo) != (null);
                    if (mMemberCardNoJavaLangObjectNull) {

                        // Storing the text sends a change through the cardNo registration in slot
                        // 4. That leads to a rebind, and setText is called with the same text.
                        // TextViewBindingAdapter.setText skips unchanged text, which keeps the
                        // edit from looping back.
                        mMemberCardNo.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Same round trip as the card listener, for memberNameInput and mMember.name, whose
        // observation is registered in slot 10.
        memberNameInputandroidTextAttrChanged = new InverseBindingListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "607d7e51cb8f35a3bc613c8af050d187", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "607d7e51cb8f35a3bc613c8af050d187", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of mMember.name.getValue()
                //         is mMember.name.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberNameInput);
                // localize variables for thread safety
                // mMember.name != null
                boolean mMemberNameJavaLangObjectNull = false;
                // mMember.name
                MutableLiveData<java.lang.String> mMemberName = null;
                // mMember
                MemberEditViewModel mMember = MemberInfoEditBindingImpl.this.mMember;
                // mMember != null
                boolean mMemberJavaLangObjectNull = false;

                mMemberJavaLangObjectNull = (mMember) != (null);
                if (mMemberJavaLangObjectNull) {

                    mMemberName = mMember.name;

                    mMemberNameJavaLangObjectNull = (mMemberName) != (null);
                    if (mMemberNameJavaLangObjectNull) {

                        mMemberName.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Sends memberPasswordFirstInput text into mMember.password, observed in slot 9. The input
        // is limited to six digits by the rules set in the initial binding pass.
        memberPasswordFirstInputandroidTextAttrChanged = new InverseBindingListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "667109de35282b47d46da07a0ad486eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "667109de35282b47d46da07a0ad486eb", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of mMember.password.getValue()
                //         is mMember.password.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberPasswordFirstInput);
                // localize variables for thread safety
                // mMember.password != null
                boolean mMemberPasswordJavaLangObjectNull = false;
                // mMember
                MemberEditViewModel mMember = MemberInfoEditBindingImpl.this.mMember;
                // mMember != null
                boolean mMemberJavaLangObjectNull = false;
                // mMember.password
                MutableLiveData<java.lang.String> mMemberPassword = null;

                mMemberJavaLangObjectNull = (mMember) != (null);
                if (mMemberJavaLangObjectNull) {

                    mMemberPassword = mMember.password;

                    mMemberPasswordJavaLangObjectNull = (mMemberPassword) != (null);
                    if (mMemberPasswordJavaLangObjectNull) {

                        mMemberPassword.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Sends memberPasswordSecondInput text into mMember.passwordConfirm, observed in slot 7.
        // It gets the same six-digit rules as the first password field.
        memberPasswordSecondInputandroidTextAttrChanged = new InverseBindingListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4411e200947d8bf914dac26c81856bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4411e200947d8bf914dac26c81856bf", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of mMember.passwordConfirm.getValue()
                //         is mMember.passwordConfirm.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberPasswordSecondInput);
                // localize variables for thread safety
                // mMember.passwordConfirm
                MutableLiveData<java.lang.String> mMemberPasswordConfirm = null;
                // mMember.passwordConfirm != null
                boolean mMemberPasswordConfirmJavaLangObjectNull = false;
                // mMember
                MemberEditViewModel mMember = MemberInfoEditBindingImpl.this.mMember;
                // mMember != null
                boolean mMemberJavaLangObjectNull = false;

                mMemberJavaLangObjectNull = (mMember) != (null);
                if (mMemberJavaLangObjectNull) {

                    mMemberPasswordConfirm = mMember.passwordConfirm;

                    mMemberPasswordConfirmJavaLangObjectNull = (mMemberPasswordConfirm) != (null);
                    if (mMemberPasswordConfirmJavaLangObjectNull) {

                        mMemberPasswordConfirm.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Sends memberPhoneInput text into mMember.phone, observed in slot 6. For example, typing
        // "138" calls setValue("138"). onChangeMemberPhone then sets 0x40, and the next pass
        // refreshes only the phone block.
        memberPhoneInputandroidTextAttrChanged = new InverseBindingListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c43f0d50837cc08d6fd1dc79173cfddc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c43f0d50837cc08d6fd1dc79173cfddc", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of mMember.phone.getValue()
                //         is mMember.phone.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberPhoneInput);
                // localize variables for thread safety
                // mMember
                MemberEditViewModel mMember = MemberInfoEditBindingImpl.this.mMember;
                // mMember.phone
                MutableLiveData<java.lang.String> mMemberPhone = null;
                // mMember != null
                boolean mMemberJavaLangObjectNull = false;
                // mMember.phone != null
                boolean mMemberPhoneJavaLangObjectNull = false;

                mMemberJavaLangObjectNull = (mMember) != (null);
                if (mMemberJavaLangObjectNull) {

                    mMemberPhone = mMember.phone;

                    mMemberPhoneJavaLangObjectNull = (mMemberPhone) != (null);
                    if (mMemberPhoneJavaLangObjectNull) {

                        mMemberPhone.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Marks every bit pending while the constructor finishes. invalidateAll below then
        // replaces this with the initial-binding bit alone.
        mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views, so the views carry no
        // leftover tag values.
        this.levelName.setTag(null);
        // The root ConstraintLayout sits in slot 0. Its tag is cleared here, but it receives no
        // bound values afterward.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is kept in a field of this class rather than in the superclass, because only
        // executeBindings writes to it.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.memberBirthdayInput.setTag(null);
        this.memberCardInput.setTag(null);
        this.memberGenderFemale.setTag(null);
        this.memberGenderMale.setTag(null);
        this.memberGiftPoint.setTag(null);
        this.memberNameInput.setTag(null);
        this.memberPasswordFirstInput.setTag(null);
        this.memberPasswordSecondInput.setTag(null);
        this.memberPhoneInput.setTag(null);
        this.memberReadCard.setTag(null);
        this.passwordContainer.setTag(null);
        // Links the root view to this binding object, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Requests the first executeBindings pass. That pass sets up input rules, text watchers
        // and tags that no later pass touches again.
        invalidateAll();
    }

    /**
     * Resets the dirty mask to the initial-binding bit and schedules a pass. Every mask tested in
     * executeBindings includes 0x1000, so this causes every view block to run.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a877b9f590d664397210298900899d85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a877b9f590d664397210298900899d85", new Class[0], Void.TYPE);
            return;
        }
        // Assigns the mask instead of OR-ing into it. Any finer bits that were pending are covered
        // anyway, because 0x1000 selects every block.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The pass is scheduled here, not run here. Views change only once executeBindings runs
        // later.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still set. That covers the span between a change being
     * recorded and the next executeBindings clearing the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89774cae8317d74351ffce34f42b136d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89774cae8317d74351ffce34f42b136d", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Reads the mask under the same lock that the setters and onChange handlers use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the BR.member variable and casts the value to MemberEditViewModel. Any other id
     * returns false so the caller knows this layout does not use it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "22b6d0b5968433b547fbf84248294a37", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "22b6d0b5968433b547fbf84248294a37", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // A value of another type passed with BR.member fails at the cast inside this branch,
        // before setMember runs.
        if (BR.member == variableId) {
            setMember((MemberEditViewModel) variable);
        }
        else {
            // Unknown ids are reported and otherwise ignored, and the dirty mask is left
            // unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the model and marks bit 0x800. Every block except the initial-only one tests that
     * bit, so the next pass re-registers all eleven LiveData slots against the new model and
     * rereads them. A null model clears the views and click listeners.
     */
    @Override
    public void setMember(MemberEditViewModel Member) {
        if (PatchProxy.isSupport(new Object[]{Member}, this, changeQuickRedirect, false, "5d3c539fc3ef9b9e483da0d6bb3667af", 4611686018427387904L, new Class[]{MemberEditViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Member}, this, changeQuickRedirect, false, "5d3c539fc3ef9b9e483da0d6bb3667af", new Class[]{MemberEditViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written outside the lock. executeBindings reads it once into a local, so a
        // single pass sees a single model.
        this.mMember = Member;
        synchronized(this) {
            // OR-ing keeps any bits already pending from LiveData changes.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that its member property changed, for layouts that bind
        // to the binding itself.
        notifyPropertyChanged(BR.member);
        // Schedules the pass that applies the new model. Until it runs, the views still show the
        // old one.
        super.requestRebind();
    }

    /**
     * Receives a change from one of the eleven observed LiveData slots and passes it to the
     * handler for that slot. Returning true means a bit was set and a rebind should follow.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2937e65ba77c9e5ff36e4b206866f45b", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2937e65ba77c9e5ff36e4b206866f45b", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Each case number equals the slot number used in the matching updateLiveDataRegistration
        // call. For example, slot 6 is the phone, which sets bit 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeMemberEnablePassword((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMemberEnableLevels((LiveData<List<MemberLevel>>) object, fieldId);
            case 2 :
                return onChangeMemberGender((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeMemberBirthday((MutableLiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeMemberCardNo((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMemberGiftPoint((MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeMemberPhone((MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeMemberPasswordConfirm((MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeMemberCurLevel((MutableLiveData<MemberLevel>) object, fieldId);
            case 9 :
                return onChangeMemberPassword((MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeMemberName((MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Ids outside 0–10 set no bit and request no rebind.
        return false;
    }
    /**
     * Slot 0. A LiveData change arrives with fieldId BR._all. That sets bit 0x1, which the
     * password-container visibility block tests.
     */
    private boolean onChangeMemberEnablePassword(MutableLiveData<java.lang.Boolean> MemberEnablePassword, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberEnablePassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "da9925363a8bae9dd4500811475e5d51", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberEnablePassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "da9925363a8bae9dd4500811475e5d51", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only the whole-object id counts. Any other field id returns false and leaves the mask
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 1. Sets bit 0x2, so the next pass recounts the enabled levels shown in slot 1's
     * TextView.
     */
    private boolean onChangeMemberEnableLevels(LiveData<List<MemberLevel>> MemberEnableLevels, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberEnableLevels, new Integer(fieldId)}, this, changeQuickRedirect, false, "193b8f109250e5cda7a6373e8ad71152", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberEnableLevels, new Integer(fieldId)}, this, changeQuickRedirect, false, "193b8f109250e5cda7a6373e8ad71152", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 2. Sets bit 0x4, which reselects the male or female view from the gender code.
     */
    private boolean onChangeMemberGender(MutableLiveData<java.lang.Integer> MemberGender, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberGender, new Integer(fieldId)}, this, changeQuickRedirect, false, "2fc3a24407833758b89ab474137b2c7a", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberGender, new Integer(fieldId)}, this, changeQuickRedirect, false, "2fc3a24407833758b89ab474137b2c7a", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 3. Sets bit 0x8, which reformats the birthday text.
     */
    private boolean onChangeMemberBirthday(MutableLiveData<java.lang.Long> MemberBirthday, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberBirthday, new Integer(fieldId)}, this, changeQuickRedirect, false, "31acea47e6f294642903e6bad639643e", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberBirthday, new Integer(fieldId)}, this, changeQuickRedirect, false, "31acea47e6f294642903e6bad639643e", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 4. Sets bit 0x10, which rewrites the card input text. It is also reached after the card
     * inverse listener stores typed text.
     */
    private boolean onChangeMemberCardNo(MutableLiveData<java.lang.String> MemberCardNo, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberCardNo, new Integer(fieldId)}, this, changeQuickRedirect, false, "dc3263964c95fcade42692196de5161e", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberCardNo, new Integer(fieldId)}, this, changeQuickRedirect, false, "dc3263964c95fcade42692196de5161e", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 5. Sets bit 0x20, which rewrites the gift point text.
     */
    private boolean onChangeMemberGiftPoint(MutableLiveData<java.lang.String> MemberGiftPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberGiftPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "77ea5333e56db238f723c7443d6a41a4", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberGiftPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "77ea5333e56db238f723c7443d6a41a4", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 6. Sets bit 0x40, which rewrites the phone input text.
     */
    private boolean onChangeMemberPhone(MutableLiveData<java.lang.String> MemberPhone, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "eec523615f9ea6b1dd7085b31ca301b5", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "eec523615f9ea6b1dd7085b31ca301b5", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 7. Sets bit 0x80, which rewrites the second password input.
     */
    private boolean onChangeMemberPasswordConfirm(MutableLiveData<java.lang.String> MemberPasswordConfirm, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberPasswordConfirm, new Integer(fieldId)}, this, changeQuickRedirect, false, "279a994809900de2eccb1db7483a02ce", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberPasswordConfirm, new Integer(fieldId)}, this, changeQuickRedirect, false, "279a994809900de2eccb1db7483a02ce", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 8. Sets bit 0x100, which refreshes the level name from curLevel's descName.
     */
    private boolean onChangeMemberCurLevel(MutableLiveData<MemberLevel> MemberCurLevel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberCurLevel, new Integer(fieldId)}, this, changeQuickRedirect, false, "e992dbea5b0fd7c20eb37f6ef127e201", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberCurLevel, new Integer(fieldId)}, this, changeQuickRedirect, false, "e992dbea5b0fd7c20eb37f6ef127e201", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 9. Sets bit 0x200, which rewrites the first password input.
     */
    private boolean onChangeMemberPassword(MutableLiveData<java.lang.String> MemberPassword, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberPassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "f367e1e3c544329ac157b202db3749dd", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberPassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "f367e1e3c544329ac157b202db3749dd", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }
    /**
     * Slot 10. Sets bit 0x400, which rewrites the name input.
     */
    private boolean onChangeMemberName(MutableLiveData<java.lang.String> MemberName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberName, new Integer(fieldId)}, this, changeQuickRedirect, false, "256627f67bef059cbeca2f577adcabf1", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberName, new Integer(fieldId)}, this, changeQuickRedirect, false, "256627f67bef059cbeca2f577adcabf1", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }

            return true;
        }
        // module does not know this field
        return false;
    }

    /**
     * Runs one binding pass. It takes a snapshot of the dirty bits, and for each field whose bit,
     * the member bit or the initial bit is set, it re-registers the LiveData, reads its value and
     * then writes only the matching views. Null models and null values become null text,
     * unselected views, a hidden password section or a count of 0.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edae03217d87fbc66de7173c3c1dbb4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edae03217d87fbc66de7173c3c1dbb4a", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // The snapshot and the reset happen under one lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MemberEditViewModel member = mMember;
        // mMember.curLevel.getValue().descName()
        java.lang.String mMemberCurLevelGetValueDescName = null;
        // MemberDateUtils.getDateStr(mMember.birthday.getValue(), "yyyy/MM/dd")
        java.lang.String mMemberBirthdayString = null;
        // mMember.cardNo.getValue()
        java.lang.String mMemberCardNoGetValue = null;
        // "" + mMember.enableLevels.getValue().size()
        java.lang.String mMemberEnableLevelsSizeString = null;
        // Each listener local defaults to null. If the listener block is skipped because the model
        // is null, the views get a null click listener.
        OnClickListenerImpl2 memberChangeBirthdayListener = null;
        OnClickListenerImpl memberChangeLevelListener = null;
        OnClickListenerImpl1 memberReadCardListener = null;
        // mMember.cardNoReg
        java.lang.String mMemberCardNoReg = null;
        OnClickListenerImpl3 memberGenderSelectListener = null;
        // mMember.phoneCheckReg
        java.lang.String mMemberPhoneCheckReg = null;
        // mMember.giftPoint.getValue()
        java.lang.String mMemberGiftPointGetValue = null;
        // mMember.name.getValue()
        java.lang.String mMemberNameGetValue = null;
        // mMember.password.getValue()
        java.lang.String mMemberPasswordGetValue = null;
        // mMember.passwordConfirm.getValue()
        java.lang.String mMemberPasswordConfirmGetValue = null;
        // mMember.phone.getValue()
        java.lang.String mMemberPhoneGetValue = null;
        // mMember.gender.getValue() == 2
        boolean mMemberGenderGetValue2 = false;
        // mMember.gender.getValue() == 1
        boolean mMemberGenderGetValue1 = false;
        // mMember.enablePassword.getValue() ? View.VISIBLE : View.GONE
        int passwordContainerVisibility = 0;

        // 0x1fff covers bits 0–12. If none is set, all reads are skipped and only the apply blocks
        // below can run, and they test the same bits.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1801 is the initial bit, the member bit and bit 0x1. This block runs on the first
            // pass, on a model swap, or when enablePassword changes.
            if ((dirtyFlags & 0x1801L) != 0) {

                    // read mMember != null ? mMember.enablePassword : null
                    MutableLiveData<java.lang.Boolean> mMemberEnablePassword = null;
                    if (member != null) {
                        mMemberEnablePassword = member.enablePassword;
                    }

                    // Re-registers slot 0 against the current model's LiveData, so later changes
                    // come back as localFieldId 0. Passing null drops the previous registration.
                    updateLiveDataRegistration(0, mMemberEnablePassword);

                    // read ViewDataBinding.safeUnbox(mMember.enablePassword.getValue())
                    boolean value = ViewDataBinding.safeUnbox(mMemberEnablePassword != null ? mMemberEnablePassword.getValue() : null);
                // Records which branch was taken in the local copy of the mask, using bits 0x4000
                // and 0x2000 from the flag mapping. The shared mask has already been cleared at
                // this point.
                if((dirtyFlags & 0x1801L) != 0) {
                    if(value) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read value ? View.VISIBLE : View.GONE
                    passwordContainerVisibility = ((value) ? (View.VISIBLE) : (View.GONE));
            }
            // Needs both the member or initial bit and a non-null model. With a null model the
            // regex and listener locals stay null, and the apply block at 0x1800 clears them from
            // the views.
            if ((dirtyFlags & 0x1800L) != 0 && member != null) {

                    // read mMember.cardNoReg
                    mMemberCardNoReg = member.cardNoReg;
                    // listeners are created once and rebound to the current member
                    if (mMemberChangeLevelAndroidViewViewOnClickListener == null) {
                        mMemberChangeLevelAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null model. Here the model is
                    // non-null, so the local always receives the shared instance.
                    memberChangeLevelListener = mMemberChangeLevelAndroidViewViewOnClickListener.setValue(member);
                    if (mMemberReadCardAndroidViewViewOnClickListener == null) {
                        mMemberReadCardAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    memberReadCardListener = mMemberReadCardAndroidViewViewOnClickListener.setValue(member);
                    if (mMemberChangeBirthdayAndroidViewViewOnClickListener == null) {
                        mMemberChangeBirthdayAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    memberChangeBirthdayListener = mMemberChangeBirthdayAndroidViewViewOnClickListener.setValue(member);
                    if (mMemberGenderSelectAndroidViewViewOnClickListener == null) {
                        mMemberGenderSelectAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    memberGenderSelectListener = mMemberGenderSelectAndroidViewViewOnClickListener.setValue(member);
                    // read mMember.phoneCheckReg
                    mMemberPhoneCheckReg = member.phoneCheckReg;
            }
            // 0x1802 is the initial bit, the member bit and bit 0x2, for the enabled-levels list.
            if ((dirtyFlags & 0x1802L) != 0) {

                    // read mMember != null ? mMember.enableLevels : null
                    LiveData<List<MemberLevel>> mMemberEnableLevels = null;
                    if (member != null) {
                        mMemberEnableLevels = member.enableLevels;
                    }

                    updateLiveDataRegistration(1, mMemberEnableLevels);

                    List<MemberLevel> mMemberEnableLevelsGetValue = null;
                    if (mMemberEnableLevels != null) {
                        // read mMember.enableLevels.getValue()
                        mMemberEnableLevelsGetValue = mMemberEnableLevels.getValue();
                    }

                    // A list of 3 levels gives "3". A null LiveData or a null list gives "0", so
                    // the TextView is never left blank.
                    mMemberEnableLevelsSizeString = "" + (mMemberEnableLevelsGetValue != null ? mMemberEnableLevelsGetValue.size() : 0);
            }
            // 0x1804 adds bit 0x4, for the gender code.
            if ((dirtyFlags & 0x1804L) != 0) {

                    // read mMember != null ? mMember.gender : null
                    MutableLiveData<java.lang.Integer> mMemberGender = null;
                    if (member != null) {
                        mMemberGender = member.gender;
                    }

                    updateLiveDataRegistration(2, mMemberGender);

                    // read ViewDataBinding.safeUnbox(mMember.gender.getValue())
                    int gender = ViewDataBinding.safeUnbox(mMemberGender != null ? mMemberGender.getValue() : null);
                    // safeUnbox turns a null gender into 0, so neither view is selected. A code of
                    // 1 selects the male view and 2 selects the female view.
                    mMemberGenderGetValue1 = gender == 1;
                    mMemberGenderGetValue2 = gender == 2;
            }
            // 0x1808 adds bit 0x8. A null birthday is unboxed to 0 before being passed to
            // MemberDateUtils.getDateStr with the pattern "yyyy/MM/dd".
            if ((dirtyFlags & 0x1808L) != 0) {

                    // read mMember != null ? mMember.birthday : null
                    MutableLiveData<java.lang.Long> mMemberBirthday = null;
                    if (member != null) {
                        mMemberBirthday = member.birthday;
                    }

                    updateLiveDataRegistration(3, mMemberBirthday);

                    // read MemberDateUtils.getDateStr(ViewDataBinding.safeUnbox(mMember.birthday.getValue()), "yyyy/MM/dd")
                    mMemberBirthdayString = MemberDateUtils.getDateStr(ViewDataBinding.safeUnbox(mMemberBirthday != null ? mMemberBirthday.getValue() : null), "yyyy/MM/dd");
            }
            // 0x1810 adds bit 0x10. A null LiveData leaves the card text null.
            if ((dirtyFlags & 0x1810L) != 0) {

                    // read mMember != null ? mMember.cardNo : null
                    MutableLiveData<java.lang.String> mMemberCardNo = null;
                    if (member != null) {
                        mMemberCardNo = member.cardNo;
                    }

                    // Slot 4 here is the same slot that the card inverse listener's setValue
                    // notifies.
                    updateLiveDataRegistration(4, mMemberCardNo);

                    if (mMemberCardNo != null) {
                        // read mMember.cardNo.getValue()
                        mMemberCardNoGetValue = mMemberCardNo.getValue();
                    }
            }
            // 0x1820 adds bit 0x20, for the gift point string.
            if ((dirtyFlags & 0x1820L) != 0) {

                    // read mMember != null ? mMember.giftPoint : null
                    MutableLiveData<java.lang.String> mMemberGiftPoint = null;
                    if (member != null) {
                        mMemberGiftPoint = member.giftPoint;
                    }

                    updateLiveDataRegistration(5, mMemberGiftPoint);

                    if (mMemberGiftPoint != null) {
                        // read mMember.giftPoint.getValue()
                        mMemberGiftPointGetValue = mMemberGiftPoint.getValue();
                    }
            }
            // 0x1840 adds bit 0x40. With dirtyFlags of only 0x40, this is the only read block that
            // runs.
            if ((dirtyFlags & 0x1840L) != 0) {

                    // read mMember != null ? mMember.phone : null
                    MutableLiveData<java.lang.String> mMemberPhone = null;
                    if (member != null) {
                        mMemberPhone = member.phone;
                    }

                    updateLiveDataRegistration(6, mMemberPhone);

                    if (mMemberPhone != null) {
                        // read mMember.phone.getValue()
                        mMemberPhoneGetValue = mMemberPhone.getValue();
                    }
            }
            // 0x1880 adds bit 0x80, for passwordConfirm.
            if ((dirtyFlags & 0x1880L) != 0) {

                    // read mMember != null ? mMember.passwordConfirm : null
                    MutableLiveData<java.lang.String> mMemberPasswordConfirm = null;
                    if (member != null) {
                        mMemberPasswordConfirm = member.passwordConfirm;
                    }

                    updateLiveDataRegistration(7, mMemberPasswordConfirm);

                    if (mMemberPasswordConfirm != null) {
                        // read mMember.passwordConfirm.getValue()
                        mMemberPasswordConfirmGetValue = mMemberPasswordConfirm.getValue();
                    }
            }
            // 0x1900 adds bit 0x100. The current level is read in two null-guarded steps.
            if ((dirtyFlags & 0x1900L) != 0) {

                    // read mMember != null ? mMember.curLevel : null
                    MutableLiveData<MemberLevel> mMemberCurLevel = null;
                    if (member != null) {
                        mMemberCurLevel = member.curLevel;
                    }

                    updateLiveDataRegistration(8, mMemberCurLevel);

                    MemberLevel mMemberCurLevelGetValue = null;
                    if (mMemberCurLevel != null) {
                        // read mMember.curLevel.getValue()
                        mMemberCurLevelGetValue = mMemberCurLevel.getValue();
                    }

                    // A null level leaves the description null, and the level name view then shows
                    // no text.
                    if (mMemberCurLevelGetValue != null) {
                        // read mMember.curLevel.getValue().descName()
                        mMemberCurLevelGetValueDescName = mMemberCurLevelGetValue.descName();
                    }
            }
            // 0x1a00 adds bit 0x200, for the password.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    // read mMember != null ? mMember.password : null
                    MutableLiveData<java.lang.String> mMemberPassword = null;
                    if (member != null) {
                        mMemberPassword = member.password;
                    }

                    updateLiveDataRegistration(9, mMemberPassword);

                    if (mMemberPassword != null) {
                        // read mMember.password.getValue()
                        mMemberPasswordGetValue = mMemberPassword.getValue();
                    }
            }
            // 0x1c00 adds bit 0x400, for the name.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    // read mMember != null ? mMember.name : null
                    MutableLiveData<java.lang.String> mMemberName = null;
                    if (member != null) {
                        mMemberName = member.name;
                    }

                    updateLiveDataRegistration(10, mMemberName);

                    if (mMemberName != null) {
                        // read mMember.name.getValue()
                        mMemberNameGetValue = mMemberName.getValue();
                    }
            }
        }
        // Applies the per-model wiring. That covers the three click targets, the card and phone
        // patterns taken from the model, and the read-card button. The values come from the 0x1800
        // read block, and all of them are null when the model is null.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.levelName.setOnClickListener(memberChangeLevelListener);
            this.memberBirthdayInput.setOnClickListener(memberChangeBirthdayListener);
            this.memberCardInput.setRegExp(mMemberCardNoReg);
            this.memberGenderFemale.setOnClickListener(memberGenderSelectListener);
            // Both gender views share one listener. They are told apart by the tags 2 and 1 set in
            // the initial pass.
            this.memberGenderMale.setOnClickListener(memberGenderSelectListener);
            this.memberPhoneInput.setRegExp(mMemberPhoneCheckReg);
            this.memberReadCard.setOnClickListener(memberReadCardListener);
        }
        // Null text from a missing level is passed through unchanged to setText.
        if ((dirtyFlags & 0x1900L) != 0) {

            TextViewBindingAdapter.setText(this.levelName, mMemberCurLevelGetValueDescName);
        }
        // Writes the level count string computed above into the TextView kept in slot 1.
        if ((dirtyFlags & 0x1802L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mMemberEnableLevelsSizeString);
        }
        // Runs only when the initial bit is set, which means from invalidateAll. These input rules
        // and text watchers are set up once and are not reapplied when the model changes.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Guards the input type calls by build SDK level, and the watcher and length setup
            // below runs whatever the level.
            if(getBuildSdkInt() >= 3) {

                // The birthday field takes no typed text.
                // It changes only through its click listener and the birthday value. Raw type 2 is
                // InputType.TYPE_CLASS_NUMBER, used for both password fields and the phone field.
                this.memberBirthdayInput.setInputType(InputType.TYPE_NULL);
                this.memberPasswordFirstInput.setRawInputType(2);
                this.memberPasswordSecondInput.setRawInputType(2);
                this.memberPhoneInput.setRawInputType(2);
            }
            // Attaches only the after-change callback, with the inverse listener as the target.
            // From then on, each edit to the card input is pushed into mMember.cardNo.
            TextViewBindingAdapter.setTextWatcher(this.memberCardInput, null, null, null, memberCardInputandroidTextAttrChanged);
            // The tag values 2 and 1 match the gender codes that select the female and male views
            // above.
            this.memberGenderFemale.setTag(2);
            this.memberGenderMale.setTag(1);
            TextViewBindingAdapter.setTextWatcher(this.memberNameInput, null, null, null, memberNameInputandroidTextAttrChanged);
            // Both password inputs get a length of 6, the same string resources and the
            // digits-only pattern "^[0-9]*$". The two fields are set up in the same way.
            this.memberPasswordFirstInput.setMaxLength(6);
            this.memberPasswordFirstInput.setMaxLengthRequired(memberPasswordFirstInput.getResources().getString(R.string.member_edit_password_please_lose_6_digit_password));
            this.memberPasswordFirstInput.setMaxLengthTip(memberPasswordFirstInput.getResources().getString(R.string.member_edit_password_up_to_6_words));
            // A fixed pattern, unlike the card and phone patterns, which come from the model in
            // the 0x1800 block.
            this.memberPasswordFirstInput.setRegExp("^[0-9]*$");
            this.memberPasswordFirstInput.setTip(memberPasswordFirstInput.getResources().getString(R.string.member_edit_do_not_hold_such_characters));
            TextViewBindingAdapter.setTextWatcher(this.memberPasswordFirstInput, null, null, null, memberPasswordFirstInputandroidTextAttrChanged);
            this.memberPasswordSecondInput.setMaxLength(6);
            this.memberPasswordSecondInput.setMaxLengthRequired(memberPasswordSecondInput.getResources().getString(R.string.member_edit_password_please_lose_6_digit_password));
            this.memberPasswordSecondInput.setMaxLengthTip(memberPasswordSecondInput.getResources().getString(R.string.member_edit_password_up_to_6_words));
            this.memberPasswordSecondInput.setRegExp("^[0-9]*$");
            this.memberPasswordSecondInput.setTip(memberPasswordSecondInput.getResources().getString(R.string.member_edit_do_not_hold_such_characters));
            TextViewBindingAdapter.setTextWatcher(this.memberPasswordSecondInput, null, null, null, memberPasswordSecondInputandroidTextAttrChanged);
            // The phone input gets a length of 11 here. Its pattern is not set in this block but
            // from mMember.phoneCheckReg in the 0x1800 block.
            this.memberPhoneInput.setMaxLength(11);
            this.memberPhoneInput.setMaxLengthRequired(memberPhoneInput.getResources().getString(R.string.member_edit_phone_please_lose_11_digit_phone));
            this.memberPhoneInput.setMaxLengthTip(memberPhoneInput.getResources().getString(R.string.member_edit_phone_up_to_11_words));
            this.memberPhoneInput.setTip(memberPhoneInput.getResources().getString(R.string.member_edit_do_not_hold_such_characters));
            TextViewBindingAdapter.setTextWatcher(this.memberPhoneInput, null, null, null, memberPhoneInputandroidTextAttrChanged);
        }
        // Birthday text changes only through this block. The field has no text watcher.
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.memberBirthdayInput, mMemberBirthdayString);
        }
        // When the update comes from the card inverse listener, the text is unchanged and setText
        // skips it, so the cursor and the watcher stay undisturbed.
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.memberCardInput, mMemberCardNoGetValue);
        }
        // Both views are set on every gender update, so at most one is selected and a code outside
        // 1–2 clears both.
        if ((dirtyFlags & 0x1804L) != 0) {

            this.memberGenderFemale.setSelected(mMemberGenderGetValue2);
            this.memberGenderMale.setSelected(mMemberGenderGetValue1);
        }
        // The gift point view gets no watcher. It shows whatever string the model holds.
        if ((dirtyFlags & 0x1820L) != 0) {

            TextViewBindingAdapter.setText(this.memberGiftPoint, mMemberGiftPointGetValue);
        }
        // Name text, which is also echoed back after its own inverse listener stores an edit.
        if ((dirtyFlags & 0x1c00L) != 0) {

            TextViewBindingAdapter.setText(this.memberNameInput, mMemberNameGetValue);
        }
        // First password text, taken from mMember.password.
        if ((dirtyFlags & 0x1a00L) != 0) {

            TextViewBindingAdapter.setText(this.memberPasswordFirstInput, mMemberPasswordGetValue);
        }
        // Second password text, taken from mMember.passwordConfirm.
        if ((dirtyFlags & 0x1880L) != 0) {

            TextViewBindingAdapter.setText(this.memberPasswordSecondInput, mMemberPasswordConfirmGetValue);
        }
        // Phone text, the final step of the "138" round trip. Here setText finds the text already
        // equal and leaves the input unchanged.
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.memberPhoneInput, mMemberPhoneGetValue);
        }
        // VISIBLE when enablePassword is true. Otherwise GONE, including when the model or its
        // value is null.
        if ((dirtyFlags & 0x1801L) != 0) {

            this.passwordContainer.setVisibility(passwordContainerVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Each of the four listener classes has a static hook of its own. That hook is separate
         * from the one in the outer binding class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The model that clicks are forwarded to. It is replaced on each binding pass that reaches
         * the listener block.
         */
        private MemberEditViewModel value;
        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d5add20bd9d5a4c77e20bfc8807af27", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d5add20bd9d5a4c77e20bfc8807af27", new Class[0], Void.TYPE);
                return;
            }
        }
        /**
         * Returns null for a null model, so a view bound through this call gets no listener
         * instead of one that would call a method on null.
         */
        public OnClickListenerImpl setValue(MemberEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43dcf3b48dd803346cb2bcb5cb944c3f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43dcf3b48dd803346cb2bcb5cb944c3f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the level name click to the model's changeLevel, passing along the clicked
            // view.
            value.changeLevel(view);
        }
    }
    /**
     * Same pattern as the level listener. Clicks on memberReadCard are forwarded to readCard on
     * the current model.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberEditViewModel value;
        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f233a43b8d8f35ae268524bcf53c2f5", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f233a43b8d8f35ae268524bcf53c2f5", new Class[0], Void.TYPE);
                return;
            }
        }
        /**
         * Returns null for a null model, so the read-card button is left without a listener.
         */
        public OnClickListenerImpl1 setValue(MemberEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e1e48359d2fc681af4abb550f42cd243", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e1e48359d2fc681af4abb550f42cd243", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked view to the model's readCard.
            value.readCard(view);
        }
    }
    /**
     * Same pattern. Clicks on the birthday field are forwarded to changeBirthday, which is the
     * only route in this class by which the birthday text can change apart from the model itself.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberEditViewModel value;
        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5fa4fc877d68c576d02f14ed76d208", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5fa4fc877d68c576d02f14ed76d208", new Class[0], Void.TYPE);
                return;
            }
        }
        /**
         * Returns null for a null model, which clears the birthday field's click listener.
         */
        public OnClickListenerImpl2 setValue(MemberEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "21cea4cab89d87eb7394fbe5ade8d146", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "21cea4cab89d87eb7394fbe5ade8d146", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked birthday view to the model's changeBirthday.
            value.changeBirthday(view);
        }
    }
    /**
     * Same pattern, shared by both gender views. Clicks are forwarded to genderSelect along with
     * the clicked view, which carries tag 1 or 2.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberEditViewModel value;
        public OnClickListenerImpl3() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f8b9041a96c68ef2d24b2f037d50e99", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f8b9041a96c68ef2d24b2f037d50e99", new Class[0], Void.TYPE);
                return;
            }
        }
        /**
         * Returns null for a null model, which clears the listener on both gender views.
         */
        public OnClickListenerImpl3 setValue(MemberEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "774b647349ce1180aabcbafa479fadd8", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "774b647349ce1180aabcbafa479fadd8", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Passes the clicked gender view, with its tag still attached, to genderSelect.
            value.genderSelect(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): member.enablePassword
        flag 1 (0x2L): member.enableLevels
        flag 2 (0x4L): member.gender
        flag 3 (0x8L): member.birthday
        flag 4 (0x10L): member.cardNo
        flag 5 (0x20L): member.giftPoint
        flag 6 (0x40L): member.phone
        flag 7 (0x80L): member.passwordConfirm
        flag 8 (0x100L): member.curLevel
        flag 9 (0x200L): member.password
        flag 10 (0x400L): member.name
        flag 11 (0x800L): member
        flag 12 (0x1000L): initial binding
        flag 13 (0x2000L): member.enablePassword is false
        flag 14 (0x4000L): member.enablePassword is true
    flag mapping end*/
}
