/*
 * Loads the merchant's Eleme authorization state off the main thread and shows either the bound
 * shop or an authorization link. init() starts ShopInfoTask, which shows progress, calls
 * ElemeShopApi.fetchElemeShopInfo in the background, then parses the reply's "data" JSON on the
 * main thread. It fills the shared fields shops, shopIds, bound and bindingUrl before calling the
 * matching ElemeBindView method. A null reply asks the view for a refresh option, while a false
 * result or a parse error only shows a toast.
 */
package com.ixsalia.elemebinding;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.eleme.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ElemeBindPresenter {
    Context context;
    ElemeBindView view;
    /**
     * Split from the bound shop's "shop_id" on commas, so "12,34" gives two ids while shops still
     * holds one ElemeShop.
     */
    String[] shopIds;
    /**
     * 保存当前商户下所有饿了么的门店信息
     */
    ArrayList<ElemeShop> shops = new ArrayList<>();

    /**
     * 本地保存从服务器获取的绑定url
     */
    String bindingUrl = "";

    /**
     * Stays null until a reply with a true result is parsed, then holds the "bind" flag.
     */
    Boolean bound = null;

    public ElemeBindPresenter(Context context, ElemeBindView view) {
        this.view = view;
        this.context = context;
    }

    public void init() {
        new ShopInfoTask().execute();
    }

    /**
     * 获取饿了么已授权的门店信息的异步任务
     */
    class ShopInfoTask extends AsyncTask<Void, Void, HashMap<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showProgress();
        }

        @Override
        protected HashMap<String, Object> doInBackground(Void... voids) {
            // Runs on a worker thread because the API call blocks on HTTP.
            return ElemeShopApi.fetchElemeShopInfo(context);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> stringObjectHashMap) {
            view.hideProgress();
            if (null == stringObjectHashMap) {
                view.showRefresh();
                ToastUtil.show("获取店铺信息失败");
            } else {
                // The result is read through its string form, so both a Boolean and a "true"
                // string pass.
                if (stringObjectHashMap.containsKey("result")&&StringUtils.parseBooleanSafe(stringObjectHashMap.get("result").toString())) {
                    try {
                        String dataStr = stringObjectHashMap.get("data").toString();
                        JSONObject data = new JSONObject(dataStr);
                        // getBoolean throws when "bind" is missing, which lands in the catch
                        // below.
                        bound = data.getBoolean("bind");
                        if (bound) {
                            //已绑定
                            shops = new ArrayList<>();
                            JSONObject shop = new JSONObject(data.getString("authorizedShops"));
                            // String.valueOf keeps this working whether the server sends shop_id
                            // as a number or a string.
                            shopIds = String.valueOf(shop.get("shop_id")).split(",");
                            ElemeShop eleShop = new ElemeShop();
                            eleShop.isOpen = data.optInt("shopStatus");
                            eleShop.name = shop.optString("name");
                            eleShop.id = shop.optString("shop_id");
                            shops.add(eleShop);
                            view.showBindView(shops,shopIds);
                            // Cleared so a stale link from an earlier unbound reply is not kept.
                            bindingUrl = "";
                        } else {
                            //未绑定，获取授权链接
                            String url = String.valueOf(data.get("url"));
                            // Kept so the link is still available after the view has been drawn.
                            bindingUrl = url;
                            view.showUnBindView(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(context.getString(R.string.get_eleme_shop_fail));
                    }
                } else {
                    ToastUtil.show(context.getString(R.string.get_eleme_shop_fail));
                }
            }
        }
    }
}
