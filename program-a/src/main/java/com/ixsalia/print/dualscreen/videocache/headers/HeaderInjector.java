package com.ixsalia.print.dualscreen.videocache.headers;

import java.util.Map;

/**
 * Contract for injector to add some headers into request to source.
 */
public interface HeaderInjector {

    /**
     * Returns headers to add to the request made for the given url.
     */
    Map<String, String> getHeaders(String url);

}
