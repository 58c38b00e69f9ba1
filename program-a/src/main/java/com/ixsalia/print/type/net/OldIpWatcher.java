/*
 * Forwards each edit of the old-IP field to onOldIpChanged, so the validity flag and the modify
 * button follow the text.
 */
package com.ixsalia.print.type.net;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class OldIpWatcher extends SimpleTextWatcher {
    final ChangeNetPrinterIpActivity owner;

    OldIpWatcher(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.onOldIpChanged(s.toString());
    }
}
