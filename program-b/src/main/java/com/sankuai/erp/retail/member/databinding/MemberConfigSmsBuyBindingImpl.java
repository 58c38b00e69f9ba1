/*
 * Turns an SmsBuyViewModel into on-screen state. Its mSmsLeftCount LiveData drives the text and
 * visibility of the remaining-count label, and its mBuySmsEnable LiveData drives whether the save
 * button is enabled. setConfig, invalidateAll and the two LiveData callbacks reached through
 * onFieldChange record changes as bits in mDirtyFlags. executeBindings applies them together after
 * taking a snapshot of the bits and clearing them under the object lock. Each LiveData is
 * registered under its own local field id, 0 or 1, and onFieldChange routes by that id, so the ids
 * in executeBindings and onFieldChange must agree.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

public class MemberConfigSmsBuyBindingImpl extends MemberConfigSmsBuyBinding  {
    /**
     * Same patch hook pattern as the parent; each method and the static block check it first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 7 of the bindings array. Slots 0 to 2 hold the views this class
     * writes to, and the constructor reads them back as bindings[0] to bindings[2].
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending updates, guarded by synchronized(this). The flag-mapping block at the end
     * names each bit.
     */
    private long mDirtyFlags;
    private FrameLayout rootFrame;
    /**
     * Remaining-count label. The parent has no public field for it, so it is kept here.
     */
    private TextView smsLeftCountView;

    static {
        // If a patch takes over, neither table is set, and sViewsWithIds stays null when the
        // constructor passes it to mapBindings.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8bdcbdda6d614e6e7d75ca20dc6adaff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8bdcbdda6d614e6e7d75ca20dc6adaff", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.protocol, 3);
            sViewsWithIds.put(R.id.buy_history, 4);
            sViewsWithIds.put(R.id.sms_price_list, 5);
            sViewsWithIds.put(R.id.member_back, 6);
            sViewsWithIds.put(R.id.inner_fragment_content, 7);
        }
    }

    public MemberConfigSmsBuyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array, one slot per view from index 0 to 7, and the
        // three-argument constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        // This check runs after this(...) has already mapped and bound the views, so a patch here
        // cannot skip that setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0076a9f6d9dd754640be8a59116687c6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0076a9f6d9dd754640be8a59116687c6", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberConfigSmsBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, the LiveData objects with ids 0 and 1. The
        // indices must match sViewsWithIds, for example protocol at 3 and buy_history at 4.
        super(bindingComponent, root, 2
                , (TextView) bindings[4]
                , (FrameLayout) bindings[7]
                , (Button) bindings[6]
                , (TextView) bindings[3]
                , (Button) bindings[2]
                , (MemberErpRecyclerView) bindings[5]
        );
        // A patch here returns before the dirty flags, tags and root tag are set.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b343b449687c4122d860d1058c13b793", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b343b449687c4122d860d1058c13b793", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Briefly marks every bit dirty; invalidateAll below replaces the value with 0x8.
        this.mDirtyFlags = -1L;
        this.rootFrame = (FrameLayout) bindings[0];
        // The root, the count label and the save button are the views executeBindings writes to.
        // Their tags are cleared once the views are captured.
        this.rootFrame.setTag(null);
        this.smsLeftCountView = (TextView) bindings[1];
        this.smsLeftCountView.setTag(null);
        this.save.setTag(null);
        // Associates this binding with root, so that later lookups from the view return this
        // instance.
        setRootTag(root);
        // Makes the first executeBindings compute both the label and the save button, even before
        // a config is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8826ab416be5e124580664fdc41780d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8826ab416be5e124580664fdc41780d", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // 0x8 falls in both masks 0xd and 0xe in executeBindings, so a full invalidate
                // refreshes the label and the button together.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9403b20996be5a58b53852a7f3c8bdc1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9403b20996be5a58b53852a7f3c8bdc1", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero bit, including the full-invalidate bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4cd5807320da76e431bd269c232385de", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4cd5807320da76e431bd269c232385de", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the config variable is recognized. Any other id leaves the binding unchanged and
        // returns false, so the caller can tell the value was not applied.
        if (BR.config == variableId) {
            setConfig((SmsBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(SmsBuyViewModel Config) {
        if (PatchProxy.isSupport(new Object[]{Config}, this, changeQuickRedirect, false, "ac3e21537c22947154e0b97286a5ea94", 4611686018427387904L, new Class[]{SmsBuyViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Config}, this, changeQuickRedirect, false, "ac3e21537c22947154e0b97286a5ea94", new Class[]{SmsBuyViewModel.class}, Void.TYPE);
            return;
        }
        // The field is written outside the lock; only the dirty bit update is synchronized.
        this.mConfig = Config;
        synchronized(this) {
            // 0x4 falls in both 0xd and 0xe. A new model therefore re-reads both LiveData values
            // and moves both observers to the new model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of the @Bindable config property before the rebind is requested.
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "71720bf606d0ff96d77466385a168d5b", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "71720bf606d0ff96d77466385a168d5b", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        // localFieldId matches the id given to updateLiveDataRegistration in executeBindings: 0
        // for mSmsLeftCount and 1 for mBuySmsEnable. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigMSmsLeftCount((MutableLiveData<Long>) object, fieldId);
            case 1 :
                return onChangeConfigMBuySmsEnable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigMSmsLeftCount(MutableLiveData<Long> ConfigMSmsLeftCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSmsLeftCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "fbfea12be45816bd7b29a7f7e2099883", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSmsLeftCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "fbfea12be45816bd7b29a7f7e2099883", new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE);
        }
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1. Any other field id returns false,
            // reporting no change.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeConfigMBuySmsEnable(MutableLiveData<Boolean> ConfigMBuySmsEnable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMBuySmsEnable, new Integer(fieldId)}, this, changeQuickRedirect, false, "9286191919eef51db6a3072984261007", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMBuySmsEnable, new Integer(fieldId)}, this, changeQuickRedirect, false, "9286191919eef51db6a3072984261007", new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE);
        }
        switch (fieldId) {
            // Sets 0x2, which only the 0xe mask tests, so a change here refreshes the save button
            // but not the count label.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a715fb673b3524d1b47eb65259d7a14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a715fb673b3524d1b47eb65259d7a14", new Class[0], Void.TYPE);
            return;
        }
        // The defaults below are used only under the same masks that compute them, so a skipped
        // branch never writes its default to a view.
        long dirtyFlags = 0;
        String configMSmsLeftCountAndroidStringMemberSmsLeft = null;
        int smsLeftCountViewVISIBLEGONE = 0;
        boolean configMBuySmsEnableSafeUnbox = false;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. Bits set while this pass runs are kept
            // for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both branches see the same model even if setConfig runs
        // meanwhile.
        com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel config = mConfig;

        // 0xf covers the four input bits, 0x1 through 0x8.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1 | 0x4 | 0x8, meaning a count change, a new config or a full
                // invalidate. For example, a mSmsLeftCount update sets only 0x1; 0x1 & 0xd is 1,
                // so this branch runs, while 0x1 & 0xe is 0, so the button branch is skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read config.mSmsLeftCount
                        MutableLiveData<Long> configMSmsLeftCount = null;
                        Long configMSmsLeftCountGetValue = null;
                    if (config != null) {
                        // read config.mSmsLeftCount
                        configMSmsLeftCount = config.mSmsLeftCount;
                    }
                    // Registers the count LiveData under local field 0 each time this branch runs,
                    // so replacing the model moves the observer to the new LiveData.
                    updateLiveDataRegistration(0, configMSmsLeftCount);


                    if (configMSmsLeftCount != null) {
                        // read config.mSmsLeftCount.getValue()
                        configMSmsLeftCountGetValue = configMSmsLeftCount.getValue();
                    }


                        // read config.mSmsLeftCount.getValue() == null
                        boolean configMSmsLeftCountGetValueNull = configMSmsLeftCountGetValue == null;

                        // read smsLeftCountView.getResources().getString(R.string.member_sms_left, config.mSmsLeftCount.getValue())
                        configMSmsLeftCountAndroidStringMemberSmsLeft = smsLeftCountView.getResources().getString(R.string.member_sms_left, configMSmsLeftCountGetValue);
                    // read config.mSmsLeftCount.getValue() == null ? View.INVISIBLE : View.VISIBLE
                    smsLeftCountViewVISIBLEGONE = ((configMSmsLeftCountGetValueNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        if((dirtyFlags & 0xdL) != 0) {
                        if(configMSmsLeftCountGetValueNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                }


                // 0xe is 0x2 | 0x4 | 0x8, meaning an enable change, a new config or a full
                // invalidate.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read config.mBuySmsEnable
                        MutableLiveData<Boolean> configMBuySmsEnable = null;
                    if (config != null) {
                        // read config.mBuySmsEnable
                        configMBuySmsEnable = config.mBuySmsEnable;
                    }
                    // Registers the enable LiveData under local field 1, matching case 1 in
                    // onFieldChange.
                    updateLiveDataRegistration(1, configMBuySmsEnable);


                        // read safe_unbox(config.mBuySmsEnable.getValue())
                        configMBuySmsEnableSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(configMBuySmsEnable!= null?configMBuySmsEnable.getValue():null);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is the member_sms_left string resource formatted with the current count
            // value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smsLeftCountView, configMSmsLeftCountAndroidStringMemberSmsLeft);
            // A null count makes the label INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            this.smsLeftCountView.setVisibility(smsLeftCountViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // safeUnbox turns a null value into false, and so does a missing LiveData or config.
            // The save button therefore stays disabled until mBuySmsEnable holds true.
            this.save.setEnabled(configMBuySmsEnableSafeUnbox);
        }
    }
    /* flag mapping
        flag 0 (0x1L): config.mSmsLeftCount
        flag 1 (0x2L): config.mBuySmsEnable
        flag 2 (0x4L): config
        flag 3 (0x8L): null
        flag 4 (0x10L): config.mSmsLeftCount.getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 5 (0x20L): config.mSmsLeftCount.getValue() == null ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
