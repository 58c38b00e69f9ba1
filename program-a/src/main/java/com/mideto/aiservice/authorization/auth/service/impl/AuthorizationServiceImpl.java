/*
 * Authenticates an SDK feature against a remote license server and checks an RSA-encrypted license
 * file kept in the external storage root. oauth validates the keys and asks the server whether the
 * device was unbound, deleting local files if so. It then downloads a license zip when none
 * exists, and checkLicense unzips and decrypts it, compares its device id and end time, and
 * re-authenticates when either check fails. Instance fields carry state between calls: the
 * server's MD5 for the last download, whether a download already succeeded, and a one-time
 * recursion budget. unBind, getLocalLicenseInfo and licenseRenameBackup clear, read or rename the
 * same two files.
 */
package com.mideto.aiservice.authorization.auth.service.impl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.mideto.aiservice.authorization.auth.AuthResponseException;
import com.mideto.aiservice.authorization.auth.constant.domain.HttpInfo;
import com.mideto.aiservice.authorization.auth.constant.domain.RASKeyInfo;
import com.mideto.aiservice.authorization.auth.constant.domain.RequestInfo;
import com.mideto.aiservice.authorization.auth.constant.domain.RequestStringInfo;
import com.mideto.aiservice.authorization.auth.constant.utiles.DeviceIdManager;
import com.mideto.aiservice.authorization.auth.constant.utiles.FileUtil;
import com.mideto.aiservice.authorization.auth.constant.utiles.HttpRequest;
import com.mideto.aiservice.authorization.auth.constant.utiles.ParameterJson;
import com.mideto.aiservice.authorization.auth.constant.utiles.StringUtils;
import com.jalririx.freshgoodsutil.FileMD5Util;
import com.jalririx.freshgoodsutil.RSAUtils;
import com.jalririx.freshgoodsutil.network.DownloadCallbackListener;
import com.jalririx.freshgoodsutil.network.HttpCallbackListener;
import com.jalririx.freshgoodsutil.network.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供认证基础Oauth类
 */
public class AuthorizationServiceImpl {

    /**
     * Key of the end time in the decrypted license JSON, read by isCertificationStatus;
     * checkLicense reads the same key as a literal.
     */
    private static final String END_DURATION = "endduration"; // 授权截至时间

    /**
     * Passed as retryTime to retryDownload, giving at most ten authenticate-and-verify passes per
     * call.
     */
    private static final int RETRY_TIME = 10;


    /**
     * Suffix for the downloaded license archive built by getLicenseZip.
     */
    private static final String LICENSE_ZIP = ".zip";

    /**
     * Suffix for the unzipped license text built by getLicenseTxt; the zip is expected to contain
     * a file with this name.
     */
    private static final String LICENSE_TXT = ".license";

    /**
     * Captured once per instance; both license files and the unzip target sit directly in this
     * directory.
     */
    private String sdcardPath = String.valueOf(Environment.getExternalStorageDirectory());

    /**
     * Set true when a zip already exists or a download succeeded. Passed to retryDownload as
     * hasPass so its first pass only checks the MD5 instead of authenticating again.
     */
    private boolean downloadLicenseStatus = false;
    /**
     * Written only by a successful authentication response and read by md5Check. It stays null
     * until the first such response, so MD5 checks fail before that.
     */
    private String md5KeyString = null;

    /**
     * Pattern used to parse the license end time; a value that does not match makes parse throw,
     * which checkLicense's catch turns into a re-download.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Starts at 1 and is decremented on every failure in checkLicense but never reset, so each
     * instance allows at most one recursive recheck in its lifetime.
     */
    private int recursionTime = 1;

    private static final String TAG="AuthServiceImpl";

