/*
 * Packs the local features folder into hjkl.zip and uploads it only when its MD5 differs from the
 * hash saved after the last successful upload; it also downloads a feature archive by id into
 * features_temp.zip. uploadFeatureFile builds the zip, compares hashes via getFeatureMD5FromLocal
 * and hands off to uploadFeatureRequest, whose callback saves the new hash with
 * saveFeatureMD5ToLocal and deletes the zip. Store id, company id, serial and paths all come from
 * NamePathTool, and an empty store id stops both transfers. Errors are logged through CLog rather
 * than thrown to callers.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.bean.ResponseData;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.FolderCompression;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class FeatureFileManager {
    /**
     * Created by the first getInstance call and then shared by all callers.
     */
    private static FeatureFileManager featureFileManager;
    /**
     * Form key for the company id, used in both the upload and download parameter maps.
     */
    private String companyIdStr = "companyId";

    public static FeatureFileManager getInstance() {
        if (featureFileManager == null) {
            featureFileManager = new FeatureFileManager();
        }
        return featureFileManager;
    }

    /**
     * Returns the hash saved after the last successful upload, or an empty string when the version
     * file is missing or reading it throws; an empty result differs from any non-empty zip hash,
     * so the upload goes ahead.
     */
    private String getFeatureMD5FromLocal() {
        CLog.d("getVersionFromLocal start");
        String featureMD5 = "";
        try {
            String featureMD5FilePath = NamePathTool.INSTANCE.getFeatureVersionFile();
            File featureMD5File = new File(featureMD5FilePath);
            if (!featureMD5File.exists()) {
                CLog.e("no file");
                return "";
            }
            featureMD5 = FileUtil.readFile(featureMD5File);
        } catch (Exception e) {
            CLog.e("Exception: " + e.toString());
        }
        CLog.d("getVersionFromLocal end");
        return featureMD5;
    }

    /**
     * Stores the uploaded zip's hash in the feature version file, creating the file first if
     * needed; if creation reports false the method returns without writing, so the next call will
     * not skip the same archive.
     */
    private void saveFeatureMD5ToLocal(String featureMD5) throws IOException {
        CLog.d("saveVersionToLocal start");
        String featureMD5FilePath = NamePathTool.INSTANCE.getFeatureVersionFile();
        File featureMD5File = new File(featureMD5FilePath);
        if (!featureMD5File.exists()) {
            //如果文件不存在，创建文件
            boolean createResult = featureMD5File.createNewFile();
            CLog.d("createResult:" + createResult);
            if (!createResult) return;
        }
        FileUtil.writeFile(featureMD5File, featureMD5, false);
        CLog.d("saveVersionToLocal end");
    }

    /**
     * Posts the zip as multipart field featureFile with the parameter map; featureMD5 is saved
     * only after a 200 reply whose body parses to a non-null ResponseData, and that saved hash is
     * what lets later calls skip an unchanged archive.
     */
    private void uploadFeatureRequest(Map<String, String> paramsMap, List<File> fileList, String featureMD5, File featureFile) {
        String paramsKey = "featureFile";
        HttpUtils.doPostFormBody(
                UrlManager.getUploadFeatureUrl(),
                paramsMap,
                paramsKey,
                fileList,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CLog.e("upload fail Exception:" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int responseCode = response.code();
                        CLog.d("file upload, responseCode: " + responseCode);
                        // A non-200 reply saves no hash, so the same archive is offered again on
                        // the next call.
                        if (responseCode != 200) {
                            CLog.d("file upload fail, responseCode: " + responseCode);
                            response.close();
                        } else {
                            try {
                                // A parse error or a failed hash write lands in the catch below
                                // and still falls through to the zip deletion.
                                String responseStr = response.body().string();
                                ResponseData responseData;
                                Gson gson = new Gson();
                                responseData = gson.fromJson(responseStr, ResponseData.class);
                                if (responseData != null) {
                                    CLog.d("upload success.");
                                    saveFeatureMD5ToLocal(featureMD5);
                                }
                            } catch (Exception e) {
                                CLog.e("file upload, ResponseData Exception: " + e.toString());
                            }
                        }
                        // The zip is removed after every response, success or not; onFailure does
                        // not reach this line.
                        FileUtil.delete(featureFile);
                    }
                }
        );
    }

    /**
     * Order of steps: check the store binding, zip the features folder, hash the zip, compare with
     * the saved hash, then upload with a time-based version number. Any exception, including one
     * from a null store id, is caught and logged.
     */
    public void uploadFeatureFile() {
        CLog.d("uploadFeatureFile start");
        try {
            String storeId = NamePathTool.INSTANCE.getStoreId();
            if (storeId.equals("")) {
                CLog.e("storeId is null, to binding");
                return;
            }
            String faceFeaturePath = NamePathTool.INSTANCE.getFeaturesFolderPath();
            File featureFolder = new File(faceFeaturePath);
            if (!featureFolder.exists()) {
                CLog.e("return for featureFolder not exist");
                return;
            }
            String AIModelPath = NamePathTool.INSTANCE.getAiModelPath();
            // zipFolder below is given AIModelPath and the name hjkl; this File must point at the
            // archive it produces for the hash and the upload to work.
            File featureZipFile = new File(AIModelPath + File.separator + "hjkl.zip");
            // 压缩 features 文件夹
            FolderCompression.zipFolder(NamePathTool.INSTANCE.getFeaturesFolderPath(), AIModelPath, "hjkl");

            String zipFileMD5 = Util.INSTANCE.getFileMD5(featureZipFile);
            CLog.d("zipFileMD5:" + zipFileMD5);
            String localMD5 = getFeatureMD5FromLocal();
            CLog.d("localMD5:" + localMD5);
            // Equal hashes mean the new archive matches the one last accepted, so it is deleted
            // and nothing is sent.
            if (zipFileMD5.equals(localMD5)) {
                CLog.d("return for current hjkl.zip does not change.");
                FileUtil.delete(featureZipFile);
                return;
            } else {
                CLog.d("upload it.");
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(companyIdStr, NamePathTool.INSTANCE.getCompanyId());
            paramsMap.put("storeId", storeId);
            paramsMap.put("deviceNo", NamePathTool.INSTANCE.getSerial());
            // 获取当前时间戳
            long timestamp = System.currentTimeMillis();
            // 格式化时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String versionNo = sdf.format(timestamp);
            CLog.d("versionNo:" + versionNo);
            paramsMap.put("versionNo", versionNo);

            List<File> fileList = new ArrayList<>();
            fileList.add(featureZipFile);
            uploadFeatureRequest(paramsMap, fileList, zipFileMD5, featureZipFile);
        } catch (Exception e) {
            CLog.e("exception: " + e.toString());
        }
        CLog.d("uploadFeatureFile end");
    }

    /**
     * Fetches the archive whose id is version into features_temp.zip under the download folder,
     * creating that folder first; it returns early on an empty id, an empty store id or a non-200
     * code, and only logs failures.
     */
    public void downloadFeatureFile(String version) {
        CLog.d("downloadFeatureFile start");
        String downloadPath = NamePathTool.INSTANCE.getDownloadPath();
        File destinationDir = new File(downloadPath);
        if (!destinationDir.exists()) {
            if (!destinationDir.mkdirs()) {
                CLog.d("return for folder create failed:" + downloadPath);
                return;
            }
        }
        File destinationFile = new File(destinationDir, "features_temp.zip");

        InputStream inputStream = null;
        // try-with-resources closes the file stream on every exit, including the early returns;
        // the network stream is closed separately in finally.
        try (FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
            if (version == null || version.equals("")) {
                CLog.d("fileId is null");
                return;
            }
            String storeId = NamePathTool.INSTANCE.getStoreId();
            if (storeId.equals("")) {
                CLog.d("storeId is null");
                return;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(companyIdStr, NamePathTool.INSTANCE.getCompanyId());
            paramsMap.put("storeId", storeId);
            paramsMap.put("deviceNo", NamePathTool.INSTANCE.getSerial());
            // The server receives the requested version under the key id.
            paramsMap.put("id", version);
            Response response = HttpUtils.doGet(
                    UrlManager.getDownloadFeatureUrl(),
                    paramsMap
            );
            int responseCode = response.code();
            CLog.d("responseCode: " + responseCode);
            if (responseCode != 200) {
                CLog.d("return for error-code!");
                response.close();
                return;
            }
            inputStream = response.body().byteStream();
            long totalBytes = response.body().contentLength();
            long downloadedBytes = 0;
            byte[] buffer = new byte[2048];
            int bytesRead;
            // Copies in 2048-byte chunks and logs the share of contentLength received so far, e.g.
            // 1024 of 4096 bytes gives 25.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;
                int progress = (int) ((downloadedBytes * 1.0f / totalBytes) * 100);
                CLog.d("download process: " + progress);
            }
            fileOutputStream.flush();
            CLog.d("downloadFeatureFile end");
        } catch (Exception e) {
            CLog.e("downloadFeatureFile Exception: " + e.toString());
        } finally {
            // inputStream stays null when the method returns before reading the body, so the close
            // is guarded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    CLog.e(e.toString());
                }
            }
        }
    }
}
