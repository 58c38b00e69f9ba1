/*
 * Binds a CampaignBean to a three-view layout made of a root ConstraintLayout, a campaign info
 * text and a reduce amount text. Setting the campaign or invalidating marks a bit in mDirtyFlags
 * and asks ViewDataBinding for a rebind. executeBindings later snapshots and clears those bits,
 * reads the campaign and writes both texts. Bit 0x1 means a new campaign and bit 0x2 means a full
 * refresh, so any pending bit rebinds both views. No observable fields are registered, so changes
 * inside the same bean appear only after setCampaign or invalidateAll runs again.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;

public class CampaignBinding extends AbstractCampaignBinding {

    /**
     * Redirect for this class's own methods; the inherited patchRedirect covers only the parent
     * constructor.
     */
    public static ChangeQuickRedirect patchRedirect13;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 for a new campaign and 0x2 for a
     * full refresh. Only executeBindings clears them.
     */
    private long mDirtyFlags;
    /**
     * Root layout, kept so that its binding tag can be cleared in the constructor.
     */
    private ConstraintLayout mboundView0;

    static {
        // Without a patch, the layout has no included layouts and no id-only views, so mapBindings
        // collects only the views that carry binding tags.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect13, true, "1a33ffb58768e6764403db67441a110b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect13, true, "1a33ffb58768e6764403db67441a110b", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public CampaignBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans root for 3 tagged views and returns them by index: 0 the root, 1 the
        // campaign info text, 2 the reduce amount text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // This check runs only after the three-argument constructor has already bound the views
        // and requested the first bind.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect13, false, "8fd27a0520f754c66c701019502d9487", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect13, false, "8fd27a0520f754c66c701019502d9487", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public CampaignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect13, false, "6800506cf15205fa4c0c11607253a8e3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect13, false, "6800506cf15205fa4c0c11607253a8e3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty while setup runs; invalidateAll then replaces it with the
        // refresh bit 0x2.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags the inflated layout put on these views now that they are looked
        // up; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.campaignInfoView.setTag(null);
        this.reduceAmountView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so both texts are written even if setCampaign is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, "e2813784e76f9f4949f00ab39fa7975b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, "e2813784e76f9f4949f00ab39fa7975b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns instead of ORing; with no observable slots, the refresh bit alone already
            // covers both views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, "582720c88ca0f8b97536c54c4c8154c8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, "582720c88ca0f8b97536c54c4c8154c8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from a set or invalidate until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect13, false, "316449e9317eb096c5e9663de2446911", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect13, false, "316449e9317eb096c5e9663de2446911", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Any id other than BR.campaign returns false, so the caller learns that this layout has
        // no such variable. A value that is not a CampaignBean throws ClassCastException in the
        // cast.
        boolean variableSet = true;
        if (BR.campaign == variableId) {
            setCampaign((com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCampaign(com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean campaign) {
        if (PatchProxy.isSupport(new Object[]{campaign}, this, patchRedirect13, false, "a8a248da2cafee753a94ea398421d8c1", 4611686018427387904L, new Class[]{CampaignBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{campaign}, this, patchRedirect13, false, "a8a248da2cafee753a94ea398421d8c1", new Class[]{CampaignBean.class}, Void.TYPE);
            return;
        }
        // The field is written before the dirty bit and the rebind request, so the next bind reads
        // the new bean. A null campaign is accepted and clears both texts.
        this.campaign = campaign;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.campaign);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration here, so no field slot can report a
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect13, false, "97658a4f06f3009c5469d76591c370b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect13, false, "97658a4f06f3009c5469d76591c370b5", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter running during the bind sets fresh bits
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String googleAndroidDatabindingUtilSafeUnboxCampaignReduceAmount = null;
        java.lang.String campaignCampaignInfo = null;
        java.lang.String camcampaignReduceAmount = null;
        com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean campaign = this.campaign;
        java.lang.String jAVATYPEReduceAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null campaign both strings stay null, so both views get null text.
                if (campaign != null) {
                    // read campaign.campaignInfo
                    campaignCampaignInfo = campaign.getCampaignInfo();
                    // read campaign.reduceAmount
                    camcampaignReduceAmount = campaign.getReduceAmount();
                }


                // Example: reduceAmount "1250" is parsed by Long.valueOf to 1250 and passed to
                // MoneyUtils.formatCents. The text is then "-", the business_rmb string and that
                // result. A null amount leaves the text null, and a non-numeric string makes
                // Long.valueOf throw NumberFormatException.
                if (camcampaignReduceAmount != null) {
                // read ViewDataBinding.safeUnbox(Long.valueOf(campaign.reduceAmount))
                googleAndroidDatabindingUtilSafeUnboxCampaignReduceAmount = com.sankuai.erp.base.platform.util.MoneyUtils.formatCents(ViewDataBinding.safeUnbox(Long.valueOf(camcampaignReduceAmount)), false);


                // read ("-" + reduceAmountView.getResources().getString(R.string.business_rmb)) + googleAndroidDatabindingUtilSafeUnboxCampaignReduceAmount
                jAVATYPEReduceAmount = ("-" + reduceAmountView.getResources().getString(R.string.business_rmb)) + googleAndroidDatabindingUtilSafeUnboxCampaignReduceAmount;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are always written together, because every dirty bit falls inside the 0x3
            // mask.
            TextViewBindingAdapter.setText(this.campaignInfoView, campaignCampaignInfo);
            TextViewBindingAdapter.setText(this.reduceAmountView, jAVATYPEReduceAmount);
        }
    }

}
