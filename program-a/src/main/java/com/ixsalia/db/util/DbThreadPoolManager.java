/*
 * Queues DbInfoEntity messages in memory and hands them one at a time to a worker pool as
 * ReadDbThread tasks, refilling the queue from the database when it is empty. initThreadPool must
 * run first: it builds the executor, starts a single-thread scheduler that runs accessBufferTask
 * every 200 ms, and does an initial database load. Each tick checks connectivity, then either
 * dispatches one queued message or loads more rows using lastLoadedId. Messages the pool rejects
 * go back on the queue, while postSave and saveOrder write new messages to the database through
 * DbOrderUtil.
 */
package com.ixsalia.db.util;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.DbMessageEntity;
import com.ixsalia.util.network.util.NetworkUtils;
import com.ixsalia.util.toast.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 * 先由 msgQueue 接收消息，再由线程池进行处理，每次从队列中取出一条。
 */
public class DbThreadPoolManager {
    private static volatile DbThreadPoolManager instance = null;
    /**
     * Id of the most recently queued database row. It is passed to getOrderMessages on each load,
     * and initStartTime resets it to 0.
     */
    private volatile long lastLoadedId = 0;
    private final LinkedBlockingQueue<DbInfoEntity> msgQueue = new LinkedBlockingQueue<>();
    /**
     * Last known online state. It starts true and is updated on ticks through
     * setInternetAvailable.
     */
    private volatile boolean internetAvailable = true;
    private ThreadPoolExecutor executor = null;
    private ScheduledExecutorService scheduler = null;
    private ScheduledFuture<?> scheduledFuture = null;
    /**
     * Guards lastTimestamp so that nextTimestamp hands out strictly increasing values across
     * threads.
     */
    private static final Object timestampLock = new Object();
    private static volatile long lastTimestamp = 0;
    private static final Object loadIdLock = new Object();
    private static final Gson gson = new Gson();

    /**
     * Returns the current millisecond time, bumped past the previous result when the clock has not
     * advanced or went backwards. For example, with last at 1000 and now at 1000 the result is
     * 1001; another call at 1000 gives 1002; a call at 1005 gives 1005.
     */
    public static long nextTimestamp() {
        synchronized (timestampLock) {
            long currentTime = System.currentTimeMillis();
            if (lastTimestamp < currentTime) {
                lastTimestamp = currentTime;
            } else if (lastTimestamp == currentTime) {
                lastTimestamp = currentTime + 1;
            } else {
                lastTimestamp += 1;
            }
            return lastTimestamp;
        }
    }

