/*
 * Binds one member list row: a Member and a shared LiveData holding the selected customer id are
 * pushed into the row's text views, icon and root layout. Setters store a value, OR a bit into
 * mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits and
 * refreshes only what they cover, bit 1 for the selection, bit 2 for the member and bit 4 for
 * everything. The selection LiveData is observed as local field 0, so a change to its value comes
 * back through onFieldChange and sets bit 1 again. Every method, and the three-argument
 * constructor, first asks PatchProxy whether to forward the call through accessDispatch, and if so
 * skips its own body.
 */
package com.sankuai.erp.retail.member;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.ui.BindingAdapters;

/**
 * Extends MemberListItemBinding, which holds the view fields and the mMember and mSelectedId
 * variables that this class writes in the setters and reads in executeBindings.
 */
public class MemberListItemBindingImpl extends MemberListItemBinding {
    /**
     * Shared by every PatchProxy.isSupport check below, together with the target object and the
     * argument and return types of the call being checked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array: slots 9 to 13,
     * after slots 0 to 8 for the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fills sViewsWithIds once at class load, before any constructor can pass it to
        // mapBindings.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "90fb4bf182e4f2683fde98c08579b159", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "90fb4bf182e4f2683fde98c08579b159", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds.put(R.id.divider, 9);
            sViewsWithIds.put(R.id.member_guideline1, 10);
            sViewsWithIds.put(R.id.member_guideline2, 11);
            sViewsWithIds.put(R.id.member_guideline3, 12);
            sViewsWithIds.put(R.id.member_guideline4, 13);
        }
    }

    /**
     * Bit set of pending refresh work: 1 means the selection changed, 2 the member changed, 4 a
     * full rebind. It is read and written only inside synchronized (this) blocks.
     */
    private long mDirtyFlags;

