/*
 * Searches the device's local network for addresses that IpCheckTask reports as usable, where
 * "local" means sharing the text before the last dot with the first non-loopback IPv4 address.
 * findUsableIp serves a cached address if one exists; otherwise it probes ten common last octets
 * and, if none qualify, every last octet from 1 to 254. Each scan builds IpCheckTask callables,
 * runs them on a new thread through IpScanTask and runProbes on a shared pool, and ends with
 * onScanFinished. The fields localIp, usableIp, usableIps and excludedIps are shared between the
 * caller and these background threads. setCallback must be called before findUsableIp for any
 * result to be delivered.
 */
package com.sankuai.erp.retail.business.hardware.qrbalance;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.hardware.qrbalance.IpCheckTask.ProbeCallback;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * IP 扫描器，用来扫描本地网络中符合条件的IP
 */
public final class IpScanner {
    /**
     * Robust hot-fix hook; when it supports a method, PatchProxy runs the patch instead of the
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 常用IP尾段
     */
    private final static String[] commonHostSuffixes;
    /**
     * Created lazily by getInstance; the constructor stays public, so separate instances with
     * their own cache can also exist.
     */
    private static IpScanner instance;
    /**
     * Cached pool shared by every scan. invokeAll submits a whole batch at once, so a full pass of
     * 254 probes can use up to 254 threads.
     */
    private ExecutorService executor;
    /**
     * Refreshed by buildCandidates on each scan and read by tryCandidate. findUsableIp compares it
     * with the live address to detect that the network changed since the last scan.
     */
    private String localIp;
    private ProbeCallback callback;
    /**
     * First address delivered by tryCandidate in a scan; onScanFinished removes it from the cache
     * because it was already handed out.
     */
    private String usableIp;
    /**
     * usableIps caches accepted addresses for later findUsableIp calls; excludedIps holds the
     * caller's current exclusions. Vector synchronizes each call, which matters because probes add
     * entries from pool threads.
     */
    private Vector<String> usableIps, excludedIps;

