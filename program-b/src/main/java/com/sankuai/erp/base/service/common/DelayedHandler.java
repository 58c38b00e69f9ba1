/*
 * Wraps an Android Handler so that delayed empty messages, identified by an int what, reach an
 * optional Handler.Callback that the inner handler holds only weakly. The outer object keeps a
 * strong reference to the same callback, so delivery keeps working while this DelayedHandler stays
 * reachable. Alongside the handler it sets up a lock-guarded doubly linked list with a sentinel
 * head node. Each Node2 owns a NodeRunner that, when run, unlinks its node under the shared lock
 * and then runs the node's task, reaching both through weak references. All constructors and
 * methods first ask PatchProxy for a replacement and delegate to it if one is installed.
 */
package com.sankuai.erp.base.service.common;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 延时消息处理类
 */
public class DelayedHandler {
    /**
     * change quickRedirect
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Sentinel node with no task, built with the same lock that unlink takes for list nodes.
     */
    public Node2 head;
    private Lock lock;
    private CallbackHandler handler;
    /**
     * Strong reference that keeps the callback alive for the handler's weak reference; it is null
     * with the no-argument constructor.
     */
    private Handler.Callback callback;

    public DelayedHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "00b8a53248a96e9bd78d7ff92710a6fc", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "00b8a53248a96e9bd78d7ff92710a6fc", new Class[]{}, Void.TYPE);
            return;
        }
        lock = new ReentrantLock();
        head = new Node2(lock, null);
        this.callback = null;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one. With no callback, messages are still queued, but
        // handleMessage discards them.
        handler = new CallbackHandler();
    }

    public DelayedHandler(Handler.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, "d3f29c9f70a013a271912704b255cf6d", 6917529027641081856L, new Class[]{Handler.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, "d3f29c9f70a013a271912704b255cf6d", new Class[]{Handler.Callback.class}, Void.TYPE);
            return;
        }
        lock = new ReentrantLock();
        head = new Node2(lock, null);
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    /**
     * 延迟发送空消息体
     *
     * @param what        消息id
     * @param delayMillis 消息延时时间
     * @return 是否发送成功
     */
    public final boolean postDelayedMessage(int what, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Long(delayMillis)}, this, quickRedirect, false, "d084ed7bf7506587edc5f94dd6c0e82e", 4611686018427387904L, new Class[]{int.class, long.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what), new Long(delayMillis)}, this, quickRedirect, false, "d084ed7bf7506587edc5f94dd6c0e82e", new Class[]{int.class, long.class}, Boolean.TYPE);
        }
        // Returns false when the message could not be queued, for example when the Looper is
        // exiting. The delay is counted from now in uptime milliseconds.
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 取消指定id的消息
     *
     * @param what 消息id
     */
    public final void cancelMessages(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, quickRedirect, false, "8cfe5d255d30891b27ed4641684765e5", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, quickRedirect, false, "8cfe5d255d30891b27ed4641684765e5", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Removes only messages with this what that are still pending; a message already being
        // handled is not affected.
        handler.removeMessages(what);
    }

    /**
     * List node that holds its task strongly, so the task stays reachable while the node is, even
     * though its runner sees the task only through a weak reference.
     */
    static class Node2 {

        /**
         * change quickRedirect
         */
        public static ChangeQuickRedirect quickRedirect;
        public Runnable task;
        public Node2 prev;
        public Node2 next;
        public NodeRunner runner;
        public Lock lock;

        public Node2(Lock lock, Runnable task) {
            if (PatchProxy.isSupport(new Object[]{lock, task}, this, quickRedirect, false, "3bee4569bc7aa30574851f5e716fe2e3", 6917529027641081856L, new Class[]{Lock.class, Runnable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{lock, task}, this, quickRedirect, false, "3bee4569bc7aa30574851f5e716fe2e3", new Class[]{Lock.class, Runnable.class}, Void.TYPE);
                return;
            }
            this.task = task;
            this.lock = lock;
            // The runner refers back to the node and the task only weakly, so holding the runner
            // alone keeps neither of them alive.
            this.runner = new NodeRunner(new WeakReference<Runnable>(task), new WeakReference<Node2>(this));
        }

        public NodeRunner unlink() {
            if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "2e3e46a8132b6304b78efb8a5ed6fd86", 4611686018427387904L, new Class[]{}, NodeRunner.class)) {
                return (NodeRunner) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "2e3e46a8132b6304b78efb8a5ed6fd86", new Class[]{}, NodeRunner.class);
            }
            // The shared lock stops a concurrent unlink of a neighbour from seeing half-updated
            // links.
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                // Example: in A <-> B <-> C, unlinking B leaves A <-> C with B detached. A second
                // call finds both links null and changes nothing.
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return runner;
        }
    }

    static class NodeRunner implements Runnable {

        /**
         * change quickRedirect
         */
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<Runnable> taskRef;
        private WeakReference<Node2> nodeRef;

        public NodeRunner(WeakReference<Runnable> taskRef, WeakReference<Node2> nodeRef) {
            if (PatchProxy.isSupport(new Object[]{taskRef, nodeRef}, this, quickRedirect, false, "9866a95466c8ef4be1e31ef1692ee255", 6917529027641081856L, new Class[]{WeakReference.class, WeakReference.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{taskRef, nodeRef}, this, quickRedirect, false, "9866a95466c8ef4be1e31ef1692ee255", new Class[]{WeakReference.class, WeakReference.class}, Void.TYPE);
                return;
            }
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "66dee785e628b39a1ade0eb300f32f57", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "66dee785e628b39a1ade0eb300f32f57", new Class[]{}, Void.TYPE);
                return;
            }
            // Either reference may already be cleared, and each step is skipped independently. The
            // node leaves the list before the task runs, so the task never sees its own node still
            // linked.
            Runnable task = taskRef.get();
            Node2 node = nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * a call back handler
     */
    private static class CallbackHandler extends Handler {
        /**
         * change quickRedirect
         */
        public static ChangeQuickRedirect quickRedirect;
        /**
         * A static nested class with only a weak callback reference, so messages waiting in the
         * queue keep neither the outer object nor the callback alive.
         */
        private WeakReference<Callback> callbackRef;

        public CallbackHandler() {
            if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "7a1e3f3562301b6e684c4ce5a8610c65", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "7a1e3f3562301b6e684c4ce5a8610c65", new Class[]{}, Void.TYPE);
                return;
            }
            callbackRef = null;
        }

        public CallbackHandler(WeakReference<Callback> callbackRef) {
            if (PatchProxy.isSupport(new Object[]{callbackRef}, this, quickRedirect, false, "932a6c34efe08bebc04b3204cf5eb3ec", 6917529027641081856L, new Class[]{WeakReference.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{callbackRef}, this, quickRedirect, false, "932a6c34efe08bebc04b3204cf5eb3ec", new Class[]{WeakReference.class}, Void.TYPE);
                return;
            }
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "e1e09f6a7b847a8d4469fd66523d8f6b", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "e1e09f6a7b847a8d4469fd66523d8f6b", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // The reference is null when built without a callback, and its target can be cleared
            // once the DelayedHandler that held it strongly is collected. In both cases the
            // message is dropped.
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
