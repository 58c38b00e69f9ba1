/*
 * Routes parsed push messages to handler classes registered per business type, with optional dedup
 * and acknowledgement. dispatchMessage reports receipt, then either dispatches straight away or
 * consults the message store to decide whether to dispatch, collecting ids to acknowledge to the
 * server. dispatchToHandlers creates a fresh instance of the handler for the exact type and of the
 * one registered under "-1", and calls each, logging each failure separately. Messages that fail
 * validation in MessageProcessor go to dispatchToDefaultHandler instead.
 */
package com.sankuai.erp.xpush.handler;

import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.bean.PushExtraMessage;
import com.sankuai.erp.xpush.net.ApiServiceFactory;
import com.sankuai.erp.xpush.net.ApiSubscriber;
import com.sankuai.erp.xpush.pull.db.MessageStore;
import com.sankuai.erp.xpush.pull.db.MsgMirrorStore;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.erp.xpush.util.ReportUtils;
import com.sankuai.erp.xpush.util.Singleton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 消息处理中心
 */
public final class MessageDispatcher {

    private static final String TAG = "c";

    /**
     * newInstance is the factory this Singleton holder uses, and getInstance returns the holder's
     * value.
     */
    private static final Singleton<MessageDispatcher> INSTANCE = new Singleton<MessageDispatcher>() {
        @Override
        protected MessageDispatcher newInstance() {
            return new MessageDispatcher();
        }
    };

    /**
     * Maps business type to handler class. Key "-1" holds a handler for every message, and a fixed
     * sentinel key holds the one for messages with an empty type. Classes are stored rather than
     * instances, and a new handler is created per message.
     */
    private Map<String, Class<? extends MessageHandler>> handlerRegistry;
    private Class<? extends TunnelMessageHandler> defaultHandlerClass;
    /**
     * Holds dedup state keyed by message unique id. It is consulted only when dedup is enabled in
     * the XPushManager config.
     */
    private MessageStore messageStore = MsgMirrorStore.getInstance();

    /* **************************************************************************
     *      初始化
     * **************************************************************************
     */

    private MessageDispatcher() {
        handlerRegistry = new HashMap<String, Class<? extends MessageHandler>>();
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE.get();
    }

    /* **************************************************************************
     *      初始化 公有方法
     * **************************************************************************
     */

    /**
     * 注册消息处理器
     */
    public void registerHandler(String businessType, Class<? extends MessageHandler> handlerClass) {
        // A later registration for the same type replaces the earlier class. Registering under
        // "-1" receives every type.
        handlerRegistry.put(businessType, handlerClass);
    }

    /* **************************************************************************
     *      工具 公用方法
     * **************************************************************************
     */

    public void dispatchMessage(PushExtraMessage msg, String msgBody, IPushTunnel.TunnelType tunnelType) {
        // Receipt is reported before any dedup check, so duplicates are reported too.
        ReportUtils.reportReceive(msg.uniqueId, msg.data.toString(), msg.businessType, tunnelType);
        // With dedup off, nothing is stored and no ack is sent.
        if (!XPushManager.getInstance().getConfig().isMessageDedupEnabled()) {
            // 未开启去重时直接分发
            MessageDispatcher.getInstance().dispatchToHandlers(
                    msg.businessType, msg.data.toString(), msgBody, tunnelType);
            return;
        }
        // Ids collected here are acknowledged in one batch after the loop. At most one id is ever
        // added, since the loop exits right after each add.
        List<String> newMessages = new ArrayList<String>();
        int duration;
        do {
            // 本地未记录的消息,直接分发,记录后ack
            if (!messageStore.insertIfAbsent(msg.uniqueId)) {
                MessageDispatcher.getInstance().dispatchToHandlers(
                        msg.businessType, msg.data.toString(), msgBody, tunnelType);
                messageStore.markSent(msg.uniqueId);
                newMessages.add(msg.uniqueId);
                break;
            }
            // 确定下是否是一条重复消息
            duration = messageStore.getStatus(msg.uniqueId);
            if (duration == 1) {
                MessageDispatcher.getInstance().dispatchToHandlers(
                        msg.businessType, msg.data.toString(), msgBody, tunnelType);
                messageStore.markSent(msg.uniqueId);
                newMessages.add(msg.uniqueId);
                break;
            } else if (duration == 2) {
                newMessages.add(msg.uniqueId);
                break;
            }
            // 状态为3时结束, 其他状态重新判断
        } while (duration != 3);
        // An empty list, as after status 3, makes ackMessages2 return without a request.
        ackMessages2(newMessages);
    }

