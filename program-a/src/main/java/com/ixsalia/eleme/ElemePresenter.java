/*
 * Loads the takeaway platform's pay and binding info off the main thread and turns it into view
 * calls. init starts LoadShopsTask, whose result picks either the bound layout (authorized shops
 * plus push shop ids) or the unbound layout (bind URL), then fills the validity, renewal and
 * payment areas through showPayInfo. The shop list, push shop ids and the pay and bind URLs are
 * kept in fields. savePushState later saves a comma-joined id list in PushStateTask and redraws
 * the screen with the kept shops.
 */
package com.ixsalia.eleme;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.meituan.TakeawayPayHelper;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElemePresenter {
    ElemeView view;
    Context context;

    public ElemePresenter(Context context, ElemeView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Replaced on each bound load that parses, and reused by PushStateTask to redraw the bound
     * list.
     */
    ArrayList<ElemeShop> shops = new ArrayList<>();

    /**
     * Both URLs are set from the response in onPostExecute and stay empty until a load gets that
     * far.
     */
    String payUrl = "";
    String bindingUrl = "";
    public void init() {
        // Each call starts a new task: onPreExecute shows progress and onPostExecute hides it
        // before anything else.
        new LoadShopsTask().execute();
    }
    class LoadShopsTask extends AsyncTask<Void, Void, HashMap<String, Object>>{
        @Override
        protected void onPostExecute(HashMap<String, Object> map) {
            view.hideProgress();
            // Stays true only when the unbound branch runs or the bind-info parse throws
            // JSONException. showPayInfo then takes the unbound layout, and otherwise the bound
            // one.
            boolean succes = false;
            JSONObject eleme = null;
            long serverTime = 0;
            // A null map from the query counts as a failed load and offers a refresh.
            if (map == null) {
                view.showRefresh();
                ToastUtils.INSTANCE.showMessage(context.getString(R.string.get_eleme_shop_fail));
            }else {
                // The flag can be any object, so its string form is parsed, and anything
                // unparsable reads as false.
                if(map.containsKey("result") && StringUtils.parseBooleanOrFalse(map.get("result").toString())){
                    try {
                        succes = true;
                        JSONObject data = new JSONObject(map.get("data").toString());
                        serverTime = StringUtils.parseLong(data.getString("serverTime"));
                        // eleme is assigned before the later reads, so if one of them throws, the
                        // outer catch leaves eleme non-null and showPayInfo still runs with succes
                        // false.
                        eleme = data.getJSONObject("list").getJSONObject("eleme");
                         payUrl = String.valueOf(eleme.get("payUrl"));
                         bindingUrl = String.valueOf(eleme.get("bindUrl"));
                        if (eleme.getBoolean("isBind")) {
                            // 已绑定
                            try {
                                JSONObject bindInfo = eleme.getJSONObject("bindInfo");
                                // pushShops is a single comma-separated string, so "12,34" gives
                                // {"12","34"}.
                                pushShopIds = String.valueOf(bindInfo.get("pushShops")).split(",");
                                String authorizedShops = String.valueOf(bindInfo.get("authorizedShops"));
                                // authorizedShops is itself a JSON array string, and each of its
                                // elements is read as a JSON object string.
                                JSONArray array = new JSONArray(authorizedShops);
                                shops = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = new JSONObject(array.getString(i));
                                    ElemeShop shop = new ElemeShop();
                                    // A missing key gives an isOpen of 0 and an empty name or id.
                                    shop.isOpen = object.optInt("isOpen");
                                    shop.name = object.optString("name");
                                    shop.id = object.optString("id");
                                    shops.add(shop);
                                }
                                view.showBindView(shops, pushShopIds);
                                // Clearing the flag after the list is shown sends showPayInfo to
                                // the bound layout.
                                succes = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.INSTANCE.showMessage(context.getString(R.string.get_eleme_shop_fail));
                            }
                        } else {
                            // 未绑定
                            String bindUrl = String.valueOf(eleme.get("bindUrl"));
                            view.showUnBindView(bindUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        succes = false;
                        ToastUtils.INSTANCE.showMessage(context.getString(R.string.get_eleme_shop_fail));
                    }
                }else {
                    // A non-empty server message is shown as it is, and otherwise the generic
                    // failure text is shown.
                    if (map.containsKey("message") && !StringUtils.isNull(map.get("message").toString())) {
                        ToastUtils.INSTANCE.showMessage(map.get("message").toString());
                    } else {
                        ToastUtils.INSTANCE.showMessage(context.getString(R.string.get_eleme_shop_fail));
                    }
                }
            }
            // Only reached with the platform object once parsing got past the eleme lookup.
            if (eleme != null) {
                showPayInfo(eleme,serverTime,succes);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showProgress();
        }

        @Override
        protected HashMap<String, Object> doInBackground(Void... params) {
            HashMap<String, Object> map = TakeawayPayHelper.queryPayInfo(context);
            return map;
        }
    }
    //绑定展示界面
    private void showBingView(JSONObject eleme, long serverTime) throws Exception {
        // optString gives an empty value when "showRenewalButton" is missing, which reads as false.
        boolean isValidityVisibility = StringUtils.parseBooleanOrFalse(eleme.optString("showRenewalButton"));
        view.isValidityVisibility(isValidityVisibility);

        long vailtyTime = 0;
        // expireTime is a millisecond timestamp compared with the server time, not the device
        // clock. With 1000 against a server time of 2000, the date is shown followed by the
        // expired text, and zero or less shows the permanent text.
        if (eleme.has("expireTime")) {
            vailtyTime = StringUtils.parseLong(eleme.getString("expireTime"));
            if (vailtyTime > 0) {
                // The date pattern comes from a string resource, so the shown format follows the
                // app's resources.
                SimpleDateFormat formatDay = new SimpleDateFormat(context.getString(R.string.pos_pos_SimpleDateFormatDay));
                String strVailtyTime = formatDay.format(new Date(vailtyTime));
                if (vailtyTime < serverTime) {// 已经过期
                    view.showTermOfValidityText(String.format("%s %s",strVailtyTime,context.getString(R.string.has_expired)));
                } else {
                    view.showTermOfValidityText(strVailtyTime);
                }
            } else {// 长久有效
                view.showTermOfValidityText(context.getString(R.string.permanent));
            }
        }

        boolean showRenewButton = false;// 续费按钮
        // getString is only called after has, so a missing key just hides the renewal button.
        if (eleme.has("showRenewalButton")) {
            showRenewButton = StringUtils.parseBooleanOrFalse(eleme.getString("showRenewalButton"));
            view.showRenew(showRenewButton);
        } else {
            view.showRenew(false);
        }


        if (showRenewButton && vailtyTime > 0) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(vailtyTime));
            mCalendar.add(Calendar.YEAR, 1);
            long nain = mCalendar.getTime().getTime();
            view.showPayTip("");
        } else {
            view.showPayTip("");
        }

        // The pay-tip dialog is enabled exactly when the renewal button is hidden.
        view.settingPayTipDialog(showRenewButton ? false : true);


    }
    //未绑定展示界面和支付弹框
    private void showPayInfo(JSONObject eleme, long expireTime, boolean showUnBingView) {
        try {
            //是否展示续费，绑定
            if(showUnBingView){
                showUnBingView(eleme, expireTime);

            }else {
                //正常展示绑定界面
                showBingView(eleme, expireTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.INSTANCE.showMessage(context.getString(R.string.get_eleme_shop_fail));
        }
    }


    //未绑定界面
    private void showUnBingView(JSONObject eleme, long expireTime) {
        // getString throws when showRenewalButton or chargeInfo is missing, and the catch then
        // clears the validity text and shows the pay button.
        try {

            boolean isValidityVisibility = StringUtils.parseBooleanOrFalse(eleme.getString("showRenewalButton"));
            view.isValidityVisibility(isValidityVisibility);
            // Without isNeedPay, nothing after the validity visibility is updated.
            if (eleme.has("isNeedPay")) {
                boolean isNeedPay = StringUtils.parseBooleanOrFalse(eleme.getString("isNeedPay"));
                if (isNeedPay) {
                    // When payment is needed, the charge description takes the place of the
                    // validity text.
                    view.showShowValidity(eleme.getString("chargeInfo"));
                    view.showButtonPay(true);
                } else {
                    view.showButtonPay(false);
                    if (eleme.has("expireTime")) {// 服务有效期
                        Long laiqianpreferenceValidity = StringUtils.parseLong(eleme.getString("expireTime"));
                        if (laiqianpreferenceValidity > 0) {
                            SimpleDateFormat formatDay = new SimpleDateFormat(context.getString(R.string.pos_pos_SimpleDateFormatDay));
                            String validity = formatDay.format(new Date(laiqianpreferenceValidity));
                            // The date is compared with the server time passed in. An expired date
                            // also gets the stored expired-notice text appended on a new line.
                            if (laiqianpreferenceValidity < expireTime) {// 已经过期
                                view.showShowValidity(String.format("%s%s%s%s", context.getString(R.string.services_already_exist), validity,
                                        context.getString(R.string.has_expired), "\n"
                                                + RootApplication.getIxsaliaPreferenceManager().getExpiredNotice()));
                            } else {
                                view.showShowValidity(String.format("%s%s", context.getString(R.string.payment_eleme_is_open_until), validity));
                            }
                        } else {
                            // 永久有效
                            view.showShowValidity(context.getString(R.string.open_and_valid_for_life));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.showShowValidity("");
            view.showButtonPay(true);
        }
    }

    /**
     * Set by a bound load; savePushState takes its own id list and does not read this field.
     */
    private String[] pushShopIds;
    /**
     * 保存push状态
     */
    public void savePushState(String[] pushIds, boolean isBind){
        // Ids are joined with commas for the background save and split again on the same separator
        // afterwards, and isBind travels as its string form.
        new PushStateTask().execute(StringUtils.INSTANCE.joinWithComma(pushIds),String.valueOf(isBind));
    }
    class PushStateTask extends AsyncTask<String,String,Boolean>{
        String shopIds;
        boolean isBind;
        @Override
        protected Boolean doInBackground(String... strings) {
                // Kept in fields because onPostExecute receives only the save result.
                shopIds = strings[0];
                isBind = Boolean.valueOf(strings[1]);

                // Only the id string is saved; isBind only decides how the result is shown.
                return DeviceInfo.savePushShops(strings[0], context);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // With isBind, the whole bound list is redrawn from the kept shops. Otherwise only the
            // push state of the given ids changes, to true on success and false on failure.
            if (success) {
                if (isBind) {
                    view.showBindView(shops, shopIds.split(","));
                } else {
                    view.changePushState(shopIds.split(","),true);
                }
            } else {
                if (isBind) {
                    // On failure the bound list is redrawn with a null id array.
                    view.showBindView(shops, null);
                } else {
                    view.changePushState(shopIds.split(","),false);
                }
                ToastUtils.INSTANCE.showMessage("保存失败");
            }
        }
    }
}
