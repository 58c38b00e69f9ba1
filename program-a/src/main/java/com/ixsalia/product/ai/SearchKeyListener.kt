/*
 * Applies keypad key values to the activity's product search box, editing its text at the cursor.
 * One code deletes, and every other value is inserted as a character; onEmpty clears the box
 * through the activity.
 */
package com.ixsalia.product.ai

import android.text.Editable
import android.widget.EditText
import com.ixsalia.main.KeypadClickBinder

/**
 * 搜索框按键监听器
 * @property activity PhotographActivity
 */
class SearchKeyListener     ( private val activity: PhotographActivity) :
    KeypadClickBinder.KeypadListener {

    override fun onKeyValue(value: Int) {

        val editText: EditText = activity.mEtSearchProduct?:return;

        val iWhere: Int = editText.getSelectionStart();
        val editable: Editable = editText.getText();
        val length: Int = editable.length;

        // Value 67 deletes the character before the cursor: "abc" with the cursor at 2 becomes
        // "ac". When the cursor is at 0 and the whole text is selected, all of the text is cleared
        // instead.
        if (value == 67) {

            if (length > 0) {

                if (iWhere > 0) {

                    editable.delete(iWhere - 1, iWhere);
                } else if (iWhere == 0 && editText.getSelectionEnd() == length) {

                    editable.delete(0, length);
                }
            }
        } else {

            // A whole-text selection is replaced by the typed character. Any other selection is
            // kept, and the character goes in at the selection start.
            if (iWhere == 0 && length > 0 && editText.getSelectionEnd() == length) {

                editable.delete(0, length);
            }
            editable.insert(iWhere, Character.toString(value.toChar()));
        }
    }

    // The list already follows each typed change, so the sure key has nothing more to do.
    override fun onSure() {
    }

    override fun onEmpty() {

        activity.emptyEtSearchProduct();
    }

}
