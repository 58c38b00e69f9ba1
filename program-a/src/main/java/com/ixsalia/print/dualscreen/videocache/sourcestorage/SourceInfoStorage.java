package com.ixsalia.print.dualscreen.videocache.sourcestorage;

import com.ixsalia.print.dualscreen.videocache.SourceInfo;

/**
 * Store and retrieve of {@link SourceInfo} for some url. 存储器
 */
public interface SourceInfoStorage {

    SourceInfo get(String url);

    /**
     * Entries are keyed by the url string passed to get and put.
     */
    void put(String url, SourceInfo sourceInfo);

}
