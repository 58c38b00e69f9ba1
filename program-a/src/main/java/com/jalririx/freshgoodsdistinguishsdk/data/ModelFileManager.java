/*
 * Moves model files between the device and the server over HTTP. downloadModelFile fetches a model
 * archive with a blocking GET and streams it into models_temp.zip in the download folder.
 * uploadModelFeature zips the features folder, plus any extra files named in the request JSON,
 * into <serial>.zip under the model path. It posts that zip as a multipart form with an
 * asynchronous callback and deletes it once any response arrives. Paths, serial and company id all
 * come from NamePathTool, and getInstance lazily creates one shared instance.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.FolderCompression;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ModelFileManager {
    /**
     * Form key for the company id in the feature upload; the value itself is read from
     * NamePathTool at upload time.
     */
    private String companyIdStr = "companyId";
    private static ModelFileManager modelFileManager;

    public static ModelFileManager getInstance() {
        if (modelFileManager == null) {
            modelFileManager = new ModelFileManager();
        }
        return modelFileManager;
    }

    /**
     * Blocks the calling thread for the whole request and write. It returns without writing when
     * companyId or modelId is null, when the download folder can't be created, or when the request
     * throws, returns null or answers with a code other than 200; mac is sent as updateUser.
     */
    public void downloadModelFile(String companyId, String modelId, String mac, String shareTaskId) {
        CLog.d("downloadModelFile(): companyId = " + companyId + ",modelId =" + modelId + ", deviceNo = " + mac + ", shareTaskId = " + shareTaskId);
        if (companyId == null || modelId == null) {
            CLog.d("return for param-null.");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("companyId", companyId);
        param.put("modelId", modelId);
        param.put("updateUser", mac);
        param.put("shareTaskId", shareTaskId);
        String path = NamePathTool.INSTANCE.getDownloadPath();
        File folder = new File(path);
        if (!folder.exists()) {
            boolean ret = folder.mkdirs();
            if (!ret) {
                CLog.d("return for folder create failed:" + path);
                return;
            }
        }
        Response response;
        try {
            // Only the status is checked here; the body is read after this try block, which is why
            // response is declared outside it.
            response = HttpUtils.doGet(UrlManager.getModelDownloadUrl(), param);
            if (response == null) {
                CLog.e("downloadModelFile responseCode is null ");
                return;
            }
            int responseCode = response.code();
            CLog.d("downloadModelFile responseCode: " + responseCode);
            if (responseCode != 200) {
                CLog.e("return for code is not REQUEST_OK!!");
                response.close();
                return;
            }
        } catch (Exception e) {
            CLog.e("downloadModelFile exception :" + e.toString());
            return;
        }
        // The name is fixed, so each download overwrites the previous archive; errors while
        // copying are only logged.
        File saveFile = new File(folder, "models_temp.zip");
        InputStream is = null;
        try (FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
            byte[] buf = new byte[2048];
            is = response.body().byteStream();
            long totalSize = response.body().contentLength();
            long fileSizeDownloaded = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
                fileSizeDownloaded += len;
                // Progress is bytes so far over contentLength as a percent, e.g. 512 KB of 2048 KB
                // logs 25.
                CLog.d("download process: " + ((int) (fileSizeDownloaded * 1.0f / totalSize * 100.0f)));
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            CLog.e(e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    CLog.e(e.toString());
                }
            }
        }
    }


    /**
     * Returns null when the features folder is missing. Otherwise the zip holds that folder, plus
     * each name in others that resolves inside the model path and exists; other names are skipped.
     */
    private String compressFeatureFolder(String[] others) {
        String dirPath = NamePathTool.INSTANCE.getFeaturesFolderPath();
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            //不存在
            return null;
        }
        String deviceId = NamePathTool.INSTANCE.getSerial();
        List<File> fileList = new ArrayList<>();
        fileList.add(dirFile);
        if (others != null && others.length > 0) {
            File baseFolder = new File(NamePathTool.INSTANCE.getAiModelPath() + File.separator);
            for (String name : others) {
                File file = new File(NamePathTool.INSTANCE.getAiModelPath() + File.separator + name);
                // Rejects names such as ../x that canonicalise to a path outside the model folder.
                if (!isInsideFolder(baseFolder, file)) {
                    CLog.e("compressFeatureFolder skip file outside model folder: " + name);
                    continue;
                }
                if (file.exists()) {
                    fileList.add(file);
                }
            }
        }
        File zipFile = new File(NamePathTool.INSTANCE.getAiModelPath() + File.separator + deviceId + ".zip");
        // Removes any zip from an earlier run before building the new one at
        // aiModelPath/<serial>.zip, which is also the path returned.
        FileUtil.delete(zipFile);
        FolderCompression.zipFolder(fileList, NamePathTool.INSTANCE.getAiModelPath(), deviceId);

        return zipFile.getAbsolutePath();
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. The trailing separator makes
     * /data/models2/x fail against base /data/models. It also makes an empty name, which resolves
     * to the base itself, fail. Any IOException counts as outside.
     */
    private boolean isInsideFolder(File baseFolder, File file) {
        try {
            String basePath = baseFolder.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            CLog.e("isInsideFolder exception :" + e.toString());
            return false;
        }
    }


    /**
     * fileNames is an optional comma-separated list of extra entries relative to the model path; a
     * missing key gives an empty array, so only the features folder is zipped.
     */
    public void uploadModelFeature(JSONObject jsonObject) {

        String fileNames = jsonObject.optString("fileNames", null);
        String shareTaskId = jsonObject.optString("shareTaskId", null);
        String[] others;
        if (fileNames != null) {
            others = fileNames.split(",");
        } else {
            others = new String[]{};
        }
        String zipFile = compressFeatureFolder(others);
        if (zipFile == null) {
            CLog.e("uploadModelFeature features folder not found");
            return;
        }
        File file = new File(zipFile);
        List<File> uploadFileList = new ArrayList<>();
        uploadFileList.add(file);
        Map<String, String> mapData = new HashMap<>();
        // version is the current local time as 14 digits, from year down to second.
        String strdate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        mapData.put(companyIdStr, NamePathTool.INSTANCE.getCompanyId());
        // modelName is the zip name minus its extension, i.e. the device serial.
        mapData.put("modelName", file.getName().substring(0, file.getName().lastIndexOf('.')));
        mapData.put("version", strdate);
        mapData.put("modelSize", getPrintSize(file.length()));
        mapData.put("terminalPath", "/mnt");
        mapData.put("createUser", NamePathTool.INSTANCE.getSerial());
        mapData.put("updateUser", NamePathTool.INSTANCE.getSerial());
        mapData.put("shareTaskId", shareTaskId);
        HttpUtils.doPostFormBody(UrlManager.getUploadModelFeature(), mapData, "file", uploadFileList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLog.e("uploadModelFeature fail Exception:" + e.toString());
            }

            // The zip is deleted on any HTTP response, whatever its status code; after a network
            // failure it stays until the next compressFeatureFolder call deletes it first.
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    FileUtil.delete(file);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Units step by 1024 with integer division, so each step truncates. 800 gives 800B, and 524288
     * gives 512KB. 5242880 reaches a whole 5 MB, so it prints 5.0MB. 1610612736 reaches 1536 MB,
     * then 1536*100/1024 = 150 prints 1.50GB.
     */
    private String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            //因为如果以MB为单位的话，要保留最后1位小数，
            //因此，把此数乘以100之后再取余
            size = size * 100;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "MB";
        } else {
            //否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size * 100 / 1024;
            return String.valueOf((size / 100)) + "."
                    + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "GB";
        }
    }
}
