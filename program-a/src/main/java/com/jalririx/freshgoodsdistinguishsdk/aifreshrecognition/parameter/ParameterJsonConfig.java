/*
 * Holds the recognition SDK's configuration in a single enum instance. init takes one parsed JSON
 * object and builds one holder per top-level section; a missing section falls back to that
 * holder's built-in defaults, and inside a section any missing key keeps its field default.
 * Callers then read settings through the section getters. A separate customer layer,
 * CustomerParam, is loaded from its own JSON file by initCustomerParam and applied through
 * reflection-driven get and set calls. Those calls write straight into the shared SFController and
 * ClassifierModelParam fields and rewrite that file after each successful set, so init must run
 * before initCustomerParam or any getter that dereferences a section.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FileLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Parameter配置的json配置文件解析类，支持解析Parameter配置SDK所需的各类参数
 */
public enum ParameterJsonConfig {


    /**
     * Sole instance; every section holder and the customer layer live on it, so all callers share
     * one configuration.
     */
    INSTANCE;

    /**
     * 通用配置Key
     */
    private static final String COMMON_KEY = "common";
    /**
     * 模型文件配置
     */
    private static final String CLASSIFIER_MODEL_KEY = "NCNNClassifierModelParams";
    /**
     * 特殊商品管理
     */
    private static final String SPECIAL_GOOD_KEY = "SpecialGood";
    /**
     * 图片相关配置信息
     */
    private static final String ROI_INFO_KEY = "roiInfo";

    /**
     * SFController配置
     */
    private static final String SF_CONTROLLER = "SFController";
    /**
     * SfMaxController配置
     */
    private static final String SOFT_MAX_CONTROLLER = "SoftMaxController";

    /**
     * 检测模型配置
     */
    private static final String DETECTOR_MODEL_PARAMS = "DetectorModelParams";
    /**
     * 后处理配置Key
     */
    private static final String POST_PROCESS = "PostProcess";
    /**
     * 配置文件
     */
    private CommonParameter commonParam = null;
    /**
     * All section holders stay null until init assigns them. After init each one is non-null,
     * built either from its JSON section or from its no-argument defaults.
     */
    private ClassifierModelParam classifierParam = null;
    private SpecialGoodParameter specialGoodParam = null;
    private ROIInfoParameter roiInfoParam = null;
    private SFController sfController = null;
    private SoftMaxController softMaxController = null;
    private DetectorModelParams detectorModelParams = null;
    private PostProcessParameter postProcessParameter = null;
    /**
     * init creates this object again on each call, and that same init also replaces the
     * SFController and ClassifierModelParam objects the customer setters wrote into. Customer
     * overrides are therefore gone after a later init until initCustomerParam runs again.
     */
    private CustomerParam customerParam;

    /**
     * Set only by initCustomerParam. saveTolocal opens this path, so a set through
     * setCustomerParamVal needs initCustomerParam to have run first.
     */
    private String customerParamFilePath;

    /**
     * Produces an accessor name only when fieldName exactly and case-sensitively matches one of
     * the given fields. way 0 yields a getter name and any other value a setter name, e.g.
     * ("confidence", 0) gives "getConfidence" and ("maxReturnCount", 1) gives "setMaxReturnCount".
     * Returns null for an unknown name, which both callers turn into NoSuchFieldException.
     */
    private String getFieldMethod(Field[] filedList, String fieldName, int way) {
        // way=0 -> get
        // way=1 -> set
        String action = (way == 0) ? "get" : "set";
        for (Field field: filedList) {
            if (field.getName().equals(fieldName)) {
                return action + upperCase(fieldName);
            }
        }

        return null;
    }

    /**
     * Changes only an ASCII lowercase first letter, by subtracting 32 from its code ('c' 99
     * becomes 'C' 67); every other character passes through unchanged. It is only reached with a
     * name that matched a declared field, so the array always has a first element here.
     */
    private String upperCase(String fieldName) {
        char[] ch = fieldName.toCharArray();
        if (ch[0] >= 'a' && ch[0] <= 'z') {
            ch[0] = (char) (ch[0] - 32);
        }
        return new String(ch);
    }

    /**
     * Delegates to the classifier section, so init must have run. The flag stays off until a later
     * init parses classifierMod again.
     */
    public void deactivateClassifierMod() {
        classifierParam.deactivateClassifierMod();;
    }

    public ClassifierModelParam getClassifierParam() {
        return classifierParam;
    }

    public CommonParameter getCommonParam() {
        return commonParam;
    }

    /**
     * Resolves fieldName to a no-argument getter on CustomerParam and invokes it on the current
     * customer object. The result is cast to T without a check, so asking for the wrong type fails
     * at the caller's assignment rather than here. The confidence and maxReturnCount getters read
     * the live controller values instead of a stored copy.
     */
    public <T> T getCustomerParamVal(String fieldName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
        Field[] dfields = CustomerParam.class.getDeclaredFields();
        String method = getFieldMethod(dfields, fieldName, 0);
        if (method != null) {
            // getMethod finds public methods only, so the customer getters must stay public for
            // this lookup to succeed.
            Method action = CustomerParam.class.getMethod(method);
            return (T)action.invoke(customerParam);
        } else {
            throw new NoSuchFieldException(fieldName + " field is not exist.");
        }
    }

    public DetectorModelParams getDetectorModelParams() {
        return detectorModelParams;
    }

    public PostProcessParameter getPostProcessParameter() {
        return postProcessParameter;
    }

    public ROIInfoParameter getRoiInfoParam() {
        return roiInfoParam;
    }

    public SFController getSfController() {
        return sfController;
    }
    /**
     * Joins every section's tab-indented, newline-terminated lines in a fixed order, from common
     * first to post-process last. Each section field is dereferenced here, so this needs init to
     * have run.
     */
    public String getShowConfig() {
        String montage = "";

        montage += commonParam.getShowConfig();
        montage += classifierParam.getShowConfig();
        montage += specialGoodParam.getShowConfig();
        montage += roiInfoParam.getShowConfig();
        montage += sfController.getShowConfig();
        montage += softMaxController.getShowConfig();
        montage += detectorModelParams.getShowConfig();
        montage += postProcessParameter.getShowConfig();

        return montage;
    }
    public SoftMaxController getSoftMaxController() {
        return softMaxController;
    }

    public SpecialGoodParameter getSpecialGoodParam() {
        return specialGoodParam;
    }

