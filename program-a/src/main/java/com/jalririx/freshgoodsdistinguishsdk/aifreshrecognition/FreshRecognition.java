/*
 * Recognizes goods in one image at a time through a singleton that must be initialized before use.
 * init loads a parameter JSON, trying an encrypted read, then a plain read, and falling back to an
 * empty object when no file exists. It then builds modules in a fixed order: parameters, ROI,
 * labels, the optional detector, the classifier, the predictor and post-processing. recognizeGoods
 * crops the bitmap to the configured ROI and then to the first detector box, runs the classifier,
 * and lets the predictor and post-processor fill a RecResult. That result is written into the
 * returned JSON and kept in a five-entry history keyed by session ID. The two
 * updateSupportFeatureIter methods feed a stored result, or a freshly classified image, back into
 * the predictor and post-processor under an item ID. Stage failures become error codes from
 * ExceptionHandler, and uninit releases and nulls the model modules.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition;

import android.graphics.Bitmap;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ClassifierException;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ErrorCodeEnum;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ExceptionHandler;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.classifier.Classifier;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.classifier.Predictor;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.detect.BaseDetector;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.detect.YoloFastestNcnnDetector;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.interactive.RegResultHistory;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.PostProcess;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.LabelManager;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.SupportFeatureManager;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FileLoader;
import com.jalririx.freshgoodsdistinguishsdk.bean.StoreIdMapData;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别过程对外接口主类：
 * 用于获取若干模块模型，并统一调度各模块接口。
 *
 */
public class FreshRecognition {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static FreshRecognition freshRecognition;
    private Classifier classifier = null;//分类器
    private BaseDetector detector = null;//主体检测器
    private Predictor predictor = null;//预测器
    private PostProcess postProcess = null;//结果后处理
    /**
     * Created anew on each init with capacity 5, so re-initializing starts an empty history; null
     * until init runs.
     */
    private RegResultHistory regResultHistory;//历史结果管理
    /**
     * Becomes true only after every step of initModel succeeds; a failed initModel or uninit sets
     * it false. Only getCalib and setCalib check it.
     */
    private boolean initSuccess = false;//是否初始化成功
    /**
     * Overwritten at the start of each recognizeGoods call; convertToSimpleFormat logs this field,
     * not the session_id of its argument.
     */
    private String sessionID = "";//单次识别申请标识，与每次识别申请时携带的 sessionID 保持一致
    /**
     * Empty unless init(String,int) sets it; initParamsModule copies it into the common
     * parameters.
     */
    private String localTime = "";
    /**
     * Read only in initPredictorModule, and only when feature mode is on.
     */
    private int activateType = 0;
    /**
     * loadParamsJson reads the parameter file with this flag first and with its negation as the
     * fallback.
     */
    private static final boolean IS_ENCRYPTION = true;
    /**
     * Device id passed to classifier.init; 0 unless init(String,int) set it, and replaced by the
     * configured device id when the parameters force a specified device.
     */
    private int modelType;


    private FreshRecognition() {
    }
    /**
     * Supplies the X1, Y1, X2, Y2 calibration list that getRoiBitmap uses as its crop rectangle,
     * indexes 0 to 3.
     */
    private List<Integer> getDefaultBBox() {
        return ROIInfoManager.getInstance().getCalibX1Y1X2Y2();
    }

    /**
     * Converts the first detection into pixel coordinates; entry key 0 holds a float[] of
     * fractions x1, y1, x2, y2. For example, [0.25, 0.5, 0.75, 1.0] on a 640x480 bitmap gives
     * [160, 240, 480, 480], with the int cast truncating. An empty array means there is no
     * detector or nothing was detected, and it tells the caller to skip the crop.
     */
    private int[] getDetectBox(Bitmap inputBitmap) {
        int[] bboxBeforeResize = new int[0];
        if (detector != null) {
            List<Map<Integer, Object>> detectResults = detector.detect(inputBitmap);
            // 检测到多个，只取第一个
            if (!detectResults.isEmpty()) {
                Map<Integer, Object> detectResult = detectResults.get(0);
                bboxBeforeResize = new int[4];
                int width = inputBitmap.getWidth();
                int height = inputBitmap.getHeight();
                float[] detectBbox = (float[]) detectResult.get(0);
                bboxBeforeResize[0] = (int) (width * detectBbox[0]);
                bboxBeforeResize[1] = (int) (height * detectBbox[1]);
                bboxBeforeResize[2] = (int) (width * detectBbox[2]);
                bboxBeforeResize[3] = (int) (height * detectBbox[3]);
            }
        }
        return bboxBeforeResize;
    }

