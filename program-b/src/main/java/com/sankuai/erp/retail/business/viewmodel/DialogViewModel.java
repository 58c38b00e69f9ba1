/*
 * Holds the texts of a dialog for data binding. The setters store a value and raise a
 * property-change notification so bound views refresh. getDisplayText rebuilds one string each
 * time it is called: an optional price tag, which has a negative variant, then the amount text,
 * then the suffix. The amount gets a background highlight when highlighting is on. The
 * hidePriceTag and negative flags only take effect the next time the display text is built.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.android.databinding.library.baseAdapters.BR;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;

public class DialogViewModel extends BaseObservable {
    /**
     * Text appended after the amount in the display text; set through setTexts.
     */
    public String suffixText;
    public double amount;
    public String extraText;

    @Bindable
    private String headline;
    @Bindable
    private SpannableString topText;
    @Bindable
    private String amountText;
    @Bindable
    private SpannableString displayText;
    @Bindable
    private SpannableString bottomText;
    public ObservableBoolean hidePriceTag;
    public ObservableBoolean negative;
    /**
     * Starts true; when false, the display text carries no highlight span.
     */
    public boolean highlightEnabled;

    public DialogViewModel() {
        hidePriceTag = new ObservableBoolean();
        negative = new ObservableBoolean();
        highlightEnabled = true;
    }

    public void setTexts(String extraText, String suffixText) {
        this.suffixText = suffixText;
        this.extraText = extraText;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
        notifyPropertyChanged(BR.f);
    }

    /**
     * Raises two property notifications, so bindings on either id refresh. The numeric amount is
     * stored alongside, but only amountText feeds the display text.
     */
    public void setAmount(String amountText, double amount) {
        this.amountText = amountText;
        this.amount = amount;
        notifyPropertyChanged(BR.b);
        notifyPropertyChanged(BR.j);
    }

    /**
     * An empty amount text drops both the amount and its highlight from the next display text.
     */
    public void clearAmount() {
        this.setAmount("", 0.00);
    }

    public SpannableString getTopText() {
        return topText;
    }

    public void setTopText(SpannableString topText) {
        this.topText = topText;
        notifyPropertyChanged(BR.e);
    }

    public SpannableString getBottomText() {
        return bottomText;
    }

    public void setBottomText(SpannableString bottomText) {
        this.bottomText = bottomText;
        notifyPropertyChanged(BR.c);
    }

    /**
     * Example: with the tag shown, negative false, amountText "12.50" and suffixText "/kg", the
     * result is the price tag string followed by "12.50/kg", and the span covers "12.50". Null or
     * empty parts are skipped.
     */
    public void buildDisplayText() {
        StringBuffer sb = new StringBuffer();
        if (!hidePriceTag.get()) {
            if (negative.get()) {
                sb.append(AppUtils.getString(R.string.business_price_tag_negative));
            } else {
                sb.append(AppUtils.getString(R.string.business_price_tag));
            }
        }
        if (!TextUtils.isEmpty(amountText)) {
            sb.append(amountText);
        }
        if (!TextUtils.isEmpty(suffixText)) {
            sb.append(suffixText);
        }
        String textToSet = sb.toString();
        displayText = new SpannableString(textToSet);
        // The span starts at the first occurrence of amountText in the built string, and its end
        // is exclusive.
        if (!TextUtils.isEmpty(amountText) && highlightEnabled) {
            String hightlightText = amountText;
            int start = textToSet.indexOf(hightlightText);
            int end = start + hightlightText.length();
            displayText.setSpan(new BackgroundColorSpan(AppUtils.getColor(R.color.widgetTextHighLightColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Rebuilt on every read, so it always reflects the current flags and texts.
     */
    public SpannableString getDisplayText() {
        buildDisplayText();
        return displayText;
    }


}
