/*
 * Holds the POS activity so that init can build the binding dialog for it on demand through the
 * LazyValue base.
 */
package com.ixsalia.main;

import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.util.LazyValue;

/**
 * 延迟创建绑定对话框
 */
class PosActivityBindingHolder extends LazyValue<WeChatBindingDialog> {
    final PosActivity activity;

    PosActivityBindingHolder(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected WeChatBindingDialog init() {
        return new WeChatBindingDialog(activity);
    }
}