    private Bitmap getInputBitmap(Bitmap inputBitmap) {
        // The ROI crop comes first, so detection runs on the cropped image and the box coordinates
        // are relative to that crop.
        inputBitmap = getRoiBitmap(inputBitmap);

        int[] bboxBeforeResize = getDetectBox(inputBitmap);
        if (bboxBeforeResize.length > 0) {
            // Width and height are x2-x1 and y2-y1. A zero-size box, or one outside the bitmap,
            // makes createBitmap throw; callers map that to the detector error code.
            return Bitmap.createBitmap(inputBitmap, bboxBeforeResize[0], bboxBeforeResize[1], bboxBeforeResize[2] - bboxBeforeResize[0], bboxBeforeResize[3] - bboxBeforeResize[1]);
        }
        return inputBitmap;
    }

    /**
     * The private constructor does no work, so the returned instance is unusable until init
     * succeeds.
     */
    public static FreshRecognition getInstance() {
        if (freshRecognition == null) {
            freshRecognition = new FreshRecognition();
        }
        return freshRecognition;
    }

    private Bitmap getRoiBitmap(Bitmap src) {
        if (ParameterJsonConfig.INSTANCE.getClassifierParam().isUseROI()) {
            List<Integer> boxes = getDefaultBBox();
            // Only the right and bottom edges are clamped, and the origin is used as given. For
            // example, calib [100, 50, 900, 700] on an 800x600 image gives width min(800, 700) =
            // 700 and height min(650, 550) = 550.
            int width = Math.min(boxes.get(2) - boxes.get(0), src.getWidth() - boxes.get(0));//裁剪宽高不超出图片边界
            int height = Math.min(boxes.get(3) - boxes.get(1), src.getHeight() - boxes.get(1));
            src = Bitmap.createBitmap(src, boxes.get(0), boxes.get(1), width, height);
            CLog.d("ROI INFO: " + boxes);
            CLog.d(String.format("Crop Image Width: %s, Crop Image Height: %s", src.getWidth(), src.getHeight()));
        }
        return src;
    }

    private void initClassifierModule() throws ClassifierException {
        CLog.i("Start to init Module 4");

        // Depends on parameters already being loaded, which initModel ensures by running
        // initParamsModule first.
        if (ParameterJsonConfig.INSTANCE.getClassifierParam().isForceUseSpecifiedDevice()) {
            modelType = ParameterJsonConfig.INSTANCE.getClassifierParam().getModelDeviceId();
            CLog.e(String.format("WARNING!!! PARAM is FORCING to USE the SPECIFIED DEVICE %s", modelType));
        }
        classifier = new Classifier();
        classifier.init(modelType);

        CLog.i("Module 4 Init Success!");
    }

    private void initDetectorModule() {
        // When disabled, detector stays as it is (null after construction or uninit), and images
        // are classified after the ROI crop alone.
        if (!ParameterJsonConfig.INSTANCE.getDetectorModelParams().isEnable()) {
            CLog.i("Ignore Module 3");
            return;
        }
        CLog.i("Start to init Module 3 Success!");
        detector = new YoloFastestNcnnDetector();
        detector.init();
        CLog.i("Module 3 Init Success!");
    }

    private void initParamsModule(JSONObject params) throws JSONException {
        CLog.i("Start to init Module 1");
        ParameterJsonConfig.INSTANCE.init(params);
        // localTime is stamped onto the base parameters, and the customer parameter file is
        // applied after both.
        ParameterJsonConfig.INSTANCE.getCommonParam().setLocalTime(localTime);
        ParameterJsonConfig.INSTANCE.initCustomerParam(NamePathTool.INSTANCE.getCustomerParamSettingFilePath());
        CLog.d(ParameterJsonConfig.INSTANCE.getShowConfig());
        CLog.i("Module 1 Init Success!");
    }

    private void initPoseProcessModule() {
        CLog.i("Start to init Module 6");
        postProcess = new PostProcess();
        postProcess.init();
        CLog.i("Module 6 Init Success!");
    }

