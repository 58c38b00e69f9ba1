/*
 * Writes the state of a MemberUnregisterViewModel into one layout: six String LiveData fields
 * become TextView texts, an empty card number hides two views, and two reused click listeners
 * forward taps to the model's unregister and close methods. Changes only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears the mask and rewrites just the
 * views whose bits are set. Each method except the two setValue methods first checks
 * PatchProxy.isSupport on changeQuickRedirect; when that answers true, PatchProxy.accessDispatch
 * runs and the rest of the body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberBindingAdapter;
import com.sankuai.erp.retail.member.ui.BindingAdapters;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterViewModel;

/**
 * Dirty bits: 1 refund, 2 point, 4 assets, 8 cardNo, 16 name, 32 phone, 64 member variable, 128
 * full rebind. Every view update in executeBindings is gated on its field bit ORed with 64 and
 * 128, so changing the member or invalidating everything also refreshes that view.
 */
public class MemberUnregisterBindingImpl extends MemberUnregisterBinding {
    /**
     * Static and public, so it is shared by all instances; every PatchProxy check in this class
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array, for views that have an id but no
     * binding expression. Slots 11 to 16 filled here are the ones the three-argument constructor
     * passes on to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // When the dispatch path is taken, the id map is left null and mapBindings receives no
        // id-to-slot entries.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4aeb03432d43c874348b73b3eb909be1",
                      4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "4aeb03432d43c874348b73b3eb909be1", new Class[0], Void.TYPE);
            sViewsWithIds = null;
        } else {
            // Each slot here must match the index the three-argument constructor reads. For
            // example, R.id.divider1 goes to 12, which is read back as bindings[12].
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.unregister_title, 11);
            sViewsWithIds.put(R.id.divider1, 12);
            sViewsWithIds.put(R.id.unregister_point_title, 13);
            sViewsWithIds.put(R.id.unregister_assets_title, 14);
            sViewsWithIds.put(R.id.divider2, 15);
            sViewsWithIds.put(R.id.unregister_refund_title, 16);
        }
    }

    /**
     * Created lazily on the first executeBindings with a non-null member and then reused. Only its
     * target model is swapped through setValue.
     */
    private OnClickListenerImpl1 mMemberCloseAndroidViewViewOnClickListener;
    /**
     * Same lazy, reused pattern as the close listener above, but forwarding to the model's
     * unregister method.
     */
    private OnClickListenerImpl mMemberUnregisterAndroidViewViewOnClickListener;
    /**
     * Guarded by synchronizing on this. Writers OR in bits, and executeBindings reads the value
     * and clears it to zero in one locked step.
     */
    private long mDirtyFlags;
    /**
     * Root and TextViews that take binding values but are not exposed as fields by the superclass,
     * so this class holds them itself.
     */
    private ConstraintLayout mboundView0;
    private TextView mboundView3;
    private TextView mboundView5;
    private TextView mboundView6;
    private TextView mboundView7;
    private TextView mboundView8;

