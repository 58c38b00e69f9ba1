/*
 * Carries out the device-level commands: binding the device to a store, reporting device
 * information, reading and setting the recognition calibration rectangle, deleting a registered
 * item's feature data, and returning the newest image as Base64 together with its MD5. Each method
 * takes JSON text or fills a StringBuffer supplied by the caller, and returns 0 on success or a
 * negative code that differs per command. Most failures are caught and logged inside the method
 * instead of being thrown. The Context is used for the database and for the MAC address lookups.
 */
package com.jalririx.freshgoodsdistinguishsdk.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.FreshRecognition;
import com.jalririx.freshgoodsdistinguishsdk.data.StoreInfoManager;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;
import com.jalririx.freshgoodsdistinguishsdk.utils.LatestObtainBitmap;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.WIFIMacUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreshGoodsDistinguishExec implements IFreshGoodsDistinguishExec {
    private Context mContext;
    public FreshGoodsDistinguishExec(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public int activeDevice(@NonNull String strIn, int timeOut) {
        try {
            CLog.d("activeDevice start strIn:" + strIn + " set timeOut:" + timeOut);
            JSONObject json = new JSONObject(strIn);
            // The null fallback leaves clientID null when the key is missing; an empty clientID
            // skips the format check, so only a present, non-empty value is validated.
            String clientID = json.optString("clientID", null);
            if (clientID != null && !clientID.equals("")) {
                if (!Util.INSTANCE.formatCheck(clientID)) {//输入clientID的时候判断是否数字，长度不超过20
                    CLog.d("activeDevice clientID is Numbers within 20 in length");
                    return -6126;
                }
            }
            if (!json.has("clientName")) {
                CLog.d("activeDevice not parameter :clientName");
                return -6126;
            }
            String clientName = json.getString("clientName");
            if (clientName == null || clientName.equals("")) {
                CLog.d("activeDevice clientName is null");
                return -6126;
            }
            // The one-element array lets the lambda store its result, which stays -6128 if binding
            // throws on that thread; join blocks the caller until binding ends.
            final int[] resu = {-6128};
            Thread thread = new Thread(() -> resu[0] = StoreInfoManager.getInstance().startDeviceBinding(clientID, clientName));
            thread.start();
            thread.join();
            return resu[0];
        } catch (InterruptedException e) {
            CLog.e("activeDevice InterruptedException:" + e.toString());
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e("activeDevice Exception:" + e.toString());
        }
        return -6128;
    }

    @Override
    public int appGetDeviceInfo(@NonNull StringBuffer strOut, int timeOut) {
        JSONObject deviceInfo = new JSONObject();
        try {
            CLog.d("appGetDeviceInfo start: timeOut:" + timeOut);
            deviceInfo.put("sn", NamePathTool.INSTANCE.getSerial());
            deviceInfo.put("firmware_version", Build.HARDWARE);
            deviceInfo.put("model_version", "没有相关信息");
            deviceInfo.put("online_version", "没有相关信息");
            deviceInfo.put("sdk_version", "v2.2.691");
            String clientId = NamePathTool.INSTANCE.getStoreId();
            deviceInfo.put("clientID", clientId);
            deviceInfo.put("clientName", "没有相关信息");
            deviceInfo.put("clientCheck", clientId == null || clientId.equals("") ? "CHECKING" : "NORMAL");//clientId非空，是NORMAL
            deviceInfo.put("wifiMac", WIFIMacUtils.getMac(mContext));
            deviceInfo.put("ethernetMac", WIFIMacUtils.getEthernetMac(mContext));
            strOut.append(deviceInfo);
            return 0;
        } catch (Exception e) {
            CLog.e("Exception:" + e.toString());
        }
        return -1;
    }


    @Override
    public int getCalib(@NonNull StringBuffer calibrationVal, int timeOut) {
        CLog.d("getCalib start timeOut:" + timeOut);
        int ret = -1;
        // Only a list of exactly four values is accepted, read as left, top, width, height; any
        // other size returns -1 and leaves the buffer untouched.
        List<Integer> list = FreshRecognition.getInstance().getCalib();
        if (list != null && list.size() == 4) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("left", list.get(0));
                jsonObject.put("top", list.get(1));
                jsonObject.put("width", list.get(2));
                jsonObject.put("height", list.get(3));
                calibrationVal.append(jsonObject);
                ret = 0;
            } catch (JSONException e) {
                CLog.e("getCalib Exception: " + e.toString());
            }
        } else {
            CLog.e("getCalib get value fail");
        }
        return ret;
    }

    @Override
    public int getImage(@NonNull StringBuffer imgBase64, int timeOut) {
        try {
            CLog.d("GetImage start: timeOut:" + timeOut);
            String image_base64;
            // The bitmap held in memory is preferred; only when none is present does the method
            // fall back to the file named in the last stored recognition record, inside the
            // realtime image directory.
            Bitmap bitmap = LatestObtainBitmap.getInstance().getBitmap();
            if (bitmap == null) {
                CLog.d("GetImage bitmap obtain null.");
                Map<String, String> lastRecognitionData = AIDBUse.getInstance(mContext).getLastRecognitionData();
                if (lastRecognitionData != null && lastRecognitionData.size() != 0) {
                    String resultImageName = lastRecognitionData.get("image");
                    String imagePath = NamePathTool.INSTANCE.getRealtimeImagePath() + File.separator + resultImageName;
                    File file=new File(imagePath);
                    if(!file.exists()){
                        CLog.e("GetImage image not exist:"+imagePath);
                        return -1;
                    }
                    image_base64 = Util.INSTANCE.imageToBase64(imagePath);
                } else {
                    CLog.e("GetImage not image");
                    return -1;
                }
            } else {
                CLog.d("GetImage bitmap obtain one.");
                image_base64 = Util.INSTANCE.imgToBase64String(bitmap);
            }
            // The MD5 is computed over the Base64 text, not the raw image bytes, so it matches the
            // Image field exactly as sent.
            String image_md5 = Util.INSTANCE.getStringMD5(image_base64);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ImageMD5", image_md5);
            jsonObject.put("Image", image_base64);
            imgBase64.append(jsonObject);
            return 0;
        } catch (Exception e) {
            CLog.e("GetImage Exception: " + e.toString());
            return -1;
        }
    }

    @Override
    public int deleteRegisteredItemID(String strIn, int timeOut) {
        try {
            CLog.d("setCalib start strIn:" + strIn + " timeOut:" + timeOut);
            if (strIn == null) {
                CLog.e("deleteRegisteredItemID strIn is null");
                return 0;
            }
            JSONObject jsonObject = new JSONObject(strIn);
            String itemId = jsonObject.optString("itemId", null);
            if (itemId == null) {
                return 0;
            }
            // Both paths are made canonical before comparing. An itemId such as "../other"
            // resolves outside the directory, and "." resolves to the directory itself; both are
            // rejected.
            File featureDir = new File(NamePathTool.INSTANCE.getFeaturePathName(), ".");
            File f = new File(NamePathTool.INSTANCE.getFeaturePathName(), itemId);
            if (!isInDirectory(featureDir, f)) {
                CLog.e("deleteRegisteredItemID invalid itemId:" + itemId);
                return -6584;
            }
            // Removal order: first the database mapping, then the in-memory feature, then the
            // feature file on disk.
            AIDBUse.getInstance(mContext).deleteStoreIdMapData(itemId);
            FreshRecognition.getInstance().delGoodFeature(itemId);
            //删除item时，要把item 对应的特征文件删除
            FileUtil.delete(f);
            return 0;
        } catch (Exception e) {
            CLog.e("deleteRegisteredItemID fail, error:" + e.toString());
        }
        return -6584;
    }

    /**
     * Adding a separator to the directory path stops a sibling with the same prefix from matching:
     * with dir /data/feat, /data/featX fails because it does not start with /data/feat/. The
     * length check rejects the directory itself.
     */
    private static boolean isInDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix) && filePath.length() > prefix.length();
    }

    @Override
    public int setCalib(String strIn, int timeOut) {
        CLog.d("setCalib start strIn:" + strIn + " timeOut:" + timeOut);
        try {
            if (strIn == null) {
                CLog.e("setCalib strIn is null");
                return -6000;
            }
            JSONObject jsonObject = new JSONObject(strIn);
            int left = jsonObject.getInt("left");
            int top = jsonObject.getInt("top");
            int width = jsonObject.getInt("width");
            int height = jsonObject.getInt("height");
            /*
             * 坐标（0，0）,要求左、上坐标只能整数，且左、上不能小于0
             * 宽、高不能小于0
             */
            if (left < 0) {
                CLog.e("setCalib left < 0");
                return -6000;
            }
            if (top < 0) {
                CLog.e("setCalib top < 0");
                return -6000;
            }
            if (height < 0) {
                CLog.e("setCalib height < 0");
                return -6000;
            }
            if (width < 0) {
                CLog.e("setCalib width < 0");
                return -6000;
            }
            // The rectangle must fit a 1280x720 frame: top 500 with height 220 gives exactly 720
            // and passes, while left 1000 with width 300 gives 1300 and is rejected.
            if ((top + height) > 720) {
                CLog.e("setCalib (top + height) > 720");
                return -6000;
            }
            if ((left + width) > 1280) {
                CLog.e("setCalib (left + width) > 1280");
                return -6000;
            }
            // Success also depends on FreshRecognition accepting the values; a false result falls
            // through to -6000.
            if (FreshRecognition.getInstance().setCalib(left, top, width, height)) {
                return 0;
            } else {
                CLog.e("setCalib value fail");
            }
        } catch (Exception e) {
            CLog.e("setCalib Exception" + e.toString());
        }
        return -6000;
    }
}
