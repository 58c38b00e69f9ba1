/*
 * Request for one page of a version's topics. It adds only the page number, as a string under
 * message_page.
 */
package com.ixsalia.version.entity.topic;

import com.ixsalia.version.entity.BaseRequest;
import com.squareup.moshi.Json;

public class TopicsRequest extends BaseRequest {

    @Json(name = "message_page")
    public final String messagePage;

    public TopicsRequest(String versionId, String messagePage) {
        super(versionId);
        this.messagePage = messagePage;
    }
}
