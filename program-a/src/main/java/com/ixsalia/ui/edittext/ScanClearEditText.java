/*
 * Edit field for a barcode scanner or the keyboard that reports Enter to an OnScanListener and
 * shows a tap-to-clear icon at its right end. init registers the field as its own focus listener
 * and text watcher. Focus changes and text edits both call setClearIconVisible, so the icon shows
 * only while the field is focused and holds text. The hasFocus field, updated on focus change,
 * lets text edits obey the same rule. Touches in the icon's band empty the field, and extra focus
 * listeners are kept in a list that is called after the icon is updated.
 */
package com.ixsalia.ui.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit field for scanner input: a scanner ends each code with Enter, which is reported to the
 * OnScanListener. While the field has focus and text, a clear icon at the right end empties it.
 */
public class ScanClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Told when a scanned (or typed) code has been ended with Enter.
     */
    public interface OnScanListener {
        void onScanComplete();
    }

    /**
     * The right drawable from the layout or the platform clear icon; kept here because the
     * drawable slot is emptied while the icon is hidden.
     */
    private Drawable mClearDrawable;
    /**
     * Copied from the last focus change so that text edits can tell whether the icon may show.
     */
    private boolean hasFocus;
    private OnScanListener onScanListener;
    private boolean needSplicingInput;
    /**
     * Called in the order they were added, after the icon update.
     */
    private final List<View.OnFocusChangeListener> focusChangeListeners = new ArrayList<>();

    public ScanClearEditText(Context context) {
        this(context, null);
    }

    public ScanClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ScanClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable of left, top, right, bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Square at 1.2 times the text size, for example 24 px for 20 px text.
        // setCompoundDrawables uses these bounds as they are.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // Registered through super so that the field itself is the view's one focus listener; the
        // override below would only add it to the list.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnEnterListener(OnScanListener listener) {
        this.onScanListener = listener;
    }

    /**
     * With splicing on, the cursor goes to the end after a scan, so the next scan is added after
     * the codes already in the field.
     */
    public void setNeedSplicingInput(boolean needSplicingInput) {
        this.needSplicingInput = needSplicingInput;
    }

    /**
     * Focus listeners beside the field's own one, which shows and hides the clear icon.
     */
    public void addOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (listener != null) {
            focusChangeListeners.add(listener);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces the extra listeners instead of the field's own; null just clears them.
        focusChangeListeners.clear();
        addOnFocusChangeListener(listener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter is consumed only when a scan listener is set; otherwise the key gets the normal
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && onScanListener != null) {
            onScanListener.onScanComplete();
            if (needSplicingInput) {
                // Moves the cursor to the end so that the next scan is appended to the existing
                // text.
                setSelection(length());
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only when the icon is showing, so a tap in that area does nothing while it is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's band runs from where the total right padding starts to where the plain
            // padding starts. For example, with a width of 300, a paddingRight of 10 and a total
            // of 40, taps with x between 260 and 290 clear the field.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // Emptying the text triggers onTextChanged, which hides the icon; the touch still
                // goes on to the normal handling below.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        Editable text = getText();
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
        // A copy is iterated, so a listener may add or remove listeners during the callback.
        for (View.OnFocusChangeListener listener : new ArrayList<>(focusChangeListeners)) {
            listener.onFocusChange(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the other three drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // While the field is unfocused, edits leave the icon hidden, as onFocusChange set it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
