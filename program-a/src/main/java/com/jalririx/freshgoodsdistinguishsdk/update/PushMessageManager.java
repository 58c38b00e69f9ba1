/*
 * Keeps the latest model update message and the latest feature update message as raw JSON text,
 * each in its own file, and reads download parameters back out of them. The add methods store a
 * message in the file for its kind, and the delete methods write an empty string to that file.
 * Each getter reads and parses the file on every call. It returns null when reading fails, the
 * text is not JSON or the key is missing, and it logs the exception.
 */
package com.jalririx.freshgoodsdistinguishsdk.update;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * MQ消息，模型和特征文件版本管理
 */
public class PushMessageManager {

    /**
     * Keys read from the stored messages; md5 uses the same key in both files, and shareTaskId is
     * read only from the model file.
     */
    private static final String KEY_MODEL_ID = "modelId";
    private static final String KEY_FEATURE_ID = "mergedFeatureId";
    private static final String KEY_SHARE_TASK_ID = "shareTaskId";
    private static final String KEY_MD5 = "md5";

    private static PushMessageManager mUpdateMessageManager;

    private String filePathModelsMessage = null;
    private String filePathFeatureMessage = null;

    /**
     * Both paths are taken once, on the first getInstance call.
     */
    private PushMessageManager() {
        filePathModelsMessage = NamePathTool.INSTANCE.getModulesUpdateMessageFilePath();
        filePathFeatureMessage = NamePathTool.INSTANCE.getFeatureUpdateMessageFilePath();
    }

    public static PushMessageManager getInstance() {
        if (mUpdateMessageManager == null) {
            mUpdateMessageManager = new PushMessageManager();
        }
        return mUpdateMessageManager;
    }

    /**
     * 加入特征升级消息
     *
     * @param msg
     */
    public void addFeatureUpdateMessage(String msg) {
        try {
            FileUtil.writeFile(filePathFeatureMessage, msg, false);
        } catch (IOException e) {
            CLog.e(e.toString());
        }
    }

    /**
     * 加入模型升级消息
     *
     * @param msg
     */
    public void addModlesUpdateMessage(String msg) {
        try {
            FileUtil.writeFile(filePathModelsMessage, msg, false);
        } catch (IOException e) {
            CLog.e(e.toString());
        }
    }

    /**
     * 删除特征升级消息
     */
    public void deleteFeatureUpdateMessage() {
        try {
            FileUtil.writeFile(filePathFeatureMessage, "", false);
        } catch (IOException e) {
            CLog.e(e.toString());
        }
    }

    /**
     * 删除模型升级消息
     */
    public void deleteModlesUpdateMessage() {
        try {
            FileUtil.writeFile(filePathModelsMessage, "", false);
        } catch (IOException e) {
            CLog.e(e.toString());
        }
    }

    /**
     * 返回特征文件下载ID
     *
     * @return
     */
    public String getFeatureID() {
        // getFeatureID checks that the file exists first. getFeatureMD5 does not, and relies on
        // its catch to turn any read or parse failure into null.
        String featureID = null;
        try {
            File checkFile = new File(filePathFeatureMessage);
            if (!checkFile.exists()) {
                return null;
            }
            String filesInformation = FileUtil.readFile(checkFile);
            // Cleared files hold empty text, which is not valid JSON, so this throws and null is
            // returned. FeatureModelsDownload treats that as nothing to download.
            JSONObject fileInformationJson = new JSONObject(filesInformation);
            featureID = fileInformationJson.getString(KEY_FEATURE_ID);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return featureID;
    }

    /**
     * ML计算特征md5
     *
     * @return
     */
    public String getFeatureMD5() {
        String featureMD5 = null;
        try {
            // Called after getFeatureID has already found an ID, so it normally reads the same
            // message that ID came from.
            String trains = FileUtil.readFile(new File(filePathFeatureMessage));
            JSONObject trainInformationJson = new JSONObject(trains);
            featureMD5 = trainInformationJson.getString(KEY_MD5);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return featureMD5;
    }

    /**
     * 返回模型文件下载ID
     *
     * @return
     */
    public String getModleID() {
        String modelID = null;
        try {
            File checkFile = new File(filePathModelsMessage);
            if (!checkFile.exists()) {
                return null;
            }
            String filesInformation = FileUtil.readFile(checkFile);
            JSONObject fileInformationJson = new JSONObject(filesInformation);
            // FeatureModelsDownload tests this with TextUtils.isEmpty, so an empty-string ID is
            // skipped as well as null.
            modelID = fileInformationJson.getString(KEY_MODEL_ID);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return modelID;
    }

    /**
     * 模型文件md5
     *
     * @return
     */
    public String getModleMD5() {
        String md5InMessage = null;
        try {
            String trains = FileUtil.readFile(new File(filePathModelsMessage));
            JSONObject trainInformationJson = new JSONObject(trains);
            md5InMessage = trainInformationJson.getString(KEY_MD5);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return md5InMessage;
    }

    /**
     * 返回模型文件下载的任务ID
     *
     * @return
     */
    public String getShareTaskId() {
        String shareTaskId = null;
        try {
            File checkFile = new File(filePathModelsMessage);
            if (!checkFile.exists()) {
                return null;
            }
            String filesInformation = FileUtil.readFile(checkFile);
            JSONObject fileInformationJson = new JSONObject(filesInformation);
            // A model message without shareTaskId yields null, which is passed to
            // downloadModelFile as it is. Only the model ID decides whether a download happens.
            shareTaskId = fileInformationJson.getString(KEY_SHARE_TASK_ID);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return shareTaskId;
    }
}
