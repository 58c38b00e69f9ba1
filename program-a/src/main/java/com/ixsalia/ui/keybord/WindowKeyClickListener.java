/*
 * Routes key clicks to edits of whichever edit text has focus in the WindowKeyboard's window. The
 * digit keys and the dot insert their character, and the delete key removes text.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * {@link WindowKeyboard} 的按键对应的事件监听器
 */
class WindowKeyClickListener implements View.OnClickListener {
    final WindowKeyboard windowKeyboard;

    WindowKeyClickListener(WindowKeyboard windowKeyboard) {
        this.windowKeyboard = windowKeyboard;
    }
    @Override
    public void onClick(View v) {
        // Tracking runs before the focus check, so clicks are recorded even when no edit text has
        // focus.
        TrackViewHelper.trackViewOnClick(v);
        EditText focused = windowKeyboard.getFocusedEditText();
        if (null == focused) {
            return;
        }
        // Keys are matched by view ID in an if-else chain; an ID that matches nothing is ignored.
        int id = v.getId();
        if (id == R.id.one) {
            windowKeyboard.insertText(focused,"1");
        } else if (id == R.id.two) {
            windowKeyboard.insertText(focused,"2");
        } else if (id == R.id.three) {
            windowKeyboard.insertText(focused,"3");
        } else if (id == R.id.four) {
            windowKeyboard.insertText(focused,"4");
        } else if (id == R.id.five) {
            windowKeyboard.insertText(focused,"5");
        } else if (id == R.id.six) {
            windowKeyboard.insertText(focused,"6");
        } else if (id == R.id.seven) {
            windowKeyboard.insertText(focused,"7");
        } else if (id == R.id.eight) {
            windowKeyboard.insertText(focused,"8");
        } else if (id == R.id.nine) {
            windowKeyboard.insertText(focused,"9");
        } else if (id == R.id.zero) {
            windowKeyboard.insertText(focused,"0");
        } else if (id == R.id.dot) {
            windowKeyboard.insertText(focused,".");
        } else if (id == R.id.delete) {
            // Deletes the selection, or else the single character before the cursor.
            windowKeyboard.deleteText(focused);
        }
    }
}
