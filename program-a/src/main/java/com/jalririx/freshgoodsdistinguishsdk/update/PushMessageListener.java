/*
 * Subscribes to a durable queue named after the device serial and dispatches each JSON message by
 * its messageType. Types 1 and 2 queue a download through FeatureModelsDownload, type 3 is passed
 * to ModelFileManager for upload, and type 4 starts deactivation. Deactivation is a chain of
 * asynchronous calls: report the in-progress state to the status endpoint, deactivate locally once
 * that report returns code 200, then report done or failed. Every delivery is acknowledged after
 * it is handled, whether handling worked, threw or met an unknown type, so the broker does not
 * deliver it again.
 */
package com.jalririx.freshgoodsdistinguishsdk.update;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.business.ActivationCallbackListener;
import com.jalririx.freshgoodsdistinguishsdk.business.FreshGoodsDistinguish;
import com.jalririx.freshgoodsdistinguishsdk.data.ModelFileManager;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.network.HttpCallbackListener;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RabbitMQ 消息监听
 */
public class PushMessageListener {

    /**
     * Values sent in the state field of status reports: in progress, done and failed.
     */
    private static final int UNACTIVATE_DOING = 0x02;
    private static final int UNACTIVATE_END = 0x03;
    private static final int UNACTIVATE_FAIL = 0x04;

    private static final String SERVER_IP = "mq.example";
    private static final int PORT = 5672;
    // MQ的队列使用serialNo
    private static final String QUEUE_NAME = NamePathTool.INSTANCE.getSerial();
    private static final String USER_NAME = "<MQ_USERNAME>";
    private static final String PASS_KEY = "<MQ_PASSWORD>";

    /**
     * 生成状态反馈请求的参数
     */
    private JSONObject getParamsJson(String activationCode, String updateUser, String deviceNo, String id, String companyId, int state) throws JSONException {
        // Builds the body shared by all three status reports, which differ only in state.
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("activationCode", activationCode);
        paramsJson.put("updateUser", updateUser);
        paramsJson.put("deviceNo", deviceNo);
        paramsJson.put("id", id);
        paramsJson.put("companyId", companyId);
        paramsJson.put("state", state);
        return paramsJson;
    }

    /**
     * 获取MQ接口
     */
    private Connection getRabbitConnection() {
        CLog.i("getRabbitConnection() start.");
        Connection conn = null;
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(SERVER_IP);
        factory.setPort(PORT);
        factory.setUsername(USER_NAME);
        factory.setPassword(PASS_KEY);
        CLog.d("SERVER_IP:" + SERVER_IP);
        CLog.d("PORT:" + PORT);
        CLog.d("USER_NAME:" + USER_NAME);
        // Automatic recovery lets the client reconnect and restore its channel and consumer after
        // a network drop, so the one subscription made in basicConsume can outlast it.
        factory.setAutomaticRecoveryEnabled(true);
        try {
            // Any failure is logged and null is returned, which basicConsume checks.
            conn = factory.newConnection();
            CLog.i("Connected to " + factory.getHost() + ":" + factory.getPort());
        } catch (Exception e) {
            CLog.e("Failed to connect to " + factory.getHost() + ":" + factory.getPort() + e.toString());
        }
        CLog.i("getRabbitConnection() finish.");
        return conn;
    }

