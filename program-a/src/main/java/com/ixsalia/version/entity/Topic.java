/*
 * One topic read from JSON: sender, text, rating and time as strings, an integer id, a reply
 * total, and the replies sent with it.
 */
package com.ixsalia.version.entity;

import com.squareup.moshi.Json;

import java.util.List;

public class Topic {

    @Json(name = "from_user")
    public String from_user;

    @Json(name = "total_reply_amount")
    public int total_reply_amount;

    @Json(name = "replies")
    public List<Reply> replies;

    /**
     * Epoch milliseconds as text, which TopicAdapter reads with Long.parseLong.
     */
    @Json(name = "time")
    public String time;

    @Json(name = "topic_id")
    public int topic_id;

    @Json(name = "topic")
    public String topic;

    @Json(name = "rating")
    public String rating;
}
