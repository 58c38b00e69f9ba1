/*
 * Serializable Gson response bean with one exposed field, a list of string ids named
 * failedRotaIds, and no behavior.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class RotaUploadRes implements Serializable {
    private static final long serialVersionUID = -7530327570852398245L;
    @Expose
    public List<String> failedRotaIds;
}