    static {
        // The Robust branch leaves suffixes null; the normal path fixes the ten last octets probed
        // in the first pass.
        String[] suffixes = null;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "ad35c731bbdee79568abc7ed3303131f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "ad35c731bbdee79568abc7ed3303131f", new Class[0], Void.TYPE);
        } else {
            suffixes = new String[]{
                    "22", "66", "88", "103", "121", "150", "166", "196", "207", "222"
            };
        }
        commonHostSuffixes = suffixes;
    }

    public IpScanner() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3031ca6de16acfddb1cb4f98435836b0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3031ca6de16acfddb1cb4f98435836b0", new Class[0], Void.TYPE);
            return;
        }
        executor = Executors.newCachedThreadPool();
        usableIps = new Vector<>();
        excludedIps = new Vector<>();
    }

    /**
     * 单例
     *
     * @return instance
     */
    public static IpScanner getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "51c1921cfbb8068ac2cc9b1d94a13e78", 4611686018427387904L, new Class[0], IpScanner.class)) {
            return (IpScanner) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "51c1921cfbb8068ac2cc9b1d94a13e78", new Class[0], IpScanner.class);
        }
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (IpScanner.class) {
                if (instance == null) {
                    instance = new IpScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 找可用IP
     * <p>
     * 1、缓存中有可用IP时直接回调<br/>
     * 2、否则先扫描常用IP段，如果存在可用IP则返回<br/>
     * 3、如不存在可用IP，则扫描整个网段<br/>
     *
     * @param excludes 需要排除的IP
     */
    public void findUsableIp(Vector<String> excludes) {
        if (PatchProxy.isSupport(new Object[]{excludes}, this, quickRedirect, false, "aefd862e24edc82f8e02ed2ce75bc2ea", 4611686018427387904L, new Class[]{Vector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{excludes}, this, quickRedirect, false, "aefd862e24edc82f8e02ed2ce75bc2ea", new Class[]{Vector.class}, Void.TYPE);
            return;
        }
        // Exclusions are refreshed first so that a cached address the caller now rejects is
        // dropped before it can be served.
        updateExcluded(excludes);
        // localIp is the address seen at the previous scan. If the current device address no
        // longer shares its prefix, the cached results belong to another network and are
        // discarded.
        if (!isOnLocalSubnet(localIp)) {
            PeripheralLogger.logQrBalance("network_change,clear_usableIP");
            usableIps.clear();
        }
        // Cache hit: the oldest cached address is delivered and removed so the next call gets a
        // different one. With no callback set, it is only logged and stays cached. No
        // onScanFinished is sent on this path.
        if (!usableIps.isEmpty()) {
            String ip = usableIps.get(0);
            if (callback != null) {
                callback.onUsableIp(ip);
                usableIps.remove(ip);
            }
            PeripheralLogger.logQrBalance("get cache ip:" + ip);
        } else {
            PeripheralLogger.logQrBalance("first_strategy_start");
            //先扫描常用IP尾段，找到可用IP则结束，否则扫描整个网段
            List<String> candidates1 = buildCandidates(commonHostSuffixes);
            //只有第一个可用IP会回调，其余IP依旧加入到usableIps中
            IpCheckTask.ProbeCallback onlyFirstProbeCallback = new IpCheckTask.ProbeCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onUsableIp(String ip) {
                    if (PatchProxy.isSupport(new Object[]{ip}, this, quickRedirect, false, "eacdc539e7ae6a94cb13ebda77de5c1e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{ip}, this, quickRedirect, false, "eacdc539e7ae6a94cb13ebda77de5c1e", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // tryCandidate filters by prefix and exclusions and notifies the outer
                    // callback only for the first accepted address.
                    tryCandidate(ip);
                }

                @Override
                public void onScanFinished(boolean found) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(found ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "4535830fcaedec4442aeedfa81790800", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(found ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "4535830fcaedec4442aeedfa81790800", new Class[]{boolean.class}, Void.TYPE);
                        return;
                    }
                    // Runs on the scan thread after every common-suffix probe ends. found only
                    // says that some probe returned true; tryCandidate may have rejected every
                    // such address, so an empty usableIps also leads to the full scan.
                    PeripheralLogger.logQrBalance("first_strategy，find" + usableIps.size() + "usable IP");

                    //找到后立刻回调
                    if (found && !usableIps.isEmpty()) {
                        if (callback != null) {
                            callback.onScanFinished(true);
                        }
                        //读取后要从列表移除
                        usableIps.remove(usableIp);
                    } else {
                        //常用IP中没有可用的，扫描整个网段
                        runSecondStrategy();
                    }
                }
            };

            // Returns at once; probing and every callback happen on background threads.
            scanCandidates(candidates1, onlyFirstProbeCallback);
        }
    }

    /**
     * 更新排除项
     *
     * @param excludes 需要排除
     */
    private void updateExcluded(Vector<String> excludes) {
        if (PatchProxy.isSupport(new Object[]{excludes}, this, quickRedirect, false, "006385e789de585ccd8c9d5115c31093", 4611686018427387904L, new Class[]{Vector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{excludes}, this, quickRedirect, false, "006385e789de585ccd8c9d5115c31093", new Class[]{Vector.class}, Void.TYPE);
            return;
        }
        // Replaces rather than merges, so an exclusion from an earlier call stops applying. A null
        // argument clears all exclusions.
        excludedIps.clear();
        if (excludes != null) {
            excludedIps.addAll(excludes);
        }
        // Cached addresses that are now excluded are dropped so they cannot be served.
        usableIps.removeAll(excludedIps);
    }

    /**
     * 常用IP找不到，就扫描网段内其它ip地址
     */
    private void runSecondStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "557b663b889fc92c9d06431a3513516a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "557b663b889fc92c9d06431a3513516a", new Class[0], Void.TYPE);
            return;
        }

        PeripheralLogger.logQrBalance("second_strategy_start：iteratorFindUsableIP");
        List<String> hostSuffix2 = new ArrayList<>();
        //扫描.1-.254的IP
        for (int i = 1; i < 0xff; i++) {
            // i runs from 1 to 254 because 0xff is 255 and exclusive, so .0 and .255 are never
            // probed. The ten common octets are probed again in this pass.
            hostSuffix2.add(String.valueOf(i));
        }
        // buildCandidates re-reads the local address, so this pass follows the network the device
        // is on now.
        List<String> candidates2 = buildCandidates(hostSuffix2.toArray(new String[0]));
        scanCandidates(candidates2, new IpCheckTask.ProbeCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onUsableIp(String ip) {
                if (PatchProxy.isSupport(new Object[]{ip}, this, quickRedirect, false, "2af5b11b04476cb5a421ff0d7af9d431", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{ip}, this, quickRedirect, false, "2af5b11b04476cb5a421ff0d7af9d431", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Same filtering as in the first pass; only the first accepted address reaches the
                // outer callback.
                tryCandidate(ip);
            }

            @Override
            public void onScanFinished(boolean found) {
                if (PatchProxy.isSupport(new Object[]{new Byte(found ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "eb8956f150b2a70748375b06bf5b79de", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(found ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "eb8956f150b2a70748375b06bf5b79de", new Class[]{boolean.class}, Void.TYPE);
                    return;
                }
                // true only if some probe succeeded and an address passed tryCandidate. There is
                // no later fallback, so this is the final answer for the request.
                if (callback != null) {
                    callback.onScanFinished(found && !usableIps.isEmpty());
                }
                // The delivered address leaves the cache; any other accepted addresses stay for
                // later findUsableIp calls.
                if (found) {
                    //读取后要从列表移除
                    usableIps.remove(usableIp);
                }
                PeripheralLogger.logQrBalance("second_strategy，find" + usableIps.size() + "usable IP");
            }
        });
    }

    /**
     * 尝试添加IP
     *
     * @param candidate IP
     */
    private void tryCandidate(String candidate) {
        if (PatchProxy.isSupport(new Object[]{candidate}, this, quickRedirect, false, "7a60244ec95df827a2606d0128999fbf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{candidate}, this, quickRedirect, false, "7a60244ec95df827a2606d0128999fbf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only addresses sharing localIp's prefix that are not excluded are kept. Adding and
        // reading the size under one lock lets exactly one concurrent probe see size 1. For
        // example, if .22 and .66 both pass, whichever is added first is delivered and the other
        // is only cached.
        if (sameSubnet(localIp, candidate) && !excludedIps.contains(candidate)) {
            boolean first;
            synchronized (usableIps) {
                usableIps.add(candidate);
                first = usableIps.size() == 1;
            }
            //只在第一个可用IP时回调
            if (first && callback != null) {
                // usableIp is recorded before the callback so that onScanFinished can later remove
                // it from the cache.
                usableIp = candidate;
                callback.onUsableIp(candidate);
            }
        }
    }

    /**
     * 构建候选ip列表
     *
     * @param suffixes 子网尾缀列表
     * @return ip地址集合
     */
    private List<String> buildCandidates(String... suffixes) {
        if (PatchProxy.isSupport(new Object[]{suffixes}, this, quickRedirect, false, "bf803e2ee7c5d4b66b28922ceee1306d", 4611686018427387904L, new Class[]{String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{suffixes}, this, quickRedirect, false, "bf803e2ee7c5d4b66b28922ceee1306d", new Class[]{String[].class}, List.class);
        }
        List<String> candidates = new ArrayList<>();
        // Re-read on each build so localIp tracks the current network.
        localIp = getLocalIp();

        // If NetworkUtils rejects the local address, the list stays empty, no probe runs, and the
        // batch finishes with found false. In the first pass that leads to the full scan, which
        // also ends with false.
        if (NetworkUtils.isValidIpAddress(localIp)) {
            // Keeps everything before the last dot: for a local address w.x.y.z the prefix is
            // w.x.y, and suffix 22 gives w.x.y.22.
            String prefix = localIp.substring(0, localIp.lastIndexOf("."));
            for (String hostSuffix : suffixes) {
                String candidate = prefix + "." + hostSuffix;
                candidates.add(candidate);
            }
        }
        return candidates;
    }

    /**
     * 扫描
     *
     * @param checkList 待扫描的IP列表
     * @param callback  扫描回调
     */
    private void scanCandidates(List<String> checkList, ProbeCallback callback) {
        if (PatchProxy.isSupport(new Object[]{checkList, callback}, this, quickRedirect, false, "3cf21b10fd3c8867eef5eaac3c52ce07", 4611686018427387904L, new Class[]{List.class, ProbeCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{checkList, callback}, this, quickRedirect, false, "3cf21b10fd3c8867eef5eaac3c52ce07", new Class[]{List.class, ProbeCallback.class}, Void.TYPE);
            return;
        }
        // Empty candidates are skipped below, so an all-empty list still produces one finished
        // callback.
        if (checkList == null) {
            return;
        }

        List<IpCheckTask> callables = new ArrayList<>();
        for (String candidate : checkList) {
            if (!TextUtils.isEmpty(candidate)) {
                IpCheckTask checkTask = new IpCheckTask(candidate, callback);
                callables.add(checkTask);
            }
        }

        // A fresh thread per scan keeps findUsableIp non-blocking while that thread waits in
        // runProbes. The same strategy callback goes to every probe and to IpScanTask, so
        // onUsableIp fires for each usable probe and onScanFinished fires once.
        Thread thread = new Thread(new IpScanTask(this, callables, callback));
        thread.start();
    }

    /**
     * 执行
     * <p>
     * 所有待扫描IP放入到线程池中进行扫描，结果通过回调返回：true 找到 false 没找到<br/>
     */
    public final void runProbes(List callables, ProbeCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callables, callback}, this, quickRedirect, false, "386197768cccc72c282ab87f952deb01", 4611686018427387904L, new Class[]{List.class, ProbeCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callables, callback}, this, quickRedirect, false, "386197768cccc72c282ab87f952deb01", new Class[]{List.class, ProbeCallback.class}, Void.TYPE);
            return;
        }
        List<Future<Boolean>> results = null;
        try {
            // invokeAll returns only after every task completes. If the wait is interrupted,
            // results stays null and the batch reports found false.
            results = executor.invokeAll(callables);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean found = false;
        if (results != null) {
            // Any true result sets found. A probe that threw is logged and counts as not found.
            // get() returns at once because invokeAll already completed every future.
            for (Future<Boolean> fs : results) {
                try {
                    if (fs.get()) {
                        found = true;
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

        // Always follows every onUsableIp of the batch, because those ran inside the tasks that
        // invokeAll waited for.
        if (callback != null) {
            callback.onScanFinished(found);
        }
    }

    /**
     * The field is read at callback time, so clearing or replacing it mid-scan changes who
     * receives later notifications. With it null, nothing is delivered and the cache is not
     * consumed.
     */
    public void setCallback(ProbeCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * 获取本地IP地址
     *
     * @return ip
     */
    private String getLocalIp() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "525a2aaa869391cbbb60b109fe1e0400", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "525a2aaa869391cbbb60b109fe1e0400", new Class[0], String.class);
        }
        // Returns the first non-loopback IPv4 address in the platform's interface order. If there
        // is none, or a SocketException occurs, it returns the empty string.
        String hostIp = "";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        hostIp = ia.getHostAddress();
                        return hostIp;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostIp;
    }

    /**
     * 是否属于同一网段
     *
     * @param ip1 ip1
     * @param ip2 ip2
     * @return 属于同一网段则返回true
     */
    private boolean sameSubnet(String ip1, String ip2) {
        if (PatchProxy.isSupport(new Object[]{ip1, ip2}, this, quickRedirect, false, "4ea9487b64bb90e11211ad4e81c0d1b6", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ip1, ip2}, this, quickRedirect, false, "4ea9487b64bb90e11211ad4e81c0d1b6", new Class[]{String.class, String.class}, Boolean.TYPE);
        }
        // An invalid address on either side counts as a different network.
        if (!NetworkUtils.isValidIpAddress(ip1) || !NetworkUtils.isValidIpAddress(ip2)) {
            return false;
        }
        // Compares the text before the last dot, that is the first three octets; no netmask is
        // consulted.
        String prefix = ip1.substring(0, ip1.lastIndexOf("."));
        String prefix2 = ip2.substring(0, ip2.lastIndexOf("."));
        return TextUtils.equals(prefix, prefix2);
    }

    /**
     * 目标IP是否属于同一局域网
     *
     * @param ip1 目标IP
     * @return 属于同一局域网则返回true
     */
    private boolean isOnLocalSubnet(String ip1) {
        if (PatchProxy.isSupport(new Object[]{ip1}, this, quickRedirect, false, "e889f4762c900a3ab81ce38515e87ed2", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ip1}, this, quickRedirect, false, "e889f4762c900a3ab81ce38515e87ed2", new Class[]{String.class}, Boolean.TYPE);
        }

        // Compares the live device address with ip1, the address recorded at the last scan.
        String ip2 = getLocalIp();
        return sameSubnet(ip2, ip1);
    }
}
