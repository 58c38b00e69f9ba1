/*
 * Keeps one process-wide manager that shows MessageItem objects in a MessageView and speaks their
 * detail text through SafeKDXFPlayAction. Callers get it from getInstance and send items with
 * postMessage, which queues a MessageDisplayTask for the UI thread. That task calls showMessage,
 * which adds the item to the view and then starts speech. dismiss only collapses the shown
 * messages. release collapses and dismisses the view and clears the singleton, so the next
 * getInstance call builds a fresh manager and view.
 */
package com.sankuai.erp.retail.business.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.voice.kdxf.SafeKDXFPlayAction;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.retail.business.ui.message.widget.MessageView;

/**
 * 消息显示与语音播报管理
 */
public final class MessageManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Double-checked singleton: volatile lets other threads see a manager built in getInstance
     * before they skip the lock. It holds only the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MessageManager instance;
    private MessageView messageView;
    private Context context;

    /**
     * Builds the MessageView immediately, so creating the manager also creates its view;
     * getInstance passes the application context here.
     */
    public MessageManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fe964cbad83c5f9b84817879baa12a7a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fe964cbad83c5f9b84817879baa12a7a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        messageView = new MessageView(context);
        this.context = context;
    }

    public static MessageManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "1251ea7d4f11513a362854b3e856c58c", 4611686018427387904L, new Class[]{Context.class}, MessageManager.class)) {
            return (MessageManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "1251ea7d4f11513a362854b3e856c58c", new Class[]{Context.class}, MessageManager.class);
        }
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two managers. The context
        // argument has no effect after the first successful call.
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "31879826565a3cf432dcdc0052f979b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "31879826565a3cf432dcdc0052f979b7", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when no instance exists, so a second release call in a row has no effect.
        // The view is collapsed before it is dismissed and dropped.
        if (instance != null) {
            if (instance.messageView != null) {
                instance.messageView.collapseMessages();
                instance.messageView.dismiss();
                instance.messageView = null;
            }
            instance.context = null;
            // Clearing the static field lets the next getInstance create a new manager. A caller
            // still holding the old reference finds messageView null, so its showMessage and
            // dismiss return early.
            instance = null;
        }
    }

    /**
     * 显示一条消息
     *
     * @param message 消息对象
     */
    public void postMessage(MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "2f79365e4b597d17eab82c3422c5b90e", 4611686018427387904L, new Class[]{MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "2f79365e4b597d17eab82c3422c5b90e", new Class[]{MessageItem.class}, Void.TYPE);
            return;
        }
        // A null message is dropped here, so showMessage never receives null through this path.
        if (message == null) {
            return;
        }
        AppUtils.postToUiThread(new MessageDisplayTask(this, message));
    }

    /**
     * 显示消息
     *
     * @param message 消息对象
     */
    public final void showMessage(MessageItem message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "59b015aeb71f464ef3e14909b14317e3", 4611686018427387904L, new Class[]{MessageItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "59b015aeb71f464ef3e14909b14317e3", new Class[]{MessageItem.class}, Void.TYPE);
            return;
        }
        // Returns early for a manager that has already been released, whose view has been set to
        // null.
        if (messageView == null) {
            return;
        }
        messageView.addMessage(message);
        // Speech starts only after the message is in the view; playSound skips a null or empty
        // detail.
        playSound(message.getDetail());
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56cd09a4638deb6e9942446a13f49d95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56cd09a4638deb6e9942446a13f49d95", new Class[0], Void.TYPE);
            return;
        }
        if (messageView == null) {
            return;
        }
        messageView.collapseMessages();
    }

    /**
     * 播放语音
     *
     * @param detail 播放内容
     */
    private void playSound(String detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "b12425c7dfd181eea9b941ec35c1d8fa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "b12425c7dfd181eea9b941ec35c1d8fa", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            return;
        }
        new SafeKDXFPlayAction(detail).enqueue(context);
    }
}
