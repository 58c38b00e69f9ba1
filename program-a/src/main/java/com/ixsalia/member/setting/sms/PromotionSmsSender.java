package com.ixsalia.member.setting.sms;

import android.content.Context;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.network.HttpRequestHelper;

import java.util.HashMap;

/**
 * Sends a promotion SMS (the marketing screen's test send) through the send-message-by-sms
 * endpoint. The reply is returned as the server's text; an empty string when the request failed.
 */
public class PromotionSmsSender {
    private final Context mContext;

    public PromotionSmsSender(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the entity's fields under their own names: the comma-separated phone numbers, the
     * text, the SMS type and the event type.
     */
    public String send(Context context, PromotionSMSEntity entity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNum", entity.getPhoneNum());
        params.put("message", entity.getMessage());
        params.put("smsType", entity.getSmsType());
        params.put("eventType", entity.getEventType());
        return HttpRequestHelper.INSTANCE.postEncryptedText(
                new NetworkClient().buildContent(params), ServerUrls.INSTANCE.sendMessageBySms(), 1);
    }
}