    public MemberListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and returns 14 slots; the three-argument constructor
        // casts each slot to its view type.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "c90fc045f7811801d2e49edd5d97197d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "c90fc045f7811801d2e49edd5d97197d", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Passes 1 as the count of observable local fields, the selection LiveData. Slot 0 is cast
        // to ConstraintLayout, slot 1 to ImageView, and slots 10 to 13 to Guideline.
        super(dataBindingComponent, view, 1, (View) bindings[9], (TextView) bindings[4], (Guideline) bindings[10], (Guideline) bindings[11], (Guideline) bindings[12], (Guideline) bindings[13], (ImageView) bindings[1], (TextView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[3]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "64380756a4a47239fa901c43d2d84bb4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, bindings}, this, changeQuickRedirect, false, "64380756a4a47239fa901c43d2d84bb4", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty first; invalidateAll below then narrows this to 4, which still
        // passes both the 6 and 7 masks in executeBindings.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each view.
        this.memberCardNo.setTag(null);
        this.memberIcon.setTag(null);
        this.memberLevel.setTag(null);
        this.memberListItemRoot.setTag(null);
        this.memberMoney.setTag(null);
        this.memberName.setTag(null);
        this.memberPhone.setTag(null);
        this.memberPoint.setTag(null);
        this.memberStatus.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll schedules the first
        // full bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02022c8d77b3fcb1ee0519fa107c9629", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02022c8d77b3fcb1ee0519fa107c9629", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs: 4 already satisfies both the member mask 6 and the
            // any-change mask 7, so pending 1 or 2 bits add nothing.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0d8cff92a6d45ec4c04eaa2500ce677", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0d8cff92a6d45ec4c04eaa2500ce677", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from any setter, field change or invalidateAll until executeBindings clears the
            // field.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "242532abdf51bb818f8634d01c470e6e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "242532abdf51bb818f8634d01c470e6e", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = true;
        // Example: a variableId equal to BR.member calls setMember and returns true; an id
        // matching neither returns false and changes nothing. The value must be castable to the
        // setter's type.
        if (BR.selectedId == variableId) {
            setSelectedId((MutableLiveData) variable);
            return true;
        }
        if (BR.member != variableId) {
            handled = false;
        } else {
            setMember((Member) variable);
        }
        return handled;
    }

    @Override // com.sankuai.erp.retail.member.MemberListItemBinding
    public void setSelectedId(MutableLiveData<String> selectedId) {
        if (PatchProxy.isSupport(new Object[]{selectedId}, this, changeQuickRedirect, false, "cea8711167024ca619ede1540e79a603", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedId}, this, changeQuickRedirect, false, "cea8711167024ca619ede1540e79a603", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        // Registers the LiveData as local field 0 so that changes to its value reach
        // onFieldChange.
        updateLiveDataRegistration(0, selectedId);
        this.mSelectedId = selectedId;
        synchronized (this) {
            // Bit 1 limits the next bind to the selection styling and skips the member text.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.selectedId);
        super.requestRebind();
    }

    @Override // com.sankuai.erp.retail.member.MemberListItemBinding
    public void setMember(Member member) {
        if (PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "66500fb84b8ded5477735f98d91b2d66", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "66500fb84b8ded5477735f98d91b2d66", new Class[]{Member.class}, Void.TYPE);
            return;
        }
        // The Member itself is not observed: later changes inside the same object show only after
        // setMember or invalidateAll runs again.
        this.mMember = member;
        synchronized (this) {
            // Bit 2 falls inside both masks 6 and 7, so the text block and the bold block both
            // rerun.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "962c89e032f25dce96472fa1a56b6b30", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "962c89e032f25dce96472fa1a56b6b30", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only slot 0, the selection LiveData, is registered, so any other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSelectedId((MutableLiveData) object, fieldId);
    }

    private boolean onChangeSelectedId(MutableLiveData<String> selectedId, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{selectedId, new Integer(fieldId)}, this, changeQuickRedirect, false, "75059664cf8f679535fb9e74d3201741", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{selectedId, new Integer(fieldId)}, this, changeQuickRedirect, false, "75059664cf8f679535fb9e74d3201741", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only a whole-value change (BR._all) counts; returning true tells the base class a rebind
        // is needed.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        boolean selected = false;
        String cardNumber = null;
        int cardNoVisibility;
        String levelName;
        String customerName;
        String encryptPhone;
        String pointText;
        String moneyText;
        Drawable iconDrawable;
        int statusVisibility;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e7b580642b8325220a050dbb1527a5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e7b580642b8325220a050dbb1527a5e", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during the bind sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MutableLiveData<String> selectedIdData = this.mSelectedId;
        Member member = this.mMember;
        // Mask 7 means any of the three bits; the selection flag is recomputed for each of them.
        if ((dirtyFlags & 7) != 0) {
            String selectedId;
            if (selectedIdData != null) {
                selectedId = selectedIdData.getValue();
            } else {
                selectedId = null;
            }
            String customerId = member != null ? member.customerId : null;
            if (selectedId != null) {
                // Example: selected id "c1" and customerId "c1" give true; a null selected id, or
                // a null member and so a null customerId, gives false.
                selected = selectedId.equals(customerId);
            } else {
                selected = false;
            }
            // Mask 6 means a member change or a full refresh; with only bit 1 set this block is
            // skipped and the text views keep their last values.
            if ((dirtyFlags & 6) != 0) {
                int balance;
                int status;
                int type;
                String mobile = null;
                long point;
                if (member != null) {
                    status = member.status;
                    customerName = member.customerName;
                    point = member.point;
                    type = member.type;
                    cardNumber = member.number;
                    levelName = member.levelName;
                    mobile = member.mobile;
                    balance = member.balance;
                } else {
                    balance = 0;
                    status = 0;
                    type = 0;
                    levelName = null;
                    customerName = null;
                    point = 0L;
                }
                // status 2 marks a frozen member
                boolean frozen = status == 2;
                // Example: a point value of 120 becomes the text "120".
                pointText = String.valueOf(point);
                // the card number is only shown for type 2
                boolean showCardNo = type == 2;
                encryptPhone = MemberUtil.getEncryptPhone(mobile);
                // The int balance becomes text through MemberPriceUtils, with false as the second
                // argument.
                moneyText = MemberPriceUtils.convertCentToYuanWithSymbol(balance, false);
                if ((dirtyFlags & 6) != 0) {
                    dirtyFlags = frozen ? dirtyFlags | 16 | 256 : dirtyFlags | 8 | 128;
                }
                if ((dirtyFlags & 6) != 0) {
                    dirtyFlags = showCardNo ? dirtyFlags | 64 : dirtyFlags | 32;
                }
                // 0 and 8 are View.VISIBLE and View.GONE: the status view appears only for frozen
                // members.
                statusVisibility = frozen ? 0 : 8;
                // The icon switches to the frozen drawable when status is 2.
                iconDrawable = getDrawableFromResource(this.memberIcon, frozen ? R.drawable.member_list_frozen_icon : R.drawable.member_list_icon);
                cardNoVisibility = showCardNo ? 0 : 8;
            } else {
                // These defaults are never written to views: this branch runs only when bits 2 and
                // 4 are clear, and the mask-6 check below then fails too.
                cardNoVisibility = 0;
                levelName = null;
                customerName = null;
                encryptPhone = null;
                pointText = null;
                moneyText = null;
                iconDrawable = null;
                statusVisibility = 0;
            }
        } else {
            // No bit is set here, so neither write block below runs and these values go unused.
            cardNoVisibility = 0;
            levelName = null;
            customerName = null;
            encryptPhone = null;
            pointText = null;
            moneyText = null;
            iconDrawable = null;
            statusVisibility = 0;
        }
        // Writes member text, visibilities and the icon only when bit 2 or 4 was set.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.memberCardNo, cardNumber);
            this.memberCardNo.setVisibility(cardNoVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.memberIcon, iconDrawable);
            TextViewBindingAdapter.setText(this.memberLevel, levelName);
            TextViewBindingAdapter.setText(this.memberMoney, moneyText);
            TextViewBindingAdapter.setText(this.memberName, customerName);
            TextViewBindingAdapter.setText(this.memberPhone, encryptPhone);
            TextViewBindingAdapter.setText(this.memberPoint, pointText);
            this.memberStatus.setVisibility(statusVisibility);
        }
        // Selection styling reruns for any dirty bit, since both the selected id and the member's
        // customerId feed it.
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setBold(this.memberCardNo, selected);
            BindingAdapters.setBold(this.memberLevel, selected);
            // Sets the root's selected state, while setBold restyles each text view to match the
            // same flag.
            this.memberListItemRoot.setSelected(selected);
            BindingAdapters.setBold(this.memberMoney, selected);
            BindingAdapters.setBold(this.memberName, selected);
            BindingAdapters.setBold(this.memberPhone, selected);
            BindingAdapters.setBold(this.memberPoint, selected);
        }
    }
}
