/*
 * Drives label scales on the local network: it finds devices on a subnet, re-probes hosts for
 * connection state, and sends PLU, shortcut, tag, text, code-type and change-text commands. Each
 * result is turned into a Boolean pass/fail or a raw reply string. Each chain here starts from
 * Observable.just or Observable.from and maps through an execute or probe method. That method
 * submits a task to an executor and blocks on get(), so the work runs only when the chain is
 * subscribed and runs again on each new subscription. All scale commands share one single-thread
 * executor, which serializes them, while scans and probes share a two-thread pool. A shared
 * instance comes from getInstance through a lazily loaded holder class.
 */
package com.sankuai.erp.base.service.labelscale;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.RetryHelper;
import com.sankuai.erp.base.service.labelscale.bean.ChangeTextCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.CodeTypeCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.Tag0RCommandBean;
import com.sankuai.erp.base.service.labelscale.bean.Tag0TCommandBean;
import com.sankuai.erp.base.service.labelscale.command.ItemCommand;
import com.sankuai.erp.base.service.labelscale.command.PluCommand;
import com.sankuai.erp.base.service.labelscale.command.RawCommand;
import com.sankuai.erp.base.service.labelscale.command.ShortcutCommand;
import com.sankuai.erp.base.service.labelscale.task.HostProbeTask;
import com.sankuai.erp.base.service.labelscale.task.ScaleCommandTask;
import com.sankuai.erp.base.service.labelscale.task.SubnetScanTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;

/**
 * Keeps no per-call state beyond its two executors and the error callback, so callers that use
 * getInstance also share both executors and their queues.
 */
public final class LabelScaleService {
    /**
     * Static hook read by the PatchProxy guard at the top of most methods here. When
     * PatchProxy.isSupport accepts it, accessDispatch handles the call and the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outcome of one PLU sync: the PLU's string form and whether the scale's reply passed
     * validatePlu. checkSuccess reads only the success flag.
     */
    public static class PluResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String plu;
        private boolean success;

