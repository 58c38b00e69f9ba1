/*
 * Carries one MessageItem together with its MessageManager, so that MessageManager.postMessage can
 * queue the work through AppUtils.postToUiThread; run then calls showMessage.
 */
package com.sankuai.erp.retail.business.ui.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;

/**
 * 在主线程中显示消息
 */
public final class MessageDisplayTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final MessageManager owner;
    private final MessageItem message;

    /**
     * RunnableTask
     *
     * @param owner   所属的 MessageManager
     * @param message message 对象
     */
    public MessageDisplayTask(MessageManager owner, MessageItem message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5d27aed9abd40c9d6e5f6ff5fbf9d2e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5d27aed9abd40c9d6e5f6ff5fbf9d2e7", new Class[0], Void.TYPE);
            return;
        }
        // Runs on whichever thread executes this Runnable; postMessage hands it to
        // AppUtils.postToUiThread so that showMessage, which touches the MessageView, is not
        // called from the poster's thread.
        owner.showMessage(message);
    }
}
