/*
 * Binds one OrderPayment to a row of two text views: one shows the payment's pay name, or a
 * default title string when that name is empty, and the other shows the payed value run through
 * MoneyUtils and a money format string. The setter and invalidateAll only record a change as bits
 * in dirtyFlags and call requestRebind. executeBindings later takes and clears those bits under
 * the same lock and pushes the new text to the views. The two-argument constructor collects the
 * views from the inflated root through mapBindings. The three-argument constructor then tags them
 * and invalidates.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;

public class OrderPaymentItemBinding extends OrderPaymentBinding {
    /**
     * Patch hook read by every PatchProxy check below; when a check reports a patch for a method,
     * the call goes to the patch and the normal body after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both stay null: this layout has no included layouts and no views mapped by ID, so
     * mapBindings fills its three slots from the layout's binding tags alone.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray sparseIntArray;

    /**
     * Pending-change bits: 0x1 means orderPayment was set and 0x2 means a full refresh from
     * invalidateAll; every read and write of this word happens inside synchronized (this).
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8d6cd681f3698a956882eb18994115f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8d6cd681f3698a956882eb18994115f", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sparseIntArray = null;
        }
    }

    public OrderPaymentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for three view slots from the inflated root and hands the array to the
        // other constructor, which casts index 0 to the LinearLayout and indices 1 and 2 to the
        // two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "7ea06c3e8633f6f1cb7bae4569392443", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "7ea06c3e8633f6f1cb7bae4569392443", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderPaymentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1],
                (TextView) bindings[2], (LinearLayout) bindings[0]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7627513a98ebc72a2bcbc57c899975c9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7627513a98ebc72a2bcbc57c899975c9", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll below replaces this with the 0x2 refresh bit,
        // which is enough for the first executeBindings to fill both views.
        this.dirtyFlags = -1;
        // Clears the binding tags from the bound views now that mapBindings has read them, then
        // attaches this binding to the root through setRootTag.
        this.amountView.setTag(null);
        this.discountView.setTag(null);
        this.paymentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7422d6deda8d70c05acd68b4c66f00ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7422d6deda8d70c05acd68b4c66f00ca", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                    // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes
                    // the 0x3 test in executeBindings, so both views are refreshed anyway.
                    this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a038f46e15f8d212a241151fc8440faf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a038f46e15f8d212a241151fc8440faf", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any nonzero bit means the setter or invalidateAll ran since executeBindings last
            // cleared the word.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "7c648aace1aa41391744829888199729", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "7c648aace1aa41391744829888199729", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Only BR2.orderPayment is accepted; any other id changes nothing and returns false,
        // telling the caller this layout has no such variable.
        boolean variableSet = true;
         if (BR2.orderPayment == variableId) {
            setOrderPayment((OrderPayment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderPayment(OrderPayment orderPayment) {
        if (PatchProxy.isSupport(new Object[]{orderPayment}, this, changeQuickRedirect, false, "49eacdd061112db35220818eb927bfa3", 4611686018427387904L, new Class[]{OrderPayment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderPayment}, this, changeQuickRedirect, false, "49eacdd061112db35220818eb927bfa3", new Class[]{OrderPayment.class}, Void.TYPE);
            return;
        }
        // The field is written before the flag is set under the lock, so an executeBindings that
        // sees bit 0x1 also reads this new payment when it copies the field after its own locked
        // step.
        this.orderPayment = orderPayment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are told the variable changed, and requestRebind schedules executeBindings
        // instead of updating the views here.
        notifyPropertyChanged(BR2.orderPayment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding passes 0 as its local field count, so no observed field can report a change
        // and there is nothing to rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f9627d1a3e0ad2c8a55a4e4429de6f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f9627d1a3e0ad2c8a55a4e4429de6f0", new Class[0], Void.TYPE);
            return;
        }
        // Copies and resets the pending bits in one locked step, so a setter that runs during this
        // update marks fresh work instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String payNameText = null;
        java.lang.String payedText = null;
        java.lang.String orderPaymentGetPayName = null;
        boolean orderPaymentTextViewIsEmpty = false;
        long orderPaymentPayed = 0L;
        java.lang.String formattedPayed =
                null;

        OrderPayment orderPayment = this.orderPayment;

                // 0x3 covers both a new payment (0x1) and a full refresh (0x2). With a null
                // payment the payed value stays 0 and the name stays null, which the empty check
                // below turns into the default title.
                if ((dirtyFlags & 0x3L) != 0) {
                                    if (orderPayment != null) {
                        // read orderPayment.payed
                        orderPaymentPayed = orderPayment.getPayed();
                        // read orderPayment.payName
                        orderPaymentGetPayName = orderPayment.getPayName();
                    }

                        // The payed value goes to MoneyUtils.formatCents with false as its second
                        // argument, and the result is placed into the
                        // business_order_money_positive format string below.
                        formattedPayed = MoneyUtils.formatCents(orderPaymentPayed, false);

                        // read TextUtils.isEmpty(orderPayment.payName)
                        orderPaymentTextViewIsEmpty = TextUtils.isEmpty(orderPaymentGetPayName);

                    if((dirtyFlags & 0x3L) != 0) {
                        if(orderPaymentTextViewIsEmpty) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }
                // Example: a payment with payName "" and payed 0 gives the first view the default
                // title string and the second the money format filled with formatCents(0, false).
                payedText = String.format(discountView.getResources().getString(R.string.business_order_money_positive), formattedPayed
                    );

                        // an empty pay name falls back to the default title
                        if(orderPaymentTextViewIsEmpty) {
                                    payNameText = amountView.getResources().getString(R.string.business_order_pay_name_title_default);
                        }
                        else {
                                    payNameText = orderPaymentGetPayName;
                        }
                }

        // Views are touched only when bit 0x1 or 0x2 was pending; amountView receives the pay name
        // text and discountView the formatted amount.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.amountView, payNameText);
            TextViewBindingAdapter.setText(this.discountView, payedText);
        }
    }
}
