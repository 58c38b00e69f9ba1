// Stand-in for the network-monitor SDK's service: one page-view record per request (command,
// tunnel, result code, bytes each way, time taken).
package com.dianping.monitor;

public interface MonitorService {
    void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime);

    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend);
}
