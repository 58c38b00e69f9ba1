// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): a downloaded object: its bucket,
// key, headers and bytes.
package com.aliyun.android.oss.model;

import com.aliyun.android.util.DateUtils;

import java.text.ParseException;
import java.util.Map;

public class GetObjectResult {
    private final String bucketName;
    private final String objectKey;
    private final ObjectMetaData metaData = new ObjectMetaData();
    private byte[] data;

    public GetObjectResult(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    /** Keeps the headers by lower-case name; a Last-Modified that is no HTTP date throws. */
    public void setMetaData(Map<String, String> headers) throws ParseException {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            metaData.getAttributes().put(header.getKey().toLowerCase(java.util.Locale.US), header.getValue());
        }
        String lastModified = metaData.getAttributes().get("last-modified");
        if (lastModified != null) {
            metaData.setLastModified(DateUtils.parseHttpDate(lastModified));
        }
    }

    public ObjectMetaData getMetaData() {
        return metaData;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
