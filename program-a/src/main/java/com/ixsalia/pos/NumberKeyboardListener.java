/*
 * Turns taps on on-screen number keys into edits of one bound EditText, inserting at the cursor.
 * Two flags track whether the next key replaces the whole text and whether a dot was typed.
 * bindEditText seeds them from the current text, so it must run before any key is tapped. After
 * each key that is not rejected, the optional listener is notified.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Drives an EditText from on-screen keys whose tags are "ixsalia_number_" plus a key name: a
 * digit, "00", "dot", "back" or "ok".
 */
public class NumberKeyboardListener implements View.OnClickListener {
    private EditText mEditText = null;

    public boolean enabled = false;
    /**
     * True while the next key other than ok should clear the field and start fresh.
     */
    private boolean isFirst = true;
    /**
     * Consulted only when the field is empty; for a non-empty field the text itself is checked for
     * a dot.
     */
    private boolean hasDot = false;

    /**
     * When set, a lone "0" cannot gain more zeros, and the next digit replaces it.
     */
    public boolean noLeadingZero = false;

    private int[] selection = null;

    private OnInputChangedListener mCallBack;

    public interface OnInputChangedListener {
        void onInputChanged();
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        mCallBack = listener;
    }

    public void bindEditText(EditText editText) {
        mEditText = editText;
        Editable editable = mEditText.getText();
        isFirst = editable.length() == 0;
        hasDot = editable.toString().contains(".");
    }

    private void resetIfSelected() {
        // A highlighted selection means the user wants to overwrite, so the flags reset and the
        // next key clears the text.
        if (mEditText != null && mEditText.hasSelection()) {
            init();
        }

    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String key = v.getTag().toString().replace("ixsalia_number_", "");
        resetIfSelected();
        // ok never clears the field, so confirming a fresh value keeps it.
        if (isFirst && !key.equals("ok")) {
            mEditText.setText("");
        }

        Editable editable = mEditText.getText();
        // The cursor is read after the possible clear, so it is 0 for fresh input.
        int position = mEditText.getSelectionStart();
        if (key.equals("dot")) {//添加小数点 dot-点
            if (editable.length() > 0) {
                isFirst = false;
                if (!editable.toString().contains(".")) {
                    editable.insert(position, ".");
                }
                hasDot = true;
            } else if (isFirst) {//第一次输入
                // A dot on an empty field becomes "0.", so tapping dot then 5 gives "0.5".
                editable.insert(position, "0.");
                hasDot = true;
                isFirst = false;
            } else if (!hasDot) {//还没有点过添加小数点
                editable.insert(position, ".");
                hasDot = true;
            }
        } else if (key.equals("0")) {
            if (editable.toString().equals("0") && noLeadingZero) {
                return;
            }
            isFirst = false;
            editable.insert(position, "0");
        } else if (key.equals("00")) {
            if (editable.toString().equals("0") && noLeadingZero) {
                return;
            }
            isFirst = false;
            // At the start of the text, 00 inserts a single zero so the number does not begin with
            // two zeros.
            if(position>0){
                editable.insert(position, "00");
            }else{
                editable.insert(position, "0");
            }

        } else if (key.equals("back")) {
            if (editable != null && editable.length() > 0) {
                if(position>0){
                    editable.delete(position - 1, position);
                    // Deleting the last character resets the flags as if the field were fresh.
                    if (editable.length() <= 0) {
                        init();
                    }
                }
            }

        } else if (key.equals("ok")) {
            // A trailing dot is completed on confirm; for example, "12." becomes "12.0".
            if (editable.length() > 0 && editable.charAt(editable.length() - 1) == '.') {
                editable.append("0");
            }
        } else {
            // With noLeadingZero, "0" followed by 7 gives "7", not "07".
            if (noLeadingZero && editable.toString().equals("0")) {
                editable.delete(0, 1);
            }
            // The cursor is read again because the delete above may have moved it.
            editable.insert(mEditText.getSelectionStart(), key);
            isFirst = false;
        }

        // Zero keys rejected by noLeadingZero return early and never reach this notification.
        if (mCallBack != null) mCallBack.onInputChanged();
    }

    public void init() {
        isFirst = true;
        hasDot = false;
    }
}
