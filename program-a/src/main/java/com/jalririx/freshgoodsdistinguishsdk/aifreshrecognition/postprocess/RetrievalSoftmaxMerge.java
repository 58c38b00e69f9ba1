/*
 * Combines a RecResult's softmax list and retrieval list of (id, score) pairs into its final
 * result. mergeResult falls back to one source when the other is null or its keep count is not
 * positive; otherwise the configured MergeMethod decides whose head goes first. Both strategies
 * take the head of each list and fill the result with distinct ids up to topN, recording that
 * size. They then pad the result from the full retrieval list up to uploadCount and store it, with
 * the recorded size, through setFinalResult.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责Softmax结果和检索结果的合并
 */
public class RetrievalSoftmaxMerge {
    /**
     * 合并方式，分为softmax优先和检索结果优先
     */
    enum MergeMethod{
        /**
         * getMethodFromStr matches exactly and case-sensitively, so config must spell
         * "SoftmaxFirst" or "retrievalFirst" just so.
         */
        SOFTMAX_FIRST("SoftmaxFirst"),
        RETRIEVAL_FIRST("retrievalFirst");

        private final String methodString;

        /**
         * 构造函数
         * @param methodString 合并方式的字符串描述
         */
        MergeMethod(String methodString) {
            this.methodString = methodString;
        }

        /**
         * 根据字符串返回对应的合并方式enum
         * @param methodStr 合并方式的字符串描述
         * @return methodStr为正确的方式描述时，返回enum类型；否则，返回null
         */
        public static MergeMethod getMethodFromStr(String methodStr){
            // 查找方法描述对应的enum类型，找不到则为null
            MergeMethod desMethod = null;
            for (MergeMethod method : MergeMethod.values()){
                // A null methodStr never matches, so the result stays null and setMergeMethod
                // falls back to SOFTMAX_FIRST.
                if (method.methodString.equals(methodStr)){
                    desMethod = method;
                }
            }
            return desMethod;
        }

        /**
         * 获取枚举类当前支持的方式字符串
         * @return 枚举类当前支持的方式字符串
         */
        public static List<String> getSupportMethodStr(){
            List<String> list = new ArrayList<>();
            for (MergeMethod method : MergeMethod.values()){
                list.add(method.value());
            }

            return list;
        }

        /**
         * 返回合并方式的字符串描述
         * @return 合并方式的字符串描述
         */
        public String value(){
            return methodString;
        }
    }

    private final int retrievalKeepCount;
    private final int softmaxKeepCount;
    private final int uploadCount;
    private final int topN;
    /**
     * Never null after construction, since setMergeMethod replaces an unknown string with
     * SOFTMAX_FIRST.
     */
    private MergeMethod mergeMethod;
    public RetrievalSoftmaxMerge(int retrievalKeepCount, int softmaxKeepCount, String method, int uploadCount, int topN) {
        this.retrievalKeepCount = retrievalKeepCount;
        this.softmaxKeepCount = softmaxKeepCount;
        this.setMergeMethod(method);
        this.uploadCount = uploadCount;
        this.topN = topN;
    }

    /**
     * Softmax结果和检索结果合并，检索优先
     * @param recResult 算法识别结果
     */
    private void mergeResultRetrievalFirst(RecResult recResult){
        // 先从softmax和retrieval里各取一定的结果
        int softmaxRemainCount = Math.min(softmaxKeepCount, recResult.getSoftmaxCount());
        int retrievalRemainCount = Math.min(retrievalKeepCount, recResult.getRetrievalCount());

        // The softmax head is only read here, so a view is enough; the retrieval head is copied
        // because it receives the merged entries.
        List<Pair<String, Float>> softmaxRetainList = (softmaxRemainCount == 0) ? new ArrayList<>() : recResult.getSoftmaxResult().subList(0, softmaxRemainCount);
        List<Pair<String, Float>> retrievalRetainList = (retrievalRemainCount == 0) ? new ArrayList<>() : new ArrayList<>(recResult.getRetrievalResult().subList(0, retrievalRemainCount));

        // 先应用Softmax结果
        mergeTwoResult(retrievalRetainList, softmaxRetainList, topN);
        // resultSize is the size after the topN step; the next merge then pads from the full
        // retrieval list, whose already kept ids are skipped as duplicates, up to uploadCount.
        int resultSize = retrievalRetainList.size();

        // 然后应用Retrieval结果
        mergeTwoResult(retrievalRetainList, recResult.getRetrievalResult(), uploadCount);
        recResult.setFinalResult(retrievalRetainList, resultSize);
    }

