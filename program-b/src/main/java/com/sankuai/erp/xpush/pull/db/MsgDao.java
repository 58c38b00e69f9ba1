/*
 * ORMLite row for table ActionMsgMirror that mirrors one message's local lifecycle. UNIQUE_ID is
 * the primary key, so each message id has at most one row. TIMESTAMP holds the time the row was
 * created, which age-based deletion compares against. STATUS holds the stage number. The boxed
 * field types allow null columns.
 */
package com.sankuai.erp.xpush.pull.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * XPush消息数据库相关,本地数据库存储消息及其状态<br/>
 */
@DatabaseTable(tableName = "ActionMsgMirror")
public class MsgDao {

    public static class Properties {
    }

    /**
     * 消息唯一ID
     */
    @DatabaseField(columnName = "UNIQUE_ID", id = true)
    private String uniqueId;

    /**
     * 消息时间
     */
    @DatabaseField(columnName = "TIMESTAMP")
    private Long timestamp;

    /**
     * 消息状态:1为insert（未发送sync），2为已下发，3为sync
     */
    @DatabaseField(columnName = "STATUS")
    private Integer status;


    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
