/*
 * Binds a MemberUnregisterSmsViewModel to a layout of eleven mapped views: a name label, a phone
 * label whose text goes through MemberUtil.getEncryptPhone, a send button whose text and enabled
 * state follow the model, a code input bound both ways to verifyCode, and four clickable views
 * that forward to verify, cancel, skipVerify and sendVerifyCode. setVm and the five LiveData
 * change handlers only set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits and writes only the views whose bits are set.
 * Text typed into the input flows back into verifyCode through an InverseBindingListener. Most
 * methods first ask PatchProxy whether a redirect is registered; if one is, they dispatch to it
 * and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterSmsViewModel;

/**
 * The superclass constructor receives the mapped views as typed fields. This class keeps the root
 * FrameLayout, the cached click listeners, the inverse listener and the dirty bits.
 */
public class MemberUnregisterSmsBindingImpl extends MemberUnregisterSmsBinding {
    /**
     * Holds the redirect, if any, that each PatchProxy.isSupport call in this class consults
     * before running a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null because the layout maps no included layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 8 to 10. These three views carry no expressions here; they are
     * found by id only so they can be handed to the superclass.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first pass that has a model, then reused. Later passes only retarget
     * them through setValue.
     */
    private OnClickListenerImpl1 mVmCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmSendVerifyCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmSkipVerifyAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmVerifyAndroidViewViewOnClickListener;
    /**
     * Two-way path from the code input back to the model. It reads mVm at every change, so the
     * same instance keeps working after setVm swaps the model.
     */
    private InverseBindingListener memberValidCodeInputandroidTextAttrChanged;
    /**
     * Bit set of pending work; see the note on executeBindings for what each bit means. Every
     * access happens inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Root container taken from slot 0 of the mapped array.
     */
    private FrameLayout mboundView0;

