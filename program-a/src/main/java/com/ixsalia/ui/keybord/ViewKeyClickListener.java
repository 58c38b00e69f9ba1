/*
 * Routes clicks on the keypad's keys to edits of the ViewKeyboard's target edit text. The ten
 * digit keys and the dot insert their character, and the delete key removes text.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * {@link ViewKeyboard} 的按键对应的事件监听器
 */
class ViewKeyClickListener implements View.OnClickListener {
    final ViewKeyboard viewKeyboard;

    ViewKeyClickListener(ViewKeyboard viewKeyboard) {
        this.viewKeyboard = viewKeyboard;
    }
    @Override
    public void onClick(View v) {
        // Tracking runs before the target check, so clicks are recorded even when no target is set
        // and nothing is edited.
        TrackViewHelper.trackViewOnClick(v);
        EditText focused = viewKeyboard.getTargetText();
        if (null == focused) {
            return;
        }
        // Keys are matched by view ID in an if-else chain; an ID that matches nothing is ignored.
        int id = v.getId();
        if (id == R.id.one) {
            viewKeyboard.insertText(focused,"1");
        } else if (id == R.id.two) {
            viewKeyboard.insertText(focused,"2");
        } else if (id == R.id.three) {
            viewKeyboard.insertText(focused,"3");
        } else if (id == R.id.four) {
            viewKeyboard.insertText(focused,"4");
        } else if (id == R.id.five) {
            viewKeyboard.insertText(focused,"5");
        } else if (id == R.id.six) {
            viewKeyboard.insertText(focused,"6");
        } else if (id == R.id.seven) {
            viewKeyboard.insertText(focused,"7");
        } else if (id == R.id.eight) {
            viewKeyboard.insertText(focused,"8");
        } else if (id == R.id.nine) {
            viewKeyboard.insertText(focused,"9");
        } else if (id == R.id.zero) {
            viewKeyboard.insertText(focused,"0");
        } else if (id == R.id.dot) {
            viewKeyboard.insertText(focused,".");
        } else if (id == R.id.delete) {
            // Deletes the selection, or else the single character before the cursor.
            viewKeyboard.deleteText(focused);
        }
    }
}
