// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): the headers an object was served
// with, by their lower-case names, and its last-modified time.
package com.aliyun.android.oss.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ObjectMetaData {
    private final Map<String, String> attributes = new HashMap<>();
    private Date lastModified;

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Date getLastModified() {
        return lastModified;
    }

    void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
