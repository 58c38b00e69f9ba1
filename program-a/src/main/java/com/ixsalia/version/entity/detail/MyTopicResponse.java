package com.ixsalia.version.entity.detail;

import com.ixsalia.version.entity.BaseResponse;
import com.squareup.moshi.Json;

/**
 * Response whose "message" payload is the user's own comment with its replies.
 */
public class MyTopicResponse extends BaseResponse {
    @Json(name = "message")
    public TopicDetail message;
}
