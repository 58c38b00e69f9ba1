/*
 * Keeps this device's store binding. startDeviceBinding posts the company, store, serial and MAC
 * to the server, and on success or an "already bound" reply it calls getDeviceInfo. getDeviceInfo
 * fetches the binding online on a separate thread and waits for it to finish. A fresh result is
 * written to an AES-encrypted local file, and that file is read instead when the fetch yields
 * nothing. Reading and saving derive the AES key the same way: they RSA-decrypt a fixed encoded
 * string with the equipment private key from the shared static rasKeyInfo. Whatever binding is
 * found has its store id pushed into NamePathTool.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.mideto.aiservice.authorization.auth.constant.domain.RASKeyInfo;
import com.jalririx.freshgoodsdistinguishsdk.bean.DeviceInfoData;
import com.jalririx.freshgoodsdistinguishsdk.bean.ResponseData;
import com.jalririx.freshgoodsdistinguishsdk.network.UrlManager;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.AESFileUtil;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.RSAUtils;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 门店数据管理类
 */
public class StoreInfoManager {
    //设备已绑定返回码
    private static final int RESPONSE_DATA_CODE_BOUND = 50002;
    //接口私钥对象
    private static RASKeyInfo rasKeyInfo;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static StoreInfoManager storeInfoManager;

    /**
     * Creates the instance and the shared rasKeyInfo together on the first call; rasKeyInfo stays
     * null until then, so the local read and save methods depend on this having run.
     */
    public static StoreInfoManager getInstance() {
        if (storeInfoManager == null) {
            storeInfoManager = new StoreInfoManager();
            rasKeyInfo = new RASKeyInfo();
        }
        return storeInfoManager;
    }

