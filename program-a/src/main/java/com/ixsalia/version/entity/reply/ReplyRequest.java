package com.ixsalia.version.entity.reply;

import com.ixsalia.version.entity.BaseRequest;
import com.squareup.moshi.Json;

public class ReplyRequest extends BaseRequest {

    @Json(name = "msg")
    public final String msg;

    /**
     * The user's reply to the version's feedback thread.
     */
    public ReplyRequest(String versionId, String msg) {
        super(versionId);
        this.msg = msg;
    }
}
