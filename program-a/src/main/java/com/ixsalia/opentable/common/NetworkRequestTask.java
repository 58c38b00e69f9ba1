/*
 * Runs one request off the main thread: doInBackground sends the data to the URL through
 * NetworkClient, and onPostExecute passes the response to the ResponseCallback on the main thread.
 * Exceptions in either step are turned into an unsuccessful LqkResponse, so failures still reach
 * the callback as a response.
 */
package com.ixsalia.opentable.common;

import android.os.AsyncTask;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;

public class NetworkRequestTask extends AsyncTask<String, Integer, LqkResponse> {
    private ResponseCallback callback;
    /**
     * Code placed in the failed response when the request throws; it is static and mutable, so
     * every task shares it.
     */
    public static int errorCode = 111;

    public NetworkRequestTask(ResponseCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onPreExecute() {
    }

    @Override
    public LqkResponse doInBackground(String... params) {
        LqkResponse response;
        try {
            NetworkClient client = new NetworkClient();
            // Expects params as {url, body}; with fewer than two, this throws and falls into the
            // catch below.
            String url = params[0];
            String data = params[1];
            response = client.sendRequest(url, data, 1);

        } catch (Exception e) {
            e.printStackTrace();
            // For example, an I/O failure produces an unsuccessful response with code 111 and an
            // empty message.
            response = new LqkResponse(false, errorCode, "");
        }

        return response;
    }

    @Override
    public void onPostExecute(LqkResponse lqkResponse) {
        try {
            callback.onResponse(lqkResponse);
        } catch (Exception e){
            e.printStackTrace();
            try {
                // If the callback throws, it is called a second time with a failed response
                // carrying code 0, which differs from errorCode.
                callback.onResponse(new LqkResponse(false, 0, ""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (MyException e1) {
                e1.printStackTrace();
            }
        }

    }
}
