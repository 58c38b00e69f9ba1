/*
 * Contract the tag print presenter uses to push settings and the rendered preview into the screen,
 * and to show or hide a wait indicator while print content is prepared.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.print.model.PrintContent;

/**
 * TagPreviewActivity implements it. setScope and setPrinterType receive array positions, and
 * setDirection's flag is true for normal orientation.
 */
public interface TagPreviewView {
    /**
     * 设置标签打印的范围
     */
    void setScope(int position);

    /**
     * 设置打印机品牌
     */
    void setPrinterType(int position);

    /**
     * 设置标签大小
     */
    void setSize(int width, int height);

    /**
     * 设置Footer
     */
    void setFooter(String footer);

    /**
     * 设置Preview
     */
    void setPreview(PrintContent preview);

    /**
     * 设置是否开启结账单打印标签
     */
    void setPrintCheck(boolean check);

    /**
     * 设置方向是否为正向
     */
    void setDirection(boolean normal);

    /**
     * 设置模板名称
     */
    void setTemplateName(String templateName);

    /**
     * 展示正在加载打印内容
     */
    void showPreparePrintContentLoadingView();

    /**
     * 隐藏正在加载打印内容
     */
    void hidePreparePrintContentLoadingView();
}