    /**
     * Each of the eight known top-level keys is optional, and keys not listed here are ignored. A
     * present key must hold a JSON object; otherwise getJSONObject throws JSONException and init
     * stops, leaving the sections before it already replaced. The return value is always 0, and
     * failure is signalled only by the exception.
     */
    public int init(JSONObject nfigs) throws JSONException {
        if (nfigs.has(COMMON_KEY)) {
            commonParam = new CommonParameter(nfigs.getJSONObject(COMMON_KEY));
        } else {
            commonParam = new CommonParameter();
        }

        if (nfigs.has(CLASSIFIER_MODEL_KEY)) {
            classifierParam = new ClassifierModelParam(nfigs.getJSONObject(CLASSIFIER_MODEL_KEY));
        } else {
            classifierParam = new ClassifierModelParam();
        }

        if (nfigs.has(SPECIAL_GOOD_KEY)) {
            specialGoodParam = new SpecialGoodParameter(nfigs.getJSONObject(SPECIAL_GOOD_KEY));
        } else {
            specialGoodParam = new SpecialGoodParameter();
        }

        if (nfigs.has(ROI_INFO_KEY)) {
            roiInfoParam = new ROIInfoParameter(nfigs.getJSONObject(ROI_INFO_KEY));
        } else {
            roiInfoParam = new ROIInfoParameter();
        }

        if (nfigs.has(SF_CONTROLLER)) {
            sfController = new SFController(nfigs.getJSONObject(SF_CONTROLLER));
        } else {
            sfController = new SFController();
        }

        if (nfigs.has(SOFT_MAX_CONTROLLER)) {
            softMaxController = new SoftMaxController(nfigs.getJSONObject(SOFT_MAX_CONTROLLER));
        } else {
            softMaxController = new SoftMaxController();
        }

        if (nfigs.has(DETECTOR_MODEL_PARAMS)) {
            detectorModelParams = new DetectorModelParams(nfigs.getJSONObject(DETECTOR_MODEL_PARAMS));
        } else {
            detectorModelParams = new DetectorModelParams();
        }

        if (nfigs.has(POST_PROCESS)) {
            postProcessParameter = new PostProcessParameter(nfigs.getJSONObject(POST_PROCESS));
        } else {
            postProcessParameter = new PostProcessParameter();
        }
        // The customer layer starts empty. It reads and writes the enclosing sfController and
        // classifierParam fields at call time, so it acts on whichever sections the latest init
        // built.
        customerParam = new CustomerParam();
        return 0;
    }

    /**
     * Records the path before loading, so later saves target this file even when loading yields
     * nothing. If FileLoader returns null, the method only logs and returns, leaving the customer
     * layer empty. Otherwise each top-level key goes through setCustomerParamVal, which also
     * rewrites the file, so a file with three accepted keys is rewritten three times.
     */
    public void initCustomerParam(String customerParamFilePath) {
        this.customerParamFilePath = customerParamFilePath;
        JSONObject data = FileLoader.loadJSONObject(customerParamFilePath, false, null);
        if (data == null) {
            CLog.i("Customer Param does not exist.");
            return;
        }

        Iterator keys = data.keys();
        while (keys.hasNext()) {
            // The try sits inside the loop, so an unknown field name or an unparsable value is
            // logged and skipped while the keys after it are still applied.
            try {
                String key = (String)keys.next();
                setCustomerParamVal(key, data.get(key));
            } catch (Exception e) {
                CLog.e("Load customer param error :" + e.toString());
            }
        }
    }
    /**
     * Looks up a setter taking a single Object, which is why every CustomerParam setter accepts
     * Object and converts the value itself. After the setter returns, the whole customer object is
     * serialized over customerParamFilePath. The save also runs when a setter only logged a
     * rejection, as setRetrievalMethod does for an unsupported name. Exceptions thrown inside the
     * setter reach the caller wrapped in InvocationTargetException.
     */
    public void setCustomerParamVal(String fieldName, Object val) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, IOException, JSONException {
        Field[] dfields = CustomerParam.class.getDeclaredFields();
        String method = getFieldMethod(dfields, fieldName, 1);
        if (method != null) {
            Method action = CustomerParam.class.getMethod(method, Object.class);
            action.invoke(customerParam, val);
            customerParam.saveTolocal();
        } else {
            throw new NoSuchFieldException(fieldName + " field is not exist.");
        }
    }

    /** 提供用户修改的参数
     * 包括topSimilarity、confidence、maxReturnCount、retrievalMethod
     */
    private class CustomerParam {
        /**
         * Null until set or first read, when getTopSimilarity derives it from
         * sfController.maxConfShiftThresh. confidence and maxReturnCount stay null until their
         * setters run or their getters copy the live values in. retrievalMethod changes only
         * through its setter.
         */
        private Float topSimilarity = null;
        /**
         * confidence: 判断商品结果置信度的阈值，相似度 >= confidence
         */
        private Float confidence;
        /**
         * maxReturnCount: 商品个数最大数目
         */
        private Integer maxReturnCount;
        private String retrievalMethod;

        /**
         * Constructed only by the enclosing enum, once per init.
         */
        private CustomerParam() {}

        /**
         * Compares through doubleValue so one method serves both Float and Integer bounds, and
         * returns the bound object itself when out of range. For example, clip(1.5f, 0f, 1f) gives
         * 1.0f and clip(0, 1, 20) gives 1.
         */
        private <T extends Number> T clip(T n, T min, T max) {
            if (n.doubleValue() < min.doubleValue()) {
                return min;
            } else if (n.doubleValue() > max.doubleValue()) {
                return max;
            } else {
                return n;
            }
        }
        /**
         * org.json's put removes the key when the value is null, so a field never set or read is
         * left out of the saved file. After only setConfidence, for example, the output holds just
         * the confidence key.
         */
        private JSONObject toJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("topSimilarity", topSimilarity);
            jsonObject.put("confidence", confidence);
            jsonObject.put("maxReturnCount", maxReturnCount);
            jsonObject.put("retrievalMethod", retrievalMethod);

            return jsonObject;
        }
        /**
         * Accepts String or any Number, including an Integer parsed from a JSON number with no
         * decimal point. Any other type fails the final cast with ClassCastException. A
         * non-numeric string throws NumberFormatException.
         */
        private Float val2Float(Object val) {
            if (val.getClass().equals(String.class)) {
                return Float.parseFloat((String)val);
            } else if (val instanceof Number) {
                return ((Number) val).floatValue();
            } else {
                return (Float) val;
            }
        }

        /**
         * A Long is narrowed with intValue, so values outside the int range wrap. A String goes
         * through Integer.parseInt and throws NumberFormatException for text such as "3.5".
         * Anything else is cast to Integer, so a Double such as 3.0 throws ClassCastException.
         */
        private Integer val2Integer(Object val) {
            if (val.getClass().equals(Long.class)) {
                return ((Long) val).intValue();
            } else if (val.getClass().equals(String.class)) {
                return Integer.parseInt(val.toString());
            } else {
                return (Integer) val;
            }
        }

        /**
         * Refreshes the stored copy from sfController.confThresh on every call. It therefore
         * reports values set by init or by setConfidence, and the refreshed value appears in the
         * next saved file.
         */
        public Float getConfidence() {
            confidence = sfController.confThresh;
            return confidence;
        }

        /**
         * Same pattern as getConfidence: the stored copy is refreshed from
         * classifierParam.topLength each time, so the saved file reflects the live list length.
         */
        public Integer getMaxReturnCount() {
            maxReturnCount = classifierParam.topLength;
            return maxReturnCount;
        }

        /**
         * Not synced from sfController. It is null until setRetrievalMethod runs, and afterwards
         * it returns the last string given, even one that was rejected.
         */
        public String getRetrievalMethod() {
            return retrievalMethod;
        }

