package com.ixsalia.pay.request;

import android.content.Context;

import java.util.HashMap;

/**
 * A pay request that is sent once and then polled: configure sends it, setParams keeps what the
 * status poll sends, start and stop run the poll.
 */
public interface PayRequestBase {

    void start();

    void stop();

    void setParams(Context context, HashMap<String, String> params, PayResultCallback callback, String url, long payment);

    void configure(Context context, HashMap<String, String> params, String url, long payment, PayResultCallback callback);
}
