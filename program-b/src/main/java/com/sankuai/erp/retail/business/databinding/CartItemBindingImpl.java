/*
 * Binds a Cart and a selected flag onto a ConstraintLayout row that holds three text views. The
 * first text view shows the cart's creation time through DateUtils.formatMonthDayTime, the second
 * shows its tag, and the third shows its total price through MoneyUtils.formatMoney. setCart and
 * setSelected store the value, set a bit in dirtyFlags and request a rebind. Later,
 * executeBindings takes and clears those bits under the instance lock and updates only the views
 * whose inputs changed, with selection choosing the row background and the text colors. Most
 * methods first ask PatchProxy, through changeQuickRedirect, whether a replacement is registered,
 * and dispatch to it instead of running their own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;

public class CartItemBindingImpl extends CartSummaryBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both this and viewsIdMap are left null by the static block, so mapBindings has no included
     * layouts and no id-only views to resolve; only tagged views are found.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;

    private static SparseIntArray viewsIdMap;

    static {
        // Unless PatchProxy takes over class initialisation, both lookup tables are set to null
        // here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "672a002f8ddca9e5b454fb91c755ae90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "672a002f8ddca9e5b454fb91c755ae90", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewsIdMap = null;
        }
    }

    private ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means the cart changed, 0x2 means selected changed and 0x4 means a full rebind.
     * Every read and write of this field happens inside synchronized (this).
     */
    private long dirtyFlags;

    public CartItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings with count 4 fills bindings[0..3]. Index 0 is the root layout, and indexes 1
        // to 3 are the text views, which the next constructor hands to the superclass in the order
        // 3, 1, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "928d0b6b4186a2a9176635f54efb8c5e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "928d0b6b4186a2a9176635f54efb8c5e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public CartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are tracked; this matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "da482d71c929dfd9b4a8a0ab417d288b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "da482d71c929dfd9b4a8a0ab417d288b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty for the moment, but invalidateAll at the end of the constructor
        // replaces it with 0x4.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, then setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "380e828afe9766f32850d9ae16b32e4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "380e828afe9766f32850d9ae16b32e4a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs. 0x4 on its own matches both masks used later, 0x5 and 0x6,
            // so the next executeBindings refreshes both the texts and the colors.
            this.dirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2028815dec6384fdfb603cce9e4747a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2028815dec6384fdfb603cce9e4747a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Reports true while any bit is set; only executeBindings resets the field to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "66cd66b0f6c98fb32c5f895e2ce2fb71", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "66cd66b0f6c98fb32c5f895e2ce2fb71", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the BR2.cart and BR2.selected ids are accepted. The value must be a Cart or a
        // Boolean respectively, or the cast throws ClassCastException. Any other id returns false
        // and changes nothing.
        if (BR2.cart == variableId) {
            setCart((Cart) variable);
        } else if (BR2.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCart(Cart Cart) {
        if (PatchProxy.isSupport(new Object[]{Cart}, this, changeQuickRedirect, false, "12229a918cedd0dc35f598e19a8495ca", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Cart}, this, changeQuickRedirect, false, "12229a918cedd0dc35f598e19a8495ca", new Class[]{Cart.class}, Void.TYPE);
            return;
        }
        // The field is written before the dirty bit is set, so a rebind triggered by the bit
        // always sees the new cart.
        this.cart = Cart;
        synchronized (this) {
            // The OR keeps other pending bits. For example, a pending 0x2 plus setCart gives 0x3,
            // and both the text block and the color block run.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.cart);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean Selected) {
        if (PatchProxy.isSupport(new Object[]{Selected}, this, changeQuickRedirect, false, "8203c803d4264a7636fe21b5f180c0f8", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Selected}, this, changeQuickRedirect, false, "8203c803d4264a7636fe21b5f180c0f8", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        this.selected = Selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.selected);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41d1b2d8f05ce05c316d4b3213e2349d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41d1b2d8f05ce05c316d4b3213e2349d", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Snapshot and clear happen in one locked step. A setter that runs during binding sets its
        // bit again and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Cart cart = this.cart;
        Boolean selected = this.selected;
        String firstCase = null;
        String secondCase = null;
        int firstColor = 0;
        int secondColor = 0;
        int thirdColor = 0;
        String thirdCase = null;
        Long createTime = null;
        int bgColor = 0;


        // Mask 0x5 is the cart bit or the full-rebind bit. After only setSelected the flags are
        // 0x2: 0x2 & 0x5 is 0, so this block is skipped, while 0x2 & 0x6 is 2, so the colors are
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            long orderTotalPrice = 0L;

            // With a null cart, createTime stays null, the total stays 0 and the tag stays null.
            // safeUnbox turns the null time into 0, so the first text gets DateUtils' result for
            // 0, the third gets the formatted 0 and the second is set to null.
            if (cart != null) {
                // read cart.createTime
                createTime = cart.getCreateTime();
                // read cart.orderTotalPrice
                orderTotalPrice = cart.getOrderTotalPrice();
                // read cart.tag
                secondCase = cart.getTag();
            }
            // read DateUtils.formatMonthDayTime(ViewDataBinding.safeUnbox(cart.createTime))
            long safeUnboxCreateTime = ViewDataBinding.safeUnbox(createTime);
            // read MoneyUtils.formatMoney(cart.orderTotalPrice)
            thirdCase = MoneyUtils.formatMoney(orderTotalPrice, false);
            firstCase = DateUtils.formatMonthDayTime(safeUnboxCreateTime);
        }
        // Mask 0x6 is the selected bit or the full-rebind bit. safeUnbox maps a null selected to
        // false, so null is treated as unselected.
        if ((dirtyFlags & 0x6L) != 0) {

            final boolean safeSelect = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                if (safeSelect) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L;
                }
            }
            // read Converters.convertColorToDrawable(selected ? @color/widgetMainBackgroundColor : @color/widgetItemSelectedBackgroundColor)
            bgColor = getColorFromResource(safeSelect ? rootLayout : rootLayout, safeSelect ? R.color.widgetMainBackgroundColor : R.color.widgetItemSelectedBackgroundColor);
            // read selected ? @color/widgetBrandColor : @color/widgetTitleColor
            secondColor = getColorFromResource(safeSelect ? secondText : secondText, safeSelect ? R.color.widgetBrandColor : R.color.widgetTitleColor);
            // read selected ? @color/widgetBrandColor : @color/widgetAssistTextColor
            firstColor = getColorFromResource(safeSelect ? firstText : firstText, safeSelect ? R.color.widgetBrandColor : R.color.widgetAssistTextColor);
            thirdColor = getColorFromResource(safeSelect ? thirdText : thirdText, safeSelect ? R.color.widgetBrandColor : R.color.widgetAssistTextColor);
        }
        // View writes come only after every value is computed, and they use the same masks. Colors
        // are left untouched when only the cart changed, and texts are left untouched when only
        // the selection changed.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(bgColor));
            this.firstText.setTextColor(firstColor);
            this.secondText.setTextColor(secondColor);
            this.thirdText.setTextColor(thirdColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so rebinding an unchanged cart does not reset the text.
            TextViewBindingAdapter.setText(this.firstText, firstCase);
            TextViewBindingAdapter.setText(this.secondText, secondCase);
            TextViewBindingAdapter.setText(this.thirdText, thirdCase);
        }
    }
}
