/*
 * Drives one signed-in shop through a single Robolectric test that runs nine steps in a fixed
 * order, each building on the backend store and screens the one before left behind. The goods
 * export comes first, then a first member who is recharged, has points changed, is frozen and
 * unfrozen, and is unregistered. A second member with a card number follows; its recharge is
 * undone, and gift rules and the point rule are changed. Last, the shift and day close are checked
 * against every top-up made on the way. Private helpers open the member settings, the 更多 menu,
 * close icons and row fields, and read the single stored member back.
 */
package com.sankuai.erp.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The jobs one level deeper after one sign-in: the goods export from 批量操作, and a member's 更多 menu (freeze and
 * unfreeze, a change of points, unregister) and its bill's record types; the day's top-ups in 交班 and 日结.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberMoreJobsTest {
    // Set once the shop has signed in; every helper reads through it, so none may run before the
    // test method assigns it.
    private SignedInShop shop;

    @Test
    public void goodsAreExportedAndAMembersMoreMenuDoesItsJobs() throws Exception {
        // A Sunmi T2, whose built-in printer prints the top-up ticket.
        org.robolectric.shadows.ShadowBuild.setModel("T2");
        // The steps run in this order because each relies on the one before: the member count,
        // points and balance asserted later are what earlier steps booked. The shop is closed once
        // the last step ends.
        try (SignedInShop signedIn = SignedInShop.signIn()) {
            shop = signedIn;
            theGoodsAreExportedToTheAddressTyped();
            aNewMembersBillListsBalanceAndPointsApart();
            pointsAreTakenOffAfterAnEmptyAmountIsRefused();
            aMemberIsFrozenAndUnfrozen();
            aMemberIsUnregisteredAfterAnEmptyCodeIsRefused();
            aCardMemberIsFoundByItsCardAndItsRechargeUndone();
            aTopUpsGiftRuleIsChanged();
            thePointRuleAsksBeforeItIsLeft();
            theTopUpsReachTheShiftAndTheDaysClose();
        }
    }

    // The main activity's whole window, which also holds views outside the current screen's own
    // layout.
    private View screen() {
        return shop.main.getWindow().getDecorView();
    }

    // Takes the popup the application showed most recently and fails at once if none is up. This
    // keeps a click from landing on an old, dismissed menu.
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /** 商品 › 批量操作 › 导出商品: an empty address refused, then the shop's goods mailed to the address typed. */
    private void theGoodsAreExportedToTheAddressTyped() throws Exception {
        // Opens the goods screen and waits for it to load before the batch menu is looked for.
        shop.open("goods");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "批量操作");
        SignedInShop.click(popup(), "导出商品");
        SignedInShop.idle(500);
        // The export dialog sits above the main window, so it is reached through the shop's top
        // view and not through screen().
        View dialog = shop.top();
        SignedInShop.screenshot(dialog.getRootView(), "goods-export");
        SignedInShop.find(dialog, "导出商品");
        SignedInShop.click(dialog, "发送到邮箱");
        // With the address field still empty, sending is refused with a toast, and no mail reaches
        // the store.
        assertEquals("请输入邮箱", SignedInShop.lastToast());
        SignedInShop.type(dialog, "请输入接收商品表格的邮箱", "owner@freshcorner.cn");
        // The button takes one click in 800 ms.
        SignedInShop.idle(1000);
        SignedInShop.click(dialog, "发送到邮箱");
        // Both conditions are awaited together, because the mail can be stored before the success
        // toast is shown.
        SignedInShop.waitFor(() -> shop.backend.store().list("exportMails").size() == 1 && "发送成功".equals(SignedInShop.lastToast()));
        assertEquals("发送成功", SignedInShop.lastToast());
        JsonObject mail = shop.backend.store().list("exportMails").get(0).getAsJsonObject();
        assertEquals("owner@freshcorner.cn", mail.get("userEmail").getAsString());
        // The mail carries the shop's three goods by name, in their stored order.
        assertEquals(List.of("矿泉水", "橙汁", "薯片"), names(mail.getAsJsonArray("goods")));
        // A successful send dismisses the dialog.
        assertFalse(dialog.isShown());
        // Opened again with the address kept; its close icon shuts it.
        SignedInShop.click(screen(), "批量操作");
        SignedInShop.click(popup(), "导出商品");
        View again = shop.top();
        // The reopened dialog still shows the address typed before.
        SignedInShop.find(again, "owner@freshcorner.cn");
        close(again);
        assertFalse(again.isShown());
    }

    /** A new member given the opening points and recharged 100 in cash; the bill's type picker lists each kind apart. */
    private void aNewMembersBillListsBalanceAndPointsApart() throws Exception {
        // Creates the member that every step up to the unregistering works on. It is the only
        // member under 20001 until then, which is what member() relies on.
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "新增会员");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入11位手机号", "13900139001");
        SignedInShop.type(shop.top(), "请输入会员姓名", "李四");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // Saving is confirmed in the backend store, not on the screen.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").size() == 1);
        SignedInShop.click(screen(), "查询会员");
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "13900139001");
        SignedInShop.click(screen(), "查询");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("李四"));
        SignedInShop.click(screen(), "李四");
        SignedInShop.idle(1500);
        // The detail screen shows the phone number masked to its first three and last four digits.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("139****9001"));
        SignedInShop.click(screen(), "充值");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入充值金额", "100");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确认充值");
        SignedInShop.idle(1000);
        // A second confirmation follows 确认充值. The 100 is taken in cash, and the shift step later
        // counts it as cash.
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> "充值成功".equals(SignedInShop.lastToast()));

        SignedInShop.click(screen(), "账单 ›");
        // The bill page is started as a new activity. Robolectric only records the intent, so the
        // test builds and shows that activity itself.
        android.content.Intent bill = shadowOf(shop.main).getNextStartedActivity();
        Activity bills = Robolectric.buildActivity(Class.forName(bill.getComponent().getClassName()).asSubclass(Activity.class), bill).setup().visible().get();
        View page = bills.getWindow().getDecorView();
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("充值"));
        // The bill opens on balance records: the recharge shows, but the opening-points reward
        // does not.
        assertFalse(SignedInShop.texts(page).contains("会员开卡奖励"));
        SignedInShop.click(page, "余额记录 ▾");
        SignedInShop.screenshot(popup().getRootView(), "member-bill-types");
        SignedInShop.click(popup(), "积分");
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("会员开卡奖励"));
        SignedInShop.screenshot(page, "member-bill-points");
        List<String> words = SignedInShop.texts(page);
        // After picking 积分, the picker's own label changes and only point records stay: the reward
        // appears and the recharge goes.
        assertTrue(words.toString(), words.containsAll(List.of("积分记录 ▾", "会员开卡奖励")) && !words.contains("充值"));
        SignedInShop.click(page, "积分记录 ▾");
        SignedInShop.click(popup(), "全部");
        // 全部 lists both kinds together.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).containsAll(List.of("会员开卡奖励", "充值")));
        assertTrue(SignedInShop.texts(page).containsAll(List.of("全部记录 ▾", "会员开卡奖励", "充值")));
        SignedInShop.click(page, "全部记录 ▾");
        SignedInShop.click(popup(), "余额");
        // Going back to 余额 is awaited until the reward has gone again, so the list is known to
        // have reloaded.
        SignedInShop.waitFor(() -> !SignedInShop.texts(page).contains("会员开卡奖励") && SignedInShop.texts(page).containsAll(List.of("余额记录 ▾", "充值")));
        words = SignedInShop.texts(page);
        assertTrue(words.toString(), words.containsAll(List.of("余额记录 ▾", "充值")) && !words.contains("会员开卡奖励"));
        // Finishes the bill page so the member detail is on top again for the 更多 steps.
        bills.finish();
        SignedInShop.idle(500);
    }

    /** 更多 › 修改积分: 确定 stays off with no amount; 20 points taken off for a reason are booked as a manual change. */
    private void pointsAreTakenOffAfterAnEmptyAmountIsRefused() throws Exception {
        // The balance is read first, so every later check is made against it, whatever the opening
        // reward granted.
        long before = member().get("point").getAsLong();
        more("修改积分");
        View dialog = shop.top();
        SignedInShop.screenshot(dialog.getRootView(), "member-modify-score");
        SignedInShop.find(dialog, "修改积分");
        SignedInShop.find(dialog, "139****9001");
        // The dialog shows the member's current points.
        SignedInShop.find(dialog, String.valueOf(before));
        // No amount: 确定 takes no tap.
        assertFalse(SignedInShop.find(dialog, "确定").isEnabled());
        // Picks the direction before the amount is typed. With 扣减积分 chosen, 20 is booked as minus
        // 20.
        SignedInShop.click(dialog, "扣减积分");
        SignedInShop.type(dialog, "请输入修改数量", "20");
        SignedInShop.type(dialog, "请输入修改原因", "礼品兑换");
        SignedInShop.idle(1000);
        assertTrue(SignedInShop.find(dialog, "确定").isEnabled());
        SignedInShop.click(dialog, "确定");
        // For example, if before is 50, the store must reach 30 before the bill is looked up.
        SignedInShop.waitFor(() -> member().get("point").getAsLong() == before - 20);
        assertEquals(before - 20, member().get("point").getAsLong());
        // The booked change is found by its sub-type, 402. The test then checks its signed amount,
        // its type and its remark.
        JsonObject booked = shop.backend.store().ofPoi("memberBills", "20001").stream().filter(b -> b.get("subType").getAsInt() == 402).findFirst().get();
        assertEquals(List.of(-20L, 2L), List.of(booked.get("pointAmt").getAsLong(), booked.get("type").getAsLong()));
        assertEquals("礼品兑换", booked.get("remark").getAsString());
        // 增加积分 and the close icon: nothing is booked.
        more("修改积分");
        SignedInShop.click(shop.top(), "增加积分");
        // Picking 增加积分 and then closing leaves the points where the first change put them.
        close(shop.top());
        assertEquals(before - 20, member().get("point").getAsLong());
    }

    /** 更多 › 冻结: 取消 keeps the member, 确定冻结 freezes it; 更多 › 解冻 unfreezes it with the code texted to the member. */
    private void aMemberIsFrozenAndUnfrozen() throws Exception {
        more("冻结");
        SignedInShop.screenshot(shop.top().getRootView(), "member-freeze");
        SignedInShop.find(shop.top(), "冻结会员");
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(500);
        // 取消 leaves the status at 1.
        assertEquals(1, member().get("status").getAsInt());
        more("冻结");
        SignedInShop.click(shop.top(), "确定冻结");
        // The store's status moves from 1 to 2, and a toast reports the freeze.
        SignedInShop.waitFor(() -> member().get("status").getAsInt() == 2 && "冻结会员成功".equals(SignedInShop.lastToast()));
        assertEquals(2, member().get("status").getAsInt());
        assertEquals("冻结会员成功", SignedInShop.lastToast());

        // 解冻's close icon leaves the member frozen.
        more("解冻");
        close(shop.top());
        assertEquals(2, member().get("status").getAsInt());
        more("解冻");
        View dialog = shop.top();
        SignedInShop.screenshot(dialog.getRootView(), "member-unfreeze");
        SignedInShop.find(dialog, "解冻会员");
        SignedInShop.find(dialog, "139****9001");
        SignedInShop.click(dialog, "发送验证码");
        // The backend keeps the code it sent on the member record. The test waits for it and types
        // it back.
        SignedInShop.waitFor(() -> member().has("smsCode"));
        SignedInShop.type(dialog, "请输入6位验证码", member().get("smsCode").getAsString());
        SignedInShop.click(dialog, "验证");
        // Verification puts the status back to 1, the value it had before freezing.
        SignedInShop.waitFor(() -> member().get("status").getAsInt() == 1);
        assertEquals(1, member().get("status").getAsInt());
    }

    /** 更多 › 注销会员 shows the member's points and money; 取消 keeps it; the SMS check refuses an empty code; past it (跳过验证) the member is gone. */
    private void aMemberIsUnregisteredAfterAnEmptyCodeIsRefused() throws Exception {
        more("注销会员");
        View dialog = shop.top();
        // The dialog loads its figures. It is awaited until the 100 recharged earlier shows as
        // 100.00元.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).contains("100.00元"));
        SignedInShop.screenshot(dialog.getRootView(), "member-unregister");
        List<String> words = SignedInShop.texts(dialog);
        // The points shown must equal the stored points after the manual change.
        assertTrue(words.toString(), words.containsAll(List.of("注销会员", "李四", "139****9001", String.valueOf(member().get("point").getAsLong()), "100.00元", "取消", "确认注销")));
        SignedInShop.click(dialog, "取消");
        SignedInShop.idle(500);
        more("注销会员");
        SignedInShop.click(shop.top(), "确认注销");
        SignedInShop.idle(500);
        View check = shop.top();
        SignedInShop.screenshot(check.getRootView(), "member-unregister-sms");
        // 验证 with no code is refused with a toast, and the member is still stored.
        SignedInShop.click(check, "验证");
        assertEquals("请输入6位验证码", SignedInShop.lastToast());
        assertEquals(1, shop.backend.store().ofPoi("members", "20001").size());
        SignedInShop.click(check, "跳过验证");
        // 跳过验证 goes past the check. The member list for 20001 ends up empty, so member() cannot be
        // called again until a new member exists.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").isEmpty() && "会员注销成功！".equals(SignedInShop.lastToast()));
        assertTrue(shop.backend.store().ofPoi("members", "20001").isEmpty());
        assertEquals("会员注销成功！", SignedInShop.lastToast());
    }

    /**
     * 新增会员 with 会员卡号 88001234: found by the card number and shown on 编辑会员; its recharge of 66.00 offers 撤销
     * in the bill, whose 取消 keeps it; 确认退款 takes the 66.00 back and marks the bill refunded, which offers 撤销 no more.
     */
    private void aCardMemberIsFoundByItsCardAndItsRechargeUndone() throws Exception {
        // The member screen opened afresh, past the unregistered member's detail.
        shop.open("goods");
        // Opening another screen first makes the member screen load afresh.
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "新增会员");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入11位手机号", "13900139002");
        SignedInShop.type(shop.top(), "请输入会员姓名", "王五");
        // The card-number row is reached by its label and filled in directly.
        beside(shop.top(), "会员卡号").setText("88001234");
        SignedInShop.click(shop.top(), "保存");
        // The count is back to one, the new member, since the first was removed.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").size() == 1);
        SignedInShop.idle(1000);
        SignedInShop.click(screen(), "查询会员");
        // Searches by the card number, not the phone, to show that card numbers are matched too.
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "88001234");
        SignedInShop.click(screen(), "查询");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("王五"));
        SignedInShop.click(screen(), "王五");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("139****9002"));
        SignedInShop.screenshot(screen(), "member-card-detail");
        // Looks under the label's row and takes the last shown text view there as the value. The
        // label comes first in the row, so reduce keeps the final one.
        assertEquals("88001234", ((android.widget.TextView) SignedInShop.all((View) SignedInShop.find(screen(), "会员卡号").getParent()).stream()
                .filter(v -> v instanceof android.widget.TextView && v.isShown()).reduce((first, second) -> second).get()).getText().toString());
        SignedInShop.click(screen(), "编辑");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(shop.top().getRootView(), "member-card-edit");
        // The edit form shows the same card number in its field. 取消 then leaves without saving.
        assertEquals("88001234", beside(shop.top(), "会员卡号").getText().toString());
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(500);

        SignedInShop.click(screen(), "充值");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入充值金额", "66");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确认充值");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        // The stored balance is in hundredths: 66 becomes 6600.
        SignedInShop.waitFor(() -> member().get("depositAsset").getAsLong() == 6600);
        SignedInShop.click(screen(), "账单 ›");
        android.content.Intent bill = shadowOf(shop.main).getNextStartedActivity();
        Activity bills = Robolectric.buildActivity(Class.forName(bill.getComponent().getClassName()).asSubclass(Activity.class), bill).setup().visible().get();
        View page = bills.getWindow().getDecorView();
        // The recharge bill offers 撤销, and the test waits until it shows.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("撤销"));
        SignedInShop.screenshot(page, "member-card-bill");
        SignedInShop.click(page, "撤销");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "member-card-bill-refund");
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(500);
        // Cancelling the refund prompt leaves the 6600 in place.
        assertEquals(6600, member().get("depositAsset").getAsLong());
        SignedInShop.click(page, "撤销");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "确认退款");
        // 确认退款 takes the balance back to 0.
        SignedInShop.waitFor(() -> member().get("depositAsset").getAsLong() == 0);
        // The recharge bill is found by sub-type 201 and this member's card number. After the
        // refund it carries a refunded field.
        JsonObject recharge = shop.backend.store().ofPoi("memberBills", "20001").stream().filter(b -> b.get("subType").getAsInt() == 201
                && "88001234".equals(b.get("memberNo").getAsString())).findFirst().get();
        assertTrue(recharge.has("refunded"));
        // Picking 余额 again reloads the list, so it shows the refund entry and no longer offers 撤销.
        SignedInShop.click(page, "余额记录 ▾");
        SignedInShop.click(popup(), "余额");
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("充值退款"));
        SignedInShop.screenshot(page, "member-card-bill-refunded");
        assertFalse(SignedInShop.texts(page).toString(), SignedInShop.texts(page).contains("撤销"));
        bills.finish();
        SignedInShop.idle(500);
    }

    /**
     * 会员设置 › 充值规则 › 添加充值规则 200 gives 30 beside the shop's 充100送10; a top-up of 250 takes 充值200送30 (280.00);
     * 更换 › lists both and 不使用赠送规则: none makes 250.00, 充值100送10 makes 260.00, and the top-up books that gift.
     */
    private void aTopUpsGiftRuleIsChanged() throws Exception {
        // Opens the member settings as its own activity, on the point-rule page.
        Activity settings = memberSettings();
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "充值规则");
        SignedInShop.click(page, "添加充值规则");
        SignedInShop.idle(500);
        // Fills the new rule's fields straight through the widget's title and input. The recharge
        // amount gets 200 and the gift amount gets 30.
        for (View view : SignedInShop.all(shop.top())) {
            if (view instanceof com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) {
                com.sankuai.erp.retail.member.ui.widget.MemberRedLineText field = (com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) view;
                String title = field.mTitle.getText().toString();
                if (title.equals("充值金额") || title.equals("赠送金额")) {
                    field.mInput.setText(title.equals("充值金额") ? "200" : "30");
                }
            }
        }
        SignedInShop.click(shop.top(), "保存");
        // Two rules are stored: the shop's 充100送10 and the new 200 with 30.
        SignedInShop.waitFor(() -> shop.backend.store().poi("20001", "10001").getAsJsonArray("rechargeRules").size() == 2);
        // Closing the settings returns to the second member's detail, where 充值 is tapped.
        settings.finish();
        SignedInShop.idle(500);
        SignedInShop.click(screen(), "充值");
        SignedInShop.idle(1000);
        View dialog = shop.top();
        SignedInShop.type(dialog, "请输入充值金额", "250");
        // 250 meets 200 but not the next rule up, so 充值200送30 is picked by itself: 250 + 30 =
        // 280.00.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).containsAll(List.of("充值200送30", "合计到账：280.00元")));
        SignedInShop.click(dialog, "更换 ›");
        SignedInShop.screenshot(dialog.getRootView(), "member-recharge-give-rules");
        SignedInShop.screenshot(popup(), "member-recharge-give-list");
        // The picker lists the rules by amount, then the option of none.
        assertEquals(List.of("充值100送10", "充值200送30", "不使用赠送规则"), SignedInShop.texts(popup()));
        SignedInShop.click(popup(), "不使用赠送规则");
        // With no gift, only the 250 arrives.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).contains("合计到账：250.00元"));
        SignedInShop.click(dialog, "更换 ›");
        SignedInShop.click(popup(), "充值100送10");
        // Choosing 充100送10 by hand gives 250 + 10 = 260.00.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).containsAll(List.of("充值100送10", "合计到账：260.00元")));
        SignedInShop.click(dialog, "确认充值");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        // The balance was 0 after the refund, so 250 makes 25000. The gift is kept apart in
        // grantAsset: 10.00 is 1000.
        SignedInShop.waitFor(() -> member().get("depositAsset").getAsLong() == 25000);
        assertEquals(1000, member().get("grantAsset").getAsLong());
    }

    /**
     * 王五 tops up 100 by 银行卡 under 充100送10; its ticket prints the money paid and the gift apart. 交班 lists the day's
     * top-ups by pay name (the unregistered member's and the undone one taken back), 确认交班 uploads the same, and
     * 日结's 会员充值 reads their sum.
     */
    private void theTopUpsReachTheShiftAndTheDaysClose() throws Exception {
        // Adds the built-in printer, under a name, through the hardware test's helper, so the
        // top-up ticket has somewhere to print.
        com.sankuai.erp.retail.business.hardware.DevicesTest.addBuiltInPrinter(shop, "收银打印机");
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(screen(), "查询会员");
        SignedInShop.type(screen(), "请输入手机号/会员卡号", "13900139002");
        SignedInShop.click(screen(), "查询");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("王五"));
        SignedInShop.click(screen(), "王五");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen()).contains("139****9002"));
        SignedInShop.click(screen(), "充值");
        SignedInShop.idle(1000);
        View dialog = shop.top();
        SignedInShop.type(dialog, "请输入充值金额", "100");
        // 100 under 充100送10 comes to 110.00.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).contains("合计到账：110.00元"));
        SignedInShop.click(dialog, "银行卡");
        SignedInShop.screenshot(dialog.getRootView(), "member-recharge-card");
        // The byte count taken before the top-up is kept, so only the new ticket's bytes are
        // decoded afterwards.
        int before = woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length;
        SignedInShop.click(dialog, "确认充值");
        SignedInShop.waitFor(() -> member().get("depositAsset").getAsLong() == 35000 && woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length > before);
        SignedInShop.idle(2000);
        byte[] printed = woyou.aidlservice.jiuiv5.SunmiPrinterService.received();
        // The printer bytes are decoded as GBK to read the Chinese labels.
        String ticket = new String(java.util.Arrays.copyOfRange(printed, before, printed.length), java.nio.charset.Charset.forName("GBK"));
        // Dot-all mode with \D* lets any non-digit text sit between each label and its amount. The
        // balance of 370.00 is the 35000 deposit plus the 2000 gift, in hundredths.
        assertTrue(ticket, ticket.matches("(?s).*实付\\D*100\\.00\\D*赠送\\D*10\\.00\\D*余额\\D*370\\.00.*"));
        // The gift total is the earlier 1000 plus this 1000.
        assertEquals(2000, member().get("grantAsset").getAsLong());

        // Cash 100 + 66 + 250, 100 by card; 李四's 100 handed back on unregistering, 王五's 66 undone.
        View rota = shop.open("rota").getView();
        SignedInShop.idle(1500);
        // Taps 查看明细 inside the parent row of the member detail, which lists the top-ups line by
        // line.
        SignedInShop.click((View) rota.findViewById(com.sankuai.erp.retail.business.R.id.rota_member_show_detail).getParent(), "查看明细");
        SignedInShop.screenshot(rota, "rota-top-ups");
        // Traced: cash 416 + card 100 − unregister refund 100 − undone 66 = 350.00.
        assertEquals("350.00", ((android.widget.TextView) rota.findViewById(com.sankuai.erp.retail.business.R.id.rota_member)).getText().toString());
        List<String> lines = SignedInShop.texts(rota.findViewById(com.sankuai.erp.retail.business.R.id.rota_member_container));
        assertTrue(lines.toString(), lines.containsAll(List.of("现金支付", "¥416.00", "银行卡", "¥100.00", "现金退款（会员注销）", "¥-100.00", "退款", "¥-66.00")));
        // Confirms the shift, then accepts the prompt that follows, before the upload is awaited.
        rota.findViewById(com.sankuai.erp.retail.business.R.id.rota_confirm).performClick();
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.waitFor(() -> shop.backend.store().list("rotas").size() == 1);
        // Every uploaded summary carries the member figures as a JSON string, which is parsed
        // again here. Each must total 35000.
        for (JsonElement summary : shop.backend.store().list("rotas").get(0).getAsJsonObject().getAsJsonArray("rotaSummarys")) {
            JsonObject vip = new com.google.gson.JsonParser().parse(summary.getAsJsonObject().get("vipSummary").getAsString()).getAsJsonObject();
            assertEquals(35000, vip.get("amount").getAsLong());
            // The substring check depends on the serialized field order of payName before
            // payAmount. 10000 is the card's 100.00.
            assertTrue(vip.toString(), vip.toString().contains("\"payName\":\"银行卡\",\"payAmount\":10000"));
        }
        // Switches the main activity to the day-close screen through its title tab.
        shop.main.findViewById(com.sankuai.erp.retail.business.R.id.title_daily).performClick();
        SignedInShop.idle(1500);
        SignedInShop.screenshot(screen(), "daily-top-ups");
        // The day close's member top-up figure is the same 350 as the shift's.
        assertEquals("¥350.00", ((android.widget.TextView) screen().findViewById(com.sankuai.erp.retail.business.R.id.daily_settlement_member)).getText().toString());
    }

    /** 会员设置 › 积分规则: 开卡赠送 50 → 80, then ‹ 会员设置 asks; 不保存 leaves it at 50, 保存 keeps 80. */
    private void thePointRuleAsksBeforeItIsLeft() throws Exception {
        // 不保存 runs first, so the rule is still 50 when the second pass waits for "50". In the
        // other order, the second pass would wait for a value that is no longer there.
        for (String button : List.of("不保存", "保存")) {
            Activity settings = memberSettings();
            View page = settings.getWindow().getDecorView();
            SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("50"));
            // The opening-points field is found as the first shown pattern-checked edit text that
            // holds exactly 50.
            SignedInShop.all(page).stream().filter(v -> v instanceof com.sankuai.erp.retail.member.ui.widget.RegExpEditText && v.isShown()
                    && "50".contentEquals(((android.widget.TextView) v).getText())).map(v -> (android.widget.TextView) v).findFirst().get().setText("80");
            SignedInShop.click(page, "‹ 会员设置");
            View prompt = shop.top();
            SignedInShop.screenshot(prompt.getRootView(), "member-point-rule-prompt");
            // Leaving with an unsaved change brings up a prompt with just these three texts.
            assertEquals(List.of("积分规则已修改，是否保存？", "不保存", "保存"), SignedInShop.texts(prompt));
            SignedInShop.click(prompt, button);
            SignedInShop.idle(1500);
            String kept = button.equals("保存") ? "80" : "50";
            // The stored opening points are awaited: 80 if saved, still 50 if not.
            SignedInShop.waitFor(() -> kept.equals(shop.backend.store().poi("20001", "10001").getAsJsonObject("memberRule").get("openCardPoint").getAsString()));
            // 不保存 finishes the settings by itself. After 保存 the page may stay, so it is finished
            // just below in both cases.
            assertTrue(button.equals("保存") || settings.isFinishing());
            settings.finish();
            SignedInShop.idle(500);
        }
    }

    /** The member settings, opened from the member screen on their first page (the point rule). */
    private Activity memberSettings() throws Exception {
        // Needs the member screen on top, because the entry is looked for in the main window.
        SignedInShop.click(screen(), "会员设置");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        // Builds the settings activity from the recorded intent, the same way the bill page is
        // built.
        Activity settings = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        return settings;
    }

    /** The field in the row of that label. */
    private static android.widget.EditText beside(View dialog, String label) {
        // The label and its field must share a parent. The first edit text under that parent is
        // the one returned.
        return (android.widget.EditText) SignedInShop.all((View) SignedInShop.find(dialog, label).getParent()).stream()
                .filter(v -> v instanceof android.widget.EditText).findFirst().get();
    }

    /** The member detail's 更多 menu, and the row of those words in it. */
    private void more(String row) throws Exception {
        // Only works on the member detail. Each call shows the menu afresh and picks a row by its
        // text.
        SignedInShop.click(screen(), "更多");
        SignedInShop.screenshot(popup().getRootView(), "member-more");
        SignedInShop.click(popup(), row);
        SignedInShop.idle(1000);
    }

    /** Taps the dialog's close icon. */
    private static void close(View dialog) {
        // The close icon is found by its 关闭 content description, not by its id.
        SignedInShop.all(dialog).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        SignedInShop.idle(500);
    }

    private JsonObject member() {
        // Returns the first member stored under 20001. It is only meaningful while exactly one
        // member is stored there.
        return shop.backend.store().ofPoi("members", "20001").get(0);
    }

    // Turns the export mail's goods array into a list of plain names, so it can be compared with a
    // list.
    private static List<String> names(com.google.gson.JsonArray list) {
        List<String> names = new java.util.ArrayList<>();
        for (JsonElement name : list) {
            names.add(name.getAsString());
        }
        return names;
    }
}
