/*
 * Lazy holder whose init creates the binding dialog for PosActivity; the LazyValue base decides
 * when init is called.
 */
package com.ixsalia.main;

import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.util.LazyValue;

class PosHolderInitializer extends LazyValue<WeChatBindingDialog> {
    final PosActivity posActivity;

    PosHolderInitializer(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected WeChatBindingDialog init() {
        return new WeChatBindingDialog(posActivity);
    }
}
