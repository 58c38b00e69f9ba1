/*
 * One reply to a topic, read from JSON, with its id, user, time and content all kept as strings.
 */
package com.ixsalia.version.entity;

import com.squareup.moshi.Json;

public class Reply {

    @Json(name = "_id")
    public String _id;

    @Json(name = "user")
    public String user;

    @Json(name = "time")
    public String time;

    @Json(name = "content")
    public String content;

}
