/*
 * Binds a screen's views to a SmsRuleConfigViewModel. Two text views show resource strings
 * formatted with the view model's mSmsTotalSendCount and mSmsLeftCount LiveData values, and one
 * button calls back() on the view model. Changes come in through setConfig or through the two
 * observed LiveData fields. Each path ORs a bit into mDirtyFlags and leads to a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose bits are
 * set: bit 1 is mSmsLeftCount, bit 2 is mSmsTotalSendCount, bit 4 is the view model itself and bit
 * 8 is a full invalidation.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

/**
 * Implements OnClickListener.Listener so that the button's shared click listener can route back
 * into _internalCallbackOnClick on this binding.
 */
public class MemberSmsSendHistoryBindingImpl extends MemberSmsSendHistoryBinding implements OnClickListener.Listener {
    /**
     * Consulted by every PatchProxy.isSupport check in this class; when a check succeeds,
     * accessDispatch handles the call and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids that have no binding expressions to their slots in the bindings array,
     * 4 and 5, which the second constructor passes to the superclass.
     */
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        // When PatchProxy claims this static initializer, the id map is never built and
        // sViewsWithIds stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a71929df4ed4ecdf16a739cf75f6107c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a71929df4ed4ecdf16a739cf75f6107c", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.member_sms_buy_btn, 4);
            sViewsWithIds.put(R.id.sms_history_list, 5);
        }
    }

    /**
     * Bit set of pending work: 1 means mSmsLeftCount changed, 2 means mSmsTotalSendCount changed,
     * 4 means the config variable was replaced and 8 means a full refresh. All reads and writes
     * happen under synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private FrameLayout mboundView0;
    @NonNull
    private TextView mboundView1;
    @NonNull
    private TextView mboundView2;
    @NonNull
    private Button mboundView3;
    /**
     * A single listener instance with source id 1, created once in the constructor and attached to
     * the button only on a full refresh.
     */
    private View.OnClickListener mCallback13;

    /**
     * Public entry point: it scans the root view into a six-slot array, sized for the four bound
     * views plus the two id-mapped views, and hands it to the array constructor.
     */
    public MemberSmsSendHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has already finished mapping and
        // binding the views.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1c78d963dae1ce0d9bc85e8c12e3e2f2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1c78d963dae1ce0d9bc85e8c12e3e2f2", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberSmsSendHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields; it matches the two LiveData registration
        // ids, 0 and 1, that are used in executeBindings and onFieldChange.
        super(bindingComponent, root, 2, (TextView) bindings[4], (MemberErpRecyclerView) bindings[5]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7899f9a90b10aaaae38535c470fefd85", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7899f9a90b10aaaae38535c470fefd85", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty as a starting state; the invalidateAll call at the end then
        // narrows this to the full-refresh bit 8.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        // Clearing the tags on the bound views and tagging the root lets the root be associated
        // with this binding.
        setRootTag(root);
        // listeners
        this.mCallback13 = new OnClickListener(this, 1);
        // Schedules the first executeBindings pass, which sets both texts and attaches the click
        // listener.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 8, the full-refresh bit. Every mask in executeBindings (0xd,
     * 0xe, 0x8) contains 8, so the next pass recomputes both texts and reattaches the listener.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca82063f724eca91f912da3ef77c2d7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca82063f724eca91f912da3ef77c2d7c", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still set, meaning executeBindings has not yet
     * consumed it.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0142f05cf2cc1662997cdb9b766f31a9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0142f05cf2cc1662997cdb9b766f31a9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Generic setter used by the binding framework; only BR.config is recognised, and a false
     * result tells the caller this layout has no variable with that id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "36e625cc1b5353bc731a92f58fffd75f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "36e625cc1b5353bc731a92f58fffd75f", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((SmsRuleConfigViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new view model, sets bit 4, announces the property change and requests a rebind.
     * The bit is set before requestRebind so that the scheduled pass sees it.
     */
    @Override
    public void setConfig(@Nullable SmsRuleConfigViewModel Config) {
        if (PatchProxy.isSupport(new Object[]{Config}, this, changeQuickRedirect, false, "6aa5967ea3811893785b3dd11462b1a5", 4611686018427387904L, new Class[]{SmsRuleConfigViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Config}, this, changeQuickRedirect, false, "6aa5967ea3811893785b3dd11462b1a5", new Class[]{SmsRuleConfigViewModel.class}, Void.TYPE);
            return;
        }
        this.mConfig = Config;
        synchronized (this) {
            // Bit 4 appears in both 0xd and 0xe. For example, setting a new config makes flags 4:
            // 4 & 0xd and 4 & 0xe are non-zero, so both texts refresh, but 4 & 0x8 is 0, so the
            // click listener is left alone.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits. localFieldId is the registration id passed to
     * updateLiveDataRegistration: 0 is mSmsLeftCount and 1 is mSmsTotalSendCount. Any other id
     * yields false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "0c61da7834085f4344fbe34fb8467cfd", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "0c61da7834085f4344fbe34fb8467cfd", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onChangeConfigMSmsLeftCount((MutableLiveData<Long>) object, fieldId);
            case 1:
                return onChangeConfigMSmsTotalSendCount((LiveData<Long>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets only bit 1, so the next pass (mask 0xd) rebuilds just the remaining-count text. Only
     * BR._all counts as a change here.
     */
    private boolean onChangeConfigMSmsLeftCount(MutableLiveData<Long> ConfigMSmsLeftCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSmsLeftCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "e45599ad9bcc8e7ad06b6f41f7014de1", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSmsLeftCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "e45599ad9bcc8e7ad06b6f41f7014de1", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets only bit 2, so the next pass (mask 0xe) rebuilds just the total-send text. Like the
     * handler above, it reacts only to BR._all.
     */
    private boolean onChangeConfigMSmsTotalSendCount(LiveData<Long> ConfigMSmsTotalSendCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSmsTotalSendCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "dd2dc8aeaecc202a15c862d3d5eb3d57", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSmsTotalSendCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "dd2dc8aeaecc202a15c862d3d5eb3d57", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes. It reads each LiveData afresh from the current config, re-registers
     * it so later emissions reach onFieldChange, formats its value into a string and pushes the
     * string to the matching TextView.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62ad242a40786b61e2165b5509199b97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62ad242a40786b61e2165b5509199b97", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Takes the bits and zeroes them under the lock, so any change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String mboundView2AndroidStringMemberSmsLeftMSmsLeftCount = null;
        String mboundView1AndroidStringMemberTotalSendMSmsTotalSendCount = null;
        SmsRuleConfigViewModel config = this.mConfig;
        // 0xf is the union of all four bits, so the string building is skipped only when nothing
        // is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 8, 4 and 1: a full refresh, a new config or a change to mSmsLeftCount.
            if ((dirtyFlags & 0xdL) != 0) {

                // read config.mSmsLeftCount
                MutableLiveData<Long> configMSmsLeftCount = null;
                if (config != null) {
                    // read config.mSmsLeftCount
                    configMSmsLeftCount = config.mSmsLeftCount;
                }
                // Re-registers observation slot 0 on the current LiveData, passing null when
                // config is null.
                updateLiveDataRegistration(0, configMSmsLeftCount);


                Long mSmsLeftCount = null;
                if (configMSmsLeftCount != null) {
                    // read config.mSmsLeftCount.getValue()
                    mSmsLeftCount = configMSmsLeftCount.getValue();
                }

                // The count is passed as a format argument even when it is null, which happens
                // when config, the LiveData or its current value is absent.
                mboundView2AndroidStringMemberSmsLeftMSmsLeftCount = mboundView2.getResources().getString(R.string.member_sms_left, mSmsLeftCount);
            }
            // 0xe is bits 8, 4 and 2: a full refresh, a new config or a change to
            // mSmsTotalSendCount.
            if ((dirtyFlags & 0xeL) != 0) {

                // read config.mSmsTotalSendCount
                LiveData<Long> configMSmsTotalSendCount = null;
                if (config != null) {
                    // read config.mSmsTotalSendCount
                    configMSmsTotalSendCount = config.mSmsTotalSendCount;
                }
                updateLiveDataRegistration(1, configMSmsTotalSendCount);


                Long mSmsTotalSendCount = null;
                if (configMSmsTotalSendCount != null) {
                    // read config.mSmsTotalSendCount.getValue()
                    mSmsTotalSendCount = configMSmsTotalSendCount.getValue();
                }

                mboundView1AndroidStringMemberTotalSendMSmsTotalSendCount = mboundView1.getResources().getString(R.string.member_total_send, mSmsTotalSendCount);
            }
        }
        // Each text is set under the same mask that built it, so a string left null by a skipped
        // branch is never written.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringMemberTotalSendMSmsTotalSendCount);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringMemberSmsLeftMSmsLeftCount);
        }
        // Only a full refresh (bit 8) attaches the listener; the listener reads mConfig at click
        // time, so a config change does not need to reattach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setOnClickListener(mCallback13);
        }
    }

    /**
     * Runs on the button click. sourceId is not checked because this binding has only the one
     * callback, and unlike the other methods this one has no PatchProxy check.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // callback impl
        SmsRuleConfigViewModel config = this.mConfig;
        // config != null
        boolean configJavaLangObjectNull = false;



        // Reads mConfig at click time, so the latest view model handles the click; when none has
        // been set yet, the click does nothing.
        configJavaLangObjectNull = (config) != (null);
        if (configJavaLangObjectNull) {

            config.back();
        }
    }
}
