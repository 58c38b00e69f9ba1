/*
 * Uploads remote log records, tagged with a topic and an event, through AliLog. Every public
 * logging method funnels into sendLog, which sends only when the caller forces it or the upload
 * setting in preferences is on. The send runs on RxJava's io scheduler and builds a record with
 * the edition's log store plus shop and user IDs from preferences. Any failure is printed and
 * swallowed. The nested enums supply fixed string values for result and topic.
 */
package com.ixsalia.util.logger;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

public class LqkLogHelper {
    private static LqkLogHelper instance;

    public enum LogResultType{
        FAILED("failed"),
        EXCEPTION("exception"),
        UNKNOWN("unknown")
        ;
        private String type;
        LogResultType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }
    public enum LogTopicType{
        SINGLETON("singleton"),
        TAKE_OUT("take_out"),
        CRASH("crash"),
        MANUALSYNC("manualSync"),
        REALTIMESYNC("realtimeSync"),
        LOGOUT("logout"),
        LOGIN("login"),
        DOWNLOADTRANSACTION("downloadTransaction"),
        MEMBER("onlineMember"),
        TABLEORDER("tableorder"),
        NETWORK("network"),
        BLOCK("block"),
        PROMOTION("promotion")
        ;
        private String type;
        LogTopicType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    private LqkLogHelper() {

    }

    /**
     * Sends with an empty event and respects the upload setting.
     */
    public static void logSimple(String val5, String topic) {
        String event = "";
        sendLog(val5, event, topic, false);
    }

    /**
     * The ErrorInfo text becomes the data field, and the enums supply the event and topic strings.
     */
    public static void logResult(ErrorInfo errorInfo, LogResultType resultType, LogTopicType topicType) {
        logTyped(errorInfo.toString(), resultType.getValue(), topicType.getValue());
    }

    /**
     * @param val5 具体的信息(数据)
     * @param event 记录事件
     * @param topic 主题
     */
    public static void logTyped(String val5, String event, String topic) {
        sendLog(val5, event, topic, false);
    }

    /**
     * 日志上传
     * @param val5 具体的信息(数据)
     * @param event 记录事件
     * @param topic 主题
     * @param isSaas  为 true 时不检查设置直接发送
     */
    public static void sendLog(String val5, String event, String topic, boolean isSaas) {
        if (isSaas || RootApplication.getIxsaliaPreferenceManager().isLogUploadEnabled()) {
            // 交给调度器异步执行
            Schedulers.io().scheduleDirect(()->{
                try {
                    AliLog.Builder builder = new AliLog.Builder();
                    builder.applyDefaults();
                    // Retail editions write to a separate log store from the standard client.
                    builder.setLogStore(LQKVersion.isRetailEdition()? AliLog.Project2LogStore.ANDROID_RETAIL_CLIENT: AliLog.Project2LogStore.ANDROID_CLIENT);
                    builder.setSource("android");
                    AliLog log = builder.build();
                    Map<String, String> valueMap = log.buildContent(3, 0, new IxsaliaPreferenceManager(RootApplication.getApplication()).getShopId(), new IxsaliaPreferenceManager(RootApplication.getApplication()).getUserId(), val5, event);
                    log.send(topic, valueMap);
                } catch (Exception e){
                    e.printStackTrace();
                }
            });

        }
    }

    /**
     * Double-checked locking creates the single instance lazily; every method of the class is
     * static, so the instance carries no state.
     */
    public static LqkLogHelper getInstance() {
        if (null == instance) {
            synchronized (LqkLogHelper.class){
                if (null == instance) {
                    instance = new LqkLogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param event 记录事件
     * @param topic 主题
     * @param isSaas  为 true 时不检查设置直接发送
     */
    public static void logWithFlag(String event, String topic, boolean isSaas){
        String val5 = "";
        sendLog(event, val5, topic, isSaas);
    }
}
