/*
 * Interface for a record of received message ids: insert each id once, track its status as sent
 * and acked, page through pending ids and delete by time.
 */
package com.sankuai.erp.xpush.pull.db;

import android.util.Pair;

import java.util.List;

/**
 * 收到的推送消息的去重与确认记录
 */
public interface MessageStore {

    /**
     * 记录一条消息
     *
     * @return 已存在这条消息时返回true（不再插入），新插入时返回false
     */
    boolean insertIfAbsent(String uniqueId);

    int getStatus(String uniqueId);

    void markSent(String uniqueId);

    void markAcked(List<String> uniqueIds);

    /**
     * 待确认的一页消息：first是这一页的时间，second是消息id
     */
    Pair<Long, List<String>> getPendingPage();

    void deleteBefore(long timeStamp);
}
