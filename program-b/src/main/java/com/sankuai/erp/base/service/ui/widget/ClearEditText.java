/*
 * Turns an AppCompatEditText into a field with a clear button, shown as its right compound
 * drawable. initClearIcon takes the layout's right drawable, or a default resource, as the icon,
 * removes it from the view and optionally tints it. The view then registers itself as its own text
 * watcher, focus listener and touch listener. Text and focus changes show the icon only while the
 * field is focused and non-empty, and a press that starts and ends on the icon area clears both
 * the text and the error. The public listener setters are overridden to store the caller's
 * listeners, which are then called from this class's own callbacks; the touch listener only gets
 * events the icon does not consume.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：DrawableRight取消后，重写的可清理EditText
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Caller's focus listener, stored by setOnFocusChangeListener and told of each focus change
     * after the icon is updated; null until one is set.
     */
    private OnFocusChangeListener focusListener;
    /**
     * Caller's touch listener, consulted only for events the clear icon does not consume.
     */
    private OnTouchListener touchListener;
    /**
     * Wrapped and mutated icon whose bounds are set in initClearIcon; setCompoundDrawables uses a
     * drawable's existing bounds, so they must be set before it is shown.
     */
    private Drawable clearIcon;
    /**
     * True from an ACTION_DOWN inside the icon area until the next UP or CANCEL; while it is true,
     * other actions are consumed.
     */
    private boolean touchDown;
    /**
     * Tracks whether clearIcon is currently the right compound drawable, so setClearIconVisible
     * only touches drawables on a real change and onTouch only tests the icon area while the icon
     * is visible.
     */
    private boolean iconShown;

    public ClearEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "468983d57865f1f5e3ca35ecf0d013b3", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "468983d57865f1f5e3ca35ecf0d013b3", new Class[]{Context.class}, Void.TYPE);
        } else {
            // No attributes are passed, so the icon is never tinted.
            init(null);
        }
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "3f0c34d5d1a241d140c549012bd9dea8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "3f0c34d5d1a241d140c549012bd9dea8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(attrs);
        }
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a8eb1a9cf607efa194331b9ee165fb27", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a8eb1a9cf607efa194331b9ee165fb27", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, "62830e6e03aff5bb437abce0694552e5", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, "62830e6e03aff5bb437abce0694552e5", new Class[]{AttributeSet.class}, Void.TYPE);
        } else {
            // The icon is prepared before the listeners are registered, because onFocusChange and
            // onTextChanged reach it through setClearIconVisible.
            initClearIcon(attrs);
            // The superclass setters are used because this class's overrides only store a listener
            // and do not install it.
            super.setOnTouchListener(this);
            super.setOnFocusChangeListener(this);
            addTextChangedListener(this);
        }
    }

    private void initClearIcon(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, "78a096154cec0e195f514e4123ae4bb2", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, "78a096154cec0e195f514e4123ae4bb2", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // 若设定了DrawableRight，将其删除
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight == null) {
            drawableRight = ContextCompat.getDrawable(getContext(), com.sankuai.erp.base.service.R.drawable.service_clear_text);
        } else {
            // 删除
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]);
        }
        clearIcon = drawableRight;
        // Wrapping and mutating let the tint below change this icon without changing other users
        // of the same drawable resource.
        clearIcon = DrawableCompat.wrap(clearIcon);
        clearIcon.mutate();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.sankuai.erp.base.service.R.styleable.Service_ClearEditText);
            // A color given in the layout, whatever its value, tints the icon.
            int clearIconColor = a.getColor(com.sankuai.erp.base.service.R.styleable.Service_ClearEditText_clearIconColor, -1);
            boolean hasClearIconColor = a.hasValue(com.sankuai.erp.base.service.R.styleable.Service_ClearEditText_clearIconColor);
            a.recycle();
            if (hasClearIconColor) {
                DrawableCompat.setTint(clearIcon, clearIconColor);
            }
        }
        // The icon is as tall as the text size and wider by the dp_5 dimension; for example, text
        // size 40px and an offset of 10px give bounds of 50 by 40. The text size is read once
        // here, so later size changes do not resize the icon.
        clearIcon.setBounds(0, 0, (int) getTextSize() + (getResources().getDimensionPixelOffset(com.sankuai.erp.base.service.R.dimen.dp_5)), (int) getTextSize());
    }

    /**=========================================================================================*/
    /**====================================系统方法重写=============================================*/
    /**=========================================================================================*/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    /**
     * Final, so subclasses cannot override it; ClearRegExpEditText adds its own watcher instead.
     * It also runs for programmatic setText, including the clear in onTouch, which hides the icon
     * because the length becomes 0.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "45f931ede9bb068e5bf9427120cbc6a9", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "45f931ede9bb068e5bf9427120cbc6a9", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isFocused()) {
            //输入框获得焦点才展示清理图标
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "117a9ca4da6764d51f5fe5d63433ec08", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "117a9ca4da6764d51f5fe5d63433ec08", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // 获取焦点，根据内容判断是否展示清理图标；失去焦点一律隐藏
            if (hasFocus) {
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
            // The caller's listener hears about every focus change, after the icon has already
            // been updated.
            if (focusListener != null) {
                focusListener.onFocusChange(view, hasFocus);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "a15256a29e44d8f90751eeab3fe22203", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "a15256a29e44d8f90751eeab3fe22203", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // While the icon is hidden, every event goes straight to the caller's listener.
        if (iconShown) {
            // getAction is not masked, so multi-touch pointer actions fall into the default
            // branch.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (isInClearIconArea(event)) {
                        // Returning true from an OnTouchListener stops the view's own touch
                        // handling for that event, so the text view does not act on a press meant
                        // for the icon.
                        touchDown = true;
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // The text is cleared only if the press both started and ended in the icon
                    // area; a press dragged off the icon does nothing.
                    if (touchDown && isInClearIconArea(event)) {
                        this.setError(null);
                        setText("");
                    }
                    // touchDown is reset on every UP, and the UP then falls through to the
                    // caller's listener.
                    touchDown = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    touchDown = false;
                    break;

                default:
                    // Moves during a press that began on the icon are consumed.
                    if (touchDown) {
                        return true;
                    }
            }
        }

        // Events not consumed above reach the caller's listener, whose result is returned; with no
        // listener, the event is left to the view.
        if (touchListener != null) {
            if (touchListener.onTouch(v, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener is stored rather than installed, so this view stays the installed touch
        // listener and forwards to it from onTouch; passing null stops the forwarding.
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stored rather than installed; onFocusChange forwards to it after updating the icon.
        focusListener = l;
    }

    /**=========================================================================================*/
    /**======================================私有方法==============================================*/
    /**=========================================================================================*/

    private void setClearIconVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "47aaf841956ddf3c2f172972175d9117", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "47aaf841956ddf3c2f172972175d9117", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (iconShown != visible) {
            iconShown = visible;
            // The left, top and bottom drawables are kept, and only the right slot switches
            // between the icon and null.
            Drawable clearIcon = visible ? this.clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    clearIcon,
                    getCompoundDrawables()[3]);
        }
    }

    private boolean isInClearIconArea(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "d9399d9fec0d7d76c978e11ecfb118fe", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "d9399d9fec0d7d76c978e11ecfb118fe", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The hit area runs leftwards from the right edge by the total right padding, which
        // includes the right drawable, plus 1.1 times the icon width. For example, width 500, icon
        // width 50 and total right padding 70 give left = 500 - (55 + 70) = 375, so x must lie
        // strictly between 375 and 500.
        int iconPadding = (int) (clearIcon.getBounds().width() * 1.1);
        int totalRight = getTotalPaddingRight();
        int totalWidth = iconPadding + totalRight;

        int left = getWidth() - totalWidth;
        boolean correctX = x > left && x < (left + totalWidth);

        // Vertically the area is 1.2 times the icon height, centred in the view; height 100 and
        // icon height 40 give 48 with top 26, so y must lie strictly between 26 and 74.
        int totalHeight = (int) (clearIcon.getBounds().height() * 1.2);
        int totalTop = (getHeight() - totalHeight) / 2;
        boolean correctY = y > totalTop && y < (totalTop + totalHeight);

        return correctX && correctY;
    }
}
