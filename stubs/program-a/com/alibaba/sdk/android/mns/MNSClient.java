// Stand-in for the Alibaba Cloud MNS Android SDK (com.alibaba.sdk.android.mns, not served by any
// registry): sends queue messages to the endpoint it is given over the MNS REST interface
// (POST /queues/<name>/messages with an XML message, signed with the access key by HMAC-SHA1).
package com.alibaba.sdk.android.mns;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.common.ClientException;
import com.alibaba.sdk.android.common.ServiceException;
import com.alibaba.sdk.android.common.auth.PlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.mns.model.request.SendMessageRequest;
import com.alibaba.sdk.android.mns.model.result.SendMessageResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MNSClient {

    private static final String MNS_VERSION = "2015-06-06";
    private static final String CONTENT_TYPE = "text/xml;charset=utf-8";

    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentialProvider;

    public MNSClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
    }

    public SendMessageResult sendMessage(SendMessageRequest request) throws ClientException, ServiceException {
        String body = request.getMessage() == null ? "" : request.getMessage().getMessageBody();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Message xmlns=\"http://mns.aliyuncs.com/doc/v1/\"><MessageBody>"
                + escape(body == null ? "" : body)
                + "</MessageBody></Message>";
        String resource = "/queues/" + request.getQueueName() + "/messages";
        String answer = post(resource, xml);
        return new SendMessageResult(tag(answer, "MessageId"), tag(answer, "MessageBodyMD5"));
    }

    private String post(String resource, String xml) throws ClientException, ServiceException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String toSign = "POST\n\n" + CONTENT_TYPE + "\n" + date + "\nx-mns-version:" + MNS_VERSION + "\n" + resource;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint + resource).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("x-mns-version", MNS_VERSION);
            connection.setRequestProperty("Authorization", "MNS " + credentialProvider.getAccessKeyId() + ":" + sign(toSign));
            byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = in == null ? "" : read(in);
            if (status / 100 != 2) {
                throw new ServiceException(status, tag(answer, "Message"), tag(answer, "Code"), tag(answer, "RequestId"), answer);
            }
            return answer;
        } catch (IOException e) {
            throw new ClientException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String sign(String text) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentialProvider.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("cannot sign the request", e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
