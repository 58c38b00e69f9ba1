/*
 * One version entry read from JSON: its pages of topics, total topic count, version number,
 * average mark as a string, and a message text.
 */
package com.ixsalia.version.entity.version;

import com.squareup.moshi.Json;

import java.util.List;

public class VersionList {
    @Json(name = "pages")
    public List<VersionTopicPage> pages;
    @Json(name = "total_topic_amount")
    public int total_topic_amount;
    @Json(name = "version")
    public int version;
    @Json(name = "average_marks")
    public String average_marks;
    @Json(name = "message")
    public String message;
}
