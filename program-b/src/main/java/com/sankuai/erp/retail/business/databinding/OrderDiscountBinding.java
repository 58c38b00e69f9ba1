/*
 * Concrete binding for a discount row. It takes a root ConstraintLayout and two TextViews out of
 * the inflated view, and on each rebind it writes the item's name and discount and gives both
 * views one colour chosen from isTotal. setDiscountItem and invalidateAll set bits in dirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the object lock and
 * redraws when bit 0x1 or 0x2 is set.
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
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;

public class OrderDiscountBinding extends OrderDiscountBaseBinding {
    /**
     * Redirect slot for this class's own methods, kept apart from the inherited
     * changeQuickRedirect that the base constructor uses.
     */
    public static ChangeQuickRedirect changeQuickRedirect21;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdToIndex;

    /**
     * Bit 0x1 marks a new discountItem and bit 0x2 marks a full invalidation; executeBindings
     * redraws when either is set. The constructor starts it at -1 until invalidateAll sets it to
     * 0x2.
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        // Neither an include table nor an id map is built for mapBindings. A redirected
        // initializer leaves both statics at their default null as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect21, true, "66e21b87c6712020a6a0b17018f5df09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect21, true, "66e21b87c6712020a6a0b17018f5df09", new Class[0], Void.TYPE);

        } else {
            includedLayouts = null;
            viewIdToIndex = null;
        }
    }

    public OrderDiscountBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the inflated tree, and the array constructor
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect21, false, "e5b4495256bfd06df8ac99cf925bca45", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect21, false, "e5b4495256bfd06df8ac99cf925bca45", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public OrderDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the discount text and slot 1 the name text, passed in that order to the base;
        // slot 0 is the root layout.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect21, false, "afe379e1655aa45614f5d90f9b44d0e1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect21, false, "afe379e1655aa45614f5d90f9b44d0e1", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        discountText.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect21, false, "fc60945a91ed614d1d44ebb9d591c00b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect21, false, "fc60945a91ed614d1d44ebb9d591c00b", new Class[0], Void.TYPE);
            return;
        }
        // This assigns rather than ORs, so a pending 0x1 is replaced by 0x2, which the 0x3 mask
        // treats the same way.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect21, false, "73d82f2595faf8fb9dbedf9999f32c99", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect21, false, "73d82f2595faf8fb9dbedf9999f32c99", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect21, false, "fdf82b7b74d1dcea2bfc77fab715aad8", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect21, false, "fdf82b7b74d1dcea2bfc77fab715aad8", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR2.discountItem is recognised; any other id leaves the binding unchanged and
        // returns false.
        if (BR2.discountItem == variableId) {
            setDiscountItem((OrderDiscountItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDiscountItem(OrderDiscountItem discountItem) {
        if (PatchProxy.isSupport(new Object[]{discountItem}, this, changeQuickRedirect21, false, "16168da5895978c4f28f719f44f5066a", 4611686018427387904L, new Class[]{OrderDiscountItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{discountItem}, this, changeQuickRedirect21, false, "16168da5895978c4f28f719f44f5066a", new Class[]{OrderDiscountItem.class}, Void.TYPE);
            return;
        }
        // The field is written before the dirty bit is set, so the next pass reads the new item. A
        // null item is accepted and draws null texts in the assist colour.
        this.discountItem = discountItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.discountItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect21, false, "879971c84bec3bd6cd9eebc3c146d482", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect21, false, "879971c84bec3bd6cd9eebc3c146d482", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and zeroed under the lock, so a setDiscountItem that arrives
        // mid-draw sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String discountItemName = null;
        int discountItemIsTotalDiscountViewTextColorAndroidColorWidgetTitleColorDiscountTextViewTextColorAndroidColorWidgetAssistTextColor = 0;
        boolean discountItemIsTotal = false;
        java.lang.String discountItemDiscount = null;
        int discountItemIsTotalNameTextViewTextColorAndroidColorWidgetTitleColorNameTextViewTextColorAndroidColorWidgetAssistTextColor = 0;
        com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem discountItem = this.discountItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the name and discount stay null and isTotal stays false.
            if (discountItem != null) {
                discountItemName = discountItem.name;
                discountItemIsTotal = discountItem.isTotal;
                discountItemDiscount = discountItem.discount;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // These bits go only into the local copy and record which colour branch was taken.
                if (discountItemIsTotal) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // For example, isTotal true gives widgetTitleColor to both views, while false or a
            // null item gives widgetAssistTextColor; each colour is resolved through its own view.
            discountItemIsTotalDiscountViewTextColorAndroidColorWidgetTitleColorDiscountTextViewTextColorAndroidColorWidgetAssistTextColor = discountItemIsTotal ? getColorFromResource(discountText, R.color.widgetTitleColor) : getColorFromResource(discountText, R.color.widgetAssistTextColor);
            discountItemIsTotalNameTextViewTextColorAndroidColorWidgetTitleColorNameTextViewTextColorAndroidColorWidgetAssistTextColor = discountItemIsTotal ? getColorFromResource(nameText, R.color.widgetTitleColor) : getColorFromResource(nameText, R.color.widgetAssistTextColor);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts and both colours are written together whenever bit 0x1 or 0x2 was set.
            TextViewBindingAdapter.setText(this.discountText, discountItemDiscount);
            this.discountText.setTextColor(discountItemIsTotalDiscountViewTextColorAndroidColorWidgetTitleColorDiscountTextViewTextColorAndroidColorWidgetAssistTextColor);
            TextViewBindingAdapter.setText(this.nameText, discountItemName);
            this.nameText.setTextColor(discountItemIsTotalNameTextViewTextColorAndroidColorWidgetTitleColorNameTextViewTextColorAndroidColorWidgetAssistTextColor);
        }
    }

}
