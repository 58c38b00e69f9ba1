/*
 * Carries one batch of pulled orders as RealOrder entries together with a nextLimit integer, both
 * mapped by Gson.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * desc : 数据同步返回实体
 */

public class PullOrdersRes implements Serializable {

    private static final long serialVersionUID = 5369946071646182076L;

    @Expose
    public int nextLimit;

    @Expose
    public List<RealOrder> orders;

}
