/*
 * Holds one promotion's display state for Android data binding: bindPromotion copies a Promotion
 * bean into observable fields, formatting its validity window, creation time and type-specific
 * rule values as strings, and each setter stores its value and calls notifyPropertyChanged so
 * bound views refresh. The promotion type code is the shared key: it decides which rule fields
 * bindPromotion fills, which field updateQuantityTexts writes, and whether setPromotionId keeps
 * its argument. The three goods and category lists are created once and refilled in place. Each
 * method except the getters first offers its call to PatchProxy through patchRedirect and skips
 * its own body when that path handles it.
 */
package com.sankuai.erp.retail.business.promotion.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionLabels;

import java.util.ArrayList;
import java.util.List;

public class PromotionViewModel2 extends BaseObservable {
    /**
     * Checked by PatchProxy.isSupport at the start of every non-getter method; when a call is
     * routed through it, the method's own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String title;
    /**
     * Promotion type code; the branches in this class act on 2, 3, 5, 8, 12 and 14, and any other
     * value only sets the common fields.
     */
    private int type;
    private int status;
    /**
     * Either the always-valid resource string or a three-line date, weekday and time window built
     * by buildTimeLimitText.
     */
    private String timeLimitText;
    private String typeDescription;
    private String statusDescription;
    private String promotionId;
    private String firstValue;
    private String quantityText;
    private String buyText;
    private String ruleText;
    private String giftCount;
    private String discountValue;
    private String specialValue;
    private String buyCount;
    /**
     * Written only by setCreatedTime, which sends no change notification; bindPromotion reads the
     * creation time from the Promotion itself instead.
     */
    private long createdTime;
    private String fullReduceText;
    private String statusLabel;
    private boolean enabled;
    /**
     * These three lists are created in the constructor and never reassigned, so a view that holds
     * the reference returned by a getter sees every later refill.
     */
    private List<GoodsCategory> categories;
    private List<Goods> applicableGoods;
    private List<Goods> giftGoods;

