/*
 * Keeps an in-memory table of product feature managers, keyed by item ID, loaded from per-item
 * .json files and grown from recognition results. init must run before any other member, because
 * it creates the map, sets up clustering and the static GoodManager settings, and builds the
 * off-shelf record mLocalItemInfo. It builds that record from a local item file, or from the
 * feature files when that file is absent, then loads each feature file unless the item is off
 * shelf or the trial limit is hit. updateFeature adds or updates items, and saveItemInfo stamps
 * last-use times into the record. The pop, delete and clear methods remove items from memory or
 * from disk.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature;

import android.text.TextUtils;

import com.shuilan.loglib.CLog;
import com.mideto.scale.cluster.Cluster;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FreshRecognitionUtils;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;
import com.jalririx.freshgoodsutil.AESFileUtil;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SupportFeatureManager {
    public static final String LAST_UPDATE_TIME = "lastUpdateTime";
    /**
     * 特征文件
     */
    private static final String FEATURE_FORMAT = ".json";
    /**
     * Only feature files read in generateCompatibleData are decrypted; the local item info file is
     * always read and written as plain text.
     */
    private static final boolean ENCRYPT = true;
    /**
     * Nonzero means trial mode, which caps the item count in both init and updateFeature; it is
     * static, so it must be set before init to affect loading.
     */
    private static int activateType = 0;
    /**
     * 每个item的本地条件信息，判断离架
     */
    private JSONObject mLocalItemInfo;
    /**
     * Assigned in init and handed to every GoodManager.updateFeature call made through
     * updateGoodManager.
     */
    private String dataFolderPath;
    /**
     * 目前支持的所有商品 直接通过商品ID索引
     */
    private Map<String, GoodManager> goodManagerHashMap;

    private SupportFeatureManager() {


    }

    /**
     * The enum constant builds the single manager when the JVM initializes the enum, which happens
     * once, so every getInstance call returns the same object.
     */
    private enum Singleton {
        INSTANCE;

        private final SupportFeatureManager instance;


        Singleton() {
            instance = new SupportFeatureManager();
        }


        public SupportFeatureManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例
     */
    public static SupportFeatureManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public static void setActivateType(int activateType) {
        SupportFeatureManager.activateType = activateType;
    }

    /**
     * Joins the features folder, the ID and the extension, e.g. ID "A1" gives
     * "<featuresFolder>/A1.json"; makeNewGood checks this path for earlier data.
     */
    private String getItemFeatureFilePath(String itemID) {
        return FilePathTool.INSTANCE.getFeaturesFolderPath() + File.separator + itemID + ".json";
    }

    /**
     * Run after init has filled the map, so the threshold is compared with the number of items
     * actually loaded.
     */
    private void deactivateClassifierMod() {
        if (isDeactivateClassifierMod(ParameterJsonConfig.INSTANCE.getClassifierParam().getActivateClassifierItemCountThresh())) {
            ParameterJsonConfig.INSTANCE.deactivateClassifierMod();
            CLog.d("Close classification mode!");
        }
    }


    /**
     * A negative threshold disables the check; with threshold 100, 101 loaded items turn
     * classifier mode off while 100 do not.
     */
    private boolean isDeactivateClassifierMod(int thresh) {
        return (thresh >= 0) && (goodManagerHashMap.size() > thresh);
    }

    /**
     * 根据商品文件获取商品ID
     *
     * @param file 指定的文件
     * @return 商品ID
     */
    private String getItemIdByFile(File file) {
        String itemID;
        try {
            // Keeps the text before the first dot, so "A1.json" gives "A1" and "A1.v2.json" gives
            // "A1".
            itemID = file.getName().split("\\.")[0];
        } catch (Exception e) {
            itemID = null;
            CLog.e("getItemIdByFile failed: " + e.toString());
        }
        return itemID;
    }

    /**
     * 判断指定商品是否离架
     *
     * @param itemID    商品ID
     * @param localTime 指定的时间
     * @return
     */
    private boolean isItemDeactivate(String itemID, String localTime) {
        // 离架功能未开启
        if (!ParameterJsonConfig.INSTANCE.getSpecialGoodParam().isOffShelfActivate()) return false;
        // Reaches checkActivate only when off-shelf handling is enabled; an item is off shelf
        // exactly when checkActivate reports it inactive.
        return !checkActivate(itemID, localTime);
    }

    /**
     * 获取上次更新时间，没有就是指定的时间
     *
     * @param itemID    商品ID
     * @param localTime 指定的时间
     * @return
     */
    private String getItemLastUpdateTime(String itemID, String localTime) {
        // Falls back to the caller's time when there is no record, no entry for the item, or no
        // lastUpdateTime key, which makes the interval zero.
        if (mLocalItemInfo == null) {
            return localTime;
        }
        JSONObject itemInfo = mLocalItemInfo.optJSONObject(itemID);
        if (itemInfo == null) {
            return localTime;
        }

        return itemInfo.optString(LAST_UPDATE_TIME, localTime);
    }

    /**
     * @param itemID    商品ID
     * @param localTime 指定的时间
     * @return
     */
    private boolean checkActivate(String itemID, String localTime) {
        String lastUpdateTime = getItemLastUpdateTime(itemID, localTime);
        // The configured interval is compared with the result of calTimeInterval, so both must use
        // the same unit.
        int intervalDay = ParameterJsonConfig.INSTANCE.getSpecialGoodParam().getOffShelfTimeInterval();

        // An empty last-update or local time keeps the item active; getLocalTime returns "" when
        // nothing was recorded, so no item goes off shelf then.
        if (ParameterJsonConfig.INSTANCE.getSpecialGoodParam().isOffShelfActivate() && !lastUpdateTime.isEmpty() && !localTime.isEmpty()) {
            int interval = FreshRecognitionUtils.calTimeInterval(lastUpdateTime, localTime);
            // Example: threshold 30, last update interval 30 before the local time gives 30 >= 30,
            // so the item is removed; 29 keeps it.
            if (interval >= intervalDay) {
                CLog.i(String.format("%s items temporarily removed.", itemID));
                return false;
            }
        }

        return true;
    }

    /**
     * 读取特征文件 用于兼容本地文件
     *
     * @param dir     指定文件夹
     * @param nowTime 指定的时间
     * @return
     */
    private JSONObject generateCompatibleData(File dir, String nowTime) {
        JSONObject result = new JSONObject();

        // This value is passed to loadJson as the decryption key for every feature file.
        String filePath = FilePathTool.INSTANCE.getFeatureP();
        FileFilter fileFilter = file -> file.isFile() && file.getName().endsWith(FEATURE_FORMAT);
        File[] files = dir.listFiles(fileFilter);

        // Each file is decrypted and parsed; a file that fails gives an empty object, has no
        // itemId, and is skipped below.
        for (File file : files) {
            JSONObject jsonObject = loadJson(file, ENCRYPT, filePath);
            String itemID = jsonObject.optString("itemId", "");
            String lastUpdateTime = jsonObject.optString(LAST_UPDATE_TIME, "");

            // Entries need both an item ID and a last update time, otherwise nothing is recorded
            // for that file.
            if ("".equals(itemID) || "".equals(lastUpdateTime)){
                continue;
            }

            JSONObject md5Object = new JSONObject();

            try {
                int is = FreshRecognitionUtils.calTimeInterval(lastUpdateTime, nowTime);
                // An interval of 30 or less stamps the item with nowTime, so recently updated
                // items start fresh; an older one keeps its own time and may be taken off shelf at
                // once.
                if (is <= 30){
                    md5Object.put(LAST_UPDATE_TIME, nowTime);
                } else {
                    md5Object.put(LAST_UPDATE_TIME, lastUpdateTime);
                }

                result.put(itemID, md5Object);
            } catch (Exception e) {
                CLog.e("localItemInfo put failed :" + e.toString());
            }
        }
        return result;
    }

    /**
     * 加载本地配置文件到JSON
     *
     * @param file   指定的文件
     * @param encode 是否使用加密
     * @param key    密钥(用于解密)
     * @return
     */
    private JSONObject loadJson(File file, boolean encode, String key) {
        // When encode is set the file stream is wrapped by AES decryption with the given key
        // before being read as text.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(encode ? AESFileUtil.decryptInputStream(new FileInputStream(file.getAbsoluteFile()), key) : new FileInputStream(file.getAbsoluteFile())))) {

            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            // Lines are joined without separators, which is harmless for JSON since line breaks
            // are only whitespace there.
            return new JSONObject(content.toString());
        } catch (Exception e) {
            CLog.e(file.getAbsolutePath() + " load json failed.");
        }

        // Any read, decrypt or parse failure yields an empty object, so callers see all keys as
        // missing rather than an exception.
        return new JSONObject();
    }

    /**
     * 读取本地商品信息文件，不存在则根据特征文件生成
     *
     * @param nowTime 指定的时间
     * @return
     */
    private JSONObject getLocalItemInfoByFeature(String nowTime) {
        File file = new File(FilePathTool.INSTANCE.getLocalItemFilePath());
        JSONObject localItemInfo;
        try {
            // An existing file is trusted as it is; the feature files are scanned only the first
            // time, when no such file exists.
            if (file.exists()) {
                localItemInfo = loadJson(file.getAbsoluteFile(), false, null);
            } else {
                // The empty file is created first and then filled by saveLocalItemInfo with the
                // record derived from the support feature folder.
                FileUtil.createFile(file.getName(), file.getParent());

                File featureS = new File(FilePathTool.INSTANCE.getSupportFeatureFolderPath());
                localItemInfo = generateCompatibleData(featureS, nowTime);
                saveLocalItemInfo(localItemInfo);
            }
        } catch (Exception e) {
            CLog.e("getLocalItemInfoByFeature failed :" + e.toString());
            localItemInfo = new JSONObject();
        }
        return localItemInfo;
    }

    /**
     * 保存商品信息到本地文件
     *
     * @param localItemInfo
     */
    private void saveLocalItemInfo(JSONObject localItemInfo) {
        // Overwrites the whole file with the current record as UTF-8 JSON; failures are only
        // logged, so the in-memory record may then differ from disk.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(FilePathTool.INSTANCE.getLocalItemFilePath())
                , StandardCharsets.UTF_8)) {
            writer.write(localItemInfo.toString());
            writer.flush();
        } catch (Exception e) {
            CLog.e(" saveLocalItemInfo failed.");
        }
    }

    /**
     * 更新SDK预识别结果到特征库缓存
     *
     * @param itemID      商品ID
     * @param rec_results 识别结果
     */
    private void updateGoodManager(String itemID, RecResult rec_results) {
        // 检测当前识别类别 是否已经存在 不存在则生成新商品信息
        if (!goodManagerHashMap.containsKey(itemID)) {
            // A new ID goes through makeNewGood, which reuses a stored feature file for that ID
            // when one exists; then both new and existing items get the result merged in.
            CLog.d(String.format("Got new item: %s", itemID));
            goodManagerHashMap.put(itemID, makeNewGood(itemID));
        } else {
            CLog.d(String.format("update date an existing item: %s, feature count: %s", itemID, goodManagerHashMap.get(itemID).getFeatureCount()));
        }

        // 更新特征
        goodManagerHashMap.get(itemID).updateFeature(rec_results, dataFolderPath);
    }

    /**
     * 已经加载的商品总数量
     *
     * @return 商品总数量
     */
    public int getGoodCount() {
        return goodManagerHashMap.size();
    }


    /**
     * 判断指定的商品是否存在
     *
     * @param itemID 商品ID
     * @return 商品是否存在
     */
    public boolean hasGood(String itemID) {
        return goodManagerHashMap.containsKey(itemID);
    }


    /**
     * 获取指定商品的特征信息
     *
     * @param itemID    商品ID
     * @param clusterID 特征类型
     * @return
     */
    public List<List<List<Float>>> getItemClusterFeatureList(String itemID, int clusterID) {
        // An unknown ID yields an empty list rather than null.
        List<List<List<Float>>> result = new ArrayList<>();
        if (!goodManagerHashMap.containsKey(itemID)) {
            return result;
        }

        return goodManagerHashMap.get(itemID).getFeatureListOnly(clusterID);
    }
    
    /**
     * 获取指定商品的json信息
     *
     * @param itemID 商品ID
     * @return 商品的json信息
     */
    public JSONObject getUpdateSessionIDJsonObject(String itemID) {
        // An unknown ID is logged and yields an empty object, so callers need not check for null.
        if (!goodManagerHashMap.containsKey(itemID)) {
            CLog.e(String.format("item id '%s' does not exist!", itemID));
            return new JSONObject();
        }

        return goodManagerHashMap.get(itemID).getUpdateSessionIDJsonObject();
    }

    /**
     * 获取已经加载的 所有商品ID
     *
     * @return 商品ID列表
     */
    public List<String> getGoodItemIDList() {
        // Returns a copy of the keys, so callers can change the list without touching the map.
        return new ArrayList<>(goodManagerHashMap.keySet());
    }

    /**
     * 更新商品信息
     *
     * @param itemID        商品ID
     * @param rec_results   识别结果
     */
    public void updateFeature(String itemID, RecResult rec_results) {
        // 根据配置从 本地文件或者DB获取
        if (!ParameterJsonConfig.INSTANCE.getCommonParam().isGetLocalTimeFromDB()) {
            // Only when time is not taken from the DB is the run time written to the local file,
            // which getLocalTime later reads for off-shelf checks.
            writeLocalTime();  // 记录运行时间
        }

        // 判断是否试用模式，试用版最多支持N件商品
        boolean conditionTri = (activateType != 0);
        // In trial mode only new IDs are refused once the cap is reached; items already loaded
        // keep being updated. Example: cap 5 with 5 items, a sixth ID is ignored.
        if (conditionTri && !goodManagerHashMap.containsKey(itemID) &&
                goodManagerHashMap.size() >= ParameterJsonConfig.INSTANCE.getCommonParam().getTrialModMaxGoodCount()) {
            CLog.i(String.format("Now it's a trial version and only supports %s items", ParameterJsonConfig.INSTANCE.getCommonParam().getTrialModMaxGoodCount()));
            return;
        }

        // 更新商品信息
        updateGoodManager(itemID, rec_results);
    }

    /**
     * 若不存在 则使用项目当前的时间设置为商品的最后更新时间
     *
     * @param itemID  商品ID
     * @param nowTime 指定的时间
     */
    private void setDefaultItemInfoIfNotExist(String itemID, String nowTime) {
        try {
            // Guards against a record that is not loaded yet; entries added here live in memory
            // only until saveLocalItemInfo runs.
            if (mLocalItemInfo == null) {
                mLocalItemInfo = new JSONObject();
            }

            // Existing entries are left as they are, so items already on record keep their stored
            // time for the off-shelf check.
            if (!mLocalItemInfo.has(itemID)) {
                JSONObject md5Object = new JSONObject();
                md5Object.put(LAST_UPDATE_TIME, nowTime);
                mLocalItemInfo.put(itemID, md5Object);
            }
        } catch (Exception e) {
            CLog.e("setDefaultItemInfoIfNotExist Exception:" + e.toString());
        }
    }

    /**
     * 保存商品的最后更新时间
     *
     * @param itemID 商品ID
     */
    public void saveItemInfo(String itemID) {
        try {
            // 判断每天保存一次配置文件
            String newTime = FreshRecognitionUtils.getNowTime();

            // The new time is always stored in memory; only the disk write is skipped.
            JSONObject itemInfo = mLocalItemInfo.optJSONObject(itemID);
            boolean needSave = true;
            if (itemInfo != null) {
                String updateTime = itemInfo.optString(LAST_UPDATE_TIME, "");
                // 上次更新时间为空或与当前同一天则不保存
                if ("".equals(updateTime) || updateTime.substring(0, 10).equals(newTime.substring(0, 10))) {
                    // When the stored and new times share their first ten characters, or no time
                    // is stored, the file is not rewritten, which limits disk writes to one per
                    // item per period.
                    needSave = false;
                }
            }else {
                itemInfo = new JSONObject();
            }
            itemInfo.put(LAST_UPDATE_TIME, newTime);
            mLocalItemInfo.put(itemID, itemInfo);

            // An item with no earlier entry always triggers a save, so newly seen items reach disk
            // at once.
            if (needSave) saveLocalItemInfo(mLocalItemInfo);
        } catch (Exception e) {
            CLog.e("Save item info failed.");
        }
    }

    /**
     * Returns the live map, so changes made by callers affect this manager directly.
     */
    public Map<String, GoodManager> getGoodManagerHashMap() {
        return goodManagerHashMap;
    }

    /**
     * 初始化 默认加载当前目录下所有商品文件
     */
    public void init() {
        // The folder is created if missing, so an empty folder simply loads no items.
        dataFolderPath = FilePathTool.INSTANCE.getSupportFeatureFolderPath();

        int maxFeatureCountPerCluster = ParameterJsonConfig.INSTANCE.getSfController().getMaxFeatureCount();
        int clusterInterval = ParameterJsonConfig.INSTANCE.getClassifierParam().getClusterInterval();
        boolean onlineCluster = ParameterJsonConfig.INSTANCE.getClassifierParam().isAutoCluster();
        goodManagerHashMap = new HashMap<>();

        int cnnLength = ParameterJsonConfig.INSTANCE.getClassifierParam().getFeatureLength();

        // Clustering and the GoodManager statics are set up before any GoodManager is created or
        // loaded below.
        Cluster.ins().init(cnnLength);

        GoodManager.initStatic(maxFeatureCountPerCluster, onlineCluster, clusterInterval);

        FileUtil.createDirectory(dataFolderPath);
        File folder = new File(dataFolderPath);

        // 离架时效识别
        String localTime = getLocalTime();
        int deActiveCnt = 0;
        int loadFailedCnt = 0;
        int loadSuccessCnt = 0;
        // nowTime seeds new record entries, while localTime (the last recorded run) is what
        // off-shelf intervals are measured against.
        String nowTime = FreshRecognitionUtils.getNowTime();


        // The record must be loaded before the loop, since each file first gets a default entry
        // and is then checked against it.
        mLocalItemInfo = getLocalItemInfoByFeature(nowTime);

        FileFilter fileFilter = file -> file.isFile() && file.getName().endsWith(FEATURE_FORMAT);
        File[] files = folder.listFiles(fileFilter);
        for (File file : files) {
            String itemId = getItemIdByFile(file);

            // 商品信息缓存, 给离架功能用
            setDefaultItemInfoIfNotExist(itemId, nowTime);

            // 商品ID无效 或 商品当前离架
            boolean isDeactivate = (itemId == null) || isItemDeactivate(itemId, localTime);
            // Off-shelf files and files with no usable ID are skipped without loading, but they
            // stay on disk.
            if (isDeactivate) {
                // 计数加1
                deActiveCnt += 1;
                continue;
            }

            // Each file is loaded into its own manager; a failed load is counted and that item is
            // left out.
            GoodManager goodManager = new GoodManager(true);
            boolean isSucceed = goodManager.loadFromFile(file.getAbsolutePath());
            if (!isSucceed) {
                loadFailedCnt += 1;
            } else {
                loadSuccessCnt += 1;
                // Successful loads are counted before the cap is checked, so with a cap of 5 the
                // sixth success stops the loop and only 5 items are kept.
                if (activateType != 0 && loadSuccessCnt > ParameterJsonConfig.INSTANCE.getCommonParam().getTrialModMaxGoodCount()) {
                    CLog.i(String.format("Now it's a trial version and only supports %s items", ParameterJsonConfig.INSTANCE.getCommonParam().getTrialModMaxGoodCount()));
                    break;
                } else {
                    // The map key comes from the loaded data, not from the file name, so two files
                    // with the same stored ID leave only the later one.
                    goodManagerHashMap.put(goodManager.getItemId(), goodManager);
                }
            }

        }

        // 商品数量超过阈值 则关闭分类模式
        deactivateClassifierMod();

        // Counts are logged after classifier mode has been decided for this load.
        CLog.i(String.format("Load item count: %s", goodManagerHashMap.size()));
        CLog.i(String.format("Load failed count: %s", loadFailedCnt));
        CLog.d(String.format("deactivate item count: %s", deActiveCnt));
    }

    /**
     * 记录本地运行时间
     */
    public void writeLocalTime() {
        // Overwrites the file with a single "LastTime=<now>" line, the key getLocalTime looks up.
        String path = NamePathTool.INSTANCE.getLocalInfoFilePath();
        try (FileWriter fileWriter = new FileWriter(path)) {
            try (BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                bufferedWriter.write(String.format("LastTime=%s", FreshRecognitionUtils.getNowTime()));
                bufferedWriter.flush();
            }
        } catch (Exception e) {
            CLog.e("Exception: " + e);
        }
    }

    /**
     * 获取本地记录的运行时间
     */
    public String getLocalTime() {
        // 根据配置从 本地文件或者DB获取
        if (ParameterJsonConfig.INSTANCE.getCommonParam().isGetLocalTimeFromDB()) {
            // In DB mode the configured value is returned as is and the local file is ignored.
            return ParameterJsonConfig.INSTANCE.getCommonParam().getLocalTime();
        } else {
            String str = "";
            String path = NamePathTool.INSTANCE.getLocalInfoFilePath();
            // A missing file, an empty value or a read error all give "", which turns off-shelf
            // checks off through checkActivate.
            if (FilePathTool.checkFileExists(path)) {
                try {
                    str = Util.INSTANCE.getValueByKeyFromFile(path, "LastTime");
                    if (TextUtils.isEmpty(str)) {
                        str = "";
                    }
                } catch (Exception e) {
                    CLog.e("Exception: " + e);
                }
            }
            return str;
        }
    }

    /**
     * 创建新商品
     *
     * @param itemID 商品ID
     * @return 商品信息
     */
    public GoodManager makeNewGood(String itemID) {
        // The manager starts empty and is filled only when a feature file exists for this ID.
        GoodManager goodManager = new GoodManager(itemID);
        String path = getItemFeatureFilePath(itemID);
        if (FilePathTool.checkFileExists(path)) {
            boolean isLoadSucceed = goodManager.loadFromFile(path);
            if (!isLoadSucceed) {
                // After a failed load the ID is set again so the manager still carries the
                // requested ID and starts with no stored features.
                goodManager.setItemId(itemID);
                CLog.e(String.format("Load %s feature failed! Use empty item info instead!", itemID));
            } else {
                CLog.d(String.format("Load %s feature from off shelf data", itemID));
            }
        }

        return goodManager;
    }

    /**
     * 从缓存中移除指定商品
     *
     * @param itemID 商品ID
     */
    public void popGood(String itemID) {
        // Removes the item from memory only; its feature file stays and makeNewGood can load it
        // again.
        if (goodManagerHashMap.containsKey(itemID)) {
            goodManagerHashMap.remove(itemID);
            CLog.e("Pop Good " + itemID);
        } else {
            CLog.e(String.format("Good %s does not exists! Ignore popGood", itemID));
        }
    }

    /**
     * 删除商品特征文件
     *
     * @param itemID 商品ID
     */
    public void delGoodFile(String itemID) {
        // Builds the same path as getItemFeatureFilePath and deletes the file only if it exists.
        String file = itemID + FEATURE_FORMAT;
        String destFile = FilePathTool.INSTANCE.getFeaturesFolderPath() + File.separator + file;

        boolean isValid = FilePathTool.checkFileExists(destFile);
        if (isValid) {
            FileUtil.delete(destFile);
            CLog.i(String.format("del %s item data", itemID));
        } else {
            CLog.e(String.format("%s item file does not exist!", itemID));
        }
    }

    /**
     * 清空缓存列表 和 商品特征文件
     */
    public void clearAllFeature() {
        // delGoodFile never changes the map, so iterating the live key set while deleting files is
        // fine; the map is cleared only afterwards.
        Set<String> itemIDList = goodManagerHashMap.keySet();
        for (String itemID : itemIDList) {
            delGoodFile(itemID);
        }
        goodManagerHashMap.clear();
    }

    /**
     * 注销
     */
    public void uninit() {
        // The map is emptied rather than set to null, so count and lookup methods still work after
        // uninit and simply report no items.
        goodManagerHashMap.clear();
        mLocalItemInfo = null;

        // Clustering is released here; init must run again before features are loaded or updated.
        Cluster.ins().clusterUninit();

        CLog.d("uninit done!");
    }
}
