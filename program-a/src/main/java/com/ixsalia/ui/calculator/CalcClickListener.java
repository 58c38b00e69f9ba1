/*
 * Runs a four-function calculator inside the keyboard popup. Digit, dot and delete keys edit the
 * string keyboardPopup.result, which is mirrored into calcEditText, while operator keys fold that
 * string into accumulator through compute(). An operation is applied only when the next operator,
 * = or OK arrives, so with operator codes 1 then 3 the keys 2, 1, 3, 3, 4, = give (2+3)×4 and show
 * "20.0". resultIsZero marks a shown value that is a finished result or a fresh zero, so the next
 * digit replaces it instead of extending it. OK writes the final value into targetEditText,
 * dismisses the popup and notifies keyboardPopup.handler.
 */
package com.ixsalia.ui.calculator;

import android.text.Editable;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.BigDecimalUtils;

class CalcClickListener implements View.OnClickListener {
    /**
     * Running total; each compute() overwrites it with its result.
     */
    double accumulator;
    /**
     * Operator code taken from the last operator key's tag: 0 means none, and 1 to 4 select add2,
     * subtract2, multiply2 and safeDivide in compute().
     */
    int pendingOperator;
    double computedValue;
    /**
     * The number parsed from result just before compute() runs.
     */
    double inputValue;
    /**
     * True once the number being typed holds a dot.
     */
    boolean decimalEntered;
    final KeyboardPopup keyboardPopup;

    CalcClickListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
        this.pendingOperator = 0;
        this.decimalEntered = false;
        this.accumulator = 0.0d;
        this.inputValue = 0.0d;
        this.computedValue = 0.0d;
    }

    /**
     * Applies pendingOperator to accumulator and inputValue, stores the outcome in both
     * computedValue and accumulator, and resets pendingOperator to 0. A second call with no new
     * operator therefore just copies inputValue. Example: accumulator 6, inputValue 2 and code 2
     * give 4.0. A code outside 0 to 4 leaves computedValue as it was.
     */
    private double compute() {
        switch (this.pendingOperator) {
            case 0:
                this.computedValue = this.inputValue;
                break;
            case 1:
                this.computedValue = BigDecimalUtils.add2(this.accumulator, this.inputValue);
                break;
            case 2:
                this.computedValue = BigDecimalUtils.subtract2(this.accumulator, this.inputValue);
                break;
            case 3:
                this.computedValue = BigDecimalUtils.multiply2(this.accumulator, this.inputValue);
                break;
            case 4:
                this.computedValue = BigDecimalUtils.safeDivide(this.accumulator, this.inputValue);
                break;
        }
        this.accumulator = this.computedValue;
        this.pendingOperator = 0;
        return this.accumulator;
    }

    /**
     * Resets the accumulator, operator, input and dot state and shows "0". Setting resultIsZero
     * makes the next digit replace that zero rather than follow it.
     */
    private void clearAll() {
        this.accumulator = 0.0d;
        this.pendingOperator = 0;
        this.inputValue = 0.0d;
        this.keyboardPopup.result = "0";
        this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
        this.keyboardPopup.resultIsZero = true;
        this.decimalEntered = false;
    }

    /**
     * The digit comes from the button's tag. After a finished result or a fresh zero the string is
     * replaced by the digit. Otherwise the digit is appended and one leading zero is dropped, so a
     * "0" followed by 5 gives "5".
     */
    private void appendDigit(View v) {
        String digit = v.getTag().toString();
        if (this.keyboardPopup.resultIsZero) {
            this.keyboardPopup.result = "";
            KeyboardPopup keyboardPopup2 = this.keyboardPopup;
            keyboardPopup2.result = keyboardPopup2.result + digit;
            this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
            this.keyboardPopup.resultIsZero = false;
            return;
        }
        KeyboardPopup keyboardPopup3 = this.keyboardPopup;
        keyboardPopup3.result = keyboardPopup3.result + digit;
        this.keyboardPopup.result = stripLeadingZero(this.keyboardPopup.result);
        this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
    }

    /**
     * Removes at most one leading "0" and keeps "0." intact, so "07" becomes "7" while "0.7" stays
     * as it is.
     */
    private String stripLeadingZero(String value) {
        if (!value.startsWith("0") || value.startsWith("0.")) {
            return value;
        }
        return value.substring(1);
    }

    /**
     * The operator code is parsed from the button tag. While a number is being typed, the previous
     * operation is first closed through compute() and the running total is shown, for example
     * "5.0". With no number pending, a new operator just replaces the pending one.
     */
    private void setOperator(View v) {
        int operator = Integer.parseInt(v.getTag().toString());
        if (this.keyboardPopup.resultIsZero) {
            this.pendingOperator = operator;
        } else {
            this.inputValue = Double.parseDouble(this.keyboardPopup.result);
            compute();
            this.keyboardPopup.result = "" + this.computedValue;
            this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
            this.keyboardPopup.resultIsZero = true;
            this.decimalEntered = false;
        }
        this.pendingOperator = operator;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.bt_clear) {
            clearAll();
        } else if (id == R.id.bt_ok) {
            Editable result = this.keyboardPopup.calcEditText.getText();
            // A trailing dot in the shown text is completed with "0", so "3." is delivered as
            // "3.0".
            if (result.length() > 0 && result.charAt(result.length() - 1) == '.') {
                result.append("0");
            }
            // With no number pending, the shown text is copied as it is. Otherwise the pending
            // operation is applied first, and its double result, such as "12.0", goes into both
            // fields.
            if (this.keyboardPopup.result == "" || this.keyboardPopup.resultIsZero) {
                this.keyboardPopup.targetEditText.setText(result);
                this.keyboardPopup.mPopupWindow.dismiss();
                this.keyboardPopup.mPopupWindow = null;
            } else {
                this.inputValue = Double.parseDouble(this.keyboardPopup.result);
                compute();
                this.keyboardPopup.result = "" + this.computedValue;
                this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
                this.keyboardPopup.targetEditText.setText(this.keyboardPopup.result);
                this.keyboardPopup.mPopupWindow.dismiss();
                this.keyboardPopup.mPopupWindow = null;
                this.decimalEntered = false;
                this.keyboardPopup.resultIsZero = true;
            }
            // The handler gets message 0 after either OK path.
            if (this.keyboardPopup.handler != null) {
                this.keyboardPopup.handler.sendEmptyMessage(0);
            }
        } else if (id == R.id.bt_delete) {
            // Drops the last character and recomputes decimalEntered from what remains, so
            // deleting the dot allows a new one.
            if (this.keyboardPopup.result != null && this.keyboardPopup.result.length() > 0) {
                KeyboardPopup keyboardPopup2 = this.keyboardPopup;
                keyboardPopup2.result = keyboardPopup2.result.substring(0, this.keyboardPopup.result.length() - 1);
                this.decimalEntered = this.keyboardPopup.result.contains(".");
                this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
            }
            // Deleting from a finished result, or down to an empty string, clears the whole
            // calculator instead of leaving a partial number.
            if (this.keyboardPopup.resultIsZero || "".equals(this.keyboardPopup.result)) {
                clearAll();
            }
        } else if (id == R.id.bt_equal) {
            // With a number typed, = applies the pending operation and shows the total. Pressed
            // again with no new input, it clears everything.
            if (!this.keyboardPopup.resultIsZero) {
                this.inputValue = Double.parseDouble(this.keyboardPopup.result);
                compute();
                this.keyboardPopup.result = "" + this.accumulator;
                this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
                this.decimalEntered = false;
                this.keyboardPopup.resultIsZero = true;
                return;
            }
            clearAll();
        } else if (id == R.id.bt_add) {
            setOperator(v);
        } else if (id == R.id.bt_plus) {
            setOperator(v);
        } else if (id == R.id.bt_ride) {
            setOperator(v);
        } else if (id == R.id.bt_divide) {
            setOperator(v);
        } else if (id == R.id.bt_dot) {
            // decimalEntered allows one dot per number and resets after each operator or =. A number
            // taken over from the target field may already hold a dot.
            if (this.decimalEntered || (!this.keyboardPopup.resultIsZero && this.keyboardPopup.result.contains("."))) {
                return;
            }
            // After a finished result, the dot starts a new number as "0.".
            if (this.keyboardPopup.resultIsZero) {
                this.keyboardPopup.result = "0";
            }
            KeyboardPopup keyboardPopup3 = this.keyboardPopup;
            keyboardPopup3.result = keyboardPopup3.result + ".";
            this.keyboardPopup.calcEditText.setText(this.keyboardPopup.result);
            this.decimalEntered = true;
            this.keyboardPopup.resultIsZero = false;
        } else if (id != R.id.bt_zero || !"0".equals(this.keyboardPopup.result) || this.pendingOperator != 0) {
            appendDigit(v);
        } else {
            clearAll();
        }
    }
}
