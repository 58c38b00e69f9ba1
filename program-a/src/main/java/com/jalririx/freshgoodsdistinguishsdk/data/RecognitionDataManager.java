/*
 * Uploads locally stored recognition-selection records and their images to the server, and removes
 * them from the device once the upload succeeds. uploadRecognitionSelectData reads a record map
 * from the database, attaches up to two image files and adds company, store and device ids. It
 * then hands the map to uploadMain, which posts it asynchronously. On success, deleteData removes
 * the select and recognition rows, the rows found by recognition time along with their images, and
 * the main image. All database access goes through the static context set by getInstance.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import android.content.Context;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.bean.ResponseData;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognitionDataManager {
    private static Context mContext;
    private static RecognitionDataManager recognitionDataManager;

    private RecognitionDataManager() {

    }

    /**
     * Overwrites the static context on every call, even after the instance exists, so database
     * calls use the context passed most recently.
     */
    public static RecognitionDataManager getInstance(Context context) {
        mContext = context;
        if (recognitionDataManager == null) {
            mContext = context;
            recognitionDataManager = new RecognitionDataManager();
        }
        return recognitionDataManager;
    }

    /**
     * Uploads nothing when the store id is an empty string, when no record is stored, or when the
     * record has no image key. Any exception in this method deletes the record and its main image,
     * just as a successful upload would.
     */
    public void uploadRecognitionSelectData() {
        Map<String, String> recognitionData = new HashMap<String, String>();
        File realFile = null;
        String sessionId = "";
        try {
            String storeId = NamePathTool.INSTANCE.getStoreId();
            if (storeId.equals("")) {
                CLog.e("uploadRecognitionSelectData storeId is null, to binding");
                return;
            }
            // The record arrives as a flat map of form fields; its sessionId is kept only for log
            // messages.
            recognitionData = AIDBUse.getInstance(mContext).getRecognitionSelectData();
            if (recognitionData == null || recognitionData.size() <= 0) {
                CLog.d("uploadRecognitionSelectData check local data, no data");
                return;
            }
            if (recognitionData.containsKey("sessionId")) {
                sessionId =  recognitionData.get("sessionId");
            }
            if (recognitionData.containsKey("image")) {
                String imageName = recognitionData.get("image");
                String realImagePath = NamePathTool.INSTANCE.getRealtimeImagePath() + File.separator + imageName;

                final String finalSessionId = sessionId;
                List<File> files = new ArrayList<>();
                realFile = new File(realImagePath);
                // Missing files and directories are left out, and the upload still goes ahead with
                // whatever files remain, even none.
                if (imageFileExists(realFile)) {
                    files.add(realFile);
                }
                if (recognitionData.containsKey("recognitionImageName") && recognitionData.get("recognitionImageName") != null) {
                    String recoImageName = recognitionData.get("recognitionImageName");
                    File recoImageFile = new File(NamePathTool.INSTANCE.getRealtimeImagePath() + File.separator + recoImageName);
                    if (imageFileExists(recoImageFile)) {
                        files.add(recoImageFile);
                    }
                }

                // These keys name local files rather than form data, so they are removed before
                // sending; the same map is what deleteData reads afterwards.
                recognitionData.remove("recognitionImageName");
                recognitionData.remove("image");
                recognitionData.put("companyId", NamePathTool.INSTANCE.getCompanyId());
                recognitionData.put("storeId", storeId);
                recognitionData.put("deviceNo", NamePathTool.INSTANCE.getSerial());
                final File finalRealFile = realFile;
                final Map<String, String> param = recognitionData;
                uploadMain(finalSessionId, files, param, finalRealFile);
            }
        } catch (Exception e) {
            deleteData(recognitionData, realFile);
            CLog.e("uploadRecognitionSelectData  data upload, Exception: " + e.toString());
        }
    }

    /**
     * Data is deleted only when the server answers 200 and the body parses to a non-null
     * ResponseData. A network failure, another status code or a parse error keeps the record in
     * the database.
     */
    private void uploadMain(String finalSessionId, List<File> imageFiles, Map<String, String> recognitionData, File realFile) {
        HttpUtils.doPostFormBody(UrlManager.getRecoSelectDataUploadUrl(), recognitionData, "image", imageFiles, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLog.e("uploadRecognitionSelectData  data upload,sessionId:" + finalSessionId + " upload fail Exception:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                CLog.d("uploadRecognitionSelectData data upload, sessionId:" + finalSessionId + " responseCode: " + responseCode);
                if (responseCode == 200) {
                    try {
                        Gson gson = new Gson();
                        String responseJson = response.body().string();
                        ResponseData responseData = gson.fromJson(responseJson, ResponseData.class);
                        if (responseData == null) {
                            CLog.e("uploadRecognitionSelectData data upload, ResponseData null");
                            return;
                        }
                        deleteData(recognitionData, realFile);
                    } catch (Exception e) {
                        CLog.e("uploadRecognitionSelectData  data upload, ResponseData Exception: " + e.toString());
                    }

                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * Each of selectID, recognitionID and recognitionTime is optional and handled on its own.
     * Errors are logged, not rethrown.
     */
    private void deleteData(Map<String, String> map, File realFile) {


        if (map == null) {
            return;
        }
        try {
            String selectId = map.get("selectID");
            String recoId = map.get("recognitionID");
            String recoTime = map.get("recognitionTime");

            if (selectId != null) {
                AIDBUse.getInstance(mContext).deleteSelectDataByID(selectId);
            }
            if (recoId != null) {
                AIDBUse.getInstance(mContext).deleteRecognitionDataByID(recoId);
            }
            if (recoTime != null) {
                clearRecognitionData(recoTime);
            }
            if (realFile != null) {
                FileUtil.delete(realFile);
            }
        }catch (Exception e) {
            CLog.e("Delete Data exception:" + e.toString());
        }
    }


    /**
     * True only for an existing regular file; null and directories give false.
     */
    private boolean imageFileExists(File imageFile) {
        return imageFile != null && imageFile.exists() && !imageFile.isDirectory();
    }

    /**
     * Deletes each row returned for recoTime together with its image file in the realtime folder.
     * A row missing _id, sessionId or image makes getString throw, which ends the loop; rows
     * already handled stay deleted.
     */
    private void clearRecognitionData(String recoTime) {
        try {

            JSONArray recoImageDataArray = AIDBUse.getInstance(mContext).getRecognitionDataByTime(recoTime);
            if (recoImageDataArray == null) {
                return;
            }
            CLog.i("clearRecognitionData before time:" + recoTime + " has data counts: " + recoImageDataArray.length());
            for (int i = 0; i < recoImageDataArray.length(); i++) {
                JSONObject recoImageDataResult = recoImageDataArray.getJSONObject(i);
                String _id = recoImageDataResult.getString("_id");
                String session_id = recoImageDataResult.getString("sessionId");
                String imageName = recoImageDataResult.getString("image");
                String realtimeCropPathName = NamePathTool.INSTANCE.getRealtimeImagePath() + File.separator + imageName;
                File realtimeCropFile = new File(realtimeCropPathName);
                if (realtimeCropFile.exists()) {
                    FileUtil.delete(realtimeCropFile);
                }
                AIDBUse.getInstance(mContext).deleteRecognitionData(_id);
                CLog.d("clearRecognitionData delete data, id: " + _id + " session_id: " + session_id);
            }
        }catch (Exception e) {
            CLog.e("clearRecognitionData Exception: " + e.toString());
        }

    }
}
