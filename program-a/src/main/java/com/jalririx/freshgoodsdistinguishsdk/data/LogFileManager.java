/*
 * Uploads log files from past days to the server and deletes them locally once the server accepts
 * them. uploadLogsFile checks the store binding and the logs folder, asks getUploadFileList for
 * files last modified before today, capped at MAX_UPLOAD_NUMBERS, and posts them as multipart
 * field logFileList with company, store and device ids. Files that fail to upload stay on disk and
 * are picked again by a later call.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.bean.ResponseData;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LogFileManager {
    /**
     * Only one log file is sent per uploadLogsFile call; older files wait for later calls.
     */
    public static final int MAX_UPLOAD_NUMBERS = 1;

    /**
     * Created by the first getInstance call and then shared by all callers.
     */
    private static LogFileManager logFileManager;

    public static LogFileManager getInstance() {
        if (logFileManager == null) {
            logFileManager = new LogFileManager();
        }
        return logFileManager;
    }

    /**
     * Both dates are cut to day precision by formatting and re-parsing with yyyy-MM-dd, so a file
     * modified late yesterday is picked while one modified just after midnight today is not; files
     * are taken in list order until maxCount are collected.
     */
    public List<File> getUploadFileList(List<File> allFiles, int maxCount) throws ParseException {
        List<File> uploadFileList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = sdf.format(new Date());

        int uploadNumbers = 0;
        for (int i = 0; i < allFiles.size(); i++) {
            File oneFile = allFiles.get(i);
            String tempDate = sdf.format(oneFile.lastModified());
            Date tempD = sdf.parse(tempDate);
            Date curD = sdf.parse(curDate);
            if (tempD.before(curD)) {
                CLog.d("uploadLogsFile file: " + i + " file name: " + oneFile.getAbsolutePath());
                uploadFileList.add(oneFile);
                uploadNumbers++;
                // uploadNumbers is at least 1 when checked, so a maxCount of zero or below never
                // stops the loop and every earlier-day file is returned.
                if (uploadNumbers == maxCount) break;
            }
        }
        return uploadFileList;
    }

    public void uploadLogsFile() {
        CLog.d("uploadLogsFile start");
        try {
            String storeId = NamePathTool.INSTANCE.getStoreId();
            // A null store id throws here and is caught by the outer handler.
            if (storeId.equals("")) {
                CLog.e("uploadLogsFile storeId is null, to binding");
                return;
            }
            String logsFolderPath = NamePathTool.INSTANCE.getLogsPath();
            File logsFolder = new File(logsFolderPath);
            if (!logsFolder.exists() || !logsFolder.isDirectory()) {
                CLog.d("uploadLogsFile no logs folder: " + logsFolderPath);
                return;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("companyId", NamePathTool.INSTANCE.getCompanyId());
            paramsMap.put("storeId", storeId);
            paramsMap.put("deviceNo", NamePathTool.INSTANCE.getSerial());
            // all logs file
            List<File> allLogFiles = FileUtil.getFileList(logsFolder);
            List<File> uploadLogFiles = getUploadFileList(allLogFiles, MAX_UPLOAD_NUMBERS);
            // Nothing is posted when every log file is from today.
            if (uploadLogFiles.isEmpty()) {
                CLog.d("uploadLogsFile no logs file to upload");
                return;
            }
            String paramsKey = "logFileList";
            HttpUtils.doPostFormBody(
                    UrlManager.getUploadLogsUrl(),
                    paramsMap,
                    paramsKey,
                    uploadLogFiles,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A transport failure leaves the files in place for the next call.
                            CLog.e("uploadLogsFile upload fail Exception:" + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            int responseCode = response.code();
                            CLog.d("uploadLogsFile file upload, responseCode: " + responseCode);
                            // Files are kept on a non-200 reply, so the same files are chosen
                            // again next time.
                            if (responseCode != 200) {
                                CLog.d("uploadLogsFile file upload fail, responseCode: " + responseCode);
                                response.body().close();
                            } else {
                                try {
                                    String responseStr = response.body().string();
                                    ResponseData responseData;
                                    Gson gson = new Gson();
                                    responseData = gson.fromJson(responseStr, ResponseData.class);
                                    // Deletion happens only after a 200 reply that parses to a
                                    // non-null ResponseData; a parse error or a null result keeps
                                    // the files for another attempt.
                                    if (responseData != null) {
                                        for (File uploadLogFile : uploadLogFiles) {
                                            FileUtil.delete(uploadLogFile);
                                            CLog.d("uploadLogsFile upload success, delete local file: " + uploadLogFile.getAbsolutePath());
                                        }
                                    } else {
                                        CLog.e("uploadLogsFile file upload, ResponseData null");
                                    }
                                } catch (Exception e) {
                                    CLog.e("uploadLogsFile file upload, ResponseData Exception: " + e.toString());
                                }
                            }
                        }
                    }
            );
            CLog.d("uploadLogsFile end");
        } catch (Exception e) {
            CLog.e("uploadLogsFile  data upload, Exception: " + e.toString());
        }
    }
}
