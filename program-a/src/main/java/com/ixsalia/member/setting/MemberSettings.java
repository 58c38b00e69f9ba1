/*
 * Keeps one process-wide instance that mirrors the current shop's member settings, both in memory
 * and in its SharedPreferences file. refreshSettings points the instance at the file of the
 * logged-in shop and reloads both the member flags and rankCache, so it has to run again after the
 * shop changes. Writers replace the in-memory copy and then write it back with apply, under this
 * object's lock. Requests are built by shopParams and sent through post, mostly outside the lock.
 * Ranks flow from the server through parseRanks and cacheRankDiscounts into rankCache, and edits
 * go through replaceOrAdd on a copy before they are cached.
 */
package com.ixsalia.member.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.setting.points.PointsSettings;
import com.ixsalia.member.setting.sms.SmsAccount;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.network.HttpRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * The shop's member settings: the "member" part of the shop setting reply (notice switches and
 * other flags), the member ranks, the points rules and the SMS account. They are kept in one
 * SharedPreferences file per shop ("member_settings_" + shop id) and exchanged with the server
 * as encrypted JSON posts whose replies are {"code": 0 | error, "msg", "data"}.
 */
public final class MemberSettings {

    private static final String KEY_MEMBER = "member";
    private static final String KEY_RANKS = "ranks";
    private static final String KEY_SMS = "sms";

    /**
     * Volatile, so a thread that sees the instance in the double-checked getInstance also sees the
     * fields its constructor set.
     */
    private static volatile MemberSettings instance;

    /**
     * Replaced by refreshSettings on a shop change; every read and write of the kept values goes
     * through it.
     */
    private SharedPreferences preferences;
    /**
     * The parsed member object. putMember and saveMemberInfo keep it and the kept text in step.
     */
    private JSONObject member = new JSONObject();
    /**
     * Holds every rank, whatever its status; getOfflineRankList filters out all but the normal
     * ones. Only cacheRankDiscounts and refreshRankCache replace its contents.
     */
    private final ArrayList<MemberRankDiscount> rankCache = new ArrayList<>();

    private MemberSettings() {
        refreshSettings();
    }