    private void initPredictorModule() throws Exception {
        CLog.i("Start to init Module 5 Success!");
        predictor = new Predictor();
        // The two modes are checked independently, so the retrieval tool, the softmax tool, both
        // or neither may be set up.
        if(ParameterJsonConfig.INSTANCE.getClassifierParam().isFeatureMod()){
            predictor.initRetrievalTool(activateType);
        }
        if(ParameterJsonConfig.INSTANCE.getClassifierParam().isClassifierMod()){
            predictor.initSoftmaxTool();
        }
        CLog.i("Module 5 Init Success!");
    }

    private void initRoiModule() {
        CLog.i("Start to Init Module 2");
        // getRoiBitmap later reads its crop rectangle from this manager, so recognition depends on
        // this step.
        ROIInfoManager.getInstance().init(FilePathTool.INSTANCE.getROIInfoFilePath());
        CLog.i("Module 2 Init Success!");
    }

    /**
     * 加载参数配置
     *
     * @return JSON参数对象
     */
    private JSONObject loadParamsJson() {
        // Returns an empty object when the file is missing, so the defaults are used. Returns null
        // only when the file exists and both the encrypted and the plain read fail; init maps that
        // to -1.
        JSONObject params;
        // 参数文件不存在时, 不需要加载参数, 直接按照默认参数进行初始化
        if (FilePathTool.checkFileExists(FilePathTool.INSTANCE.getParamsJsonFilePath())) {
            params = FileLoader.loadJSONObject(FilePathTool.INSTANCE.getParamsJsonFilePath(), IS_ENCRYPTION, FilePathTool.INSTANCE.getAiFileP());
            if (params == null) {
                CLog.d("Try to load params from src file.");
                // Second attempt: the same file and key argument, but with the encryption flag
                // inverted.
                params = FileLoader.loadJSONObject(FilePathTool.INSTANCE.getParamsJsonFilePath(), !IS_ENCRYPTION, FilePathTool.INSTANCE.getAiFileP());
                if (params != null) {
                    CLog.e("WARNING: LOAD FROM SRC DATA SUCCESS. ");
                }
            }
        } else {
            params = new JSONObject(); // 不加载, 直接使用默认参数
        }
        return params;
    }

    /**
     * 清除特征数据
     */
    public void clearFeatureData() {
        // Requires init to have created predictor; predictor is null before init and after uninit.
        predictor.clearFeatureData();
    }

    /**
     * 将带有 sessionID 、conf、label_name 的json转换为 sessionID 、[label_name,conf] 的json
     *
     * @param recResult 带有 sessionID 、conf、label_name 的json
     * @return  简易形式json
     */
    public JSONArray convertToSimpleFormat(JSONObject recResult) {
        // Builds [session_id, [label, conf], ...], pairing entries by index and stopping at TopN
        // or at the end of conf. For example, conf [0.9, 0.05, 0.03], labels [a, b, c] and TopN 2
        // give ["s1", ["a", 0.9], ["b", 0.05]]. Any JSONException, such as a missing session_id,
        // label_name or TopN, makes it return null.
        JSONArray results = null;
        try {
            results = new JSONArray();

            results.put(recResult.getString("session_id"));
            // A failed recognizeGoods returns JSON holding only session_id, so it takes this path
            // and yields a one-element array.
            if (!recResult.has("conf")) {
                return results;
            }

            JSONArray probResults = recResult.getJSONArray("conf");
            JSONArray labelNames = recResult.getJSONArray("label_name");
            int topN = recResult.getInt("TopN");
            for (int i = 0; i < probResults.length(); i++) {
                // TopN 0 or below adds no pairs. A label_name array shorter than the used part of
                // conf throws JSONException, giving null.
                if (topN <= i) {
                    break;
                }
                JSONArray simpleRec = new JSONArray();
                simpleRec.put(labelNames.get(i));
                simpleRec.put(probResults.get(i));
                results.put(simpleRec);
            }
            CLog.d(String.format("%s: convert to simple format success", sessionID));
        } catch (JSONException e) {
            CLog.e("SimpleJson convert failed" + e);
            return null;
        }
        return results;
    }

