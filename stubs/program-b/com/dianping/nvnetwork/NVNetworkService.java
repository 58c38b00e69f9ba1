// Stand-in for the NV network stack's service interface: runs one request to its response.
package com.dianping.nvnetwork;

public interface NVNetworkService {
    Response execSync(Request request);

    void abort(Request request);
}
