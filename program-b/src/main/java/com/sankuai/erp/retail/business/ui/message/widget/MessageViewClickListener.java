/*
 * Click listener that passes a click on a message's close control to the adapter's handleClose,
 * with the message fixed at construction and the clicked view.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.view.View;

import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

public final class MessageViewClickListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final MessageItem message;

    public MessageViewClickListener(MessageListAdapter adapter, MessageItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.handleClose(message, view);
    }
}
