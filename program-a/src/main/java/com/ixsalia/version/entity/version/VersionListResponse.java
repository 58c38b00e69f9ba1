/*
 * Status response whose "message" key holds a JSON list of versions, read into the versions field.
 */
package com.ixsalia.version.entity.version;

import com.ixsalia.version.entity.BaseResponse;
import com.squareup.moshi.Json;

import java.util.List;

public class VersionListResponse extends BaseResponse{
    @Json(name = "message")
    public List<VersionList> versions;
}
