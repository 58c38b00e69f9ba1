/*
 * Posted by hideGenerateProgress through runOnUiThread to return the new-IP button to its idle
 * state after an address request, so the call can come from any thread.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.vip.R;

class HideGenerateProgressRunnable implements Runnable {
    final ChangeNetPrinterIpActivity owner;

    HideGenerateProgressRunnable(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    /**
     * Undoes showGenerateProgress: spinner hidden, label restored, clicks re-enabled. The button
     * ends up visible.
     */
    @Override
    public void run() {
        owner.content.newIpProgress.setVisibility(View.GONE);
        owner.content.newIpButton.setText(owner.getString(R.string.change_ip_new_ip_hint));
        owner.content.newIpButton.setClickable(true);
        owner.content.newIpButton.setVisibility(View.VISIBLE);
    }
}
