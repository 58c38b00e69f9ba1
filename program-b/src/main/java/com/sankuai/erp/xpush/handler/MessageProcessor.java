/*
 * Turns raw text from the Xmd and Shark push tunnels into a PushExtraMessage and decides what
 * happens to it. Xmd input is parsed as an XmdPushRawMessage: its notification fields seed a
 * NotificationData, and its extra JSON becomes the message. Shark input is decoded from UTF-8
 * bytes and used whole. Both pass once through every registered converter; routeMessage then
 * validates the data field and, by msgPushType and config, either shows a notification or hands
 * the message to MessageDispatcher. Parse or routing failures, and messages without usable data,
 * go to the dispatcher's default handler.
 */
package com.sankuai.erp.xpush.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.bean.PushExtraMessage;
import com.sankuai.erp.xpush.bean.XmdPushRawMessage;
import com.sankuai.erp.xpush.convert.MessageConverter;
import com.sankuai.erp.xpush.notification.NotificationData;
import com.sankuai.erp.xpush.notification.NotificationHelper;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.ELog;

import java.nio.charset.Charset;

public final class MessageProcessor {

    private static final String TAG = "d";

    /**
     * Shared by both tunnels. Gson instances are thread-safe, so one static copy can serve
     * concurrent calls.
     */
    public static final Gson GSON = new Gson();

    private MessageProcessor() {
    }

    /**
     * 处理 Xmd 通道消息，消息内容直接为字符串
     */
    public static void processXmdMessage(String text) {
        ELog.info(TAG, "begin to process xmd cmd: " + text + " msg: " + text);
        handleXmdMessage(text);
    }

    /**
     * text is only logged. The message itself is read from bodyBytes, decoded as UTF-8 regardless
     * of the platform default charset.
     */
    public static void processSharkMessage(String text, byte[] bodyBytes) {

        String msgString = new String(bodyBytes, Charset.forName("UTF-8"));

        ELog.info(TAG, "begin to process shark cmd: " + text + " msg: " + msgString);

        /**
         * 处理 Shark 消息
         */
        handleSharkMessage(msgString);
    }

    /* **************************************************************************
     *      Xmd 通道
     * **************************************************************************
     */