    /***
     * 在线认证并下载许可证文件
     * @param httpInfo
     * @return
     * @throws IOException
     * @throws JSONException
     */
    private boolean startInternetAuthentication(HttpInfo httpInfo) throws IOException, JSONException, AuthResponseException {
        boolean isSuccess;
        try {
            // Any non-null activation code, even an empty one, selects the v2 endpoint in
            // callAuthenticationApi.
            boolean certificationV2 = (httpInfo.getActivationCode() != null);
            JSONObject jsonObject = ParameterJson.getCallJson(httpInfo);
            String callJsonStr = jsonObject.toString();
            StringBuilder errorMsg = new StringBuilder();
            String licenseFile = callAuthenticationApi(callJsonStr, certificationV2, errorMsg);
            // Null or empty means the server refused or the call failed. errorMsg then holds the
            // server message or the exception text, and is empty when the response body was empty.
            if(licenseFile == null || licenseFile.isEmpty()){
                throw new AuthResponseException(errorMsg.toString());
            }
            // The zip is saved under the servicename from the request JSON, not the functionName
            // callers later use to locate it.
            isSuccess = getLicenseZipFile(licenseFile, jsonObject);

        } catch (IOException | JSONException | AuthResponseException e) {
            CLog.e(e.toString());
            // Logged, then rethrown so each caller decides whether a failure is fatal.
            throw e;
        }
        return isSuccess;
    }

    /**
     * Returns the server-side license path on code 200, otherwise "" with the reason appended to
     * errorMsg. On success it also stores the expected MD5 for md5Check.
     */
    private String callAuthenticationApi(String callJsonStr, boolean certificationV2, StringBuilder errorMsg) throws IOException {
        Log.d("certificationPerson","callAuthenticationApi start");
        // One-element array so the anonymous callback can write the result; it is read right after
        // synccPost returns, so only what the callback set by then counts.
        String[] arr = {""};
        String url = "https://auth-service.example/aiop_oauth/authorization/sdk/v1";
        if(certificationV2){
            url = "https://auth-service.example/aiop_oauth/authorization/sdk/v2";
        }
        HttpUtils.synccPost(url, callJsonStr, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Log.d(TAG,"onFinish(),response:"+response);
                Gson gson = new Gson();
                // An empty body leaves the result "" and errorMsg untouched, so
                // startInternetAuthentication throws with an empty message.
                if(response.isEmpty()) return;
                RequestInfo info = gson.fromJson(response,RequestInfo.class);
                // On code 200 getData() is dereferenced without a null check; an absent data
                // object would throw from inside the callback.
                if( info != null && info.getCode() == 200 ){
                    arr[0] = info.getData().getLicenseFile();
                    md5KeyString = info.getData().getMd5();
                }else if( info != null ){
                    errorMsg.append(info.getMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("TAG", "onError: "+e);
                errorMsg.append( e.toString() );
            }
        } );
        Log.d("certificationPerson","callAuthenticationApi end");
        // Either the license path or the initial "", which the caller treats as failure.
        return arr[0];
    }