    /**
     * Softmax结果和检索结果合并，softmax优先
     * @param recResult 算法识别结果
     */
    private void mergeResultSoftmaxFirst(RecResult recResult){
        int softmaxRemainCount = Math.min(softmaxKeepCount, recResult.getSoftmaxCount());
        int retrievalRemainCount = Math.min(retrievalKeepCount, recResult.getRetrievalCount());

        // Here the softmax head is copied because it receives the merged entries, and the
        // retrieval head is only read.
        List<Pair<String, Float>> softmaxRetainList = (softmaxRemainCount == 0) ? new ArrayList<>() : new ArrayList<>(recResult.getSoftmaxResult().subList(0, softmaxRemainCount));
        List<Pair<String, Float>> retrievalRetainList = (retrievalRemainCount == 0) ? new ArrayList<>() : recResult.getRetrievalResult().subList(0, retrievalRemainCount);

        // Example with both keep counts 3 and topN 5: softmax [A,B,C] and retrieval head [B,D,E];
        // B is skipped, D and E are added, giving [A,B,C,D,E] and resultSize 5.
        mergeTwoResult(softmaxRetainList, retrievalRetainList, topN);
        int resultSize = softmaxRetainList.size();

        mergeTwoResult(softmaxRetainList, recResult.getRetrievalResult(), uploadCount);
        recResult.setFinalResult(softmaxRetainList, resultSize);
    }

    /**
     * 合并两种算法的结果
     * @param finalResultPair 存储最终合并结果的实例
     * @param anotherResultPair 待合并的数据
     * @param fixedSize 合并后的总体个数
     */
    private void mergeTwoResult(List<Pair<String, Float>> finalResultPair, List<Pair<String, Float>> anotherResultPair, int fixedSize){
        // Candidates are taken in list order and deduplicated by id only, so the entry kept for an
        // id is the one from the list that held it first.
        for (Pair<String, Float> recResultPair : anotherResultPair){
            // 判断anotherResultPair中的结果是否在finalResult中
            boolean needInsertIntoFinalResult = true;
            for (Pair<String, Float> searchResultPair : finalResultPair){
                if (searchResultPair.first.equals(recResultPair.first)){
                    needInsertIntoFinalResult = false;
                    break;
                }
            }

            // 需要插入到finalResult中，执行插入动作
            if (needInsertIntoFinalResult){
                finalResultPair.add(recResultPair);
            }

            // 最终结果数目已经达到要求
            if (finalResultPair.size() >= fixedSize){
                // The size check runs after each candidate, so a list that is already at or above
                // fixedSize can still take one more distinct entry before the loop stops.
                break;
            }
        }

    }

    /**
     * 设置合并方式，不支持的方式使用"SoftmaxFirst"
     * @param method 合并方式，支持"SoftmaxFirst"和"retrievalFirst"
     */
    private void setMergeMethod(String method){
        mergeMethod = MergeMethod.getMethodFromStr(method);
        if (mergeMethod == null){
            mergeMethod = MergeMethod.SOFTMAX_FIRST;
            CLog.e(String.format("RetrievalSoftmaxMerge only support %s method, but got %s. use %s as default!"
                    , MergeMethod.getSupportMethodStr(), method, mergeMethod.value()));
        }
    }

    /**
     * 合并Softmax结果和检索结果
     * @param recResult 算法的原始识别结果
     */
    public void mergeResult(RecResult recResult){
        // Missing or disabled softmax is checked first, so a result with both lists missing also
        // ends here.
        if ((recResult.getSoftmaxResult() == null) || (softmaxKeepCount <= 0)){
            // 仅使用检索结果
            recResult.setFinalResultSameAsRetrieval();
            return;
        }

        if  ((recResult.getRetrievalResult() == null) || (retrievalKeepCount <= 0)){
            // 仅使用Softmax结果
            recResult.setFinalResultSameAsSoftmax();

            // 补齐Softmax结果的个数
            if (recResult.getRetrievalResult() != null) {
                // Pads the softmax-only result with distinct retrieval ids up to uploadCount.
                mergeTwoResult(recResult.getFinalResult(), recResult.getRetrievalResult(), uploadCount);
            }
            return;
        }

        switch (mergeMethod) {
            case SOFTMAX_FIRST:
                mergeResultSoftmaxFirst(recResult);
                break;
            case RETRIEVAL_FIRST:
                mergeResultRetrievalFirst(recResult);
                break;
            // Both constants are handled above; this branch mirrors RETRIEVAL_FIRST.
            default:
                mergeResultRetrievalFirst(recResult);
                break;
        }
    }

    /**
     * 释放内存的函数
     */
    public void release(){
        // No resources are held beyond the fields, so release only logs.
        CLog.d("RetrievalSoftmaxMerge release.");
    }
}
