/*
 * Downloads a model archive and a feature archive whose IDs and expected MD5 values come from the
 * update message files that PushMessageManager keeps on disk. Both public entry points queue work
 * on one single-thread executor, so tasks run one at a time in the order they were submitted. Each
 * task calls startFileDownLoad, which makes sure the download folder exists and then handles
 * models before features. Each download retries until its MD5 matches or the failure limit is
 * reached. On a match, the temporary zip is renamed to the name FeatureModelsUpdate looks for, and
 * the stored message is cleared.
 */
package com.jalririx.freshgoodsdistinguishsdk.update;

import android.text.TextUtils;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.data.FeatureFileManager;
import com.jalririx.freshgoodsdistinguishsdk.data.ModelFileManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 机器学习计算模型文件和特征文件下载
 */
public class FeatureModelsDownload {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FeatureModelsDownload mFeatureModelsDownload;
    /**
     * Set only by initListener, which startDownLoadHistory reaches only when the network check
     * passes; the null check keeps a second call from opening another subscription.
     */
    private PushMessageListener pushMessageListener;
    /**
     * One worker thread, so a download's retry loop, with its one-minute pauses, delays every task
     * queued behind it.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    /**
     * Mismatch count at which a download is given up. With a one-minute pause after each of the
     * first nine mismatches, a file that never matches is fetched 10 times over roughly nine
     * minutes before its message is cleared.
     */
    private final static int DOWNLOAD_FAILED_MAX = 10;
    private String deleteErrorMessage = "Failed to delete!";

    public static FeatureModelsDownload getInstance() {
        if (mFeatureModelsDownload == null) {
            mFeatureModelsDownload = new FeatureModelsDownload();
        }
        return mFeatureModelsDownload;
    }

    /**
     * 初始化获取MQ的链接，准备进行mq消息的订阅
     */
    private void initListener() {
        if (pushMessageListener == null) {
            CLog.i("push message listener starts.");
            pushMessageListener = new PushMessageListener();
            pushMessageListener.basicConsume();
        }
    }

    /**
     * 创建下载目录，依次下载模型文件和特征文件
     */
    private void startFileDownLoad() {
        // mkdir creates only the last folder, so it succeeds only when the parent already exists;
        // the result is only logged. Models are then handled before features.
        File downloadFile = new File(NamePathTool.INSTANCE.getDownloadPath());
        if (!downloadFile.exists()) {
            CLog.i("create download folder:" + downloadFile.mkdir());
        }
        // 计算模型文件下载共用方法
        downloadModelsFile();
        // 特征文件下载共用方法
        downloadFeatureFile();
    }

    /**
     * 下载模型文件，MD5一致后重命名为models.zip
     */
    private void downloadModelsFile() {
        CLog.d("downloadModelsFile()");
        // models file id
        String modelID = PushMessageManager.getInstance().getModleID();
        CLog.d("modelID:" + modelID);
        // shareTaskID
        String shareTaskId = PushMessageManager.getInstance().getShareTaskId();
        // getModleID returns null when the message file is missing or cannot be parsed, and a
        // cleared file holds empty text that fails JSON parsing, so both cases skip the download.
        if (!TextUtils.isEmpty(modelID)) {
            CLog.d("has models need to download.");
            File downloadFile;
            boolean leaveLoop = false;
            int countMd5Failed = 0;
            // Each pass requests the whole file again, then checks whatever models_temp.zip in the
            // download folder holds afterwards.
            while (!leaveLoop) {
                ModelFileManager.getInstance().downloadModelFile(NamePathTool.INSTANCE.getCompanyId(), modelID, NamePathTool.INSTANCE.getSerial(), shareTaskId);
                downloadFile = new File(NamePathTool.INSTANCE.getDownloadPath(), "models_temp.zip");
                String downloadFileMD5 = Util.INSTANCE.getFileMD5(downloadFile);
                CLog.d("downloadFileMD5:" + downloadFileMD5);
                String md5InMessage = PushMessageManager.getInstance().getModleMD5();
                CLog.d("md5InMessage:" + md5InMessage);
                // A null on either side counts as a mismatch. The comparison ignores case, so an
                // upper-case hex digest in the message matches a lower-case computed one.
                if (downloadFileMD5 == null || md5InMessage == null || !downloadFileMD5.equalsIgnoreCase(md5InMessage)) {
                    countMd5Failed++;
                    leaveLoop = md5Different(downloadFile, countMd5Failed);
                } else {
                    CLog.i("md5 equals");
                    // 重命名为models.zip
                    boolean renameResult = downloadFile.renameTo(new File(NamePathTool.INSTANCE.getDownloadPath(), "models.zip"));
                    CLog.d("renameResult:" + renameResult);
                    // 下载完毕后从队列的文件中删除
                    PushMessageManager.getInstance().deleteModlesUpdateMessage();
                    leaveLoop = true;
                }
            }
        } else {
            CLog.d("does not have models need to download.");
        }
    }

