/*
 * A JDK HttpServer on the loopback interface answers the member SDK. It returns STORED_RULE for
 * openInfo, records the body of each PUT, and answers each PUT with either an echo or putReply.
 * MemberPointRuleViewModel is opened through openPointRule, and MemberRechargeRuleEditViewModel
 * through editRechargeRule. Each model reports through a proxy handler that appends method names
 * to calls. Successful saves are awaited with waitUntil. Refusals idle the main looper for 500 ms
 * and then check that calls holds only the error and that puts is empty.
 */
package com.sankuai.erp.retail.member.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.retail.member.ui.widget.MemberRedLineText;
import com.squareup.okhttp.OkHttpClient;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The member rule settings: the point rule loads from the member service, is edited and saved
 * back (amounts in cents) or refused before anything is sent; the recharge rules (deposit X, gift
 * Y) are checked and the whole list is sent with the edited rule in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberRuleSettingsTest {
    /** The shop's stored rule as the member service answers it: bases in cents, rates set. */
    private static final String STORED_RULE = "{\"openCardExp\":\"3\",\"openCardPoint\":\"50\",\"payBaseMoney\":\"1000\","
            + "\"rewardPayExp\":\"4\",\"rewardPayPoint\":\"2\",\"chargeBaseMoney\":\"10000\",\"rewardChargeExp\":\"6\","
            + "\"rewardChargePoint\":\"30\",\"useRate\":\"50\",\"cashRate\":\"100\"}";
    /**
     * The server is created by the first setUp and reused by later tests in the class.
     */
    private static HttpServer server;
    /** The bodies of the PUT requests, in order. */
    private static final List<String> puts = new ArrayList<>();
    /**
     * putReply is written by the test thread and read on the server's thread. setUp restores the
     * success reply before each test.
     */
    private static volatile String putReply = "{\"code\":200,\"data\":true}";
    private final List<String> calls = new ArrayList<>();
    private MemberPointRuleViewModel model;

    @Before
    public void memberService() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port. The URL is then built from the address
            // that was actually bound.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    in.transferTo(bytes);
                    body = bytes.toString(StandardCharsets.UTF_8);
                }
                // Any request that is neither openInfo nor a PUT gets a 404 code in the JSON.
                String reply = "{\"code\":404,\"msg\":\"none\"}";
                if (exchange.getRequestURI().getPath().equals("/api/v1/crm/openInfo")) {
                    reply = "{\"code\":200,\"data\":" + STORED_RULE + "}";
                } else if (exchange.getRequestMethod().equals("PUT")) {
                    // PUT bodies are added under the list's lock because the handler runs on the
                    // server's thread.
                    synchronized (puts) {
                        puts.add(body);
                    }
                    // A PUT to the asset rules path is answered by echoing the sent list back as
                    // subRules with status true. Any other PUT gets putReply.
                    reply = exchange.getRequestURI().getPath().equals("/api/v1/crm/members/asset/rules")
                            ? "{\"code\":200,\"data\":{\"status\":true,\"subRules\":" + body + "}}" : putReply;
                }
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // The HTTP status is always 200; success or failure is carried by the JSON code.
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
        }
        String baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        // What the Application hands the member SDK: the shop, the session and the member host.
        MemberSDK.setBizProvider((IBusinessProvider) Proxy.newProxyInstance(IBusinessProvider.class.getClassLoader(),
                new Class[]{IBusinessProvider.class}, (proxy, method, args) -> {
                    // The provider points the SDK at this server and answers with fixed shop and
                    // account values. Other methods get null if they are void and an empty string
                    // otherwise.
                    switch (method.getName()) {
                        case "getMemberHostUrl": return baseUrl;
                        case "generateOKHttpClient": return new OkHttpClient();
                        case "getApp": return RuntimeEnvironment.getApplication();
                        case "poiId": return "2001";
                        case "bizAccid": return 7L;
                        case "isDebug": case "isBindPoi": return false;
                        default: return method.getReturnType() == void.class ? null : "";
                    }
                }));
        // The member service's client is built from the provider on next use (another test class in
        // this JVM may have built it for another host).
        RetrofitFactory.release();
        // Recorded PUTs are cleared so that each test sees only its own requests.
        synchronized (puts) {
            puts.clear();
        }
        putReply = "{\"code\":200,\"data\":true}";
    }

    /** The point rule screen opens: its model loads the shop's rule. */
    private void openPointRule() throws Exception {
        // Clearing the cached rule makes the load fetch the rule from the server.
        MemberSDK.setMemberRule(null);
        model = new MemberPointRuleViewModel();
        // The proxy records each handle* call, followed by its first argument when it has one. It
        // returns "page" wherever a String is expected and null otherwise.
        model.setCallback((MemberPointRuleViewModel.MemberRuleProcessHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MemberPointRuleViewModel.MemberRuleProcessHandler.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("handle")) {
                        calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    }
                    return method.getReturnType() == String.class ? "page" : null;
                }));
        model.loadPointRule();
        // STORED_RULE has payBaseMoney 1000 cents, which the screen shows as "10"; once that value
        // appears, the load has finished. calls is cleared afterwards so callbacks from the load
        // don't count.
        waitUntil(() -> "10".equals(model.payBaseMoney.getValue()));
        calls.clear();
    }

    @Test
    public void aSavedRuleSendsTheBasesInCentsAndKeepsTheExperienceRewardsTheScreenDoesNotEdit() throws Exception {
        openPointRule();
        // 15 entered on screen is sent as "1500" cents. Fields the test leaves alone,
        // chargeBaseMoney and the exp rewards, go out as stored.
        model.payBaseMoney.setValue("15");
        model.useRate.setValue("20");
        assertEquals(true, model.contentChanged.getValue());
        model.submit(null);
        waitUntil(() -> calls.contains("handleSaveRuleSuccess"));

        JsonObject sent = new JsonParser().parse(puts.get(0)).getAsJsonObject();
        assertEquals("1500", sent.get("payBaseMoney").getAsString());
        assertEquals("10000", sent.get("chargeBaseMoney").getAsString());
        assertEquals("2", sent.get("rewardPayPoint").getAsString());
        assertEquals("20", sent.get("useRate").getAsString());
        assertEquals("100", sent.get("cashRate").getAsString());
        assertEquals("3", sent.get("openCardExp").getAsString());
        assertEquals("4", sent.get("rewardPayExp").getAsString());
        // After a successful save the SDK's cached rule holds the new value and contentChanged
        // returns to false.
        assertEquals("1500", MemberSDK.getMemberRule().payBaseMoney);
        assertEquals(false, model.contentChanged.getValue());
    }

    @Test
    public void aSpendRewardWithAZeroSpendBaseIsRefusedAndNothingIsSent() throws Exception {
        openPointRule();
        // A spend base of 0 is refused on the device: handleDataInvalid is the only callback and
        // no PUT is made.
        model.payBaseMoney.setValue("0");
        model.submit(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("handleDataInvalid"), calls);
        assertTrue(puts.isEmpty());
    }

    @Test
    public void aSpendRewardWithAnEmptySpendBaseIsRefusedAndNothingIsSent() throws Exception {
        openPointRule();
        // An empty spend base is refused in the same way as 0.
        model.payBaseMoney.setValue("");
        model.submit(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("handleDataInvalid"), calls);
        assertTrue(puts.isEmpty());
    }

    @Test
    public void turningPointRewardsOffSavesAnAllZeroRule() throws Exception {
        openPointRule();
        // With point rewards switched off, every listed field is sent as "0", including
        // openCardExp, which the screen does not edit.
        model.openPointPay.setValue(false);
        model.submit(null);
        waitUntil(() -> calls.contains("handleSaveRuleSuccess"));
        JsonObject sent = new JsonParser().parse(puts.get(0)).getAsJsonObject();
        for (String field : List.of("openCardPoint", "payBaseMoney", "rewardPayPoint", "chargeBaseMoney", "rewardChargePoint", "cashRate", "useRate", "openCardExp")) {
            assertEquals(field, "0", sent.get(field).getAsString());
        }
    }

    @Test
    public void aSaveTheServiceRefusesShowsTheServicesReason() throws Exception {
        openPointRule();
        // A non-200 code makes the save fail with the service's msg as the reason, and the cached
        // rule keeps 30 rather than 40.
        putReply = "{\"code\":4001,\"msg\":\"积分规则不合法\"}";
        model.rewardChargePoint.setValue("40");
        model.submit(null);
        waitUntil(() -> !calls.isEmpty());
        assertEquals(List.of("handleSaveRuleFailed:积分规则不合法"), calls);
        assertEquals("30", MemberSDK.getMemberRule().rewardChargePoint);
    }

    /** The recharge rule editor on the shop's two rules, editing the rule with this id (0: a new rule). */
    private MemberRechargeRuleEditViewModel editRechargeRule(int id, long deposit, long grant) {
        MemberRechargeRuleEditViewModel editor = new MemberRechargeRuleEditViewModel();
        // The two existing rules are deposit 10000 with grant 1000 and deposit 20000 with grant
        // 3000. Id 0 means the edited rule is new.
        editor.cloneRules(List.of(rechargeRule(1, 10000, 1000), rechargeRule(2, 20000, 3000)));
        editor.cloneEditRule(rechargeRule(id, deposit, grant));
        // The owner lambda needs the registry and the registry's constructor needs the owner, so a
        // one-slot array breaks the cycle. Moving to ON_RESUME makes the owner active, so the
        // LiveData delivers commands.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner screen = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(screen);
        lifecycle[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Each command runs against a proxy RuleHandler that records the method name and, when
        // there is an argument, the size of its list.
        editor.mRuleEditCommander.observe(screen, command -> command.exec((MemberRechargeRuleEditViewModel.RuleHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{MemberRechargeRuleEditViewModel.RuleHandler.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : ":" + ((List<?>) args[0]).size()));
                    return null;
                })));
        return editor;
    }

    private static MemberRechargeRule rechargeRule(int id, long deposit, long grant) {
        MemberRechargeRule rule = new MemberRechargeRule();
        rule.id = id;
        rule.deposit = deposit;
        rule.grant = grant;
        return rule;
    }

    @Test
    public void anEditedRechargeRuleIsSentInPlaceWithTheShopsOtherRules() throws Exception {
        // Rule 2's grant changes from 3000 to 4000. The echoed subRules list has 2 rules, so the
        // callback is onRulesModifyDone:2.
        editRechargeRule(2, 20000, 4000).saveRule();
        waitUntil(() -> !calls.isEmpty());
        assertEquals(List.of("onRulesModifyDone:2"), calls);
        // The sent list keeps rule 1 first, unchanged, and the edited rule 2 in second place.
        JsonArray sent = new JsonParser().parse(puts.get(0)).getAsJsonArray();
        assertEquals(2, sent.size());
        assertEquals(10000, sent.get(0).getAsJsonObject().get("deposit").getAsLong());
        assertEquals(1000, sent.get(0).getAsJsonObject().get("grant").getAsLong());
        assertEquals(2, sent.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(4000, sent.get(1).getAsJsonObject().get("grant").getAsLong());
    }

    @Test
    public void aRechargeGiftAboveItsDepositIsRefusedAndNothingIsSent() throws Exception {
        // A grant of 6000 on a deposit of 5000 exceeds the deposit, so it is refused.
        editRechargeRule(0, 5000, 6000).saveRule();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("onGrantOverFlowError"), calls);
        assertTrue(puts.isEmpty());
    }

    @Test
    public void aSecondRechargeRuleForTheSameDepositIsRefusedAndNothingIsSent() throws Exception {
        // A deposit of 10000 matches rule 1's deposit, so the new rule is refused.
        editRechargeRule(0, 10000, 2000).saveRule();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("onRechargeMoneyError"), calls);
        assertTrue(puts.isEmpty());
    }

    /** An amount typed key by key in the recharge rule editor keeps its decimal point when the model gives it back. */
    @Test
    public void anAmountTypedKeyByKeyKeepsItsDecimalPoint() {
        MemberRedLineText field = new MemberRedLineText(RuntimeEnvironment.getApplication());
        // After each key the value is read from the field and written back, giving "2", then "2.",
        // then "2.5". The "2." step is the one where the point must survive the write-back. The
        // final value is 250 cents.
        for (String key : new String[]{"2", ".", "5"}) {
            field.mInput.append(key);
            MemberRedLineText.bindLongText(field, MemberRedLineText.getLongFromBinding(field));
        }
        assertEquals("2.5", field.mInput.getText().toString());
        assertEquals(250, MemberRedLineText.getLongFromBinding(field));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        // If the condition still fails after waiting, the assert turns that into a "timed out"
        // failure.
        com.sankuai.erp.start.SignedInShop.waitFor(done);
        assertTrue("timed out", done.getAsBoolean());
    }
}