    public PromotionViewModel2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ecb852c227b01eace398a0913ca768da", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ecb852c227b01eace398a0913ca768da", new Class[0], Void.TYPE);
            return;
        }
        // Creating the lists here lets the getters return a non-null list before any setter runs
        // and lets the list setters call clear without a null check.
        this.categories = new ArrayList();
        this.applicableGoods = new ArrayList();
        this.giftGoods = new ArrayList();
    }

    @Bindable
    public String getPromotionId() {
        return this.promotionId;
    }

    public void setPromotionId(String promotionId) {
        if (PatchProxy.isSupport(new Object[]{promotionId}, this, patchRedirect, false, "2bffd4e139d2ed613efc3813889f958b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionId}, this, patchRedirect, false, "2bffd4e139d2ed613efc3813889f958b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only stored while the current type is 12 or 14
        if (getType() == 12 || getType() == 14) {
            this.promotionId = promotionId;
            // Notification is sent only when the value was stored, so for other types bound views
            // keep showing the old id.
            notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.promotionId);
        }
    }

    @Bindable
    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "24689289f9310ad039b06991fc4113c2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "24689289f9310ad039b06991fc4113c2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.enabled = enabled;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.enabled);
    }

    @Bindable
    public String getStatusLabel() {
        return this.statusLabel;
    }

    public void setStatusLabel(String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "f03f56bf25b7a70bf13b1d929361d52e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "f03f56bf25b7a70bf13b1d929361d52e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The parameter is a display label, not the numeric status; bindPromotion fills it with
        // the formatted creation time.
        this.statusLabel = status;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.statusLabel);
    }

    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, patchRedirect, false, "8cb0314ed438d1c654ab0ccda12d32ba", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, patchRedirect, false, "8cb0314ed438d1c654ab0ccda12d32ba", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // No notifyPropertyChanged here, unlike the other setters, so bound views are not told
            // about this change.
            this.createdTime = createdTime;
        }
    }

    @Bindable
    public String getFirstValue() {
        return this.firstValue;
    }

    public void setFirstValue(String firstValue) {
        if (PatchProxy.isSupport(new Object[]{firstValue}, this, patchRedirect, false, "6734ac74fd76eec86ce1fe387087aebf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{firstValue}, this, patchRedirect, false, "6734ac74fd76eec86ce1fe387087aebf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Written for type 2 by updateQuantityTexts, which passes an empty string instead of null.
        this.firstValue = firstValue;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.firstValue);
    }

    @Bindable
    public String getQuantityText() {
        return this.quantityText;
    }

    /**
     * Holds the condition quantity text that updateQuantityTexts supplies for type 2 only.
     */
    public void setQuantityText(String conditionQuantityText) {
        if (PatchProxy.isSupport(new Object[]{conditionQuantityText}, this, patchRedirect, false, "31452cf32b0566b21c7724eb8862c35b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{conditionQuantityText}, this, patchRedirect, false, "31452cf32b0566b21c7724eb8862c35b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.quantityText = conditionQuantityText;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.quantityText);
    }

    @Bindable
    public String getBuyText() {
        return this.buyText;
    }

    public void setBuyText(String buyText) {
        if (PatchProxy.isSupport(new Object[]{buyText}, this, patchRedirect, false, "044c778c127295a89349d1337fec2af1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buyText}, this, patchRedirect, false, "044c778c127295a89349d1337fec2af1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.buyText = buyText;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.buyText);
    }

    @Bindable
    public String getRuleText() {
        return this.ruleText;
    }

    /**
     * Written for type 14 by updateQuantityTexts.
     */
    @Bindable
    public void setRuleText(String ruleText) {
        if (PatchProxy.isSupport(new Object[]{ruleText}, this, patchRedirect, false, "9057c856854461e61a74deaff7f5dddc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ruleText}, this, patchRedirect, false, "9057c856854461e61a74deaff7f5dddc", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.ruleText = ruleText;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.ruleText);
    }

    @Bindable
    public String getGiftCount() {
        return this.giftCount;
    }

    public void setGiftCount(String giftCount) {
        if (PatchProxy.isSupport(new Object[]{giftCount}, this, patchRedirect, false, "4e1858b91d7bd94bfdcd55b23e7448f0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{giftCount}, this, patchRedirect, false, "4e1858b91d7bd94bfdcd55b23e7448f0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.giftCount = giftCount;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.giftCount);
    }

    @Bindable
    public String getDiscountValue() {
        return this.discountValue;
    }

    /**
     * Shared by types 3, 5 and 8 in updateQuantityTexts, so switching between those types reuses
     * whatever value was last set.
     */
    @Bindable
    public void setDiscountValue(String discountValue) {
        if (PatchProxy.isSupport(new Object[]{discountValue}, this, patchRedirect, false, "17e5bf8ceb0611e0a8c7d013ef320fd1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{discountValue}, this, patchRedirect, false, "17e5bf8ceb0611e0a8c7d013ef320fd1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.discountValue = discountValue;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.discountValue);
    }

    @Bindable
    public String getSpecialValue() {
        return this.specialValue;
    }

    public void setSpecialValue(String specialValue) {
        if (PatchProxy.isSupport(new Object[]{specialValue}, this, patchRedirect, false, "9b7a087f04d42b22c957dc1a4a5bc499", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{specialValue}, this, patchRedirect, false, "9b7a087f04d42b22c957dc1a4a5bc499", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.specialValue = specialValue;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.specialValue);
    }

    @Bindable
    public String getBuyCount() {
        return this.buyCount;
    }

    public void setBuyCount(String buyCount) {
        if (PatchProxy.isSupport(new Object[]{buyCount}, this, patchRedirect, false, "ff5ce2164154c77ed138f2e35dea3a34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buyCount}, this, patchRedirect, false, "ff5ce2164154c77ed138f2e35dea3a34", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.buyCount = buyCount;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.buyCount);
    }

    /**
     * Called from setType so the type label always follows the type code.
     */
    public void setTypeDescription(String typeDescription) {
        if (PatchProxy.isSupport(new Object[]{typeDescription}, this, patchRedirect, false, "1a6cd8ea8f7bfbe0b50653908d0769d9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeDescription}, this, patchRedirect, false, "1a6cd8ea8f7bfbe0b50653908d0769d9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.typeDescription = typeDescription;
        // Notifies under BR2.typeDescription from the imported BR2 class, the same class the other
        // setters reference by full name.
        notifyPropertyChanged(BR2.typeDescription);
    }

    @Bindable
    public String getTimeLimitText() {
        return this.timeLimitText;
    }

    public void setTimeLimitText(String timeLimitText) {
        if (PatchProxy.isSupport(new Object[]{timeLimitText}, this, patchRedirect, false, "299b7a48eced9e25ef251122e3f7991c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeLimitText}, this, patchRedirect, false, "299b7a48eced9e25ef251122e3f7991c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.timeLimitText = timeLimitText;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.timeLimitText);
    }

    @Bindable
    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, "1caf801eb46ec0ad340a903c70446d21", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, "1caf801eb46ec0ad340a903c70446d21", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.type = type;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.type);
        // The description is derived after the type is stored and notified, so listeners may see
        // the new type briefly paired with the old description.
        setTypeDescription(PromotionLabels.getPromotionTypeText(type));
    }

    @Bindable
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "19d3386a9e336e94a001bd0262f7fad9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "19d3386a9e336e94a001bd0262f7fad9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.title = title;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.title);
    }

    @Bindable
    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, patchRedirect, false, "392508c6ff64ce46bea31965ba1e31f9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, patchRedirect, false, "392508c6ff64ce46bea31965ba1e31f9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.status = status;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.status);
        // The status text is derived from the code through PromotionLabels and written straight to
        // the field, so changing status always refreshes both bound properties.
        this.statusDescription = PromotionLabels.getActivityStatusText(status);
        notifyPropertyChanged(BR2.statusDescription);
    }

    public void bindPromotion(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "8ba3ce7b537ce7a0537bf59ca68b3f48", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "8ba3ce7b537ce7a0537bf59ca68b3f48", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        // The id is converted with String.valueOf and then kept or dropped by the type check
        // inside setPromotionId.
        setPromotionId(String.valueOf(promotion.getId()));
        setTitle(promotion.getTitle());
        setType(promotion.getType());
        setStatus(promotion.getStatus());
        // Every bound promotion is marked enabled; nothing here ever sets it back to false.
        setEnabled(true);
        // Formats the Promotion creation time with the pattern yyyy/MM/dd HH:mm, for example 2
        // March at 9:05 gives the 2024/03/02 09:05 shape, and inserts it into the create-time
        // resource string.
        setStatusLabel(AppUtils.getString(R.string.business_promotion_create_time, DateUtils.formatTime(promotion.getCreatedTime(), "yyyy/MM/dd HH:mm")));
        // The time window is built for every type before the type-specific branch below fills rule
        // fields.
        buildTimeLimitText(promotion);
        // Only one branch runs; fields belonging to other types keep any value from an earlier
        // bind, since nothing here clears them.
        if (promotion.getType() == 12) {
            buildFullReduceText(promotion);
        } else if (promotion.getType() == 14) {
            // Only the first level of the full-free rule is shown; levels must be non-empty or
            // get(0) throws IndexOutOfBoundsException. The threshold goes through
            // MoneyUtils.formatCents and into the price-to-yuan resource string.
            setBuyText(AppUtils.getString(R.string.business_format_price_to_yuan, MoneyUtils.formatCents(promotion.getOrderFullFreeRule().levels.get(0).threshold, true)));
            // Double.valueOf followed by intValue truncates toward zero, so an additional count of
            // 2.0 is shown as "2" and 2.9 would also show as "2".
            setGiftCount(String.valueOf(Double.valueOf(promotion.getOrderFullFreeRule().levels.get(0).additionalCount).intValue()));
        } else if (promotion.getType() == 2) {
            // Buy count and gift count are truncated to whole numbers the same way, for example
            // 3.0 becomes "3".
            setBuyCount(String.valueOf(Double.valueOf(promotion.getItemBuyFreeRule().count).intValue()));
            setGiftCount(String.valueOf(Double.valueOf(promotion.getItemBuyFreeRule().additionalCount).intValue()));
        } else if (promotion.getType() == 5) {
            // Type 5 treats the special-rule value as a price and formats it as yuan via
            // formatCents.
            setSpecialValue(AppUtils.getString(R.string.business_format_price_to_yuan, MoneyUtils.formatCents(promotion.getItemSpecialRule().value, true)));
        } else if (promotion.getType() == 3) {
            // Type 3 reads the same special-rule value but shows it through the discount format
            // instead of as a price.
            setSpecialValue(AppUtils.getString(R.string.business_format_discount, Long.valueOf(promotion.getItemSpecialRule().value)));
        } else if (promotion.getType() == 8) {
            // Type 8 reads its value from the second-discount rule and uses the same discount
            // format as type 3.
            setSpecialValue(AppUtils.getString(R.string.business_format_discount, Integer.valueOf(promotion.getItemSecondDiscountRule().value)));
        }
    }

    /**
     * Routes an edited value into the field that the current type binds; it depends on the type
     * already being set, and the second argument is used only for type 2.
     */
    public void updateQuantityTexts(String firstValue, String conditionQuantityText) {
        if (PatchProxy.isSupport(new Object[]{firstValue, conditionQuantityText}, this, patchRedirect, false, "cf92512bb05b63e07b76d3171b396cae", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{firstValue, conditionQuantityText}, this, patchRedirect, false, "cf92512bb05b63e07b76d3171b396cae", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Types 3, 5 and 8 all land in discountValue, type 14 in ruleText, type 2 in firstValue
        // plus quantityText; any other type changes nothing.
        if (getType() == 14) {
            setRuleText(firstValue);
        } else if (getType() == 5 || getType() == 3) {
            setDiscountValue(firstValue);
        } else if (getType() == 2) {
            // Null or empty input is stored as "" so bound text views never receive null for type
            // 2.
            if (!TextUtils.isEmpty(firstValue)) {
                setFirstValue(firstValue);
            } else {
                setFirstValue("");
            }
            if (!TextUtils.isEmpty(conditionQuantityText)) {
                setQuantityText(conditionQuantityText);
            } else {
                setQuantityText("");
            }
        } else if (getType() == 8) {
            setDiscountValue(firstValue);
        }
    }

    private void buildFullReduceText(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "7814c16021896f66ce84e051dc9770e1", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "7814c16021896f66ce84e051dc9770e1", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        // When the rule or its levels are null, fullReduceText is left untouched and keeps any
        // value from an earlier bind; an empty level list sets it to "".
        if (promotion.getOrderFullReduceRule() != null && promotion.getOrderFullReduceRule().levels != null) {
            StringBuilder builder = new StringBuilder();
            // Each level becomes one line from the full-reduce format with threshold and value
            // formatted from cents, joined by newlines with none at the end; two levels give
            // "line1\nline2".
            for (int i = 0; i < promotion.getOrderFullReduceRule().levels.size(); i++) {
                ReduceLevel reduceLevel = promotion.getOrderFullReduceRule().levels.get(i);
                builder.append(AppUtils.getString(R.string.business_full_reduce_format, String.valueOf(MoneyUtils.formatCents(reduceLevel.threshold, true)), String.valueOf(MoneyUtils.formatCents(reduceLevel.value, true))));
                if (i < promotion.getOrderFullReduceRule().levels.size() - 1) {
                    builder.append("\n");
                }
            }
            setFullReduceText(builder.toString());
        }
    }

    private void buildTimeLimitText(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "477931b4759131c547a4bf8015981829", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "477931b4759131c547a4bf8015981829", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        // A missing time limit means the promotion is always valid, so only the always-valid
        // resource string is shown.
        if (promotion.getTimeLimit() == null) {
            setTimeLimitText(AppUtils.getString(R.string.business_always_validate));
            return;
        }
        // The result has three lines: startDate-endDate, the weekday list, then startTime-endTime.
        StringBuilder builder = new StringBuilder();
        builder.append(promotion.getTimeLimit().startDate);
        builder.append("-");
        builder.append(promotion.getTimeLimit().endDate);
        builder.append("\n");
        // Exactly seven entries are shown with the single label at index 0 of weekNameResIds
        // instead of listing each day; the check counts entries, not distinct days, and weekdays
        // must be non-null here.
        if (promotion.getTimeLimit().weekdays.size() == 7) {
            builder.append(AppUtils.getString(PromotionLabels.weekNameResIds[0]));
        } else {
            for (int i = 0; i < promotion.getTimeLimit().weekdays.size(); i++) {
                int weekValue = promotion.getTimeLimit().weekdays.get(i).intValue();
                // Each weekday value is used directly as an index into weekNameResIds, so values
                // must stay within that array; for example [1, 3] gives the labels at indexes 1
                // and 3 joined as "label1/label3".
                builder.append(AppUtils.getString(PromotionLabels.weekNameResIds[weekValue]));
                if (i < promotion.getTimeLimit().weekdays.size() - 1) {
                    builder.append("/");
                }
            }
        }
        builder.append("\n");
        builder.append(promotion.getTimeLimit().startTime);
        builder.append("-");
        builder.append(promotion.getTimeLimit().endTime);
        setTimeLimitText(builder.toString());
    }

    @Bindable
    public String getFullReduceText() {
        return this.fullReduceText;
    }

    /**
     * Filled by buildFullReduceText only for type 12 promotions.
     */
    public void setFullReduceText(String fullReduceText) {
        if (PatchProxy.isSupport(new Object[]{fullReduceText}, this, patchRedirect, false, "b571c18b955c96798c02d9baa09a16f8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullReduceText}, this, patchRedirect, false, "b571c18b955c96798c02d9baa09a16f8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.fullReduceText = fullReduceText;
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.fullReduceText);
    }

    @Bindable
    public List<GoodsCategory> getCategories() {
        return this.categories;
    }

    public void setCategories(List<GoodsCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "23a9d66ec08af278171b1fdbda9b8dbe", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "23a9d66ec08af278171b1fdbda9b8dbe", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The held list is cleared and refilled instead of replaced, keeping the reference seen by
        // bound views; null clears it. Passing the list returned by getCategories leaves it empty,
        // because clear runs before addAll.
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.categories);
    }

    @Bindable
    public List<Goods> getApplicableGoods() {
        return this.applicableGoods;
    }

    public void setApplicableGoods(List<Goods> applicableGoods) {
        if (PatchProxy.isSupport(new Object[]{applicableGoods}, this, patchRedirect, false, "698a7403996df34757af8627aaa1b287", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicableGoods}, this, patchRedirect, false, "698a7403996df34757af8627aaa1b287", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Same clear-then-add rule as setCategories: the reference stays fixed, null empties it,
        // and passing the held list itself empties it.
        this.applicableGoods.clear();
        if (applicableGoods != null) {
            this.applicableGoods.addAll(applicableGoods);
        }
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.applicableGoods);
    }

    @Bindable
    public List<Goods> getGiftGoods() {
        return this.giftGoods;
    }

    public void setGiftGoods(List<Goods> giftGoods) {
        if (PatchProxy.isSupport(new Object[]{giftGoods}, this, patchRedirect, false, "174962ec9bab9d29aa37611fa17f8894", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{giftGoods}, this, patchRedirect, false, "174962ec9bab9d29aa37611fa17f8894", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Same clear-then-add rule as the other list setters; the notification is sent even when
        // nothing changed.
        this.giftGoods.clear();
        if (giftGoods != null) {
            this.giftGoods.addAll(giftGoods);
        }
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR2.giftGoods);
    }
}
