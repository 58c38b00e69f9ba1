/*
 * Click listener that passes a click to the adapter's handleContentClick, along with the message
 * and action fixed at construction. It differs from the button listener only in which adapter
 * handler it calls.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.view.View;

import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

public final class MessageItemActionListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final MessageItem message;
    private final MessageItem.MessageAction item;

    public MessageItemActionListener(MessageListAdapter adapter, MessageItem message, MessageItem.MessageAction item) {
        this.adapter = adapter;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.handleContentClick(message, item, view);
    }
}
