/*
 * Binds one SmsPriceBean to the price item views: setPrice or invalidateAll set a bit in
 * mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits under
 * the instance lock, reads the bean once, and writes selection, badge visibility and three price
 * texts. Bit 0x1 means the price changed and 0x2 means everything must be redrawn; either one
 * triggers the same full refresh. The view references come from mapBindings in the two-argument
 * constructor, which must run before any binding so the fields are non-null. Every overriding
 * method apart from onFieldChange first checks PatchProxy and, if the redirect claims it, skips
 * its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceBean;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.member.BR;

public class MemberSmsPriceItemBindingImpl extends MemberSmsPriceItemBinding  {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts and no id-only views, so mapBindings fills the array purely from the
     * tagged views of the layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private FrameLayout mboundView0;
    /**
     * Shown or hidden by price.showRecom(); hidden views keep their space because INVISIBLE, not
     * GONE, is used.
     */
    private ImageView mboundView1;
    /**
     * Displays price.amount as a plain decimal number, without currency formatting.
     */
    private TextView mboundView2;
    /**
     * Displays the current cost with a "¥" prefix.
     */
    private TextView mboundView3;

    public MemberSmsPriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root for 5 bound views and returns them in tag order, index 0
        // being the root FrameLayout and index 4 the originalPrice TextView; the delegated
        // constructor runs completely before the redirect check below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                "2809257d684b7527d91a45d4399e7640", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                    "2809257d684b7527d91a45d4399e7640", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }
    public MemberSmsPriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 of the bindings array goes to the base class as originalPrice; a local field
        // count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "93567f948bb407ce8b7c64ef113cc7d3", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                    "93567f948bb407ce8b7c64ef113cc7d3",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Starts with all bits set, and invalidateAll below then narrows it to 0x2 so the first
        // pass refreshes every view.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the binding tags on each view keeps the layout's binding markers from surviving
        // as ordinary view tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.originalPrice.setTag(null);
        // Marks the root view as owned by this binding, so a later bind() on the same view returns
        // this instance instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc8af504efe0d6d18a5395e7530daff8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dc8af504efe0d6d18a5395e7530daff8", new Class[0], void.class);
            return;
        }
        // Overwrites rather than ORs the flags because 0x2 already forces a full refresh, making
        // any pending 0x1 redundant.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7808af566bf0abc0bf4c39710855cb8f",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7808af566bf0abc0bf4c39710855cb8f", new Class[0], boolean.class);
        }
        // Reads under the same lock that executeBindings uses for its snapshot-and-clear, so a
        // flag set by setPrice is seen by one side or the other and never lost.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false,
                "fdcc394b173b20c27b1f163233f5c1f4", 4611686018427387904L, new Class[]{int.class, Object.class},
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this,
                    changeQuickRedirect, false, "fdcc394b173b20c27b1f163233f5c1f4",
                    new Class[]{int.class, Object.class}, boolean.class);
        }
        // Only BR.price is recognised; any other id leaves the binding unchanged and returns
        // false, so a shared layout variable loop can tell which binding accepted it. A
        // non-SmsPriceBean value under BR.price fails the cast with ClassCastException, while null
        // is accepted and clears the views.
        boolean variableSet = true;
        if (BR.price == variableId) {
            setPrice((SmsPriceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrice(SmsPriceBean Price) {
        if (PatchProxy.isSupport(new Object[]{Price}, this, changeQuickRedirect, false,
                "eaaae2f756a7726638650dae199c354d", 4611686018427387904L, new Class[]{SmsPriceBean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Price}, this, changeQuickRedirect, false,
                    "eaaae2f756a7726638650dae199c354d", new Class[]{SmsPriceBean.class}, void.class);
            return;
        }
        // The field is written before the flag so that the rebind triggered below reads the new
        // bean.
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the UI pass; requestRebind coalesces
        // repeated calls into one pending executeBindings.
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because this binding observes no fields, so no field change can ever make
        // it dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b89dcbfba34c6ee1dee5423029643560",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b89dcbfba34c6ee1dee5423029643560", new Class[0], void.class);
            return;
        }
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step lets a setPrice that arrives during the
        // rest of this method set a fresh bit and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mPrice once, so every view in this pass reflects the same bean even if setPrice
        // swaps it meanwhile.
        SmsPriceBean price = mPrice;
        boolean priceShowRecom = false;
        long priceOriginalCost = 0;
        long priceAmount = 0;
        long priceCost = 0;
        int priceDiscountSign = 0;
        boolean priceSelected = false;
        boolean priceDiscounted = false;
        int mboundView1Visibility = 0;
        int originalPriceVisibility = 0;
        String priceAmountText = null;
        String priceCostText = null;
        String priceOriginalCostText = null;

        // Both the price bit 0x1 and the invalidate bit 0x2 fall under mask 0x3, so either one
        // recomputes every value. With a null price the defaults stay: not selected, badge
        // INVISIBLE, amount text "0", both costs formatted from 0, and originalPrice INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (price != null) {
                    // read price.showRecom()
                    priceShowRecom = price.showRecom();
                    // read price.originalCost
                    priceOriginalCost = price.getOriginalCost();
                    // read price.amount
                    priceAmount = price.getAmount();
                    // read price.cost
                    priceCost = price.getCost();
                    // read price.discountSign
                    priceDiscountSign = price.getDiscountSign();
                    // read price.selected
                    priceSelected = price.getSelected();
                }
            // The extra bits (0x10 for no recommendation, 0x20 for recommendation) go only into
            // the local copy and do not change mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(priceShowRecom) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read price.showRecom() ? View.VISIBLE : View.INVISIBLE
                mboundView1Visibility = ((priceShowRecom) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // read MemberPriceUtils.convertCentToYuan(price.originalCost, false)
            String originalCostYuan = MemberPriceUtils.convertCentToYuan(priceOriginalCost, false);
            // read String.valueOf(price.amount)
            priceAmountText = String.valueOf(priceAmount);
            // read MemberPriceUtils.convertCentToYuan(price.cost, false)
            String costYuan = MemberPriceUtils.convertCentToYuan(priceCost, false);

            // discount sign 2 marks a discounted price
            priceDiscounted = (priceDiscountSign == 2);
            // As above, 0x4 or 0x8 records in the local copy whether the price counts as
            // discounted.
            if((dirtyFlags & 0x3L) != 0) {
                if(priceDiscounted) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read "¥" + MemberPriceUtils.convertCentToYuan(price.originalCost, false)
                priceOriginalCostText = "¥" + originalCostYuan;
                // read "¥" + MemberPriceUtils.convertCentToYuan(price.cost, false)
                priceCostText = "¥" + costYuan;
                // read price.discountSign == 2 ? View.VISIBLE : View.INVISIBLE
                originalPriceVisibility = ((priceDiscounted) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: amount 500, cost 800, originalCost 1000, discountSign 2, showRecom true gives
        // text "500", "¥" plus the convertCentToYuan result for 800, a visible badge, and a
        // visible originalPrice showing "¥" plus the result for 1000. With discountSign 1,
        // originalPrice gets the same text but is INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            // setSelected on the root FrameLayout lets selector drawables or colour lists in the
            // layout show which price option is chosen.
            this.mboundView0.setSelected(priceSelected);
            this.mboundView1.setVisibility(mboundView1Visibility);
            TextViewBindingAdapter.setText(this.mboundView2, priceAmountText);
            TextViewBindingAdapter.setText(this.mboundView3, priceCostText);
            this.originalPrice.setVisibility(originalPriceVisibility);
            TextViewBindingAdapter.setText(this.originalPrice, priceOriginalCostText);
        }
    }
    // dirty flags
    private  long mDirtyFlags;
}