    /**
     * 删除商品数据
     *
     * @param goodId 商品id
     */
    public void delGoodFeature(String goodId) {
        // No init check is made; both calls go to the SupportFeatureManager singleton with the
        // same id.
        SupportFeatureManager.getInstance().popGood(goodId);
        SupportFeatureManager.getInstance().delGoodFile(goodId);
    }

    /**
     * 从缓存中获取当前ROI信息
     *
     * @return ROI标注信息的X1 Y1 X2 Y2四个坐标点
     */
    public List<Integer> getCalib() {
        // getCalib and setCalib are gated on initSuccess; the crop path reads getCalibX1Y1X2Y2
        // instead and has no such gate.
        if (!initSuccess) {
            CLog.e("getCalib failed, FreshRecognition need to be inited!");
            return Collections.emptyList();
        } else {
            return ROIInfoManager.getInstance().getCalib();
        }
    }

    /**
     * 根据 sessionID 查询识别结果
     *
     * @param sessionID 识别申请标识
     * @return 识别结果类
     */
    public RecResult getSessionIDResult(String sessionID) {
        // regResultHistory is null until init runs, so this must follow init.
        return regResultHistory.getSessionIDResult(sessionID);
    }

    /**
     * @param sessionID 根据 sessionID 查询所需的JSON格式识别结果
     * @return JSON格式识别结果
     */
    public JSONObject getSessionIDSoftMaxResult(String sessionID){
        return regResultHistory.getSessionJSONObject(sessionID);
    }

    /**
     * 根据 sessionID 查询该次更新的结果
     *
     * @param sessionID 根据 sessionID 查询所需的JSON格式识别结果
     * @return JSON格式识别结果
     */
    public JSONObject getUpdateSessionIDJsonObject(String sessionID) {
        return SupportFeatureManager.getInstance().getUpdateSessionIDJsonObject(sessionID);
    }

    /**
     * 初始化所有识别功能的模型
     *
     * @return 错误码，-1为加载参数文件失败，其余参见 ErrorCodeEnum
     */
    public int init() {
        CLog.i("FreshRecognition init starts");
        // Capacity 5 per the inline note, so a session can be committed only while
        // RegResultHistory still retains its result.
        regResultHistory = new RegResultHistory(5); // 历史记录最大保存数量
        // Set before loadParamsJson, which takes its file paths from FilePathTool.
        FilePathTool.assignmentAIModelPath(NamePathTool.INSTANCE.getAiModelPath());
        JSONObject params = loadParamsJson(); // 读取配置文件
        if (params == null) {
            CLog.e("Load params json failed!");
            // Reached only when the parameter file exists but neither read produced an object.
            return -1;
        }
        return initModel(params);
    }

    /**
     * 使用数据库中的数据完成初始化，必须在init之后使用
     * @param imgData 商品数据
     */
    public void initByDatabase(Map<String, StoreIdMapData> imgData) {
        // Requires a completed init, because predictor is created in initPredictorModule.
        predictor.initSoftmaxToolByDatabase(imgData);
    }

