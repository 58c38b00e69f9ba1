package com.ixsalia.version.entity.detail;

import com.ixsalia.version.entity.BaseRequest;

/**
 * Asks for the user's own comments on the version and their replies; only the common fields
 * are sent.
 */
public class TopicMessageRequest extends BaseRequest {

    public TopicMessageRequest(String versionId) {
        super(versionId);
    }
}
