/*
 * Turns taps on an on-screen digit pad into a number string and its parsed double, and reports
 * changes to a Listener. Hardware key codes are sent through the same buttons. Every key is wired
 * to onClick through findView. onClick handles clear, delete or confirm, or appends the key's
 * label, then re-parses inputText into value and calls onValueChanged only when the text changed.
 * inputText and value are shared state: setValue presets value, and formatValue turns it back into
 * text before clear or delete. No key has any effect until a Listener is set.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.R;

/**
 * 数字键盘
 */
public class NumberKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * Default upper bound, used by loadAttributes, which reads it as a float when the overLimit
     * attribute is absent.
     */
    private static final double MAX_VALUE = 2147483647;
    private static final int INPUT_TYPE_SHARE = 0;
    private static final int INPUT_TYPE_ONLY_INT = 1;

    private Listener listener;
    private double value;
    /**
     * Text being typed, kept apart from value so a preset value stays until the first key replaces
     * it or formatValue copies it in.
     */
    protected String inputText;
    private double maxValue;
    private int decimalDigits;
    /**
     * Decimal places taken from the attributes, kept so setInputType can restore decimalDigits
     * when it leaves integer-only mode.
     */
    private int shareDecimalDigits;
    private View.OnClickListener clearClickListener;
    /**
     * 0: common number-keyboard
     * 1: only number
     */
    private int inputType;
    /**
     * When false, appendInput joins keys without the leading-zero, decimal-place or limit checks.
     */
    private boolean shouldValidate = true;

    /**
     * {@link #initViews()}
     */
    protected TextView oneBtn;
    protected TextView twoBtn;
    protected TextView threeBtn;
    protected TextView fourBtn;
    protected TextView fiveBtn;
    protected TextView sixBtn;
    protected TextView sevenBtn;
    protected TextView eightBtn;
    protected TextView nineBtn;
    protected TextView zeroBtn;
    protected TextView doubleZeroBtn;
    protected TextView decimalBtn;
    protected TextView confirmBtn;
    protected TextView clearBtn;
    private View deleteBtn;

    public NumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputText = "";
        value = 0;
        decimalDigits = 2;
        setOrientation(HORIZONTAL);
        loadAttributes(attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.business_view_number_keyboard, this, true);
        initViews();
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Business_NumberKeyBoard);
        maxValue = typedArray.getFloat(R.styleable.Business_NumberKeyBoard_overLimit, (float) MAX_VALUE);
        decimalDigits = typedArray.getInt(R.styleable.Business_NumberKeyBoard_decimalDigits, decimalDigits);
        shareDecimalDigits = decimalDigits;
        inputType = typedArray.getInt(R.styleable.Business_NumberKeyBoard_inputType, INPUT_TYPE_SHARE);
        typedArray.recycle();
    }

    public void setShouldValidateStr(boolean shouldValidateStr) {
        this.shouldValidate = shouldValidateStr;
    }

    public void initViews() {
        zeroBtn = findView(R.id.tv_zero);
        zeroBtn.setText("0");
        doubleZeroBtn = findView(R.id.tv_double_zero);
        doubleZeroBtn.setText("00");
        decimalBtn = findView(R.id.tv_decimal);
        decimalBtn.setText(".");
        oneBtn = findView(R.id.tv_one);
        oneBtn.setText("1");
        twoBtn = findView(R.id.tv_two);
        twoBtn.setText("2");
        threeBtn = findView(R.id.tv_three);
        threeBtn.setText("3");
        fourBtn = findView(R.id.tv_four);
        fourBtn.setText("4");
        fiveBtn = findView(R.id.tv_five);
        fiveBtn.setText("5");
        sixBtn = findView(R.id.tv_six);
        sixBtn.setText("6");
        sevenBtn = findView(R.id.tv_seven);
        sevenBtn.setText("7");
        eightBtn = findView(R.id.tv_eight);
        eightBtn.setText("8");
        nineBtn = findView(R.id.tv_nine);
        nineBtn.setText("9");
        clearBtn = findView(R.id.tv_clear);
        setClearBtnStyle(clearBtn);
        confirmBtn = findView(R.id.tv_confirm);
        deleteBtn = findView(R.id.iv_delete);

        // Integer-only mode set from attributes hides the decimal and double-zero keys.
        if (inputType == INPUT_TYPE_ONLY_INT) {
            decimalBtn.setVisibility(INVISIBLE);
            doubleZeroBtn.setVisibility(INVISIBLE);
        }
    }

    public void setInputType(int type) {
        this.inputType = type;
        if (type == INPUT_TYPE_ONLY_INT) {
            // Zero decimal places makes hasTooManyDecimals reject any digit typed after a point.
            decimalDigits = 0;
            decimalBtn.setVisibility(INVISIBLE);
            doubleZeroBtn.setVisibility(INVISIBLE);
            decimalBtn.setEnabled(false);
            doubleZeroBtn.setEnabled(false);
        } else {
            decimalDigits = shareDecimalDigits;
            decimalBtn.setVisibility(VISIBLE);
            doubleZeroBtn.setVisibility(VISIBLE);
            decimalBtn.setEnabled(true);
            doubleZeroBtn.setEnabled(true);
        }
    }

    public void setClearBtnStyle(TextView clearBtn) {
        clearBtn.setText("清空");
    }

    public void hideDecimalPoint() {
        decimalBtn.setVisibility(INVISIBLE);
    }

    /**
     * Every button is fetched here, so each one, including confirm and delete, calls back into
     * onClick. The cast to T is unchecked.
     */
    private <T extends View> T findView(int id) {
        View btn = findViewById(id);
        btn.setOnClickListener(this);
        return (T) btn;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setNumberKeyBoardListener(Listener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        inputText = "";
    }

    /**
     * Presets the number and empties the text. formatValue later turns the number into text for
     * clear or delete. A digit typed first replaces it, because appendInput then starts from empty
     * text.
     */
    public void setValue(double value) {
        this.value = value;
        inputText = "";
    }

    private void deleteLast() {
        if (inputText.length() > 0) {
            inputText = inputText.substring(0, inputText.length() - 1);
        }
    }

    /**
     * Empty text means zero, and a trailing point is dropped before parsing, so "12." gives 12.
     * Text that still fails to parse leaves the previous value unchanged.
     */
    public void updateValue() {
        if (inputText.length() == 0) {
            this.value = 0;
        } else {
            try {
                String tmpValue = inputText;
                if (inputText.endsWith(".")) {
                    tmpValue = inputText.substring(0, inputText.length() - 1);
                }
                value = Double.valueOf(tmpValue);
            } catch (NumberFormatException e) {
            }
        }
    }

    private void appendInput(String text) {
        if (shouldValidate) {
            String oldText = inputText;
            // Leading-zero rule for when nothing has been entered: a non-zero digit replaces the
            // text, a point becomes "0.", and "0" or "00" collapse to a single "0". For example,
            // text "0" plus "7" gives "7", not "07".
            if (NumberUtils.isEqualDouble(value, 0) && (TextUtils.isEmpty(inputText) || inputText.equals("0"))) {
                if (!text.equals("0") && !text.equals("00")) {
                    if (text.equals(".")) {
                        inputText = "0.";
                    } else {
                        inputText = text;
                    }

                    text = "";
                } else {
                    inputText = "0";
                }
                // The key is used up above, so the check below validates only the replaced text.
                text = "";
            }

            // A point typed over a preset non-zero value, while the text is still empty, starts
            // the text as "0.".
            if (TextUtils.isEmpty(inputText) && text.equals(".")) {
                text = "0.";
            }
            String tmpText = inputText + text;

            // Rejected input restores the text from before this key, undoing any replacement made
            // above.
            if (isValidInput(tmpText)) {
                inputText = tmpText;
            } else {
                inputText = oldText;
            }
        } else {
            inputText = inputText + text;
        }
    }

    /**
     * Reached only from onClick, where listener is non-null. The decimal check runs first, so
     * input with too many places is dropped without calling onOverLimit.
     */
    private boolean isValidInput(String tmpText) {
        if (hasTooManyDecimals(tmpText)) {
            return false;
        }

        if (isOverLimit(tmpText)) {
            listener.onOverLimit();
            return false;
        }

        return true;
    }

    private boolean isOverLimit(String tmpText) {
        // Text that cannot be parsed counts as over the limit, so it is rejected and also triggers
        // onOverLimit.
        try {
            String tmpValue = tmpText;
            if (tmpText.endsWith(".")) {
                tmpValue = tmpText.substring(0, tmpText.length() - 1);
            }

            double tmpValueDouble = Double.valueOf(tmpValue);
            return tmpValueDouble > maxValue;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * True when the text holds a second point, or more than decimalDigits digits after the point.
     */
    private boolean hasTooManyDecimals(String text) {
        int indexPoint = text.length();
        int decimalsCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ".".charAt(0)) {
                decimalsCount++;
                indexPoint = i;

                if (decimalsCount > 1) {
                    return true;
                }
            }
        }

        // With no point, indexPoint equals the length and this is false. Example with two places:
        // "1.234" gives 2 < 5 - 2, which is true; "1.23" gives 2 < 2, which is false.
        return indexPoint + 1 < text.length() - decimalDigits;
    }

    /**
     * Copies a preset non-zero value into empty text so delete works on its digits. For example,
     * value 12.5 becomes "12.5", and one delete leaves "12.", which parses to 12.
     */
    private void formatValue() {
        if (!NumberUtils.isEqualDouble(value, 0) && TextUtils.isEmpty(inputText)) {
            inputText = MoneyUtils.stripTrailingZeros(String.valueOf(value));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every key is ignored.
        if (listener != null) {
            String oldText = inputText;
            if (v == clearBtn) {
                // A custom clear handler replaces the built-in clear, so text and value stay as
                // they are unless the handler changes them.
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                } else {
                    formatValue();
                    // oldText is read again after formatValue, so clearing a preset value is
                    // reported as a change from its formatted text.
                    oldText = inputText;
                    clearInput();
                }
            } else if (v == deleteBtn) {
                formatValue();
                oldText = inputText;
                deleteLast();
            } else if (v == confirmBtn) {
                // Confirm returns before updateValue, so the listener sees the value as last
                // parsed.
                listener.onConfirm();
                return;
            } else if (v instanceof TextView) {
                appendInput(String.valueOf(((TextView) v).getText()));
            }

            updateValue();

            // Fires only on real changes. For example, pressing "0" when the text is already "0"
            // reports nothing.
            if (!oldText.equals(inputText)) {
                listener.onValueChanged(inputText, value);
            }
        }
    }

    public void setClearOnClickListener(OnClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }


    /**
     * Maps hardware digit keys 0 to 4 to their buttons' performClick, so they pass through
     * onClick's checks. Other codes go to handleKeyCode.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_NUMPAD_0:
                zeroBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_NUMPAD_1:
                oneBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_NUMPAD_2:
                twoBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_NUMPAD_3:
                threeBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_NUMPAD_4:
                fourBtn.performClick();
                return true;
            default:
                return handleKeyCode(keyCode);
        }
    }

    public boolean handleKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_NUMPAD_5:
                fiveBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_NUMPAD_6:
                sixBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_NUMPAD_7:
                sevenBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_NUMPAD_8:
                eightBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_NUMPAD_9:
                nineBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_PERIOD:
            case KeyEvent.KEYCODE_NUMPAD_DOT:
                // The point key is consumed even when its button is hidden, so in integer-only
                // mode it is dropped instead of passed on.
                if (decimalBtn.getVisibility() == View.VISIBLE) {
                    decimalBtn.performClick();
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                deleteBtn.performClick();
                return true;
            // Unmapped codes return false, leaving them for the caller.
            default:
                return false;
        }
    }

    /**
     * onValueChanged gets the text and parsed value after each change, onOverLimit gets each
     * rejected over-limit or unparseable entry, and onConfirm gets the confirm key.
     */
    public interface Listener {
        void onValueChanged(String text, double value);

        void onOverLimit();

        void onConfirm();
    }
}
