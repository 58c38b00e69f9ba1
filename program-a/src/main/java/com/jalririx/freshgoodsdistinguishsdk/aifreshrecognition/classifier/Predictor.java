/*
 * Turns classifier output into recognition results with a feature-retrieval tool and, when
 * enabled, a softmax tool, both given the same ClassifyResult and RecResult. initRetrievalTool
 * sets up SupportFeatureManager, reads topN and uploadCount from config and builds ItemVoteMethod
 * or SingleNearestMethod. initSoftmaxTool reads the stored item count from SupportFeatureManager,
 * so it is meant to run after that. It decides whether softmax is on and may build an
 * IdDirectMapping, which the database methods then feed. predictResult, updateCommitData and
 * release act on each tool only while its flag is set. Failures are passed to ExceptionHandler
 * with a specific error code, then throw null raises a NullPointerException.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.classifier;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ErrorCodeEnum;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ExceptionHandler;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod.BaseRetrievalMethod;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod.ItemVoteMethod;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod.RetrievalMethodSupported;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod.SingleNearestMethod;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax.BaseSoftmaxMethod;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax.IdDirectMapping;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax.SoftmaxMethodSupported;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.SupportFeatureManager;
import com.jalririx.freshgoodsdistinguishsdk.bean.StoreIdMapData;

import java.util.Map;

/**
 * Predictor.java
 * <p> Predictor </p>
 */
public class Predictor {

    // Tools
    private BaseRetrievalMethod retrievalTool = null;
    /**
     * Both tools stay null until initialized. activateRetrievalTool starts true and retrievalTool
     * is called without a null check, so initRetrievalTool must run before predictResult. The
     * defaults topN 5 and uploadCount 20 are replaced from config in initRetrievalTool before
     * either retrieval method receives them.
     */
    private BaseSoftmaxMethod softmaxTool = null;

    // Number of return categories
    private int topN = 5;

    // Number of category information uploaded
    private int uploadCount = 20;

    // Enable retrieval tool flag
    private boolean activateRetrievalTool = true;

    // Enable softmax tool flag
    private boolean activateSoftmaxTool = false;
    

    /**
     * Parsing search type method
     *
     * @param methodName Retrieval method name
     * @return RetrievalMethodSupported Retrieval method
     */
    private RetrievalMethodSupported getRetrievalMethod(String methodName) {

        RetrievalMethodSupported retrievalMethod;
        try {
            // valueOf needs the exact, case-sensitive constant name, and any other name falls back
            // to ITEM_VOTE. A null name makes valueOf throw NullPointerException, which this catch
            // does not handle; the surrounding try in initRetrievalTool does.
            retrievalMethod = RetrievalMethodSupported.valueOf(methodName);
        } catch (IllegalArgumentException e) {
            retrievalMethod = RetrievalMethodSupported.ITEM_VOTE;
            CLog.e(String.format("Unknown retrieval method: %s, use %s instead!", methodName, retrievalMethod));
        }
        return retrievalMethod;
    }

    /**
     * 解析softmax的方法
     *
     * @param methodName softmax方法的名称
     * @return SoftmaxMethodSupported、support的softmax方法
     */
    private SoftmaxMethodSupported getSoftmaxMethod(String methodName) {

        SoftmaxMethodSupported softMaxMethod;
        try {
            // An unknown name falls back to ID_DIRECT_MAPPING. This is called outside
            // initSoftmaxTool's try block, so a NullPointerException from a null name reaches the
            // caller directly.
            softMaxMethod = SoftmaxMethodSupported.valueOf(methodName);
        } catch (IllegalArgumentException e) {
            softMaxMethod = SoftmaxMethodSupported.ID_DIRECT_MAPPING;
            CLog.e(String.format("Unknown softmax method: %s, use %s instead!", methodName, softMaxMethod));
        }
        return softMaxMethod;
    }

    /**
     * Initialize IdDirectMapping
     *
     */
    private void initIdDirectMapping() {
        softmaxTool = new IdDirectMapping();

        float softPassThreshold = ParameterJsonConfig.INSTANCE.getSoftMaxController().getSoftCumulativeScoreThreshold();
        int cmPassThreshold = ParameterJsonConfig.INSTANCE.getSoftMaxController().getSoftmaxCumulativeCount();
        float confThreshold = ParameterJsonConfig.INSTANCE.getSoftMaxController().getSoftmaxItemConfThresh();
        float selfPassThreshold = ParameterJsonConfig.INSTANCE.getSoftMaxController().getMappingAccThresh();

        // The values go to a static method, not to the new instance. The argument order differs
        // from the read order: the cumulative count comes last.
        IdDirectMapping.initStaticParams(
                softPassThreshold, confThreshold, selfPassThreshold, cmPassThreshold);
    }