    /**
     * Entry point from a root view: mapBindings collects 17 views (slots 0 to 16) and the work is
     * delegated to the array constructor.
     */
    public MemberUnregisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
        // The dispatch check here runs only after the delegated constructor has already finished.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                      "0fa3a54c5bd50d6c53aa847ab968fa8d", 6917529027641081856L,
                      new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                    "0fa3a54c5bd50d6c53aa847ab968fa8d", new Class[]{DataBindingComponent.class, View.class},
                    Void.TYPE);
            return;
        }
    }

    /**
     * Slots 0, 3, 5, 6, 7 and 8 are kept here; the other eleven slots go to the superclass
     * constructor. Bindings must hold a view of the cast type in every slot read, or the casts
     * below throw.
     */
    public MemberUnregisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 matches the local field ids 0 to 5 that onFieldChange dispatches and that
        // executeBindings registers LiveData under.
        super(bindingComponent, root, 6, (android.view.View) bindings[12], (android.view.View) bindings[15],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[11]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "fe8df8a004317e365f094655be43d914", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                    "fe8df8a004317e365f094655be43d914", new Class[]{DataBindingComponent.class, View.class,
                            Object[].class}, Void.TYPE);
            return;
        }
        // Set before invalidateAll, which then overwrites the mask with just the full-rebind bit.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Once each bound view has been captured from the array, its tag is cleared; setRootTag
        // then attaches this binding to the root view.
        this.mboundView0.setTag((Object) null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.memberCancel.setTag((Object) null);
        this.memberRecharge.setTag((Object) null);
        this.unregisterCardNo.setTag((Object) null);
        this.unregisterCartNoTitle.setTag((Object) null);
        this.unregisterClose.setTag((Object) null);
        setRootTag(root);
        // Ensures the first executeBindings writes every view, because all update gates include
        // bit 128.
        invalidateAll();
    }

    /**
     * Marks everything stale and schedules a rebind. It assigns rather than ORs, so any field bits
     * already pending are replaced by 128, which covers them anyway.
     */
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cccb6f1faa5a049fa4bb582c2962cde",
                      4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5cccb6f1faa5a049fa4bb582c2962cde", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 128 alone is enough: every mask in executeBindings includes 128, so all values are
            // re-read and the one-time press and touch setup also runs.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to consume it.
     */
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "292bb8e7fadac452c2eca3ab06182ca0",
                      4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "292bb8e7fadac452c2eca3ab06182ca0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only the member variable id. Any other id is ignored and false is returned, so
     * callers can tell the layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false,
                      "a7d6fbe834f8a730dd1df97f405ea424", 4611686018427387904L,
                      new Class[]{Integer.TYPE, Object.class},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this,
                    changeQuickRedirect, false, "a7d6fbe834f8a730dd1df97f405ea424",
                    new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        if (BR.member == variableId) {
            // The cast throws ClassCastException if a value of another type is bound under the
            // member id.
            setMember((MemberUnregisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the model marks bit 64, so the next pass re-reads all six LiveData fields from it
     * and rebuilds both listeners. Passing null later clears texts and detaches the listeners.
     */
    public void setMember(MemberUnregisterViewModel Member) {
        if (PatchProxy.isSupport(new Object[]{Member}, this, changeQuickRedirect, false,
                      "bf4af0ce6fc15188538b59d9407e9965", 4611686018427387904L,
                      new Class[]{MemberUnregisterViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Member}, this, changeQuickRedirect, false,
                    "bf4af0ce6fc15188538b59d9407e9965", new Class[]{MemberUnregisterViewModel.class}, Void.TYPE);
            return;
        }
        // Stored before the bit is set, so any pass that sees bit 64 will read this model.
        this.mMember = Member;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        // Tells observers of this binding that its member property changed, then schedules the
        // pass that applies it.
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    /**
     * Receives change callbacks for the observed objects, keyed by the slot passed to
     * updateLiveDataRegistration. A true result means a dirty bit was set.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this,
                      changeQuickRedirect, false, "c9efd56d8c751c4c922d12da0984a4e4", 4611686018427387904L,
                      new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object,
                    new Integer(fieldId)}, this, changeQuickRedirect, false, "c9efd56d8c751c4c922d12da0984a4e4",
                    new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot ids must match executeBindings: 0 refund, 1 point, 2 assets, 3 cardNo, 4 name, 5
        // phone.
        switch (localFieldId) {
            case 0:
                return onChangeMemberRefund((android.arch.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeMemberPoint((android.arch.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeMemberAssets((android.arch.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeMemberCardNo((android.arch.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeMemberName((android.arch.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeMemberPhone((android.arch.lifecycle.MutableLiveData) object, fieldId);
            // Unknown slots mark nothing and report no change.
            default:
                return false;
        }
    }

    /**
     * Reacts only to the BR._all field id, which marks the whole LiveData as changed. It sets bit
     * 1 so the next pass rewrites only the refund text; any other field id is ignored.
     */
    private boolean onChangeMemberRefund(MutableLiveData<String> memberRefund, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberRefund, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "dff995a8191fc33ede8faf28a4e840ed", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberRefund, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "dff995a8191fc33ede8faf28a4e840ed", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as the refund handler, setting bit 2 so only the point text is refreshed.
     */
    private boolean onChangeMemberPoint(MutableLiveData<String> memberPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberPoint, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "67f53ba67cf2fe4495b14781a9f2b2f5", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberPoint, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "67f53ba67cf2fe4495b14781a9f2b2f5", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern, setting bit 4 for the assets text.
     */
    private boolean onChangeMemberAssets(MutableLiveData<String> memberAssets, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberAssets, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "534522dd5b87d2cc3f22b61fd1234c47", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberAssets, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "534522dd5b87d2cc3f22b61fd1234c47", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern, setting bit 8. That bit drives both the card number text and the visibility of
     * two views.
     */
    private boolean onChangeMemberCardNo(MutableLiveData<String> memberCardNo, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberCardNo, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "954c14ae072b0d16bfa0c00b007d5d88", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberCardNo, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "954c14ae072b0d16bfa0c00b007d5d88", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern, setting bit 16 for the name value.
     */
    private boolean onChangeMemberName(MutableLiveData<String> memberName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberName, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "25c9664f949d916ba03fa94ac4f8c1ae", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberName, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "25c9664f949d916ba03fa94ac4f8c1ae", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern, setting bit 32 for the phone text.
     */
    private boolean onChangeMemberPhone(MutableLiveData<String> memberPhone, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{memberPhone, new Integer(fieldId)}, this, changeQuickRedirect, false,
                      "c98ac9cce4a1883da6896e16b6ea9616", 4611686018427387904L,
                      new Class[]{MutableLiveData.class, Integer.TYPE},
                      Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{memberPhone, new Integer(fieldId)}, this,
                    changeQuickRedirect, false, "c98ac9cce4a1883da6896e16b6ea9616", new Class[]{MutableLiveData.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies pending changes in one pass. It snapshots and clears the mask, re-reads only the
     * LiveData values whose bits (or the member and full bits) are set, re-registers those
     * observers, then writes the matching views. For example, with only the point LiveData changed
     * the mask is 2: only slot 1 is re-read and only mboundView6 is written, while the listeners
     * stay as they are because 2 & 192 is zero.
     */
    public void executeBindings() {
        String memberCardNoGetValue;
        String memberRefundGetValue;
        String memberAssetsGetValue;
        String memberPointGetValue;
        String memberPhoneGetValue;
        String memberNameGetValue;
        boolean memberCardNoJavaLangStringIsEmpty;
        int memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE;
        OnClickListenerImpl unregisterClickInlinedInMemberMemberUnregisterAndroidViewViewOnClickListenerValue;
        OnClickListenerImpl1 memberCloseAndroidViewViewOnClickListenerValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c41fe2f1ebd1c105530adecd132c21c5",
                      4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c41fe2f1ebd1c105530adecd132c21c5", new Class[0], Void.TYPE);
            return;
        }
        // Bits 0-5: LiveData fields, bit 6: member variable, bit 7: full rebind
        long dirtyFlags;
        // Clearing inside the lock means a change arriving during this pass sets fresh bits and
        // triggers another pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once so the whole pass works from one model, even if setMember runs concurrently.
        MemberUnregisterViewModel member = this.mMember;
        // 255 covers bits 0 to 7. With none of them set, every computed value stays null or
        // default and no view is touched below.
        if ((dirtyFlags & 255) != 0) {
            // Listeners are rebuilt only when the member or full bit is set. A null member yields
            // null listeners, which detaches the click handlers.
            if ((dirtyFlags & 192) == 0 || member == null) {
                unregisterClickInlinedInMemberMemberUnregisterAndroidViewViewOnClickListenerValue = null;
                memberCloseAndroidViewViewOnClickListenerValue = null;
            } else {
                OnClickListenerImpl onClickListenerImpl = this.mMemberUnregisterAndroidViewViewOnClickListener;
                if (onClickListenerImpl == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.mMemberUnregisterAndroidViewViewOnClickListener = onClickListenerImpl;
                }
                // setValue returns the listener itself for a non-null model, so the same instance
                // is re-pointed at the current member rather than allocated again.
                unregisterClickInlinedInMemberMemberUnregisterAndroidViewViewOnClickListenerValue = onClickListenerImpl.setValue(member);
                OnClickListenerImpl1 onClickListenerImpl12 = this.mMemberCloseAndroidViewViewOnClickListener;
                if (onClickListenerImpl12 == null) {
                    onClickListenerImpl12 = new OnClickListenerImpl1();
                    this.mMemberCloseAndroidViewViewOnClickListener = onClickListenerImpl12;
                }
                memberCloseAndroidViewViewOnClickListenerValue = onClickListenerImpl12.setValue(member);
            }
            // 193 is refund bit 1 plus member 64 plus full 128. The other field blocks use 194,
            // 196, 200, 208 and 224 the same way.
            if ((dirtyFlags & 193) != 0) {
                MutableLiveData<String> memberRefund = member != null ? member.refund : null;
                // Moves observation of slot 0 to the current member's refund LiveData, or drops it
                // when null, so later changes arrive as onFieldChange(0, ...).
                updateLiveDataRegistration(0, memberRefund);
                if (memberRefund != null) {
                    // A LiveData that has never been set gives null here, and the TextView is then
                    // given null text.
                    memberRefundGetValue = memberRefund.getValue();
                } else {
                    memberRefundGetValue = null;
                }
            } else {
                memberRefundGetValue = null;
            }
            if ((dirtyFlags & 194) != 0) {
                MutableLiveData<String> memberPoint = member != null ? member.point : null;
                updateLiveDataRegistration(1, memberPoint);
                if (memberPoint != null) {
                    memberPointGetValue = memberPoint.getValue();
                } else {
                    memberPointGetValue = null;
                }
            } else {
                memberPointGetValue = null;
            }
            if ((dirtyFlags & 196) != 0) {
                MutableLiveData<String> memberAssets = member != null ? member.assets : null;
                updateLiveDataRegistration(2, memberAssets);
                if (memberAssets != null) {
                    memberAssetsGetValue = memberAssets.getValue();
                } else {
                    memberAssetsGetValue = null;
                }
            } else {
                memberAssetsGetValue = null;
            }
            if ((dirtyFlags & 200) != 0) {
                MutableLiveData<String> memberCardNo = member != null ? member.cardNo : null;
                updateLiveDataRegistration(3, memberCardNo);
                if (memberCardNo != null) {
                    memberCardNoGetValue = memberCardNo.getValue();
                } else {
                    memberCardNoGetValue = null;
                }
                // A null or empty card number counts as empty.
                memberCardNoJavaLangStringIsEmpty = TextUtils.isEmpty(memberCardNoGetValue);
                if ((dirtyFlags & 200) != 0) {
                    if (memberCardNoJavaLangStringIsEmpty) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, an empty string hides both
                // the number and its title, while "123" shows them.
                if (memberCardNoJavaLangStringIsEmpty) {
                    memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE = 8;
                } else {
                    memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE = 0;
                }
            } else {
                // With the card bits clear these defaults are computed but not applied, because
                // the card views are written only under mask 200.
                memberCardNoGetValue = null;
                memberCardNoJavaLangStringIsEmpty = false;
                memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 208) != 0) {
                MutableLiveData<String> memberName = member != null ? member.name : null;
                updateLiveDataRegistration(4, memberName);
                if (memberName != null) {
                    memberNameGetValue = memberName.getValue();
                } else {
                    memberNameGetValue = null;
                }
            } else {
                memberNameGetValue = null;
            }
            if ((dirtyFlags & 224) != 0) {
                MutableLiveData<String> memberPhone = member != null ? member.phone : null;
                updateLiveDataRegistration(5, memberPhone);
                if (memberPhone != null) {
                    memberPhoneGetValue = memberPhone.getValue();
                } else {
                    memberPhoneGetValue = null;
                }
            } else {
                memberPhoneGetValue = null;
            }
        } else {
            // Defaults for the no-change case; none of them are used, because every write below is
            // gated on bits that are all clear here.
            unregisterClickInlinedInMemberMemberUnregisterAndroidViewViewOnClickListenerValue = null;
            memberRefundGetValue = null;
            memberPointGetValue = null;
            memberAssetsGetValue = null;
            memberCardNoGetValue = null;
            memberCardNoJavaLangStringIsEmpty = false;
            memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE = 0;
            memberCloseAndroidViewViewOnClickListenerValue = null;
            memberNameGetValue = null;
            memberPhoneGetValue = null;
        }
        // Phone text goes to mboundView3.
        if ((dirtyFlags & 224) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, memberPhoneGetValue);
        }
        // The card number text and the same visibility value go to mboundView5 and
        // unregisterCartNoTitle, so the title and the value appear and disappear together.
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, memberCardNoGetValue);
            this.mboundView5.setVisibility(memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE);
            this.unregisterCartNoTitle.setVisibility(memberCardNoJavaLangStringIsEmptyViewVISIBLEViewGONE);
        }
        // Point, assets and refund texts go to mboundView6, mboundView7 and mboundView8
        // respectively.
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, memberPointGetValue);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, memberAssetsGetValue);
        }
        if ((dirtyFlags & 193) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, memberRefundGetValue);
        }
        // memberCancel and unregisterClose share the listener that calls close, and memberRecharge
        // gets the one that calls unregister. All three are cleared when the member is null.
        if ((dirtyFlags & 192) != 0) {
            this.memberCancel.setOnClickListener(memberCloseAndroidViewViewOnClickListenerValue);
            this.memberRecharge.setOnClickListener(unregisterClickInlinedInMemberMemberUnregisterAndroidViewViewOnClickListenerValue);
            this.unregisterClose.setOnClickListener(memberCloseAndroidViewViewOnClickListenerValue);
        }
        // Runs only on a full rebind, as these settings do not depend on the member: 0.5 press
        // alpha on two buttons and a touch area on the close view widened by the dp_15 dimension.
        if ((dirtyFlags & 128) != 0) {
            BindingAdapters.setPressAlpha(this.memberCancel, 0.5f);
            BindingAdapters.setPressAlpha(this.memberRecharge, 0.5f);
            MemberBindingAdapter.expandTouchArea(this.unregisterClose, this.unregisterClose.getResources().getDimension(R.dimen.dp_15));
        }
        // The name LiveData value is written into unregisterCardNo.
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.unregisterCardNo, memberNameGetValue);
        }
    }

    /**
     * Reusable click handler holding the model to call. Static, so it keeps no reference to the
     * binding.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterViewModel value;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9420688a16b1cf79304a8b76e9e4101d",
                          6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "9420688a16b1cf79304a8b76e9e4101d", new Class[0], Void.TYPE);
            }
        }

        /**
         * Stores the model even when null but returns null in that case, so the binding attaches
         * no listener that could call into a null model.
         */
        public OnClickListenerImpl setValue(MemberUnregisterViewModel value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
                          "7d3bba22f330e68155fed172e905902f", 4611686018427387906L, new Class[]{View.class},
                          Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false,
                        "7d3bba22f330e68155fed172e905902f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Relies on value being non-null, which holds for any instance the binding has
            // attached, since setValue hands out the listener only for a non-null model.
            this.value.unregister(arg0);
        }
    }

    /**
     * Same design as OnClickListenerImpl, but used for the close action.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterViewModel value;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b08a866f2e2d92dc6e1604246a01705b",
                          6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "b08a866f2e2d92dc6e1604246a01705b", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl1 setValue(MemberUnregisterViewModel value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false,
                          "78ca59ca21a985c4dcbb067cb9775539", 4611686018427387906L, new Class[]{View.class},
                          Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false,
                        "78ca59ca21a985c4dcbb067cb9775539", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the tapped view to the model's close method. Both memberCancel and
            // unregisterClose end up here.
            this.value.close(arg0);
        }
    }
}
