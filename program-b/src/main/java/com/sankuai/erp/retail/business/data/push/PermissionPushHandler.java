/*
 * Handles permission push instructions: when the type is changed it asks PermissionManager to
 * request permissions again; every other type is ignored.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.permission.PermissionManager;

public class PermissionPushHandler implements InstructionHandler.ModuleHandler {

    public PermissionPushHandler() {
    }

    public static void register() {
        InstructionHandler.registerModule("permission", PermissionPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        if (!TextUtils.equals("changed", type)) {
            return;
        }
        // Both callbacks are empty, so the outcome of the request is not acted on here.
        PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
