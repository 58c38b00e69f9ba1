/*
 * Android background service that runs cleanup and uploads on java.util.Timer threads, one timer
 * per task. onCreate always schedules the cleanup task every ten minutes. Only when
 * ConfigUtil.isVersionUp is true does it also schedule record, feature and log uploads and start
 * the history model download. Each task catches its own exceptions, so a failed run does not stop
 * its timer. onDestroy cancels all timers and nulls them.
 */
package com.jalririx.freshgoodsdistinguishsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.data.FeatureFileManager;
import com.jalririx.freshgoodsdistinguishsdk.data.LogFileManager;
import com.jalririx.freshgoodsdistinguishsdk.data.RecognitionDataManager;
import com.jalririx.freshgoodsdistinguishsdk.data.StoreInfoManager;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;
import com.jalririx.freshgoodsdistinguishsdk.update.FeatureModelsDownload;
import com.jalririx.freshgoodsdistinguishsdk.utils.ConfigUtil;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.File;
import java.text.ParseException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * describle:后台定时任务服务
 */
public class FreshGoodsDistinguishService extends Service {

    //上传特征文件周期时间：ms
    private static final long UPLOAD_FILE_FEATURE_PERIOD = 300 * 60 * 1000L;
    //上传日志周期时间：ms
    private static final long UPLOAD_FILE_LOG_PERIOD = 60 * 60 * 1000L;
    //图片最大缓存大小：MB
    private static final long MAX_CACHE_MB = 2 * 1024;
    //日志最大缓存大小：MB
    private static final long MAX_LOG_SAVE_MB = 256;
    //空余大小最小值：MB
    private static final long MIN_REMAIN_MB = 1024;
    //数据表最大承载数据：MB
    private static final long MAX_DB_DATA_SIZE = 128;
    /**
     * Application context taken in onCreate; the upload and database managers in the tasks receive
     * it.
     */
    private Context mContext;
    /**
     * Each Timer owns a background thread that runs its task in turn, so the tasks do not block
     * the service's main thread.
     */
    private Timer deleteTimer;
    private Timer uploadDataTimer;
    private Timer uploadFeatureTimer;
    private Timer uploadLogTimer;
    private DeleteTask deleteTask;
    private UploadDataTask uploadDataTask;
    private UploadFeatureTask uploadFeatureTask;
    private UploadLogTask uploadLogTask;