    /***
     *
     * @param filePath
     * @param jsonObject
     */
    private boolean getLicenseZipFile(String filePath, JSONObject jsonObject) throws JSONException {
        // Flipped to true only when the download callback delivers a non-null stream. Errors are
        // only logged, so any failure yields false.
        boolean[] arr = {false};

        String servicename = jsonObject.getString("servicename");
        // Backslashes in the server path become forward slashes before it goes into the query,
        // e.g. "lic\\a.zip" becomes "lic/a.zip".
        String urlString = "https://auth-service.example/aiop_oauth/File/downloadFile" + "?filePath=" + filePath.replace("\\", "/") + "&servicename=" + jsonObject.getString("servicename");
        HttpUtils.doDownloadFile(urlString, getLicenseZip(servicename), new DownloadCallbackListener() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onError: " + e);
            }

            @Override
            public void onFinish(FileOutputStream response) {
                if (response != null) arr[0] = true;
            }
        });
        return arr[0];
    }


    /***
     * 获取路径
     * @param fileName
     * @return
     */
    public String getLicenseZip(String fileName) {
        // Example: sdcardPath "/storage/emulated/0" and fileName "face" give
        // "/storage/emulated/0/face.zip".
        StringBuilder licenseZip = new StringBuilder();
        licenseZip.append(sdcardPath)
                .append(File.separator)
                .append(fileName)
                .append(LICENSE_ZIP);
        return licenseZip.toString();
    }

    /***
     * 获取路径
     * @param fileName
     * @return
     */
    public String getLicenseTxt(String fileName) {
        // Same layout as getLicenseZip with the ".license" suffix, e.g.
        // "/storage/emulated/0/face.license"; this is where upZipFile is expected to place the
        // text.
        StringBuilder licenseZip = new StringBuilder();
        licenseZip.append(sdcardPath)
                .append(File.separator)
                .append(fileName)
                .append(LICENSE_TXT);
        return licenseZip.toString();
    }

    /***
     * 校验许可证（设备码及有效期）
     * @param licenseZipFile
     * @param rasKeyInfo
     * @param httpInfo
     * @return
     * @throws AuthResponseException
     * @throws IOException
     * @throws JSONException
     */
    public boolean checkLicense(File licenseZipFile, RASKeyInfo rasKeyInfo, HttpInfo httpInfo, String functionName, final Context context)
            throws AuthResponseException, IOException, JSONException {

        CLog.d("checkLicense");
        // Stays false on a device-id mismatch, an unknown auth version or missing files; only the
        // date check and the re-download path can set it true.
        boolean certificationStatus = false;
        try {
            //解压
            FileUtil.upZipFile(licenseZipFile, sdcardPath);
            //取得解压后的license文件路径
            File licenseTxtFile = new File(getLicenseTxt(functionName));
            //判断文件是否正常
            if (twoFileEffective(licenseTxtFile, licenseZipFile)) {
                //获取解压文件内容
                String licenseValue = FileUtil.readTxt(licenseTxtFile);
                //License解密
                String jsonLicenseString = RSAUtils.privateDecrypt(licenseValue, RSAUtils.getPrivateKey(rasKeyInfo.getLicensePrivateKey()));
                JSONObject json = new JSONObject(jsonLicenseString);
                // A license without oauthversion is treated as version 1.0.
                String authVersion = json.optString("oauthversion","1.0");

                CLog.d("authVersion:"+authVersion);

                // A missing deviceid throws JSONException, which lands in the catch below and
                // triggers a re-download.
                String licenseDeviceId = json.get("deviceid").toString();//机器码字段
                // Stays null for any version other than 1.0, 2.0 or 3.0, so the comparison below
                // fails and false is returned without re-authenticating.
                String deviceid = null;

                if(authVersion.equals("1.0")){
                    //验证deviceid
                    deviceid = DeviceIdManager.generateDeviceID(context);
                }else if(authVersion.equals("2.0")){
                    //V2验证deviceid
                    deviceid = DeviceIdManager.generateDeviceIDV2(context);
                }else if(authVersion.equals("3.0")){
                    //V3验证deviceid
                    deviceid = DeviceIdManager.generateDeviceIDV3(context);
                }

                // On a mismatch nothing is re-downloaded; the method simply returns false.
                if(licenseDeviceId.equals(deviceid)){
                    String endDuration = json.get("endduration").toString();
                    //算出授权终了日期
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
                    Date endDurationDate = sdf.parse(endDuration);
                    Date now = new Date(System.currentTimeMillis());
                    // True when the end time is still ahead. If it has passed, this is the result
                    // of a fresh online authentication instead.
                    certificationStatus = judgmentPeriod(endDurationDate, now, httpInfo);


                    // Only acts when the status is still false: it downloads a new license and
                    // repeats the date check on it.
                    certificationStatus = isCertificationStatus(rasKeyInfo, httpInfo, certificationStatus, functionName);
                }

            }
        } catch (Exception e) {
            // Any failure here, including unzip, decrypt, parse and network errors, leads to a
            // fresh download with hasPass false. An exception thrown by retryDownload on its final
            // pass propagates out of checkLicense.
            CLog.e(e.toString());
            if (retryDownload(RETRY_TIME, false, httpInfo, licenseZipFile)) {
                // With recursionTime at its initial 1, one successful re-download causes exactly
                // one recursive recheck; it then drops to 0 and later failures just return false.
                if (recursionTime > 0) {
                    recursionTime--;
                    return checkLicense(licenseZipFile, rasKeyInfo, httpInfo, functionName, context);
                }
            }
            // Also consumes the budget when the re-download failed, so no later call on this
            // instance can recurse.
            recursionTime--;
        }
        return certificationStatus;
    }

    private boolean isCertificationStatus(RASKeyInfo rasKeyInfo, HttpInfo httpInfo, boolean certificationStatus, String functionName) throws JSONException, AuthResponseException, IOException {
        // A true status passes straight through; all work below happens only after the date or
        // online check failed.
        if (!certificationStatus) {
            try {
                // IOException is swallowed and leaves downloadLicenseStatus at its previous value.
                // AuthResponseException is rethrown to stop the whole check.
                downloadLicenseStatus = startInternetAuthentication(httpInfo);
            } catch (IOException e) {
                CLog.e(e.toString());
            } catch (AuthResponseException e) {
                throw e;
            }
            File licenseZipFile = new File(getLicenseZip(functionName));
            // When the download above succeeded, the first retry pass only verifies the MD5;
            // otherwise it authenticates again.
            if (retryDownload(RETRY_TIME, downloadLicenseStatus, httpInfo, licenseZipFile)) {
                try {
                    FileUtil.upZipFile(licenseZipFile, sdcardPath);
                    File licenseTxtFile = new File(getLicenseTxt(functionName));
                    // Only the text file is checked here, and the device id of the new license is
                    // not compared.
                    if (oneFileEffective(licenseTxtFile)) {
                        String licenseValue = FileUtil.readTxt(licenseTxtFile);
                        String originJsonValue = RSAUtils.privateDecrypt(licenseValue, RSAUtils.getPrivateKey(rasKeyInfo.getLicensePrivateKey()));
                        JSONObject jsonOriginValue = new JSONObject(originJsonValue);
                        //授权终了日期
                        String endDuration = jsonOriginValue.get(END_DURATION).toString();
                        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
                        Date endDurationDate = sdf.parse(endDuration);
                        Date now = new Date(System.currentTimeMillis());
                        // If the new license is also past its end time, judgmentPeriod
                        // authenticates once more and returns that download result.
                        certificationStatus = judgmentPeriod(endDurationDate, now, httpInfo);

                    }
                } catch (ParseException | IOException | JSONException e) {
                    // Parse, IO and JSON errors are logged and the status from before this block
                    // is returned.
                    Log.e("isCertificationStatus", e.toString());
                }
            }
        }
        return certificationStatus;
    }

    private boolean oneFileEffective(File file) {
        // Existing and non-empty; contents are not inspected.
        return file.exists() && (file.length() > 0);
    }

    private boolean twoFileEffective(File licenseTxtFile, File licenseZipFile) {
        // Both the unzipped text and its source zip must exist and be non-empty before
        // checkLicense reads the license.
        return licenseTxtFile.exists() && (licenseTxtFile.length() > 0)
                && licenseZipFile.exists() && (licenseZipFile.length() > 0);
    }

    private String getMD5Key() {
        String md5ValueKey;
        // Returns whatever the last successful authentication response stored, or null.
        md5ValueKey = md5KeyString;
        return md5ValueKey;
    }


    /***
     * 判断授权是否在有效期内，过期则重新在线认证
     * @param endDurationDate 截至时间
     * @param now             当前时间
     * @param httpInfo        过程参数
     * @return
     * @throws JSONException
     * @throws IOException
     */
    private boolean judgmentPeriod(Date endDurationDate, Date now, HttpInfo httpInfo) throws JSONException, IOException, AuthResponseException {
        boolean currentTimeOk;
        try {
            // Strictly before: a current time equal to the end time counts as expired.
            currentTimeOk = now.before(endDurationDate);
            if (!currentTimeOk) {
                // The result is whether a new license was downloaded; the new file's end time is
                // not read here.
                currentTimeOk = startInternetAuthentication(httpInfo);
            }
        } catch (JSONException | IOException | AuthResponseException e) {
            Log.e("judgmentPeriod", e.toString());
            throw e;
        }
        return currentTimeOk;
    }


    private boolean md5Check(File licenseZipFile) {
        String md5ValueKey = getMD5Key();
        // Fails when no server MD5 is known yet or calcMD5 returns null. The comparison is
        // case-sensitive, so both sides must use the same hex case.
        String licenseZipMd5Value = FileMD5Util.calcMD5(licenseZipFile);
        return licenseZipMd5Value != null && licenseZipMd5Value.equals(md5ValueKey);
    }

    private boolean retryDownload(int retryTime, boolean hasPass, HttpInfo httpInfo, File licenseZipFile) throws AuthResponseException, IOException, JSONException {
        CLog.d("retryDownload()");
        // A null V3 device id aborts before any network call, returning false.
        String deviceID = DeviceIdManager.generateDeviceIDV3( httpInfo.getContext());
        if (deviceID == null) {
            CLog.e("retryDownload failed for deviceID is null.");
            return false;
        }


        boolean md5CheckStatus = false;
        // Example with retryTime 10 and hasPass true: pass 1 only checks the MD5; if it
        // mismatches, passes 2 to 10 each authenticate and check again, and the loop ends when
        // count reaches 0.
        int count = retryTime;
        do {

            try {
                if (!hasPass) hasPass = startInternetAuthentication(httpInfo);
                if (hasPass) md5CheckStatus = md5Check(licenseZipFile);
            } catch (IOException | JSONException | AuthResponseException e) {
                CLog.e(e.toString());
                // Errors on earlier passes are swallowed so the loop continues; only the last pass
                // rethrows.
                if (count == 1) {
                    throw e;
                }

            }
            //次数-1
            count--;
            // Reset so every pass after the first performs a new authentication.
            hasPass = false;
        } while (!md5CheckStatus && count >= 1);
        return md5CheckStatus;
    }

    /***
     * 参数检查
     */
    private class ParameterCheck {
        /**
         * The four inputs oauth requires; each must be non-null and non-empty.
         */
        private String appKey;
        private String secretKey;
        private String serviceKey;
        private String functionName;
        /**
         * True means the parameters are invalid.
         */
        private boolean myResult;
        private boolean certificationStatus;

        public ParameterCheck(String appKey, String secretKey, String serviceKey, String functionName) {
            this.appKey = appKey;
            this.secretKey = secretKey;
            this.serviceKey = serviceKey;
            this.functionName = functionName;
        }

        private boolean isaBoolean() {
            // Relies on the null checks in invoke running first; the short-circuit || there keeps
            // this call from seeing null.
            return appKey.length() < 1 || secretKey.length() < 1 || serviceKey.length() < 1 || functionName.length() < 1;
        }

        public ParameterCheck invoke() {
            boolean result = false;
            // Flags the parameters as invalid when any value fails stringCheckNull or is empty.
            if (StringUtils.stringCheckNull(appKey) || StringUtils.stringCheckNull(secretKey) || StringUtils.stringCheckNull(serviceKey) ||
                    StringUtils.stringCheckNull(functionName) || isaBoolean()) {
                result = true;
            }
            myResult = result;

            // Always false; oauth uses it as its default result when it returns before
            // checkLicense assigns one.
            certificationStatus = false;
            return this;
        }

        /**
         * True means invalid, despite the name.
         */
        boolean is() {
            return myResult;
        }

        public boolean isCertificationStatus() {
            return certificationStatus;
        }
    }

    public boolean oauth(String appKey, String secretKey, String serviceKey, String functionName, final Context context, String activationCode) throws ConnectException, UnknownHostException, AuthResponseException {
        boolean myResult = true;
        ParameterCheck parameterCheck = new ParameterCheck(appKey, secretKey, serviceKey, functionName).invoke();
        boolean result = parameterCheck.is();
        boolean certificationStatus = parameterCheck.isCertificationStatus();
        // Invalid parameters return false before any network or file access.
        if (result) {
            Log.e(TAG, "parameter error.");
            return false;
        }
        HttpInfo httpInfo = new HttpInfo();
        // A default RASKeyInfo supplies the private key later used to decrypt the license.
        RASKeyInfo rasKeyInfo = new RASKeyInfo();
        httpInfo.setAppKey(appKey);
        httpInfo.setSecretKey(secretKey);
        httpInfo.setServiceKey(serviceKey);
        httpInfo.setRasKeyInfo(rasKeyInfo);
        httpInfo.setFunction(functionName);
        httpInfo.setContext(context);
        httpInfo.setActivationCode(activationCode);

        File licenseZipFile = new File(getLicenseZip(functionName));
        try {
            // When the ping fails, the unbind status check is skipped and authentication continues
            // with whatever files are on disk.
            if(isNetworkConnected()){
                //检查设备解绑状态，已解绑清除本地文件
                JSONObject jsonObject = ParameterJson.getCallJson(httpInfo);
                String callJsonStr = jsonObject.toString();
                String deviceStatus = getDeviceStatusApi(callJsonStr);
                // Status "1" means the device was unbound on the server. Deleting both files
                // forces the download branch below.
                if("1".equals(deviceStatus)){
                    String licenseZip = getLicenseZip(functionName);
                    String licenseTxt = getLicenseTxt(functionName);
                    com.jalririx.freshgoodsutil.FileUtil.delete(licenseZip);
                    com.jalririx.freshgoodsutil.FileUtil.delete(licenseTxt);
                }
            }else{
                CLog.e("Oauth server can not connect!");
            }

            boolean licenseReady = true;
            // An existing non-empty zip is accepted without an MD5 check, since no server MD5 is
            // known in that case.
            if (oneFileEffective(licenseZipFile)) {
                downloadLicenseStatus = true;
            } else {
                // downloadLicenseStatus may still be true from an earlier call on this instance,
                // so the first pass would only check the MD5.
                licenseReady = retryDownload(RETRY_TIME, downloadLicenseStatus, httpInfo, licenseZipFile);
            }
            if (licenseReady) {
                certificationStatus = checkLicense(licenseZipFile, rasKeyInfo, httpInfo, functionName, context);
            }
        } catch (ConnectException | UnknownHostException | AuthResponseException e) {
            throw e;
        } catch (Exception e) {
            Log.d("oauth", "oauth: " + e);
        }
        myResult = certificationStatus;
        return myResult;
    }

    /***
     * 手动解绑
     * @param appKey
     * @param secretKey
     * @param serviceKey
     * @param functionName
     * @param context
     * @param activationCode
     * @return
     * @throws AuthResponseException
     * @throws IOException
     */
    public boolean unBind(String appKey, String secretKey, String serviceKey, String functionName, final Context context, String activationCode) throws AuthResponseException, IOException{

        String errorMsg;
        boolean myResult = true;
        try{
            // Unlike oauth, no RASKeyInfo is attached, since unbinding never decrypts anything.
            HttpInfo httpInfo = new HttpInfo();
            httpInfo.setAppKey(appKey);
            httpInfo.setSecretKey(secretKey);
            httpInfo.setServiceKey(serviceKey);
            httpInfo.setFunction(functionName);
            httpInfo.setContext(context);
            httpInfo.setActivationCode(activationCode);

            JSONObject jsonObject = ParameterJson.getCallJson(httpInfo);
            String callJsonStr = jsonObject.toString();

            errorMsg = callUnBindApi(callJsonStr);

            // An empty error string counts as success and removes both local license files.
            if(errorMsg == null || errorMsg.isEmpty()){
                String licenseZip = getLicenseZip(functionName);
                String licenseTxt = getLicenseTxt(functionName);
                File licenceZipFile = new File(licenseZip);
                File licenceTxtFile = new File(licenseTxt);
                com.jalririx.freshgoodsutil.FileUtil.delete(licenceZipFile);
                com.jalririx.freshgoodsutil.FileUtil.delete(licenceTxtFile);
            }else {
                // Thrown inside the try, logged by the catch below and rethrown to the caller.
                throw new AuthResponseException(errorMsg);
            }

        }catch (Exception e){
            Log.e(TAG, e.toString());
            throw e;
        }

        // True whenever no exception was thrown.
        return myResult;
    }

    /**
     * Returns "" on success, or the server message, a fixed failure text or the exception text. An
     * empty response body also yields "", which unBind treats as success.
     */
    public String callUnBindApi(String callJsonStr) throws IOException {
        String url = "https://auth-service.example/aiop_oauth/authorization/sdk/clearV2";
        StringBuilder errorMsg = new StringBuilder();
        HttpUtils.synccPost(url, callJsonStr, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Log.d(TAG,"onFinish(),response:"+response);
                Gson gson = new Gson();
                if(response.isEmpty()) return;
                RequestInfo info = gson.fromJson(response,RequestInfo.class);
                if( info == null  ) {
                    errorMsg.append("解绑请求失败");
                }else if( info.getCode() != 200){
                    errorMsg.append(info.getMsg());
                }
            }

            @Override
            public void onError(Exception e) {

                errorMsg.append( e.toString() );
            }
        } );
        return errorMsg.toString();
    }

    public boolean isNetworkConnected() {
        // Sends three pings with a one-second reply wait to the auth host; a zero exit code,
        // meaning at least one reply came back, counts as connected.
        CLog.i("Process result: start");
        int result = -1;
        String cmd = "ping -c 3 -W 1 auth-service.example";
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(cmd);
            result = process.waitFor();
            CLog.i("Process result:"+result);
        } catch (InterruptedException e) {
            CLog.e(e.toString());
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        }catch (Exception e) {
            CLog.e(e.toString());
        }
        // result stays -1 when exec or waitFor fails, so any error reports no connection.
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 获取设备解绑状态
     * @param callJsonStr
     * @return
     * @throws IOException
     */
    private String getDeviceStatusApi(String callJsonStr) throws IOException {
        // Returns the server's data string only when both the HTTP code and the body's status are
        // 200; otherwise "", with all errors swallowed. oauth acts only on "1".
        CLog.i("getDeviceStatusApi start");
        String url = "https://auth-service.example/aiop_oauth/authorization/sdk/getDeviceStatus";
        String deviceStatus = "";
        Response response;
        try {
            response = HttpRequest.syncPost(url, callJsonStr);
            if( response.code() == 200 && response.body() != null ) {
                Gson gson = new Gson();
                RequestStringInfo info = gson.fromJson(response.body().string(), RequestStringInfo.class);
                if( info != null && info.getStatus() == 200 ){
                    deviceStatus = info.getData();
                }
            }
        }catch (Exception e) {
            CLog.e( "getDeviceStatusApi error:"+e.toString() );
        }
        CLog.i("getDeviceStatusApi end");
        return deviceStatus;

    }

    /***
     * 获取本地许可证文件，必要时先解压
     * @param fileName
     * @return
     */
    private File getLicenseFile(String fileName) {
        // Returns the text file when it exists. Otherwise it unzips the zip first and returns the
        // expected path, even if the archive did not produce that file; it returns null when
        // neither file exists.
        String licenseTxt = getLicenseTxt(fileName);
        File licenseTxtFile = new File(licenseTxt);
        if(!licenseTxtFile.exists()){
            String licenseZip = getLicenseZip(fileName);
            File licenseZipFile = new File(licenseZip);
            if(licenseZipFile.exists()){
                FileUtil.upZipFile(licenseZipFile, sdcardPath);
            }else{
                return null;
            }
        }
        return licenseTxtFile;
    }

    /***
     * 本地证书信息获取
     * @param fileName
     * @return
     */
    public String getLocalLicenseInfo(String fileName){
        // Returns the decrypted license JSON, or null when the file is missing, empty or fails to
        // read or decrypt.
        try {
            //获取本地许可证文件
            File licenseFile = getLicenseFile(fileName);
            if(licenseFile!=null){
                if(oneFileEffective(licenseFile)){
                    String licenseValue = FileUtil.readTxt(licenseFile);
                    return RSAUtils.privateDecrypt(licenseValue, RSAUtils.getPrivateKey(new RASKeyInfo().getLicensePrivateKey()));
                }
            }
        } catch (Exception e) {
            // 读取或解密失败时返回null
        }
        return null;
    }


    /***
     * 备份本地证书文件
     */
    public void licenseRenameBackup(String fileName){
        // Appends "bk" to each name, e.g. "face.license" becomes "face.licensebk"; each rename is
        // attempted independently and failures are only logged.
        String licenseTxt = getLicenseTxt(fileName);
        File licenceTxtFile = new File(licenseTxt);
        boolean renameTxtFile = licenceTxtFile.renameTo(new File(licenseTxt+"bk"));
        if(!renameTxtFile){
            Log.e("licenseRenameBackup",licenceTxtFile+" Backup failed");
        }

        String licenseZip = getLicenseZip(fileName);
        File licenceZipFile = new File(licenseZip);
        boolean renameZipFile = licenceZipFile.renameTo(new File(licenceZipFile+"bk"));
        if(!renameZipFile){
            Log.e("licenseRenameBackup",licenceZipFile+" Backup failed");
        }
    }
}
