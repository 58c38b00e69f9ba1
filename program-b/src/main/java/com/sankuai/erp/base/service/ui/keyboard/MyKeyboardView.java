/*
 * Custom KeyboardView that paints every key itself from the list taken in setKeyboard, choosing
 * background drawables and text paints by key code, and shows an enlarged preview popup above a
 * pressed key. setKeyboard stores the keys, creates the popup sized from the first key and builds
 * a map from first key code to list index. showPreview and onKeyReleased use that map to place and
 * dismiss the popup and to track the pressed code that drawKey highlights. Code -4 is styled as
 * the confirm key according to doneEnabled, and code 95 is skipped while hideUnderscore is set.
 * setContext must be called before keys can be drawn or the popup created.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘按键view
 *
 */
public class MyKeyboardView extends KeyboardView {
    /**
     * Every patched method here first asks PatchProxy through this field; when support is
     * reported, the call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Reused buffer for getLocationInWindow so showPreview does not allocate on each press; index
     * 0 holds the window x and index 1 the window y of this view.
     */
    private int[] location = new int[2];

    /**
     * 普通键 画笔，用于绘制普通或者隐藏键
     */
    private TextPaint normalPaint;
    /**
     * 确认键 画笔，用于绘制确认键
     */
    private TextPaint donePaint;
    /**
     * 确认键禁用状态 画笔，用于绘制确认键禁用状态
     */
    private TextPaint disabledPaint;

    /**
     * Read once from resources and shared by all three paints; drawLabel also uses it to push each
     * label's baseline down by half the text size.
     */
    private float textSize;
    private int textColor;

    /**
     * All three paints share the same size and centred alignment, so drawLabel can pass the key's
     * horizontal centre as x; only the colour differs between them.
     */
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a6f7615201801e7c18844ddf6cebea76", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a6f7615201801e7c18844ddf6cebea76", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        textSize = context.getResources().getDimension(R.dimen.keyboard_text_size);
        textColor = context.getResources().getColor(R.color.keyboard_text_color);

