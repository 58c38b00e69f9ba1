package com.sankuai.erp.retail.business.ui.message.widget;

import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

/**
 * 消息事件监听类.
 *
 */
public interface MessageEventListener {

    /**
     * @param item 事件数据bean.
     */
    void onMessagePosted(MessageItem.MessageAction item);

    /**
     * @param item 事件数据bean.
     */
    void onMessageRemoved(MessageItem.MessageAction item);
}