    /**
     * Initialize ItemVoteMethod
     *
     */
    private void initItemVoteMethod() {

        float simThreshold = ParameterJsonConfig.INSTANCE.getSfController().getConfThresh();
        float confShiftThreshold = ParameterJsonConfig.INSTANCE.getSfController().getMaxConfShiftThresh();
        int effectiveKNN = ParameterJsonConfig.INSTANCE.getSfController().getEffectiveFeatureCount();

        retrievalTool = new ItemVoteMethod();
        // topN and uploadCount come from the fields, which initRetrievalTool loads from config
        // before it picks a method.
        ItemVoteMethod.initStaticParams(
                effectiveKNN, uploadCount, topN, simThreshold, confShiftThreshold);
    }

    /**
     * Initialize SingleNearestMethod
     *
     */
    private void initSingleNearestMethod() {

        float simThreshold = ParameterJsonConfig.INSTANCE.getSfController().getConfThresh();
        float confShiftThreshold = ParameterJsonConfig.INSTANCE.getSfController().getMaxConfShiftThresh();
        int effectiveKNN = ParameterJsonConfig.INSTANCE.getSfController().getEffectiveFeatureCount();
        int keepNum = ParameterJsonConfig.INSTANCE.getSfController().getKeepSampleCount();

        retrievalTool = new SingleNearestMethod();
        // Matches ItemVoteMethod's setup plus keepNum, passed as the fourth argument.
        SingleNearestMethod.initStaticParams(
                effectiveKNN, uploadCount, topN, keepNum, simThreshold, confShiftThreshold);
    }

    /**
     * 自动判断是否开启softmax方法，调用方法时务必保证SupportFeatureManager已经初始化完成
     * 规则：当数据库中的分类数目超过设置开启分类器的最低分类数目时，禁止使用分类器。否则直接开启
     *
     * @return true=开启softmax方法
     */
    private boolean isAutoActivateSoftmaxTool() {
        int cuttingCount = ParameterJsonConfig.INSTANCE.getClassifierParam().getActivateClassifierItemCountThresh();
        int currentCount = SupportFeatureManager.getInstance().getGoodCount();

        // Worked cases: a threshold of -1 or retrieval off gives true. With a threshold of 100, a
        // count of 80 or 100 gives true and 150 gives false, so equality still enables softmax.
        return !(activateRetrievalTool && cuttingCount >= 0) || currentCount <= cuttingCount;
    }

    /**
     * 清除所有特征数据
     *
     */
    public void clearFeatureData() {
        // Only the support feature store is cleared; the softmax tool is not touched.
        SupportFeatureManager.getInstance().clearAllFeature();
    }

    /**
     * 加载support的特征库，初始化检索的方法
     *
     */
    public void initRetrievalTool(int activationType) throws Exception {
        // The flag is set before initialization, so it stays true even if
        // SupportFeatureManager.init fails.
        activateRetrievalTool = true;

        // 加载基础数据
        try {
            SupportFeatureManager.setActivateType(activationType);
            SupportFeatureManager.getInstance().init();
        } catch (Exception e){
            ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_SUPPORT_INIT_UNEXPECTED_EXCEPTION);
            // Callers receive a NullPointerException, not the original exception, which is
            // available only through ExceptionHandler.
            throw null;
        }

        // load 各种方法的超参数
        String methodName = ParameterJsonConfig.INSTANCE.getSfController().getRetrievalMethod();
        // These must be read before the switch because both init methods pass topN and uploadCount
        // on.
        topN = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopLength();
        uploadCount = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopNUpload();

