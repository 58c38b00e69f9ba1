/*
 * Reacts to a pick in the select dialog. It marks the chosen index in the layout's dialog and
 * shows that choice's text in the layout's right text view. It then reports the index and the text
 * now displayed to an optional listener.
 */
package com.ixsalia.ui.container;

import com.ixsalia.ui.dialog.SelectDialog;

class ChoiceDialogCallback implements SelectDialog.ChoiceListener {
    final LayoutLeftTextRightTextWithDialog layout;
    final String[] choices;
    final LayoutLeftTextRightTextWithDialog.OnItemSelectedListener callback;

    ChoiceDialogCallback(LayoutLeftTextRightTextWithDialog layout, String[] choices, LayoutLeftTextRightTextWithDialog.OnItemSelectedListener callback) {
        this.layout = layout;
        this.choices = choices;
        this.callback = callback;
    }

    @Override
    public void onChoiceSelected(int index) {
        // The loop only looks for the matching entry. An index outside 0 to choices.length - 1
        // changes nothing, yet the callback below still fires with whatever text the right view
        // already shows.
        for (int i = 0; i < choices.length; i++) {
            if (i == index) {
                layout.selectDialog.setSelect(i);
                layout.rightText.setText(choices[i]);
            }
        }
        if (callback != null) {
            callback.onSelected(index, layout.rightText.getText().toString());
        }
    }
}
