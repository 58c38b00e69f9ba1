/*
 * Carries the result of an order upload. failedLocalIds lists the local ids whose upload failed,
 * and the int constants name response codes for callers to compare against; only the 53000-range
 * codes come with a stated meaning. Gson leaves failedLocalIds null when the response omits it, so
 * callers need a null check.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class OrderUploadRes implements Serializable {

    private static final long serialVersionUID = 3943987299620292302L;

    public static final int CODE_ERROR_400 = 400;

    public static final int CODE_ERROR_401 = 401;

    public static final int CODE_ERROR_402 = 402;

    public static final int CODE_ERROR_500 = 500;

    public static final int CODE_ERROR_501 = 501;

    public static final int CODE_ERROR_604 = 604;

    public static final int CODE_ERROR_605 = 605;

    public static final int CODE_ERROR_54000 = 54000;

    /**
     * 订单服务异常
     */
    public static final int CODE_ORDER_SERVER_EXCEPTION = 53000;

    /**
     * 参数不合法
     */
    public static final int CODE_PARAM_NOT_VALID = 53001;

    /**
     * 租户id错误
     */
    public static final int CODE_TENANT_ID_ERROR = 53002;

    /**
     * 数据不存在
     */
    public static final int CODE_DATA_NOT_EXIST = 53003;

    /**
     * 上传失败的本地id
     */
    @Expose
    public List<String> failedLocalIds;
}
