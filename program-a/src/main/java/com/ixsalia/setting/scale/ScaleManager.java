/*
 * Discovers barcode scales on the local network, keeps them in one shared static list, and sends
 * queries and product commands to them over TCP. Discovery runs on a one-thread executor:
 * DiscoverTask broadcasts a UDP probe each second and reads one reply. When needed it probes the
 * replying host over TCP, then passes a built entity to addDevice, which refreshes, drops or
 * appends it and reports through DeviceCallback. Queries run on a five-thread pool and product
 * sends on a one-thread pool made per call, each as a SendTask whose mode decides whether the
 * reply goes to the handler, becomes a new device, or is only logged. The list lives in memory as
 * mList, is written as JSON by saveList and is replaced from storage by getList, so entries not
 * yet saved are lost when getList runs. Set a DeviceCallback before startDiscovery; stopDiscovery
 * clears it and ends the loop.
 */
package com.ixsalia.setting.scale;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preferences.LocalSettings;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.BarScaleCommandFormatter;
import com.ixsalia.setting.scale.util.TcpUtil;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScaleManager {
    Context mContext;
    /**
     * SendTask posts mode-1 query replies here, with what set to 1, arg1 to the device number and
     * obj to the reply string, which may be null.
     */
    Handler handler = new ScaleMessageHandler(this);
    /**
     * Static, so it outlives clearInstance and is shared by all instances; code that iterates
     * locks the list itself, because the synchronized wrapper guards single calls only. getList
     * swaps in a new list object.
     */
    static List<BarcodeScaleEntity> mList = Collections.synchronizedList(new ArrayList());
    /**
     * Cleared by stopDiscovery and set again by startDiscovery; DiscoverTask checks it once per
     * pass.
     */
    private boolean running = true;
    /** The discovery task that may keep looping; an older task ends at its next check. */
    private volatile DiscoverTask currentDiscoverTask;
    /**
     * May be null; addDevice checks it before each call, and stopDiscovery sets it to null.
     */
    DeviceCallback mCallBack;
    private static ScaleManager instance;
    private ExecutorService singleExecutor;
    private ExecutorService multiExecutor;

    /**
     * Dropping the singleton makes the next getInstance build a fresh manager; mList is static and
     * keeps its entries.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public ScaleManager(Context context) {
        // Keeps the application context, so the singleton holds no reference to the context object
        // the caller passed in.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Resolves a found scale in three ways: a known MAC only refreshes the stored entry and
     * reports onDuplicateDevice with its position plus one; an unknown MAC whose IP is already
     * listed is dropped without a callback; otherwise the scale is named if needed, reported and
     * appended. Entities with an empty MAC never match by MAC, so only the IP check guards them.
     */
    private void addDevice(BarcodeScaleEntity entity2) {
        String ip = entity2.getIp();
        int position = this.updateExistingDevice(entity2.getMac(), ip, entity2.getState());
        if (position != -1) {
            TrackLogger.INSTANCE.trackBarcodeLog("checkExistDeviceMac", entity2 != null ? (new Gson()).toJson(entity2) : "");
            if (this.mCallBack != null) {
                this.mCallBack.onDuplicateDevice(position + 1);
            }
        } else if (!this.containsIp(ip)) {
            if (TextUtils.isEmpty(entity2.getName())) {
                // Unnamed scales take the stored counter as name; the counter moves on by one
                String oldName = RootApplication.getIxsaliaPreferenceManager().getScaleNameCounter();
                // With a stored counter of "3", this scale is named "3" and "4" is saved for the
                // next unnamed one.
                String newName = "" + (ToastUtil.parseInt(oldName) + 1);
                RootApplication.getIxsaliaPreferenceManager().setScaleNameCounter(newName);
                entity2.setName(oldName);
            }
            TrackLogger.INSTANCE.trackBarcodeLog("checkToAddDeviceList", entity2 != null ? (new Gson()).toJson(entity2) : "");
            if (this.mCallBack != null) {
                // The callback gets position 0 and runs before the entity is appended to mList.
                this.mCallBack.onDeviceAdded(0, entity2);
            }
            mList.add(entity2);

        }
    }

    private ExecutorService getSingleExecutor() {
        // A pool shut down by stopDiscovery is replaced, so startDiscovery works again after a
        // stop.
        if (this.singleExecutor == null || this.singleExecutor.isShutdown()) {
            this.singleExecutor = Executors.newFixedThreadPool(1);
        }
        return this.singleExecutor;
    }

    /**
     * The first caller's context is used; later contexts are ignored once the instance exists.
     */
    public static ScaleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScaleManager.class) {
                if (instance == null) {
                    instance = new ScaleManager(context);
                }

            }
        }
        return instance;
    }

    private ExecutorService getMultiExecutor() {
        // Five threads let up to five scale queries run at once; further tasks queue.
        if (this.multiExecutor == null || this.multiExecutor.isShutdown()) {
            this.multiExecutor = Executors.newFixedThreadPool(5);
        }
        return this.multiExecutor;
    }

    /**
     * Looks up a known scale by MAC; updates its state and IP when they changed.
     * Returns the scale's position, or -1 when it is not known.
     */
    private int updateExistingDevice(String mac, String ip, int state) {
        // Walks the list under its own lock so discovery and send threads cannot change it
        // mid-scan.
        List<BarcodeScaleEntity> list = mList;
        synchronized (list) {
        Iterator iterator = list.iterator();

        while (true) {
            BarcodeScaleEntity entity;
            do {
                if (!iterator.hasNext()) {
                    return -1;
                }

                entity = (BarcodeScaleEntity) iterator.next();
            } while (TextUtils.isEmpty(mac));

            if (entity.getMac().equals(mac)) {
                // A changed state or IP is written into the stored entry, and both callers then
                // treat the scale as already known.
                if (entity.getState() != state || !entity.getIp().equals(ip)) {
                    entity.setState(state);
                    entity.setIp(ip);
                    return entity.getPosition();
                }

                // An unchanged entry counts as found only for state 0; a scale re-reported at the
                // same IP with state 1 goes on scanning, ends at -1 if no other entry has that
                // MAC, and addDevice then drops it because containsIp finds the IP.
                if (state == 0 && entity.getIp().equals(ip)) {
                    return entity.getPosition();
                }
            }
        }
        }
    }

    /**
     * Reads the MAC address from bytes 20 to 25 of a discovery reply.
     */
    public static String parseMacFromBytes(byte[] in) {
        // The array must hold at least 26 bytes. Each byte becomes two lowercase hex digits joined
        // by dashes; bytes 0A FF 01 02 03 04 give "0a-ff-01-02-03-04".
        StringBuilder mac = new StringBuilder("");

        for (int i = 20; i < 26; ++i) {
            // Masking turns a negative byte into 0 to 255, so 0xFF prints as "ff" rather than
            // "ffffffff".
            int intMAC = in[i] & 255;
            String strMac = Integer.toHexString(intMAC);
            // Pads single digits, so 0x0A becomes "0a" and every group has two characters.
            if (strMac.length() == 1) {
                strMac = "0" + strMac;
            }

            if (i == 20) {
                mac.append(strMac.toLowerCase());
            } else {
                mac.append("-");
                mac.append(strMac.toLowerCase());
            }
        }

        return mac.toString();
    }

    public void saveList() {
        LocalSettings lg = new LocalSettings(this.mContext);
        List<BarcodeScaleEntity> list = mList;
        String json;
        // toJson iterates the list, so it runs under the list's lock to keep other threads from
        // changing it meanwhile.
        synchronized (list) {
            json = (new Gson()).toJson(list);
        }
        lg.saveScaleListJson(json);
        lg.close();
    }

    public void removeDevice(int position) {
        // Positions at or past the end are ignored; the position must not be negative.
        if (position < mList.size()) {
            mList.remove(position);
        }

    }

    public void startDiscovery() {
        // Resets the flag that stopDiscovery cleared.
        this.running = true;
        ScaleManager.DiscoverTask task = new ScaleManager.DiscoverTask();
        // Making this the current task tells any older loop to end at its next check, so only one
        // keeps probing.
        this.currentDiscoverTask = task;
        this.singleExecutor = this.getSingleExecutor();
        this.singleExecutor.submit(task);
    }

    public void stopDiscovery() {
        // Clearing the callback first means devices found before the loop stops are still added to
        // mList but not reported.
        this.setCallBack((DeviceCallback) null);
        if (this.singleExecutor != null) {
            // shutdown does not interrupt the running loop; the loop ends when it next sees
            // running false.
            this.singleExecutor.shutdown();
        }
        this.running = false;
    }

    public void sendQueryToAll() {
        // Each list index becomes the query's device number and so the arg1 of the handler
        // message.
        for (int i = 0; i < mList.size(); ++i) {
            this.sendQuery(i, mList.get(i), 1);
        }

    }

    /**
     * ip must not be null, since ip.equals is called on it; the match is exact string equality,
     * checked under the list's lock.
     */
    public boolean containsIp(String ip) {
        List<BarcodeScaleEntity> list = mList;
        synchronized (list) {
        Iterator iterator = list.iterator();

        BarcodeScaleEntity entity;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            entity = (BarcodeScaleEntity) iterator.next();
        } while (!ip.equals(entity.getIp()));

        return true;
        }
    }

    public void refreshRetailProduct(String productID) {
        RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(this.mContext);
        productBusinessModel.updateScaleState(ToastUtil.parseLong(productID), "1");
        productBusinessModel.close();
        // The sync thread starts only when a network is available; otherwise only the local state
        // update is made.
        if (NetworkUtil.isNetworkAvailable(this.mContext)) {
            (new RetailProductBusinessModel.ProductSyncThread(this.mContext, "" + productID)).start();
        }

    }

    /**
     * Replaces the static mList with a new list read from stored JSON, so entries added since the
     * last saveList are lost and holders of the old list keep the old object. Missing or empty
     * JSON yields an empty list.
     */
    public List<BarcodeScaleEntity> getList() {
        LocalSettings lg = new LocalSettings(this.mContext);
        String listJsonStr = lg.getScaleListJson();
        lg.close();
        List result = null;
        if (!TextUtils.isEmpty(listJsonStr)) {
            //noinspection unchecked
            result = Collections.synchronizedList(
                    (List) (new Gson()).fromJson(listJsonStr, new BarcodeScaleListTypeToken(this).getType()));
        }

        mList = result != null ? result : Collections.synchronizedList(new ArrayList());
        return mList;
    }

    private void sendQuery(int deviceNo, BarcodeScaleEntity entity, int excMsg) {
        // Brand 1 scales get "!0N\r\n", all others "UPL\tMAC\t\n"; sendWithCallback and the
        // discovery probes make the same choice.
        String excMessage = "UPL\tMAC\t\n";
        if (entity.getBrandType() == 1) {
            excMessage = "!0N\r\n";
        }
        // Waits up to 5000 ms for a reply with send mode 1; the excMsg mode decides what SendTask
        // does with the result.
        ScaleManager.SendTask task = new ScaleManager.SendTask(deviceNo, excMessage, excMsg, entity,
                5000, null, true, 1);
        this.multiExecutor = this.getMultiExecutor();
        this.multiExecutor.submit(task);
    }

    public void sendWithCallback(int deviceNo, BarcodeScaleEntity entity, int excMsg,
            TcpUtil.SendCallback tcpCallback) {
        String excMessage = "UPL\tMAC\t\n";
        if (entity.getBrandType() == 1) {
            excMessage = "!0N\r\n";
        }
        // Differs from sendQuery only in passing tcpCallback and using send mode 3.
        ScaleManager.SendTask task = new ScaleManager.SendTask(deviceNo, excMessage, excMsg, entity,
                5000, tcpCallback, true, 3);
        this.multiExecutor = this.getMultiExecutor();
        this.multiExecutor.submit(task);
    }

    public void setCallBack(DeviceCallback callback) {
        this.mCallBack = callback;
    }

    public void sendProductToScales(String productId, BarScaleProductEntity product,
            ScaleCallback callback) {
        // Reloads the list from storage first, which replaces mList.
        List<BarcodeScaleEntity> list =
                ScaleManager.getInstance(mContext).getList();
        // A new one-thread pool per call runs this product's sends one after another in index
        // order.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        // With an empty stored list only onNoDevice is called; if the list has scales but none
        // passes the brand filter, no task runs and no hook is called.
        if (list.size() == 0) {
            if (callback != null) {
                callback.onNoDevice();
            }
        } else {
            // Only scales whose brand is enabled in the settings receive the product
            ArrayList<BarcodeScaleEntity> scaleEntities =
                    CollectionUtils.filter(list, barcodeScaleEntity -> {
                        if (barcodeScaleEntity.getBrandType() == 1
                                && PosSettings.getInstance().isDahuaScaleEnabled()) {
                            return true;
                        } else if (barcodeScaleEntity.getBrandType() == 0
                                && PosSettings.getInstance().isPluScaleEnabled()) {
                            return true;
                        } else {
                            return false;
                        }
                    });
            for (int index = 0; index < scaleEntities.size(); index++) {
                BarcodeScaleEntity entity = scaleEntities.get(index);
                String excMessage = "";
                // The brand test repeats the filter's, reading the settings again; a scale whose
                // command comes out empty gets no task.
                if (entity.getBrandType() == 1
                        && PosSettings.getInstance().isDahuaScaleEnabled()) {
                    excMessage = BarScaleCommandFormatter.buildDaHuaCommand(product, mContext);
                } else if (entity.getBrandType() == 0
                        && PosSettings.getInstance().isPluScaleEnabled()) {
                    excMessage = BarScaleCommandFormatter.buildPluCommand(product);
                }
                if (!TextUtils.isEmpty(excMessage)) {
                    // index is the position in the filtered list, not in mList; mode 3 means
                    // SendTask only sends and logs.
                    SendTask task = new SendTask(index, excMessage, 3, entity, 5000,
                            new SendProductCallback(this, callback, scaleEntities, productId,
                                    product), true, 1);
                    executorService.execute(task);
                }

            }
            // shutdown accepts no more tasks but lets the queued sends finish.
            executorService.shutdown();
        }
    }

    /**
     * onDuplicateDevice and onDeviceAdded are called from addDevice on worker threads.
     */
    public interface DeviceCallback {
        /**
         * position is the stored entry's position plus one.
         */
        void onDuplicateDevice(int position);

        /**
         * addDevice passes 0 here, whatever the entity's place in mList.
         */
        void onDeviceAdded(int position, BarcodeScaleEntity entity);

        /** A queried scale answered; count is its 1-based position in the list. */
        void onProgress(int count);
    }

    /**
     * Sends content to the entity's IP and TCP port on a pool thread, then acts on mode: 1 posts
     * the reply to the handler, 2 registers the entity through addDevice, and any other value,
     * such as 3 from sendProductToScales, only logs.
     */
    public class SendTask implements Runnable {
        private String content;
        private BarcodeScaleEntity entity;
        private int timeOut;
        private int mode;
        private int deviceNo;
        private int sendMode;
        private boolean waitReply;
        private TcpUtil.SendCallback tcpCallback;

        /**
         * excmassage is the command text and excMode the mode above; sendMode is passed through to
         * TcpUtil unchanged.
         */
        public SendTask(int deviceNo, String excmassage, int excMode,
                BarcodeScaleEntity entity, int timeOut, TcpUtil.SendCallback callback,
                boolean waitReply, int sendMode) {
            this.content = excmassage;
            this.entity = entity;
            this.timeOut = timeOut;
            this.mode = excMode;
            this.tcpCallback = callback;
            this.waitReply = waitReply;
            this.deviceNo = deviceNo;
            this.sendMode = sendMode;
        }

        @Override
        public void run() {
            String ip = this.entity.getIp();
            int tcpPort = this.entity.getScaleTcpServerPort();
            TrackLogger.INSTANCE.trackBarcodeLog("SCO",
                    ip + "线程" + Thread.currentThread().getName() + " "
                            + new Gson().toJson(this.entity) + " 内容：" + this.content);
            // The result may be null; the next log then reports a length of 0, and for mode 1 the
            // null goes into the message.
            String result = TcpUtil.INSTANCE.clientSendMessage(this.deviceNo, ip, tcpPort,
                    this.content, this.timeOut, this.tcpCallback, this.waitReply, this.sendMode);
            // The logged length counts CRLF-separated lines, so a reply "a\r\nb" logs 2.
            TrackLogger.INSTANCE.trackBarcodeLog("SCO", "getData"
                    + this.waitReply + " deviceNO " + this.deviceNo + " excMsg:" + this.mode
                    + " ip:" + ip + "---" + result
                    + "\r\n长度" + (result != null ? result.split("\r\n").length : 0));
            if (this.mode == 1) {
                Message msg = handler.obtainMessage();
                msg.what = this.mode;
                msg.arg1 = this.deviceNo;
                msg.obj = result;
                handler.sendMessage(msg);
            } else if (this.mode == 2) {
                // A scale with no MAC is marked state 1; with an empty MAC, addDevice can only
                // match it by IP.
                if (TextUtils.isEmpty(this.entity.getMac())) {
                    this.entity.setState(1);
                }
                addDevice(this.entity);
            }

        }
    }

    /**
     * Each pass sends one "U" broadcast to UDP port 1021, waits for one reply on port 33584,
     * handles it and sleeps one second.
     */
    private class DiscoverTask implements Runnable {
        private DiscoverTask() {
        }

        @Override
        public void run() {
            int DEFAULT_UDP_PORT = 33584;
            MulticastSocket ms = null;

            try {
                // The socket is bound to 33584, so the broadcast is sent from that port as well.
                ms = new MulticastSocket(DEFAULT_UDP_PORT);
                ms.joinGroup(InetAddress.getByName("225.255.255.255"));
                ms.setLoopbackMode(false);
                byte[] buf = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                byte[] msg = "U".getBytes();
                InetAddress broadcastAddress = InetAddress.getByName("255.255.255.255");
                DatagramPacket dgPacket = new DatagramPacket(msg, msg.length, broadcastAddress,
                        1021);

                // Ends when stopDiscovery clears running or startDiscovery installs a newer task.
                while (ScaleManager.this.running && ScaleManager.this.currentDiscoverTask == this) {
                    ms.send(dgPacket);
                    // receive has no timeout set, so the loop checks its condition again only
                    // after a datagram arrives.
                    ms.receive(packet);
                    String ip = packet.getAddress().getHostAddress();
                    TrackLogger.INSTANCE.trackBarcodeLog("SCO",
                            "received packet from " + ip + " : " + packet.getPort());
                    byte[] data = packet.getData();
                    // Uses only the bytes of this datagram, not the rest of the buffer.
                    String reply = new String(data, packet.getOffset(), packet.getLength());
                    TrackLogger.INSTANCE.trackBarcodeLog("SCO", "received " + reply);
                    if (!"".equals(reply)) {
                        if (reply.contains("ETOR")) {
                            int state = 0;
                            // The MAC is read from bytes 20 to 25 of the reused buffer.
                            String mac = ScaleManager.parseMacFromBytes(data);
                            // A known MAC is refreshed to this IP with state 0 and returns its
                            // position, so only new MACs are probed.
                            int position = ScaleManager.this.updateExistingDevice(mac, ip, 0);
                            TrackLogger.INSTANCE.trackBarcodeLog("SCO",
                                    "mac " + mac + " 检查设备 " + ip + "存在 " + position);
                            if (position == -1) {
                                int tcpPort = 4001;
                                int brandType = 0;
                                String result = null;
                                // When the brand-1 setting is on, the brand-1 command is tried on
                                // port 4001 for 1000 ms first; the brand-0 command on port 33581
                                // for 500 ms follows only if that gave no reply. With brand 1
                                // disabled and a brand-0 answer, the scale is stored with port
                                // 33581 and brand 0.
                                if (PosSettings.getInstance().isDahuaScaleEnabled()) {
                                    result = TcpUtil.INSTANCE
                                            .clientSendMessage(0, ip, tcpPort, "!0N\r\n", 1000,
                                                    null, true, 3);
                                    brandType = 1;
                                }
                                if (result == null && PosSettings.getInstance().isPluScaleEnabled()) {
                                    tcpPort = 33581;
                                    result = TcpUtil.INSTANCE
                                            .clientSendMessage(0, ip, tcpPort, "UPL\tMAC\t\n", 500,
                                                    null, true, 3);
                                    brandType = 0;
                                }
                                // With no reply from either probe the host is not added; it is
                                // probed again if it answers a later broadcast.
                                if (result != null) {
                                    BarcodeScaleEntity.ScaleBuilder builder =
                                            new BarcodeScaleEntity.ScaleBuilder();
                                    builder.name("");
                                    builder.withIp(ip);
                                    builder.withState(state);
                                    builder.withMac(mac);
                                    builder.withScaleTcpServerPort(tcpPort);
                                    builder.withBrandType(brandType);
                                    BarcodeScaleEntity entity = builder.build();
                                    // addDevice checks MAC and IP again before appending.
                                    ScaleManager.this.addDevice(entity);
                                }
                            }
                        } else if (reply.contains("UDP") && PosSettings.getInstance().isPluScaleEnabled()
                                && reply.indexOf("\t", reply.indexOf("\t") + 1) >= 0) {
                            // The reply carries the scale's TCP port between the first two tabs
                            int p = reply.indexOf("\t") + 1;
                            // For "UDP\t33581\t..." the first tab is at index 3, so p is 4 and
                            // strPort is "33581".
                            String strPort = reply.substring(p, reply.indexOf("\t", p));
                            String result = TcpUtil.formatMAC(TcpUtil.INSTANCE.clientSendMessage(0
                                    , ip, ToastUtil.parseInt(strPort, 33581), "UPL\tMAC\t\n", 5000,
                                    null, true, 3));
                            BarcodeScaleEntity.ScaleBuilder builder =
                                    new BarcodeScaleEntity.ScaleBuilder();
                            builder.name("");
                            builder.withIp(ip);
                            // An empty MAC answer marks the scale state 1, and addDevice then
                            // matches it by IP only.
                            builder.withState(TextUtils.isEmpty(result) ? 1 : 0);
                            builder.withMac(result);
                            builder.withScaleTcpServerPort(ToastUtil.parseInt(strPort));
                            builder.withBrandType(0);
                            BarcodeScaleEntity entity = builder.build();
                            ScaleManager.this.addDevice(entity);
                        }
                    }

                    // Pauses one second between broadcasts.
                    Thread.sleep(1000L);
                }
            } catch (IOException io) {
                io.printStackTrace();
                TrackLogger.INSTANCE.reportException(io);
            } catch (InterruptedException io) {
                TrackLogger.INSTANCE.reportException(io);
                io.printStackTrace();
            } finally {
                if (ms != null) {
                    ms.close();
                }
            }

        }
    }
}
