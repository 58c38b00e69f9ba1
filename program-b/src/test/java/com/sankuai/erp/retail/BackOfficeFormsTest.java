/*
 * Drives the shop's back-office screens and the till end to end in one Robolectric run, and checks
 * each result on the views and in the back end's stored JSON. A single test method signs in once
 * and calls the private step methods in a fixed order. Each step relies on what earlier steps left
 * behind, such as the members that the SMS history counts or the level positions read by index.
 * Settings and goods-picker activities are built by hand from the intents the main activity
 * records. Promotion steps use small helpers that open the form, scan barcodes, pay in cash and
 * stop the promotion again.
 */
package com.sankuai.erp.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/**
 * More back-office jobs of the side menu after one sign-in (the program starts once a process): the member list and
 * its search, a member level added and given, a category's delete confirmation, a goods unit chosen, and the
 * full-give, buy-give and special-price promotions, each applied at the till.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackOfficeFormsTest {
    // Set at the start of the test to the signed-in shop, so every step and helper can reach its
    // main activity, top view and back end without passing it along.
    private SignedInShop shop;

    // One test rather than many because the shop signs in only once per process; the steps share
    // its data and must run in this order.
    @Test
    public void membersLevelsCategoriesUnitsAndPromotionsAreKeptThroughTheirScreens() throws Exception {
        // A Sunmi T2, whose built-in printer prints the receipts.
        org.robolectric.shadows.ShadowBuild.setModel("T2");
        // try-with-resources closes the signed-in shop after the last step, and also when an
        // assertion fails partway.
        try (SignedInShop signedIn = SignedInShop.signIn()) {
            shop = signedIn;
            // This first step creates the two members whose 开卡通知 messages the SMS history counts
            // later on.
            theMemberListShowsBothMembersAndASearchFindsOne();
            aChangedMemberShowsItsUpdateTime();
            smsRulesAreChangedSavedAndReadBack();
            theMembersVerificationPickedIsKept();
            aMemberLevelIsAddedAndGivenToAMember();
            aMemberLevelIsChangedStoppedAndStartedAgain();
            aLevelWithoutDiscountIsRenamedAndSaved();
            aCategoryIsKeptByCancelAndDeletedByConfirm();
            aGoodsIsSavedWithAChosenUnitAndSoldInIt();
            // Each promotion step stops its own promotion at the end, because stop() expects
            // exactly one running promotion, 进行中(1), when it looks one up.
            aFullReduceKeepsItsWeekdaysAndIsTakenOnlyOnThem();
            aSpecialPriceIsCreatedAndTakenAtTheTill();
            aBuyGiveIsCreatedAndGivenAtTheTill();
            aFullGiveIsCreatedAndGivenAtTheTill();
        }
    }

    // The main activity's whole window, read again on each call so it follows whichever screen the
    // side menu last opened.
    private View screen() {
        return shop.main.getWindow().getDecorView();
    }

    /** Two members created from the member screen are both listed; a search by phone finds one. */
    private void theMemberListShowsBothMembersAndASearchFindsOne() throws Exception {
        // Opens the member screen from the side menu; the fixed idles give its data loads time to
        // settle.
        shop.open("member");
        SignedInShop.idle(2000);
        // Each pair is a phone number and a name; the add form is opened again for each one, so
        // the loop saves two separate members.
        for (String[] member : new String[][]{{"13800138011", "王五"}, {"13800138012", "赵六"}}) {
            SignedInShop.click(screen(), "新增会员");
            SignedInShop.idle(1000);
            // The add form is a separate top view, so its fields are looked up under shop.top()
            // rather than the main screen.
            SignedInShop.type(shop.top(), "请输入11位手机号", member[0]);
            SignedInShop.type(shop.top(), "请输入会员姓名", member[1]);
            SignedInShop.click(shop.top(), "保存");
            SignedInShop.idle(1500);
        }
        // Waits for the count and both names before the screenshot, so the image and the find
        // calls see the refreshed list.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).containsAll(java.util.List.of("会员数：2", "王五", "赵六")));
        SignedInShop.screenshot(screen(), "forms-member-list");
        SignedInShop.find(screen(), "会员数：2");
        SignedInShop.find(screen(), "王五");
        SignedInShop.find(screen(), "赵六");
        SignedInShop.click(screen(), "查询会员");
        // The search box takes a phone number or a card number; the full phone number is typed so
        // that only 赵六 is listed.
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "13800138012");
        SignedInShop.click(screen(), "查询");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(screen(), "forms-member-search");
        SignedInShop.click(screen(), "赵六");
        SignedInShop.idle(1500);
        // The detail masks the middle of the number: 13800138012 appears as 138****8012.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("138****8012"));
        SignedInShop.find(screen(), "138****8012");
        // 会员权益: the benefit of the member's level (普通会员).
        assertEquals("无优惠", ((TextView) ((ViewGroup) SignedInShop.find(screen(), "会员权益").getParent()).getChildAt(1)).getText().toString());
        // 取消 closes the detail so the next step starts from the member list.
        SignedInShop.click(screen(), "取消");
        SignedInShop.idle(1000);
    }

    /** A member's name changed on its edit form is kept with its update time, which its detail shows when found again. */
    private void aChangedMemberShowsItsUpdateTime() throws Exception {
        // Searches by phone so that only 王五 is listed before the detail is opened.
        SignedInShop.click(screen(), "查询会员");
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "13800138011");
        SignedInShop.click(screen(), "查询");
        SignedInShop.idle(1500);
        SignedInShop.click(screen(), "王五");
        SignedInShop.idle(1500);
        SignedInShop.click(screen(), "编辑");
        SignedInShop.idle(1000);
        // The edit form is captured through its root view, so the whole top window is in the
        // image.
        SignedInShop.screenshot(shop.top().getRootView(), "forms-member-edit");
        SignedInShop.type(shop.top(), "请输入会员姓名", "王五一");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // Polls the members stored under "20001" until this phone number carries the new name, so
        // the read that follows sees the saved record.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").stream().anyMatch(m -> "13800138011".equals(m.get("mobile").getAsString()) && "王五一".equals(m.get("name").getAsString())));
        // The same record is read again to get its modifiedTime, which the detail is expected to
        // show later.
        JsonObject member = shop.backend.store().ofPoi("members", "20001").stream().filter(m -> "13800138011".equals(m.get("mobile").getAsString())).findFirst().get();
        assertEquals("王五一", member.get("name").getAsString());
        SignedInShop.click(screen(), "取消");
        SignedInShop.idle(1000);
        SignedInShop.click(screen(), "查询会员");
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "13800138011");
        SignedInShop.click(screen(), "查询");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("王五一"));
        SignedInShop.click(screen(), "王五一");
        SignedInShop.idle(1500);
        // The expected text is the stored modifiedTime formatted with MemberDateUtils in the
        // yyyy/MM/dd HH:mm:ss pattern, so the check matches the exact second the back end kept.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains(com.sankuai.erp.retail.member.utils.MemberDateUtils.getDateStr(member.get("modifiedTime").getAsLong(), "yyyy/MM/dd HH:mm:ss")));
        SignedInShop.screenshot(screen(), "forms-member-updated");
        SignedInShop.find(screen(), com.sankuai.erp.retail.member.utils.MemberDateUtils.getDateStr(member.get("modifiedTime").getAsLong(), "yyyy/MM/dd HH:mm:ss"));
        SignedInShop.click(screen(), "取消");
        SignedInShop.idle(1000);
    }

    /**
     * 短信设置 lists the shop's sending rules; the birthday rule's send time moved to three days ahead and a rule
     * switched on are saved and read back when the settings open again. 发送记录 counts the messages of the rules that
     * are on: the two members' 开卡通知 first, then a member added with its opening points also gets 积分变动通知.
     */
    private void smsRulesAreChangedSavedAndReadBack() throws Exception {
        // Round 0 checks the defaults, changes two rules and adds a member; round 1 opens the
        // settings again and checks that the changes and the extra messages were kept.
        for (int round = 0; round < 2; round++) {
            SignedInShop.click(screen(), "会员设置");
            // Robolectric only records the settings activity's intent, so the test builds and
            // shows that activity itself from the recorded component name.
            Intent next = shadowOf(shop.main).getNextStartedActivity();
            Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            SignedInShop.idle(1500);
            View page = settings.getWindow().getDecorView();
            SignedInShop.click(page, "短信设置");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("积分变动通知"));
            SignedInShop.screenshot(page, "forms-sms-rules-" + round);
            // The rule's state text sits next to its name as the second child of the row.
            TextView state = (TextView) ((ViewGroup) SignedInShop.find(page, "积分变动通知").getParent()).getChildAt(1);
            // 积分变动通知 starts as 已停用 and must read 已启用 in round 1, after round 0 switched it on.
            assertEquals(round == 0 ? "已停用" : "已启用", state.getText().toString());
            SignedInShop.click(page, "发送记录 ›");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(page).stream().anyMatch(t -> t.startsWith("累计发送")));
            SignedInShop.screenshot(page, "forms-sms-history-" + round);
            // Round 0 counts the two 开卡通知 sent for the first step's members. Round 1 adds the 开卡通知
            // and 积分变动通知 sent for the member added at the end of round 0, so 2 + 2 = 4.
            SignedInShop.find(page, round == 0 ? "累计发送2条" : "累计发送4条");
            View sent = page.findViewById(com.sankuai.erp.retail.member.R.id.sms_history_list);
            // The history list yields its texts as name and count pairs, so round 1 reads 开卡通知 3
            // and 积分变动通知 1.
            assertEquals(round == 0 ? "[开卡通知, 2]" : "[开卡通知, 3, 积分变动通知, 1]", SignedInShop.texts(sent).toString());
            SignedInShop.click(page, "返回");
            // After 返回, the history's 发送条数 header must be gone from the page.
            assertTrue("the history is closed", !SignedInShop.texts(page).contains("发送条数"));
            SignedInShop.click(page, "生日祝福");
            SignedInShop.idle(1000);
            if (round == 0) {
                SignedInShop.click(page, "当天发送");
                // The send-time choices open in a popup window, taken as the application's latest
                // one.
                PopupWindow delays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                SignedInShop.screenshot(delays.getContentView().getRootView(), "forms-sms-rule-delays");
                SignedInShop.click(delays.getContentView(), "提前3天发送");
                SignedInShop.screenshot(page, "forms-sms-rule-birthday");
                SignedInShop.click(page, "保存");
                SignedInShop.idle(1500);
                SignedInShop.click(page, "积分变动通知");
                SignedInShop.idle(1000);
                // The rule's switch has no text to click by, so the first shown SwitchButton on
                // the page is clicked directly.
                SignedInShop.all(page).stream().filter(v -> v instanceof com.kyleduo.switchbutton.SwitchButton && v.isShown()).findFirst().get().performClick();
                SignedInShop.screenshot(page, "forms-sms-rule");
                SignedInShop.click(page, "保存");
                SignedInShop.idle(1500);
                // The third rule's status and the fourth rule's sendTime are joined into one
                // string, so one wait covers both saves and ends only when both read "1 3".
                SignedInShop.waitFor(() -> "1 3".equals(shop.backend.store().poi("20001", "10001").getAsJsonArray("smsRules").get(2).getAsJsonObject().get("status") + " "
                        + shop.backend.store().poi("20001", "10001").getAsJsonArray("smsRules").get(3).getAsJsonObject().get("sendTime")));
                com.google.gson.JsonArray rules = shop.backend.store().poi("20001", "10001").getAsJsonArray("smsRules");
                assertEquals("1 3", rules.get(2).getAsJsonObject().get("status") + " " + rules.get(3).getAsJsonObject().get("sendTime"));
            } else {
                // In round 1 the birthday rule page must still read 提前3天发送 from round 0.
                SignedInShop.find(page, "提前3天发送");
                SignedInShop.click(page, "返回");
                assertTrue("the rule page is closed", !SignedInShop.texts(page).contains("返回"));
            }
            // The hand-built settings activity is finished, so the next click on 会员设置 starts a
            // fresh one from the main activity.
            settings.finish();
            SignedInShop.idle(500);
            // The member is added only in round 0, after 积分变动通知 was switched on, so round 1's
            // history counts both of its messages.
            if (round == 0) {
                SignedInShop.click(screen(), "新增会员");
                SignedInShop.idle(1000);
                SignedInShop.type(shop.top(), "请输入11位手机号", "13800138014");
                SignedInShop.type(shop.top(), "请输入会员姓名", "周八");
                SignedInShop.click(shop.top(), "保存");
                SignedInShop.idle(1500);
                // More than three stored records means the new member's messages have arrived;
                // index 3, the fourth record, must be the points message.
                SignedInShop.waitFor(() -> shop.backend.store().ofPoi("smsRecords", "20001").size() > 3);
                JsonObject sms = shop.backend.store().ofPoi("smsRecords", "20001").get(3);
                // Phone and content are compared as one string, so a failure shows both values.
                assertEquals("13800138014 【Fresh Corner】您的积分变动50，当前积分50。", sms.get("mobile").getAsString() + " " + sms.get("content").getAsString());
            }
        }
    }

    /**
     * 会员设置 › 安全设置: the members' verification reads 不验证 beside its label, at the label's size; 短信验证 picked
     * is kept and read back when the settings open again.
     */
    private void theMembersVerificationPickedIsKept() throws Exception {
        // The loop value is the type expected on screen: 不验证 on the first pass, then 短信验证 after
        // the first pass has picked it.
        for (String shown : new String[]{"不验证", "短信验证"}) {
            SignedInShop.click(screen(), "会员设置");
            Intent next = shadowOf(shop.main).getNextStartedActivity();
            Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            SignedInShop.idle(1500);
            View page = settings.getWindow().getDecorView();
            SignedInShop.click(page, "安全设置");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(page).contains(shown));
            SignedInShop.screenshot(page, "forms-member-security-" + shown);
            TextView type = (TextView) SignedInShop.find(page, shown);
            // The chosen type must be drawn at the label's text size, within half a pixel.
            assertEquals(((TextView) SignedInShop.find(page, "会员验证方式")).getTextSize(), type.getTextSize(), 0.5f);
            if (shown.equals("不验证")) {
                SignedInShop.click(page, "不验证");
                // The verification types open in a popup, taken as the application's latest popup
                // window.
                PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                SignedInShop.screenshot(types.getContentView().getRootView(), "forms-member-security-types");
                SignedInShop.click(types.getContentView(), "短信验证");
                SignedInShop.idle(1500);
                // Waits until the tenant record holds memberVerifyConfig and its verifyType is 1,
                // the value this test expects for 短信验证.
                SignedInShop.waitFor(() -> shop.backend.store().tenant("10001").has("memberVerifyConfig")
                        && shop.backend.store().tenant("10001").getAsJsonObject("memberVerifyConfig").get("verifyType").getAsInt() == 1);
                assertEquals(1, shop.backend.store().tenant("10001").getAsJsonObject("memberVerifyConfig").get("verifyType").getAsInt());
            }
            settings.finish();
            SignedInShop.idle(500);
        }
    }

    /** In the member settings' levels a level is added from the add tile; a new member is given it on the member form. */
    private void aMemberLevelIsAddedAndGivenToAMember() throws Exception {
        SignedInShop.click(screen(), "会员设置");
        Intent next = shadowOf(shop.main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "会员等级");
        SignedInShop.idle(1500);
        // 银卡会员 must be among the existing levels before the new one is added.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("银卡会员"));
        SignedInShop.screenshot(page, "forms-member-levels");
        SignedInShop.find(page, "银卡会员");
        SignedInShop.click(page, "添加等级");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入等级名称", "金卡会员");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-member-level-add");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("金卡会员"));
        SignedInShop.screenshot(page, "forms-member-level-added");
        // Scans every stored level for the new name; if several matched, the last one would be
        // kept.
        JsonObject gold = null;
        for (com.google.gson.JsonElement level : shop.backend.store().tenant("10001").getAsJsonArray("memberLevels")) {
            if ("金卡会员".equals(level.getAsJsonObject().get("name").getAsString())) {
                gold = level.getAsJsonObject();
            }
        }
        // Fails here if the back end never kept the level, before gold is used below.
        assertTrue("the level is kept", gold != null);
        SignedInShop.find(page, "金卡会员");
        settings.finish();
        SignedInShop.idle(500);

        SignedInShop.click(screen(), "新增会员");
        SignedInShop.idle(1500);
        View form = shop.top();
        SignedInShop.type(form, "请输入11位手机号", "13800138013");
        SignedInShop.type(form, "请输入会员姓名", "孙七");
        ((ViewGroup) form.findViewById(com.sankuai.erp.retail.member.R.id.member_imageview2).getParent()).getChildAt(2).performClick();
        SignedInShop.idle(1000);
        // Waits for a popup that lists 金卡会员 (无优惠); the new level has no discount, so its entry
        // carries 无优惠.
        SignedInShop.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && SignedInShop.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("金卡会员 (无优惠)"));
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedInShop.screenshot(levels.getContentView().getRootView(), "forms-member-level-choose");
        SignedInShop.click(levels.getContentView(), "金卡会员 (无优惠)");
        SignedInShop.idle(500);
        SignedInShop.screenshot(form.getRootView(), "forms-member-level-chosen");
        SignedInShop.click(form, "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").stream().anyMatch(m -> "13800138013".equals(m.get("mobile").getAsString())));
        JsonObject member = shop.backend.store().ofPoi("members", "20001").stream().filter(m -> "13800138013".equals(m.get("mobile").getAsString())).findFirst().get();
        // The new member must hold the stored id of the level added above.
        assertEquals(gold.get("id").getAsInt(), member.get("levelId").getAsInt());
    }

    /**
     * A level's card opens its editor: with the name cleared 保存 stays off; a new name and discount saved read back
     * on the card and in the editor; 停用, confirmed, stops the level and 启用 starts it again.
     */
    private void aMemberLevelIsChangedStoppedAndStartedAgain() throws Exception {
        SignedInShop.click(screen(), "会员设置");
        Intent next = shadowOf(shop.main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "会员等级");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("银卡会员"));
        SignedInShop.click(page, "银卡会员");
        SignedInShop.idle(1000);
        // Clearing only the name must be enough to turn 保存 off.
        SignedInShop.type(shop.top(), "请输入等级名称", "");
        SignedInShop.idle(500);
        assertTrue("save is off without a name", !SignedInShop.find(shop.top(), "保存").isEnabled());
        SignedInShop.type(shop.top(), "请输入等级名称", "白银会员");
        // The discount field is found by its hint 1至99; the typed 90 must be stored as the integer
        // 90.
        SignedInShop.type(shop.top(), "1至99", "90");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-member-level-edit");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // Reads the second stored level, the one that was 银卡会员, and waits until both its name and
        // discount are saved.
        SignedInShop.waitFor(() -> "白银会员 90".equals(shop.backend.store().tenant("10001").getAsJsonArray("memberLevels").get(1).getAsJsonObject().get("name").getAsString() + " "
                + shop.backend.store().tenant("10001").getAsJsonArray("memberLevels").get(1).getAsJsonObject().get("discount").getAsInt()));
        JsonObject silver = shop.backend.store().tenant("10001").getAsJsonArray("memberLevels").get(1).getAsJsonObject();
        assertEquals("白银会员", silver.get("name").getAsString());
        assertEquals(90, silver.get("discount").getAsInt());
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("白银会员"));
        SignedInShop.screenshot(page, "forms-member-level-changed");
        SignedInShop.click(page, "白银会员");
        SignedInShop.idle(1000);
        View editor = shop.top();
        // The reopened editor must show 90 in a visible TextView; its texts become the failure
        // message.
        assertTrue(SignedInShop.texts(editor).toString(), SignedInShop.all(editor).stream().anyMatch(v -> v instanceof TextView && v.isShown() && "90".contentEquals(((TextView) v).getText())));
        // The first 停用 asks for confirmation; the second click, on the dialog now on top, stops
        // the level.
        SignedInShop.click(editor, "停用");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-member-level-stop");
        SignedInShop.click(shop.top(), "停用");
        SignedInShop.idle(1500);
        // Stopping must set the stored status to 2, and starting it again must set it back to 1.
        SignedInShop.waitFor(() -> silver.get("status").getAsInt() == 2);
        assertEquals(2, silver.get("status").getAsInt());
        SignedInShop.click(page, "白银会员");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "启用");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> silver.get("status").getAsInt() == 1);
        assertEquals(1, silver.get("status").getAsInt());
        settings.finish();
        SignedInShop.idle(500);
    }

    /** The level without a discount (普通会员) opens with 无优惠 chosen; renamed, it is saved and still gives no discount. */
    private void aLevelWithoutDiscountIsRenamedAndSaved() throws Exception {
        SignedInShop.click(screen(), "会员设置");
        Intent next = shadowOf(shop.main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "会员等级");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("普通会员"));
        SignedInShop.click(page, "普通会员");
        SignedInShop.idle(1000);
        View editor = shop.top();
        // 无优惠 must already be chosen when the editor opens.
        SignedInShop.find(editor, "无优惠");
        SignedInShop.type(editor, "请输入等级名称", "大众会员");
        SignedInShop.idle(500);
        SignedInShop.screenshot(editor.getRootView(), "forms-member-level-no-discount");
        SignedInShop.click(editor, "保存");
        SignedInShop.idle(1500);
        // Waits for both the first stored level's name and the settings list, so the screenshot
        // shows the new name.
        SignedInShop.waitFor(() -> "大众会员".equals(shop.backend.store().tenant("10001").getAsJsonArray("memberLevels").get(0).getAsJsonObject().get("name").getAsString()) && SignedInShop.texts(page).contains("大众会员"));
        JsonObject level = shop.backend.store().tenant("10001").getAsJsonArray("memberLevels").get(0).getAsJsonObject();
        // A level without a discount keeps 100 as its stored discount after the rename.
        assertEquals("大众会员 100", level.get("name").getAsString() + " " + level.get("discount").getAsInt());
        SignedInShop.screenshot(page, "forms-member-level-renamed");
        SignedInShop.find(page, "大众会员");
        settings.finish();
        SignedInShop.idle(500);
    }

    /** A new category's delete confirmation: 取消 keeps it, 确定 deletes it. */
    private void aCategoryIsKeptByCancelAndDeletedByConfirm() throws Exception {
        // A category 临时 is added on the goods screen only so that it can be deleted.
        shop.open("goods");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "新增分类");
        SignedInShop.type(shop.top(), "请输入分类名称", "临时");
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> categoryKept("临时"));
        assertTrue(categoryKept("临时"));
        // 管理 opens the actions; 删除分类 then asks for confirmation on the top view.
        SignedInShop.click(screen(), "管理");
        SignedInShop.click(shop.top(), "删除分类");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-category-delete");
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(1500);
        // After 取消 the category must still be stored.
        assertTrue(categoryKept("临时"));
        SignedInShop.click(screen(), "管理");
        SignedInShop.click(shop.top(), "删除分类");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(screen(), "forms-category-deleted");
        // After 确定 the wait ends once no stored category has this name.
        SignedInShop.waitFor(() -> !categoryKept("临时"));
        assertTrue(!categoryKept("临时"));
    }

    // True when any category stored under "20001" has exactly that name; duplicates count once.
    private boolean categoryKept(String name) {
        return shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> name.equals(c.get("name").getAsString()));
    }

    /** A goods saved with the unit 盒 chosen in the unit drop-down; sold at the till, its receipt line reads 盒. */
    private void aGoodsIsSavedWithAChosenUnitAndSoldInIt() throws Exception {
        // Selects 饮料 in the category list before opening the add form.
        SignedInShop.click(screen(), "饮料");
        SignedInShop.click(screen(), "新增商品");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "条码", "6920000000059");
        SignedInShop.type(shop.top(), "商品名称", "鸡蛋");
        SignedInShop.type(shop.top(), "售价", "12");
        // The unit control has no text to click by; the control next to the 单位 label, the second
        // child of its row, opens the units popup.
        View unitLabel = SignedInShop.find(shop.top(), "单位");
        ((ViewGroup) unitLabel.getParent()).getChildAt(1).performClick();
        SignedInShop.idle(1000);
        PopupWindow units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedInShop.screenshot(units.getContentView().getRootView(), "forms-goods-units");
        SignedInShop.click(units.getContentView(), "盒");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-goods-editor");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("goods", "20001").stream().anyMatch(g -> "鸡蛋".equals(g.get("name").getAsString())));
        JsonObject kept = shop.backend.store().ofPoi("goods", "20001").stream().filter(g -> "鸡蛋".equals(g.get("name").getAsString())).findFirst().get();
        // The chosen 盒 must be kept as unitId 4.
        assertEquals(4, kept.get("unitId").getAsInt());

        // A printer is added so the sale prints a receipt whose bytes the test can read.
        com.sankuai.erp.retail.business.hardware.DevicesTest.addBuiltInPrinter(shop, "收银打印机");
        till("6920000000059");
        // One goods at 12 makes the amount due 应收 ¥12.00.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("应收 ¥12.00"));
        SignedInShop.screenshot(screen(), "forms-goods-till");
        System.out.println("TILL " + SignedInShop.texts(screen()));
        SignedInShop.find(screen(), "应收 ¥12.00");
        // Sold in cash: the sale keeps the eggs' line in 盒, which the receipt prints under the line (the till's screens
        // show a unit for weighed goods only).
        int before = SunmiPrinterService.received().length;
        SignedInShop.click(screen(), "现金支付");
        SignedInShop.idle(500);
        SignedInShop.click(screen(), "确认收款");
        SignedInShop.idle(1000);
        View keys = shop.top();
        // The keypad is cleared and 12 typed, so the cash given equals the 12.00 due.
        SignedInShop.click(keys, "清空");
        SignedInShop.click(keys, "1");
        SignedInShop.click(keys, "2");
        SignedInShop.click(keys, "确定");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SunmiPrinterService.received().length != before);
        // The extra pause lets the rest of the receipt arrive after the first bytes show up.
        SignedInShop.idle(2000);
        // Only the bytes after the earlier count are decoded, as GBK, so the Chinese names can be
        // searched.
        String receipt = new String(java.util.Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), java.nio.charset.Charset.forName("GBK"));
        // The unit, with its two leading spaces, must come after the goods name; the receipt text
        // is the failure message.
        assertTrue(receipt, receipt.contains("鸡蛋") && receipt.indexOf("  盒") > receipt.indexOf("鸡蛋"));
        SignedInShop.screenshot(shop.top(), "forms-goods-unit-sold");
        // Closes the dialog left open after payment so it does not cover the next screens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // The last order in the list is taken as the sale just made; its first line must carry the
        // goods name and 盒.
        java.util.List<com.sankuai.erp.retail.business.data.bean.order.BaseOrder> orders = com.sankuai.erp.retail.business.data.db.OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem line = orders.get(orders.size() - 1).getOrderGoodsItems().get(0);
        assertEquals("鸡蛋", line.getSkuName());
        assertEquals("盒", line.getUnit());
    }

    /**
     * 全场满减 "按星期满10减2" on chosen weekdays: the category picker closes on 取消, taking nothing; 重复's
     * picker left by 取消 keeps 每天, 确定 keeps the ticked days on the row and in the saved promotion. The till (its
     * weekday read in the device's time zone, here UTC+14 and UTC-12, 26 hours apart, so never the same day) takes
     * 2.00 off 10.00 of drinks on a ticked day and nothing on the unticked one.
     */
    private void aFullReduceKeepsItsWeekdaysAndIsTakenOnlyOnThem() throws Exception {
        // The default zone is saved so the finally block can restore it after the till runs.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone ticked = java.util.TimeZone.getTimeZone("GMT+14:00");
        java.util.TimeZone unticked = java.util.TimeZone.getTimeZone("GMT-12:00");
        // on is the weekday that stays ticked, off the one unticked; they differ because the zones
        // are a full day and more apart.
        int on = weekday(ticked);
        int off = weekday(unticked);
        View form = newPromotion("全场满减", "例如：满100减10", "按星期满10减2");
        View rows = shown(form, R.id.layout_discount_gradient_container);
        ((TextView) rows.findViewById(R.id.et_activity_monetary_full_content)).setText("10");
        ((TextView) rows.findViewById(R.id.et_input_discount_value)).setText("2");
        TextView categories = (TextView) shown(form, R.id.tv_activity_participant_classify_content);
        // The category text before the picker opens, used to check that 取消 leaves it unchanged.
        String allCategories = categories.getText().toString();
        categories.performClick();
        SignedInShop.idle(1000);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // 零食 is ticked and then thrown away by 取消.
        SignedInShop.click(picker.getWindow().getDecorView(), "零食");
        SignedInShop.click(picker.getWindow().getDecorView(), "取消");
        assertTrue(!picker.isShowing());
        assertEquals(allCategories, categories.getText().toString());

        // Opening the time row and picking 自定义时间 shows the 重复 row used below.
        shown(form, R.id.tv_activity_time_content).performClick();
        SignedInShop.click(form, "自定义时间");
        TextView week = (TextView) shown(form, R.id.tv_activity_week_content);
        week.performClick();
        SignedInShop.idle(500);
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Unticks the off day and then cancels: the picker closes and 重复 must still read 每天.
        tapDay(days, off);
        SignedInShop.click(days.getWindow().getDecorView(), "取消");
        assertTrue(!days.isShowing());
        assertEquals("每天", week.getText().toString());
        week.performClick();
        SignedInShop.idle(500);
        // Every day is ticked again; the unticked day is taken off, and a ticked one off and on by mistake.
        tapDay(days, on);
        tapDay(days, on);
        tapDay(days, off);
        SignedInShop.screenshot(days.getWindow().getDecorView(), "forms-promotion-weekdays");
        SignedInShop.click(days.getWindow().getDecorView(), "确定");
        assertTrue(!days.isShowing());
        java.util.List<Integer> weekdays = new java.util.ArrayList<>();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Builds the expected days, Monday 1 to Sunday 7 without off, and their names from
        // PromotionLabels.weekNameResIds indexed by the same day number, so index 0 is never read
        // here.
        for (int day = 1; day <= 7; day++) {
            if (day != off) {
                weekdays.add(day);
                names.add(RuntimeEnvironment.getApplication().getString(com.sankuai.erp.retail.business.promotion.fragment.PromotionLabels.weekNameResIds[day]));
            }
        }
        // The 重复 row joins the day names with 、.
        assertEquals(String.join("、", names), week.getText().toString());
        SignedInShop.screenshot(form.getRootView(), "forms-promotion-full-reduce");
        SignedInShop.click(form, "确认创建");
        SignedInShop.idle(2000);
        // Gson prints the array without spaces, so commas are widened to match List.toString():
        // [1,2] becomes [1, 2].
        assertEquals(weekdays.toString(), kept(12).getAsJsonObject("timeLimit").get("weekdays").toString().replace(",", ", "));
        try {
            // The finally block puts the zone back even when a wait or assertion fails.
            java.util.TimeZone.setDefault(ticked);
            // The two goods total 10.00, which meets the 满10 threshold: 10.00 − 2.00 = 8.00, paid
            // as 800.
            till("6901234567908", "6901234567892");
            SignedInShop.waitFor(() -> SignedInShop.texts(screen()).containsAll(java.util.List.of("按星期满10减2", "应收 ¥8.00")));
            SignedInShop.screenshot(screen(), "forms-promotion-full-reduce-till");
            assertEquals(800, payCash());
            // On the unticked day the same two goods cost the full 10.00, paid as 1000, and the
            // promotion's name must not appear.
            java.util.TimeZone.setDefault(unticked);
            till("6901234567908", "6901234567892");
            SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("应收 ¥10.00"));
            assertTrue(!SignedInShop.texts(screen()).contains("按星期满10减2"));
            assertEquals(1000, payCash());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        stop("按星期满10减2");
    }

    /** Today's weekday in that zone, Monday 1 to Sunday 7. */
    private static int weekday(java.util.TimeZone zone) {
        // DAY_OF_WEEK counts Sunday 1 to Saturday 7, and this shifts it: Sunday (1+5)%7+1 = 7,
        // Monday (2+5)%7+1 = 1, Saturday (7+5)%7+1 = 6.
        return (java.util.Calendar.getInstance(zone).get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /** Scrolls the weekday picker to that day (Monday 1) and taps it. */
    private static void tapDay(android.app.Dialog picker, int day) {
        ((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.recycleView)).scrollToPosition(day - 1);
        // The pause lets the scrolled list lay out the day's row before it is looked up by name;
        // day - 1 turns Monday 1 into position and list index 0.
        SignedInShop.idle(300);
        SignedInShop.click(picker.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(com.sankuai.erp.retail.business.ui.dialog.WeekPickDialog.weekNameResIds.get(day - 1)));
    }

    /** 特价: the water at 1.50 instead of 2.00; water and chips at the till come to 8.00. */
    private void aSpecialPriceIsCreatedAndTakenAtTheTill() throws Exception {
        View form = newPromotion("特价", "例如：周末特价", "水特价");
        shown(form, R.id.iv_special_price).performClick();
        // 1.5 is typed here and must be kept as 150 below.
        SignedInShop.type(form, "请输入特价", "1.5");
        chooseGoods(shown(form, R.id.tv_activity_special_goods_content), "矿泉水");
        // customDates returns the range as yyyyMMdd-yyyyMMdd, so it can be compared with the
        // stored start and end dates joined by a dash.
        String dates = customDates(form);
        SignedInShop.screenshot(form.getRootView(), "forms-promotion-special");
        SignedInShop.click(form, "确认创建");
        SignedInShop.idle(2000);
        JsonObject kept = kept(5);
        assertEquals(150, kept.getAsJsonObject("itemSpecialRule").get("value").getAsInt());
        JsonObject limit = kept.getAsJsonObject("timeLimit");
        assertEquals(dates, limit.get("startDate").getAsString() + "-" + limit.get("endDate").getAsString());

        // Two goods are scanned; with the special price taken, the total must be 8.00, paid as
        // 800.
        till("6901234567892", "6901234567915");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("应收 ¥8.00"));
        SignedInShop.screenshot(screen(), "forms-promotion-special-till");
        System.out.println("TILL " + SignedInShop.texts(screen()));
        SignedInShop.find(screen(), "应收 ¥8.00");
        assertEquals(800, payCash());
        stop("水特价");
    }

    /** 买几送几: buy one water, one bag of chips given; the water scanned at the till brings the chips free: 2.00. */
    private void aBuyGiveIsCreatedAndGivenAtTheTill() throws Exception {
        View form = newPromotion("买几送几", "例如：买二送一", "买水送薯片");
        chooseGoods(shown(form, R.id.tv_activity_participant_goods_count), "矿泉水");
        ((TextView) shown(form, R.id.et_activity_buy_goods_count)).setText("1");
        chooseGoods(shown(form, R.id.tv_activity_give_goods_count), "薯片");
        ((TextView) shown(form, R.id.et_activity_give_goods_count)).setText("1");
        SignedInShop.screenshot(form.getRootView(), "forms-promotion-buy-give");
        SignedInShop.click(form, "确认创建");
        SignedInShop.idle(2000);
        JsonObject kept = kept(2);
        // additionalCount 1 is the single bag given for each water bought.
        assertEquals(1, kept.getAsJsonObject("itemBuyFreeRule").get("additionalCount").getAsInt());

        // Only one barcode is scanned; the promotion must add the given chips, shown with 送, while
        // 2.00 is due.
        till("6901234567892");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).containsAll(java.util.List.of("送", "应收 ¥2.00")));
        SignedInShop.screenshot(screen(), "forms-promotion-buy-give-till");
        System.out.println("TILL " + SignedInShop.texts(screen()));
        SignedInShop.find(screen(), "送");
        SignedInShop.find(screen(), "应收 ¥2.00");
        assertEquals(200, payCash());
        stop("买水送薯片");
    }

    /** 全场满赠: 10.00 of drinks gives a bag of chips; juice and water at the till come to 10.00 with the chips given. */
    private void aFullGiveIsCreatedAndGivenAtTheTill() throws Exception {
        View form = newPromotion("全场满赠", "例如：满100元赠饮料", "饮料满10赠薯片");
        shown(form, R.id.tv_activity_participant_classify_content).performClick();
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "forms-promotion-categories");
        // Every category is ticked at first (the whole shop); the snacks are unticked, so the drinks count.
        SignedInShop.click(shop.top(), "零食");
        // 确定 closes the category picker on the top view and keeps the choice without 零食.
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(500);
        ((TextView) shown(form, R.id.et_activity_monetary_full_content)).setText("10");
        chooseGoods(shown(form, R.id.tv_activity_give_goods_content), "薯片");
        ((TextView) shown(form, R.id.et_activity_give_count)).setText("1");
        SignedInShop.screenshot(form.getRootView(), "forms-promotion-full-give");
        SignedInShop.click(form, "确认创建");
        SignedInShop.idle(2000);
        JsonObject kept = kept(14);
        // The threshold of 10 is kept as 1000, and the category list must hold a single id once 零食
        // is unticked.
        assertEquals(1000, kept.getAsJsonObject("orderFullFreeRule").getAsJsonArray("levels").get(0).getAsJsonObject().get("threshold").getAsInt());
        assertEquals("[1001]", kept.getAsJsonObject("orderFullFreeRule").get("cateIds").toString());

        till("6901234567908", "6901234567892");
        // Waits for the promotion name, the item count and the amount due together before anything
        // is checked.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).containsAll(java.util.List.of("饮料满10赠薯片", "共3件", "应收 ¥10.00")));
        SignedInShop.screenshot(shop.top().getRootView(), "forms-promotion-full-give-till");
        System.out.println("TILL " + SignedInShop.texts(shop.top()) + SignedInShop.texts(screen()));
        // The cart names the promotion and counts the given chips (共3件) while 10.00 is due.
        SignedInShop.find(screen(), "饮料满10赠薯片");
        SignedInShop.find(screen(), "共3件");
        SignedInShop.find(screen(), "应收 ¥10.00");
        // The gift row below the cart lines: 送 and the chips.
        assertEquals(java.util.List.of("送", "薯片", "1", "¥0.00", "¥0.00"), SignedInShop.texts(shown(screen(), R.id.give_container)));
        // Clicks the 橙汁 cart line for the screenshot and printed texts; payment must still be
        // 1000.
        SignedInShop.click(screen(), "橙汁");
        SignedInShop.screenshot(screen(), "forms-promotion-full-give-line");
        System.out.println("GIFT " + SignedInShop.texts(screen()));
        assertEquals(1000, payCash());
        java.util.List<com.sankuai.erp.retail.business.data.bean.order.BaseOrder> orders = com.sankuai.erp.retail.business.data.db.OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        // The kept order must also carry a 薯片 line, the goods that was given.
        assertTrue(orders.get(orders.size() - 1).getOrderGoodsItems().stream().anyMatch(line -> "薯片".equals(line.getSkuName())));
    }

    /**
     * 活动时间 › 自定义时间 shows the date, time and weekday rows; the date row's picker (closed once by 取消) opens on
     * the default range. A start moved two years on (after the end) is refused and the picker stays; the end moved a
     * year on is taken. Returns the range as the form sends it (yyyyMMdd-yyyyMMdd).
     */
    private String customDates(View form) throws Exception {
        shown(form, R.id.tv_activity_time_content).performClick();
        SignedInShop.click(form, "自定义时间");
        View dateRow = shown(form, R.id.tv_activity_date_content);
        SignedInShop.screenshot(form.getRootView(), "forms-promotion-custom-time");
        // The date row must be at least 40 pixels tall, and 日期, 时段, 重复 and 每天 must all be shown.
        assertTrue(SignedInShop.texts(form).toString(), SignedInShop.texts(form).containsAll(java.util.List.of("日期", "时段", "重复", "每天")) && dateRow.getHeight() >= 40);
        dateRow.performClick();
        SignedInShop.idle(500);
        // The test keeps using this picker and its view after each reopening, so it relies on the
        // same dialog being shown again.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View dialog = picker.getWindow().getDecorView();
        SignedInShop.click(dialog, "取消");
        assertTrue(!picker.isShowing());
        // February 29th can be picked in a leap year.
        dateRow.performClick();
        SignedInShop.idle(500);
        ((com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView) dialog.findViewById(R.id.year)).setCurrentItem(2028);
        ((com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView) dialog.findViewById(R.id.month)).setCurrentItem(1);
        ((com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView) dialog.findViewById(R.id.day)).setCurrentItem(28);
        // Month item 1 and day item 28 are zero-based, so they mean February and the 29th; this is
        // valid only because 2028 is a leap year.
        assertEquals("2028-02-29", ((TextView) dialog.findViewById(R.id.tv_period_start)).getText().toString());
        // 取消 drops the leap-day pick, so the reopened picker shows the default range again.
        SignedInShop.click(dialog, "取消");
        dateRow.performClick();
        SignedInShop.idle(500);
        SignedInShop.screenshot(dialog, "forms-promotion-period");
        TextView start = dialog.findViewById(R.id.tv_period_start);
        TextView end = dialog.findViewById(R.id.tv_period_end);
        com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView year = dialog.findViewById(R.id.year);
        // The wheel must be at least 48 pixels tall and each date field at least 40.
        assertTrue(SignedInShop.texts(dialog).toString(), SignedInShop.texts(dialog).containsAll(java.util.List.of("日期段", "取消", "确定"))
                && year.getHeight() >= 48 && start.getHeight() >= 40 && end.getHeight() >= 40);
        String first = start.getText().toString();
        String last = end.getText().toString();
        int startYear = year.getCurrentItem();
        // Moving the start two years on puts it after the default end, so 确定 must be refused with
        // a toast and the picker must stay open.
        year.setCurrentItem(startYear + 2);
        SignedInShop.click(dialog, "确定");
        assertEquals("开始时间不能晚于结束时间", SignedInShop.lastToast());
        assertTrue(picker.isShowing());
        // Putting the year back must restore the original start text exactly.
        year.setCurrentItem(startYear);
        assertEquals(first, start.getText().toString());
        // Tapping the end field points the year wheel at the end date; one year on, 2025-03-10
        // becomes 2026-03-10, which later computes by adding 1 to the first four characters.
        end.performClick();
        year.setCurrentItem(year.getCurrentItem() + 1);
        String later = (Integer.parseInt(last.substring(0, 4)) + 1) + last.substring(4);
        assertEquals(later, end.getText().toString());
        SignedInShop.click(dialog, "确定");
        assertTrue(!picker.isShowing());
        // The row shows the range with slashes, for example 2025/01/01-2026/03/10, and the form
        // sends it without separators, 20250101-20260310.
        assertEquals(first.replace("-", "/") + "-" + later.replace("-", "/"), ((TextView) dateRow).getText().toString());
        return first.replace("-", "") + "-" + later.replace("-", "");
    }

    /** Opens the new-promotion dialog on the promotions screen, turns to the form of that type and names it. */
    private View newPromotion(String type, String nameHint, String name) {
        shop.open("promotion");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "新建活动");
        SignedInShop.idle(1000);
        // type is the tile's text in the new-promotion dialog; the form it opens becomes the top
        // view.
        SignedInShop.click(shop.top(), type);
        SignedInShop.idle(1000);
        View form = shop.top();
        // The name field is found by the form's own hint, which is different for each type.
        SignedInShop.type(form, nameHint, name);
        return form;
    }

    /** The shown view of that id (the dialog keeps the other types' forms, hidden, with the same ids). */
    private static View shown(View root, int id) {
        // Throws an AssertionError naming the id when no visible view matches, so a missing field
        // fails the test at once.
        return SignedInShop.all(root).stream().filter(v -> v.getId() == id && v.isShown()).findFirst().orElseThrow(() -> new AssertionError("no shown view " + id));
    }

    /** Taps the form's goods field and chooses the goods in the goods list it opens. */
    private void chooseGoods(View field, String goods) {
        field.performClick();
        SignedInShop.idle(500);
        // The goods list is started for a result; Robolectric records it instead of launching it,
        // so the chooser activity is built from the recorded intent.
        ShadowActivity.IntentForResult choose = shadowOf(shop.main).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(classOf(choose.intent), choose.intent).setup().visible().get();
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(chooser.getWindow().getDecorView()).contains(goods));
        SignedInShop.click(chooser.getWindow().getDecorView(), goods);
        SignedInShop.idle(500);
        SignedInShop.click(chooser.getWindow().getDecorView(), "确定");
        SignedInShop.idle(500);
        // The chooser's result code and intent are handed back to the main activity by hand, as
        // the framework would deliver them.
        shadowOf(shop.main).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SignedInShop.idle(1000);
    }

    // Turns an intent's component class name into an activity class; a missing class becomes an
    // AssertionError, so callers need no checked exception.
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The promotion of that type that the back end keeps. */
    private JsonObject kept(int type) {
        // Waits until a promotion stored under "20001" has that type; if several have it, the
        // first in store order is returned.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("promotions", "20001").stream().anyMatch(p -> p.get("type").getAsInt() == type));
        return shop.backend.store().ofPoi("promotions", "20001").stream().filter(p -> p.get("type").getAsInt() == type).findFirst().get();
    }

    /** Scans the goods at the till, in turn. */
    private void till(String... barcodes) {
        shop.open("settlement");
        SignedInShop.idle(1500);
        // Each barcode is passed straight to MainActivity.onScanFinish as if it were scanned, with
        // a pause after each so the cart updates before the next.
        for (String barcode : barcodes) {
            ((MainActivity) shop.main).onScanFinish(barcode, 0);
            SignedInShop.idle(1000);
        }
        SignedInShop.idle(1000);
    }

    /** Settles the till's cart in cash (the keyboard holds the amount due) and returns the kept order's paid amount. */
    private long payCash() {
        SignedInShop.click(screen(), "现金支付");
        SignedInShop.idle(500);
        SignedInShop.click(screen(), "确认收款");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        java.util.List<com.sankuai.erp.retail.business.data.bean.order.BaseOrder> orders = com.sankuai.erp.retail.business.data.db.OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        // The last order in the list is taken as the one just paid; its paid amount is in cents,
        // 800 for ¥8.00.
        return orders.get(orders.size() - 1).getPayed();
    }

    /** Stops the promotion of that name from its detail, so the next one is priced alone. */
    private void stop(String name) {
        shop.open("promotion");
        SignedInShop.idle(2000);
        // Waits for the tab to read exactly 进行中(1); a promotion left running by an earlier step
        // would change that text and make the wait time out.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("进行中(1)"));
        SignedInShop.click(screen(), "进行中(1)");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains(name));
        SignedInShop.click(screen(), name);
        SignedInShop.idle(1000);
        // 停用活动 asks for confirmation, and 确定停用 on the top view stops the promotion.
        SignedInShop.click(screen(), "停用活动");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "确定停用");
        SignedInShop.idle(1500);
    }
}
