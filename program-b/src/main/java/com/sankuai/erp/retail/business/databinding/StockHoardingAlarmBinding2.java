/*
 * Binds a StockHoardingAlarm and a SingleClickListener to a LinearLayout row of four text views
 * and an alarm icon. The two setters store the value in inherited fields, set a dirty bit and
 * request a rebind. executeBindings then snapshots and clears the bits and updates only the views
 * those bits cover. Bit 0x1 stands for the listener, 0x2 for the alarm record and 0x4 for a full
 * invalidation. No observable is registered, so edits inside an alarm object that is already set
 * reach the views only when it is set again or the binding is invalidated.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm;

public class StockHoardingAlarmBinding2 extends StockHoardingAlarmBinding {
    public static ChangeQuickRedirect patchRedirect;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * View references taken from fixed slots 0 to 5 of the bindings array.
     */
    private LinearLayout rootLayout;
    private TextView skuNameView;
    private TextView categoryView;
    private TextView expectedTimeView;
    private TextView estimatedTimeView;
    private ImageView alarmIcon;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a50df6874d33beff100a228d802071d7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a50df6874d33beff100a228d802071d7",
                    new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // There is no id table and no included layout, so mapBindings locates all six views
            // without one.
            sViewsWithIds = null;
        }
    }

    public StockHoardingAlarmBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 rootLayout, 1 skuNameView, 2 categoryView, 3 expectedTimeView, 4
        // estimatedTimeView, 5 alarmIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "a05bc1f835caaac9f6d508f337b26291", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "a05bc1f835caaac9f6d508f337b26291",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public StockHoardingAlarmBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "f711b7b2468ecb6dabc6a13f812fdfe4", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "f711b7b2468ecb6dabc6a13f812fdfe4",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
        } else {
            // All bits set first; invalidateAll at the end narrows this to 0x4, which still
            // refreshes every view.
            this.mDirtyFlags = -1L;
            rootLayout = (android.widget.LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.skuNameView = (android.widget.TextView) bindings[1];
            this.skuNameView.setTag(null);
            this.categoryView = (android.widget.TextView) bindings[2];
            this.categoryView.setTag(null);
            this.expectedTimeView = (android.widget.TextView) bindings[3];
            this.expectedTimeView.setTag(null);
            this.estimatedTimeView = (android.widget.TextView) bindings[4];
            this.estimatedTimeView.setTag(null);
            this.alarmIcon = (android.widget.ImageView) bindings[5];
            this.alarmIcon.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64953c08ba37df02cfad693955d2262b", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64953c08ba37df02cfad693955d2262b",
                    new Class[0], Void.TYPE);
        } else {
            synchronized (this) {
                // Overwrites rather than ORs the bits; 0x4 lies inside every mask tested in
                // executeBindings, so no pending refresh is lost.
                mDirtyFlags = 0x4L;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b252b8471007a063c47840d47862d53e", 4611686018427387904L,
                new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b252b8471007a063c47840d47862d53e",
                    new Class[0], boolean.class);
        } else {
            synchronized (this) {
                // Any remaining bit means executeBindings still has work to do.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, patchRedirect, false, "cbc727c4f49ffae93b1cd39ff16cdcd0", 4611686018427387904L,
                new Class[]{int.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, patchRedirect, false, "cbc727c4f49ffae93b1cd39ff16cdcd0",
                    new Class[]{int.class, Object.class}, boolean.class);
        } else {
            boolean variableSet = true;
            // Two variable ids are accepted, each routed to its typed setter. Unknown ids leave
            // the binding untouched and return false.
            if (BR2.commonWidget == variableId) {
                setCommonWidget((SingleClickListener) variable);
            } else if (BR2.stockHoardingAlarm == variableId) {
                setStockHoardingAlarm((StockHoardingAlarm) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    @Override
    public void setCommonWidget(SingleClickListener CommonWidget) {
        if (PatchProxy.isSupport(new Object[]{CommonWidget}, this, patchRedirect, false, "227a698a097b4b2b20568269fe152da8", 4611686018427387904L,
                new Class[]{SingleClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{CommonWidget}, this, patchRedirect, false, "227a698a097b4b2b20568269fe152da8",
                    new Class[]{SingleClickListener.class}, Void.TYPE);
        } else {
            // The listener is only stored and flagged with 0x1, with no observation registered,
            // and it is applied on the next pass.
            this.commonWidget = CommonWidget;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR2.commonWidget);
            super.requestRebind();
        }
    }

    @Override
    public void setStockHoardingAlarm(StockHoardingAlarm StockHoardingAlarm) {
        if (PatchProxy.isSupport(new Object[]{StockHoardingAlarm}, this, patchRedirect, false, "abb5f8e4a40be7a741d1e95794527128", 4611686018427387904L,
                new Class[]{StockHoardingAlarm.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{StockHoardingAlarm}, this, patchRedirect, false, "abb5f8e4a40be7a741d1e95794527128",
                    new Class[]{StockHoardingAlarm.class}, Void.TYPE);
        } else {
            // Bit 0x2 refreshes the four text views only.
            this.stockHoardingAlarm = StockHoardingAlarm;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR2.stockHoardingAlarm);
            super.requestRebind();
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f5e4a5011daabe18dbefbb533c84f52", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f5e4a5011daabe18dbefbb533c84f52",
                    new Class[0], Void.TYPE);
        } else {
            long dirtyFlags = 0;
            // Snapshot and clear under the setters' lock, so bits set afterwards wait for the next
            // pass.
            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Both inherited values are read once, so the whole pass works on one pair of values.
            SingleClickListener commonWidget = this.commonWidget;
            java.lang.String stockHoardingAlarmCategoryName = null;
            com.sankuai.erp.retail.business.stock.data.StockHoardingAlarm stockHoardingAlarm = this.stockHoardingAlarm;
            java.lang.String stockHoardingAlarmExpectedSaleableTime = null;
            java.lang.String stockHoardingAlarmEstimatedSaleableTime = null;
            java.lang.String stockHoardingAlarmSkuName = null;

            // The four strings are read only when bit 0x2 or 0x4 is set and a record exists;
            // otherwise they stay null.
            if ((dirtyFlags & 0x6L) != 0 && stockHoardingAlarm != null) {
                stockHoardingAlarmCategoryName = stockHoardingAlarm.categoryName;
                stockHoardingAlarmExpectedSaleableTime = stockHoardingAlarm.expectedSaleableTime;
                stockHoardingAlarmEstimatedSaleableTime = stockHoardingAlarm.estimatedSaleableTime;
                stockHoardingAlarmSkuName = stockHoardingAlarm.skuName;
            }
            // Trace: after setStockHoardingAlarm(null) the flags are 0x2, so all four text views
            // get null text, while the icon's listener and alpha are left alone.
            if ((dirtyFlags & 0x6L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.skuNameView, stockHoardingAlarmSkuName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryView, stockHoardingAlarmCategoryName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.expectedTimeView, stockHoardingAlarmExpectedSaleableTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.estimatedTimeView, stockHoardingAlarmEstimatedSaleableTime);
            }
            // The 0.5 press alpha is applied only on a full invalidation, that is after
            // construction or an explicit invalidateAll.
            if ((dirtyFlags & 0x4L) != 0) {
                com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.alarmIcon, 0.5f);
            }
            // Trace: setCommonWidget alone gives 0x1, which passes only this test, so the listener
            // is rebound on alarmIcon and no text view is touched.
            if ((dirtyFlags & 0x5L) != 0) {
                com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.alarmIcon, commonWidget, 0);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots there is nothing to map, so no field change ever requests a
        // rebind.
        return false;
    }

}
