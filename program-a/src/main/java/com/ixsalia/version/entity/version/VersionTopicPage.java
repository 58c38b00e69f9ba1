/*
 * One page of topics within a version entry, together with the page number it came from.
 */
package com.ixsalia.version.entity.version;

import com.ixsalia.version.entity.Topic;
import com.squareup.moshi.Json;

import java.util.List;

public class VersionTopicPage {
    @Json(name = "topics")
    public List<Topic> topics;
    @Json(name = "page_no")
    public int page_no;
}
