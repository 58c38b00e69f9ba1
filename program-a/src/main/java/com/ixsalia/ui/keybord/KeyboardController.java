package com.ixsalia.ui.keybord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.SoundPoolHolder;

/**
 * The on-screen keyboard for a set of edit fields, drawn in a KeyBoardLinearlayout: letters (with
 * a shift key) or a number pad, chosen by the input type of the field in use, and a symbol board
 * that the symbol key toggles. Key presses are handled by KeyboardActionListener.
 */
public class KeyboardController {
    private final Activity activity;
    private final EditText[] editTexts;
    private final KeyBoardLinearlayout keyboardLayout;
    private final boolean autoHide;
    private final EditText hideRelative;

    private final Keyboard letterKeyboard;
    private final Keyboard numberKeyboard;
    private final KeyboardView keyboardView;
    /**
     * The symbol board, shown in place of the letters while the symbol key is on.
     */
    final KeyboardView keyboard_lay_symbol;

    private EditText currentEditText;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean upperCase = false;
    private SoundPoolHolder soundPoolHolder;
    private ViewGroup.LayoutParams keyboardExpandLayout;
    private ViewGroup.LayoutParams keypadExpandLayout;

    @SuppressLint("ClickableViewAccessibility")
    public KeyboardController(Activity activity, EditText[] editTexts, KeyBoardLinearlayout keyboardLayout, boolean autoHide, EditText hideRelative) {
        this.activity = activity;
        this.editTexts = editTexts;
        this.keyboardLayout = keyboardLayout;
        this.autoHide = autoHide;
        this.hideRelative = hideRelative;

        letterKeyboard = new Keyboard(activity, R.xml.keyboard_letters);
        numberKeyboard = new Keyboard(activity, R.xml.keyboard_numbers);
        Keyboard symbolKeyboard = new Keyboard(activity, R.xml.keyboard_symbols);

        KeyboardActionListener actionListener = new KeyboardActionListener(this);
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(actionListener);
        keyboard_lay_symbol = new KeyboardView(activity, null);
        keyboard_lay_symbol.setPreviewEnabled(false);
        keyboard_lay_symbol.setKeyboard(symbolKeyboard);
        keyboard_lay_symbol.setOnKeyboardActionListener(actionListener);
        keyboard_lay_symbol.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardLayout.removeAllViews();
        keyboardLayout.addView(keyboardView, params);
        keyboardLayout.addView(keyboard_lay_symbol, new LinearLayout.LayoutParams(params));

        for (EditText editText : editTexts) {
            if (currentEditText == null || editText.hasFocus()) {
                currentEditText = editText;
            }
            // Touching a field makes it the one the keys type into and brings the keyboard back.
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    currentEditText = (EditText) v;
                    showKeyboard();
                }
                return false;
            });
        }
        refreshKeyboard();
    }

    public EditText getCurrentEditText() {
        return currentEditText;
    }

    /**
     * The field that has the focus now becomes the one typed into, with the keyboard that fits
     * its input type.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                currentEditText = editText;
            }
        }
        if (autoHide && hideRelative != null && hideRelative.hasFocus()) {
            hideKeyboard();
            return;
        }
        showKeyboard();
    }

    public void setSoundPoolHolder(SoundPoolHolder soundPoolHolder) {
        this.soundPoolHolder = soundPoolHolder;
    }

    /**
     * The size the keyboard area takes while letters are shown; null keeps the layout's own.
     */
    public void setKeyboardExpandLayout(ViewGroup.LayoutParams keyboardExpandLayout) {
        this.keyboardExpandLayout = keyboardExpandLayout;
    }

    /**
     * The size the keyboard area takes while the number pad is shown; null keeps the layout's
     * own.
     */
    public void setKeypadExpandLayout(ViewGroup.LayoutParams keypadExpandLayout) {
        this.keypadExpandLayout = keypadExpandLayout;
    }

    private boolean isNumberInput() {
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        return inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE;
    }

    public void showKeyboard() {
        keyboardLayout.setVisibility(View.VISIBLE);
        showSymbolLayout(false);
        refreshKeyboard();
    }

    public void hideKeyboard() {
        keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the symbol board instead of the letters, or the letters again.
     */
    public void showSymbolLayout(boolean show) {
        keyboard_lay_symbol.setVisibility(show ? View.VISIBLE : View.GONE);
        keyboardView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches the letter keys between lower and upper case.
     */
    public void switchLetterCase() {
        upperCase = !upperCase;
        for (Keyboard.Key key : letterKeyboard.getKeys()) {
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                String label = upperCase ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
                key.label = label;
                key.codes[0] = label.charAt(0);
            }
        }
        letterKeyboard.setShifted(upperCase);
    }

    /**
     * Puts the board for the current input type in place and redraws the keys.
     */
    public void refreshKeyboard() {
        Keyboard keyboard = isNumberInput() ? numberKeyboard : letterKeyboard;
        if (keyboardView.getKeyboard() != keyboard) {
            keyboardView.setKeyboard(keyboard);
        }
        ViewGroup.LayoutParams expand = isNumberInput() ? keypadExpandLayout : keyboardExpandLayout;
        if (expand != null) {
            keyboardLayout.setLayoutParams(expand);
        }
        keyboardView.invalidateAllKeys();
    }
}
