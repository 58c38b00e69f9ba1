/*
 * Activates a member card on the server and reports the outcome as a toast. submit shows a waiting
 * dialog, then runs activate on an RxJava I/O thread and handles the result on the Android main
 * thread. activate posts the card ID and the stored shop and login details to the activation URL,
 * then turns the JSON reply into a boolean. It also writes the text to show into the shared
 * message field, which the main-thread handler reads afterwards.
 */
package com.ixsalia.member.select;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;

public class VipCardActivator {


    /**
     * Created on the first show request and reused after that, so repeated calls never stack
     * dialogs.
     */
    private WaitingDialog waitingDialog;

    private Context activity;
    /**
     * activate sets this on every return path, and submit's success handler reads it for the
     * toast.
     */
    public String message;

    public VipCardActivator(Context activity) {
        this.activity = activity;
    }

    /**
     * The success handler runs whether activate returns true or false, so the vip-changed
     * preference is set and message is toasted in both cases. The error handler runs only if
     * activate throws, and then it shows the generic failure string instead of message.
     */
    public void submit(VipEntity vipInfo) {
        //网络请求的等待对话框
        showWaitingDialog(true);
        Observable.fromCallable(() -> {
            showWaitingDialog(true);
            TrackLogger.INSTANCE.writeLog("submitVipActivate", "submitVipActivate start");
            return activate(vipInfo);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    TrackLogger.INSTANCE.writeLog("submitVipActivate", "submitVipActivate end");
                    IxsaliaPreferenceManager pos = new IxsaliaPreferenceManager(activity);
                    pos.setVipChanged(true);
                    pos.close();

                    showWaitingDialog(false);
                    ToastUtils.INSTANCE.showMessage(message);
                }, throwable -> {
                    throwable.printStackTrace();
                    showWaitingDialog(false);
                    ToastUtils.INSTANCE.showMessage(activity.getString(R.string.pos_member_card_activate_fail));
                });
    }

    /**
     * Returns true only when the reply's result value, as a string, equals "TRUE". A "FALSE"
     * result uses the server's own message text. Any other reply, or an empty or null response,
     * gets the generic failure text.
     */
    private boolean activate(VipEntity vipInfo) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            message=activity.getString(R.string.please_check_network);
            return false;
        }
        //请求的数据map
        HashMap<String, String> map = new HashMap<>();
        map.put("id", vipInfo.ID + "");
        map.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        map.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
        map.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
        map.put("auth_type", "0");
        map.put("version", "1");
        String response = HttpUtil.request(ServerUrls.INSTANCE.activateCard(), RootApplication.getApplication().getApplicationContext(), map);
        if (!TextUtils.isEmpty(response)) {
            TrackLogger.INSTANCE.trackInfoLog("会员激活", response + "\r\n" + vipInfo.toString());
            HashMap<String, Object> jsonToMap = JsonUtils.toMap(response);
            if (jsonToMap.containsKey("result") && ("TRUE").equals(String.valueOf(jsonToMap.get("result")))) {
                message=activity.getString(R.string.pos_member_card_activate_success);
                return true;
            } else if (jsonToMap.containsKey("result") && ("FALSE").equals(String.valueOf(jsonToMap.get("result")))) {
                // If the reply has no message key, String.valueOf receives a null Object and the
                // toast shows "null".
                message=String.valueOf(jsonToMap.get("message"));
                return false;
            } else {
                message=activity.getString(R.string.pos_member_card_activate_fail);
                return false;
            }
        } else {
            TrackLogger.INSTANCE.trackInfoLog("会员激活失败", (response == null ? "" : response) + "\r\n" + vipInfo.toString() + "");


            message=activity.getString(R.string.pos_member_card_activate_fail);
            return  false;

        }
    }

    /**
     * Showing makes the dialog non-cancelable and skips show when it is already visible. Hiding
     * cancels it only if it was ever created.
     */
    protected void showWaitingDialog(boolean show) {
        if (show) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(activity);
                waitingDialog.setCancelable(false);
            }
            if(!waitingDialog.isShowing()){

                waitingDialog.show();
            }

        } else {
            Dialog dialog = waitingDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

}
