/*
 * Builds the JSON text of back-end requests by putting the caller's parameters over the common
 * parameters that HttpRequestHelper supplies, and sends such text through the helper's encrypted
 * post methods. The two buildBody overloads do the merging, one for a Map and one for a
 * JSONObject. The build, to, encode and create methods below only forward to the buildBody
 * overload of their argument type, and the post, request and send variants only forward to
 * sendBody. The class keeps no state, so a body is built first and then passed to a send method.
 * isSupportedBrand compares a brand against the one this build runs under.
 */
package com.ixsalia.network;

import androidx.annotation.Nullable;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Calls to the shop back end. A request body is the common parameters (version, platform, shop,
 * device) with the call's own parameters added; it is sent encrypted through
 * {@link HttpRequestHelper}, which also decodes the answer.
 */
public class NetworkClient {

    /**
     * The common parameters plus the given ones, as JSON text.
     */
    public String buildBody(@Nullable Map<String, ?> params) {
        // The common parameters go in first, so a caller key with the same name replaces the
        // common value, because JSONObject.put overwrites an existing key.
        JSONObject body = HttpRequestHelper.INSTANCE.buildCommonParams();
        // A null map yields only the common parameters.
        if (params != null) {
            try {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // A null value is stored as JSONObject.NULL, because putting a Java null would
                    // remove the key. For example, the map {page=2, note=null} adds "page":2 and
                    // "note":null to the common keys. wrap turns nested maps, collections and
                    // arrays into JSON values.
                    body.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : JSONObject.wrap(entry.getValue()));
                }
            } catch (JSONException e) {
                // put throws for a NaN or infinite number, which ends the loop. The keys merged
                // before the failure stay, and the partial body is still returned.
                e.printStackTrace();
            }
        }
        // toString gives compact JSON with no added whitespace.
        return body.toString();
    }

    /**
     * The common parameters plus the keys of params, as JSON text.
     */
    public String buildBody(@Nullable JSONObject params) {
        // Same override rule as the Map overload: a key of params replaces a common key of the
        // same name.
        JSONObject body = HttpRequestHelper.INSTANCE.buildCommonParams();
        if (params != null) {
            try {
                java.util.Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are copied as they are stored, so a JSONObject.NULL in params stays a
                    // JSON null in the body.
                    body.put(key, params.get(key));
                }
            } catch (JSONException e) {
                // As in the Map overload, keys merged before the exception are kept and the body
                // is still returned.
                e.printStackTrace();
            }
        }
        return body.toString();
    }

    /**
     * Sends the body to url; flag selects the encryption of the body and the answer.
     */
    public LqkResponse sendBody(String body, String url, int flag) {
        // Returns whatever postEncryptedEntity gives back, with no retry and no null check here.
        return HttpRequestHelper.INSTANCE.postEncryptedEntity(body, url, flag);
    }

    /**
     * Sends the body to url and returns the decoded answer as text.
     */
    public String postForString(String body, String url, int flag) {
        // Differs from sendBody only in calling postEncryptedText, which yields the decoded answer
        // as text instead of an LqkResponse.
        return HttpRequestHelper.INSTANCE.postEncryptedText(body, url, flag);
    }

    /**
     * From here to toJson, each method adds no logic and calls the buildBody overload for its
     * argument type, so a change to buildBody changes what all of them return.
     */
    public String buildParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildContent(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildContent(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildRequestParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildRequestParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildRequestBody(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildRequestBody(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildQueryParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildQueryParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildRequest(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildRequest(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String encodeParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String encodeParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String toRequestParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String toRequestParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String toRequestJson(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String toRequestJson(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildJson(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildJson(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String createRequestBody(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String createRequestBody(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildSqlContent(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildSqlContent(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildSqlRequestBody(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildSqlRequestBody(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String toRequestBody(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String toRequestBody(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildPageRequestParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildPageRequestParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String createPageRequestBody(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String createPageRequestBody(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String buildStockParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String buildStockParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String toJsonRequestParams(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String toJsonRequestParams(@Nullable JSONObject params) {
        return buildBody(params);
    }

    public String toJson(@Nullable Map<String, ?> params) {
        return buildBody(params);
    }

    public String toJson(@Nullable JSONObject params) {
        return buildBody(params);
    }

    /**
     * The post, request and send variants pass their arguments unchanged to sendBody and return
     * its LqkResponse. postForString is the only send method that returns text.
     */
    public LqkResponse post(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse request(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse sendRequest(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse postRequest(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse send(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse postJson(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse postForm(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    public LqkResponse postForResponse(String body, String url, int flag) {
        return sendBody(body, url, flag);
    }

    /**
     * Whether the back end serves the given brand: the brand this build runs under.
     */
    public static boolean isSupportedBrand(String brand) {
        // Null is rejected before equals is called, and the match is case-sensitive, so "Brand"
        // and "brand" differ. The method is static and uses no instance state.
        return brand != null && brand.equals(LQKVersion.getBrand());
    }
}