    /*
     * 启动上传数据的定时任务
     */
    private void startUploadTask() {
        //上传记录数据
        if (uploadDataTimer == null) {
            uploadDataTimer = new Timer();
        }
        if (uploadDataTask == null) {
            uploadDataTask = new UploadDataTask();
        }
        long uploadDataPeriod = ConfigUtil.uploadDataPeriod();
        CLog.i("upload data timer period: " + uploadDataPeriod + " ms");
        // First record upload after 10 s, then at the period read from ConfigUtil.
        uploadDataTimer.schedule(uploadDataTask, 10 * 1000, uploadDataPeriod);
        //上传特征文件
        if (uploadFeatureTimer == null) {
            uploadFeatureTimer = new Timer();
        }
        if (uploadFeatureTask == null) {
            uploadFeatureTask = new UploadFeatureTask();
        }
        CLog.i("upload feature timer period: " + UPLOAD_FILE_FEATURE_PERIOD + " ms");
        // First feature upload after 30 s, then every 300*60*1000 = 18,000,000 ms, that is 5
        // hours.
        uploadFeatureTimer.schedule(uploadFeatureTask, 30 * 1000, UPLOAD_FILE_FEATURE_PERIOD);
        //上传日志
        if(uploadLogTimer == null){
            uploadLogTimer = new Timer();
        }
        if(uploadLogTask == null){
            uploadLogTask = new UploadLogTask();
        }
        CLog.i("upload log timer period: " + UPLOAD_FILE_LOG_PERIOD + " ms");
        // First log upload after 60 s, then every 3,600,000 ms, that is one hour.
        uploadLogTimer.schedule(uploadLogTask, 60 * 1000, UPLOAD_FILE_LOG_PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.i("background service start");
        // The application context outlives the service instance, so tasks still running do not
        // hold the service itself.
        mContext = getApplicationContext();
        if (deleteTimer == null) {
            deleteTimer = new Timer();
        }
        if (deleteTask == null) {
            deleteTask = new DeleteTask();
        }
        // Cleanup runs first after 60 s and then every 600000 ms, that is 10 minutes, regardless
        // of the upload setting.
        deleteTimer.schedule(deleteTask, 60 * 1000, 600000L);
        // Gates all three uploads and the history download; when false, only cleanup runs.
        boolean isUploadTask = ConfigUtil.isVersionUp();
        CLog.i("background service upload task: " + isUploadTask);
        if (isUploadTask) {
            //自动上传数据任务启动
            CLog.i("background service upload task");
            startUploadTask();
            //开启自动下载历史数据模型文件
            FeatureModelsDownload.getInstance().startDownLoadHistory();
        }
    }

    //在服务销毁时取消定时任务
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel ends the timer thread and drops pending runs; nulling lets a later onCreate
        // create a new timer.
        if (deleteTimer != null) {
            deleteTimer.cancel();
            deleteTimer = null;
        }
        if (uploadDataTimer != null) {
            uploadDataTimer.cancel();
            uploadDataTimer = null;
        }
        if (uploadFeatureTimer != null) {
            uploadFeatureTimer.cancel();
            uploadFeatureTimer = null;
        }
        if (uploadLogTimer != null) {
            uploadLogTimer.cancel();
            uploadLogTimer = null;
        }
        CLog.i("background service destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the service, it is not restarted until another
        // start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * 独立线程内上传记录数据
     */
    class UploadDataTask extends TimerTask {
        @Override
        public void run() {
            try {
                // The device lookup runs only when NamePathTool has no store id; a binding found
                // there sets the id, so later runs skip the lookup. The upload is skipped only
                // when both checks fail. The lookup blocks this timer thread on a network call.
                if (NamePathTool.INSTANCE.getStoreId().equals("")
                        && StoreInfoManager.getInstance().getDeviceInfo() == null) {
                    CLog.e("UploadDataTask store id is not setting");
                    return;
                }
                (RecognitionDataManager.getInstance(mContext)).uploadRecognitionSelectData();
            } catch (Exception e) {
                CLog.e("UploadDataTask Exception: " + e.toString());
            }
        }
    }

    /**
     * 独立线程内上传特征文件
     */
    class UploadFeatureTask extends TimerTask {
        @Override
        public void run() {
            try {
                CLog.i("UploadFeatureTask start");
                FeatureFileManager.getInstance().uploadFeatureFile();
                CLog.i("UploadFeatureTask end");
            } catch (Exception e) {
                CLog.e("UploadFeatureTask Exception: " + e.toString());
            }
        }
    }

    /**
     * 独立线程内上传日志数据
     */
    class UploadLogTask extends TimerTask {
        @Override
        public void run() {
            try {
                CLog.i("UploadLogTask start");
                LogFileManager.getInstance().uploadLogsFile();
                CLog.i("UploadLogTask end");
            } catch (Exception e) {
                CLog.e("UploadLogTask Exception: " + e.toString());
            }
        }
    }

    /**
     * Runs the image, log and database cleanups in that order; an exception in one skips the rest
     * until the next run.
     */
    class DeleteTask extends TimerTask {
        @Override
        public void run() {
            try {
                //删除图片
                deleteImage();
                //清理日志
                deleteLog();
                //删除数据表数据
                deleteDBData();
            } catch (Exception e) {
                CLog.e("delete images task Exception: " + e.toString());
            }
        }

        /**
         * 删除图片
         */
        private void deleteImage() {
            //删除图片
            CLog.i("task start: delete images : " + MAX_CACHE_MB);
            //图片文件夹路径
            String imageFolder = NamePathTool.INSTANCE.getRealtimeImagePath();
            File tempImageFolder = new File(imageFolder);
            if (!tempImageFolder.exists()) {
                return;
            }
            //获取当前文件夹的大小
            long currentSize = getFolderSizeMB(imageFolder);
            CLog.i("disk check currentSize MB: " + currentSize);
            //可用剩余空间:MB
            long freeDiskSpaceMB = tempImageFolder.getUsableSpace() / 1024 / 1024;
            //当前图片大小已经超出最大缓存值，或空闲内存已小于最小值
            if (currentSize >= MAX_CACHE_MB || freeDiskSpaceMB <= MIN_REMAIN_MB) {
                //删除最旧的一半图片
                CLog.i("delete pictures of the oldest day.");
                Util.deletePicturesForOldestHalf(tempImageFolder);
                CLog.i("delete finish");
            }
        }

        /**
         * 清理日志
         */
        private void deleteLog() throws ParseException {
            //清理日志
            String logPath = NamePathTool.INSTANCE.getLogsPath();
            long currentSize = getFolderSizeMB(logPath);
            // Below 256 MB of logs, nothing is deleted.
            if (currentSize < MAX_LOG_SAVE_MB) {
                return;
            }
            List<File> fileList = FileUtil.getFileList(new File(logPath));
            // Only the files LogFileManager selects from the log folder's list are deleted, not
            // the whole folder.
            List<File> uploadFileList = LogFileManager.getInstance().getUploadFileList(fileList, 9999);
            for (File file : uploadFileList) {
                FileUtil.delete(file);
            }
        }

        /**
         * 删除数据表信息
         */
        private void deleteDBData() {
            String dbFilePath = NamePathTool.INSTANCE.getDbPath();
            File logFile = new File(dbFilePath);
            if (logFile.exists()) {
                //数据库文件大小
                double logFileSize = logFile.length();
                //单位：MB
                long logFileSizeMB = (long) (logFileSize / 1024 / 1024);
                if (logFileSizeMB >= MAX_DB_DATA_SIZE) {
                    // Clears the selection and recognition records dated before today.
                    AIDBUse.getInstance(mContext).deleteBeforeTodaySelectAndRecognitionData();
                }
            }

        }

        /**
         * 获取文件夹大小，单位：MB
         */
        private long getFolderSizeMB(String imageFolderPath) {
            // A null or missing path counts as 0 MB, so callers treat it as under every limit.
            if (imageFolderPath != null) {
                File tempImageFolder = new File(imageFolderPath);
                if (tempImageFolder.exists()) {
                    //获取当前文件夹的大小
                    return Util.getFolderSize(tempImageFolder) / 1024 / 1024;
                }
            }
            return 0;
        }
    }
}
