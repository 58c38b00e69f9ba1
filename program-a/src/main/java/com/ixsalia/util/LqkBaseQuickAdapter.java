/*
 * Abstract adapter base that passes layout id 0 to BaseQuickAdapter for every subclass.
 */
package com.ixsalia.util;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class LqkBaseQuickAdapter extends BaseQuickAdapter {
    protected LqkBaseQuickAdapter() {
        super(0);
    }
}
