/*
 * Click listener that passes a click to the adapter's handleButtonClick, along with the message
 * and action fixed at construction, so each action button routes back with its own data.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

import android.view.View;

import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

public final class MessageActionListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final MessageItem message;
    private final MessageItem.MessageAction item;

    public MessageActionListener(MessageListAdapter adapter, MessageItem message, MessageItem.MessageAction item) {
        this.adapter = adapter;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.handleButtonClick(message, item, view);
    }
}
