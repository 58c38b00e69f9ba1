/*
 * Runs the post-processing stage on a RecResult. init builds a RetrievalSoftmaxMerge from
 * ParameterJsonConfig, and builds a FeatureBasedAssociation only when association is activated in
 * config. optimizeResults first merges the softmax and retrieval candidates, then lets the
 * association tool refine the merged result; each step is skipped while its field is null.
 * updateCommitData forwards user commits only to the association tool, and release drops both
 * objects, so init must run before optimizeResults has any effect and again after release.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ErrorCodeEnum;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ExceptionHandler;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch.BaseAssociation;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch.FeatureBasedAssociation;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

/**
 * 对算法结果进行后处理的模块
 */
public class PostProcess {
    /**
     * Null until init runs and again after release; optimizeResults checks it before each use.
     */
    private RetrievalSoftmaxMerge retrievalSoftmaxMerge = null;
    /**
     * Stays null when association is disabled in config or its setup threw, which turns both the
     * refinement step and updateCommitData into no-ops.
     */
    private BaseAssociation associationTool = null;

    /**
     * 初始化关联结果算法
     */
    private void initAssociationMatch() {
        try {
            // The static parameters are set before the instance is constructed and loaded from its
            // json file; the trailing 10 is passed as given.
            FeatureBasedAssociation.initStaticParams(
                    ParameterJsonConfig.INSTANCE.getClassifierParam().getTopLength(),
                    ParameterJsonConfig.INSTANCE.getClassifierParam().getTopNUpload(),
                    ParameterJsonConfig.INSTANCE.getPostProcessParameter().getMissedCountThresh(),
                    ParameterJsonConfig.INSTANCE.getPostProcessParameter().getInterClassDistanceThreshold(),
                    10);
            associationTool = new FeatureBasedAssociation();
            associationTool.initFromJsonFile();
        }
        catch (Exception e){
            CLog.e(String.format("ErrorCode: %s. Got an exception when PostProcess.initAssociationMatch. Exception: %s"
                    , ExceptionHandler.handleException(e, ErrorCodeEnum.POST_PROCESS_FEATURE_BASED_UNEXPECTED_EXCEPTION), e));
            // Drops any partly built instance so that later calls skip association instead of
            // using a half-initialised tool.
            associationTool = null;
        }
    }

    /**
     * 初始化Softmax结果和检索结果合并的模块
     */
    private void initRetrievalSoftmaxMerge(){
        int retrievalKeepCount = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getRetrievalKeepCount();
        int softmaxKeepCount = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getSoftmaxKeepCount();
        String mergeMethod = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getRetrievalSoftmaxMergeMethod();
        int uploadCount = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopNUpload();
        int topLength = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopLength();

        retrievalSoftmaxMerge = new RetrievalSoftmaxMerge(retrievalKeepCount, softmaxKeepCount, mergeMethod, uploadCount, topLength);
    }

    /**
     * 模块初始化，参数从json文件中读取
     */
    public void init(){
        initRetrievalSoftmaxMerge();

        if (ParameterJsonConfig.INSTANCE.getPostProcessParameter().isActivateAssociation()) {
            initAssociationMatch();
        }
    }

    /**
     * 进行结果的优化
     * @param recResult 算法的原始识别结果
     */
    public void optimizeResults(RecResult recResult){
        if (retrievalSoftmaxMerge != null){
            // The merge runs first so that the association step works on the combined final
            // result.
            retrievalSoftmaxMerge.mergeResult(recResult);
        }

        if (associationTool != null){
            associationTool.optimizeResults(recResult);
        }
    }

    /**
     * 释放内存
     */
    public void release(){
        if (retrievalSoftmaxMerge != null){
            retrievalSoftmaxMerge.release();
            retrievalSoftmaxMerge = null;
        }

        if (associationTool != null){
            associationTool.release();
            // Nulling both fields makes later calls harmless until init runs again.
            associationTool = null;
        }
    }

    /**
     * 根据用户的提交数据更新内存及存储文件
     * @param machineID 本次提交数据的标识
     * @param recResult 算法原始的识别数据
     */
    public void updateCommitData(String machineID, RecResult recResult){
        if (associationTool != null){
            associationTool.updateCommitData(recResult, machineID);
        }
    }
}
