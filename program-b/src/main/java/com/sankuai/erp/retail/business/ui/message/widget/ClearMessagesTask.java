/*
 * Runnable that removes the message at list position 0 from the given MessageView when it runs.
 */
package com.sankuai.erp.retail.business.ui.message.widget;

public final class ClearMessagesTask implements Runnable {

    private final MessageView view;

    public ClearMessagesTask(MessageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clearMessages();
    }
}
