/*
 * Response wrapper carrying the list of SMS package price offers; the list stays null until it is
 * set.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

public class SmsPriceResp {
    private List<SmsPriceBean> smsFeeVOList;

    public List<SmsPriceBean> getSmsFeeVOList() {
        return smsFeeVOList;
    }

    public void setSmsFeeVOList(List<SmsPriceBean> smsFeeVOList) {
        this.smsFeeVOList = smsFeeVOList;
    }
}
