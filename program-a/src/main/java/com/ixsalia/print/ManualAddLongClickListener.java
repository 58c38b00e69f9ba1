/*
 * Long-click handler that forwards to the settings activity's manual-add long-click action; unlike
 * the click listeners here, it records no tracking event.
 */
package com.ixsalia.print;

import android.view.View;

class ManualAddLongClickListener implements View.OnLongClickListener {
    final PrinterSettingsActivity owner;

    ManualAddLongClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // 【boolean 返回方式】
        // false --- 执行 onLongClick 后, 会响应 onClick
        owner.onManualAddLongClick();
        return false;
    }
}
