/*
 * Collects the parameters of one routing call in a mutable object: target URI, Bundle extras,
 * intent flags, request code, transition animations, activity options, action, type, data, a
 * result callback and per-call interceptor adjustments. Apart from the guarded extras and the
 * accumulating flags, the fields are plain get/set pairs.
 */
package com.sankuai.erp.component.router.api;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一次路由的全部参数，拦截器可以读取和修改
 */
public class RouteRequest {
    private Uri uri;
    private Bundle extras = new Bundle();
    private int flags;
    /**
     * requestCode, enterAnim and exitAnim start at -1 and keep that value until a setter changes
     * them.
     */
    private int requestCode = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private ActivityOptionsCompat activityOptionsCompat;
    private String action;
    private String type;
    private Uri data;
    private RouteCallback callback;
    /**
     * LinkedHashSet keeps interceptor names in insertion order and ignores a repeated name; both
     * sets are final and are only changed in place through their getters.
     */
    private final Set<String> addedInterceptors = new LinkedHashSet<>();
    private final Set<String> removedInterceptors = new LinkedHashSet<>();
    private boolean skipInterceptors;

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * A null argument is replaced by a fresh Bundle, so getExtras never returns null.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * ORs the bits onto the current flags: addFlags(0x10) then addFlags(0x04) leaves 0x14; no
     * method clears bits.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setAnim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public ActivityOptionsCompat getActivityOptionsCompat() {
        return activityOptionsCompat;
    }

    public void setActivityOptionsCompat(ActivityOptionsCompat activityOptionsCompat) {
        this.activityOptionsCompat = activityOptionsCompat;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getData() {
        return data;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    public RouteCallback getCallback() {
        return callback;
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the live set, not a copy, so adding or removing names changes this request.
     */
    public Set<String> getAddedInterceptors() {
        return addedInterceptors;
    }

    public Set<String> getRemovedInterceptors() {
        return removedInterceptors;
    }

    public boolean isSkipInterceptors() {
        return skipInterceptors;
    }

    public void setSkipInterceptors(boolean skipInterceptors) {
        this.skipInterceptors = skipInterceptors;
    }
}
