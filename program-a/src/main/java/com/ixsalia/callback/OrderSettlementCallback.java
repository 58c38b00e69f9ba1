/*
 * Reports an order's settlement status with its settlement entity; implementations may throw
 * JSONException.
 */
package com.ixsalia.callback;

import com.ixsalia.main.PosActivitySettementEntity;

import org.json.JSONException;

public interface OrderSettlementCallback {

    void onOrderSettled(String orderStatus, PosActivitySettementEntity posActivitySettementEntity) throws JSONException;

}