    /**
     * SDK状态反馈
     *
     * @param paramsJson
     */
    private void sdkStatusUpdate(JSONObject paramsJson, ActivationCallbackListener callbackListener) throws IOException {
        CLog.d("RetailBot_Api_Un_Activate Http param:" + paramsJson.toString());
        // The PUT is asynchronous, so this method returns before any response arrives. Only code
        // 200 in the body counts as success; other codes, a body that is not JSON and transport
        // errors all reach onFail. With a null listener, as in the final reports, the outcome is
        // only logged.
        HttpUtils.asyncPut(UrlManager.getStatusUpdate(), paramsJson.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                CLog.d("RetailBot_Api_Un_Activate Http response:" + response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // A response with no code key counts as a failure, the same as any other code.
                    if (resultJson.has("code") && resultJson.getInt("code") == 200) {
                        if (callbackListener != null) {
                            callbackListener.onSuccess();
                        }
                    } else {
                        CLog.d("RetailBot_Api_Un_Activate fail");
                        if (callbackListener != null) {
                            callbackListener.onFail("解绑失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CLog.e("RetailBot_Api_Un_Activate error:" + e.toString());
                    if (callbackListener != null) {
                        callbackListener.onFail(e.toString());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                CLog.e("RetailBot_Api_Un_Activate Http onError:" + e.toString());
                if (callbackListener != null) {
                    callbackListener.onFail(e.toString());
                }
            }
        });
    }

    /**
     * 解除激活功能
     *
     * @param message MQ消息
     */
    private void unActivate(JSONObject message) throws JSONException {
        // All five keys must be present; getString throws for a missing one, and the exception is
        // caught in handleDelivery, so no state is reported.
        final String activationCode = message.getString("activationCode");
        final String companyId = message.getString("companyId");
        final String id = message.getString("id");
        final String deviceNo = message.getString("deviceNo");
        final String updateUser = message.getString("updateUser");

        // Called when local deactivation finishes. It reports the final state with a null
        // listener, so the result of that last report is only logged.
        final ActivationCallbackListener localUnactivateListener = new ActivationCallbackListener() {
            @Override
            public void onSuccess() {
                try {
                    CLog.d("_Un_Activate local success");
                    JSONObject paramsJson = getParamsJson(activationCode, updateUser, deviceNo, id, companyId, UNACTIVATE_END);
                    sdkStatusUpdate(paramsJson, null);
                } catch (Exception e) {
                    CLog.e("_Un_Activate local error:" + e.toString());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                CLog.e("_Un_Activate local onFail:" + errorMsg);
                try {
                    JSONObject paramsJson = getParamsJson(activationCode, updateUser, deviceNo, id, companyId, UNACTIVATE_FAIL);
                    sdkStatusUpdate(paramsJson, null);
                } catch (JSONException | IOException e) {
                    CLog.e("_Un_Activate local error:" + e.toString());
                }
            }

        };

        ActivationCallbackListener unactivateListenerBegin = new ActivationCallbackListener() {
            @Override
            public void onSuccess() {
                CLog.d("_Un_Activate begin success");
                // A nonzero resultCode means local deactivation failed at once. It goes to
                // localUnactivateListener.onFail, which reports the failed state with the code as
                // the message. With 0, the outcome arrives later through the same listener.
                int resultCode = FreshGoodsDistinguish.FreshGoodsDistinguishInstance.SINGLETON.getInstance(null)
                        .retailBotApiUnActivate(activationCode, localUnactivateListener);
                if (resultCode != 0) {
                    // UnActivate Fail Situation
                    CLog.e("_Un_Activate local fail:" + resultCode);
                    localUnactivateListener.onFail(String.valueOf(resultCode));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // If the in-progress report is rejected, deactivation is not attempted and no
                // further state is sent.
                CLog.e("_Un_Activate begin onFail:" + errorMsg);
            }
        };

        // Reporting the in-progress state first means the device is deactivated only after the
        // server has accepted it.
        JSONObject paramsJson = getParamsJson(activationCode, updateUser, deviceNo, id, companyId, UNACTIVATE_DOING);
        try {
            sdkStatusUpdate(paramsJson, unactivateListenerBegin);
        } catch (IOException e) {
            CLog.e("unactivate_Un_Activate update begin status error:" + e.toString());
        }
    }

    /**
     * 订阅MQ队列消息
     */
    public void basicConsume() {
        CLog.i("basicConsume()");
        CLog.i("QUEUE_NAME:" + QUEUE_NAME);
        Connection connection = null;
        try {
            connection = getRabbitConnection();
            if (connection == null) {
                CLog.e("connection is null!");
                return;
            }
            final Channel channel = connection.createChannel();
            //durable queue
            channel.queueDeclare(QUEUE_NAME, true, false, false, null);
            CLog.i("queueDeclare completed.");
            DefaultConsumer consumer = new DefaultConsumer(channel) {
                @Override
                public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                    super.handleDelivery(consumerTag, envelope, properties, body);
                    String msg = new String(body);
                    CLog.i("msg:" + msg);
                    CLog.i("ThreadName:" + Thread.currentThread().getName());
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        //1:features & zone update; 2:model update; 3:model feature upload; 4:unactivate
                        String queueMessageType = jsonObject.getString("messageType");
                        // Types 1 and 2 follow the same path; addNewDownLoadTask reads the type
                        // again to decide which message file stores it. Those two only queue work,
                        // types 3 and 4 run on this delivery thread, and unknown types do nothing.
                        switch (queueMessageType) {
                            case "1": {
                                //features
                                FeatureModelsDownload.getInstance().addNewDownLoadTask(msg);
                                break;
                            }
                            case "2": {
                                //models
                                FeatureModelsDownload.getInstance().addNewDownLoadTask(msg);
                                break;
                            }
                            case "3": {
                                //model feature upload
                                ModelFileManager.getInstance().uploadModelFeature(jsonObject);
                                break;
                            }
                            case "4": {
                                //unactivate
                                unActivate(jsonObject);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        CLog.e("basicConsume error:" + e.toString());
                    }
                    long deliveryTag = envelope.getDeliveryTag();
                    // Acknowledged manually after handling, even after an exception, so a
                    // malformed message is dropped rather than delivered again. Types 1 and 2 are
                    // acknowledged once queued, before their download has run.
                    channel.basicAck(deliveryTag, false);
                }
            };
            // autoAck is false, so each delivery is confirmed only by the basicAck above. The
            // empty consumer tag lets the server generate one.
            channel.basicConsume(QUEUE_NAME, false, "", consumer);
        } catch (Exception e) {
            CLog.e(e.toString());
            // Aborting closes the connection without throwing. initListener has already set
            // pushMessageListener by then, so it will not subscribe again.
            if (connection != null) {
                connection.abort();
            }
        }
    }
}
