package com.ixsalia.dcb.api.server.response;

import com.ixsalia.message.util.ConnectionHelper;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response sender.
 */
public class ResponseSender {
    /**
     * Builds a message.
     *
     * @param method  The method.
     * @param result  The result.
     * @param table   The table.
     * @param data    The data.
     * @param from    The sender.
     * @return                A message as a {@link JSONObject}.
     */
    public static JSONObject buildMessage(int method, int result, String table, String data, String from) {
        JSONObject object = new JSONObject();

        try {
            // Under org.json, a null table, data or from removes that key instead of storing a
            // null value.
            object.put("method", method);
            object.put("result", result);
            object.put("table", table);
            object.put("data", data);
            object.put("from", from);
            // Stamped at build time in milliseconds since the epoch, so two builds of the same
            // arguments differ.
            object.put("servertime", System.currentTimeMillis());
        } catch (JSONException ex) {
            // The exception is only printed; the object is still returned holding just the keys
            // put before the failure.
            ex.printStackTrace();
        }

        return object;
    }

    /**
     * Sends a message.
     *
     * @param channel The channel on which to send the message.
     * @param method  The method.
     * @param result  The result.
     * @param table   The table.
     * @param data    The data.
     * @param from    The sender.
     */
    public static void sendMessage(Channel channel, int method, int result, String table, String data, String from) {
        // The same as sendMessageWithListener with no listener.
        sendMessageWithListener(channel, method, result, table, data, from, null);
    }

    /**
     * Sends a message.
     *
     * @param channel           The channel on which to send the message.
     * @param method            The method.
     * @param result            The result.
     * @param table             The table.
     * @param data              The data.
     * @param from              The sender.
     * @param channelListener   The channel listener, may be {@code null}.
     */
    public static void sendMessageWithListener(
            Channel channel,
            int method,
            int result,
            String table,
            String data,
            String from,
            ChannelFutureListener channelListener) {

        // The message is built, turned into a JSON string and passed through
        // ConnectionHelper.encodeText before going to the channel.
        ChannelFuture future = channel.writeAndFlush(
                ConnectionHelper.encodeText(buildMessage(method, result, table, data, from).toString()));

        // The listener is optional; with null, nothing is attached to the future.
        if (channelListener != null) {
            future.addListener(channelListener);
        }
    }
}
