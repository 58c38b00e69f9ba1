/*
 * Reacts to focus changes on the member field. On gaining focus it toggles the soft keyboard,
 * chooses a hint by whether any card readers are registered, and starts the USB card reader when
 * one is connected. On losing focus it hides the keyboard, stops the reader and clears the hint.
 * The reader is kept in activity.usbReadCard so that a later focus change can stop it.
 */
package com.ixsalia.report;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixsalia.meituan.R;
import com.ixsalia.member.UsbCardReader;
import com.ixsalia.print.cardreader.CardReaderManager;

class SearchFocusListener implements View.OnFocusChangeListener {
    final FilterActivity20150320 activity;

    SearchFocusListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.get_memberTxw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it to show.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            int readerTypeSize = CardReaderManager.getInstance(activity).getReaders().size();
            // A list size is never negative, so the else-if covers every non-zero reader count.
            if (readerTypeSize == 0) {
                activity.get_memberTxw.setHint(activity.getString(R.string.pos_search_number_or_phone));
            } else if (readerTypeSize > 0) {
                activity.get_memberTxw.setHint(activity.getString(R.string.pos_member_read_card_mobile));
            }
            if (UsbCardReader.isUsbReaderConnected(activity)) {
                activity.usbReadCard = UsbCardReader.getInstance();
                // The reader receives the activity's UsbReadHandle, with 500 passed as its second
                // argument.
                activity.usbReadCard.init(activity, 500, activity.UsbReadHandle);
                activity.usbReadCard.start();
            } else {
                // When no USB reader is connected, a reader started on an earlier focus gain is
                // stopped.
                if (activity.usbReadCard != null) {
                    activity.usbReadCard.stop();
                }
            }
        } else {
            // peekDecorView returns null before the window's view exists, and then hiding the
            // keyboard is skipped because there is no window token.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (activity.usbReadCard != null) {
                activity.usbReadCard.stop();
            }
            activity.get_memberTxw.setHint("");
        }
    }
}
