/*
 * Maps one row of the print_record table through ORMLite annotations: each field is a column with
 * the same name, and ORMLite builds rows through the implicit no-arg constructor. It holds the
 * same fields as PrintRecordTO plus puid, which PrintRecordTO does not carry.
 */
package com.sankuai.erp.print.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One print job in the history table; PrintRecordDao updates status by jobId, pages by puid and
 * timestamp, and groups by source.
 */
@DatabaseTable(tableName = "print_record")
public class PrintRecordBean {

    /**
     * generatedId also makes this the primary key. Leave it at 0 on a new bean, because the insert
     * assigns the value.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Indexed so that lookups by jobId can use the index. The index is not unique, so several rows
     * may share a jobId.
     */
    @DatabaseField(columnName = "jobId", index = true)
    private String jobId;

    /**
     * Not indexed, unlike jobId, so filtering by puid alone scans the table.
     */
    @DatabaseField(columnName = "puid")
    private String puid;

    @DatabaseField(columnName = "content")
    private String content;

    @DatabaseField(columnName = "source")
    private String source;

    @DatabaseField(columnName = "timestamp")
    private long timestamp;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "printerName")
    private String printerName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
}