    public static MemberSettings getInstance() {
        if (instance == null) {
            synchronized (MemberSettings.class) {
                if (instance == null) {
                    instance = new MemberSettings();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- member flags

    /**
     * Opens the settings of the shop that is logged in now and reads them again.
     */
    public synchronized void refreshSettings() {
        Context context = RootApplication.getApplication();
        String shopId = new IxsaliaPreferenceManager(context).getShopId();
        // The file name carries the shop id, so each shop keeps its own flags, ranks and SMS data.
        preferences = context.getSharedPreferences("member_settings_" + (shopId == null ? "" : shopId), Context.MODE_PRIVATE);
        try {
            member = new JSONObject(preferences.getString(KEY_MEMBER, "{}"));
        } catch (JSONException e) {
            // Unreadable kept text starts over with no flags, and getBoolean then reads every flag
            // as false.
            member = new JSONObject();
        }
        // The rank cache is reloaded from the same file, so it follows the shop switch.
        refreshRankCache();
    }

    /**
     * Keeps the "member" object of the shop setting reply.
     */
    public synchronized void saveMemberInfo(String memberJson) {
        try {
            // Null or empty input clears all flags. Malformed JSON throws before the assignment,
            // so the old flags stay and nothing is written.
            member = TextUtils.isEmpty(memberJson) ? new JSONObject() : new JSONObject(memberJson);
            preferences.edit().putString(KEY_MEMBER, member.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A member flag (true, "true", 1 or "1"); false when absent.
     */
    public synchronized boolean getBoolean(String key) {
        // Examples: true, 1, 1.9 (intValue 1), "TRUE" and "1" give true; 2, "yes", "1.0" and a
        // missing key give false.
        Object value = member.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    private synchronized void putMember(String key, Object value) {
        try {
            member.put(key, value);
            // Each call writes the whole member object, and apply writes in the background, so
            // several calls in a row cost several writes.
            preferences.edit().putString(KEY_MEMBER, member.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the member discount (percent) and its type.
     */
    public boolean updateMemberDiscount(double discountRate, int type) {
        // Local only; the server sees these values at the next syncSettings.
        putMember("discountRate", discountRate);
        putMember("discountType", type);
        // Always true, since putMember swallows JSON errors.
        return true;
    }

    /**
     * Sends the member settings to the server; true when it accepted them.
     */
    public boolean syncSettings() {
        JSONObject params = shopParams();
        try {
            synchronized (this) {
                // The copy is made under the lock, so a concurrent putMember cannot change the
                // object while it is serialized. The post itself runs without the lock.
                params.put("member", new JSONObject(member.toString()));
            }
            // The card name and member discount values come from PosSettings, not from the member
            // object.
            params.put("memberCardName", PosSettings.getInstance().getMemberCardName());
            params.put("memberDiscountOpen", PosSettings.getInstance().isMemberDiscountOpen());
            params.put("memberDiscountRate", PosSettings.getInstance().getMemberDiscountRate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any reply with code 0 counts as accepted, whatever its data.
        return post(ServerUrls.INSTANCE.shopSetting() + "/member", params) != null;
    }

    // ---------------------------------------------------------------- ranks

    /**
     * Reads the kept ranks into memory.
     */
    public synchronized void refreshRankCache() {
        rankCache.clear();
        // A bad kept array yields the ranks parsed before the error, or none at all.
        rankCache.addAll(parseRanks(preferences.getString(KEY_RANKS, "[]")));
    }

    /**
     * Fetches the ranks in the background at start-up and keeps them.
     */
    public void loadMemberRanks() {
        List<MemberRankDiscount> ranks = fetchRanks();
        if (ranks != null) {
            // A failed request (null) keeps the cached ranks, while an empty list from the server
            // empties them.
            cacheRankDiscounts(new ArrayList<>(ranks));
        }
    }

    public synchronized void cacheRankDiscounts(ArrayList<MemberRankDiscount> ranks) {
        // Callers pass a copy. Passing rankCache itself would clear it before it is added back,
        // leaving the cache empty.
        rankCache.clear();
        rankCache.addAll(ranks);
        // The kept text is rebuilt through rankToJson, in the same keys that parseRanks reads.
        preferences.edit().putString(KEY_RANKS, ranksToJson(ranks).toString()).apply();
    }

    public synchronized List<MemberRankDiscount> getOfflineRankList() {
        // A fresh list on each call, but it holds the same rank objects as the cache, so changing
        // one of them changes the cache.
        ArrayList<MemberRankDiscount> list = new ArrayList<>();
        for (MemberRankDiscount rank : rankCache) {
            if (rank.getRankStatus() == MemberRankDiscount.STATUS_NORMAL) {
                list.add(rank);
            }
        }
        return list;
    }

    /**
     * The server's ranks (kept as well); the kept ones when the server cannot be reached.
     */
    public List<MemberRankDiscount> getOnlineRankList() {
        // Blocks on the network request. The result is read back from the cache whether or not the
        // request succeeded.
        loadMemberRanks();
        return getOfflineRankList();
    }

    /**
     * As getOnlineRankList, only the ranks of the shop's business mode.
     */
    public List<MemberRankDiscount> getOnlineRankListByMode() {
        // The mode-filtered list replaces the whole cache, so later offline reads see only that
        // mode's ranks until a full load runs again.
        List<MemberRankDiscount> ranks = fetchRanks(RootApplication.getIxsaliaPreferenceManager().getBusinessMode());
        if (ranks != null) {
            cacheRankDiscounts(new ArrayList<>(ranks));
        }
        return getOfflineRankList();
    }

    public List<MemberRankDiscount> queryMemberRankList() {
        // Online shops fetch the server's ranks first; other shops read only the kept ones.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            return getOnlineRankList();
        }
        return getOfflineRankList();
    }

    /**
     * Adds or replaces a rank in the kept list; with online members it is sent to the server at
     * once, whose ranks the grade page reads.
     */
    public Boolean saveRank(Context context, MemberRankDiscount discount, Queue<Integer> updateGradeQueue) {
        synchronized (this) {
            // Edited on a copy and then cached, so cacheRankDiscounts does not clear the list it
            // is given.
            ArrayList<MemberRankDiscount> ranks = new ArrayList<>(rankCache);
            replaceOrAdd(ranks, discount);
            cacheRankDiscounts(ranks);
        }
        // The grades the member screens and the checkout read (T_STRING, field type 26).
        com.ixsalia.db.tablemodel.SettingTableModel table = new com.ixsalia.db.tablemodel.SettingTableModel(context);
        try {
            // Runs after the lock is released, and close runs even if the save throws.
            table.saveRankList(java.util.Collections.singletonList(discount));
        } finally {
            table.close();
        }
        if (updateGradeQueue != null) {
            // The grade's number is queued, not its id.
            updateGradeQueue.offer(discount.getNumber());
        }
        // Offline, the local save is the result. Online, the result is the server's answer, and a
        // refused rank stays saved locally and in the table.
        return !RootApplication.getIxsaliaPreferenceManager().isOnlineMember() || updateRank(discount);
    }

    /**
     * Sends a rank to the server, then keeps it.
     */
    public Boolean saveRankOnline(Context context, MemberRankDiscount discount, Queue<Integer> updateGradeQueue) {
        // When the server refuses, nothing is kept locally and nothing is queued.
        if (!updateRank(discount)) {
            return false;
        }
        if (updateGradeQueue != null) {
            updateGradeQueue.offer(discount.getNumber());
        }
        return true;
    }

    /**
     * Sends one rank (with its status) to the server and keeps it; true when accepted.
     */
    public boolean updateRank(MemberRankDiscount discount) {
        if (discount == null) {
            return false;
        }
        JSONObject params = shopParams();
        try {
            // If building the rank JSON fails, the request goes out without the level.
            params.put("level", rankToJson(discount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (post(ServerUrls.INSTANCE.updateBpartnerLevel(), params) == null) {
            return false;
        }
        // Kept only after the server accepts it; a rank with an id not yet in the cache is
        // appended.
        synchronized (this) {
            ArrayList<MemberRankDiscount> ranks = new ArrayList<>(rankCache);
            replaceOrAdd(ranks, discount);
            cacheRankDiscounts(ranks);
        }
        return true;
    }

    /**
     * Sends the edited rank list to the server.
     */
    public Boolean syncRankDiscount(int index, ArrayList<MemberRankDiscount> ranks) {
        // Example: with three ranks, an index of 3 or -1 gives false without any request. Only the
        // rank at the index is sent.
        if (index < 0 || index >= ranks.size()) {
            return false;
        }
        return updateRank(ranks.get(index));
    }

    /**
     * A rank may be deleted while no active member holds it.
     */
    public boolean canDeleteRank(long rankId) {
        Cursor cursor = null;
        try {
            // Counts the shop's active members whose partner type equals the rank id.
            cursor = com.ixsalia.db.base.IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(
                    "select count(*) from t_bpartner where nShopID = ? and nBPartnerType = ? and sIsMember = 'Y' and bIsActive = 'Y'",
                    new String[]{RootApplication.getIxsaliaPreferenceManager().getShopId(), String.valueOf(rankId)});
            // True only when the count row exists and is zero.
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure refuses the delete.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Local only; the server is not told here.
     */
    public synchronized boolean deleteRank(long rankId) {
        ArrayList<MemberRankDiscount> ranks = new ArrayList<>(rankCache);
        boolean removed = false;
        for (Iterator<MemberRankDiscount> it = ranks.iterator(); it.hasNext(); ) {
            // Every rank with that id is removed, duplicates included.
            if (it.next().getId() == rankId) {
                it.remove();
                removed = true;
            }
        }
        // The list is written back even when nothing matched.
        cacheRankDiscounts(ranks);
        return removed;
    }

    private List<MemberRankDiscount> fetchRanks() {
        // A mode of -1 leaves out business_mode.
        return fetchRanks(-1);
    }

    /**
     * The server's ranks, or null when it could not be reached. A mode of -1 asks for all.
     */
    private List<MemberRankDiscount> fetchRanks(int businessMode) {
        JSONObject params = shopParams();
        try {
            if (businessMode >= 0) {
                params.put("business_mode", businessMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject data = post(ServerUrls.INSTANCE.getBpartnerLevel(), params);
        if (data == null) {
            return null;
        }
        // A reply without levels gives an empty list, which callers then cache as no ranks.
        return parseRanks(data.optJSONArray("levels") == null ? "[]" : data.optJSONArray("levels").toString());
    }

    private static void replaceOrAdd(ArrayList<MemberRankDiscount> ranks, MemberRankDiscount discount) {
        for (int i = 0; i < ranks.size(); i++) {
            // Only the first rank with the id is replaced; when there is none, the rank is
            // appended at the end.
            if (ranks.get(i).getId() == discount.getId()) {
                ranks.set(i, discount);
                return;
            }
        }
        ranks.add(discount);
    }

    private static JSONObject rankToJson(MemberRankDiscount rank) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", rank.getId());
        json.put("number", rank.getNumber());
        json.put("rankAmount", rank.getRankAmount());
        json.put("rankDiscount", rank.getRankDiscount());
        json.put("rankName", rank.getRankName());
        // The point pair's first value is sent as pointValue and its second as pointAmount;
        // parseRanks reads the two back by these keys.
        json.put("pointValue", rank.getPoint().first);
        json.put("pointAmount", rank.getPoint().second);
        json.put("upgradeRuleType", rank.getUpgradeRuleType());
        json.put("rankStatus", rank.getRankStatus());
        return json;
    }

    private static JSONArray ranksToJson(List<MemberRankDiscount> ranks) {
        JSONArray array = new JSONArray();
        for (MemberRankDiscount rank : ranks) {
            try {
                array.put(rankToJson(rank));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    private static ArrayList<MemberRankDiscount> parseRanks(String json) {
        ArrayList<MemberRankDiscount> ranks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Missing amounts and points default to 0 and a missing discount to 100.
                MemberRankDiscount rank = new MemberRankDiscount(item.optLong("id"), item.optInt("number"),
                        item.optDouble("rankAmount", 0), item.optDouble("rankDiscount", 100), item.optString("rankName"),
                        item.optDouble("pointAmount", 0), item.optInt("pointValue"));
                rank.setUpgradeRuleType(item.optInt("upgradeRuleType"));
                // A missing status counts as normal, so such ranks show in getOfflineRankList.
                rank.setRankStatus(item.optInt("rankStatus", MemberRankDiscount.STATUS_NORMAL));
                ranks.add(rank);
            }
        } catch (JSONException e) {
            // A malformed item stops the parsing, but the ranks read before it are still returned.
            e.printStackTrace();
        }
        return ranks;
    }

    // ---------------------------------------------------------------- points

    public PointsSettings loadPointsSettings() {
        // Read from the database on each call; moneyPerPoint goes through it as well.
        return PointsSettings.loadFromDatabase();
    }

    /**
     * Keeps the points rules in the shop settings.
     */
    public boolean savePointsSettings(PointsSettings settings) {
        // Written to PosSettings and mirrored into the member flags, so syncSettings sends them
        // too.
        PosSettings.getInstance().setMemberPointsEnabled(settings.isPointsEnabled());
        PosSettings.getInstance().setMemberPointsCashEnabled(settings.isCreditEnabled());
        PosSettings.getInstance().setMemberPointsRatio(settings.getRatio());
        PosSettings.getInstance().setMemberPointsRates(settings.getMoneyPerPoint(), settings.getPointsPerMoney());
        putMember("pointsEnabled", settings.isPointsEnabled());
        putMember("pointsCashEnabled", settings.isCreditEnabled());
        putMember("pointsRatio", settings.getRatio());
        putMember("pointsPerMoney", settings.getPointsPerMoney());
        putMember("moneyPerPoint", settings.getMoneyPerPoint());
        // Always true.
        return true;
    }

    /**
     * The amount paid by one point when deducting (1 when none is set).
     */
    private double moneyPerPoint() {
        double moneyPerPoint = loadPointsSettings().getMoneyPerPoint();
        // A zero or negative rate falls back to 1, which also keeps amountToPoints from dividing
        // by zero.
        return moneyPerPoint > 0 ? moneyPerPoint : 1;
    }

    /**
     * The money the given points deduct, as text with two decimals.
     */
    public String pointsToAmount(double points) {
        // Example: 7 points at 0.015 give 0.105, cut down to "0.10"; 250 points at 0.01 give
        // "2.50".
        return BigDecimal.valueOf(points).multiply(BigDecimal.valueOf(moneyPerPoint())).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public String convertPointsToAmount(long points) {
        return pointsToAmount(points);
    }

    /**
     * The whole points that deduct the given money.
     */
    public double amountToPoints(double amount) {
        // Rounds up to whole points, so the points times the rate are at least the amount.
        // Example: 1.00 at 0.03 per point is 33.33…, which gives 34.
        return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(moneyPerPoint()), 0, RoundingMode.CEILING).doubleValue();
    }

    // ---------------------------------------------------------------- SMS

    /**
     * The kept SMS account, or null before the first download.
     */
    public synchronized SmsAccount loadSmsSetting() {
        // When nothing is stored yet, it asks the server. That request runs while this object's
        // lock is held, so other synchronized calls wait for it.
        String json = preferences.getString(KEY_SMS, null);
        if (json == null) {
            return querySmsSetting();
        }
        return parseSms(json);
    }

    /**
     * The SMS account from the server (kept as well), or null.
     */
    public SmsAccount querySmsSetting() {
        // Failures return null without touching the stored account.
        JSONObject data = post(ServerUrls.INSTANCE.getSmsSetting(), shopParams());
        if (data == null) {
            return null;
        }
        synchronized (this) {
            // The whole data object is stored as the account text, and the three notice switches
            // are also copied into member flags for getBoolean.
            preferences.edit().putString(KEY_SMS, data.toString()).apply();
            putMember("isOpenSMSNotice", data.optBoolean("openSmsNotice"));
            putMember("isMemberChargeNoticed", data.optBoolean("memberChargeNoticed"));
            putMember("isMemberConsumeNoticed", data.optBoolean("memberConsumeNoticed"));
        }
        return parseSms(data.toString());
    }

    public SmsAccount getSmsAccount() {
        return querySmsSetting();
    }

    /**
     * Sends the SMS settings to the server and keeps them; true when accepted.
     */
    public boolean saveSmsSetting(SmsAccount account) {
        JSONObject json = new JSONObject();
        try {
            json.put("nSMSQuantityLeft", account.nSMSQuantityLeft);
            json.put("openSmsNotice", account.openSmsNotice);
            json.put("memberChargeNoticed", account.memberChargeNoticed);
            json.put("memberConsumeNoticed", account.memberConsumeNoticed);
            json.put("weixinVerifyNoticed", account.weixinVerifyNoticed);
            json.put("smsSign", account.smsSign);
            json.put("smsSignIndex", account.smsSignIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = shopParams();
        try {
            params.put("setting", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (post(ServerUrls.INSTANCE.updateSmsSetting(), params) == null) {
            return false;
        }
        // Stored only after the server accepts. weixinVerifyNoticed and the sign go into the
        // account text but not into the member flags.
        synchronized (this) {
            preferences.edit().putString(KEY_SMS, json.toString()).apply();
            putMember("isOpenSMSNotice", account.openSmsNotice);
            putMember("isMemberChargeNoticed", account.memberChargeNoticed);
            putMember("isMemberConsumeNoticed", account.memberConsumeNoticed);
        }
        return true;
    }

    private static SmsAccount parseSms(String json) {
        try {
            JSONObject data = new JSONObject(json);
            SmsAccount account = new SmsAccount();
            // Missing numbers default to 0 and missing switches to false.
            account.nSMSQuantityLeft = data.optInt("nSMSQuantityLeft");
            account.openSmsNotice = data.optBoolean("openSmsNotice");
            account.memberChargeNoticed = data.optBoolean("memberChargeNoticed");
            account.memberConsumeNoticed = data.optBoolean("memberConsumeNoticed");
            account.weixinVerifyNoticed = data.optBoolean("weixinVerifyNoticed");
            account.smsSign = data.optString("smsSign", "");
            account.smsSignIndex = data.optInt("smsSignIndex");
            return account;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- requests

    private static JSONObject shopParams() {
        JSONObject params = new JSONObject();
        try {
            // A null shop id removes the key, since the platform's JSONObject.put drops null
            // values.
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The reply's data when it succeeded, else null.
     */
    private static JSONObject post(String url, JSONObject params) {
        try {
            String reply = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(), url, 1);
            if (TextUtils.isEmpty(reply)) {
                return null;
            }
            JSONObject json = new JSONObject(reply);
            // A missing code reads as -1, so only an explicit 0 succeeds.
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            // A success without a data object still counts: callers get an empty object, not null.
            return data == null ? new JSONObject() : data;
        } catch (Exception e) {
            e.printStackTrace();
            // Network and parse errors both come back as null, the same as a refusal.
            return null;
        }
    }
}
