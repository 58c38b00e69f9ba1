/*
 * Detail of one topic read from JSON: rating, time and content as strings, an integer topic id and
 * reply total, and its list of replies.
 */
package com.ixsalia.version.entity.detail;

import com.ixsalia.version.entity.Reply;
import com.squareup.moshi.Json;

import java.util.List;

public class TopicDetail {
    @Json(name = "rating")
    public String rating;

    @Json(name = "total_reply_amount")
    public int total_reply_amount;

    @Json(name = "replies")
    public List<Reply> replies;

    @Json(name = "time")
    public String time;

    @Json(name = "content")
    public String content;

    @Json(name = "topic_id")
    public int topic_id;
}
