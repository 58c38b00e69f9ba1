/*
 * Holds the selected promotion type and the enabled state of five promotion options as
 * data-binding properties, so bound views refresh when any of them changes. Each setter stores its
 * value and then calls notifyPropertyChanged with the matching BR2 id. updateFromPromotion sets
 * the five enabled flags from a Promotion's type: it turns off only the option that matches that
 * type, or turns off every option when there is no promotion. Every method except the getters
 * first checks PatchProxy and, when a patch applies, runs the patch instead of its own body.
 */
package com.sankuai.erp.retail.business.promotion.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

public class PromotionViewModel extends BaseObservable {
    /**
     * Static and shared by all instances; it is read by every PatchProxy check in this class, and
     * nothing shown here assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written only through setPromotionType; updateFromPromotion leaves it unchanged.
     */
    private int promotionType;
    private boolean reduceEnabled;
    private boolean fullGiveEnabled;
    private boolean specialEnabled;
    private boolean secondDiscountEnabled;
    private boolean giveEnabled;

    public PromotionViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3583e3aaf57a019e2ce4ac27e75a1b5",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3583e3aaf57a019e2ce4ac27e75a1b5",
                    new Class[0], void.class);
        }
    }

    /**
     * The getters have no patch check, so they always return the stored field directly.
     */
    @Bindable
    public int getPromotionType() {
        return promotionType;
    }

    /**
     * Sends a change notification on every call, even when the value is the same, so bound views
     * rebind each time.
     */
    public void setPromotionType(int promotionType) {
        if (PatchProxy.isSupport(new Object[]{promotionType}, this, patchRedirect, false, "a7254720df5b2c26646e2c687b86c836",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{promotionType}, this, patchRedirect, false, "a7254720df5b2c26646e2c687b86c836",
                    new Class[]{int.class}, void.class);
            return;
        }
        this.promotionType = promotionType;
        // The notification comes after the write, so a listener that calls getPromotionType gets
        // the new value.
        notifyPropertyChanged(BR2.promotionType);
    }

    @Bindable
    public boolean getSecondDiscountEnabled() {
        return secondDiscountEnabled;
    }

    public void setSecondDiscountEnabled(boolean secondDiscountEnabled) {
        // The patch argument array carries the boolean boxed as a Byte, 1 for true and 0 for
        // false, while the declared parameter type stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{new Byte(secondDiscountEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6412978fa6b4cf6009e91e7754c8ffa2",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(secondDiscountEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6412978fa6b4cf6009e91e7754c8ffa2",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        this.secondDiscountEnabled = secondDiscountEnabled;
        notifyPropertyChanged(BR2.secondDiscountEnabled);
    }

    @Bindable
    public boolean getReduceEnabled() {
        return reduceEnabled;
    }

    /**
     * Like the other boolean setters, it stores the value and then notifies under its own BR2 id,
     * with no check for an unchanged value.
     */
    public void setReduceEnabled(boolean reduceEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reduceEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3e3cbb6bf77f64346aaf505840dc46ac",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reduceEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3e3cbb6bf77f64346aaf505840dc46ac",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        this.reduceEnabled = reduceEnabled;
        notifyPropertyChanged(BR2.reduceEnabled);
    }

    @Bindable
    public boolean getFullGiveEnabled() {
        return fullGiveEnabled;
    }

    public void setFullGiveEnabled(boolean fullGiveEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullGiveEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "be2cd83f7a7b34ca8716d462f1bc50ee",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullGiveEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "be2cd83f7a7b34ca8716d462f1bc50ee",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        this.fullGiveEnabled = fullGiveEnabled;
        notifyPropertyChanged(BR2.fullGiveEnabled);
    }

    @Bindable
    public boolean getSpecialEnabled() {
        return specialEnabled;
    }

    public void setSpecialEnabled(boolean specialEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(specialEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3d47aecf65a771e67c4529670d5bb5f0",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(specialEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "3d47aecf65a771e67c4529670d5bb5f0",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        this.specialEnabled = specialEnabled;
        notifyPropertyChanged(BR2.specialEnabled);
    }

    @Bindable
    public boolean getGiveEnabled() {
        return giveEnabled;
    }

    public void setGiveEnabled(boolean giveEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(giveEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "84ae16b4d856a7411a68454c732ee601",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(giveEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "84ae16b4d856a7411a68454c732ee601",
                    new Class[]{boolean.class}, void.class);
            return;
        }
        this.giveEnabled = giveEnabled;
        notifyPropertyChanged(BR2.giveEnabled);
    }

    /**
     * Worked example, type 14: reduce is true (14 != 12), fullGive is false, special is true
     * (neither 3 nor 5), give is true and secondDiscount is true. So types 12, 14, 2 and 8 each
     * clear one flag, 3 and 5 both clear special, and any other type leaves all five enabled.
     */
    public void updateFromPromotion(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "587d25717365e3a09b7a800c52011528",
                4611686018427387904L, new Class[]{Promotion.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "587d25717365e3a09b7a800c52011528",
                    new Class[]{Promotion.class}, void.class);
            return;
        }
        // A null promotion goes to the else branch, so getType is never called on null.
        hasPromotion = promotion != null;
        if (hasPromotion) {
            // Each setter notifies on its own, so bound views get five separate change events in a
            // row, not one batched update.
            setReduceEnabled(promotion.getType() != 12);
            setFullGiveEnabled(promotion.getType() != 14);
            setSpecialEnabled(!(promotion.getType() == 3 || promotion.getType() == 5));
            setGiveEnabled(promotion.getType() != 2);
            setSecondDiscountEnabled(promotion.getType() != 8);
        } else {
            // With no promotion, every option is disabled. This differs from a promotion of an
            // unlisted type, which leaves all five options enabled.
            setReduceEnabled(false);
            setFullGiveEnabled(false);
            setSpecialEnabled(false);
            setGiveEnabled(false);
            setSecondDiscountEnabled(false);
        }

    }

    /**
     * This instance field is declared after the methods but is still set at the start of
     * updateFromPromotion; it is true only when the last promotion passed in was non-null.
     */
    private boolean hasPromotion;
}
