/*
 * One page of topics read from JSON, with the version's total topic count, its average mark as a
 * number, and the page number.
 */
package com.ixsalia.version.entity.topic;

import com.ixsalia.version.entity.Topic;
import com.squareup.moshi.Json;

import java.util.List;

public class TopicsPage {
    @Json(name = "topics")
    public List<Topic> topics;
    @Json(name = "total_topic_amount")
    public int total_topic_amount;
    @Json(name = "average_marks")
    public double average_marks;
    @Json(name = "page_no")
    public int page_no;
}
