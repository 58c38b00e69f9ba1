/*
 * An edit field that checks each edit against an optional regular expression and an optional
 * maximum length. When an edit is rejected, it restores the text held just before that edit and
 * shows a toast tip. A text watcher saves the prior text in beforeTextChanged and checks the new
 * text in afterTextChanged. A focus listener shows a toast when the field loses focus while
 * holding non-empty text shorter than the maximum length. showWarning and dismissWarning switch
 * the hint color between a warning color and the colors saved at construction. Touches on a
 * disabled field show a description toast, and key events can be caught before the input method.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;

public class RegExpEditText extends AppCompatEditText {
    private String mRegExp = null;
    private String mTip;
    /**
     * Integer.MAX_VALUE means no length limit until setMaxLength is called; the same value is also
     * the required length checked on focus loss.
     */
    private int mMaxLength = Integer.MAX_VALUE;
    private String mMaxLengthTip = "";
    private String mMaxLengthRequired = "";
    private String disableDesc;

    public RegExpEditText(Context context) {
        super(context);
        init();
    }

    public RegExpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegExpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Saved before any warning can change the hint color, so dismissWarning has the original
        // colors to restore.
        mOriginHintTextColors = getHintTextColors();

        addTextChangedListener(new MyTextWatcher());
        setOnFocusChangeListener(new FocusListener());
    }

    public void setRegExp(String regExp) {
        mRegExp = regExp;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public void setDisableDesc(String desc) {
        this.disableDesc = desc;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        // The toast is only extra: the event is still passed on, whether or not the field is
        // enabled.
        if (!isEnabled() && !TextUtils.isEmpty(disableDesc) ){
            MemberAppUtil.shortToast(disableDesc);
        }
        return super.dispatchTouchEvent(e);
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public String getMaxLengthTip() {
        return mMaxLengthTip;
    }

    public void setMaxLengthTip(String tip) {
        mMaxLengthTip = tip;
    }

    public String getMaxLengthRequired() {
        return mMaxLengthRequired;
    }

    public void setMaxLengthRequired(String maxLengthRequired) {
        mMaxLengthRequired = maxLengthRequired;
    }

    @SuppressWarnings("deprecation")
	public void showWarning() {
        setHintTextColor(getResources().getColor(R.color.widgetBrandColor));
    }

    @SuppressWarnings("deprecation")
	public void dismissWarning() {
        // This is a reference comparison. If no colors were saved, or the current colors are still
        // the saved object, the hint color resource is applied instead.
        if (mOriginHintTextColors != null && getHintTextColors() != mOriginHintTextColors) {
            setHintTextColor(mOriginHintTextColors);
        } else {
            setHintTextColor(getResources().getColor(R.color.widgetInputHintColor));
        }
    }

    private ColorStateList mOriginHintTextColors;

    private class MyTextWatcher implements TextWatcher {
        /**
         * Holds the full text as it was before the latest edit; afterTextChanged reads it.
         */
        public String before = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	before = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	
        }

        @Override
        public void afterTextChanged(Editable s) {
        	// Read once here: each setText below runs beforeTextChanged again, which would leave
        	// the field holding the rejected text.
        	String before = this.before;
        	// Example: with regex [0-9]{0,3} and text 12, typing a gives 12a. That fails while 12
        	// matches, so 12 is restored and the cursor goes to position 2. If the earlier text
        	// also fails, the new text is kept.
        	if (!TextUtils.isEmpty(mRegExp) && !TextUtils.isEmpty(s.toString())) {
        		if (!s.toString().matches(mRegExp)
        				&& (TextUtils.isEmpty(before) || before.matches(mRegExp))) {
        			// The earlier text is restored only if it is empty or matches, so setText
        			// re-enters this watcher with the restored text and stops there.
        			setText(before);
        			// 设置光标的位置到字符的最后面
        			setSelection(getText().toString().length());
                    // The method returns early only when a tip is set; otherwise it goes on to the
                    // length check and dismissWarning.
                    if (!TextUtils.isEmpty(mTip) ){
                        MemberAppUtil.longToast(mTip);
                        return;
                    }
        		}
        	}

        	// The length limit is enforced only when a max-length tip is set. Example: with
        	// mMaxLength 4, typing 5 after 1234 gives length 5, which is more than 4, so 1234 is
        	// restored.
        	if (!TextUtils.isEmpty(mMaxLengthTip) && !TextUtils.isEmpty(s.toString())) {
        		if (s.length() > mMaxLength) {
        			setText(before);
        			// 设置光标的位置到字符的最后面
        			setSelection(getText().toString().length());
        			MemberAppUtil.longToast(getMaxLengthTip());
                    return;
        		}
        	}

            // Reached only when neither check returned early.
            dismissWarning();
        }
    }

    private class FocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Both branches are skipped unless a required-length message is set.
            if (TextUtils.isEmpty(getMaxLengthRequired())) {
                return;
            }

            if (!hasFocus) {
                String text = getText().toString();
                // Empty text is not warned about. Example: with max length 11 and 8 characters
                // entered, losing focus shows the toast. With the default Integer.MAX_VALUE, any
                // non-empty text triggers it.
                if (!TextUtils.isEmpty(text) && text.length() < getMaxLength()) {
                    MemberAppUtil.longToast(getMaxLengthRequired());
                }
            } else {
                dismissWarning();
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // If the listener returns true, the event is consumed here and neither the input method
        // nor super receives it.
        if (mOnKeyListener != null && event != null && mOnKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private OnKeyListener mOnKeyListener;

    public void setOnKeyEventPreImeListener(OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

}
