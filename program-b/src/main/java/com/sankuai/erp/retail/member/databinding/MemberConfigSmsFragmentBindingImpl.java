/*
 * Implements the SMS rule configuration screen binding. The constructor maps the inflated
 * hierarchy into the root FrameLayout, a TextView, the rules list and the inner content frame,
 * then schedules a first rebind. State moves through mDirtyFlags: setConfig sets bit 1,
 * invalidateAll sets bit 2, and executeBindings takes and clears the flags under the object lock
 * before touching views. The only binding step attaches one click callback to the TextView. A tap
 * reads the current config model and calls its jumpHistory, so replacing the model never requires
 * reattaching the listener.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

public class MemberConfigSmsFragmentBindingImpl extends MemberConfigSmsFragmentBinding implements OnClickListener.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no included
     * bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have ids to their slots in the array mapBindings fills: smsRulesList
     * goes to 2 and inner_fragment_content to 3. Slots 0 and 1 are filled from the layout's
     * binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private FrameLayout mboundView0;
    private TextView mboundView1;
    /**
     * Bit value 1 means the config variable changed and bit value 2 means a full refresh;
     * hasPendingBindings reports true for any non-zero value.
     */
    private long mDirtyFlags;
    /**
     * Created once in the constructor with callback id 1 and reused on every rebind, so repeated
     * bindings set the same listener instance.
     */
    private View.OnClickListener mCallback27;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dfad0a811d5b3c9a0027e526b113f769", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dfad0a811d5b3c9a0027e526b113f769", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds.put(R.id.smsRulesList, 2);
            sViewsWithIds.put(R.id.inner_fragment_content, 3);
        }
    }

    public MemberConfigSmsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 4 is the size of the view array mapBindings fills, which is the highest slot index in
        // sViewsWithIds, 3, plus one.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "02a87dee6547c892c58b28c32e311c69", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "02a87dee6547c892c58b28c32e311c69", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberConfigSmsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 3 and 2 must match the indices registered in sViewsWithIds. The 0 tells the base
        // class that no observable fields are tracked, which is why onFieldChange has nothing to
        // handle.
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[3], (MemberErpRecyclerView) objArr[2]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "307aef912474389c9c6f55071628a658", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "307aef912474389c9c6f55071628a658", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Setting -1 marks everything dirty until invalidateAll below narrows the value to the
        // full-refresh bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) objArr[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root view, which is how DataBindingUtil.getBinding
        // later finds it.
        setRootTag(view);
        this.mCallback27 = new OnClickListener(this, 1);
        // Schedules the first executeBindings pass, which is where the click listener is actually
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9c641dbad2920acde8e331eb7230a61", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9c641dbad2920acde8e331eb7230a61", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Overwrites instead of ORing, so a pending config bit is replaced by the full-refresh
            // bit; the listener step runs either way.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f99ccc6c57b9829fd80f45b6ba0029ad", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f99ccc6c57b9829fd80f45b6ba0029ad", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after each setConfig or invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "48ed5b5762f1c7f4614ba20647a35d1d", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "48ed5b5762f1c7f4614ba20647a35d1d", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Any id other than BR.config is declined with false, telling the caller this layout has
        // no such variable. For BR.config, a value of the wrong type throws ClassCastException at
        // the cast below.
        if (BR.config != i) {
            return false;
        }
        setConfig((SmsRuleConfigViewModel) obj);
        return true;
    }

    @Override // com.sankuai.erp.retail.member.databinding.MemberConfigSmsFragmentBinding
    public void setConfig(SmsRuleConfigViewModel smsRuleConfigViewModel) {
        if (PatchProxy.isSupport(new Object[]{smsRuleConfigViewModel}, this, changeQuickRedirect, false, "eaf8c234810d556021ce2e08c0c0794f", 4611686018427387904L, new Class[]{SmsRuleConfigViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsRuleConfigViewModel}, this, changeQuickRedirect, false, "eaf8c234810d556021ce2e08c0c0794f", new Class[]{SmsRuleConfigViewModel.class}, Void.TYPE);
            return;
        }
        // The click callback reads this field at tap time, so a new model takes effect without
        // reattaching the listener.
        this.mConfig = smsRuleConfigViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of the @Bindable config property are notified before the rebind is requested.
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered for this layout, so there is never a change to act
        // on.
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a35800893207b4312575a063a912a36d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a35800893207b4312575a063a912a36d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // The flags are read and reset under the lock, so a setConfig arriving during binding
            // sets its bit for the next pass rather than being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SmsRuleConfigViewModel smsRuleConfigViewModel = this.mConfig;
        // Only the full-refresh bit attaches the listener. After construction followed by
        // setConfig the flags are 3, and 3 & 2 = 2, so this step runs. A later setConfig alone
        // leaves 1, and 1 & 2 = 0, so the listener stays as it is.
        if ((j & 2) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback27);
        }
    }

    @Override // com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int i, View view) {
        SmsRuleConfigViewModel smsRuleConfigViewModel = this.mConfig;
        if (smsRuleConfigViewModel != null) {
            smsRuleConfigViewModel.jumpHistory();
        }
    }
}
