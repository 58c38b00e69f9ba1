/*
 * Dialog for editing the SMS body. setTemplateAndContent puts a template's coloured text into the
 * input box, or into the box's hint for template 2. Every text change is trimmed, shown as a count
 * in the length label, stored back into hint and passed with its length to the SmsChangeListener.
 * As a result, hint holds the current body rather than the template. Both buttons close the dialog
 * through cancel.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.vip.R;

public class SmsEditDialog extends BaseLayoutDialog implements TextWatcher, View.OnClickListener {
    private final Context mContext;
    private final TextView cancelView;
    private final TextView sureView;
    private final TextView contentLengthView;
    private final EditText contentEdit;
    /**
     * Holds the template text after setTemplateHint, and after each edit holds the latest trimmed
     * input instead.
     */
    private SpannableStringBuilder hint;
    /**
     * Must be set before any text change, because afterTextChanged calls it without a null check.
     */
    private SmsChangeListener mListener;

    private String shopName = "";

    @Nullable
    private SpannableStringBuilder getDefaultHint() {
        return getHint();
    }




    private void setHintContent(SpannableStringBuilder hint) {
        this.hint = hint;
    }

    private SpannableStringBuilder getHint() {
        return hint;
    }

    public SmsEditDialog(ActivityRoot mContext) {
        super(mContext, R.layout.dialog_edit_sms);
        applyTopWindowStyle();
        this.mContext = mContext;
        contentLengthView = mView.findViewById(R.id.tv_sms_content_length);
        contentEdit = mView.findViewById(R.id.ed_sms_content);
        cancelView = mView.findViewById(R.id.tv_canal);
        sureView = mView.findViewById(R.id.tv_sure);
        setListener();


    }

    /**
     * 设置带颜色 textSpan 的内容
     *
     * @param templateContent 模板内容
     * @return 短信输入框输入内容
     */
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String templateContent) {
        SpannableStringBuilder smsContent;
        smsContent = new SpannableStringBuilder(templateContent);
        // The whole string gets one brown colour span; SPAN_EXCLUSIVE_EXCLUSIVE keeps characters
        // typed at either edge outside the span.
        smsContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pos_text_brown)), 0
                , templateContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return smsContent;
    }

    private void setListener() {
        contentEdit.addTextChangedListener(this);
        contentLengthView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    /**
     * 根据模板设置 提示内容
     *
     * @param type 模板类型
     */
    public void setTemplateHint(int type) {
        // Any other type, including 6, leaves the current hint unchanged.
        if (type == 0) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_holiday_marketing_sms)));

        } else if (type == 1) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_shop_celebration_offer_sms)));

        } else if (type == 2) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_custom_template_sms)));

        }else if (type == 3) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_birthday_promotion_sms)));

        }else if (type == 4) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_store_opening_sms)));

        }else if (type == 5) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_recover_lost_customers_sms)));

        }else if (type == 7) {
            setHintContent(getSpannableStringBuilder(mContext.getString(R.string.vip_relocation_notice_sms)));

        }
    }

    public interface SmsChangeListener {
        void onSmsTextChanged(String s, int count);
    }

    public void setSmsChangeListener(SmsChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        getDefaultHint();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed, so leading and trailing spaces are not counted; for example, "  Hi
        // " gives a length of 2.
        String smsContent = contentEdit.getText().toString().trim();
        contentLengthView.setText("" + smsContent.length());
        SpannableStringBuilder summary = getSpannableStringBuilder(smsContent);
        setHintContent(summary);
        smsContent = summary.toString();
        // Both arguments come from the same trimmed text, so the count always equals the length of
        // the string passed.
        mListener.onSmsTextChanged(getHint().toString(), smsContent.length());
    }


    public void setTemplateAndContent(int templateId, String content) {
        setTemplateHint(templateId);
        SpannableStringBuilder edittext;
        // Empty or null content falls back to the template text that setTemplateHint has just set.
        if (TextUtils.isEmpty(content)) {
            edittext = getDefaultHint();
        } else {
            edittext = getSpannableStringBuilder(content);
        }
        // For the custom template the box starts empty and shows the text as its hint. Each
        // setText also runs afterTextChanged, so the listener is called during this method.
        if (templateId == 2) {
            contentEdit.setText("");
            contentEdit.setHint(edittext);
        } else {
            contentEdit.setText(edittext);
            contentEdit.setHint("");
            contentEdit.selectAll();
        }
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int id = v.getId();
        // Both buttons only close the dialog; the edits have already reached the listener as they
        // were typed.
        if (id == R.id.tv_canal) {
            cancel();
        } else if (id == R.id.tv_sure) {
            cancel();
        }
    }

    @Override
    public void show() {
        // Focus and selection are set first so the whole text is selected when the dialog appears,
        // which lets typing replace it.
        contentEdit.requestFocus();
        contentEdit.selectAll();
        super.show();
    }
}
