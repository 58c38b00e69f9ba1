package com.ixsalia.wallet;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.network.HttpRequestHelper;

import org.json.JSONObject;

/**
 * The shop's wallet on the wallet server: account registration (merchant id and token), balance,
 * withdrawal tokens, binding of an Alipay account or a bank card, withdrawals, the Alipay/WeChat
 * pay authorisation states and the wallet web pages. Requests are encrypted JSON posts with
 * shop_id; replies are {"code": 0 | error, "msg", "data"}. Blocking: call off the main thread.
 */
public final class WalletService {

    private WalletService() {
    }

    // ---------------------------------------------------------------- account

    /**
     * Reads the shop's wallet account and keeps its merchant id and token.
     */
    public static void registerWallet() {
        JSONObject data = post(ServerUrls.INSTANCE.walletStatus(), shopParams());
        if (data != null) {
            IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
            preferences.saveMerchantId(data.optString("merchantId", ""));
            preferences.saveToken(data.optString("token", ""));
            preferences.saveAuthRefund(data.optString("authRefund", "1"));
        }
    }

    public static void sync() {
        registerWallet();
    }

    public static void refreshWallet() {
        registerWallet();
    }

    /**
     * The wallet balance reply's data, or null.
     */
    public static JSONObject queryAccount() {
        return post(ServerUrls.INSTANCE.bankWalletBalance(), shopParams());
    }

    /**
     * Re-reads the bill exchange (the wallet account's settlement state) after start-up.
     */
    public static void updateBillExchange() {
        registerWallet();
    }

    // ---------------------------------------------------------------- pay authorisation

    /**
     * Reads the Alipay and WeChat binding and certification states and the bound accounts (none:
     * empty) into the preferences; true when the server answered.
     */
    public static Boolean syncPayAuthInfo() {
        JSONObject data = post(ServerUrls.INSTANCE.authBase(), shopParams());
        if (data == null) {
            return false;
        }
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        JSONObject alipay = data.optJSONObject("alipay");
        if (alipay != null) {
            preferences.setAlipayBindingStatus(alipay.optInt("bindingStatus"));
            preferences.setAlipayBindingFlag(alipay.optInt("bindingStatus") == 1);
            preferences.setAlipayCertificationStatus(alipay.optInt("certificationStatus"));
            preferences.setAlipayCertificationFlag(alipay.optInt("certificationStatus") == 1);
            preferences.saveAlipayAccount(alipay.optString("name"), alipay.optString("account"));
            preferences.setChannelAliPayAccount(alipay.optString("channelAccount"));
        }
        JSONObject wechat = data.optJSONObject("wechat");
        if (wechat != null) {
            preferences.setWechatBindingStatus(wechat.optInt("bindingStatus"));
            preferences.setWechatBindingFlag(wechat.optInt("bindingStatus") == 1);
            preferences.setWechatCertificationStatus(wechat.optInt("certificationStatus"));
            preferences.setWechatCertificationFlag(wechat.optInt("certificationStatus") == 1);
            preferences.setWechatAccount(wechat.optString("account"));
        }
        return true;
    }

    public static Boolean refreshAuth() {
        return syncPayAuthInfo();
    }

    public static Boolean refreshPayAccount() {
        registerWallet();
        return syncPayAuthInfo();
    }

    public static Boolean refreshPayAccounts() {
        return refreshPayAccount();
    }

    // ---------------------------------------------------------------- withdrawal

    /**
     * A token for a wallet operation; with fromSaved the stored password is used, else the one
     * typed in.
     */
    public static String getToken(boolean fromSaved, String password) throws GetTokenException {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        JSONObject params = shopParams();
        try {
            params.put("user_name", preferences.getUserName());
            params.put("password", fromSaved ? preferences.getUserPassword() : password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject reply = request(ServerUrls.INSTANCE.bankWalletToken(), params);
        if (reply == null) {
            throw new GetTokenException("获取信息失败");
        }
        JSONObject data = reply.optJSONObject("data");
        if (reply.optInt("code", -1) != 0 || data == null || TextUtils.isEmpty(data.optString("token"))) {
            throw new GetTokenException(reply.optString("msg", "获取信息失败"));
        }
        return data.optString("token");
    }

    public static String getBindToken(boolean fromSaved, String password) throws GetTokenException {
        return getToken(fromSaved, password);
    }

    /**
     * Binds an Alipay account; null when bound, else the error text.
     */
    public static String bindAlipay(String shopId, String name, String account, String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", shopId);
            params.put("name", name);
            params.put("account", account);
            params.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorOf(request(DomainConfig.INSTANCE.getWalletUrl() + "api/ms-bank-wallet/bind-alipay", params));
    }

    /**
     * Binds a bank card; null when bound, else the error text.
     */
    public static String bindBankCard(String shopId, String name, String cardNumber, String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", shopId);
            params.put("name", name);
            params.put("card_number", cardNumber);
            params.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorOf(request(DomainConfig.INSTANCE.getWalletUrl() + "api/ms-bank-wallet/bind-card", params));
    }

    /**
     * Withdraws an amount to the bound account; null when accepted, else the error text.
     */
    public static String applyWithdrawal(String account, String password, String amount) {
        try {
            String token = getToken(false, password);
            JSONObject params = shopParams();
            params.put("account", account);
            params.put("token", token);
            params.put("amount", amount);
            return errorOf(request(ServerUrls.INSTANCE.bankWalletWithdraw(), params));
        } catch (GetTokenException e) {
            return e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---------------------------------------------------------------- pages

    public static String getHelpUrl() {
        return ServerUrls.INSTANCE.walletWebPage() + "#/pages/help/index?shopid=" + shopId();
    }

    public static String getRecordUrl(boolean isTransaction) {
        return ServerUrls.INSTANCE.walletWebPage() + "#/pages/" + (isTransaction ? "transaction" : "withdrawal")
                + "/index?shopid=" + shopId();
    }

    // ---------------------------------------------------------------- requests

    private static String shopId() {
        return RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    private static JSONObject shopParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("shop_id", shopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The whole reply, or null when there was none.
     */
    private static JSONObject request(String url, JSONObject params) {
        try {
            String reply = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(), url, 1);
            return TextUtils.isEmpty(reply) ? null : new JSONObject(reply);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The reply's data when it succeeded, else null.
     */
    private static JSONObject post(String url, JSONObject params) {
        JSONObject reply = request(url, params);
        if (reply == null || reply.optInt("code", -1) != 0) {
            return null;
        }
        JSONObject data = reply.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    private static String errorOf(JSONObject reply) {
        if (reply == null) {
            return "";
        }
        return reply.optInt("code", -1) == 0 ? null : reply.optString("msg", "");
    }
}
