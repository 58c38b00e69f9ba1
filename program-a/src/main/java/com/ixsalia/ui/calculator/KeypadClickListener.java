/*
 * Handles the numeric keypad popup by typing straight into targetEditText at its cursor. Two flags
 * on KeyboardPopup steer it. isFirst means the field still holds its earlier value, so the first
 * key other than OK or calc wipes it. inputStarted is set by a dot, or by a zero typed into an
 * empty field, and it blocks a further dot on an empty field. OK closes the popup, resets both
 * flags and notifies the handler. Calc closes the popup and opens the calculator through
 * showCalculator().
 */
package com.ixsalia.ui.calculator;

import android.text.Editable;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;

class KeypadClickListener implements View.OnClickListener {
    final KeyboardPopup keyboardPopup;

    KeypadClickListener(KeyboardPopup keyboardPopup) {
        this.keyboardPopup = keyboardPopup;
    }

    @Override
    public void onClick(View v) {
        Editable inputText;
        int cursorPosition;
        TrackViewHelper.trackViewOnClick(v);
        keyboardPopup.resetIfSelected();
        // OK and calc leave the earlier text in place, so it can be confirmed unchanged.
        if (this.keyboardPopup.isFirst && v.getId() != R.id.ok && v.getId() != R.id.calc) {
            this.keyboardPopup.targetEditText.setText("");
        }
        inputText = this.keyboardPopup.targetEditText.getText();
        cursorPosition = this.keyboardPopup.targetEditText.getSelectionStart();
        // Only one dot is allowed per field: if the text already holds one, the key is ignored. On
        // a wiped first field it inserts "0.", so a first dot press on a field showing "12" leaves
        // "0.".
        if (v.getId() == R.id.dot) {
            if (inputText.length() > 0) {
                this.keyboardPopup.isFirst = false;
                if (inputText.toString().contains(".")) {
                    this.keyboardPopup.inputStarted = true;
                    return;
                } else {
                    inputText.insert(cursorPosition, ".");
                    this.keyboardPopup.inputStarted = true;
                    return;
                }
            } else if (this.keyboardPopup.isFirst) {
                inputText.insert(cursorPosition, "0.");
                this.keyboardPopup.inputStarted = true;
                this.keyboardPopup.isFirst = false;
                return;
            } else if (this.keyboardPopup.inputStarted) {
                return;
            } else {
                inputText.insert(cursorPosition, ".");
                this.keyboardPopup.inputStarted = true;
                return;
            }
        } else if (v.getId() == R.id.zero) {
            // Zero is always inserted; only into an empty field does it also set inputStarted.
            if (inputText.length() > 0) {
                this.keyboardPopup.isFirst = false;
                inputText.insert(cursorPosition, "0");
                return;
            }
            inputText.insert(cursorPosition, "0");
            this.keyboardPopup.isFirst = false;
            this.keyboardPopup.inputStarted = true;
        } else if (v.getId() == R.id.one) {
            inputText.insert(cursorPosition, "1");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.two) {
            inputText.insert(cursorPosition, "2");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.three) {
            inputText.insert(cursorPosition, "3");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.four) {
            inputText.insert(cursorPosition, "4");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.five) {
            inputText.insert(cursorPosition, "5");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.six) {
            inputText.insert(cursorPosition, "6");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.seven) {
            inputText.insert(cursorPosition, "7");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.eight) {
            inputText.insert(cursorPosition, "8");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.nine) {
            inputText.insert(cursorPosition, "9");
            this.keyboardPopup.isFirst = false;
        } else if (v.getId() == R.id.delete) {
            // Deletes the character left of the cursor. Emptying the field restores isFirst and
            // clears inputStarted, so typing starts again as on a fresh field.
            if (inputText != null && inputText.length() > 0 && cursorPosition > 0) {
                inputText.delete(cursorPosition - 1, cursorPosition);
                if (inputText.length() <= 0) {
                    this.keyboardPopup.isFirst = true;
                    this.keyboardPopup.inputStarted = false;
                }
            }
        } else if (v.getId() == R.id.ok) {
            // A trailing dot is completed with "0", for example "5." becomes "5.0".
            if (inputText.length() > 0 && inputText.charAt(inputText.length() - 1) == '.') {
                inputText.append("0");
            }
            // The flags are reset only if the popup is still open, but the handler gets message 0
            // either way.
            if (this.keyboardPopup.mPopupWindow != null) {
                this.keyboardPopup.mPopupWindow.dismiss();
                if (this.keyboardPopup.containerView.getVisibility() == View.VISIBLE) {
                    this.keyboardPopup.containerView.setVisibility(View.GONE);
                }
                this.keyboardPopup.mPopupWindow = null;
                this.keyboardPopup.isFirst = true;
                this.keyboardPopup.inputStarted = false;
            }
            if (this.keyboardPopup.handler != null) {
                this.keyboardPopup.handler.sendEmptyMessage(0);
            }
        } else if (v.getId() == R.id.calc) {
            // The keypad popup is closed before the calculator is shown; isFirst keeps its value
            // here.
            if (this.keyboardPopup.mPopupWindow != null) {
                this.keyboardPopup.mPopupWindow.dismiss();
                if (this.keyboardPopup.containerView.getVisibility() == View.VISIBLE) {
                    this.keyboardPopup.containerView.setVisibility(View.GONE);
                }
                this.keyboardPopup.mPopupWindow = null;
            }
            this.keyboardPopup.showCalculator();
        }
    }
}
