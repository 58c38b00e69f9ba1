/*
 * Tracks each message id in the local mirror table, so that a repeated message is recognised and
 * its sync progress can be followed. insertIfAbsent records a new id at stage 1, markSent moves
 * one id to 2, markAcked moves a batch to 3, getPendingPage lists the stage-2 ids, and
 * deleteBefore prunes rows by creation time. One lazily created instance wraps the single
 * MsgMirrorDatabase, which logs database errors instead of throwing them.
 */
package com.sankuai.erp.xpush.pull.db;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息镜像的期望逻辑实现。每条消息经历三个阶段：<br/>
 * 1. 首次到达，还未下发到产品流: insert，status=1 <br/>
 * 2. 产品收到了消息，尚未提供sync：update，status=2 <br/>
 * 3. 产品提供了sync：update，status=3 <br/>
 */
public final class MsgMirrorStore implements MessageStore {

    private static volatile MsgMirrorStore instance;

    private MsgMirrorDatabase mirrorDatabase;

    private MsgMirrorStore() {
        this.mirrorDatabase = MsgMirrorDatabase.getInstance();
    }

    public static MsgMirrorStore getInstance() {
        if (instance == null) {
            synchronized (MsgMirrorStore.class) {
                if (instance == null) {
                    instance = new MsgMirrorStore();
                }
            }
        }
        return instance;
    }

    /**
     * 插入消息
     *
     * @param uniqueId 消息id
     * @return true表示已存在不必插入，false表示已插入
     */
    @Override
    public boolean insertIfAbsent(String uniqueId) {
        // A failed lookup also reads as absent, so an insert is attempted. insert swallows its own
        // errors, so false can be returned even when no row was written.
        if (mirrorDatabase.exists(uniqueId)) {
            return true;
        }
        MsgDao msg = new MsgDao();
        msg.setUniqueId(uniqueId);
        // Wall-clock creation time; deleteBefore compares against this value.
        msg.setTimestamp(System.currentTimeMillis());
        msg.setStatus(1);
        mirrorDatabase.insert(msg);
        return false;
    }

    /**
     * 消息状态
     *
     * @param uniqueId 消息id
     * @return 消息状态, -1表示未入库
     */
    @Override
    public int getStatus(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return -1;
        }
        return mirrorDatabase.queryStatus(uniqueId);
    }

    /**
     * 消息发送成功
     *
     * @param uniqueId 消息唯一id
     */
    @Override
    public void markSent(String uniqueId) {
        mirrorDatabase.updateStatus(Collections.singletonList(uniqueId), 2);
    }


    /**
     * 消息ack成功
     *
     * @param uniqueIds 消息唯一id列表
     */
    @Override
    public void markAcked(List<String> uniqueIds) {
        // Null or empty lists are skipped, so no update runs with an empty IN clause.
        if (uniqueIds != null && uniqueIds.size() > 0) {
            mirrorDatabase.updateStatus(uniqueIds, 3);
        }
    }

    /**
     * 获取一页待sync的消息
     *
     * @return 一页消息id, Pair<lastTimestamp, List<String>>
     */
    @Override
    public Pair<Long, List<String>> getPendingPage() {
        List<String> ids = new ArrayList<>();
        List<MsgDao> pendingMsgs = mirrorDatabase.queryByStatus(2);
        if (pendingMsgs == null || pendingMsgs.size() == 0) {
            return new Pair<>(0L, ids);
        }

        for (int index = 0; index < pendingMsgs.size(); index++) {
            ids.add(pendingMsgs.get(index).getUniqueId());
        }
        // The timestamp comes from the last row in the order the query returns them, which is not
        // sorted. With no stage-2 rows the result is (0, empty list).
        long timestamp = pendingMsgs.get(pendingMsgs.size() - 1).getTimestamp();
        return new Pair<>(timestamp, ids);
    }

    /**
     * 删除timestamp时间之前的数据
     *
     * @param timeStamp long
     */
    @Override
    public void deleteBefore(long timeStamp) {
        mirrorDatabase.deleteBefore(timeStamp);
    }

}