    /**
     * Double-checked locking: the volatile instance field makes the fully built object visible to
     * threads that skip the lock.
     */
    public static DbThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (DbThreadPoolManager.class) {
                if (instance == null) {
                    TrackLogger.INSTANCE.logThreadDbPool("ThreadDbPoolManager", "构建");
                    instance = new DbThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private DbThreadPoolManager() {
    }

    @Deprecated
    public static DbThreadPoolManager newInstance() {
        return DbThreadPoolManager.getInstance();
    }

    public void initThreadPool() {
        TrackLogger.INSTANCE.logThreadDbPool("initThreadPool", "start");
        // Four core threads, up to ten threads and a ten-slot queue. Once ten threads are busy and
        // ten tasks are waiting, rejectedHandler puts the message back on msgQueue.
        executor = new ThreadPoolExecutor(4, 10, 30L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(10),
                rejectedHandler);
        scheduler = new ScheduledThreadPoolExecutor(1);
        // Starts at once and repeats every 200 ms, so at most five messages per second reach the
        // pool.
        scheduledFuture = scheduler.scheduleAtFixedRate(accessBufferTask, 0, 200, TimeUnit.MILLISECONDS);
        Schedulers.io().scheduleDirect(() -> {
            TrackLogger.INSTANCE.logThreadDbPool("initThreadPool", "loadDbDataById");
            // Held so that this first load does not interleave with a tick's poll or load.
            synchronized (msgQueue) {
                loadPendingFromDb();
            }
        });
        TrackLogger.INSTANCE.logThreadDbPool("initThreadPool", "end");
    }

    public boolean isInternetAvailable() {
        return internetAvailable;
    }

    public void addMsgQueue(DbInfoEntity msg) {
        TrackLogger.INSTANCE.logThreadDbPool("addMsgQueue", msg.toString());
        synchronized (msgQueue) {
            msgQueue.offer(msg);
        }
    }

    /**
     * 数据入库（在后台线程执行）
     */
    @MainThread
    public void postSave(final DbInfoEntity message) {
        // Moves the database write off the calling thread; saveOrderSynchronized serializes writes
        // on this instance's monitor.
        Schedulers.io().scheduleDirect(() -> saveOrderSynchronized(message));
    }

    public void close() {
        TrackLogger.INSTANCE.logThreadDbPool("initThreadPool", "close");
        // A tick that is still running after this sees executor as null and returns before
        // dispatching.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @WorkerThread
    public synchronized void saveOrderSynchronized(final DbInfoEntity message) {
        saveOrder(message);
    }

    /**
     * 入库
     */
    public void saveOrder(DbInfoEntity message) {
        TrackLogger.INSTANCE.logThreadDbPool("saveOrder", message.toString());
        DbOrderUtil.INSTANCE.insertMessage(
                message.getTime(),
                message.getExecTime(),
                message.getContent(),
                message.getType(),
                message.getSubtypeOperateType(),
                message.getUploadSuccessCallbackEventsType(),
                message.getNotes()
        );
    }

    /**
     * 重置已加载消息的 id。
     */
    public void initStartTime() {
        synchronized (loadIdLock) {
            lastLoadedId = 0;
        }
    }

    public void setInternetAvailable(boolean internetAvailable) {
        TrackLogger.INSTANCE.logThreadDbPool("setInternetAvailable", String.valueOf(internetAvailable));
        // The offline-mode preference is written only when the state flips, not on every tick.
        if (this.internetAvailable != internetAvailable) {
            DbUtils.INSTANCE.getIxsaliaPreferenceManager().setOfflineMode(!internetAvailable);
        }
        this.internetAvailable = internetAvailable;
    }

    /**
     * 访问数据队列
     */
    private final Runnable accessBufferTask = () -> {
        try {
            // With no network the pool is marked offline and nothing is dispatched this tick.
            if (!DbUtils.INSTANCE.isNetworkConnected(DbApplication.Companion.getApplication())) {
                setInternetAvailable(false);
                return;
            }
            // Once offline, dispatch resumes only after NetworkUtils.isAliWebStopped returns true;
            // until then every tick returns here.
            if (!internetAvailable) {
                if (!NetworkUtils.INSTANCE.isAliWebStopped() || internetAvailable) {
                    return;
                }

                setInternetAvailable(true);
            }
            //===可以发起请求
            if (executor == null) {
                return;
            }
            synchronized (msgQueue) {
                // Dispatches one message per tick. An empty queue triggers a database load
                // instead, and the loaded messages go out on later ticks.
                DbInfoEntity msg = msgQueue.poll();
                if (msg != null) {
                    TrackLogger.INSTANCE.logThreadDbPool("accessBufferThread", msg.toString());
                    executor.execute(new ReadDbThread(msg, System.currentTimeMillis(), gson));
                } else {
                    loadPendingFromDb();
                }
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed so the fixed-rate schedule keeps running; an
            // exception escaping the task would cancel all later ticks.
            TrackLogger.INSTANCE.reportException(e);
        }
    };

    private void loadPendingFromDb() {
        List<DbMessageEntity> orderMessages = DbOrderUtil.INSTANCE.getOrderMessages(
                lastLoadedId,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId()
        );
        if (!orderMessages.isEmpty()) {
            TrackLogger.INSTANCE.logThreadDbPool("loadDbDataById", gson.toJson(orderMessages));
        }
        for (DbMessageEntity dbMessage : orderMessages) {
            synchronized (loadIdLock) {
                // Advanced row by row, so the next load passes the id of the last row that was
                // queued.
                lastLoadedId = dbMessage.getId();
            }
            synchronized (msgQueue) {
                msgQueue.offer(new DbInfoEntity(
                        dbMessage.getContent(),
                        StringUtils.parseInt(dbMessage.getType()),
                        StringUtils.parseInt(dbMessage.getSubtypeOperateType()),
                        StringUtils.parseInt(dbMessage.getUploadSuccessCallbackEventsType()),
                        dbMessage.getNotes(),
                        dbMessage.getId(),
                        0,
                        3,
                        dbMessage.getCreateTime()
                ));
            }
        }
    }

    private final RejectedExecutionHandler rejectedHandler = (r, executor) -> {
        // The cast holds because only ReadDbThread tasks are submitted to this executor.
        DbInfoEntity msg = ((ReadDbThread) r).getMessageEntity();
        TrackLogger.INSTANCE.logThreadDbPool("rejectedHandler", msg.toString() + " 消息放入队列中重新等待执行");
        msgQueue.offer(msg);
    };
}
