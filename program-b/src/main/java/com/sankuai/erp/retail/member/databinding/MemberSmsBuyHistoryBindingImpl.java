/*
 * Concrete binding that connects an SmsBuyViewModel to the SMS purchase history layout. It keeps
 * one TextView showing the member_total_bought string, which is built from the model's
 * mTotalSmsCount and mTotalSmsCost LiveData values. State changes come from setConfig, which sets
 * bit 2, and from changes to the two observed LiveData fields, which set bits 0 and 1. Each
 * records a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the instance lock. It then re-registers the LiveData observers and rewrites the text.
 * The back button and the list are only exposed through the base class and are never bound to data
 * here.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberSmsBuyHistoryBindingImpl extends MemberSmsBuyHistoryBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a12f2e77666acfb3ff287e1f91296315", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a12f2e77666acfb3ff287e1f91296315", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Maps view ids to slots in the bindings array: the list goes to slot 2 and the button
            // to slot 3. Slots 0 (root) and 1 (TextView) hold views without ids, which mapBindings
            // finds through their binding tags.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.sms_history_list, 2);
            sViewsWithIds.put(R.id.back, 3);
        }
    }
    // views
    @NonNull
    private FrameLayout mboundView0;
    @NonNull
    private TextView mboundView1;
    // bit 0: mTotalSmsCost, bit 1: mTotalSmsCount, bit 2: config, bit 3: invalidate all
    private long mDirtyFlags;

    public MemberSmsBuyHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 4 slots, matching the indices 0 to 3 used in sViewsWithIds and in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1ab5924d083957c33ca21b606a36eed4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1ab5924d083957c33ca21b606a36eed4", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberSmsBuyHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed fields are the LiveData slots 0 (cost) and 1 (count) used by
        // onFieldChange and updateLiveDataRegistration. bindings[3] is the button and bindings[2]
        // is the list.
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[3]
                , (com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8659e25fae2c37eb39d54a53c5213260", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "8659e25fae2c37eb39d54a53c5213260", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty at once. invalidateAll then narrows the value to 0x8, which
        // executeBindings still treats as dirty.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag the layout placed on the view, now that the view reference is
        // held directly.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so that a later bind() call on the same view can
        // find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d0ed46344cc0ccfdba34246437a5ff7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d0ed46344cc0ccfdba34246437a5ff7", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Assigns instead of ORing. Any non-zero value passes the 0xf mask in executeBindings,
            // so the result is a full refresh.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c663468838647768b71d2ad71912dbd1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c663468838647768b71d2ad71912dbd1", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True while any bit is set. For example, after setConfig this stays true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e688d233021e03236ec92a8bd9912d32", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "e688d233021e03236ec92a8bd9912d32", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR.config is a variable of this layout. Any other id leaves state untouched, and
        // the method returns false so the caller can see that the variable does not apply.
        if (BR.config == variableId) {
            setConfig((com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(@Nullable com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel Config) {
        if (PatchProxy.isSupport(new Object[]{Config}, this, changeQuickRedirect, false, "f27a2987cedcb216a703c5542f2f92db", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Config}, this, changeQuickRedirect, false, "f27a2987cedcb216a703c5542f2f92db", new Class[]{com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel.class}, Void.TYPE);
            return;
        }
        // The field is stored before the dirty bit is raised, so the executeBindings pass that
        // follows reads the new model.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies anyone observing the @Bindable getConfig property. The rebind request then
        // schedules executeBindings.
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fa03caf793f35ae9f46831c5c248f3fc", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fa03caf793f35ae9f46831c5c248f3fc", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // mTotalSmsCost and 1 is mTotalSmsCount. Other ids return false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigMTotalSmsCost((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfigMTotalSmsCount((android.arch.lifecycle.LiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigMTotalSmsCost(android.arch.lifecycle.LiveData<java.lang.String> ConfigMTotalSmsCost, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMTotalSmsCost, new Integer(fieldId)}, this, changeQuickRedirect, false, "af4c69de12749e8ad4e93cc0404fb926", 4611686018427387904L, new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{ConfigMTotalSmsCost, new Integer(fieldId)}, this, changeQuickRedirect, false, "af4c69de12749e8ad4e93cc0404fb926", new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // A LiveData change is reported with BR._all for the whole value. Only that id marks bit
        // 0, and the return value true tells the framework to request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigMTotalSmsCount(android.arch.lifecycle.LiveData<java.lang.Long> ConfigMTotalSmsCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigMTotalSmsCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "7619ac24f601f8f35b9a7840700c685b", 4611686018427387904L, new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{ConfigMTotalSmsCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "7619ac24f601f8f35b9a7840700c685b", new Class[]{android.arch.lifecycle.LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule as for the cost field, but it sets bit 1 for the count LiveData.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aedef149971861b4da71a2fc1b1a8d05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aedef149971861b4da71a2fc1b1a8d05", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives while the views
            // are being updated sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long configMTotalSmsCountGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.String> configMTotalSmsCost = null;
        java.lang.String configMTotalSmsCostGetValue = null;
        java.lang.String resourcesGetStringMemberTotalBoughtConfigMTotalSmsCountConfigMTotalSmsCostGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.Long> configMTotalSmsCount = null;
        com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel config = mConfig;

        // 0xf covers all four bits. The single text expression depends on config and on both
        // LiveData values, so any dirty bit recomputes the whole string.
        if ((dirtyFlags & 0xfL) != 0) {


                // With a null config, both LiveData references stay null. The registrations below
                // then drop any observers from the previous model, and the string is formatted
                // with null arguments.
                if (config != null) {
                    // read Config.mTotalSmsCost
                    configMTotalSmsCost = config.mTotalSmsCost;
                    // read Config.mTotalSmsCount
                    configMTotalSmsCount = config.mTotalSmsCount;
                }
                // Re-registering on every pass moves the observers when config is swapped for
                // another model or for null. Otherwise changes from a replaced model's LiveData
                // would still reach onFieldChange.
                updateLiveDataRegistration(0, configMTotalSmsCost);
                updateLiveDataRegistration(1, configMTotalSmsCount);


                if (configMTotalSmsCost != null) {
                    // read Config.mTotalSmsCost.getValue()
                    configMTotalSmsCostGetValue = configMTotalSmsCost.getValue();
                }
                if (configMTotalSmsCount != null) {
                    // read Config.mTotalSmsCount.getValue()
                    configMTotalSmsCountGetValue = configMTotalSmsCount.getValue();
                }

                // The count is passed as the first format argument and the cost as the second. For
                // example, a count of 120 and a cost of "36.00" are handed to member_total_bought
                // in that order.
                resourcesGetStringMemberTotalBoughtConfigMTotalSmsCountConfigMTotalSmsCostGetValue = mboundView1.getResources().getString(R.string.member_total_bought, configMTotalSmsCountGetValue, configMTotalSmsCostGetValue);
        }
        // Same mask as above, so the text is written only on passes where a bit was dirty,
        // matching the computation block.
        if ((dirtyFlags & 0xfL) != 0) {

            // TextViewBindingAdapter.setText does nothing when the new text equals the current
            // text, so repeated identical values do not reset the TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, resourcesGetStringMemberTotalBoughtConfigMTotalSmsCountConfigMTotalSmsCostGetValue);
        }
    }


}
