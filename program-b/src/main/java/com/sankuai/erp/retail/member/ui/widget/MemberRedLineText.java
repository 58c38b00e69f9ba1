/*
 * Compound input row that inflates a title, an EditText and an underline, and exposes data-binding
 * adapters for the title, the hint and a two-way amount in cents. Writes format the cents as yuan
 * text in the input. Reads parse that text back to cents, and a text watcher tells binding when to
 * read. Callers call showError after a failed check, and typing non-empty text brings back the
 * normal colours.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberRedlineTextLayoutBinding;

/**
 * 输入框，左边为title 中间为输入框 下面为下划线；
 * 校验失败后，输入框渲染成错误颜色 重新输入后 恢复成初始颜色
 */
public class MemberRedLineText extends FrameLayout {
    /**
     * Accessed directly by the static binding adapters below and by outside callers.
     */
    public TextView mTitle;
    public EditText mInput;

    /**
     * Cached copies of the last title and hint passed to the setters.
     */
    private String title;
    private String mHint;
    private View mLine;

    public MemberRedLineText(Context context) {
        super(context);
        initView(context);
    }

    public MemberRedLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MemberRedLineText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @BindingAdapter("title")
    public static void title(MemberRedLineText view, String title) {
        view.setTitle(title);
    }

    @BindingAdapter("hint")
    public static void hint(MemberRedLineText view, String hint) {
        view.setHint(hint);
    }

    //金额以分传入，为0时不显示
    @BindingAdapter(value = "text")
    public static void bindLongText(MemberRedLineText text, long value) {
        // A zero amount leaves whatever the input already shows, so binding 0 never clears the
        // field.
        if (value == 0) {
            return;
        }
        // The field already holds this amount, so the typed text and cursor are kept.
        if (getLongFromBinding(text) == value) {
            return;
        }
        // Reached only for a non-zero amount that differs from the parsed current text; the cents
        // are formatted into yuan text.
        text.mInput.setText(MemberPriceUtils.convertCentToYuan(value, true));
    }

    @InverseBindingAdapter(attribute = "text")
    public static long getLongFromBinding(MemberRedLineText text) {
        String yuanStr = text.mInput.getText().toString();
        return MemberPriceUtils.convertYuanToCent(yuanStr);
    }

    @BindingAdapter(value = {"textAttrChanged"}, requireAll = false)
    public static void setDisplayAttrChanged(final MemberRedLineText view,
                                             final InverseBindingListener inverseBindingListener) {
        // With a null listener no watcher is attached, so edits never flow back to the bound long.
        if (inverseBindingListener != null) {
            view.mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Binding is notified first, then colours are restored only for non-empty
                    // text, so clearing the field keeps any error colour.
                    inverseBindingListener.onChange();
                    //有输入内容 恢复颜色
                    if (s.length() != 0) {
                        view.recoveryColor();
                    }
                }
            });
        }
    }

    /**
     * Called from every constructor, while title and mHint are still null, so the title text and
     * hint stay empty until setTitle or setHint runs.
     */
    public void initView(Context context) {
        MemberRedlineTextLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mTitle = (TextView) findViewById(R.id.title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
        mInput = (EditText) findViewById(R.id.input);
        if (mInput != null && mHint != null) {
            mInput.setHint(mHint);
        }
        mLine = findViewById(R.id.split);
    }

    public void setTitle(String title) {
        this.title = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Private, so it is reached only through the hint binding adapter.
     */
    private void setHint(String mHint) {
        this.mHint = mHint;
        if (mInput != null) {
            mInput.setHint(mHint);
        }
    }

    /**
     * Both text and hint are painted, so an empty field also shows the error state; it lasts until
     * non-empty input triggers recoveryColor.
     */
    public void showError() {
        int color = MemberAppUtil.getColor(R.color.widgetBrandColor);
        mInput.setTextColor(color);
        mInput.setHintTextColor(color);
    }

    /**
     * Text and hint go back to their own separate normal colour resources.
     */
    public void recoveryColor() {
        mInput.setTextColor(MemberAppUtil.getColor(R.color.widgetTitleColor));
        mInput.setHintTextColor(MemberAppUtil.getColor(R.color.widgetInputHintColor));
    }
}
