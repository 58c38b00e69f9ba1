/*
 * Holds per-device identity values and a root directory, and builds every SDK file and folder path
 * by appending fixed suffixes to that root. Callers set the values through the assignment methods
 * before asking for paths. Until assignmentRootPath runs, the root is "" and paths come out as
 * bare suffixes such as "/backup". The company id arrives encrypted and is decrypted on
 * assignment, using the same RSA-then-AES sequence as InitFileChangeName but a different embedded
 * string. Image names join the serial, when one is set, to a timestamp.
 */
package com.jalririx.freshgoodsdistinguishsdk.utils;

import com.mideto.aiservice.authorization.auth.constant.domain.RASKeyInfo;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsutil.AESFileUtil;
import com.jalririx.freshgoodsutil.RSAUtils;

import java.io.File;
import java.text.SimpleDateFormat;

public enum NamePathTool {
    INSTANCE;
    private final static String FEATURE_PATH_NAME = "sdfatgx";
    /**
     * Its base name matches both the "hjkl" features folder under the model directory and the
     * folder key that InitFileChangeName can decrypt.
     */
    public final static String DOWNLOAD_FILE_NAME_FEATURE = "hjkl.zip";
    public final static String DOWNLOAD_FILE_NAME_MODELS = "models.zip";
    public final static String DOWNLOAD_FILE_NAME_FEATURE_TEMP = "features_temp.zip";
    public final static String DOWNLOAD_FILE_NAME_MODELS_TEMP = "models_temp.zip";

    private final static String FOLDER_NAME_DOWNLOAD = "download";
    /**
     * Every path getter starts from this value, so it must be assigned first.
     */
    private String rootPath = "";
    private String serial = "";
    private String companyId = "";
    private String storeId = "";
    private String macId = "";

    /**
     * 模型model文件夹路径
     */
    private String aiModel = "/aiModel";
    private String dbName = "aiBase.db";

    private String customerParamSettingFile = "customer_param.json";

    public void assignmentSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Expects companyId as ciphertext and stores the decrypted text. If decryption yields null, it
     * throws NullPointerException and keeps the previous company id.
     */
    public void assignmentCompanyId(String companyId) {
        RASKeyInfo rasKeyInfo = new RASKeyInfo();
        String pin = "Vw/psEHvp9vO0z6Fo7eKwL8NIhH4lHBGGd8ThW47oPf6s3Pz6IxO3pomnnazIB2v8bw7oaJe3wKhPH\n" +
                "raT4MipmQV1+yB1V9dQckln9Zy0NwoxK9gChHb7CwWivBlloL70AUFH8CxjxpTE+EyWNgE+vTDtBSS2\n" +
                "yXVkvmn81PMHIaNjOuI=\n";
        String fileName = RSAUtils.privateDecrypt(RSAUtils.keyDecrypt(pin), RSAUtils.getPrivateKey(rasKeyInfo.getEquipmentPrivateKey()));
        String deCompanyId = AESFileUtil.decryptString(companyId, fileName);
        if (deCompanyId != null) {
            this.companyId = deCompanyId;
        } else {
            throw new NullPointerException("Company id is null.");
        }
    }

    public void assignmentStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void assignmentMacId(String macId) {
        this.macId = macId;
    }

    /**
     * No separator is added or stripped, so a root ending in '/' produces doubled slashes in every
     * derived path.
     */
    public void assignmentRootPath(String path) {
        this.rootPath = path;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getSerial() {
        return serial;
    }

    public String getRealtimeImagePath() {
        return rootPath + "/realtimeImage";
    }

    public String getBackupPath() {
        return rootPath + "/backup";
    }

    public String getRegisteredItemIDPath() {
        return rootPath + "/registeredItemID";
    }

    public String getLogsPath() {
        return rootPath + "/Logs";
    }

    /**
     * Uses File.separator while the other getters hard-code '/'; on Android both are the same
     * character.
     */
    public String getDbPath() {
        return getRootPath() + File.separator + dbName;
    }

    /**
     * 获取模型model文件夹路径
     */
    public String getAiModelPath() {
        return rootPath + aiModel;
    }

    public String getDownloadPath() {
        return rootPath + "/" + FOLDER_NAME_DOWNLOAD;
    }

    public String getLocalInfoFilePath() {
        return rootPath + aiModel + "/local.log";
    }

    public String getFeaturesFolderPath() {
        return rootPath + aiModel + "/hjkl";
    }

    /**
     * The pattern yyyyMMddHHmmssSSS yields 17 digits in the default time zone. With serial "S1"
     * the name is "S1_" plus those digits plus ".jpg"; with an empty serial, the timestamp fills
     * both halves.
     */
    public String getCurImageName(long millis) {
        String dateTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(millis);
        String imageName;
        if (serial.equals("")) {
            imageName = dateTime + "_" + dateTime + ".jpg";
        } else {
            imageName = serial + "_" + dateTime + ".jpg";
        }
        return imageName;
    }

    /**
     * Same naming rule as the millis overload, but the timestamp text is used exactly as given,
     * with no formatting.
     */
    public String getCurImageName(String currentTime) {
        String imageName;
        if (serial.equals("")) {
            imageName = currentTime + "_" + currentTime + ".jpg";
        } else {
            imageName = serial + "_" + currentTime + ".jpg";
        }
        return imageName;

    }

    /**
     * The file name is read from FilePathTool on each call, so it follows any change made there.
     */
    public String getClassifierLabelFile() {
        return getAiModelPath() + File.separator + FilePathTool.INSTANCE.getLabelIndexFileName();
    }

    public String getMacId() {
        return macId;
    }

    public String getFeatureVersionFile() {
        return rootPath + "/featureVersion.txt";
    }

    public String getDeviceInfoPath() {
        return rootPath + "/deviceInfo.txt";
    }

    public String getFeaturePathName() {
        return rootPath + "/" + FEATURE_PATH_NAME;
    }

    public String getModulesUpdateMessageFilePath() {
        return getDownloadPath() + "/models_update_message.json";
    }

    public String getFeatureUpdateMessageFilePath() {
        return getDownloadPath() + "/feature_update_message.json";
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getStoreId() {
        return storeId;
    }


    /**
     * 店別 参数文件位置
     */
    public String getCustomerParamSettingFilePath() {
        // INSTANCE is this same object, so this resolves to the ai model folder of the current
        // root.
        return INSTANCE.getAiModelPath() + File.separator + customerParamSettingFile;
    }


}