        /**
         * Inverts the setTopSimilarity mapping as t = 1 - shift / 0.2, but only while the field is
         * null; later reads return the cached value even if maxConfShiftThresh has changed. The
         * default shift 0.1 gives 1 - 0.5 = 0.5, and a shift of 0.04 gives 0.8. A shift above 0.2
         * yields a negative value, because nothing clamps this path.
         */
        public Float getTopSimilarity() {
            if (topSimilarity == null) {
                topSimilarity = 1 - sfController.maxConfShiftThresh / 0.2f;
            }
            return topSimilarity;
        }

        /**
         * FileOutputStream without append truncates the file, which is then filled with the
         * compact JSON from toJson in UTF-8. Try-with-resources closes the writer even when the
         * write throws, and the IOException propagates out through setCustomerParamVal.
         */
        public void saveTolocal() throws IOException, JSONException {
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(customerParamFilePath), StandardCharsets.UTF_8)){
                writer.write(this.toJson().toString());
                writer.flush();
            }
        }

        /**
         * Parses the value, clamps it into [0, 1] and writes the result straight into
         * sfController.confThresh, so the threshold changes at once. For example, "1.2" becomes
         * 1.0 and -0.3 becomes 0.0.
         */
        public void setConfidence(Object confidence) {
            this.confidence = clip(val2Float(confidence), 0f, 1f);
            sfController.confThresh = this.confidence;
        }

        /**
         * Clamps to [1, topNUpload] of the current classifier section and writes the result into
         * topLength. With the default topNUpload of 20, 50 becomes 20, 0 becomes 1 and 8 stays 8.
         */
        public void setMaxReturnCount(Object maxReturnCount) {
            this.maxReturnCount = clip(val2Integer(maxReturnCount), 1, classifierParam.topNUpload);
            classifierParam.topLength = this.maxReturnCount;
        }

        /**
         * Accepts only a String, matched by position against sfController.supportMethod, which by
         * default is ITEM_VOTE then SINGLE_NEAREST. Index 0 sets effectiveFeatureCount to 10 and
         * leaves keepSampleCount as it was; index 1 sets effectiveFeatureCount to 20 and
         * keepSampleCount to 10. The string is stored here before matching, so a rejected name is
         * kept and saved while the controller stays unchanged.
         */
        public void setRetrievalMethod(Object retrievalMethod) {
            if (retrievalMethod.getClass().equals(String.class)) {
                this.retrievalMethod = (String)retrievalMethod;
                List<String> sps = sfController.supportMethod;
                if (this.retrievalMethod.equals(sps.get(0))) {
                    sfController.retrievalMethod = this.retrievalMethod;
                    sfController.effectiveFeatureCount = 10;
                }
                else if (this.retrievalMethod.equals(sps.get(1))) {
                    sfController.retrievalMethod = this.retrievalMethod;
                    sfController.effectiveFeatureCount = 20;
                    sfController.keepSampleCount = 10;
                }
                else {
                    CLog.e(String.format("retrievalMethod only support %s, but got %s. Setting failed",
                            sps, this.retrievalMethod));
                }
            }
            else {
                CLog.e("In the parameter 'retrievalMethod' set by the user, the string type is supported, but the input type does not match");
                CLog.e("Custom setting 'retrievalMethod' failed!");
            }
        }

        /**
         * Clamps to [0, 1], then maps linearly onto maxConfShiftThresh over [0, 0.2]. Similarity 1
         * gives shift 0, similarity 0 gives 0.2, and 0.75 gives (1 - 0.75) * 0.2 = 0.05.
         */
        public void setTopSimilarity(Object topSimilarity) {
            this.topSimilarity = val2Float(topSimilarity);
            this.topSimilarity = clip(this.topSimilarity, 0f, 1f);
            sfController.maxConfShiftThresh = (1 - this.topSimilarity) * 0.2f;
        }
    }

    /**
     * 分类模型配置信息类
     */
    public class ClassifierModelParam {
        /**
         * 模型输入图片尺寸
         */
        private int inputSizeHeight = 84;
        private int inputSizeWidth = 84;

        private static final String INPUT_SIZE_HEIGHT_KEY = "inputSizeHeight";
        private static final String INPUT_SIZE_WIDTH_KEY = "inputSizeWidth";

        /**
         * 模型特征层的名称
         */
        private String featureLayerName = "143";
        private static final String FEATURE_LAYER_NAME_KEY = "featureLayerName";

        /**
         * 特征长度
         */
        private int featureLength = 128;
        private static final String FEATURE_LENGTH_KEY = "featureLength";

        /**
         * 线程数
         */
        private int threadCount = 3;
        private static final String THREAD_COUNT_KEY = "threadCount";


        /**
         * 是否使用roi
         */
        private boolean useROI = true;
        private static final String USE_ROI_KEY = "useROI";
        /**
         * 返回的分类结果列表的长度
         */
        private int topLength = 5;
        private static final String TOP_LENGTH_KEY = "topLength";
        /**
         * 最终返回给本地应用的列表长度
         */
        private int topNUpload = 20;
        private static final String TOP_N_UPLOAD_KEY = "topNUpload";

        /**
         * 分类模式
         */
        private boolean classifierMod = false;
        private static final String CLASSIFIER_MOD_KEY = "classifierMod";

        /**
         * 精准分类模式下的结果返回置信度阈值
         */
        private float classifierMaxConf = 0.95f;
        private static final String CLASSIFIER_MAX_CONF_KEY = "classifierMaxConf";
        /**
         * 特征库优化
         */
        private boolean featureMod = true;
        private static final String FEATURE_MOD_KEY = "featureMod";

        /**
         * 特征检索库排序指标，默认余弦距离
         */
        private String distMetric = "cosineDist";
        private static final String DIST_METRIC_KEY = "distMetric";

        /**
         * 是否限制特征库总数，默认关闭。
         */
        private boolean activateTotalFeatureCount = false;
        private static final String ACTIVATE_TOTAL_FEATURE_COUNT_KEY = "activateTotalFeatureCount";
        /**
         * 特征库更新方法
         */
        private String featureUpdateMethod = "ADAPTIVE_MOD";
        private static final String FEATURE_UPDATE_METHOD_KEY = "featureUpdateMethod";
        /**
         * 特征库匹配阈值计算的scale(float)
         */
        private float threshScale = 0.8f;
        private static final String THRESH_SCALE_KEY = "threshScale";
        /**
         * 当前repeat_box和matched_box之间的匹配次数统计
         */
        private int threshReRecCount = 4;
        private static final String THRESH_RE_REC_COUNT_KEY = "threshReRecCount";

        /**
         * 刷新特征库阈值，每间隔N次进行一次刷新
         */
        private int treFeatureReloadCount = 5;
        private static final String TRE_FEATURE_RELOAD_COUNT = "treFeatureReloadCount";
        /**
         * 当大于A个classifier_item时再开启分类模型模式
         */
        private int activateClassifierItemCountThresh = -1;
        private static final String ACTIVATE_CLASSIFIER_ITEM_COUNT_THRESH = "activateClassifierItemCountThresh";
        /**
         * softmaxmod下的置信度阈值,小于这个阈值的预测结果可能不准，需走向量识别
         */
        private float softMaxConfThreshV2 = 0.5f;
        private static final String SOFT_MAX_CONF_THRESH_V2 = "softMaxConfThreshV2";
        /**
         * 单次识别时，最大缓存识别条目数
         */
        private int recognitionDataCacheSize = 10;
        private static final String RECOGNITION_DATA_CACHE_SIZE = "recognitionDataCacheSize";

        /**
         * 识别各步骤的权重
         */
        private List<Float> recognitionStepWeightList = new ArrayList<>(Arrays.asList(0.2f, 0.3f, 0.5f));
        private static final String RECOGNITION_STEP_WEIGHT = "recognitionStepWeight";

        /**
         * 是否保存重复识别的数据
         */
        private boolean saveRepeateRecognitionData = false;
        private static final String SAVE_REPEATE_RECOGNITION_DATA = "saveRepeateRecognitionData";

        /**
         * 模型实例化指定的gpu的id
         */
        private int modelDeviceId = 0;
        private static final String MODEL_DEVICE_ID = "modelDeviceId";

        /**
         * 是否强制使用指定设备
         */
        private boolean forceUseSpecifiedDevice = false;
        private static final String FORCE_USE_SPECIFIED_DEVICE = "forceUseSpecifiedDevice";

        /**
         * 输入图片是否为RGB格式
         */
        private boolean inputIsRgb = true;
        private static final String INPUT_IS_RGB = "inputIsRgb";

        /**
         * Cluster interval.
         */
        private int clusterInterval = 10;
        public static final String CLUSTER_INTERVAL = "clusterInterval";
        private boolean autoCluster = false;
        public static final String AUTO_CLUSTER = "autoCluster";
        /**
         * Normalizing extracted features
         */
        private boolean featureNorm = false;
        public static final String FEATURE_NORM = "featureNorm";

        public ClassifierModelParam() {}

        /**
         * 初始化模型配置信息
         * @param modelConfig 模型配置
         */
        private void initModelInfo(JSONObject modelConfig) {
            // 模型尺寸配置
            inputSizeHeight = modelConfig.optInt(INPUT_SIZE_HEIGHT_KEY, inputSizeHeight);
            // Every read uses the current field as fallback, so a key absent from modelInfo keeps
            // the default declared above. A value that cannot be converted to the expected type
            // falls back the same way instead of throwing.
            inputSizeWidth = modelConfig.optInt(INPUT_SIZE_WIDTH_KEY, inputSizeWidth);
            // 模型特征层名称
            featureLayerName = modelConfig.optString(FEATURE_LAYER_NAME_KEY, featureLayerName);
            featureLength = modelConfig.optInt(FEATURE_LENGTH_KEY, featureLength);
            // 线程数
            threadCount = modelConfig.optInt(THREAD_COUNT_KEY, threadCount);
            // 模型推理所使用device的id
            modelDeviceId = modelConfig.optInt(MODEL_DEVICE_ID, modelDeviceId);
            forceUseSpecifiedDevice = modelConfig.optBoolean(FORCE_USE_SPECIFIED_DEVICE, forceUseSpecifiedDevice);
            // 输入图片是否为RGB格式
            inputIsRgb = modelConfig.optBoolean(INPUT_IS_RGB, inputIsRgb);
        }

        /**
         * 初始化模型参数信息
         * @param paramsConfig 参数配置
         * @throws JSONException json解析异常
         */
        private void initParamsInfo(JSONObject paramsConfig) throws JSONException {
            // 参数配置
            // 是否使用Roi
            useROI = paramsConfig.optBoolean(USE_ROI_KEY, useROI);
            // topN的N值
            topLength = paramsConfig.optInt(TOP_LENGTH_KEY, topLength);
            // topNUpload is the upper bound setMaxReturnCount clamps to. Both values read here are
            // taken as given from the JSON.
            topNUpload = paramsConfig.optInt(TOP_N_UPLOAD_KEY, topNUpload);
            // 是否开启精准分类模型模式
            classifierMod = paramsConfig.optBoolean(CLASSIFIER_MOD_KEY, classifierMod);
            // 精准分类模型模式判断特征库结果最大置信度
            classifierMaxConf = (float)paramsConfig.optDouble(CLASSIFIER_MAX_CONF_KEY, classifierMaxConf);
            // 是否打开特征库优化机制
            featureMod = paramsConfig.optBoolean(FEATURE_MOD_KEY, featureMod);
            // 特征的排序指标
            distMetric = paramsConfig.optString(DIST_METRIC_KEY, distMetric);
            activateTotalFeatureCount = paramsConfig.optBoolean(ACTIVATE_TOTAL_FEATURE_COUNT_KEY, activateTotalFeatureCount);

            featureUpdateMethod = paramsConfig.optString(FEATURE_UPDATE_METHOD_KEY, featureUpdateMethod);
            threshScale = (float)paramsConfig.optDouble(THRESH_SCALE_KEY, threshScale);
            threshReRecCount = paramsConfig.optInt(THRESH_RE_REC_COUNT_KEY, threshReRecCount);
            treFeatureReloadCount = paramsConfig.optInt(TRE_FEATURE_RELOAD_COUNT, treFeatureReloadCount);

            activateClassifierItemCountThresh = paramsConfig.optInt(ACTIVATE_CLASSIFIER_ITEM_COUNT_THRESH, activateClassifierItemCountThresh);
            softMaxConfThreshV2 = (float) paramsConfig.optDouble(SOFT_MAX_CONF_THRESH_V2, softMaxConfThreshV2);

            recognitionDataCacheSize = paramsConfig.optInt(RECOGNITION_DATA_CACHE_SIZE, recognitionDataCacheSize);

            saveRepeateRecognitionData = paramsConfig.optBoolean(SAVE_REPEATE_RECOGNITION_DATA, saveRepeateRecognitionData);
            // Unlike the opt reads, a present recognitionStepWeight key must be a JSON array of
            // numbers; getJSONArray and getDouble throw JSONException otherwise, and that
            // exception propagates out of init. The default list is cleared before filling, so an
            // empty array yields an empty list, and [0.1, 0.9] replaces all three defaults.
            if (paramsConfig.has(RECOGNITION_STEP_WEIGHT)) {
                JSONArray stepWeightList = paramsConfig.getJSONArray(RECOGNITION_STEP_WEIGHT);
                recognitionStepWeightList.clear();
                for (int i = 0; i < stepWeightList.length(); i++) {
                    recognitionStepWeightList.add((float)stepWeightList.getDouble(i));
                }
            }

            clusterInterval = paramsConfig.optInt(CLUSTER_INTERVAL, clusterInterval);
            autoCluster = paramsConfig.optBoolean(AUTO_CLUSTER, autoCluster);
            featureNorm = paramsConfig.optBoolean(FEATURE_NORM, featureNorm);
        }

        /**
         * Only ever turns classifier mode off; nothing in this class turns it back on.
         */
        public void deactivateClassifierMod() {
            this.classifierMod = false;
        }

        public int getActivateClassifierItemCountThresh() {
            return activateClassifierItemCountThresh;
        }

        public float getClassifierMaxConf() {
            return classifierMaxConf;
        }

        public int getClusterInterval() {
            return clusterInterval;
        }

        public String getDistMetric() {
            return distMetric;
        }

        public String getFeatureLayerName() {
            return featureLayerName;
        }

        public int getFeatureLength() {
            return featureLength;
        }

        public String getFeatureUpdateMethod() {
            return featureUpdateMethod;
        }

        public int getInputSizeHeight() {
            return inputSizeHeight;
        }

        public int getInputSizeWidth() {
            return inputSizeWidth;
        }

        public int getModelDeviceId() {
            return modelDeviceId;
        }

        public int getRecognitionDataCacheSize() {
            return recognitionDataCacheSize;
        }

        /**
         * Returns the live list, so any change a caller makes to it alters this configuration.
         */
        public List<Float> getRecognitionStepWeightList() {
            return recognitionStepWeightList;
        }
        /**
         * One tab-indented line per setting, later joined into the enum-level dump.
         */
        public String getShowConfig() {
            String montage = "";
            montage += String.format("\tinputSizeHeight: %s%n", this.inputSizeHeight);
            montage += String.format("\tinputSizeWidth: %s%n", this.inputSizeWidth);
            montage += String.format("\tfeatureLayerName: %s%n", this.featureLayerName);
            montage += String.format("\tfeatureLength: %s%n",this.featureLength);
            montage += String.format("\tthreadCount: %s%n",this.threadCount);

            montage += String.format("\tuseROI: %s%n",this.useROI);
            montage += String.format("\ttopLength: %s%n",this.topLength);
            montage += String.format("\ttopNUpload: %s%n",this.topNUpload);
            montage += String.format("\tclassifierMod: %s%n",this.classifierMod);
            montage += String.format("\tclassifierMaxConf: %s%n",this.classifierMaxConf);
            montage += String.format("\tfeatureMod: %s%n",this.featureMod);
            montage += String.format("\tdistMetric: %s%n",this.distMetric);
            montage += String.format("\tactivateTotalFeatureCount: %s%n",this.activateTotalFeatureCount);

            montage += String.format("\tsoftMaxConfThreshV2: %s%n",this.softMaxConfThreshV2);
            montage += String.format("\tfeatureUpdateMethod: %s%n",this.featureUpdateMethod);
            montage += String.format("\tthreshScale: %s%n",this.threshScale);
            montage += String.format("\tthreshReRecCount: %s%n",this.threshReRecCount);
            montage += String.format("\ttreFeatureReloadCount: %s%n",this.treFeatureReloadCount);

            montage += String.format("\tactivateClassifierItemCountThresh: %s%n",this.activateClassifierItemCountThresh);
            montage += String.format("\trecognitionDataCacheSize: %s%n",this.recognitionDataCacheSize);
            montage += String.format("\trecognitionStepWeightList: %s%n", this.recognitionStepWeightList.toString());
            montage += String.format("\tsaveRepeateRecognitionData: %s%n",this.saveRepeateRecognitionData);

            montage += String.format("\tmodelDeviceId: %s%n",this.modelDeviceId);

            montage += String.format("\tinputIsRgb: %s%n",this.inputIsRgb);

            montage += String.format("\tclusterInterval: %s%n", this.clusterInterval);
            montage += String.format("\tAutoCluster: %s%n", this.autoCluster);
            montage += String.format("\tfeatureNorm: %s%n", this.featureNorm);
            return montage;

        }

        public float getSoftMaxConfThreshV2() {
            return softMaxConfThreshV2;
        }

        public int getThreadCount() {
            return threadCount;
        }

        public int getThreshReRecCount() {
            return threshReRecCount;
        }

        public float getThreshScale() {
            return threshScale;
        }

        public int getTopLength() {
            return topLength;
        }

        public int getTopNUpload() {
            return topNUpload;
        }

        public int getTreFeatureReloadCount() {
            return treFeatureReloadCount;
        }

        public boolean isActivateTotalFeatureCount() {
            return activateTotalFeatureCount;
        }

        public boolean isAutoCluster() {
            return autoCluster;
        }

        public boolean isClassifierMod() {
            return classifierMod;
        }

        public boolean isFeatureMod() {
            return featureMod;
        }

        public boolean isFeatureNorm() {
            return featureNorm;
        }

        public boolean isForceUseSpecifiedDevice() {
            return forceUseSpecifiedDevice;
        }

        public boolean isInputIsRgb() {
            return inputIsRgb;
        }

        public boolean isSaveRepeateRecognitionData() {
            return saveRepeateRecognitionData;
        }
        public boolean isUseROI() {
            return useROI;
        }

        /**
         * Settings are split across two optional nested objects, modelInfo and paramsInfo. A key
         * that is present must hold an object, or getJSONObject throws. The key constants are
         * declared on the enclosing enum after this class, which Java permits.
         */
        public ClassifierModelParam(JSONObject nfigs) throws JSONException {
            if (nfigs.has(MODEL_INFO_KEY)) {
                initModelInfo(nfigs.getJSONObject(MODEL_INFO_KEY));
            }
            if (nfigs.has(PARAMS_INFO_KEY)) {
                initParamsInfo(nfigs.getJSONObject(PARAMS_INFO_KEY));
            }
        }
    }

    /**
     * 模型配置信息
     */
    private static final String MODEL_INFO_KEY = "modelInfo";

    /**
     * 参数配置信息
     */
    private static final String PARAMS_INFO_KEY = "paramsInfo";

    /**
     * Detector settings. Detection stays off unless the section sets isEnable to true.
     */
    public class DetectorModelParams {
        /**
         * 检测模型是否启用及其参数
         */
        private boolean isEnable = false;
        private static final String IS_ENABLE = "isEnable";
        private float scoreThreshold = 0.1f;
        private static final String SCORE_THRESHOLD = "scoreThreshold";
        private int inputSizeWidth = 320;
        private static final String INPUT_SIZE_WIDTH = "inputSizeWidth";
        private int inputSizeHeight = 320;
        private static final String INPUT_SIZE_HEIGHT = "inputSizeHeight";
        /**
         * 模型所使用的线程数
         */
        private int numberThreads = 3;
        private static final String NUMBER_THREADS = "numberThreads";

        public DetectorModelParams() {}

        public int getInputSizeHeight() {
            return inputSizeHeight;
        }

        public int getInputSizeWidth() {
            return inputSizeWidth;
        }

        public int getNumberThreads() {
            return numberThreads;
        }

        public float getScoreThreshold() {
            return scoreThreshold;
        }

        public String getShowConfig() {
            String montage = "";

            // The labels are the JSON key constants themselves, so the printed names match the
            // configuration keys exactly.
            montage += String.format("\t%s: %s%n", IS_ENABLE, this.isEnable);
            montage += String.format("\t%s: %s%n", SCORE_THRESHOLD, this.scoreThreshold);
            montage += String.format("\t%s: %s%n", INPUT_SIZE_WIDTH, this.inputSizeWidth);
            montage += String.format("\t%s: %s%n", INPUT_SIZE_HEIGHT, this.inputSizeHeight);
            montage += String.format("\t%s: %s%n", NUMBER_THREADS, this.numberThreads);

            return montage;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public DetectorModelParams(JSONObject detectorModelParamsConfig) {
            // optBoolean without an explicit fallback returns false when the key is absent, which
            // matches the field default, so omitting isEnable leaves the detector off.
            this.isEnable = detectorModelParamsConfig.optBoolean(IS_ENABLE);
            this.scoreThreshold = (float) detectorModelParamsConfig.optDouble(SCORE_THRESHOLD, this.scoreThreshold);
            this.inputSizeWidth = detectorModelParamsConfig.optInt(INPUT_SIZE_WIDTH, this.inputSizeWidth);
            this.inputSizeHeight = detectorModelParamsConfig.optInt(INPUT_SIZE_HEIGHT, this.inputSizeHeight);
            this.numberThreads = detectorModelParamsConfig.optInt(NUMBER_THREADS, this.numberThreads);
        }
    }

    /**
     * Static nested, unlike the classifier and detector holders, so it can be built without the
     * enum instance. Every field falls back to the default declared here when its key is missing.
     */
    public static class PostProcessParameter {
        private int softmaxKeepCount = 2;
        private static final String SOFTMAX_KEEP_COUNT = "softmaxKeepCount";
        private int retrievalKeepCount = 2;
        private static final String RETRIEVAL_KEEP_COUNT = "retrievalKeepCount";

        /**
         * 检索结果与softmax结果的合并方法
         */
        private static final String RETRIEVAL_SOFTMAX_MERGE_METHOD = "retrievalSoftmaxMergeMethod";
        /**
         * Falls back to SoftmaxFirst when the key is missing; the string read from JSON is not
         * checked against any list here.
         */
        private String retrievalSoftmaxMergeMethod = "SoftmaxFirst";

        private static final String ACTIVATE_POST_PROCESS = "activatePostProcess";
        /**
         * 数据处理优化开关
         */
        private boolean activatePostProcess = false;

        private static final String HISTORY_MAX_COUNT = "historyMaxCount";
        private int historyMaxCount = 10;

        private static final String RELATED_CONF = "relatedConf";
        private float relatedConf = 0.7f;

        private static final String COMMIT_COUNT_THRESH = "commitCountThresh";
        private int commitCountThresh = 5;

        private static final String SORTED_BY_COMMIT_COUNT = "sortedByCommitCount";
        private boolean sortedByCommitCount = false;

        private static final String APPEND_RELATED_RESULT = "appendRelatedResult";
        private boolean appendRelatedResult = true;

        private static final String APPEND_RELATED_MAX_COUNT = "appendRelatedMaxCount";
        private int appendRelatedMaxCount = 2;

        private static final String ACTIVATE_ASSOCIATION = "activateAssociation";
        boolean activateAssociation = false;

        private static final String ASSOCIATION_METHOD = "associationMethod";
        String associationMethod = "FEATURE_BASED";

        private static final String MISSED_COUNT_THRESH = "missedCountThresh";
        private int missedCountThresh = 5;

        private static final String  INTER_CLASS_DISTANCE_THRESHOLD = "interClassDistanceThreshold";
        private float interClassDistanceThreshold = 0.2f;

        public PostProcessParameter() {}

        public int getAppendRelatedMaxCount() {
            return appendRelatedMaxCount;
        }

        public String getAssociationMethod() {
            return associationMethod;
        }

        public int getCommitCountThresh() {
            return commitCountThresh;
        }

        public int getHistoryMaxCount() {
            return historyMaxCount;
        }

        public float getInterClassDistanceThreshold() {
            return interClassDistanceThreshold;
        }

        public int getMissedCountThresh() {
            return missedCountThresh;
        }

        public float getRelatedConf() {
            return relatedConf;
        }

        public int getRetrievalKeepCount() {
            return retrievalKeepCount;
        }

        public String getRetrievalSoftmaxMergeMethod() {
            return retrievalSoftmaxMergeMethod;
        }

        public String getShowConfig() {
            String montage = "";

            montage += String.format("\tactivatePostProcess: %s%n", this.activatePostProcess);
            montage += String.format("\thistoryMaxCount: %s%n", this.historyMaxCount);
            montage += String.format("\trelatedConf: %s%n", this.relatedConf);
            montage += String.format("\tcommitCountThresh: %s%n", this.commitCountThresh);
            montage += String.format("\tsortedByCommitCount: %s%n", this.sortedByCommitCount);

            montage += String.format("\tappendRelatedResult: %s%n", this.appendRelatedResult);
            montage += String.format("\tappendRelatedMaxCount: %s%n", this.appendRelatedMaxCount);

            montage += String.format("\tsoftmaxKeepCount: %s%n", this.softmaxKeepCount);
            montage += String.format("\tretrievalKeepCount: %s%n", this.retrievalKeepCount);
            montage += String.format("\tretrievalSoftmaxMergeMethod: %s%n", this.retrievalSoftmaxMergeMethod);

            montage += String.format("\tactivateAssociation: %s%n", this.activateAssociation);
            montage += String.format("\tassociationMethod: %s%n", this.associationMethod);
            montage += String.format("\tmissedCountThresh: %s%n", this.missedCountThresh);
            montage += String.format("\tinterClassDistanceThreshold: %s%n", this.interClassDistanceThreshold);

            return montage;

        }

        public int getSoftmaxKeepCount() {
            return softmaxKeepCount;
        }

        public boolean isActivateAssociation() {
            return activateAssociation;
        }

        public boolean isActivatePostProcess() {
            return activatePostProcess;
        }

        public boolean isAppendRelatedResult() {
            return appendRelatedResult;
        }

        public boolean isSortedByCommitCount() {
            return sortedByCommitCount;
        }

        /**
         * Each key is read with the current default as fallback, so an empty section object gives
         * the same values as the no-argument constructor.
         */
        public PostProcessParameter(JSONObject postProcessConfig) {
            this.softmaxKeepCount = postProcessConfig.optInt(SOFTMAX_KEEP_COUNT, this.softmaxKeepCount);
            this.retrievalKeepCount = postProcessConfig.optInt(RETRIEVAL_KEEP_COUNT, this.retrievalKeepCount);
            this.retrievalKeepCount = postProcessConfig.optInt(RETRIEVAL_KEEP_COUNT, this.retrievalKeepCount);
            this.activatePostProcess = postProcessConfig.optBoolean(ACTIVATE_POST_PROCESS, this.activatePostProcess);
            this.historyMaxCount = postProcessConfig.optInt(HISTORY_MAX_COUNT, this.historyMaxCount);
            this.relatedConf = (float)postProcessConfig.optDouble(RELATED_CONF, this.relatedConf);
            this.commitCountThresh = postProcessConfig.optInt(COMMIT_COUNT_THRESH, this.commitCountThresh);
            this.sortedByCommitCount = postProcessConfig.optBoolean(SORTED_BY_COMMIT_COUNT, this.sortedByCommitCount);
            this.appendRelatedResult = postProcessConfig.optBoolean(APPEND_RELATED_RESULT, this.appendRelatedResult);
            this.appendRelatedMaxCount = postProcessConfig.optInt(APPEND_RELATED_MAX_COUNT, this.appendRelatedMaxCount);

            this.retrievalSoftmaxMergeMethod = postProcessConfig.optString(RETRIEVAL_SOFTMAX_MERGE_METHOD, this.retrievalSoftmaxMergeMethod);

            this.activateAssociation = postProcessConfig.optBoolean(ACTIVATE_ASSOCIATION, this.activateAssociation);
            this.associationMethod = postProcessConfig.optString(ASSOCIATION_METHOD, this.associationMethod);
            this.missedCountThresh = postProcessConfig.optInt(MISSED_COUNT_THRESH, this.missedCountThresh);
            this.interClassDistanceThreshold = (float) postProcessConfig.optDouble(INTER_CLASS_DISTANCE_THRESHOLD, this.interClassDistanceThreshold);
        }
    }

    /**
     * 特殊商品配置信息类
     */
    public class SpecialGoodParameter {
        /**
         * Defaults used when SpecialGood is absent: an interval of 7 with off-shelf handling
         * enabled.
         */
        private int offShelfTimeInterval = 7;
        private static final String OFF_SHELF_TIME_INTERVAL_KEY = "offShelfTimeInterval";
        private boolean offShelfActivate = true;
        private static final String OFF_SHELF_ACTIVATE_KEY = "offShelfActivate";

        public SpecialGoodParameter() { }

        /**
         * 获取下架时间间隔
         * @return int
         */
        public int getOffShelfTimeInterval() {
            return offShelfTimeInterval;
        }

        public String getShowConfig() {
            String montage = "";
            montage += String.format("\toffShelfTimeInterval: %s%n", offShelfTimeInterval);
            montage += String.format("\toffShelfActivate: %s%n", offShelfActivate);
            return montage;
        }

        public boolean isOffShelfActivate() {
            return offShelfActivate;
        }

        /**
         * A key whose value cannot be converted also falls back to the default instead of
         * throwing.
         */
        public SpecialGoodParameter(JSONObject speciallGoodConfig) {
            this.offShelfTimeInterval = speciallGoodConfig.optInt(OFF_SHELF_TIME_INTERVAL_KEY, offShelfTimeInterval);
            this.offShelfActivate = speciallGoodConfig.optBoolean(OFF_SHELF_ACTIVATE_KEY, offShelfActivate);
        }
    }

    /**
     * 图片结构信息
     */
    public class ROIInfoParameter {
        /**
         * The default region spans x 1 to 638 and y 40 to 439 inside the default 640 by 480 image.
         * The four bounds are read independently of imageWidth and imageHeight.
         */
        private int xMin = 1;
        private static final String X_MIN_KEY = "x_min";
        private int yMin = 40;
        private static final String Y_MIN_KEY = "y_min";
        private int xMax = 638;
        private static final String X_MAX_KEY = "x_max";
        private int yMax = 439;
        private static final String Y_MAX_KEY = "y_max";

        private int imageWidth = 640;
        private static final String IMAGE_WIDTH_KEY = "imageWidth";
        private int imageHeight = 480;
        private static final String IMAGE_HEIGHT_KEY = "imageHeight";
        public ROIInfoParameter() { }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }
        public String getShowConfig() {
            String montage = "";
            montage += String.format("\txMin: %s%n", xMin);
            montage += String.format("\tyMin: %s%n", yMin);
            montage += String.format("\txMax: %s%n", xMax);
            montage += String.format("\tyMax: %s%n", yMax);

            montage += String.format("\timageWidth: %s%n", imageWidth);
            montage += String.format("\timageHeight: %s%n", imageHeight);

            return montage;

        }

        public int getxMax() {
            return xMax;
        }

        public int getxMin() {
            return xMin;
        }

        public int getyMax() {
            return yMax;
        }

        public int getyMin() {
            return yMin;
        }

        /**
         * The bound keys use snake_case (x_min, y_min, x_max, y_max) while the image size keys use
         * camelCase, so a configuration must match each spelling exactly.
         */
        public ROIInfoParameter(JSONObject roiInfoConfig) {
            this.xMin = roiInfoConfig.optInt(X_MIN_KEY, this.xMin);
            this.yMin = roiInfoConfig.optInt(Y_MIN_KEY, this.yMin);
            this.xMax = roiInfoConfig.optInt(X_MAX_KEY, this.xMax);
            this.yMax = roiInfoConfig.optInt(Y_MAX_KEY, this.yMax);

            this.imageWidth = roiInfoConfig.optInt(IMAGE_WIDTH_KEY, this.imageWidth);
            this.imageHeight = roiInfoConfig.optInt(IMAGE_HEIGHT_KEY, this.imageHeight);

        }
    }

    /**
     * 特征选择配置类
     */
    public static class SFController {
        /**
         * 最小topN过滤数
         */
        private int minTopNFilter = 0;
        private static final String MIN_TOP_N_FILTER = "minTopNFilter";
        /**
         * 支持的检索方法，默认使用ITEM_VOTE
         */
        private final List<String> supportMethod = new ArrayList<String>(
                Arrays.asList(
                        "ITEM_VOTE",
                        "SINGLE_NEAREST"
                )
        );
        /**
         * Initialized from supportMethod, which works only because that list is declared earlier
         * and Java runs field initializers in textual order. Placed above it, this line would
         * throw NullPointerException.
         */
        private String retrievalMethod = supportMethod.get(0);
        private static final String RETRIEVAL_METHOD = "retrievalMethod";
        /**
         * 过滤分类模型的低置信度数据的阈值
         */
        private float confThresh = 0.5f;
        /**
         * confThresh, maxConfShiftThresh, effectiveFeatureCount and keepSampleCount are also
         * written directly by CustomerParam, which may access private members of this nested class
         * because both sit in the same enum. Their values after initCustomerParam can therefore
         * differ from the JSON.
         */
        private static final String CONF_THRESH = "confThresh";
        /**
         * 每次加载的最大置信度偏移度阈值
         */
        private float maxConfShiftThresh = 0.1f;
        private static final String MAX_CONF_SHIFT_THRESH = "maxConfShiftThresh";
        /**
         * 每次筛选每条数据的保留个数
         */
        private int keepSampleCount = 10;
        private static final String KEEP_SAMPLE_COUNT = "keepSampleCount";
        /**
         * 每种型号加载的有效的特征个数
         */
        private int effectiveFeatureCount = 10;
        private static final String EFFECTIVE_FEATURE_COUNT_KEY = "effectiveFeatureCount";

        /**
         * 每次加载的最大特征个数
         */
        private int maxFeatureCount = 20;
        private static final String MAX_FEATURE_COUNT_KEY = "maxFeatureCount";

        public SFController() { }

        public float getConfThresh() {
            return confThresh;
        }

        public int getEffectiveFeatureCount() {
            return effectiveFeatureCount;
        }

        public int getKeepSampleCount() {
            return keepSampleCount;
        }

        public float getMaxConfShiftThresh() {
            return maxConfShiftThresh;
        }

        public int getMaxFeatureCount() {
            return maxFeatureCount;
        }

        public int getMinTopNFilter() {
            return minTopNFilter;
        }

        public String getRetrievalMethod() {
            return retrievalMethod;
        }

        public String getShowConfig() {
            String montage = "";
            montage += String.format("\tminTopNFilter: %s%n", minTopNFilter);
            montage += String.format("\tretrievalMethod: %s%n", retrievalMethod);
            montage += String.format("\tconfThresh: %s%n", confThresh);
            montage += String.format("\tmaxConfShiftThresh: %s%n", maxConfShiftThresh);
            montage += String.format("\tkeepSampleCount: %s%n", keepSampleCount);
            montage += String.format("\teffectiveFeatureCount: %s%n", effectiveFeatureCount);
            montage += String.format("\tmaxFeatureCount: %s%n", maxFeatureCount);
            return montage;
        }

        /**
         * Returns the live list; setRetrievalMethod matches against positions 0 and 1 of this same
         * list.
         */
        public List<String> getSupportMethod() {
            return supportMethod;
        }

        /**
         * retrievalMethod is accepted here as any string, without the supportMethod check that
         * setRetrievalMethod applies. It also does not adjust effectiveFeatureCount or
         * keepSampleCount, which come only from their own keys.
         */
        public SFController(JSONObject sfControllerConfig) {
            this.minTopNFilter = sfControllerConfig.optInt(MIN_TOP_N_FILTER, this.minTopNFilter);
            this.retrievalMethod = sfControllerConfig.optString(RETRIEVAL_METHOD, this.retrievalMethod);
            this.confThresh = (float)sfControllerConfig.optDouble(CONF_THRESH, this.confThresh);
            this.maxConfShiftThresh = (float)sfControllerConfig.optDouble(MAX_CONF_SHIFT_THRESH, this.maxConfShiftThresh);
            this.keepSampleCount = sfControllerConfig.optInt(KEEP_SAMPLE_COUNT, this.keepSampleCount);
            this.effectiveFeatureCount = sfControllerConfig.optInt(EFFECTIVE_FEATURE_COUNT_KEY, this.effectiveFeatureCount);
            this.maxFeatureCount = sfControllerConfig.optInt(MAX_FEATURE_COUNT_KEY, this.maxFeatureCount);
        }
    }

    /**
     * 判断softmax策略
     */
    public static class SoftMaxController {
        /**
         * softmax判断方法
         */
        private String softmaxMethod = "ID_DIRECT_MAPPING";
        private static final String SOFTMAX_METHOD = "softmaxMethod";

        private float mappingAccThresh = 0.8f;
        private static final String MAPPING_ACC_THRESH = "mappingAccThresh";

        private float softCumulativeScoreThreshold = 0.95f;
        private static final String SOFT_CUMULATIVE_SCORE_THRESHOLD = "softCumulativeScoreThreshold";
        /**
         * softmax item confidence threshold
         */
        private float softmaxItemConfThresh = 0.1f;
        private static final String SOFTMAX_ITEM_CONF_THRESH = "softmaxItemConfThresh";
        /**
         * softmax cumulative count
         */
        private int softmaxCumulativeCount = 2;
        private static final String SOFTMAX_CUMULATIVE_COUNT = "softmaxCumulativeCount";
        public SoftMaxController() { }

        public float getMappingAccThresh() {
            return mappingAccThresh;
        }

        public String getShowConfig() {
            String montage = "";
            montage += String.format("\tsoftmaxMethod: %s%n", softmaxMethod);
            montage += String.format("\tmappingAccThresh: %s%n", mappingAccThresh);
            montage += String.format("\tsoftCumulativeScoreThreshold: %s%n", softCumulativeScoreThreshold);

            montage += String.format("\tsoftmaxItemConfThresh: %s%n", softmaxItemConfThresh);
            montage += String.format("\tsoftmaxCumulativeCount: %s%n", softmaxCumulativeCount);
            return montage;
        }

        public float getSoftCumulativeScoreThreshold() {
            return softCumulativeScoreThreshold;
        }

        public int getSoftmaxCumulativeCount() {
            return softmaxCumulativeCount;
        }

        public float getSoftmaxItemConfThresh() {
            return softmaxItemConfThresh;
        }

        public String getSoftmaxMethod() {
            return softmaxMethod;
        }

        /**
         * Same fallback rule as the other sections: an empty object keeps softmaxMethod
         * ID_DIRECT_MAPPING, mappingAccThresh 0.8 and the remaining defaults.
         */
        public SoftMaxController(JSONObject softMaxControllerConfig) {
            this.softmaxMethod = softMaxControllerConfig.optString(SOFTMAX_METHOD, this.softmaxMethod);
            this.mappingAccThresh = (float)softMaxControllerConfig.optDouble(MAPPING_ACC_THRESH, this.mappingAccThresh);
            this.softCumulativeScoreThreshold = (float)softMaxControllerConfig.optDouble(
                    SOFT_CUMULATIVE_SCORE_THRESHOLD, this.softCumulativeScoreThreshold);
            this.softmaxItemConfThresh = (float)softMaxControllerConfig.optDouble(SOFTMAX_ITEM_CONF_THRESH, this.softmaxItemConfThresh);
            this.softmaxCumulativeCount = softMaxControllerConfig.optInt(SOFTMAX_CUMULATIVE_COUNT, this.softmaxCumulativeCount);
        }
    }

    /**
     * 公共基础通用配置类
     */
    public static class CommonParameter {
        /**
         * 本地时间
         */
        private String localTime = "";
        private static final String GET_LOCAL_TIME_FROM_DB = "getLocalTimeFromDB";

        private boolean getLocalTimeFromDB = true;
        /**
         * A constant that is not read from JSON, so isDebugMod and the dump always report false.
         */
        private static final boolean DEBUG_MOD = false;
        private int trialModMaxGoodCount = 10;
        private static final String TRIAL_MOD_MAX_GOOD_COUNT = "trialModMaxGoodCount";
        public CommonParameter() {

        }

        public String getLocalTime() {
            return localTime;
        }

        public String getShowConfig() {
            String montage = "";
            montage += String.format("\tgetLocalTimeFromDB: %s%n", getLocalTimeFromDB);
            montage += String.format("\ttrialModMaxGoodCount: %s%n", trialModMaxGoodCount);
            montage += String.format("\tdebugMod: %s%n", DEBUG_MOD);
            return montage;

        }

        public int getTrialModMaxGoodCount() {
            return trialModMaxGoodCount;
        }
        public boolean isDebugMod() {
            return DEBUG_MOD;
        }

        public boolean isGetLocalTimeFromDB() {
            return getLocalTimeFromDB;
        }

        /**
         * localTime starts empty and changes only through this setter; neither constructor reads
         * it from JSON.
         */
        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }

        /**
         * Only getLocalTimeFromDB and trialModMaxGoodCount are read from the common section; any
         * other keys there are ignored.
         */
        public CommonParameter(JSONObject comnfigs) {
            this.getLocalTimeFromDB = comnfigs.optBoolean(GET_LOCAL_TIME_FROM_DB, this.getLocalTimeFromDB);
            this.trialModMaxGoodCount = comnfigs.optInt(TRIAL_MOD_MAX_GOOD_COUNT, this.trialModMaxGoodCount);
        }
    }

}
