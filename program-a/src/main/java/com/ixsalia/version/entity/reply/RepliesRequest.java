/*
 * Request for one page of replies to a topic. It adds the topic id and the page number, both
 * strings, to the common request fields.
 */
package com.ixsalia.version.entity.reply;

import com.ixsalia.version.entity.BaseRequest;
import com.squareup.moshi.Json;

public class RepliesRequest extends BaseRequest {

    @Json(name = "topic_id")
    public final String topicId;

    @Json(name = "message_page")
    public final String messagePage;

    public RepliesRequest(String versionId, String topicId, String messagePage) {
        super(versionId);
        this.topicId = topicId;
        this.messagePage = messagePage;
    }
}
