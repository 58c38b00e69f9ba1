/*
 * Extends ClearEditText with an optional regular expression that non-empty text must match as a
 * whole. Each constructor adds a RegExpWatcher after the superclass has set itself up. The watcher
 * records the text before each change. After a change that breaks the pattern, it puts back the
 * earlier text, moves the cursor to the end and shows the optional tip as a long toast. setRegExp
 * and setTip can be called at any time, and a null or empty pattern turns the check off.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;

public class ClearRegExpEditText extends ClearEditText {
    /**
     * Separate static redirect used by this class's constructors; RegExpWatcher has a redirect of
     * its own.
     */
    public static ChangeQuickRedirect patchRedirect2;

    /**
     * Applied with String.matches, so the pattern must match the whole text; for example, \d{0,4}
     * rejects "12345". Null or empty turns checking off.
     */
    private String regExp;
    /**
     * Message shown when an edit is rejected; null or empty shows nothing.
     */
    private String tip;

    public ClearRegExpEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect2, false, "38687c3efa44bf16ba60c7c38372b5c9", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect2, false, "38687c3efa44bf16ba60c7c38372b5c9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        regExp = null;
        // Added after super(...) has already registered ClearEditText's own watcher.
        addTextChangedListener(new RegExpWatcher());
    }

    public ClearRegExpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect2, false, "7f851da7c822de45372f98c3a02d7e39", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect2, false, "7f851da7c822de45372f98c3a02d7e39", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        regExp = null;
        addTextChangedListener(new RegExpWatcher());
    }

    public ClearRegExpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect2, false, "00d0dcc9a3e1b712617128fe4ec821d9", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect2, false, "00d0dcc9a3e1b712617128fe4ec821d9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        regExp = null;
        addTextChangedListener(new RegExpWatcher());
    }

    /**
     * Takes effect from the next edit; text that is already present is not rechecked.
     */
    public void setRegExp(String exp) {
        regExp = exp;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    private class RegExpWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Text as it was before the latest change; null only until the first change.
         */
        public String previousText;

        private RegExpWatcher() {
            if (PatchProxy.isSupport(new Object[]{ClearRegExpEditText.this}, this, patchRedirect, false, "766bfd4ae23d304300252a205b235e8e", 6917529027641081856L, new Class[]{ClearRegExpEditText.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ClearRegExpEditText.this}, this, patchRedirect, false, "766bfd4ae23d304300252a205b235e8e", new Class[]{ClearRegExpEditText.class}, Void.TYPE);
                return;
            }
            previousText = null;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, patchRedirect, false, "32cce6e4910cad3b9ad7adc2ba0a840d", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, patchRedirect, false, "32cce6e4910cad3b9ad7adc2ba0a840d", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Taken on every change, including the restoring setText, so after a rejection it
            // holds the rejected text until the next edit overwrites it.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // empty
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "8ec1f27481dad158bd31312fc15c5e2e", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "8ec1f27481dad158bd31312fc15c5e2e", new Class[]{Editable.class}, Void.TYPE);
                return;
            }
            // With no pattern, every edit is accepted.
            if (TextUtils.isEmpty(regExp)) {
                return;
            }
            // Empty text is always accepted, so clearing through the icon or deleting everything
            // never causes a restore.
            if (!TextUtils.isEmpty(s.toString())) {
                // If the earlier text is non-empty and also fails the pattern, for example because
                // it was set before the pattern, the new text is kept as it is.
                if (!s.toString().matches(regExp)
                        && (TextUtils.isEmpty(previousText) || previousText.matches(regExp))) {
                    // The earlier text is restored only if it is empty or matches, so setText
                    // re-enters this watcher with the restored text and stops there. The cursor
                    // then moves to the end.
                    // E.g. with pattern \d{0,4}, typing "a" after "123" restores "123" with the
                    // cursor at 3.
                    setText(previousText);
                    setSelection(getText().toString().length());
                    // The tip is shown on each rejected edit.
                    if (!TextUtils.isEmpty(tip)) {
                        UiUtils.showToastLong(tip);
                    }
                }
            }
        }
    }
}