    /**
     * 获取设备绑定信息线上接口
     */
    private DeviceInfoData getDeviceInfoOnline() {
        Response response;
        // Stays null unless the request, both status checks and the JSON parse all succeed.
        DeviceInfoData data = null;
        try {
            Map<String, String> headers = new HashMap<>();
            // companyId and deviceNo headers identify which device's binding the server returns.
            headers.put("companyId", NamePathTool.INSTANCE.getCompanyId());
            headers.put("deviceNo", NamePathTool.INSTANCE.getSerial());
            String url = UrlManager.getDeviceBindingInfoUrl();
            response = HttpUtils.doGet(url, headers);
            int responseCode = response.code();
            CLog.d("request responseCode: " + responseCode);
            // Only HTTP 200 is parsed; any other status closes the response and returns null.
            if (responseCode == 200) {
                String responseData = response.body().string();
                JSONObject responseBody = new JSONObject(responseData);
                // The JSON body carries its own code, so an HTTP 200 whose body code is not 200
                // still returns null.
                int dataCode = responseBody.getInt("code");
                if (dataCode != 200) {
                    CLog.e("response data code3:" + responseCode + " response3：" + responseData);
                    return null;
                }
                String responseDataData = responseBody.getString("data");

                // A missing data field, the literal text "null", or an empty string all mean "no
                // binding" and leave data null without an error.
                if (responseDataData == null || responseDataData.equals("null") || responseDataData.equals("")) {
                    CLog.e("response data: " + responseDataData);
                } else {
                    Gson gson = new Gson();
                    data = gson.fromJson(responseDataData, DeviceInfoData.class);
                }
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Network and parse failures alike are logged and end in null, so callers cannot tell
            // a failure from an unbound device.
            CLog.e("Exception: " + e.toString());
        }
        return data;
    }

    /**
     * 获取已绑定的门店信息，优先从服务器获取
     */
    public DeviceInfoData getDeviceInfo() {
        // A one-element array lets the lambda hand its result back, since a lambda may only
        // capture effectively final locals.
        final DeviceInfoData[] data = {null};
        DeviceInfoData infoData = null;
        try {
            //创建子线程运行访问网络
            Thread thread = new Thread(() -> data[0] = getDeviceInfoOnline());
            thread.start();
            thread.join();
            infoData = data[0];
            // A fresh online result is re-serialized and cached locally; a failed save is only
            // logged, so the online data is still returned.
            if (infoData != null) {
                String content = new Gson().toJson(infoData);
                try {
                    saveDeviceInfoToLocal(content);
                } catch (Exception e) {
                    CLog.e("saveDeviceInfoToLocal Exception: " + e.toString());
                }
            } else {
                // Falls back to the encrypted local copy when the online fetch returned null.
                infoData = getDeviceInfoFromLocal();
            }
            // Whichever source supplied the binding, its store id becomes the current one in
            // NamePathTool.
            if (infoData != null) {
                String storeId = infoData.getStoreId();
                NamePathTool.INSTANCE.assignmentStoreId(storeId);
            }
        } catch (InterruptedException e) {
            CLog.e("InterruptedException: " + e.toString());
            // Restores the interrupt flag that join cleared, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e("Exception: " + e.toString());
        }
        return infoData;
    }

    /**
     * 获取本地设备绑定信息
     */
    public DeviceInfoData getDeviceInfoFromLocal() {
        // Returns null when the file is missing, the key or content fails to decrypt, or
        // decryption yields null.
        DeviceInfoData data = null;
        try {
            String filePath = NamePathTool.INSTANCE.getDeviceInfoPath();
            File file = new File(filePath);
            if (!file.exists()) {
                CLog.e("getDeviceInfoFromLocal no device info file");
                return null;
            }
            String content = FileUtil.readFile(file);
            // The key must be derived exactly as in saveDeviceInfoToLocal, or files written there
            // become unreadable here.
            String keyContent = RSAUtils.keyDecrypt("gKWW32yTbpeyJPR0zqWWd6GDqFcoK2Bac7jIvIQPoeFOztTDGSzbpVQt5npEfB/Njn3qbf9TXHtGTW\n4tZQm3ep89ISOBAnEunnK34Ml0FR1aHiQOGHHhmBsoozBTkqtvY4SGjb58CWnkOke9prX+0b9FUB5jd\nqep2dZ6GC2ALUBTTvQU=\n");
            byte[] deKeyByte = RSAUtils.privateDecrypt(keyContent, RSAUtils.getPrivateKey(rasKeyInfo.getEquipmentPrivateKey()));
            content = AESFileUtil.decryptString(content, deKeyByte);
            if (content != null) {
                Gson gson = new Gson();
                data = gson.fromJson(content, DeviceInfoData.class);
            }
        } catch (Exception e) {
            CLog.e("getDeviceInfoFromLocal Exception: " + e.toString());
        }
        return data;
    }

    /**
     * 保存绑定的门店信息到本地，加密
     */
    public void saveDeviceInfoToLocal(String deviceInfo) throws IOException {
        // Creates the file if it is absent; a false result from createNewFile is not treated as an
        // error.
        String filePath = NamePathTool.INSTANCE.getDeviceInfoPath();
        File file = new File(filePath);
        if (!file.exists()) {
            boolean isCreate = file.createNewFile();
            if (isCreate) {
                CLog.d("Create deviceInfo success.");
            }
        }
        //加密数据
        String keyContent = RSAUtils.keyDecrypt("gKWW32yTbpeyJPR0zqWWd6GDqFcoK2Bac7jIvIQPoeFOztTDGSzbpVQt5npEfB/Njn3qbf9TXHtGTW\n4tZQm3ep89ISOBAnEunnK34Ml0FR1aHiQOGHHhmBsoozBTkqtvY4SGjb58CWnkOke9prX+0b9FUB5jd\nqep2dZ6GC2ALUBTTvQU=\n");
        // Same RSA-decrypted AES key as getDeviceInfoFromLocal, so the written text can be read
        // back there.
        byte[] deKeyByte = RSAUtils.privateDecrypt(keyContent, RSAUtils.getPrivateKey(rasKeyInfo.getEquipmentPrivateKey()));
        deviceInfo = AESFileUtil.encryptString(deviceInfo, deKeyByte);
        FileUtil.writeFile(file, deviceInfo, false);
    }

    /**
     * 向服务器提交门店绑定信息
     */
    public int startDeviceBinding(String storeId, String storeName) {
        // Returns 0 on success and -6128 for every failure, whatever its cause.
        CLog.i("startDeviceBinding storeId: " + storeId + " storeName: " + storeName);
        Response response;
        try {
            // Despite its name, this object is the JSON request body sent by the POST, not HTTP
            // headers.
            JSONObject headers = new JSONObject();
            headers.put("companyId", NamePathTool.INSTANCE.getCompanyId());
            // storeId is sent only when it is non-blank; for example "  " is left out, while
            // storeName is always sent.
            if (storeId != null && !storeId.trim().equals("")) {
                headers.put("storeId", storeId);
            }
            headers.put("storeName", storeName);
            headers.put("deviceNo", NamePathTool.INSTANCE.getSerial());
            headers.put("macId", NamePathTool.INSTANCE.getMacId());
            String url = UrlManager.getDeviceBindingUrl();
            String body = headers.toString();
            response = HttpUtils.doPost(url, body);
            int responseCode = response.code();
            CLog.i("binding responseCode: " + responseCode);
            // A non-200 HTTP status fails without reading the body.
            if (responseCode != 200) {
                response.close();
                return -6128;
            }
            String responseData = response.body().string();
            Gson gson = new Gson();
            ResponseData responseDataData = gson.fromJson(responseData, ResponseData.class);
            if (responseDataData == null) {
                CLog.e("ResponseData null");
                return -6128;
            }
            int dataCode = responseDataData.getCode();
            CLog.i("binding dataCode: " + dataCode);
            // 50002 means the device is already bound. It is logged as an error but handled like
            // 200, falling through to fetch the binding.
            if (dataCode == RESPONSE_DATA_CODE_BOUND) {
                CLog.e("response data code1:" + responseCode + " response1：" + responseData);
            } else if (dataCode != 200) {
                CLog.e("response data code2:" + responseCode + " response2：" + responseData);
                return -6128;
            }
            // Refreshes the local cache and the NamePathTool store id; its return value is
            // ignored, so binding reports 0 even if this fetch finds nothing.
            getDeviceInfo();
        } catch (Exception e) {
            CLog.e("device binding Exception: " + e.toString());
            return -6128;
        }
        CLog.d("startDeviceBinding end");
        return 0;
    }
}