        try {
            RetrievalMethodSupported retrievalMethod = getRetrievalMethod(methodName);
            switch (retrievalMethod) {
                case ITEM_VOTE:
                    initItemVoteMethod();
                    break;
                case SINGLE_NEAREST:
                    initSingleNearestMethod();
                    break;
                // Reached only for a RetrievalMethodSupported constant other than these two, since
                // getRetrievalMethod never returns null.
                default:
                    CLog.e(String.format("%s method of retrieval is not yet supported. use %s instead.",
                            methodName, RetrievalMethodSupported.ITEM_VOTE));
                    initItemVoteMethod();
                    break;
            }
        } catch (Exception e){
            ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_RETRIEVAL_INIT_UNEXPECTED_EXCEPTION);
            throw null;
        }
    }

    /**
     * Initialize the softmax method
     *
     */
    public void initSoftmaxTool() throws Exception {
        // The flag is recomputed on every call. When it is false, the method returns before
        // reading the softmax method name and leaves softmaxTool as it was.
        activateSoftmaxTool = isAutoActivateSoftmaxTool();
        if (!activateSoftmaxTool) {
            return;
        }

        String methodName = ParameterJsonConfig.INSTANCE.getSoftMaxController().getSoftmaxMethod();
        SoftmaxMethodSupported softMaxMethod = getSoftmaxMethod(methodName);

        try {
            switch (softMaxMethod) {
                case ID_DIRECT_MAPPING:  // 查表
                    initIdDirectMapping();
                    break;
                case TRE_ID_ONLY:
                    // This method creates no tool and sets no params, so softmax stays off.
                    activateSoftmaxTool = false;
                    break;
                default:
                    CLog.e(String.format("%s method of softmax is not yet supported. use %s instead.",
                            methodName, RetrievalMethodSupported.ITEM_VOTE));
                    initItemVoteMethod();
                    break;
            }
        } catch (Exception e){
            ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_SOFTMAX_TOOL_INIT_UNEXPECTED_EXCEPTION);
            throw null;
        }
    }

    /**
     * 用数据库数据初始化softmax工具
     *
     */
    public void initSoftmaxToolByDatabase(Map<String, StoreIdMapData> softDatabaseData) {
        // A no-op while softmax is off, including after TRE_ID_ONLY turned it off.
        if (!activateSoftmaxTool) {
            return;
        }
        softmaxTool.initByDatabase(softDatabaseData);
    }

    /**
     * 对外提供分类方法
     *
     * @param results 模型输出结果
     * @param recResult 保存分类结果的类
     */
    public void predictResult(ClassifyResult results, RecResult recResult) throws Exception {

        // Retrieval runs before softmax, and both write into the same recResult. A retrieval
        // failure throws before softmax runs.
        if (activateRetrievalTool) {
            try {
                retrievalTool.retrieveData(results, recResult);
            } catch (Exception e){
                ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_RETRIEVAL_TOOL_PREDICT_UNEXPECTED_EXCEPTION);
                throw null;
            }
        }

        if (activateSoftmaxTool) {
            try {
                softmaxTool.softmaxData(results, recResult);
            } catch (Exception e) {
                ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_SOFTMAX_TOOL_PREDICT_UNEXPECTED_EXCEPTION);
                throw null;
            }
        }
    }

    /**
     * Release resources
     */
    public void release() {
        if (activateRetrievalTool) {
            // The tools are nulled but the flags are not reset. A second release skips the tool
            // releases but still calls SupportFeatureManager.uninit while the retrieval flag is
            // set.
            SupportFeatureManager.getInstance().uninit();

            if (retrievalTool != null) {
                retrievalTool.release();
                retrievalTool = null;
            }
        }
        if (activateSoftmaxTool) {
            if (softmaxTool != null) {
                softmaxTool.release();
                softmaxTool = null;
            }
        }
    }

    /**
     * 更新数据库中对应ID的数据
     *
     * @param recResult 保存分类结果的类
     * @param commitId 提交的ID
     */
    public void updateCommitData(RecResult recResult, String commitId) throws Exception{
        if (activateRetrievalTool) {
            try {
                // updateFeature runs before saveItemInfo for the same commitId. A failure in
                // either one stops before the softmax update.
                SupportFeatureManager.getInstance().updateFeature(commitId, recResult);
                SupportFeatureManager.getInstance().saveItemInfo(commitId);
            } catch (Exception e) {
                ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_SUPPORT_UPDATE_UNEXPECTED_EXCEPTION);
                throw null;
            }
        }
        if (activateSoftmaxTool) {
            try {
                softmaxTool.updateCommitData(recResult, commitId);
            } catch (Exception e) {
                ExceptionHandler.traceException(e, ErrorCodeEnum.PREDICTOR_SOFTMAX_TOOL_UPDATE_UNEXPECTED_EXCEPTION);
                throw null;
            }
        }
    }

    /**
     * 用数据库数据更新softmax工具中对应ID的数据
     *
     * @param uniqueKey 唯一ID
     * @param storeIdMapData 存储对应关系的类
     */
    public void updateSoftmaxToolByDatabase(String uniqueKey, StoreIdMapData storeIdMapData) {
        // A no-op while softmax is off; otherwise the key and data go straight to the softmax
        // tool.
        if (!activateSoftmaxTool) {
            return;
        }
        softmaxTool.updateByDatabase(uniqueKey, storeIdMapData);
    }

}
