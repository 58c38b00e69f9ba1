/*
 * Drives an on-screen letter keyboard that stands in for the system input method on a set of
 * EditText fields. bindEditTexts installs touch and focus listeners that call attach. attach makes
 * that field the target, blocks the system keyboard on it, shows the keyboard view and keeps one
 * TextWatcher that updates the view's done flag. Key events from the KeyboardView arrive through
 * the OnKeyboardActionListener callbacks and edit the target's text at its cursor, while a
 * three-state shift cycle rewrites the key labels and codes of the shared Keyboard. Each method
 * first asks PatchProxy whether a replacement is registered on changeQuickRedirect and, if so,
 * hands the call over and returns.
 */
package com.sankuai.erp.base.service.ui.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * show and hide can be overridden, and attach calls show, so a subclass's version runs on every
 * attach.
 */
public class CustomKeyboardHelper implements KeyboardView.OnKeyboardActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated once from R.xml.keyboard and changed in place by the shift methods, so the letters
     * and codes its keys hold depend on shiftState.
     */
    private Keyboard keyboard;
    private MyKeyboardView keyboardView;
    /**
     * The field that keys type into. attach replaces it, but it must already be non-null, so a
     * helper built with a null field never attaches.
     */
    public EditText currentEditText;
    private Context context;
    private OnDoneListener doneListener;
    /**
     * The watcher added by the latest attach, kept so the next attach can take it off the previous
     * field.
     */
    private TextWatcher textWatcher;
    /**
     * Shift cycle position: applyLowerCase sets 0, applyUpperCase sets 1 and applyCapsLock sets 2.
     * Letter codes are 32 lower in states 1 and 2 than in state 0.
     */
    private int shiftState = 0;

    public CustomKeyboardHelper(final MyKeyboardView keyboardView, final Context context, final EditText currentEditText) {
        if (PatchProxy.isSupport(new Object[]{keyboardView, context, currentEditText}, this, changeQuickRedirect, false, "25ddcffea185e170647a2ffa9a3d719b", 6917529027641081856L, new Class[]{MyKeyboardView.class, Context.class, EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyboardView, context, currentEditText}, this, changeQuickRedirect, false, "25ddcffea185e170647a2ffa9a3d719b", new Class[]{MyKeyboardView.class, Context.class, EditText.class}, Void.TYPE);
            return;
        }

        this.currentEditText = currentEditText;
        this.context = context;
        // Each helper inflates its own Keyboard, so shift changes made here do not reach another
        // helper's keys.
        keyboard = new Keyboard(this.context, R.xml.keyboard);
        this.keyboardView = keyboardView;
        this.keyboardView.setContext(context);
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setEnabled(true);
        // The built-in key popup is turned off; onPress hands the key to the view's own
        // showPreview instead.
        this.keyboardView.setPreviewEnabled(false);
        // Registering this helper routes every press, release and key of the view to the callbacks
        // below.
        this.keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * 禁用系统输入法
     */
    private static void disableSoftInput(EditText mEditText) {
        if (PatchProxy.isSupport(new Object[]{mEditText}, null, changeQuickRedirect, true, "05a733392721efa04935c7dbece1b537", 4611686018427387904L, new Class[]{EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEditText}, null, changeQuickRedirect, true, "05a733392721efa04935c7dbece1b537", new Class[]{EditText.class}, Void.TYPE);
            return;
        }

        // From API 11 this calls setShowSoftInputOnFocus(false) through reflection, which keeps
        // the input type. If the lookup or call throws, and on older versions, it sets TYPE_NULL
        // instead, which clears the field's input type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(mEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
                mEditText.setInputType(InputType.TYPE_NULL);
            }
        } else {
            mEditText.setInputType(InputType.TYPE_NULL);
        }
        // Called after either branch, for a system keyboard that may already be open for the
        // field.
        AppUtils.hideSoftInput(mEditText);
    }

    @Override
    public void onPress(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5c80447b924c2bf74745f758647a6a12", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5c80447b924c2bf74745f758647a6a12", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        // 屏蔽 "_" 的mask
        if (keyboardView.hideUnderscore && i == 95) {
            return;
        }

        // With hideUnderscore set, the '_' key (code 95) gets no preview here and is also dropped
        // in onKey.
        keyboardView.showPreview(i);
    }

    @Override
    public void onRelease(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7fda253fbc2b35c5d5a5f3b01e3f957a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7fda253fbc2b35c5d5a5f3b01e3f957a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The release goes to the view without filtering, code 95 included.
        keyboardView.onKeyReleased(i);
    }

    @Override
    public void onKey(int i, int[] ints) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), ints}, this, changeQuickRedirect, false, "db1c8ed774bf332656a5758ecb009555", 4611686018427387904L, new Class[]{Integer.TYPE, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), ints}, this, changeQuickRedirect, false, "db1c8ed774bf332656a5758ecb009555", new Class[]{Integer.TYPE, int[].class}, Void.TYPE);
            return;
        }

        // Without a target field the key is dropped, and this also covers done, delete and shift.
        if (currentEditText == null) {
            return;
        }

        // 屏蔽 "_" 的mask
        if (keyboardView.hideUnderscore && i == 95) {
            return;
        }

        // Edits go to the selection start, so any selected text stays in place.
        Editable editable = currentEditText.getText();
        int start = currentEditText.getSelectionStart();
        // -4 is Keyboard.KEYCODE_DONE. The text is not changed; only the listener from
        // setOnDoneListener is told.
        if (i == -4) {
            if (doneListener != null) {
                doneListener.onDone();
            }
        } else if (i == -5) {
            if (editable != null && editable.length() > 0) {
                // -5 is KEYCODE_DELETE, which removes the one character before the cursor. For
                // example, "abc" with the cursor at 2 becomes "ac", and at position 0 nothing
                // happens.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (i == -1) {
            // -1 is KEYCODE_SHIFT. It is outside setShiftMode's 0..2 range, so the method advances
            // from the current state: 0 to 1 to 2 and back to 0. Setting the same keyboard again
            // makes the view redraw the changed labels and icons.
            setShiftMode(-1);
            keyboardView.setKeyboard(keyboard);
        } else {
            // A one-key uppercase ends before the insert: setShiftMode(0) computes (0+2)%3 = 2,
            // which runs applyLowerCase and leaves state 0. Caps lock (state 2) is not touched.
            if (shiftState == 1) {
                setShiftMode(0);
                keyboardView.setKeyboard(keyboard);
            }
            // The character comes from the view's getCurrentCode rather than from i.
            editable.insert(start, Character.toString((char) keyboardView.getCurrentCode()));
        }
    }

    /**
     * Keys that send text, and swipe gestures, have no effect because these callbacks are empty.
     */
    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    private void refreshHasText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dd80e24fe9c9c6a40f480433701c781", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dd80e24fe9c9c6a40f480433701c781", new Class[0], Void.TYPE);
            return;
        }

        // Sets doneEnabled to whether the target holds any text and invalidates the view so the
        // change is drawn. It runs on each attach and, through the watcher, after every edit.
        if (keyboardView != null && currentEditText != null) {
            String text = currentEditText.getEditableText().toString();
            keyboardView.doneEnabled = !TextUtils.isEmpty(text);
            if (keyboardView != null) {
                keyboardView.invalidate();
            }
        }
    }


    /**
     * A value n in 0..2 is first mapped by (n+2)%3, and the step for that state then writes state
     * n. For example, 1 maps to 0, applyUpperCase runs and state 1 results. The shift key passes
     * -1, which skips the mapping and advances from the current state.
     */
    private void setShiftMode(int newState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, "2bba0d09cc9d20bd017ff1213ba82bdf", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, "2bba0d09cc9d20bd017ff1213ba82bdf", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        if (newState > -1 && newState < 3) {
            shiftState = (newState + 2) % 3;
        }
        // These are the shared Keyboard's own keys, so edits persist until the next step.
        List<Keyboard.Key> keys = keyboard.getKeys();
        switch (shiftState) {
            case 1:
                applyCapsLock(keys);
                break;
            case 0:
                applyUpperCase(keys);
                break;
            case 2:
                applyLowerCase(keys);
                break;
            default:
                break;
        }
    }

    /**
     * Runs only from state 2, when letters are uppercase. It lowercases each letter label, raises
     * its first code by 32 (for example 'A' 65 to 'a' 97), gives the shift key its normal icon and
     * ends in state 0.
     */
    private void applyLowerCase(List<Keyboard.Key> keyList) {
        if (PatchProxy.isSupport(new Object[]{keyList}, this, changeQuickRedirect, false, "20dbccc76224db21706ed7097e9db7c3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyList}, this, changeQuickRedirect, false, "20dbccc76224db21706ed7097e9db7c3", new Class[]{List.class}, Void.TYPE);
            return;
        }

        shiftState = 0;
        for (Keyboard.Key key : keyList) {
            if (key.label != null && isLetter(key.label.toString())) {
                key.label = key.label.toString().toLowerCase(Locale.getDefault());
                key.codes[0] += 32;
            }

            // The shift key is found by its code, KEYCODE_SHIFT (-1), and gets this state's icon.
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                Drawable dr = context.getResources().getDrawable(R.drawable.business_keyboard_shift_normal);
                key.icon = dr;
            }
        }
    }

    /**
     * Runs from state 1, when letters are already uppercase, so only the shift key's icon changes
     * before it ends in state 2.
     */
    private void applyCapsLock(List<Keyboard.Key> keyList) {
        if (PatchProxy.isSupport(new Object[]{keyList}, this, changeQuickRedirect, false, "095fb35b40472dd20105717fd1d1deeb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyList}, this, changeQuickRedirect, false, "095fb35b40472dd20105717fd1d1deeb", new Class[]{List.class}, Void.TYPE);
            return;
        }

        shiftState = 2;
        for (Keyboard.Key key : keyList) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                Drawable dr = context.getResources().getDrawable(R.drawable.business_keyboard_shift_long);
                key.icon = dr;
            }
        }
    }

    /**
     * Runs from state 0. It uppercases each letter label, lowers its first code by 32 (for example
     * 'a' 97 to 'A' 65), gives the shift key its short icon and ends in state 1.
     */
    private void applyUpperCase(List<Keyboard.Key> keyList) {
        if (PatchProxy.isSupport(new Object[]{keyList}, this, changeQuickRedirect, false, "86c7b076565e54dbaf1ef7d874a7e7bb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyList}, this, changeQuickRedirect, false, "86c7b076565e54dbaf1ef7d874a7e7bb", new Class[]{List.class}, Void.TYPE);
            return;
        }

        shiftState = 1;
        for (Keyboard.Key key : keyList) {
            if (key.label != null && isLetter(key.label.toString())) {
                key.label = key.label.toString().toUpperCase(Locale.getDefault());
                key.codes[0] -= 32;
            }

            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                Drawable dr = context.getResources().getDrawable(R.drawable.business_keyboard_shift_short);
                key.icon = dr;
            }
        }
    }

    /**
     * True when the lowercased label occurs in the alphabet string, so "Q" passes and a digit or
     * symbol does not.
     */
    private boolean isLetter(String str){
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "5f025165e1f8bc2bbde1cd2391643d5b", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "5f025165e1f8bc2bbde1cd2391643d5b", new Class[]{String.class}, Boolean.TYPE);
        }

        String wordtemp="abcdefghijklmnopqrstuvwxyz";
        return wordtemp.contains(str.toLowerCase(Locale.getDefault()));
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "221c21ae99c891d517d67a9f73cb8a98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "221c21ae99c891d517d67a9f73cb8a98", new Class[0], Void.TYPE);
            return;
        }

        // Only VISIBLE is changed, and only to INVISIBLE, so the keyboard keeps its layout space.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bfd799037537e7f7587cce19b79bce5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bfd799037537e7f7587cce19b79bce5", new Class[0], Void.TYPE);
            return;
        }

        int visibility = keyboardView.getVisibility();
        // Shows the view from either GONE or INVISIBLE.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void attach(EditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "6af9d3d7cc06df38ebfe6f635469ea47", 4611686018427387904L, new Class[]{EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "6af9d3d7cc06df38ebfe6f635469ea47", new Class[]{EditText.class}, Void.TYPE);
            return;
        }

        // The null check is on the field held before the call, not on editText.
        if (currentEditText == null) {
            Logger.logWarn("keyboard attach failed,currentEditText is null");
            return;
        }
        // The old watcher comes off before the field is reassigned; otherwise the previous field
        // would keep updating the done state.
        if (textWatcher != null) {
            currentEditText.removeTextChangedListener(textWatcher);
        }
        currentEditText = editText;
        // Blocks the system keyboard on the new field before this keyboard is shown for it.
        disableSoftInput(currentEditText);

        // The previous watcher is removed before a new one is added, so only one watcher is
        // present. It refreshes the done state after every edit.
        textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "826f77bba4c5b17fbd631a28ca8d5ea1", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "826f77bba4c5b17fbd631a28ca8d5ea1", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }

                refreshFromText(CustomKeyboardHelper.this);
            }
        };
        currentEditText.addTextChangedListener(textWatcher);
        show();
        // The watcher only fires on later edits, so this sets the done state for text already in
        // the field.
        refreshHasText();
    }

    public static void refreshFromText(CustomKeyboardHelper customKeyboardHelper) {
        // Used by the watcher; it only calls refreshHasText on the given helper.
        customKeyboardHelper.refreshHasText();
    }

    /**
     * 绑定所有需要调起CustomKeyboard的输入框
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindEditTexts(EditText... editTexts) {
        if (PatchProxy.isSupport(new Object[]{editTexts}, this, changeQuickRedirect, false, "4641e5ff6f63daa4cded4787807d518a", 4611686018427387904L, new Class[]{EditText[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editTexts}, this, changeQuickRedirect, false, "4641e5ff6f63daa4cded4787807d518a", new Class[]{EditText[].class}, Void.TYPE);
            return;
        }

        // Each field gets its own listener pair that holds it, replacing any touch or focus
        // listener set on it before.
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(new EditTouchListener(this, editText));
            editText.setOnFocusChangeListener(new EditFocusListener(this, editText));
        }
    }

    public final boolean onEditTouch(EditText editText, View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{editText, view, motionEvent}, this, changeQuickRedirect, false, "62f4e0298ba228b45da16dcb28ca49db", 4611686018427387904L, new Class[]{EditText.class, View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{editText, view, motionEvent}, this, changeQuickRedirect, false, "62f4e0298ba228b45da16dcb28ca49db", new Class[]{EditText.class, View.class, MotionEvent.class}, Boolean.TYPE);
        }

        // This attaches on every touch event, down, move and up alike. Returning false leaves the
        // event to the EditText, so cursor placement and focus still happen.
        attach(editText);
        return false;
    }

    public final void onEditFocusChange(EditText editText, View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{editText, view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6757f36b39ebb22766db1eae7bf4a84", 4611686018427387904L, new Class[]{EditText.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6757f36b39ebb22766db1eae7bf4a84", new Class[]{EditText.class, View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Losing focus neither hides the keyboard nor detaches the field.
        if (hasFocus) {
            attach(editText);
        }
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        // Only one listener is kept; a later call replaces it, and null makes done presses do
        // nothing.
        doneListener = onDoneListener;
    }

    public interface OnDoneListener {
        void onDone();
    }
}
