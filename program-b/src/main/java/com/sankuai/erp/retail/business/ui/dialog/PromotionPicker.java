/*
 * Lists Promotion entries in a ListDialogBase and shows each one by its title. setCallback lets
 * callers set the selection listener and chain further calls. onOverLimit appends one extra
 * promotion of type 0, with a fixed title, to the base class's items list.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

public class PromotionPicker extends ListDialogBase<Promotion> {
    public static ChangeQuickRedirect quickRedirect;

    public PromotionPicker(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ec7819d574c4e0b3a960305b14079e6c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ec7819d574c4e0b3a960305b14079e6c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * A null entry is shown as an empty string rather than throwing; a non-null entry returns
     * getTitle unchanged.
     */
    @Override
    public String getItemText(final Promotion item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "66e564e1aeb8da08008c3fba9402d69e", 4611686018427387904L, new Class[]{Promotion.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "66e564e1aeb8da08008c3fba9402d69e", new Class[]{Promotion.class}, String.class);
        }
        if (item == null) {
            return "";
        }

        return item.getTitle();
    }

    /**
     * Writes the inherited listener field directly and returns this for chaining; a later call
     * replaces an earlier listener. Unlike the other members, it has no patch check.
     */
    public PromotionPicker setCallback(final ItemSelectListener<Promotion> listener) {
        super.listener = listener;
        return this;
    }

    @Override
    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "39afbc151b5426bf0001a87366f37a00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "39afbc151b5426bf0001a87366f37a00", new Class[0], Void.TYPE);
            return;
        }
        // The entry is built locally with only its type and title set. Each call appends one more
        // such entry, so two calls add two.
        final Promotion promotion = new Promotion();
        promotion.setType(0);
        promotion.setTitle("不使用优惠");
        items.add(promotion);
    }
}
