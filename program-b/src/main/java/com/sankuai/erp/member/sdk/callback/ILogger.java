package com.sankuai.erp.member.sdk.callback;

import java.util.Map;

public interface ILogger {
    /**普通日志*/
    void d(String value);
    void v(String value);
    void i(String value);
    void w(String value);
    /**
     * Only errors take a Throwable. The other levels take a ready string.
     */
    void e(Throwable e);
    /**
     * 异常抓取
     *
     * @param tip
     * @param info
     */
    void snifferSmell(String tip, String info, String extendInfo);

    void snifferNormal(String tip, String info);

    /**
     * 日志系统规范
     *
     * @param pageName
     * @param points
     * @param params
     */
    void writeModelView(String pageName, String points, Map<String, Object> params, String lab);

    /**
     * Click and edit events share writeModelView's shape: page name, model name, a parameter map
     * and a lab value.
     */
    void writeModelClick(String pageName, String model_name, Map<String, Object> params, String lab);

    void writeModelEdit(String pageName, String model_name, Map<String, Object> params, String lab);

    /**页面名称
     * @param var PageName
     * */
    void resetPageName(String var, String id);

    /**页面名称与当前页面标志的标签
     * @param var PageName
     * @param val tag
     * */
    void resetPageNameAndValLab(String var, String val);

    /**设置默认的渠道 name*/
    void setDefaultChannelName(String key, String value);
}
