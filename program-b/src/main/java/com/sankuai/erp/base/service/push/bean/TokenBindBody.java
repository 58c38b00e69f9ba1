/*
 * Request payload pairing a push token with a numeric device ID.
 */
package com.sankuai.erp.base.service.push.bean;

public class TokenBindBody {

    public String token;

    public int deviceID;

}
