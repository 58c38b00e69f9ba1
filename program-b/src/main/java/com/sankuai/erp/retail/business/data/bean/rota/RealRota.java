/*
 * Bundles a Rota with its order id strings and summaries as Gson-exposed, Serializable fields,
 * because Rota marks its own copies of those two lists as not exposed.
 */
package com.sankuai.erp.retail.business.data.bean.rota;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class RealRota implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8635798012319179809L;
    @Expose
    public Rota rota;
    @Expose
    public List<String> rotaOrders;
    @Expose
    public List<RotaSummary> rotaSummarys;
}
