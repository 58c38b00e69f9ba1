/*
 * Concrete binding that keeps the SMS rule detail screen in step with an SmsRuleConfigViewModel.
 * setConfig, invalidateAll and the two LiveData change handlers only set bits in mDirtyFlags and
 * ask for a rebind; executeBindings later takes and clears those bits and pushes the rule's
 * description, content, status and time setting, plus the send time, into the views. Bit 0x1 marks
 * mSendTime changed, 0x2 mSelectedRule changed, 0x4 a new view model and 0x8 a full refresh. The
 * two LiveData fields are observed through slots 0 and 1, and mCallback26 is built with this
 * binding as its Listener, whose _internalCallbackOnClick calls back() on the model.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberConfigSmsDetailBindingImpl extends MemberConfigSmsDetailBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {
    /**
     * Same PatchProxy hook as in the parent; each method here that checks it skips its own body
     * when a replacement is registered.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the save button's id to slot 7 of the bindings array, so mapBindings places it by id;
     * no included layouts are declared.
     */
    private static SparseIntArray sViewsWithIds;

    static {
        // The static set-up is also routed through PatchProxy; when it is delegated, the
        // assignments below are skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ea41bc0ca809aef7cc5a1f17614c1ba7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ea41bc0ca809aef7cc5a1f17614c1ba7", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.save, 7);
        }
    }

    /**
     * Pending-change bits read and cleared by executeBindings; apart from the constructor's first
     * write, the methods here touch it only inside synchronized(this).
     */
    private long mDirtyFlags;

    /**
     * Views with binding expressions but no id, taken from bindings slots 0, 1, 3, 5 and 6;
     * mboundView1 and mboundView5 show the rule's desc and content, mboundView3's visibility
     * follows canUserDefinedTime, and mboundView6 receives the click listener.
     */
    private LinearLayout mboundView0;
    private TextView mboundView1;
    private TextView mboundView3;
    private TextView mboundView5;
    private Button mboundView6;
    private android.view.View.OnClickListener mCallback26;

    public MemberConfigSmsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into an 8-slot array (slots 0 to 7) and hands it to the
        // three-argument constructor; the PatchProxy check here runs only after that constructor
        // has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b51d3a39903734fc4b15a6cd31816ea3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b51d3a39903734fc4b15a6cd31816ea3", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    public MemberConfigSmsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, matching the two LiveData cases in onFieldChange; array slots 2, 7
        // and 4 become memberSwitch, save and spinnerDelay.
        super(bindingComponent, root, 2
                , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
                , (android.widget.Button) bindings[7]
                , (android.widget.TextView) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8e473f868e5d1f567d8640c5ea1b6374", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8e473f868e5d1f567d8640c5ea1b6374", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first; invalidateAll at the end then replaces the value with 0x8 alone.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.memberSwitch.setTag(null);
        this.spinnerDelay.setTag(null);
        // Tags root with this binding so that a later lookup on the same root view finds it.
        setRootTag(root);
        // listeners
        mCallback26 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);
        // Needed so that the first executeBindings pass fills every view and attaches the click
        // listener, which happens only when bit 0x8 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "355b504507bd70b68891dfc45656a5fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "355b504507bd70b68891dfc45656a5fe", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Plain assignment is enough, because 0x8 alone passes every mask that
                // executeBindings tests: 0x8 & 0xd, 0x8 & 0xe and 0x8 & 0xf are all non-zero.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76c9dc6fd7b20d0c9691f679bb1b157f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76c9dc6fd7b20d0c9691f679bb1b157f", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True while any bit is pending, for example right after construction or setConfig,
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "032b1f87ebc8a5f1ed8351a10ef5f013", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "032b1f87ebc8a5f1ed8351a10ef5f013", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the config variable is known here. Any other id returns false and changes nothing,
        // and a value of the wrong type fails the cast with ClassCastException.
        if (BR.config == variableId) {
            setConfig((com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel Config) {
        if (PatchProxy.isSupport(new Object[]{Config}, this, changeQuickRedirect, false, "3cb9378e22654ab379d71edcf2b10f97", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Config}, this, changeQuickRedirect, false, "3cb9378e22654ab379d71edcf2b10f97", new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 0x4 falls in both the 0xd and 0xe masks, so a new model re-registers both LiveData
        // observers and refreshes every data view. The click listener is not reattached, because
        // that needs 0x8.
        this.mConfig = Config;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own config property before the rebind is scheduled.
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f31fc0ee5171420a51fa0377b700aa26", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f31fc0ee5171420a51fa0377b700aa26", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // mSendTime and 1 is mSelectedRule. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigMSendTime((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfigMSelectedRule((android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsSendRule>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigMSendTime(android.arch.lifecycle.LiveData<java.lang.String> ConfigMSendTime, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSendTime, new Integer(fieldId)}, this, changeQuickRedirect, false, "b278e4213767d9f8f36d7ae5173dc0a2", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSendTime, new Integer(fieldId)}, this, changeQuickRedirect, false, "b278e4213767d9f8f36d7ae5173dc0a2", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A LiveData value change arrives as BR._all; only then is bit 0x1 set and true returned,
        // and the resulting rebind passes only the 0xd test, so just spinnerDelay's text is
        // refreshed.
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeConfigMSelectedRule(android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsSendRule> ConfigMSelectedRule, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMSelectedRule, new Integer(fieldId)}, this, changeQuickRedirect, false, "afb652d7a87ee1889aeee1d541c84181", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigMSelectedRule, new Integer(fieldId)}, this, changeQuickRedirect, false, "afb652d7a87ee1889aeee1d541c84181", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule as for mSendTime, but bit 0x2 passes only the 0xe mask, so the rule's texts,
        // switch and visibilities are refreshed while the send time is left alone.
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8d5d61d44491a3bf6d1de87e5240ba4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8d5d61d44491a3bf6d1de87e5240ba4", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String configMSelectedRuleContent = null;
        java.lang.String configMSelectedRuleDesc = null;
        boolean androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSpinnerDelayIntPvSpinnerDelayConfigSelectedRuleUnboxInteger0 = false;
        android.arch.lifecycle.MutableLiveData<com.sankuai.erp.member.sdk.data.bean.SmsSendRule> ConfigMSelectedRule = null;
        int configMSelectedRuleingInteger1ViewGONEViewVISIBLE = 0;
        int spinnerDelayVisibility = 0;
        int ruleCanUserDefinedTime = 0;
        java.lang.String configMSendTimeGet = null;
        // The model is read once, so the whole pass works on one instance even if setConfig runs
        // meanwhile.
        com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel config = mConfig;
        android.arch.lifecycle.LiveData<java.lang.String> configMSendTime = null;
        com.sankuai.erp.member.sdk.data.bean.SmsSendRule configMSelectedRuleGet = null;
        int ruleStatus = 0;
        boolean ruleUser = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1 | 0x4 | 0x8: the send time changed, the model changed, or a full refresh
            // was asked for.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read config.mSendTime
                    configMSendTime = (config != null) ? config.mSendTime : null;
                    // Moves the slot-0 observer to the current mSendTime, or drops it when the
                    // model or field is null, so later changes reach onFieldChange with slot 0.
                    updateLiveDataRegistration(0, configMSendTime);


                    if (configMSendTime != null) {
                        // read config.mSendTime.get()
                        configMSendTimeGet = configMSendTime.getValue();
                    }
            }
            // 0xe = 0x2 | 0x4 | 0x8, the selected-rule counterpart of the 0xd test.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read config.mSelectedRule
                    ConfigMSelectedRule = (config != null) ? config.mSelectedRule : null;
                    updateLiveDataRegistration(1, ConfigMSelectedRule);


                    if (ConfigMSelectedRule != null) {
                        // read config.mSelectedRule.get()
                        configMSelectedRuleGet = ConfigMSelectedRule.getValue();
                    }


                // With no model or no selected rule the defaults stay: both texts null, status 0
                // so the switch is unchecked, and canUserDefinedTime 0, which makes ruleUser true
                // below.
                if (configMSelectedRuleGet != null) {
                    // read config.mSelectedRule.get().content
                    configMSelectedRuleContent = configMSelectedRuleGet.getContent();
                    // read config.mSelectedRule.get().desc
                    configMSelectedRuleDesc = configMSelectedRuleGet.getDesc();
                    // read config.mSelectedRule.get().canUserDefinedTime
                    ruleCanUserDefinedTime = configMSelectedRuleGet.getCanUserDefinedTime();
                    // read config.mSelectedRule.get().status
                    ruleStatus = configMSelectedRuleGet.getStatus();
                }

                // read config.mSelectedRule.get().canUserDefinedTime == 0
                ruleUser = (ruleCanUserDefinedTime) == 0;
                // read config.mSelectedRule.get().status == 1
                androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSpinnerDelayIntPvSpinnerDelayConfigSelectedRuleUnboxInteger0 = (ruleStatus) == 1;
                if((dirtyFlags & 0xeL) != 0) {
                    if(ruleUser) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read config.mSelectedRule.get().canUserDefinedTime == 0 ? View.VISIBLE : View.GONE
                    configMSelectedRuleingInteger1ViewGONEViewVISIBLE = ruleUser ? Integer.valueOf(android.view.View.VISIBLE) : Integer.valueOf(android.view.View.GONE);
                    // read config.mSelectedRule.get().canUserDefinedTime == 0 ? View.GONE : View.VISIBLE
                    spinnerDelayVisibility = ruleUser ? Integer.valueOf(android.view.View.GONE) : Integer.valueOf(android.view.View.VISIBLE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
                // read config.mSelectedRule.get().desc
                TextViewBindingAdapter.setText(this.mboundView1, configMSelectedRuleDesc);
                // Example: canUserDefinedTime 0 sets ruleUser true, so mboundView3 is VISIBLE and
                // spinnerDelay GONE; any other value, such as 1, reverses the two. Status 1 checks
                // memberSwitch, and any other status unchecks it.
                this.mboundView3.setVisibility(configMSelectedRuleingInteger1ViewGONEViewVISIBLE);
                // read config.mSelectedRule.get().content
                TextViewBindingAdapter.setText(this.mboundView5, configMSelectedRuleContent);
                // read config.mSelectedRule.get().status == 1
                CompoundButtonBindingAdapter.setChecked(this.memberSwitch,androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSpinnerDelayIntPvSpinnerDelayConfigSelectedRuleUnboxInteger0);
                this.spinnerDelay.setVisibility(spinnerDelayVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // The listener is attached only on a full refresh, which the constructor's
                // invalidateAll provides; setConfig alone does not reattach it.
                this.mboundView6.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // spinnerDelay's text comes from the send time, while its visibility is set in the
                // 0xe block above, so the two can be refreshed independently.
                TextViewBindingAdapter.setText(this.spinnerDelay, configMSendTimeGet);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // config
        com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel config = mConfig;
        // config != null
        boolean configJavaLangObjectNull = false;



        // sourceId is not checked. The model is copied to a local and tested, so a click while no
        // model is set does nothing.
        configJavaLangObjectNull = (config) != (null);
        if (configJavaLangObjectNull) {




            config.back();
        }
    }
}