        normalPaint = new TextPaint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(textColor);
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);

        donePaint = new TextPaint();
        donePaint.setAntiAlias(true);
        donePaint.setColor(context.getResources().getColor(R.color.keyboard_text__doneenble_color));
        donePaint.setTextSize(textSize);
        donePaint.setTextAlign(Paint.Align.CENTER);

        disabledPaint = new TextPaint();
        disabledPaint.setAntiAlias(true);
        disabledPaint.setColor(context.getResources().getColor(R.color.keyboard_text__donedisable_color));
        disabledPaint.setTextSize(textSize);
        disabledPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 获取键盘的实现者activity上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        // This private field is the only context drawKey and ensurePopup use; the constructor
        // never sets it, so drawKey draws nothing until this has been called.
        this.context = context;
    }

    /**
     * 是否隐藏下划线键
     */
    public boolean hideUnderscore = false;
    /**
     * 确认键是否可用
     */
    public boolean doneEnabled = false;

    private boolean isDoneEnabled() {
        return doneEnabled;
    }


    /**
     * Label inside the preview popup; stays null until ensurePopup inflates the preview layout.
     */
    private TextView previewText;
    private PopupWindow popupWindow;

    private Context context;
    /**
     * Set by showPreview and cleared by onKeyReleased for non-repeatable or unknown keys; together
     * with currentCode it decides which key drawKey paints as pressed.
     */
    private boolean repeating;
    /**
     * Last code passed to showPreview; it is kept after release, so only repeating tells whether
     * that key still counts as pressed.
     */
    private int currentCode;

    /**
     * Background drawables loaded on first use by getKeyDrawable and getDoneDrawable, then shared
     * by every key of the same kind; drawKey resets their bounds before each draw.
     */
    private Drawable specialNormalDrawable;
    private Drawable specialPressedDrawable;
    private Drawable keyNormalDrawable;
    private Drawable doneEnableDrawable;
    private Drawable donePressedDrawable;

    /**
     * Maps a key's first code to its index in keys and is rebuilt by setKeyboard; when two keys
     * share a first code, the later index wins.
     */
    private SparseIntArray keyIndexByCode = new SparseIntArray();
    /**
     * Empty until setKeyboard replaces it with the keyboard's own key list.
     */
    private List<Keyboard.Key> keys = new ArrayList<>();

    /**
     * Optional anchor for the preview popup; when set, showPreview shows the popup against this
     * view and adjusts its vertical position.
     */
    private View parentView;

    /**
     * 键盘弹出view
     * @param parent 父view
     */
    public void setParentView(View parent) {
        this.parentView = parent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "cb279789a6eeececa8d8ba652afddfe2", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "cb279789a6eeececa8d8ba652afddfe2", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // super.onDraw is not called, so the base view's own key rendering is replaced entirely by
        // drawKey for each key, in list order.
        for (Keyboard.Key key : keys) {
            drawKey(key, canvas);
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        if (PatchProxy.isSupport(new Object[]{keyboard}, this, patchRedirect, false, "0470b584acd7dc6d64b4fd1230d79c79", 4611686018427387904L, new Class[]{Keyboard.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyboard}, this, patchRedirect, false, "0470b584acd7dc6d64b4fd1230d79c79", new Class[]{Keyboard.class}, Void.TYPE);
            return;
        }
        //获取按键
        try {
            // Any exception from the base setKeyboard is swallowed, so the key list and the code
            // map below are still prepared.
            super.setKeyboard(keyboard);
        } catch (Exception ignore) {
        }
        keys = keyboard.getKeys();

        //创建预览弹窗，并记录按键code到下标的映射
        if (ListUtils.size(keys) > 0) {
            // Popup size follows the first key: a 100 x 80 key gives a 140 x 116 popup.
            // ensurePopup uses these numbers only on its first creation, and showPreview later
            // resizes the popup for each key.
            ensurePopup((int) (keys.get(0).width * 1.4f), (int) (keys.get(0).height * 1.45f));
            keyIndexByCode.clear();
            // Code 0 is mapped to -1 before the loop, so a lookup of 0 finds no key unless some
            // key whose first code is 0 overwrites this entry.
            keyIndexByCode.put(0, -1);
            for (int i = 0; i < keys.size(); i++) {
                // Only codes[0] is indexed, so a key's other codes are not found by showPreview or
                // onKeyReleased.
                keyIndexByCode.put(keys.get(i).codes[0], i);
            }
        }
    }

    @Override
    public void closing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a3436f7bae2f4505cf6c84ad8a5e5ee5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a3436f7bae2f4505cf6c84ad8a5e5ee5", new Class[0], Void.TYPE);
            return;
        }
        super.closing();
        // Dismisses a preview that is still showing so it does not stay on screen after the
        // keyboard closes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 绘画键盘t
     *
     * @param key    key
     * @param canvas Canvas
     */
    private void drawKey(Keyboard.Key key, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{key, canvas}, this, patchRedirect, false, "59c27100c7d21c4c3a70dc942fe417db", 4611686018427387904L, new Class[]{Keyboard.Key.class, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, canvas}, this, patchRedirect, false, "59c27100c7d21c4c3a70dc942fe417db", new Class[]{Keyboard.Key.class, Canvas.class}, Void.TYPE);
            return;
        }
        // Drawing is skipped until setContext has supplied a context.
        if (null == key || null == canvas || null == context) {
            return;
        }

        //隐藏下划线
        if (hideUnderscore) {
            // With hideUnderscore set, the key with code 95 draws nothing, not even its
            // background, which leaves its slot blank.
            if (key.codes[0] == 95) {
                return;
            }
        }

        // Code -4 (Keyboard.KEYCODE_DONE) gets the confirm styling only while doneEnabled is true;
        // a disabled -4 key falls through to the ordinary background and drawLabel's disabled
        // paint.
        boolean isDoneKey = key.codes[0] == -4 && isDoneEnabled();
        // A key counts as pressed when its code was the last one previewed and no release of a
        // non-repeatable key has cleared repeating since.
        boolean isPressed = key.codes[0] == currentCode && repeating;
        //状态禁用 不显示点击状态
        if (key.codes[0] == -4 && !isDoneEnabled()) {
            isPressed = false;
        }
        // Every pressed key shares the special pressed drawable; unpressed keys choose the special
        // or normal drawable from key.modifier.
        Drawable mCurlDrawable = getKeyDrawable(context, isPressed, key.modifier);

        if (isDoneKey) {
            mCurlDrawable = getDoneDrawable(context, isPressed);
        }

        // Both top and bottom are shifted down by one pixel: a 50 x 40 key at (10, 20) is painted
        // from (10, 21) to (60, 61).
        mCurlDrawable.setBounds(key.x, key.y + 1, key.x + key.width, key.y + key.height + 1);

        mCurlDrawable.draw(canvas);

        // The background is drawn first and then the icon and label, so both appear on top of it.
        drawIcon(key, canvas);

        drawLabel(key, canvas, isDoneKey);
    }

    /**
     * 绘画icon
     *
     * @param key    key
     * @param canvas Canvas
     */
    private void drawIcon(Keyboard.Key key, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{key, canvas}, this, patchRedirect, false, "f67e84c5c4ba02e90207bbd979ff5aee", 4611686018427387904L, new Class[]{Keyboard.Key.class, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, canvas}, this, patchRedirect, false, "f67e84c5c4ba02e90207bbd979ff5aee", new Class[]{Keyboard.Key.class, Canvas.class}, Void.TYPE);
            return;
        }
        if (null != key.icon) {
            // Centres the icon at its intrinsic size: a 60-wide key at x 0 with a 24-wide icon
            // gives left 18 and right 42; an icon larger than the key extends past its edges.
            int left = key.x + ((key.width - key.icon.getIntrinsicWidth()) / 2);
            int top = key.y + ((key.height - key.icon.getIntrinsicHeight()) / 2);
            int right = key.x + ((key.width + key.icon.getIntrinsicWidth()) / 2);
            int bottom = key.y + ((key.height + key.icon.getIntrinsicHeight()) / 2);
            key.icon.setBounds(left, top, right, bottom);
            key.icon.draw(canvas);
        }
    }

    /**
     * 画键盘按键文字
     *
     * @param key    key
     * @param canvas Canvas
     */
    private void drawLabel(Keyboard.Key key, Canvas canvas, boolean isDoneKey) {
        if (PatchProxy.isSupport(new Object[]{key, canvas, new Byte(isDoneKey ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7bafe3cb0a5fe12fc9ecbf3fed4cb4a2", 4611686018427387904L, new Class[]{Keyboard.Key.class, Canvas.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, canvas, new Byte(isDoneKey ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7bafe3cb0a5fe12fc9ecbf3fed4cb4a2", new Class[]{Keyboard.Key.class, Canvas.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (null != key.label) {
            int x = key.x + (key.width / 2);
            // The baseline is the key's vertical centre plus half the text size: key y 100, height
            // 60 and textSize 20 give 100 + 30 + 10 = 140. Integer division truncates height / 2
            // before the float is added.
            int y = (int) (key.y + (key.height / 2) + (textSize / 2));
            if (isDoneKey) {
                canvas.drawText(key.label.toString(), x, y, donePaint);
            } else if (key.codes[0] == -4) {
                canvas.drawText(key.label.toString(), x, y, disabledPaint);
            } else {
                canvas.drawText(key.label.toString(), x, y, normalPaint);
            }
        }
    }

    /**
     * 按键点击显示preview
     *
     * @param code 按键code
     */
    public void showPreview(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, patchRedirect, false, "4542fa137b4cca1a65b04cb1a28a480a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, patchRedirect, false, "4542fa137b4cca1a65b04cb1a28a480a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Returns without effect until setKeyboard has created the popup.
        if (popupWindow == null || keyIndexByCode == null || keys == null) {
            return;
        }
        // repeating and currentCode are both set before the checks below, so a modifier key or an
        // unmatched code still counts as pressed in drawKey even though no popup appears.
        repeating = true;

        //确定位置
        int index = keyIndexByCode.get(code, -1);
        currentCode = code;
        if (index < 0 || index >= keys.size()) {
            return;
        }
        //功能键无提示框
        if (keys.get(index).modifier) {
            return;
        }
        if (previewText != null && keys.get(index).label != null) {
            previewText.setText(keys.get(index).label);
        }

        getLocationInWindow(location);

        // The popup is 1.4 times the key's width and 1.45 times its height, matching the factors
        // used in setKeyboard.
        int width = (int) (keys.get(index).width * 1.4f);//提示框大小
        int height = (int) (keys.get(index).height * 1.45f);

        // Shifting left by about 0.2 of the key width centres the wider popup: a 100-wide key at
        // window x 300 gives x 280 and width 140, spanning 280 to 420 around the key's 300 to 400.
        // The y value puts the popup's bottom edge on the key's top edge.
        int x = (int) (keys.get(index).x + location[0] - keys.get(index).width * 0.19999999f);//提示框位置
        int y = keys.get(index).y - height + location[1];

        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // A popup that is already showing is moved and resized in place instead of being shown
        // again.
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, width, height);
        } else if (parentView == null) {
            // Without a parent view the popup is anchored to this keyboard view at the window
            // coordinates computed above.
            popupWindow.showAtLocation(MyKeyboardView.this, Gravity.NO_GRAVITY, x, y);
        } else {
            // 相对父view显示时，按父view与键盘的高度差修正纵向位置
            y += (int) (parentView.getHeight() - getHeight() - parentView.getY() - height / 2.0);
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
        }


    }

    /**
     * 创建popup
     *
     * @param width  int
     * @param height int
     */
    private void ensurePopup(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "e358333407fcffdce2e85320a777b2ef", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "e358333407fcffdce2e85320a777b2ef", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Created only once; later setKeyboard calls keep this popup and its first size, which
        // showPreview overrides for each key.
        if (popupWindow == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflate.inflate(R.layout.business_keyboard_key_preview, null);
            previewText = (TextView) popupView.findViewById(R.id.preview_text);
            popupWindow = new PopupWindow(popupView, width, height);
            // Not touchable, so touches pass through to the keys underneath instead of being
            // caught by the preview.
            popupWindow.setTouchable(false);
        }
    }

    /**
     * 按键抬起释放
     *
     * @param code 按键code
     */
    public void onKeyReleased(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, patchRedirect, false, "e88e3ad8cb39ff7234efd0c3cb609eb9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, patchRedirect, false, "e88e3ad8cb39ff7234efd0c3cb609eb9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reads popupWindow without a null check, so setKeyboard must have created the popup
        // before any release is reported.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int index = keyIndexByCode.get(code, -1);
        // After release a repeatable key leaves repeating true, so it is still drawn pressed;
        // unknown codes and non-repeatable keys clear it.
        if (index < 0 || index >= keys.size() || !keys.get(index).repeatable) {
            repeating = false;
        }
    }

    /**
     * 确认键
     *
     * @param context 上下文
     * @param pressed boolean
     * @return Drawable
     */
    private Drawable getDoneDrawable(Context context, boolean pressed) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(pressed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "19ec88ea763e422cd834343c93ba9dca", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Byte(pressed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "19ec88ea763e422cd834343c93ba9dca", new Class[]{Context.class, Boolean.TYPE}, Drawable.class);
        }
        // Each state's drawable is loaded from resources once and reused on later draws.
        if (pressed) {
            if (donePressedDrawable == null) {
                donePressedDrawable = context.getResources().getDrawable(R.drawable.business_keyboard_key_done_pressed);
            }
            return donePressedDrawable;
        } else {
            if (doneEnableDrawable == null) {
                doneEnableDrawable = context.getResources().getDrawable(R.drawable.business_keyboard_key_done_enable);
            }
            return doneEnableDrawable;
        }
    }

    /**
     * 获取键的图形
     *
     * @param context   上下文
     * @param pressed   boolean
     * @param isSpecial boolean
     * @return Drawable
     */
    private Drawable getKeyDrawable(Context context, boolean pressed, boolean isSpecial) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(pressed ? (byte) 1 : (byte) 0), new Byte(isSpecial ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c22a0ebe5e98a3cba2635b9d58820850", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, new Byte(pressed ? (byte) 1 : (byte) 0), new Byte(isSpecial ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c22a0ebe5e98a3cba2635b9d58820850", new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Drawable.class);
        }
        // The pressed state takes precedence over isSpecial: a pressed ordinary key also gets the
        // special pressed drawable.
        if (pressed) {
            if (specialPressedDrawable == null) {
                specialPressedDrawable = context.getResources().getDrawable(R.drawable.business_keyboard_special_key_pressed);
            }
            return specialPressedDrawable;
        }

        if (isSpecial) {
            if (specialNormalDrawable == null) {
                specialNormalDrawable = context.getResources().getDrawable(R.drawable.business_keyboard_special_key_normal);
            }
            return specialNormalDrawable;
        } else {
            if (keyNormalDrawable == null) {
                keyNormalDrawable = context.getResources().getDrawable(R.drawable.business_keyboard_key_normal);
            }
            return keyNormalDrawable;
        }
    }

    /**
     * 获取当前点击code
     *
     * @return int
     */
    public int getCurrentCode() {
        // Returns the last code passed to showPreview, even after the key has been released.
        return currentCode;
    }
}
