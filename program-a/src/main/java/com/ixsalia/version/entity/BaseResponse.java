/*
 * Status fields shared by API responses: a result string, a message number and a message text.
 */
package com.ixsalia.version.entity;

import com.squareup.moshi.Json;

public abstract class BaseResponse {

    @Json(name = "result")
    public String result;

    @Json(name = "msg_no")
    public int msg_no;

    @Json(name = "msg_info")
    public String msg_info;
}
