/*
 * Converts return details to and from a flat JSON object with org.json, using the same four keys
 * as the field names. fromJson gives null when StringUtils.isNull flags the input or parsing
 * fails. A key that is missing from the input becomes an empty string through optString. toJson
 * gives an empty string for a null argument and otherwise writes all four fields.
 */
package com.ixsalia.entity;

import com.ixsalia.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnInfo {
    /**
     * 退货人
     */
    public String returnedName="";
    /**
     * 退货地址
     */
    public String returnedAddress="";
    /**
     * 退货原因
     */
    public String returnedReason="";
    /**
     * 退货单号
     */
    public String returnBillNumber="";

    public static ReturnInfo fromJson(String json){
        if(StringUtils.isNull(json)){
            return null;
        }else {
            try {
                ReturnInfo returnInfo = new ReturnInfo();
                JSONObject jsonObject = new JSONObject(json);
                returnInfo.returnedName = jsonObject.optString("returnedName");
                returnInfo.returnedAddress = jsonObject.optString("returnedAddress");
                returnInfo.returnedReason = jsonObject.optString("returnedReason");
                returnInfo.returnBillNumber = jsonObject.optString("returnBillNumber");
                return returnInfo;
            } catch (Exception e) {
                // The failure is only printed; control falls through to return null below.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toJson(ReturnInfo returnInfo){
        if (returnInfo!=null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("returnedName",returnInfo.returnedName);
                jsonObject.put("returnedAddress",returnInfo.returnedAddress);
                jsonObject.put("returnedReason",returnInfo.returnedReason);
                jsonObject.put("returnBillNumber",returnInfo.returnBillNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return  jsonObject.toString();
        }else {
            // An empty string, not null, stands for no return info.
            return "";
        }

    }

}
