// Stand-in for the network-monitor SDK's base service: keeps the most recent records and DNS
// results in memory (nothing is uploaded); the app supplies its union id.
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.MonitorService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseMonitorService implements MonitorService {
    private static final int MAX = 500;

    protected final Context context;
    protected final int strategy;
    private final LinkedList<String> records = new LinkedList<>();

    public BaseMonitorService(Context context, int strategy) {
        this.context = context == null ? null : context.getApplicationContext();
        this.strategy = strategy;
    }

    public abstract String getUnionid();

    @Override
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, null, null);
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend) {
        long when = time > 0 ? time : System.currentTimeMillis();
        add("pv " + when + " " + command + " net=" + network + " tunnel=" + tunnel + " code=" + code
                + " up=" + requestBytes + " down=" + responseBytes + " ms=" + responseTime
                + (ip == null ? "" : " ip=" + ip) + (extend == null ? "" : " ext=" + extend)
                + " unionid=" + getUnionid());
    }

    public void uploadDNS(String host, List<String> addresses) {
        add("dns " + host + " " + addresses);
    }

    public List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private void add(String record) {
        synchronized (records) {
            records.add(record);
            while (records.size() > MAX) {
                records.removeFirst();
            }
        }
    }
}
