/*
 * Request carrying the common fields plus the previous version id, sent under old_version_id next
 * to version_id.
 */
package com.ixsalia.version.entity.version;

import com.ixsalia.version.entity.BaseRequest;
import com.squareup.moshi.Json;

public class VersionRequest extends BaseRequest {

    @Json(name = "old_version_id")
    public final String oldVersionId;

    public VersionRequest(String versionId, String oldVersionId) {
        super(versionId);
        this.oldVersionId = oldVersionId;
    }
}
