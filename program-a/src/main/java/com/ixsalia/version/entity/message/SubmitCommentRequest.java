package com.ixsalia.version.entity.message;

import com.ixsalia.version.entity.BaseRequest;
import com.squareup.moshi.Json;

public class SubmitCommentRequest extends BaseRequest {

    @Json(name = "star")
    public final String star;

    @Json(name = "suggestions")
    public final String suggestions;

    /**
     * A rating of the version: the number of stars and the user's text, both sent as strings.
     */
    public SubmitCommentRequest(String versionId, String star, String suggestions) {
        super(versionId);
        this.star = star;
        this.suggestions = suggestions;
    }
}
