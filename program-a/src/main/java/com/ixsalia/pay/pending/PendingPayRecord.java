/*
 * Holds one pending payment and appends it, as a JSON object, to the JSON array text kept in
 * preferences.
 */
package com.ixsalia.pay.pending;

import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待支付记录
 */
public class PendingPayRecord {

    /**
     * description:交易总金额
     */
    public double totalAmount;
    /**
     * description:交易单号
     */
    public String outTradeNo;
    /**
     * description:交易状态
     */
    public String status;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put throws for a NaN or infinite amount; the error is only printed, so
            // later keys are skipped and a partial object is returned.
            object.put("TC", totalAmount);
            object.put("OTN", outTradeNo);
            object.put("STAT", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * description: 将待支付记录追加到已保存的记录列表
     */
    public void saveToPreferences() {
        JSONArray array;
        try {
            array = new JSONArray(RootApplication.getIxsaliaPreferenceManager().getPendingPayRecords());
        } catch (JSONException e) {
            // Stored text that cannot be parsed is replaced by a new array, so earlier records are
            // lost on the next write.
            e.printStackTrace();
            array = new JSONArray();
        }
        array.put(this.toJson());
        RootApplication.getIxsaliaPreferenceManager().setPendingPayRecords(array + "");
    }
}