    private void ackMessages2(final List<String> uniqueIds) {
        if (uniqueIds == null || uniqueIds.isEmpty()) {
            return;
        }
        // subscribeOn and observeOn use the trampoline scheduler, so subscription and callback
        // stay on the current thread instead of moving to a pool.
        ApiServiceFactory.getInstance()
                .getPullApiService()
                .ackMessages(uniqueIds)
                .subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onData(Boolean aBoolean) {
                        // Ids are marked acked only when the server returns true. A false result
                        // or either error leaves them unmarked, and nothing here retries.
                        if (aBoolean) {
                            messageStore.markAcked(uniqueIds);
                            ELog.debug2(TAG, MessageFormat.format("ack messages succeed:{0}", uniqueIds));
                        } else {
                            ELog.debug2(TAG, MessageFormat.format("ack messages failed: {0}", uniqueIds));
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {}

                    @Override
                    public void onApiError(Throwable apiThrowable, int statusCode, String message) {}
                });
    }

    /**
     * msg is the data payload string and msgBody the full original text. Both are passed to
     * handlers unchanged.
     */
    public void dispatchToHandlers(String businessType, String msg, String msgBody, IPushTunnel.TunnelType tunnelType) {

        ELog.info(TAG, "dispatchMsg businessType : " + businessType + " msg: " + msg);

        /**
         * 投递消息
         */

        if (handlerRegistry == null || handlerRegistry.isEmpty()) {
            // With no handlers registered, the message is dropped after logging, including for the
            // broadcast handler.
            ELog.error(TAG, "msg handler is empty");
            return;
        }

        /* 投递指定type, 以及-1广播的消息, 如果type为空, 则按无type处理 */
        if (TextUtils.isEmpty(businessType)) {
            // An empty or null type is replaced by this fixed key, so only a handler registered
            // under exactly this string receives untyped messages.
            businessType = "business_type_none_$Wx2fct8@";
        }

        Class<? extends MessageHandler> singleHandlerClass = handlerRegistry.get(businessType);
        // Looked up independently of the exact-type handler. A message of type "A" runs A's
        // handler and then the "-1" handler; a message of type "-1" runs the "-1" handler twice.
        Class<? extends MessageHandler> multipleHandlerClass = handlerRegistry.get("-1");

        /* 指定type */
        if (singleHandlerClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure while
                // creating or running the handler is logged, and the broadcast handler still runs.
                MessageHandler handler = singleHandlerClass.newInstance();
                handler.handleMessage(msg, msgBody, tunnelType);
            } catch (Exception e) {
                ELog.error(TAG, "handler handle msg error: " + e.getMessage());
            }
        } else {
            ELog.info(TAG, "no msg handler registered for businessType: " + businessType);
        }

        /* 广播所有type */
        if (multipleHandlerClass != null) {
            try {
                MessageHandler handler = multipleHandlerClass.newInstance();
                handler.handleMessage(msg, msgBody, tunnelType);
            } catch (Exception e) {
                ELog.error(TAG, "handler handle msg error: " + e.getMessage());
            }
        } else {
            ELog.info(TAG, "no msg handler registered for businessType all");
        }
    }

    /**
     * 在消息不符合规定时, 调用此方法进行投放, 让用户判断
     */
    public void dispatchToDefaultHandler(String msg, String msgBody, IPushTunnel.TunnelType tunnelType) {
        // When no default handler class is set, the message is dropped without logging.
        if (defaultHandlerClass != null) {
            try {
                // A new instance is created per call, as with the regular handlers. Every
                // exception is logged and printed, not rethrown.
                TunnelMessageHandler handler = defaultHandlerClass.newInstance();
                handler.handleMessage(msg, msgBody, tunnelType);
            } catch (InstantiationException e) {
                ELog.error(TAG, "create error handler new instance error: " + e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                ELog.error(TAG, "create error handler new instance error: " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                ELog.error(TAG, "create error handler new instance error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
