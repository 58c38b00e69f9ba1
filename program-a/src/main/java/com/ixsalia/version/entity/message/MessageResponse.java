/*
 * Response whose "message" key holds a single string, on top of the common status fields.
 */
package com.ixsalia.version.entity.message;

import com.ixsalia.version.entity.BaseResponse;
import com.squareup.moshi.Json;

public class MessageResponse extends BaseResponse{

    @Json(name = "message")
    public String message;
}
