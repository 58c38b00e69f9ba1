/*
 * Runs a background thread that polls the server for push instructions, passes them to the message
 * dispatcher and acknowledges them. Each cycle reads the pending page from the local mirror store
 * and pulls instructions newer than its timestamp. It then dispatches them, records their state,
 * sends one ack for the ids it collected, and sleeps for the interval the server supplied. The
 * first cycle also purges old store entries and acks the ids in the pending page. stopPolling ends
 * the loop by setting a flag and interrupting the sleep.
 */
package com.sankuai.erp.xpush.pull;

import android.util.Pair;

import com.google.gson.Gson;
import com.sankuai.erp.xpush.handler.MessageDispatcher;
import com.sankuai.erp.xpush.net.ApiServiceFactory;
import com.sankuai.erp.xpush.net.ApiSubscriber;
import com.sankuai.erp.xpush.pull.bean.PollingPullMsg;
import com.sankuai.erp.xpush.pull.bean.PollingResult;
import com.sankuai.erp.xpush.pull.db.MessageStore;
import com.sankuai.erp.xpush.pull.db.MsgMirrorStore;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;
import com.sankuai.erp.xpush.util.ELog;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 轮询Action列表
 */

public class InstructionsPollingProcessor extends Thread {

    private boolean firstRun = true;
    /**
     * This field is static and is overwritten by every successful poll response, so all instances
     * share it.
     */
    private static int pollingInterval = 5000; // 轮询间隔,默认5秒
    private boolean stopped;

    private MessageStore messageStore;


    public InstructionsPollingProcessor() {
        messageStore = MsgMirrorStore.getInstance();
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // pair.first is the timestamp passed to the pull request, and pair.second holds
                // the ids that are acked once, on the first cycle.
                Pair<Long, List<String>> pair = messageStore.getPendingPage();
                pullMessage(pair.first);
                if(firstRun) {
                    //清除发送时间一个小时前消息
                    messageStore.deleteBefore(System.currentTimeMillis() - 3600 * 1000);
                    ackMessages(pair.second);
                    firstRun = false;
                }
                sleep(pollingInterval);
            } catch (InterruptedException e) {
                // An interrupt that stopPolling did not cause is ignored, and the next cycle
                // starts at once.
                if(stopped) {
                    return;
                }
            } catch (Exception e) {
                ELog.error("[InstructionsPollingProcessor]轮询action列表异常", e.getMessage());
                try {
                    sleep(pollingInterval);
                } catch (InterruptedException e2) {
                    if(stopped) {
                        return;
                    }
                }
            }
        }
    }

    private void dispatchResult(PollingResult apiResponse) {
        if (apiResponse == null) {
            ELog.debug("InstructionsPollingProcessor", "dispatchResult apiResponse  fail");
            return;
        }
        pollingInterval = apiResponse.getInterval();
        List<PollingPullMsg> pollingPullMsgs = apiResponse.getInstructions();
        if (pollingPullMsgs != null && !pollingPullMsgs.isEmpty()) {

            List<String> ids = new ArrayList<>();
            ELog.debug("InstructionsPollingProcessor", MessageFormat.format("轮训消息：{0}", pollingPullMsgs.size()));
            for (PollingPullMsg msg : pollingPullMsgs) {

                // If insertIfAbsent returns false, the message is dispatched at once. If it
                // returns true, the stored status decides: 1 dispatches and acks, 2 only acks, 3
                // is skipped, and any other value leaves the message alone. Each dispatched
                // message is marked sent before its id joins the ack list.
                if(!messageStore.insertIfAbsent(msg.getUniqueId())) {
                    MessageDispatcher.getInstance().dispatchToHandlers(String.valueOf(msg.getBusinessType()),
                            new Gson().toJson(msg.getHeader()), new Gson().toJson(msg), IPushTunnel.TunnelType.XmdTunnel);
                    messageStore.markSent(msg.getUniqueId());
                    ids.add(msg.getUniqueId());
                    continue;
                } else {
                    int status = messageStore.getStatus(msg.getUniqueId());
                    if(status == 1) {
                        //未处理
                        MessageDispatcher.getInstance().dispatchToHandlers(String.valueOf(msg.getBusinessType()),
                                new Gson().toJson(msg.getHeader()), new Gson().toJson(msg), IPushTunnel.TunnelType.XmdTunnel);
                        messageStore.markSent(msg.getUniqueId());
                        ids.add(msg.getUniqueId());
                        continue;
                    } else if(status == 2) {
                        //消息已处理
                        ids.add(msg.getUniqueId());
                        continue;
                    } else if(status == 3) {
                        //消息已确认
                        continue;
                    }
                }
            }
            ELog.debug("InstructionsPollingProcessor", "pull message dispatchResult");
            ackMessages(ids);
        } else {
            ELog.debug("InstructionsPollingProcessor", "pollingPullMsgs is empty");
        }

    }


    public void stopPolling() {
        stopped = true;
        // The interrupt wakes the thread from sleep so that it sees stopped without waiting out
        // the interval.
        interrupt();
    }

    private void ackMessages(final List<String> uniqueIds) {
        try {
            if (uniqueIds == null || uniqueIds.isEmpty()) {
                return;
            }

            // Both schedulers are trampoline, so no other thread is involved and the callbacks run
            // on the polling thread.
            ApiServiceFactory.getInstance().getPullApiService().ackMessages(uniqueIds)
                    .subscribeOn(rx.schedulers.Schedulers.trampoline())
                    .observeOn(rx.schedulers.Schedulers.trampoline())
                    .subscribe(new ApiSubscriber<Boolean>() {
                            @Override
                            public void onData(Boolean o) {
                                // Only a true result marks the ids acked. A false result or an
                                // error leaves their stored status unchanged.
                                if (o) {
                                    messageStore.markAcked(uniqueIds);
                                    ELog.debug("InstructionsPollingProcessor", MessageFormat.format("ack messages succeed:{0}", uniqueIds));
                                } else {
                                    ELog.debug("InstructionsPollingProcessor", MessageFormat.format("ack messages failed: {0}", uniqueIds));
                                }
                            }

                            @Override
                            public void onException(Throwable t) {
                            }

                            @Override
                            public void onApiError(Throwable t, int statusCode, String error) {
                            }
                        });
        } catch (Exception e) {
            ELog.error("[InstructionsPollingProcessor]ack异常", e.getMessage());
        }
    }


    private void pullMessage(Long lastPullTime) {
        try {
            // lastPullTime is unboxed to long for the call, so a null timestamp throws here and is
            // caught and logged like any other failure. execute() blocks the polling thread until
            // the response arrives.
            Call<PollingResult> call = ApiServiceFactory.getInstance().getPullApiService().getPushesMessages(lastPullTime);
            Response<PollingResult> response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                dispatchResult(response.body());
                pollingInterval = response.body().getInterval();
            } else {
                ELog.debug("InstructionsPollingProcessor", "pullMessage failed");

            }
        }  catch (Throwable e) {
            ELog.error("InstructionsPollingProcessor","pullMessage Exception:", e);
        }
    }
}
