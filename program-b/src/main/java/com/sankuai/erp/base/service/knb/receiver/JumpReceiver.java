/*
 * Dispatches a broadcast by its "data" extra: a handler registered under that exact string runs;
 * otherwise the string is treated as a route and RouterFacade navigates to it from the receiving
 * context. The handler table is static, so registrations are shared by every instance.
 */
package com.sankuai.erp.base.service.knb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sankuai.erp.base.service.routerreplace.RouterFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 跳转的Receiver
 */
public class JumpReceiver extends BroadcastReceiver {
    private static Map<String, KnbReceiver.Action> sKNBActionMap;

    static {
        sKNBActionMap = new HashMap<>();
    }

    public JumpReceiver() {
    }

    public static void register(String action, KnbReceiver.Action handle) {
        sKNBActionMap.put(action, handle);
    }

    public static void unRegister(String action) {
        sKNBActionMap.remove(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String jump = intent.getStringExtra("data");
        // A missing extra is a null key, which finds no handler and goes to the router branch.
        if (sKNBActionMap.get(jump) != null) {
            sKNBActionMap.get(jump).execute();
        } else { // 如果没找到，说明是路由的
            RouterFacade.buildRouter(jump, context).go(context);
        }
    }
}