    /**
     * 根据提供的参数 params 初始化所有识别功能的模型
     *
     * @param params 设定的参数
     * @return 错误码，参见 ErrorCodeEnum
     */
    public int initModel(JSONObject params) {
        // Parameters must load first because the ROI, detector, classifier and predictor steps
        // read ParameterJsonConfig. The first exception stops the remaining steps; modules already
        // built stay assigned, initSuccess is false, and ExceptionHandler maps the error with
        // AI_INIT_UNEXPECTED_EXCEPTION as the fallback. Returns 0 on success.
        int errorCode = 0;
        try {
            initParamsModule(params);

            initRoiModule();

            LabelManager.getInstance().init();

            initDetectorModule();

            initClassifierModule();

            initPredictorModule();

            initPoseProcessModule();

            initSuccess = true;

        } catch (Exception e) {
            initSuccess = false;
            errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.AI_INIT_UNEXPECTED_EXCEPTION);
        }
        return errorCode;
    }

    /**
     * 单张识别，自动区分是否走检测模型
     *
     * @param sessionID 本次识别申请标识
     * @param base64Image 待识别图片
     * @return JSON格式识别结果
     */
    public JSONObject recognizeGoods(String sessionID, Bitmap base64Image) throws JSONException {
        // The field is replaced before any work, and later steps and the history key read
        // this.sessionID.
        this.sessionID = sessionID;
        CLog.i(String.format("%s: Fresh recognize model starts", sessionID));
        JSONObject jsonObject = new JSONObject();
        // Put first so every early return still carries session_id; only this put can throw
        // JSONException out of the method.
        jsonObject.put("session_id", sessionID);

        Bitmap inputBitmap;
        try {
            // Exceptions from the ROI crop and from detection both map to the detector error code.
            inputBitmap = getInputBitmap(base64Image);
        } catch (Exception e) {
            int errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.DETECTOR_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: recognizeGoods failed when detect image or get roi image", errorCode, sessionID));
            return jsonObject;
        }

        ClassifyResult classifyResult = null;
        int errorCode = 0;
        try {
            classifyResult = classifier.forwardModel(inputBitmap);
        } catch (Exception e) {
            errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.CLASSIFIER_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: recognizeGoods failed when detect image", errorCode, sessionID));
        }

        // Catches both a thrown classifier exception and a null result without one.
        if (errorCode != 0 || classifyResult == null) { // 分类失败, 则识别失败
            CLog.e(String.format("%s: The product was not successfully classified", sessionID));
            return jsonObject;
        }

        RecResult result;
        try {
            // RecResult starts with only the feature vector; the predictor and then postProcess
            // fill and adjust this same object.
            result = new RecResult(this.sessionID, classifyResult.getFeature());
            predictor.predictResult(classifyResult, result);
        } catch (Exception e) {
            int errCode = ExceptionHandler.handleException(e, ErrorCodeEnum.PREDICTOR_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: recognizeGoods failed when predict result", errCode, sessionID));
            return jsonObject;
        }
        try {
            postProcess.optimizeResults(result);
        } catch (Exception e) {
            int errCode = ExceptionHandler.handleException(e, ErrorCodeEnum.POST_PROCESS_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: recognizeGoods failed when postProcess result", errCode, sessionID));
            return jsonObject;
        }
        // Writes into the existing jsonObject, so session_id stays alongside the result fields.
        result.getJsonFormat(jsonObject);
        CLog.d(String.format("%s Results: %s", this.sessionID, jsonObject));
        CLog.d(String.format("%s: Fresh recognize model Done", this.sessionID));
        // Only fully successful sessions enter the history, so only they can be committed by
        // session ID later.
        regResultHistory.updateHistory(this.sessionID, result);
        CLog.i("Fresh recognize model done");
        return jsonObject;
    }

    /**
     * 设置特征激活方式
     *
     * @param activateType 激活方式
     */
    public void setActivateType(int activateType){
        // Takes effect only at the next init, since initPredictorModule is the only reader.
        this.activateType = activateType;
    }

    /**
     * 设置并缓存新的ROI信息
     *
     * @param x1 左上角坐标
     * @param y1 左上角坐标
     * @param x2 右下角坐标
     * @param y2 右下角坐标
     * @return 参数异常返回错误响应；初始化异常返回错误响应；正常返回成功响应
     */
    public boolean setCalib(int x1, int y1, int x2, int y2) {
        // Before a successful init it returns false without contacting ROIInfoManager; otherwise
        // it returns the manager's result.
        if (!initSuccess) {
            CLog.e("setCalib init failed!");
            return false;
        } else {
            return ROIInfoManager.getInstance().setCalib(x1, y1, x2, y2);
        }
    }

    /**
     * 反初始化时，关闭部分开启的model
     */
    public void uninit() {
        // Releases each non-null module and then nulls it, so a second call only resets
        // initSuccess. regResultHistory and the parameter, ROI and label singletons are left as
        // they are.
        if (detector != null) {
            detector.unInit();
        }
        if (classifier != null) {
            classifier.release();
        }
        if (predictor != null) {
            predictor.release();
        }
        if (postProcess != null) {
            postProcess.release();
        }
        detector = null;
        classifier = null;
        predictor = null;
        postProcess = null;
        initSuccess = false;
    }

    /**
     * 从数据库中更新一条数据
     *
     * @param sessionId 识别过程申请ID
     * @param imgData 商品数据
     */
    public void updateItemData(String sessionId, StoreIdMapData imgData){
        // Requires init, since predictor is null before it and after uninit.
        predictor.updateSoftmaxToolByDatabase(sessionId, imgData);
    }

    /**
     * 根据 sessionID 获取此次请求的结果，并存至相应的itemID中，用来更新模型参数
     *
     * @param itemID 更新的itemID
     * @param sessionID sessionID
     * @return 错误码
     */
    public int updateSupportFeatureIter(String itemID, String sessionID) {
        CLog.i("-----commit update by sessionID start------");
        CLog.d(String.format("got item id = %s and sessionID = %s", itemID, sessionID));
        RecResult result;
        try {
            // Reuses the RecResult stored by recognizeGoods, so the image is not processed again.
            result = regResultHistory.getSessionIDResult(sessionID);
        } catch (Exception e) {
            int errCode = ExceptionHandler.handleException(e, ErrorCodeEnum.AI_HISTORY_GET_FAILED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when getting history result", errCode, sessionID));
            return errCode;
        }
        if (result == null) {
            CLog.e("Did not get history result! Ignore update!");
            // A session that was never recognized successfully, or is no longer retained, ends
            // here with the history-failure code.
            return ErrorCodeEnum.AI_HISTORY_GET_FAILED_EXCEPTION.getErrorCode();
        }
        try {
            // Predictor first, then post-processing. A post-processing failure returns its code,
            // but the predictor update already made is not undone.
            predictor.updateCommitData(result, itemID);
        } catch (Exception e) {
            int errCode = ExceptionHandler.handleException(e, ErrorCodeEnum.PREDICTOR_UPDATE_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when updating predictor", errCode, sessionID));
            return errCode;
        }
        try{
            postProcess.updateCommitData(itemID, result);
        }catch (Exception e) {
            int errCode = ExceptionHandler.handleException(e, ErrorCodeEnum.POST_PROCESS_UPDATE_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when updating post_process", errCode, sessionID));
            return errCode;
        }
        return 0;
    }

    /**
     * 初始化所有识别功能的模型
     *
     * @param localTime 本地时间
     * @param modelType 模型运行设备类型
     * @return 错误码，参见 ErrorCodeEnum
     */
    public int init(String localTime,int modelType) {
        // Both values stay in the fields, so later init() calls reuse them.
        this.localTime = localTime;
        this.modelType = modelType;
        return init();
    }

    /**
     * 根据图片提取特征，并存至相应的itemID中，用来更新模型参数
     *
     * @param itemID 更新的itemID
     * @param sessionID sessionID
     * @param base64Image 图片
     * @return 错误码
     */
    public int updateSupportFeatureIter(String itemID, String sessionID, Bitmap base64Image) {
        // Crops and classifies the new image the same way recognizeGoods does, but skips
        // prediction; the predictor gets a RecResult holding only the new feature.
        CLog.d("-----commit update by bitmap start------");
        CLog.d(String.format("got item id = %s and sessionID = %s", itemID, sessionID));
        Bitmap inputBitmap;
        try{
            inputBitmap = getInputBitmap(base64Image);
        } catch (Exception e) {
            int errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.DETECTOR_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when getting input image", errorCode, sessionID));
            return errorCode;
        }

        RecResult result;
        try {
            // A null classifier result makes getFeature throw, which is reported as a classifier
            // error here.
            ClassifyResult classifyResult = classifier.forwardModel(inputBitmap);
            result = new RecResult(sessionID, classifyResult.getFeature());
        } catch (Exception e) {
            int errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.CLASSIFIER_FORWARD_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when getting classifier result", errorCode, sessionID));
            return errorCode;
        }

        try {
            predictor.updateCommitData(result, itemID);
        } catch (Exception e) {
            int errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.PREDICTOR_UPDATE_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when updating predictor", errorCode, sessionID));
            return errorCode;
        }
        try {
            // Post-processing gets the stored history result for sessionID rather than the fresh
            // one; it is passed on without a null check.
            RecResult result_2 = regResultHistory.getSessionIDResult(sessionID);
            postProcess.updateCommitData(itemID, result_2);
        } catch (Exception e) {
            int errorCode = ExceptionHandler.handleException(e, ErrorCodeEnum.POST_PROCESS_UPDATE_UNEXPECTED_EXCEPTION);
            CLog.e(String.format("ErrorCode: %s. %s: update failed when updating postProcess", errorCode, sessionID));
            return errorCode;
        }
        return 0;
    }

}