    static {
        // The static setup runs only when no redirect is registered. Otherwise sViewsWithIds stays
        // null for mapBindings.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "98d2acd39ac7218ea4a0a961c9ae77e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "98d2acd39ac7218ea4a0a961c9ae77e0", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Slots 0 to 7 are filled by mapBindings from the bound views, and these three entries
            // fill the remaining slots of the 11-slot array.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_textview44, 8);
            sViewsWithIds.put(R.id.member_valid_code_divider, 9);
            sViewsWithIds.put(R.id.divider, 10);
        }
    }

    /**
     * Takes the array built by mapBindings and casts each slot to the view type that the
     * superclass expects.
     */
    public MemberUnregisterSmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass's parameter order (10, 7, 8, 1, 5, 6, 2, 4, 9,
        // 3), not numeric order. The 5 is the count of observable local fields, which matches
        // LiveData slots 0 to 4 in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 5, (View) bindings[10], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[4], (View) bindings[9], (RegExpEditText) bindings[3]);
        // A redirect returns before the listener, flags and tags are set up.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "86fa134f0747a97f9468d6e9fb16b0bf", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "86fa134f0747a97f9468d6e9fb16b0bf", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Built before invalidateAll, so the first full pass can attach it to the code input.
        this.memberValidCodeInputandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.databinding.InverseBindingListener
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8d9e855391a5e4c241ed0276cccd06b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8d9e855391a5e4c241ed0276cccd06b", new Class[0], Void.TYPE);
                    return;
                }
                // The current input text is read as a String, so an empty field gives the
                // adapter's string for empty text.
                String inboundAsString = TextViewBindingAdapter.getTextString(MemberUnregisterSmsBindingImpl.this.memberValidCodeInput);
                MemberUnregisterSmsViewModel memberUnregisterSmsViewModel = MemberUnregisterSmsBindingImpl.this.mVm;
                // If the model or its verifyCode LiveData is missing, the typed text is dropped
                // and nothing is queued for later.
                boolean inboundCastResult = memberUnregisterSmsViewModel != null;
                if (inboundCastResult) {
                    MutableLiveData<String> data = memberUnregisterSmsViewModel.verifyCode;
                    boolean inboundCastResult2 = data != null;
                    if (inboundCastResult2) {
                        // Setting the value fires the slot 0 observer, so onChangeVmVerifyCode
                        // marks bit value 1 and the input is refreshed on the next pass.
                        data.setValue(inboundAsString);
                    }
                }
            }
        };
        // The -1 sets every bit only briefly, because invalidateAll below replaces it with 64 and
        // the first pass runs as a full rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberClose.setTag(null);
        this.memberTextview45.setTag(null);
        this.memberTextview46.setTag(null);
        this.memberTextview47.setTag(null);
        this.memberTextview48.setTag(null);
        this.memberTextview49.setTag(null);
        this.memberValidCodeInput.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first pass, which fills every view from whatever model has been set by
        // then.
        invalidateAll();
    }

    /**
     * mapBindings walks the root into an 11-slot array and uses sViewsWithIds for slots 8 to 10;
     * the three-argument constructor then does the setup.
     */
    public MemberUnregisterSmsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Because a this() call must come first, the redirect check in this constructor runs only
        // after the full setup has already happened.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3147dd2ec46d202287f431f677ae3782", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3147dd2ec46d202287f431f677ae3782", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    /**
     * Replaces the flags with 64 (bit 6) rather than ORing them in. Every mask tested in
     * executeBindings contains 0x40, so the next pass refreshes every view, reattaches the click
     * listeners and installs the text watcher.
     */
    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d751017d0a1f37b047cfa1c098e03a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d751017d0a1f37b047cfa1c098e03a1", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Any set bit, whether from a LiveData change, a new model or a full rebind, counts as
     * pending. It turns false only after executeBindings clears the flags.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c688ef403e764d38b991abd2dd60b584", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c688ef403e764d38b991abd2dd60b584", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.vm. Any other id returns false so the caller knows this layout has no such
     * variable. A value of another type fails the cast.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "c2f964d5fd0872b101a988f9f5f2803a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "c2f964d5fd0872b101a988f9f5f2803a", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (BR.vm != variableId) {
            return false;
        }
        setVm((MemberUnregisterSmsViewModel) variable);
        return true;
    }

    /**
     * Stores the model before taking the lock, then sets bit 5 (32), notifies property observers
     * and requests a rebind. Bit 5 appears in every mask except the text-watcher one, so a new
     * model refreshes all values and listeners and re-registers the five LiveData observers. A
     * null model is accepted: the next pass clears the click handlers and unregisters every slot.
     */
    @Override // com.sankuai.erp.retail.member.databinding.MemberUnregisterSmsBinding
    public void setVm(MemberUnregisterSmsViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, changeQuickRedirect, false, "6912243bc7197107a0805989b153a3bb", 4611686018427387904L, new Class[]{MemberUnregisterSmsViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, changeQuickRedirect, false, "6912243bc7197107a0805989b153a3bb", new Class[]{MemberUnregisterSmsViewModel.class}, Void.TYPE);
            return;
        }
        this.mVm = vm;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot that was given to updateLiveDataRegistration. Slots 0 to 4 map
     * to verifyCode, sendText, phone, name and wait, and any other slot marks nothing.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "91405f5119452634c4ddfa49f36d4f91", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "91405f5119452634c4ddfa49f36d4f91", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onChangeVmVerifyCode((MutableLiveData) object, fieldId);
            case 1:
                return onChangeVmSendText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeVmPhone((MutableLiveData) object, fieldId);
            case 3:
                return onChangeVmName((MutableLiveData) object, fieldId);
            case 4:
                return onChangeVmWait((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each per-slot handler marks bit 1 << slot only when fieldId is BR._all, and returns true so
     * a rebind follows; any other fieldId returns false. Example: verifyCode changes on slot 0 and
     * sets value 1. The next pass then matches only the 0x7f and 0x61 masks, so only the input
     * text is rewritten.
     */
    private boolean onChangeVmVerifyCode(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "34206395010bee14cc058224de96b84b", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "34206395010bee14cc058224de96b84b", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 sets value 2, which matches mask 0x62, so only the send button's text is refreshed.
     */
    private boolean onChangeVmSendText(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "0071de88d6721a3ee01399c0b3fac379", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "0071de88d6721a3ee01399c0b3fac379", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2 sets value 4, which matches mask 0x64, so the phone label is recomputed through
     * MemberUtil.
     */
    private boolean onChangeVmPhone(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "f6cc67b6473b8c80ddc1ae1f038e84d3", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "f6cc67b6473b8c80ddc1ae1f038e84d3", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 sets value 8, which matches mask 0x68, so only the name label is rewritten.
     */
    private boolean onChangeVmName(MutableLiveData<String> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "72ae5572ed531c75fa5e1891eacf567b", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "72ae5572ed531c75fa5e1891eacf567b", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4 sets value 16, which matches mask 0x70, so only the send button's enabled state
     * changes.
     */
    private boolean onChangeVmWait(MutableLiveData<Boolean> data, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "73ec7ecbbcb8cec969faf3a7ca6ef5a6", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Integer(fieldId)}, this, changeQuickRedirect, false, "73ec7ecbbcb8cec969faf3a7ca6ef5a6", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    // Dirty bits 0-4 track the view model's LiveData fields, bit 5 the view model itself, bit 6 a full rebind.
    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        // A redirect skips the whole pass, including clearing the flags.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebcdcc51f7686fabd80e5cc87b9024bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebcdcc51f7686fabd80e5cc87b9024bb", new Class[0], Void.TYPE);
            return;
        }
        // The flags are read and zeroed in one locked step, so a bit set after this point stays
        // for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once per pass. If setVm runs during the pass, its bit 5 triggers
        // another pass.
        MemberUnregisterSmsViewModel vm = this.mVm;
        // These defaults (null and false) are what the views receive when the model or a LiveData
        // is missing.
        boolean sendEnabled = false;
        OnClickListenerImpl1 cancelListener = null;
        OnClickListenerImpl2 skipVerifyListener = null;
        OnClickListenerImpl3 sendVerifyCodeListener = null;
        OnClickListenerImpl verifyListener = null;
        String nameValue = null;
        String verifyCodeValue = null;
        String sendTextValue = null;
        String encryptPhone = null;
        // 0x7f covers bits 0 to 6, so model values are read only when at least one bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Listeners are retargeted only on a model change (bit 5) or a full rebind (bit 6).
            // With no model, the four locals stay null and the setOnClickListener calls below
            // clear the click handlers.
            if ((dirtyFlags & 0x60L) != 0 && vm != null) {
                if (this.mVmVerifyAndroidViewViewOnClickListener == null) {
                    this.mVmVerifyAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The model is non-null here, so setValue returns the listener itself, not null.
                verifyListener = this.mVmVerifyAndroidViewViewOnClickListener.setValue(vm);
                if (this.mVmCancelAndroidViewViewOnClickListener == null) {
                    this.mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                cancelListener = this.mVmCancelAndroidViewViewOnClickListener.setValue(vm);
                if (this.mVmSkipVerifyAndroidViewViewOnClickListener == null) {
                    this.mVmSkipVerifyAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                skipVerifyListener = this.mVmSkipVerifyAndroidViewViewOnClickListener.setValue(vm);
                if (this.mVmSendVerifyCodeAndroidViewViewOnClickListener == null) {
                    this.mVmSendVerifyCodeAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                sendVerifyCodeListener = this.mVmSendVerifyCodeAndroidViewViewOnClickListener.setValue(vm);
            }
            // Each block pairs its own slot bit with 0x60, so a model change or full rebind
            // refreshes every slot. updateLiveDataRegistration moves the slot 0 observer to the
            // current LiveData, or drops it when that is null; this registration is what routes
            // later changes to onFieldChange.
            if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<String> verifyCode = vm != null ? vm.verifyCode : null;
                updateLiveDataRegistration(0, verifyCode);
                if (verifyCode != null) {
                    verifyCodeValue = verifyCode.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                MutableLiveData<String> sendText = vm != null ? vm.sendText : null;
                updateLiveDataRegistration(1, sendText);
                if (sendText != null) {
                    sendTextValue = sendText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                MutableLiveData<String> phone = vm != null ? vm.phone : null;
                updateLiveDataRegistration(2, phone);
                // getEncryptPhone is called whenever bit value 4 or a model bit is set, even with
                // a null argument when the model or phone LiveData is missing.
                encryptPhone = MemberUtil.getEncryptPhone(phone != null ? phone.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                MutableLiveData<String> name = vm != null ? vm.name : null;
                updateLiveDataRegistration(3, name);
                if (name != null) {
                    nameValue = name.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                MutableLiveData<Boolean> wait = vm != null ? vm.wait : null;
                updateLiveDataRegistration(4, wait);
                // A wait value of true disables sending, while false or null enables it, because
                // safeUnbox turns null into false. Example: with wait unset, the value unboxes to
                // false, negates to true, and the send button is enabled.
                sendEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(wait != null ? wait.getValue() : null)));
            }
        }
        // Each write repeats the mask used when its value was read, so a view is written only in a
        // pass that computed its value.
        if ((dirtyFlags & 0x60L) != 0) {
            this.memberClose.setOnClickListener(cancelListener);
            this.memberTextview46.setOnClickListener(skipVerifyListener);
            this.memberTextview47.setOnClickListener(verifyListener);
            this.memberTextview49.setOnClickListener(sendVerifyCodeListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.memberTextview45, nameValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.memberTextview48, encryptPhone);
        }
        // memberTextview49 gets its enabled state from bit value 16 and its text from bit value 2,
        // so each can change without the other.
        if ((dirtyFlags & 0x70L) != 0) {
            this.memberTextview49.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.memberTextview49, sendTextValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.memberValidCodeInput, verifyCodeValue);
        }
        // The watcher is attached only on a full rebind (bit 6). setVm does not need to reattach
        // it, because the inverse listener reads mVm at each change.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.memberValidCodeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.memberValidCodeInputandroidTextAttrChanged);
        }
    }

    /**
     * Forwards clicks to the model's verify. executeBindings attaches it to memberTextview47.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterSmsViewModel value;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0b94a93dd5c90bad40927950ccababa", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0b94a93dd5c90bad40927950ccababa", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl setValue(MemberUnregisterSmsViewModel value) {
            this.value = value;
            // For a null model setValue returns null, so a caller can pass the result straight to
            // setOnClickListener to clear the handler.
            if (value == null) {
                return null;
            }
            return this;
        }

        /**
         * Without a redirect, the clicked view is passed unchanged to the stored model.
         */
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e9968afb73f01afdfc60bb05dd9d3e0d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e9968afb73f01afdfc60bb05dd9d3e0d", new Class[]{View.class}, Void.TYPE);
            } else {
                this.value.verify(view);
            }
        }
    }

    /**
     * Forwards clicks to the model's cancel. executeBindings attaches it to memberClose.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterSmsViewModel value;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c9a6c201801e4b90c237ec62b628040", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c9a6c201801e4b90c237ec62b628040", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl1 setValue(MemberUnregisterSmsViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "32029884ea4f5864b84c7470031e3414", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "32029884ea4f5864b84c7470031e3414", new Class[]{View.class}, Void.TYPE);
            } else {
                this.value.cancel(view);
            }
        }
    }

    /**
     * Forwards clicks to the model's skipVerify. executeBindings attaches it to memberTextview46.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterSmsViewModel value;

        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c3dd3e81172e1023588168566da85d6", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c3dd3e81172e1023588168566da85d6", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl2 setValue(MemberUnregisterSmsViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4300b34b616ea22e0c6179ac0c3e9f29", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4300b34b616ea22e0c6179ac0c3e9f29", new Class[]{View.class}, Void.TYPE);
            } else {
                this.value.skipVerify(view);
            }
        }
    }

    /**
     * Forwards clicks to the model's sendVerifyCode. It is attached to memberTextview49, the same
     * view whose enabled state follows wait.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberUnregisterSmsViewModel value;

        public OnClickListenerImpl3() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e09c6d2c6e5ab22f29195fb9116794fc", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e09c6d2c6e5ab22f29195fb9116794fc", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl3 setValue(MemberUnregisterSmsViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "913bfec75fdcb76e32afda076abb4bca", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "913bfec75fdcb76e32afda076abb4bca", new Class[]{View.class}, Void.TYPE);
            } else {
                this.value.sendVerifyCode(view);
            }
        }
    }
}
