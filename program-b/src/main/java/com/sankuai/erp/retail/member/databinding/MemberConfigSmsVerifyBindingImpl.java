/*
 * Binds a layout with a linear root, a switch and two buttons to an SmsRuleConfigViewModel. The
 * switch is checked whenever the verify type in the view model's mSmsVerifyRule LiveData is
 * nonzero, and clicks on the button at binding index 2 call back() on the view model. A new view
 * model from setConfig or setVariable, or a change in the observed LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes those bits and refreshes only the
 * views they affect. Most methods first ask PatchProxy whether changeQuickRedirect should run in
 * place of their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;

public class MemberConfigSmsVerifyBindingImpl extends MemberConfigSmsVerifyBinding implements OnClickListener.Listener {

    /**
     * Patch Info
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the save button's id to slot 3 of the bindings array, so mapBindings can find that view
     * even though it has no binding expression.
     */
    private static SparseIntArray sViewsWithIds;

    static {
        // If PatchProxy takes over this initializer, the map is never built and sViewsWithIds
        // stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "13845a12a4fcde1d4b2615f8b71057f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "13845a12a4fcde1d4b2615f8b71057f5", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.save, 3);
        }
    }

    // views
    private android.widget.Button mboundView2;
    // listeners
    private View.OnClickListener mCallback9;
    /**
     * Bit 0x1 means the observed LiveData changed, 0x2 means a new config was set, and 0x4 means a
     * full rebind; 0x7 covers all three.
     */
    private long mDirtyFlags;
    private android.widget.LinearLayout mboundView0;

    /**
     * Collects the views into a four-slot array (indices 0 to 3) and passes it to the constructor
     * below. Any PatchProxy dispatch happens only after that constructor has run.
     */
    public MemberConfigSmsVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e13a67fd2669b1aefbe9f0f6f62c7670", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e13a67fd2669b1aefbe9f0f6f62c7670", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberConfigSmsVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 is the mSmsVerifyRule LiveData. The
        // switch is taken from slot 1 and the save button from slot 3.
        super(bindingComponent, root, 1
                , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
                , (android.widget.Button) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a3b20f8487640c6d0ef2379c817ac6ca", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a3b20f8487640c6d0ef2379c817ac6ca", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            // Returning here skips all view setup, so the bound views and the callback stay unset.
            return;
        }
        // Starting with every bit set means nothing is reported as clean before the first bind.
        mDirtyFlags = -1L;
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the data binding markers that mapBindings used to locate these
        // views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.memberSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1306b2d1788d255c6d3e964983da50d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1306b2d1788d255c6d3e964983da50d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs the value, replacing any pending bits with the full-rebind
            // bit, which still falls inside the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95b54b768f8b300f221cebf7c653b85f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95b54b768f8b300f221cebf7c653b85f", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any pending bit counts as work still to do, even one whose binding would write the
            // same value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "93b2437f738139e2489be1a18f50f8f6", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "93b2437f738139e2489be1a18f50f8f6", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the config variable is accepted. Any other id leaves state unchanged and returns
        // false, so the caller can tell it was ignored.
        if (BR.config == variableId) {
            setConfig((com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel Config) {
        if (PatchProxy.isSupport(new Object[]{Config}, this, changeQuickRedirect, false, "6ad4935ecbb8a4b04bfc93950ff53fe7", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Config}, this, changeQuickRedirect, false, "6ad4935ecbb8a4b04bfc93950ff53fe7", new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel.class}, Void.TYPE);
            return;
        }
        this.mConfig = Config;
        synchronized (this) {
            // Marks the new view model so the next executeBindings re-reads the LiveData chain and
            // re-registers the observer on the new instance's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "b5a459d6c6eef3c9c2816fe24d08ea8c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "b5a459d6c6eef3c9c2816fe24d08ea8c", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Local field 0 is the only observed field, registered in executeBindings; other ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeConfigMSmsVerifyRule((MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigMSmsVerifyRule(MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule> ConfigMSmsVerifyRule, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSmsVerifyRule, new Integer(fieldId)}, this, changeQuickRedirect, false, "d6036fa0c936b8704a27fb617957fcd9", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSmsVerifyRule, new Integer(fieldId)}, this, changeQuickRedirect, false, "d6036fa0c936b8704a27fb617957fcd9", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a change to the whole LiveData value marks the binding dirty. Other field ids
        // return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4a2f7c9f9e41e1567a7103eb8d0e121", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4a2f7c9f9e41e1567a7103eb8d0e121", new Class[0], Void.TYPE);
            return;
        }
        // The flags are read and cleared together under the lock, so a change that arrives while
        // binding runs lands in the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule> ConfigMSmsVerifyRule = null;
        int configMSmsVerifyRuleVerifyType = 0;
        com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule configMSmsVerifyRule = null;
        boolean configMSmsVerifyRuleVerifyTypeInt0 = false;
        com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel config = mConfig;

        if ((dirtyFlags & 0x7L) != 0) {


            if (config != null) {
                // read config.mSmsVerifyRule
                ConfigMSmsVerifyRule = config.mSmsVerifyRule;
            }
            // Moves the slot-0 observer to whichever LiveData the current config holds, so updates
            // from a replaced view model no longer reach this binding.
            updateLiveDataRegistration(0, ConfigMSmsVerifyRule);


            if (ConfigMSmsVerifyRule != null) {
                // read config.mSmsVerifyRule.getValue()
                configMSmsVerifyRule = ConfigMSmsVerifyRule.getValue();
            }


            if (configMSmsVerifyRule != null) {
                // read config.mSmsVerifyRule.getValue().getVerifyType()
                configMSmsVerifyRuleVerifyType = configMSmsVerifyRule.getVerifyType();
            }


            // Each null link in config, LiveData or value leaves the type at 0, so the switch ends
            // up unchecked. A type of 2, for example, gives true and checks it.
            configMSmsVerifyRuleVerifyTypeInt0 = (configMSmsVerifyRuleVerifyType) != (0);
        }
        // The listener object never changes, so it is attached only on a full rebind (bit 0x4),
        // such as the first bind after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a new config, a LiveData update or a full rebind all
            // refresh the switch.
            CompoundButtonBindingAdapter.setChecked(this.memberSwitch, configMSmsVerifyRuleVerifyTypeInt0);
        }
    }

    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
// localize variables for thread safety
        // config
        com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel config = mConfig;
        // config != null
        boolean configJavaLangObjectNull = false;


        // sourceId is not checked because id 1 is the only callback. Reading mConfig once into a
        // local keeps the null check and the call on the same object even if setConfig runs in
        // between.
        configJavaLangObjectNull = (config) != (null);
        if (configJavaLangObjectNull) {


            // With no config set, the click does nothing.
            config.back();
        }
    }
}
