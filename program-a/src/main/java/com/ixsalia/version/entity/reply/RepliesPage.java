/*
 * One page of replies read from JSON, together with the topic's total reply count and the page
 * number the server returned.
 */
package com.ixsalia.version.entity.reply;

import com.ixsalia.version.entity.Reply;
import com.squareup.moshi.Json;

import java.util.List;

public class RepliesPage {
    @Json(name = "replies")
    public List<Reply> replies;
    @Json(name = "total_reply_amount")
    public int total_reply_amount;
    @Json(name = "page_no")
    public int page_no;
}