        public PluResult(String plu, boolean success) {
            // When a redirect is present for this signature, the dispatched call replaces the
            // constructor and returns early, so the two field assignments below do not run.
            if (PatchProxy.isSupport(new Object[]{plu, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "900756152ca3e7e0e7c0dbe39468b65b", 6917529027641081856L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{plu, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "900756152ca3e7e0e7c0dbe39468b65b", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.plu = plu;
            this.success = success;
        }

        public String getPlu() {
            return plu;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c0853de96c9c5e2d7ecd57f50e2b4fe", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c0853de96c9c5e2d7ecd57f50e2b4fe", new Class[0], String.class);
            }
            // Example: plu "1001" with success true gives "plu: 1001 | success: true".
            return "plu: " + plu + " | success: " + success;
        }
    }

    /**
     * Pairs one scale's ConnectionInfo with the PluResult list for that scale. The list reference
     * is stored as given, so later changes the caller makes to it show through getItems.
     */
    public static class LabelScaleBatch {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ConnectionInfo item;
        private List<PluResult> items;

        public LabelScaleBatch(ConnectionInfo item, List<PluResult> items) {
            if (PatchProxy.isSupport(new Object[]{item, items}, this, changeQuickRedirect, false, "4609a6710558a842e23d60a6ff06b271", 6917529027641081856L, new Class[]{ConnectionInfo.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, items}, this, changeQuickRedirect, false, "4609a6710558a842e23d60a6ff06b271", new Class[]{ConnectionInfo.class, List.class}, Void.TYPE);
                return;
            }
            this.item = item;
            this.items = items;
        }

        public ConnectionInfo getItem() {
            return item;
        }

        public List<PluResult> getItems() {
            return items;
        }
    }

    /**
     * Runs every scale command one at a time, in submission order: PLU, shortcut, raw bean, item
     * text, code type and change text. Commands to different hosts therefore never overlap, and a
     * slow reply delays all later commands.
     */
    private ExecutorService singleExecutor;
    /**
     * Two threads for subnet scans and host probes, so at most two such tasks run at once. Callers
     * block on get(), so a single chain still runs its tasks one after another.
     */
    private ExecutorService pool;
    /**
     * Default error callback, bound to logError in the constructor.
     */
    private Action1<Throwable> errorHandler;

    /**
     * 构造函数
     */
    public LabelScaleService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8000588e6759b92f923747a2df26586b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8000588e6759b92f923747a2df26586b", new Class[0], Void.TYPE);
            return;
        }
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.pool = Executors.newFixedThreadPool(2);
        this.errorHandler = LabelScaleService::logError;
    }

    /**
     * 单例模式
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Assigned in the static initializer below, which the JVM runs on the first access to
         * InstanceHolder, that is, the first getInstance call. JVM class initialization is
         * serialized, so concurrent first calls still see one instance.
         */
        private static LabelScaleService INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e28c9b746022ca7ef015506eadde4d6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e28c9b746022ca7ef015506eadde4d6d", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new LabelScaleService();
            }
        }

        public static LabelScaleService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取实例
     */
    public static LabelScaleService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "66b77cbf45dd16650985437e1d7f0e97", 4611686018427387904L, new Class[0], LabelScaleService.class)) {
            return (LabelScaleService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "66b77cbf45dd16650985437e1d7f0e97", new Class[0], LabelScaleService.class);
        }
        // Touching InstanceHolder here triggers its initialization, so the shared service and its
        // executors are not built until first requested.
        return InstanceHolder.getInstance();
    }

    /**
     * 默认异常处理
     */
    public static final void logError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "5f8c2ec0db28639590f38be3d5f2ffab", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "5f8c2ec0db28639590f38be3d5f2ffab", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Prints to standard error only and does not rethrow.
        throwable.printStackTrace();
    }

    /**
     * Wraps fetchLabelsSync in a cold Observable: no scan happens until subscription, and each new
     * subscription starts a fresh scan. A RuntimeException thrown from fetchLabelsSync is turned
     * by map into onError for the subscriber.
     */
    public Observable<List<ConnectionInfo>> fetchLabels(String subnet) {
        if (PatchProxy.isSupport(new Object[]{subnet}, this, changeQuickRedirect, false, "826f8a54fa8d2bf6b61051acc9bd5a75", 4611686018427387904L, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{subnet}, this, changeQuickRedirect, false, "826f8a54fa8d2bf6b61051acc9bd5a75", new Class[]{String.class}, Observable.class);
        }
        return Observable.just(subnet).map(this::fetchLabelsSync);
    }

    /**
     * Runs the scan task on the pool and waits for its result.
     */
    public final List fetchLabelsSync(String subnet) {
        if (PatchProxy.isSupport(new Object[]{subnet}, this, changeQuickRedirect, false, "e79a4909876c2c10de27ba2eb927a44f", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{subnet}, this, changeQuickRedirect, false, "e79a4909876c2c10de27ba2eb927a44f", new Class[]{String.class}, List.class);
        }
        try {
            // Blocks the caller until SubnetScanTask finishes on the pool. The raw List is passed
            // on unchecked as List<ConnectionInfo> by fetchLabels. A task failure arrives as a
            // RuntimeException wrapping the ExecutionException that wraps the original cause, and
            // interruption arrives wrapped the same way.
            return (List) pool.submit(new SubnetScanTask(subnet)).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Emits the single item after resolveItem re-probes it. As with fetchLabels, the probe runs at
     * subscription time, not when this method is called.
     */
    public Observable<ConnectionInfo> processItem(ConnectionInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "a846a934c962604199d637838e858cf9", 4611686018427387904L, new Class[]{ConnectionInfo.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "a846a934c962604199d637838e858cf9", new Class[]{ConnectionInfo.class}, Observable.class);
        }
        return Observable.just(item).map(this::resolveItem);
    }

    /**
     * Probes the item's host again and keeps the item's name on the result.
     */
    public final ConnectionInfo resolveItem(ConnectionInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "52ed6dd9d94bd004377a28b1bdb43c38", 4611686018427387904L, new Class[]{ConnectionInfo.class}, ConnectionInfo.class)) {
            return (ConnectionInfo) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "52ed6dd9d94bd004377a28b1bdb43c38", new Class[]{ConnectionInfo.class}, ConnectionInfo.class);
        }
        try {
            // The probe task is given only the host, and the name from the input item is copied
            // onto its result before returning. In this method the input item itself is left
            // unchanged.
            ConnectionInfo connectionInfo = (ConnectionInfo) pool.submit(new HostProbeTask(item.getHost())).get();
            connectionInfo.setName(item.getName());
            return connectionInfo;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Emits one DeviceConnectionEvent per list element, in list order, and an empty list completes
     * with no events. applyItem blocks on each probe before the next element is pulled, so probes
     * run one by one despite the pool's two threads. An exception for one element ends the stream
     * with onError, and later elements are not probed.
     */
    public Observable<DeviceConnectionEvent> processItems(List<ConnectionInfo> item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4b12c51ba5c4893c10c5cd78a54e40a2", 4611686018427387904L, new Class[]{List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4b12c51ba5c4893c10c5cd78a54e40a2", new Class[]{List.class}, Observable.class);
        }
        return Observable.from(item).map(this::applyItem);
    }

    /**
     * Probes the item's host again and reports whether its connection state changed.
     */
    public final DeviceConnectionEvent applyItem(ConnectionInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4b3328a7f7073db6bc7eb678b8d2a1ba", 4611686018427387904L, new Class[]{ConnectionInfo.class}, DeviceConnectionEvent.class)) {
            return (DeviceConnectionEvent) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4b3328a7f7073db6bc7eb678b8d2a1ba", new Class[]{ConnectionInfo.class}, DeviceConnectionEvent.class);
        }
        try {
            ConnectionInfo connectionInfo = (ConnectionInfo) pool.submit(new HostProbeTask(item.getHost())).get();
            // Must be computed before setConnected below; swapping the two lines would make
            // changeStatus always false. Example: the item is stored as disconnected and the probe
            // reports connected, so changeStatus is true and the item becomes connected.
            boolean changeStatus = connectionInfo.isConnected() != item.isConnected();
            // Updates the caller's own ConnectionInfo in place, so after the stream runs, the list
            // passed to processItems holds the latest probed state.
            item.setConnected(connectionInfo.isConnected());
            return new DeviceConnectionEvent(item, changeStatus);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Predicate passed to RetryHelper in syncPlu. It reads only isSuccess, so the PLU string plays
     * no part in the decision.
     */
    public static final boolean checkSuccess(PluResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, "eca6b04703831cd0dc105a76b1e38dc1", 4611686018427387904L, new Class[]{PluResult.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, "eca6b04703831cd0dc105a76b1e38dc1", new Class[]{PluResult.class}, Boolean.TYPE);
        }
        return result.isSuccess();
    }

    /**
     * Syncs a PLU to the scale, retrying up to 3 times.
     */
    public Observable<PluResult> syncPlu(String host, PluCommandBean plu) {
        if (PatchProxy.isSupport(new Object[]{host, plu}, this, changeQuickRedirect, false, "cc5098e8cafd2a11a604b113e2d3347f", 4611686018427387904L, new Class[]{String.class, PluCommandBean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, plu}, this, changeQuickRedirect, false, "cc5098e8cafd2a11a604b113e2d3347f", new Class[]{String.class, PluCommandBean.class}, Observable.class);
        }
        // A new RetryHelper is made per call. The Observable from buildPluObservable is handed
        // over unsubscribed, together with the count 3 and checkSuccess, so RetryHelper decides
        // when resubscription, and therefore resending, happens.
        RetryHelper retryHelper = new RetryHelper();
        return retryHelper.retry(buildPluObservable(host, plu), 3, LabelScaleService::checkSuccess);
    }

    /**
     * On subscription it runs three steps: send the PLU command and read the reply, validate the
     * reply, then wrap the outcome with the PLU's string. The last step uses the plu bean captured
     * from the parameter, because only the Boolean reaches it through the chain. Each subscription
     * sends the command again.
     */
    public Observable<PluResult> buildPluObservable(String host, PluCommandBean plu) {
        if (PatchProxy.isSupport(new Object[]{host, plu}, this, changeQuickRedirect, false, "06dc9ab96d6f9ec887cca84b62b2e989", 4611686018427387904L, new Class[]{String.class, PluCommandBean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, plu}, this, changeQuickRedirect, false, "06dc9ab96d6f9ec887cca84b62b2e989", new Class[]{String.class, PluCommandBean.class}, Observable.class);
        }
        return Observable.just(plu)
                .map(bean -> executePlu(host, bean))
                .map(LabelScaleService::validatePlu)
                .map(ret -> createPluResult(plu, ret));
    }

    public final String executePlu(String host, PluCommandBean plu) {
        if (PatchProxy.isSupport(new Object[]{host, plu}, this, changeQuickRedirect, false, "76fb61708faa7f7e2e27e8201a5c578c", 4611686018427387904L, new Class[]{String.class, PluCommandBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, plu}, this, changeQuickRedirect, false, "76fb61708faa7f7e2e27e8201a5c578c", new Class[]{String.class, PluCommandBean.class}, String.class);
        }
        try {
            // The command is queued behind any other scale command on the single executor and
            // awaited here. Any exception yields an empty reply, so a failed send reaches
            // validatePlu as "" and becomes success false instead of an onError.
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new PluCommand(plu), host
            )).get();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Checks the scale's reply to a PLU command.
     */
    public static final Boolean validatePlu(String plu) {
        if (PatchProxy.isSupport(new Object[]{plu}, null, changeQuickRedirect, true, "692fd8cde742e803a5f92ec1fe89a1ec", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{plu}, null, changeQuickRedirect, true, "692fd8cde742e803a5f92ec1fe89a1ec", new Class[]{String.class}, Boolean.class);
        }
        // Logged before the checks, so the log shows the reply even when it fails validation.
        Logger.logDebug("LabelScale", "syncPlu: " + plu);
        // Covers the empty string that executePlu returns on failure, and null as well, before
        // trim runs.
        if (TextUtils.isEmpty(plu)) {
            return false;
        }
        // The whole trimmed reply must match "0v", four digits, "a" and one digit. Example: "
        // 0v0012a1\r\n" trims to "0v0012a1" and matches. "0v012a1" fails with only three digits,
        // and "0v0012a1x" fails because Pattern.matches allows no trailing text.
        return Pattern.matches("0v\\d{4}a\\d", plu.trim());
    }

    public static final PluResult createPluResult(PluCommandBean pluCommandBean, Boolean aBoolean) {
        if (PatchProxy.isSupport(new Object[]{pluCommandBean, aBoolean}, null, changeQuickRedirect, true, "9f8768fc652463da820752748ee8d62d", 4611686018427387904L, new Class[]{PluCommandBean.class, Boolean.class}, PluResult.class)) {
            return (PluResult) PatchProxy.accessDispatch(new Object[]{pluCommandBean, aBoolean}, null, changeQuickRedirect, true, "9f8768fc652463da820752748ee8d62d", new Class[]{PluCommandBean.class, Boolean.class}, PluResult.class);
        }
        // The PLU text is whatever toString produces for the bean's plu field.
        String plu = pluCommandBean.plu.toString();
        Logger.logDebug("LabelScale", "syncPlu: " + plu + " ret: " + aBoolean);
        // aBoolean is unboxed into the primitive success field. The body of validatePlu returns
        // only true or false, so the value that reaches here from buildPluObservable is not null.
        return new PluResult(plu, aBoolean);
    }

    /**
     * Sends the shortcut bean and maps the reply through validateShortcut. Unlike the PLU path
     * there is no retry, and executeShortcut rethrows failures, so a send error ends the stream
     * with onError instead of emitting false.
     */
    public Observable<Boolean> syncShortcut(String host, ShortcutCommandBean shortcut) {
        if (PatchProxy.isSupport(new Object[]{host, shortcut}, this, changeQuickRedirect, false, "c9157ce25db7cd8ee193884abec4fa14", 4611686018427387904L, new Class[]{String.class, ShortcutCommandBean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, shortcut}, this, changeQuickRedirect, false, "c9157ce25db7cd8ee193884abec4fa14", new Class[]{String.class, ShortcutCommandBean.class}, Observable.class);
        }
        return Observable.just(shortcut)
                .map(bean -> executeShortcut(host, bean))
                .map(LabelScaleService::validateShortcut);
    }

    /**
     * Queued on the same single executor as every other scale command.
     */
    public final String executeShortcut(String host, ShortcutCommandBean shortcut) {
        if (PatchProxy.isSupport(new Object[]{host, shortcut}, this, changeQuickRedirect, false, "cb7eb93455752a563314ab1cf6518be7", 4611686018427387904L, new Class[]{String.class, ShortcutCommandBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, shortcut}, this, changeQuickRedirect, false, "cb7eb93455752a563314ab1cf6518be7", new Class[]{String.class, ShortcutCommandBean.class}, String.class);
        }
        try {
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new ShortcutCommand(shortcut), host
            )).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks the scale's reply to a shortcut command.
     */
    public static final Boolean validateShortcut(String shortcut) {
        if (PatchProxy.isSupport(new Object[]{shortcut}, null, changeQuickRedirect, true, "3ebeca4c2a75d697e2187503880b30e7", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{shortcut}, null, changeQuickRedirect, true, "3ebeca4c2a75d697e2187503880b30e7", new Class[]{String.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncShortcut: " + shortcut);
        // The trimmed reply must be exactly "0l0" plus one digit. Example: "0l05\n" matches, while
        // "0l15" and "0l050" do not. An empty reply trims to "" and gives false.
        boolean matches = Pattern.matches("0l0\\d", shortcut.trim());
        Logger.logDebug("LabelScale", "syncShortcut: " + matches);
        return matches;
    }

    /**
     * Sends a command bean to the scale and emits the raw reply.
     */
    public Observable<String> syncObject(String host, Object cmd) {
        if (PatchProxy.isSupport(new Object[]{host, cmd}, this, changeQuickRedirect, false, "6a28cf1ae1914ce70c74a4ab71e7fd3d", 4611686018427387904L, new Class[]{String.class, Object.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, cmd}, this, changeQuickRedirect, false, "6a28cf1ae1914ce70c74a4ab71e7fd3d", new Class[]{String.class, Object.class}, Observable.class);
        }
        return Observable.just(cmd)
                .map(bean -> executeObject(host, bean))
                .map(LabelScaleService::logSyncBean);
    }

    public final String executeObject(String host, Object cmd) {
        if (PatchProxy.isSupport(new Object[]{host, cmd}, this, changeQuickRedirect, false, "b72fa770111e304104755924743b9da9", 4611686018427387904L, new Class[]{String.class, Object.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, cmd}, this, changeQuickRedirect, false, "b72fa770111e304104755924743b9da9", new Class[]{String.class, Object.class}, String.class);
        }
        try {
            // A failure is rethrown wrapped in a RuntimeException, so the stream from syncObject,
            // and from the tag syncs built on it, ends with onError.
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new RawCommand(cmd), host
            )).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pass-through step: it logs the reply and returns the same string, so the chain's value is
     * unchanged.
     */
    public static final String logSyncBean(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "13f15dc5c8e0b3ac191e229b53dbaa0a", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "13f15dc5c8e0b3ac191e229b53dbaa0a", new Class[]{String.class}, String.class);
        }
        Logger.logDebug("LabelScale", "syncBean: " + data);
        return data;
    }

    /**
     * The item argument is used as the host for syncObject. The reply to the Tag0T bean is checked
     * by validateTag0T and then logged again as a Boolean.
     */
    public Observable<Boolean> syncTag0T(String item, Tag0TCommandBean tag0t) {
        if (PatchProxy.isSupport(new Object[]{item, tag0t}, this, changeQuickRedirect, false, "a82a212485e23e6f77c9a484a5a7e8ce", 4611686018427387904L, new Class[]{String.class, Tag0TCommandBean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{item, tag0t}, this, changeQuickRedirect, false, "a82a212485e23e6f77c9a484a5a7e8ce", new Class[]{String.class, Tag0TCommandBean.class}, Observable.class);
        }
        return syncObject(item, tag0t)
                .map(LabelScaleService::validateTag0T)
                .map(LabelScaleService::logTag0T);
    }

    public static final Boolean validateTag0T(String labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, null, changeQuickRedirect, true, "1d083d69282b157bf3110e10c6fd7df8", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{labels}, null, changeQuickRedirect, true, "1d083d69282b157bf3110e10c6fd7df8", new Class[]{String.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncTag0T: " + labels);
        // Null or empty replies give false before trim runs.
        if (TextUtils.isEmpty(labels)) {
            return false;
        }
        // Exact match on the trimmed reply: "0t0" followed by one digit. Example: "0t02\n" becomes
        // "0t02" and matches, while "0t2" does not.
        return Pattern.matches("0t0\\d", labels.trim());
    }

    /**
     * Logs the validated flag and returns it unchanged.
     */
    public static final Boolean logTag0T(Boolean status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, changeQuickRedirect, true, "c8112cc46d3aa2ee23dedeb7b4dafe50", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{status}, null, changeQuickRedirect, true, "c8112cc46d3aa2ee23dedeb7b4dafe50", new Class[]{Boolean.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncTag0T: " + status);
        return status;
    }

    /**
     * Same shape as syncTag0T, with item as the host, the Tag0R bean as the command and
     * validateTag0R as the check.
     */
    public Observable<Boolean> syncTag0R(String item, Tag0RCommandBean tag0R) {
        if (PatchProxy.isSupport(new Object[]{item, tag0R}, this, changeQuickRedirect, false, "61b15ca05bb144c6fb35db8e8c6d72be", 4611686018427387904L, new Class[]{String.class, Tag0RCommandBean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{item, tag0R}, this, changeQuickRedirect, false, "61b15ca05bb144c6fb35db8e8c6d72be", new Class[]{String.class, Tag0RCommandBean.class}, Observable.class);
        }
        return syncObject(item, tag0R)
                .map(LabelScaleService::validateTag0R)
                .map(LabelScaleService::logTag0R);
    }

    public static final Boolean validateTag0R(String labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, null, changeQuickRedirect, true, "cf7535cec8a6626bd606443fabb83b5b", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{labels}, null, changeQuickRedirect, true, "cf7535cec8a6626bd606443fabb83b5b", new Class[]{String.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncTag0R: " + labels);
        if (TextUtils.isEmpty(labels)) {
            return false;
        }
        // "0r0" plus one digit after trimming. Example: "0r07" gives true, while "0r07 x" gives
        // false because the whole string must match.
        return Pattern.matches("0r0\\d", labels.trim());
    }

    public static final Boolean logTag0R(Boolean status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, changeQuickRedirect, true, "bbb5b94ff6ae58a52bbd2fbe616b5f00", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{status}, null, changeQuickRedirect, true, "bbb5b94ff6ae58a52bbd2fbe616b5f00", new Class[]{Boolean.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncTag0R: " + status);
        return status;
    }

    /**
     * Sends text as an ItemCommand and emits true only when the trimmed reply equals "0z01".
     * Failures do not error the stream: executeCommandText returns "" on any exception, and
     * isResetCode maps that to false.
     */
    public Observable<Boolean> syncCommandText(String host, String text) {
        if (PatchProxy.isSupport(new Object[]{host, text}, this, changeQuickRedirect, false, "9bceb8fbc982adb8119f7099e672c10d", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, text}, this, changeQuickRedirect, false, "9bceb8fbc982adb8119f7099e672c10d", new Class[]{String.class, String.class}, Observable.class);
        }
        return Observable.just(text)
                .map(value -> executeCommandText(host, value))
                .map(LabelScaleService::isResetCode)
                .map(LabelScaleService::logShopName);
    }

    /**
     * Here the plain text is wrapped directly in an ItemCommand instead of a bean.
     */
    public final String executeCommandText(String host, String text) {
        if (PatchProxy.isSupport(new Object[]{host, text}, this, changeQuickRedirect, false, "c9ca731ea0a84678e9dbccaa57d62f87", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, text}, this, changeQuickRedirect, false, "c9ca731ea0a84678e9dbccaa57d62f87", new Class[]{String.class, String.class}, String.class);
        }
        try {
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new ItemCommand(text), host
            )).get();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Checks the scale's reply to a text command.
     */
    public static final Boolean isResetCode(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "f01311e93399a09a841c7c9e5a97a36b", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "f01311e93399a09a841c7c9e5a97a36b", new Class[]{String.class}, Boolean.class);
        }
        // The parameter holds the scale's reply. TextUtils.equals compares exactly, so " 0z01\r\n"
        // gives true after trim, while "0Z01" or "0z010" gives false.
        return TextUtils.equals("0z01", host.trim());
    }

    /**
     * Logs the outcome under the "syncShopName" message and passes the flag through unchanged.
     */
    public static final Boolean logShopName(Boolean flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, null, changeQuickRedirect, true, "20123bc12cbb0ec074dc71a034b0f79e", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{flag}, null, changeQuickRedirect, true, "20123bc12cbb0ec074dc71a034b0f79e", new Class[]{Boolean.class}, Boolean.class);
        }
        Logger.logDebug("LabelScale", "syncShopName: " + flag);
        return flag;
    }

    /**
     * Sets the scale's code type from the given flag.
     */
    public Observable<Boolean> syncFlag(String host, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{host, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04505428fdda501e6f47bdb4e9fc2b4a", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{host, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04505428fdda501e6f47bdb4e9fc2b4a", new Class[]{String.class, Boolean.TYPE}, Observable.class);
        }
        // Each subscription runs four steps: pick the code text from the flag, send that bean as a
        // RawCommand, treat any non-blank reply as success, then log. Example: flag true sends a
        // bean whose codeType text is "05", and a reply of "   " trims to empty and yields false.
        return Observable.just(flag)
                .map(LabelScaleService::buildCodeType)
                .map(bean -> executeCodeType(host, bean))
                .map(LabelScaleService::validateCodeType)
                .map(LabelScaleService::logCodeType);
    }

    /**
     * Builds a fresh bean on each call. The flag arrives boxed from Observable.just of a
     * primitive, so it is never null here.
     */
    public static final CodeTypeCommandBean buildCodeType(Boolean flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, null, changeQuickRedirect, true, "12fcb7e9e60017df41fff3b88ad25cc2", 4611686018427387904L, new Class[]{Boolean.class}, CodeTypeCommandBean.class)) {
            return (CodeTypeCommandBean) PatchProxy.accessDispatch(new Object[]{flag}, null, changeQuickRedirect, true, "12fcb7e9e60017df41fff3b88ad25cc2", new Class[]{Boolean.class}, CodeTypeCommandBean.class);
        }
        CodeTypeCommandBean codeTypeCommandBean = new CodeTypeCommandBean();
        codeTypeCommandBean.codeType.setText(flag ? "05" : "07");
        return codeTypeCommandBean;
    }

    public final String executeCodeType(String host, CodeTypeCommandBean codeType) {
        if (PatchProxy.isSupport(new Object[]{host, codeType}, this, changeQuickRedirect, false, "6fa73795a9d141eb16b43ccca354f078", 4611686018427387904L, new Class[]{String.class, CodeTypeCommandBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, codeType}, this, changeQuickRedirect, false, "6fa73795a9d141eb16b43ccca354f078", new Class[]{String.class, CodeTypeCommandBean.class}, String.class);
        }
        try {
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new RawCommand(codeType), host
            )).get();
        } catch (Exception e) {
            // Errors become an empty reply, which validateCodeType turns into false instead of an
            // onError.
            return "";
        }
    }

    /**
     * The parameter holds the reply. Its content is not inspected; the only test is that something
     * other than whitespace came back. Example: "\r\n" gives false, and any visible text gives
     * true.
     */
    public static final Boolean validateCodeType(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "0d25b63f1e8c9847ab4d547d9accbb22", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "0d25b63f1e8c9847ab4d547d9accbb22", new Class[]{String.class}, Boolean.class);
        }
        String text = host.trim();
        Logger.logDebug("LabelScale", "syncCodeType: " + text);
        return !TextUtils.isEmpty(text);
    }

    public static final Boolean logCodeType(Boolean flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, null, changeQuickRedirect, true, "1e51fe20cc4bc293e2b14e3d2f897b81", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{flag}, null, changeQuickRedirect, true, "1e51fe20cc4bc293e2b14e3d2f897b81", new Class[]{Boolean.class}, Boolean.class);
        }
        // Last step of syncFlag: logs the flag and emits it unchanged.
        Logger.logDebug("LabelScale", "syncCodeType: " + flag);
        return flag;
    }

    public Observable<Boolean> syncChangeText(String text, String format, String value) {
        if (PatchProxy.isSupport(new Object[]{text, format, value}, this, changeQuickRedirect, false, "0990672244e2c011c7f7127482b92c8b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{text, format, value}, this, changeQuickRedirect, false, "0990672244e2c011c7f7127482b92c8b", new Class[]{String.class, String.class, String.class}, Observable.class);
        }
        // The first parameter, text, is passed on as the host for executeChangeText. format and
        // value go into a ChangeTextCommandBean built once when this method is called, so every
        // subscription resends that same bean.
        return Observable.just(new ChangeTextCommandBean(format, value))
                .map(cmd -> executeChangeText(text, cmd))
                .map(LabelScaleService::validateText)
                .map(LabelScaleService::logText);
    }

    public final String executeChangeText(String host, ChangeTextCommandBean cmd) {
        if (PatchProxy.isSupport(new Object[]{host, cmd}, this, changeQuickRedirect, false, "bc4b314031d5397f173b7fe1b1081240", 4611686018427387904L, new Class[]{String.class, ChangeTextCommandBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, cmd}, this, changeQuickRedirect, false, "bc4b314031d5397f173b7fe1b1081240", new Class[]{String.class, ChangeTextCommandBean.class}, String.class);
        }
        try {
            return (String) singleExecutor.submit(new ScaleCommandTask(
                    new RawCommand(cmd), host
            )).get();
        } catch (Exception e) {
            // Same fallback as the code-type path: any exception gives "", which validateText maps
            // to false.
            return "";
        }
    }

    public static final Boolean validateText(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "9ce34c59490f2558bf01b642c69dbb81", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "9ce34c59490f2558bf01b642c69dbb81", new Class[]{String.class}, Boolean.class);
        }
        // As with validateCodeType, success means only a reply that is non-blank after trimming.
        // Example: "  " gives false.
        String text = host.trim();
        Logger.logDebug("LabelScale", "syncText: " + text);
        return !TextUtils.isEmpty(text);
    }

    public static final Boolean logText(Boolean flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, null, changeQuickRedirect, true, "d45491b99ce818018c6586cf81d42b11", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{flag}, null, changeQuickRedirect, true, "d45491b99ce818018c6586cf81d42b11", new Class[]{Boolean.class}, Boolean.class);
        }
        // Last step of syncChangeText: logs the flag and emits it unchanged.
        Logger.logDebug("LabelScale", "syncText: " + flag);
        return flag;
    }
}
