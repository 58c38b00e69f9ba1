package com.ixsalia.version.entity.reply;

import com.ixsalia.version.entity.BaseResponse;
import com.squareup.moshi.Json;

/**
 * Answer to a sent reply; "message" is the server's result text ("reply success" on success).
 */
public class ReplyResultResponse extends BaseResponse {
    @Json(name = "message")
    public String message;
}
