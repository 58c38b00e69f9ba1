package com.ixsalia.print;

import java.util.Collection;

import com.ixsalia.print.model.PrinterSession;

/**
 * 打印机搜索与已选择打印机的展示
 */
public interface PrinterSearchView {

    /**
     * 清空已选择的打印机列表
     */
    void clearSelections();

    /**
     * 添加打印机
     *
     * @param printer 打印机实例
     * @param usages  打印机作用
     */
    void addSelectedPrinter(PrinterSession printer, Collection<PrinterUsage2> usages);

    /**
     * 添加查找到的打印机
     */
    void addFoundPrinter(PrinterSession printer);

    /**
     * 添加需要进行修改的打印机
     */
    void addUninitializedPrinter(PrinterSession printer);

    /**
     * 对应搜索任务结果过期
     */
    void onInvalidateSearchResult();

    /**
     * 搜索任务开始
     */
    void onSearchStarted();

    /**
     * 搜索任务取消
     */
    void onSearchCancelled();

    /**
     * 搜索任务结束
     */
    void onSearchCompleted();

    /**
     * 即将对指定打印机进行初始化处理
     */
    void onInitPrinterStart(PrinterSession printer);

    /**
     * 初始化处理完成
     */
    void onInitPrinterComplete(PrinterSession printer);

    /**
     * 初始化处理失败
     */
    void onInitPrinterFailed(PrinterSession printer);

    /**
     * 当前功能在本机上不可用
     *
     * @param featureId 特性id
     */
    void notifyFeatureNotAvaliable(int featureId);
}
