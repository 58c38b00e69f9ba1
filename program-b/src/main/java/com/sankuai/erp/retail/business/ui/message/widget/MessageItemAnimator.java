/*
 * Item animator for the message list that keeps DefaultItemAnimator's behaviour but sets add,
 * move, change and remove animations to 300 milliseconds each.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Discription: 消息列表项动画类.
 *
 */

public class MessageItemAnimator extends DefaultItemAnimator {

    @Override
    public long getAddDuration() {
        return 300;
    }

    @Override
    public long getMoveDuration() {
        return 300;
    }

    @Override
    public long getChangeDuration() {
        return 300;
    }

    @Override
    public long getRemoveDuration() {
        return 300;
    }
}
