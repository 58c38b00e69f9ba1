/*
 * Keeps a local database table of model-id-to-name entries in step with the server.
 * initModelIdNameMapData fetches the server's list for a version number and model MD5 on a worker
 * thread and waits for it. It replaces the whole local table only when the returned version
 * differs from the caller's, and returns the version now held. The private classes mirror the JSON
 * shape that Gson parses.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import android.content.Context;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.bean.ModelIdNameMapData;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;
import com.jalririx.freshgoodsdistinguishsdk.exception.ModelIdNameMapException;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public enum ModelIdNameMapDataManager {
    INSTANCE;

    /**
     * On a non-200 code the result carries only the caller's versionNo and a null list, which
     * initModelIdNameMapData then treats as unchanged. Exceptions from the request or parsing
     * propagate to the worker thread's catch.
     */
    private ModelIdNameMapServerData getModelIdNmaeMapDataFromServer(String versionNo, String modelMd5) throws IOException {
        ModelIdNameMapServerData modelIdNameMapServerData = new ModelIdNameMapServerData();
        modelIdNameMapServerData.setVersionNo(versionNo);
        Map<String, String> params = new HashMap<>();
        params.put("versionNo", versionNo);
        params.put("modelMd5", modelMd5);
        Response response = HttpUtils.doGet(UrlManager.getModelIdNameMap(), params);
        int responseCode = response.code();
        if (responseCode != 200) {
            CLog.e("getModelIdNmaeMapDataFromServer failed  response code:" + responseCode);
            response.close();
            return modelIdNameMapServerData;
        }
        Gson gson = new Gson();
        // Expects JSON shaped as {code, data: {modelIdNameMapList, versionNo}, msg, success}; only
        // data is read, and code and success are not checked.
        ResponseData responseData = gson.fromJson(response.body().string(), ResponseData.class);
        modelIdNameMapServerData.setModelIdNameMapList(responseData.getData().getModelIdNameMapList());
        modelIdNameMapServerData.setVersionNo(responseData.getData().getVersionNo());
        return modelIdNameMapServerData;
    }

    private void clearLocalDBData(Context context) {
        AIDBUse.getInstance(context).clearModelIdNameMap();
    }

    private void saveDataToLocalDB(Context context, List<ModelIdNameMapData> data) {
        AIDBUse.getInstance(context).addAllModelIdNameMap(data);
    }

    public String initModelIdNameMapData(Context context, String versionNo, String modelMd5) throws ModelIdNameMapException {
        try {
            ModelIdNameMapServerData[] sv = new ModelIdNameMapServerData[1];
            // The fetch runs on its own thread and join() blocks until it ends, so the call stays
            // synchronous. If the fetch throws, sv[0] stays null, and the version check below
            // throws a NullPointerException that is rethrown as ModelIdNameMapException.
            Thread t = new Thread(() -> {
                try {
                    sv[0] = getModelIdNmaeMapDataFromServer(versionNo, modelMd5);
                } catch (Exception e) {
                    CLog.e("getModelIdNmaeMapDataFromServer Exception:" + e.toString());
                }
            });
            t.start();
            t.join();
            // A null local version always forces a reload. With local "3" and server "4", the
            // table is cleared, the new list saved and "4" returned; with server "3" the table is
            // left alone and "3" returned.
            if (versionNo == null || !versionNo.equals(sv[0].getVersionNo())) {
                clearLocalDBData(context);
                saveDataToLocalDB(context, sv[0].getModelIdNameMapList());
                return sv[0].getVersionNo();
            }
            return versionNo;
        } catch (InterruptedException ie) {
            // Restores the interrupt flag before wrapping, so callers up the stack can still see
            // it.
            Thread.currentThread().interrupt();
            throw new ModelIdNameMapException(ie.toString());
        } catch (Exception e) {
            throw new ModelIdNameMapException(e.toString());
        }

    }


    /**
     * Filled both by Gson from the data field and by hand on the non-200 path.
     */
    private class ModelIdNameMapServerData {
        private List<ModelIdNameMapData> modelIdNameMapList;
        private String versionNo;

        public List<ModelIdNameMapData> getModelIdNameMapList() {
            return modelIdNameMapList;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setModelIdNameMapList(List<ModelIdNameMapData> modelIdNameMapList) {
            this.modelIdNameMapList = modelIdNameMapList;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }
    }

    private class ResponseData {
        private int code;
        private ModelIdNameMapServerData data;
        private String msg;
        private boolean success;

        public int getCode() {
            return code;
        }

        public ModelIdNameMapServerData getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(ModelIdNameMapServerData data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }


}
