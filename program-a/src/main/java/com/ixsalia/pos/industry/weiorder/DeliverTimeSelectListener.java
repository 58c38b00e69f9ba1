/*
 * Applies a chosen delivery time to both the fragment's edit field and the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class DeliverTimeSelectListener implements SelectDialog.ChoiceListener {
    final DeliverTimeClickListener clickListener;
    final String[] options;

    DeliverTimeSelectListener(DeliverTimeClickListener clickListener, String[] options) {
        this.clickListener = clickListener;
        this.options = options;
    }

    @Override
    public void onChoice(int which) {
        // Indexes the same array the dialog shows, so choice 1 gives "40". That is shown as text
        // and passed to setDelivertime as the int 40. A non-numeric option would throw
        // NumberFormatException.
        String time = options[which];
        clickListener.fragment.content.deliverTimeLayout.editText.getView().setText(time);
        clickListener.fragment.presenter.setDelivertime(Integer.parseInt(time));
    }

    @Override
    public void onDismissChanged(boolean shown) {
        DialogCallbacks.notifyDismissChanged(this, shown);
    }
}