    /**
     * 解析 Xmd 原始消息, 取出通知栏内容与extra后路由。
     *
     * @param xmdRaw Xmd 原始消息
     */
    private static void handleXmdMessage(String xmdRaw) {

        // Any exception from parsing, converting or routing is caught below, and the unmodified
        // raw text goes to the default handler.
        try {
            // 获取原推送参数
            XmdPushRawMessage pushXmsg = GSON.fromJson(xmdRaw, XmdPushRawMessage.class);
            // 获取通知栏内容
            NotificationData ntfData = new NotificationData();
            // Only non-empty values overwrite NotificationData's defaults.
            if (!TextUtils.isEmpty(pushXmsg.title)) {
                ntfData.title = pushXmsg.title;
            }
            if (!TextUtils.isEmpty(pushXmsg.content)) {
                ntfData.content = pushXmsg.content;
            }
            // A sound of -1 means no sound; any other number is stored as its decimal string, for
            // example 3 becomes "3".
            if (pushXmsg.sound != -1) {
                ntfData.sound = String.valueOf(pushXmsg.sound);
            }
            if (!TextUtils.isEmpty(pushXmsg.url)) {
                ntfData.url = pushXmsg.url;
            }

            // 取出extra数据
            String extra = null;
            // extra can hold any JSON, and toString re-serializes it to JSON text, which becomes
            // the message routed below.
            if (!TextUtils.isEmpty(pushXmsg.extra.toString())) {
                extra = pushXmsg.extra.toString();
            }

            // Routing gets the converted extra as the message and the unmodified raw text as the
            // original body.
            if (!TextUtils.isEmpty(extra)) {
                // 单次转化
                extra = applyConverters(extra);
                // 正式开始路由
                routeMessage(extra, xmdRaw, ntfData, IPushTunnel.TunnelType.XmdTunnel);
            } else {
                // With an empty extra, the notification fields go unused and only the default
                // handler sees the raw text.
                ELog.info(TAG, "no extra msg, do nothing");
                // 仅做默认处理逻辑
                MessageDispatcher.getInstance().dispatchToDefaultHandler(
                        xmdRaw, xmdRaw, IPushTunnel.TunnelType.XmdTunnel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ELog.error(TAG, "processXmdMsgInternal error: " + e.getMessage());
            MessageDispatcher.getInstance().dispatchToDefaultHandler(
                    xmdRaw, xmdRaw, IPushTunnel.TunnelType.XmdTunnel);
        }
    }

    /* **************************************************************************
     *      Shark 通道
     * **************************************************************************
     */

    private static void handleSharkMessage(String sharkRaw) {

        // Set before the try so the catch still has text to pass on: the original if a converter
        // throws, or the converted text if routing throws.
        String fixedSharkRaw = sharkRaw;

        // Shark passes the converted text as both message and original body, with no
        // NotificationData; routeMessage creates one if a notification is shown.
        try {
            // 单次转化
            fixedSharkRaw = applyConverters(fixedSharkRaw);

            // 正式开始路由
            routeMessage(fixedSharkRaw, fixedSharkRaw, null, IPushTunnel.TunnelType.SharkTunnel);
        } catch (Exception e) {

            e.printStackTrace();

            ELog.error(TAG, "processSharkMsgInternal error: " + e.getMessage());

            /*
             * 仅当出现错误,走默认处理逻辑(该逻辑是用户自己判断处理), 否则不走该分支
             */
            MessageDispatcher.getInstance().dispatchToDefaultHandler(
                    fixedSharkRaw, fixedSharkRaw, IPushTunnel.TunnelType.SharkTunnel);
        }
    }

    /* **************************************************************************
     *      Xmd、Shark 共用路由
     * **************************************************************************
     */

    /**
     * 路由消息，进行透传或通知栏显示
     * msgPushType 为 1 时仅透传
     * msgPushType 为 2 时根据配置显示通知栏或透传
     */
    private static void routeMessage(String messageWithNewFormat, String oldMessage,
                                     NotificationData ntfData, IPushTunnel.TunnelType tunnelType) {
        // 尝试转换PushExtraMessage。根据tunnel的不同，泛型类型分别是String类型和JsonElement类型
        PushExtraMessage extra;
        // data is typed String for Xmd and JsonElement for Shark, which decides the branch taken
        // in hasValidData.
        if (tunnelType == IPushTunnel.TunnelType.XmdTunnel) {
            extra = GSON.fromJson(messageWithNewFormat, new TypeToken<PushExtraMessage<String>>() {}.getType());
        } else {
            // Shark的Tunnel全部分发，以每个业务自身解析为主
            extra = GSON.fromJson(messageWithNewFormat, new TypeToken<PushExtraMessage<JsonElement>>() {}.getType());
        }

        // Only the data field is checked here; businessType and msgPushType may be missing.
        if (!hasValidData(extra)) {
            // data校验，不通过交给默认处理器，否则走下游分发
            ELog.error(TAG, "msg format error: no data or data empty!");
            MessageDispatcher.getInstance().dispatchToDefaultHandler(
                    oldMessage, oldMessage, tunnelType);
            return;
        }

        // 进行路由转发事件
        if (!TextUtils.isEmpty(extra.businessType)) {
            // msgPushType -1 (also the default when absent), 1 and any unknown value dispatch. A
            // value of 2 shows a notification when config enables it and dispatches otherwise.
            // Only dispatch goes through dedup and ack, so a shown notification skips both.
            if (extra.msgPushType != -1) {
                switch (extra.msgPushType) {
                    case 1:
                        // 仅透传，无条件走入客户app逻辑
                        MessageDispatcher.getInstance().dispatchMessage(
                                extra, oldMessage, tunnelType);
                        break;
                    case 2:
                        // 根据配置决定走通知栏显示逻辑，或进入客户app逻辑
                        if (XPushManager.getInstance().getConfig().isNotificationEnabled()) {
                            // 更新通知栏内容
                            if (ntfData == null) {
                                // A Shark message arrives with null ntfData, so a blank one is
                                // made here. For Xmd, values from the raw message stay unless
                                // extra overrides them: raw title "A" and extra title "B" shows
                                // "B".
                                ntfData = new NotificationData();
                            }
                            if (!TextUtils.isEmpty(extra.title)) {
                                ntfData.title = extra.title;
                            }
                            if (!TextUtils.isEmpty(extra.content)) {
                                ntfData.content = extra.content;
                            }
                            if (!TextUtils.isEmpty(extra.url)) {
                                ntfData.url = extra.url;
                            }
                            if (!TextUtils.isEmpty(extra.sound)) {
                                ntfData.sound = extra.sound;
                            }
                            // The message is only shown; no handler receives it on this branch.
                            NotificationHelper.show(ntfData);
                        } else {
                            // 否则按普通透传处理
                            MessageDispatcher.getInstance().dispatchMessage(
                                    extra, oldMessage, tunnelType);
                        }
                        break;
                    default:
                        ELog.error(TAG, "new format, but wrong push type");
                        MessageDispatcher.getInstance().dispatchMessage(
                                extra, oldMessage, tunnelType);
                        break;
                }
            } else {
                // 未指定msgPushType，直接分发
                MessageDispatcher.getInstance().dispatchMessage(
                        extra, oldMessage, tunnelType);
            }
        } else {
            // 没有businessType，按旧格式直接分发
            ELog.info(TAG, "no businesstype, detect old shark format");
            // A message with no business type is still dispatched, and dispatchToHandlers then
            // maps the empty type to its sentinel key.
            MessageDispatcher.getInstance().dispatchMessage(extra, oldMessage, tunnelType);
        }
    }

    /* **************************************************************************
     *      公用解析工具
     * **************************************************************************
     */

    /**
     * 使用转换器转换字符串
     */
    private static String applyConverters(String msg) {

        String ret = msg;

        // Converters run in the order XPushManager returns them, each receiving the previous
        // output. An empty list returns the input unchanged.
        for (MessageConverter converter : XPushManager.getInstance().getConverters()) {
            ret = converter.convert(ret);
        }

        return ret;
    }

    private static boolean hasValidData(PushExtraMessage extra) {
        // instanceof is false for null, so missing data falls through to false. String data passes
        // when it is non-empty.
        if (extra.data instanceof String) {
            return extra.data != null && !TextUtils.isEmpty(extra.data.toString());
        }

        if (extra.data instanceof JsonElement) {
            // JsonElement data passes when the object has at least one member: {"k":1} passes and
            // {} fails.
            return extra.data != null && (((JsonObject) extra.data).size() != 0);
        }
        return false;
    }
}
