/*
 * Keeps server-driven strategy values (pay channels, a sandbox string, cart and router versions,
 * combo-pay and storage-check flags) in the sp_retail_strategy SharedPreferences and refreshes
 * them every ten minutes while the process runs. Construction opens the preferences and posts
 * StrategyRefreshTask ten minutes out; each run calls refreshStrategies and then posts a
 * StrategyRefreshScheduler for the next ten minutes. A refresh starts two independent fetches for
 * a logged-in user: the sandbox strategy, through a blocking call on an RxJava io worker, and the
 * full StrategyModel, through an ApiRequest callback that saves each field. Getters read straight
 * from the preferences with fixed defaults, so callers see defaults until a fetch succeeds and the
 * last saved values after that, across restarts too.
 */
package com.sankuai.erp.base.service.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.abtest.api.RetailAdminClient;
import com.sankuai.erp.base.service.abtest.entity.StrategyModel;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.routerreplace.RouterInitializer;

public final class StrategyConfig {

    /**
     * Most methods here check this through PatchProxy.isSupport; when it reports a redirect,
     * PatchProxy.accessDispatch is called with the same arguments and the method's own body is
     * skipped, so a value returned that way never touches the preferences.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened in the constructor and used by every getter and saver; it is the only strategy state
     * this class keeps, so values persist across restarts.
     */
    private SharedPreferences prefs;
    /**
     * Its create() override is the only place in this class that constructs a StrategyConfig, and
     * construction is what starts the ten-minute refresh chain.
     */
    private static LazySingleton<StrategyConfig> sInstance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d7488f272d0b96af336f5532cd7817e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d7488f272d0b96af336f5532cd7817e", new Class[0], Void.TYPE);
        } else {
            sInstance = new LazySingleton<StrategyConfig>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public StrategyConfig create() {
                    return createStrategyConfig();
                }

                public StrategyConfig createStrategyConfig() {
                    return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9dbe01722157dceaf55898b55c0be0e2", 4611686018427387904L, new Class[0], StrategyConfig.class) ? (StrategyConfig) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9dbe01722157dceaf55898b55c0be0e2", new Class[0], StrategyConfig.class) : new StrategyConfig();
                }
            };
        }
    }

    /** Entry point for the timer tasks: refreshes now and schedules the next run. */
    public final void refreshAndReschedule() {
        scheduleRefresh();
    }

    /**
     * The preferences are opened before the first task is posted, so the task finds prefs set when
     * it runs. Each constructed instance starts its own chain: created at t = 0, it refreshes at
     * about 10, 20 and 30 minutes, and so on.
     */
    public StrategyConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88f51c0387d24c7b4622ed5a34dd904d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88f51c0387d24c7b4622ed5a34dd904d", new Class[0], Void.TYPE);
            return;
        }
        this.prefs = AppUtils.getApplication().getSharedPreferences("sp_retail_strategy", Context.MODE_PRIVATE);
        // first refresh runs ten minutes after creation
        AppUtils.postToUiThreadDelayed(new StrategyRefreshTask(this), 600000L);
    }

    /**
     * Refreshes first and posts the next run afterwards, so an exception thrown out of
     * refreshStrategies skips the posting and no further run is queued. The 600000 ms delay counts
     * from when refreshStrategies returns, so the runs drift rather than keeping to a fixed clock.
     */
    private void scheduleRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b686acf17c45ebf57400a3ca3138be9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b686acf17c45ebf57400a3ca3138be9", new Class[0], Void.TYPE);
        } else {
            refreshStrategies();
            AppUtils.postToUiThreadDelayed(new StrategyRefreshScheduler(this), 600000L);
        }
    }

    /**
     * Starts both fetches without waiting for either, so their results can be written in either
     * order. Both return without making a request when no user is logged in. Because it is public,
     * a caller can force an extra refresh without changing the ten-minute schedule.
     */
    public void refreshStrategies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12b4ad0935e75cbee6d1c1a6bfe1b18c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12b4ad0935e75cbee6d1c1a6bfe1b18c", new Class[0], Void.TYPE);
        } else {
            // the sandbox strategy is fetched synchronously, so it runs on a scheduler worker
            AppUtils.executeTask(new UnsubscribeAction(rx.schedulers.Schedulers.io().createWorker(), new StrategyLoadTask(this)));
            loadStrategies();
        }
    }

    public static StrategyConfig getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c6a5f5fefd9ed8eb9c5cbdb258a51e1f", 4611686018427387904L, new Class[0], StrategyConfig.class) ? (StrategyConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c6a5f5fefd9ed8eb9c5cbdb258a51e1f", new Class[0], StrategyConfig.class) : sInstance.get();
    }

    /**
     * Returns 1 until a successful load stores pay_channel; after that it returns the last value
     * the server sent, since savePayChannel runs on every non-null StrategyModel.
     */
    public int getPayChannel() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18a01517446e72396ffd2ad68f515818", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18a01517446e72396ffd2ad68f515818", new Class[0], Integer.TYPE)).intValue() : this.prefs.getInt("pay_channel", 1);
    }

    /**
     * Each saver makes its own edit().apply(). Getters in this process see the new value at once
     * while the disk write is queued, so the saves in onSuccess are separate commits and a reader
     * between them can see old and new values mixed.
     */
    private void savePayChannel(int payChannel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(payChannel)}, this, changeQuickRedirect, false, "6845d78d2b64b81f8fba0e909c6b477f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(payChannel)}, this, changeQuickRedirect, false, "6845d78d2b64b81f8fba0e909c6b477f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putInt("pay_channel", payChannel).apply();
        }
    }

    /**
     * Defaults to 1 like pay_channel, but is kept under member_pay_channel_key and is overwritten
     * by a load only when the server sends a non-negative value.
     */
    public int getMemberPayChannel() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e227f55bcf81252282f0c6c282d692bf", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e227f55bcf81252282f0c6c282d692bf", new Class[0], Integer.TYPE)).intValue() : this.prefs.getInt("member_pay_channel_key", 1);
    }

    /**
     * This is the only public saver, so outside code can change the value; the next load with a
     * non-negative member pay channel overwrites it.
     */
    public void setMemberPayChannel(int memberPayChannel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(memberPayChannel)}, this, changeQuickRedirect, false, "d616ca357f03bd21a28b9533a0a2fdb1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(memberPayChannel)}, this, changeQuickRedirect, false, "d616ca357f03bd21a28b9533a0a2fdb1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putInt("member_pay_channel_key", memberPayChannel).apply();
        }
    }

    /**
     * Returns an empty string until a sandbox fetch stores a value.
     */
    public String getSandBox() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b4805d231966551d0fe4af080a1853d", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b4805d231966551d0fe4af080a1853d", new Class[0], String.class) : this.prefs.getString("sand_box", "");
    }

    /**
     * Passing null has the same effect as removing sand_box, so getSandBox falls back to the empty
     * string; fetchSandBoxStrategy passes null whenever the call's body() is null.
     */
    private void saveSandBox(String sandBox) {
        if (PatchProxy.isSupport(new Object[]{sandBox}, this, changeQuickRedirect, false, "c822e98b52bf73b9a39a04bf2133d031", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sandBox}, this, changeQuickRedirect, false, "c822e98b52bf73b9a39a04bf2133d031", new Class[]{String.class}, Void.TYPE);
        } else {
            this.prefs.edit().putString("sand_box", sandBox).apply();
        }
    }

    /**
     * The three cart version keys are written on every non-null StrategyModel with whatever the
     * server sent, zero or negative included, unlike the router and member pay values.
     */
    private void saveCartVersion(int cartVersion) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartVersion)}, this, changeQuickRedirect, false, "72b307986728a87e0d56381161763e47", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartVersion)}, this, changeQuickRedirect, false, "72b307986728a87e0d56381161763e47", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putInt("cart_version", cartVersion).apply();
        }
    }

    private void saveCartVersion2(int cartVersion2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartVersion2)}, this, changeQuickRedirect, false, "424bc6bab18114a46981eb061986f230", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartVersion2)}, this, changeQuickRedirect, false, "424bc6bab18114a46981eb061986f230", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putInt("cart_version_2", cartVersion2).apply();
        }
    }

    private void saveCartVersion3(int cartVersion3) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartVersion3)}, this, changeQuickRedirect, false, "ecf9465d7e17da2c7d3ae68918e24dea", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartVersion3)}, this, changeQuickRedirect, false, "ecf9465d7e17da2c7d3ae68918e24dea", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putInt("cart_version_3", cartVersion3).apply();
        }
    }

    public int getRouterVersion() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8af925d9714f482be674aa6eaae1206", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8af925d9714f482be674aa6eaae1206", new Class[0], Integer.TYPE)).intValue() : this.prefs.getInt("router_version_key", 1);
    }

    private void saveRouterVersion(int routerVersion) {
        if (PatchProxy.isSupport(new Object[]{new Integer(routerVersion)}, this, changeQuickRedirect, false, "9f4824a3d6d805d21023534d80c3f154", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(routerVersion)}, this, changeQuickRedirect, false, "9f4824a3d6d805d21023534d80c3f154", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The value is written before the downgrade call, and apply() updates the in-memory map
        // immediately, so anything reading router_version_key from these prefs during
        // applyRouterDowngrade already sees the new number.
        this.prefs.edit().putInt("router_version_key", routerVersion).apply();
        RouterInitializer.applyRouterDowngrade();
    }

    /**
     * Defaults to true, so combo pay stays enabled until a loaded StrategyModel reports false.
     */
    public boolean isSupportComboPay() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "261e09df74da05301a5eb8e5db04f159", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "261e09df74da05301a5eb8e5db04f159", new Class[0], Boolean.TYPE)).booleanValue() : this.prefs.getBoolean("support_combo_pay", true);
    }

    private void saveSupportComboPay(boolean supportComboPay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(supportComboPay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef486b3920225fc650bd371050406241", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(supportComboPay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef486b3920225fc650bd371050406241", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putBoolean("support_combo_pay", supportComboPay).apply();
        }
    }

    /**
     * Defaults to true, so the storage check stays on until a loaded StrategyModel turns it off.
     */
    public boolean isCheckStorage() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64fe21d00a7243c0a1bc29b2f0186c87", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64fe21d00a7243c0a1bc29b2f0186c87", new Class[0], Boolean.TYPE)).booleanValue() : this.prefs.getBoolean("need_check_storage", true);
    }

    private void saveCheckStorage(boolean isCheckStorage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCheckStorage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8d06f25705153d8475e00cc26141468", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCheckStorage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8d06f25705153d8475e00cc26141468", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.prefs.edit().putBoolean("need_check_storage", isCheckStorage).apply();
        }
    }

    /**
     * Public entry that StrategyLoadTask uses to reach the private fetch; it blocks for the whole
     * request, which is why refreshStrategies hands it to an io worker.
     */
    public final boolean fetchSandBox() {
        return fetchSandBoxStrategy();
    }

    /**
     * Returns false only when the call throws. It also returns true when no user is logged in and
     * nothing was fetched, so true does not mean a value was stored.
     */
    private boolean fetchSandBoxStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be20ca819e6ef31074422acc4a1e9bca", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be20ca819e6ef31074422acc4a1e9bca", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // only a logged-in user can fetch; otherwise there is nothing to do
        if (PassportManager.hasToken() && PassportManager.isLoggedIn()) {
            try {
                // execute() runs the request on the current thread and body() is saved unchanged,
                // so a null body clears the stored sandbox value instead of keeping the old one.
                saveSandBox(RetailAdminClient.getInstance().getAdminApi().getAbTestStrategy(true).execute().body());
                return true;
            } catch (Exception e) {
                // saveSandBox is never reached on this path, so the previous sand_box value stays
                // in place.
                Logger.logError(e);
                return false;
            }
        }
        return true;
    }

    /**
     * When there is a token and the user is logged in, it builds an ApiRequest for getStrategies
     * and hands the result to the callback below, the only writer of pay channel, cart version,
     * combo pay, storage check and router values in this class. Nothing here retries a failed
     * request; the next attempt comes with the next ten-minute refresh.
     */
    private void loadStrategies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "733efd3df09f2a5ba1711b84e0586bdf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "733efd3df09f2a5ba1711b84e0586bdf", new Class[0], Void.TYPE);
        } else {
            if (!PassportManager.hasToken() || !PassportManager.isLoggedIn()) {
                return;
            }
            new ApiRequest<>(RetailAdminClient.getInstance().getAdminApi().getStrategies()).setCallback(new ApiRequest.ResultCallback<StrategyModel>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(StrategyModel data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "3f6fff1d975524307f02ee6fcd541723", 4611686018427387904L, new Class[]{StrategyModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "3f6fff1d975524307f02ee6fcd541723", new Class[]{StrategyModel.class}, Void.TYPE);
                        return;
                    }
                    // A null model writes nothing, so every stored value keeps its previous state.
                    if (data == null) {
                        return;
                    }
                    // These six saves are unconditional, so a zero, a negative number or false
                    // from the server replaces the stored value.
                    StrategyConfig.this.savePayChannel(data.getPayChannel());
                    StrategyConfig.this.saveCartVersion(data.getCartVersion());
                    StrategyConfig.this.saveCartVersion2(data.getCartVersion2());
                    StrategyConfig.this.saveCartVersion3(data.getCartVersion3());
                    StrategyConfig.this.saveSupportComboPay(data.isSupportComboPay());
                    StrategyConfig.this.saveCheckStorage(data.isCheckStorage());
                    // negative values mean the server sent no setting
                    if (data.getRouterVersion() >= 0) {
                        // For example, routerVersion -1 leaves router_version_key untouched, while
                        // 0 is saved and runs applyRouterDowngrade.
                        StrategyConfig.this.saveRouterVersion(data.getRouterVersion());
                    }
                    if (data.getMemberPayChannel() >= 0) {
                        // Same rule: a memberPayChannel of 0 is stored, while -1 keeps the
                        // previous value or the default 1.
                        StrategyConfig.this.setMemberPayChannel(data.getMemberPayChannel());
                    }
                }

                // A failure that arrives here is ignored: no value changes and no message is
                // shown.
                @Override
                public void onFailure(Throwable t) {
                }

                // For a failure with a code, the server's message is shown as a toast when it is
                // non-empty; stored values never change on failure.
                @Override
                public void onFailureWithCode(Throwable t, int code, String errorMsg) {
                    if (PatchProxy.isSupport(new Object[]{t, new Integer(code), errorMsg}, this, quickRedirect, false, "88751e09141cbf9b4cd0123316ae41e1", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{t, new Integer(code), errorMsg}, this, quickRedirect, false, "88751e09141cbf9b4cd0123316ae41e1", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else if (!TextUtils.isEmpty(errorMsg)) {
                        UiUtils.showToast(errorMsg);
                    }
                }
            }).execute();
        }
    }
}