    /**
     * 删除md5计算失败的文件
     *
     * @param filePath
     */
    private boolean md5Different(File filePath, int countMd5Failed) {
        CLog.e("Md5 is different");
        boolean isDeleteSuccess = FileUtil.delete(filePath);
        if (!isDeleteSuccess) {
            CLog.d(deleteErrorMessage);
        }
        boolean leaveLoop;
        // Example: on the 9th mismatch 9 < 10, so it sleeps and retries; on the 10th, 10 >= 10
        // ends the loop without sleeping.
        if (countMd5Failed >= DOWNLOAD_FAILED_MAX) {
            leaveLoop = true;
            // 下载连续失败10次，直接让其退出while循环
            // 从队列的文件中删除
            PushMessageManager.getInstance().deleteModlesUpdateMessage();
        } else {
            leaveLoop = false;
            // 如果MD5不一致，说明下载的文件不完整的或者说文件已被修改，让线程睡眠1分钟后，重新尝试下载
            try {
                Thread.sleep(1000 * 60);
            } catch (InterruptedException e) {
                CLog.e(e.toString());
                // Restores the interrupt flag for the executor thread. Later sleeps in the same
                // loop then throw at once, so the remaining retries run without the pause.
                Thread.currentThread().interrupt();
            }
        }
        return leaveLoop;
    }

    /**
     * 下载特征文件，MD5一致后重命名为hjkl.zip
     */
    private void downloadFeatureFile() {
        // Same flow as downloadModelsFile, but driven by the features message: the ID comes from
        // mergedFeatureId, the download is checked at features_temp.zip, and a matching file
        // becomes hjkl.zip.
        CLog.d("downloadFeatureFile()");
        String featureID = PushMessageManager.getInstance().getFeatureID();
        CLog.d("featureID:" + featureID);
        if (!TextUtils.isEmpty(featureID)) {
            CLog.d("has feature file need to download.");
            boolean leaveLoop = false;
            File downloadFile;
            int countMd5Failed = 0;
            while (!leaveLoop) {
                FeatureFileManager.getInstance().downloadFeatureFile(featureID);
                downloadFile = new File(NamePathTool.INSTANCE.getDownloadPath(), "features_temp.zip");
                String dFeatureFileMD5 = Util.INSTANCE.getFileMD5(downloadFile);
                CLog.d("dFeatureFileMD5:" + dFeatureFileMD5);
                String messageMD5 = PushMessageManager.getInstance().getFeatureMD5();
                CLog.d("messageMD5:" + messageMD5);
                if (dFeatureFileMD5 == null || messageMD5 == null || !dFeatureFileMD5.equalsIgnoreCase(messageMD5)) {
                    countMd5Failed++;
                    // Shares md5Different, with its limit and pause, with the model download.
                    leaveLoop = md5Different(downloadFile, countMd5Failed);
                } else {
                    CLog.i("md5 equals.");
                    // 重命名为hjkl.zip
                    boolean renameResult = downloadFile.renameTo(new File(NamePathTool.INSTANCE.getDownloadPath(), "hjkl.zip"));
                    CLog.d("renameResult:" + renameResult);
                    // 下载完毕后从队列的文件中删除
                    PushMessageManager.getInstance().deleteFeatureUpdateMessage();
                    leaveLoop = true;
                }
            }
        } else {
            CLog.d("does not have models need to download.");
        }
    }

    /**
     * 启动线程，准备下载模型和特征文件
     */
    public void addNewDownLoadTask(String msg) {
        // The message is parsed inside the task on the executor thread, so a malformed message
        // only logs an error there.
        CLog.d("addNewDownLoadTask():" + msg);
        Runnable downloadRun = () -> {
            CLog.d("task start.");
            try {
                JSONObject msgJson = new JSONObject(msg);
                String messageTypeTemp = msgJson.getString("messageType");
                CLog.d("messageType:" + messageTypeTemp);
                //1:features & zone update; 2:models update
                if (messageTypeTemp.equals("1")) {
                    PushMessageManager.getInstance().addFeatureUpdateMessage(msg);
                } else if (messageTypeTemp.equals("2")) {
                    PushMessageManager.getInstance().addModlesUpdateMessage(msg);
                }
                // Both downloads run whatever the type, so a pending message of the other kind,
                // left from an earlier run, is retried too.
                startFileDownLoad();
            } catch (Exception e) {
                CLog.e(e.toString());
            }
            CLog.d("task finish.");
        };
        mExecutorService.submit(downloadRun);
    }

    /**
     * Handles messages stored before a restart. After a five-second wait it downloads anything
     * pending and then subscribes. Because this runs on the single executor thread, the
     * subscription starts only after those downloads and their retries finish.
     */
    public void startDownLoadHistory() {
        CLog.d("startDownLoadHistory()");
        Runnable downloadRun = () -> {
            //首先等待网络初始化
            try {
                Thread.sleep(1000 * 5);
            } catch (InterruptedException e) {
                CLog.e(e.toString());
                Thread.currentThread().interrupt();
            }
            CLog.d("task start.");
            boolean isNetConnected = Util.INSTANCE.isNetworkConnected();
            CLog.d("isNetworkConnected:" + isNetConnected);
            if (isNetConnected) {
                startFileDownLoad();
                initListener();
            } else {
                CLog.e("Server can not connect!");
            }
            CLog.d("task finish.");
        };
        mExecutorService.submit(downloadRun);
    }
}
