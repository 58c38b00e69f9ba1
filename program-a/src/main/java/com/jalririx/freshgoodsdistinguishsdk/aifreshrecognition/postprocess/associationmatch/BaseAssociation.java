/*
 * Abstract base for association algorithms that refine a RecResult from stored commit history;
 * PostProcess drives subclasses through initFromJsonFile, optimizeResults, updateCommitData and
 * release. The class holds topN and uploadCount as static values shared by every instance and
 * subclass, a per-instance file-encryption flag that defaults to true, and a helper that merges
 * ranked (id, score) lists by id.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch;

import android.util.Pair;

import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

import java.util.List;

/**
 * 关联关系算法的基类
 */
public abstract class BaseAssociation {
    /**
     * Static, so initParams changes it for all instances at once; the defaults apply until it is
     * called.
     */
    private static int topN = 5;
    private static int uploadCount = 20;
    /**
     * 历史数据存储文件是否加密，只考虑文件加密。
     */
    private boolean encryptFile = true;

    /**
     * 原始构造函数
     */
    protected BaseAssociation() {
    }

    /**
     * 初始化静态变量
     * @param topN_in CV算法的topN个数
     * @param uploadCount_in 上传的结果个数
     */
    public static void initParams(int topN_in, int uploadCount_in){
        topN = topN_in;
        uploadCount = uploadCount_in;
    }

    public int getTopN() {
        return topN;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public boolean isEncryptFile() {
        return encryptFile;
    }

    /**
     * 合并两种算法的结果
     * @param finalResultPair 存储最终合并结果的实例
     * @param anotherResultPair 待合并的数据
     * @param fixedSize 合并后的总体个数
     */
    public void mergeTwoResult(List<Pair<String, Float>> finalResultPair, List<Pair<String, Float>> anotherResultPair, int fixedSize){
        // Entries of anotherResultPair are appended in order when their id is not yet present,
        // stopping once the list reaches fixedSize; because the check follows each candidate, a
        // list that is already full can still gain one entry.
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
                break;
            }
        }
    }

    /**
     * 更新存储历史数据的json文件的文件加密方式
     * @param encryptFile_in true加密，false不加密
     */
    public void setEncryptFile(boolean encryptFile_in){
        // This only sets the flag; reading and writing the file is left to subclasses.
        this.encryptFile = encryptFile_in;
    }

    /**
     * 从文件中初始化当前对象
     * 由子类进行实现该函数
     */
    public abstract void initFromJsonFile();

    // 对算法原始结果进行优化
    public abstract void optimizeResults(RecResult recResult);

    // 释放内存
    public abstract void release();

    /**
     * 更新/存储本次提交的历史数据
     * @param recResult 算法的原始返回结果
     * @param machineID 本次提交数据的标识
     */
    public abstract void updateCommitData(RecResult recResult, String machineID);

}
