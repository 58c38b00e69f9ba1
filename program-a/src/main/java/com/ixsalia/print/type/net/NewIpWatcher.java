/*
 * Forwards each edit of the new-IP field, including programmatic setText, to onNewIpChanged, which
 * revalidates it and updates the modify button.
 */
package com.ixsalia.print.type.net;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class NewIpWatcher extends SimpleTextWatcher {
    final ChangeNetPrinterIpActivity owner;

    NewIpWatcher(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.onNewIpChanged(s.toString());
    }
}
