/*
 * Drives the till, inside Robolectric, through a chain of member stored-value scenarios that all
 * share one signed-in shop, its fake back-end store and the local order database. The single test
 * opens on a two-item cart, adds a member holding 50.00, and pays from that balance. It then calls
 * six scenario helpers in a fixed order, and each one relies on what the earlier ones left behind.
 * The second helper creates the password-protected member that every later helper reads back as
 * the second member entry. The first and last helpers change the shop's member verification, first
 * to the password check and finally to the SMS check. Balances and payments are in cents, so 50.00
 * is stored as 5000 and ¥8.30 is paid as 830.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.member.ui.MemberConfigActivity;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A member signs in at the till and pays a sale of two goods from the stored value. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberPayTest {
    // The only test method, so the scenario helpers below run in exactly the order written here
    // and cannot be run on their own.
    @Test
    public void aMemberPaysFromTheStoredValue() throws Exception {
        // The try-with-resources closes the shop once every scenario has run, including any that
        // fails its assertion.
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            // The member is added to the back end before anything is tapped, so the till's sign-in
            // lookup can find them; later assertions read this same returned object rather than
            // querying the store again.
            JsonObject member = storedMember(shop);
            View window = shop.main.getWindow().getDecorView();
            // 会员储值 with no member signed in asks for the member.
            SignedInShop.click(window, "会员储值");
            // Gives the member sign-in dialog time to open before the screenshot and the typing
            // into it.
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-member-login");
            signIn(shop, "13700000009");
            // Waits until the masked phone and the member price show; the assertion below repeats
            // the check so that a failure prints every text on the window.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("137****0009", "应收 ¥8.30")));
            SignedInShop.screenshot(window, "till-member-in");
            // The member's price of the water (1.80) makes 8.30 due.
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).containsAll(List.of("137****0009", "应收 ¥8.30")));
            // With the member now signed in, this second tap picks the stored value as the payment
            // method rather than asking for a member again.
            SignedInShop.click(window, "会员储值");
            SignedInShop.idle(500);
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(2000);
            // The success dialog is the top view, which is why the texts are read from shop.top()
            // and not from the main window.
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥8.30")));
            SignedInShop.screenshot(shop.top(), "till-member-paid");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥8.30")));
            // Exactly one order should exist at this point, the sale just paid.
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(0, orders.get(0).getStatus());
            OrderPayment payment = orders.get(0).getOrderPayments().get(0);
            // Pay type and amount are joined into one string so a mismatch shows both values; 830
            // is the ¥8.30 due.
            assertEquals("20 830", payment.getPayType() + " " + payment.getPayed());
            // 5000 stored less the 830 paid leaves 4170.
            assertEquals(4170, member.get("depositAsset").getAsLong());
            // Closes the success dialog so the next scenario starts from the main window.
            ShadowDialog.getLatestDialog().dismiss();
            aBalancePaymentTakesTheMembersPassword(shop);
            aMembersSaleIsRefundedWithItsPointsAndBalance(shop);
            aChangedPasswordPaysAndTheOldIsRefused(shop);
            aSaleWithPointsListsThemInThePointRecords(shop);
            theTurnedSettingsShowOnePage(shop);
            cancellingTheSmsCheckPaysNothing(shop);
        }
    }

    /**
     * 会员设置 › 安全设置 › 密码验证; 新增会员 with 支付密码 135790, recharged 100.00. Paying 16.30 from the stored value
     * asks for the password in a dialog of readable lines: 111111 is refused (密码错误, nothing paid), 135790 pays.
     */
    private static void aBalancePaymentTakesTheMembersPassword(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        // Only the activity is kept; the controller is dropped because this scenario never
        // recreates the screen.
        android.app.Activity settings = openMemberSettings(shop).get();
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "安全设置");
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("不验证"));
        SignedInShop.click(page, "不验证");
        // The verification choices open in a popup window, so the option is clicked in the
        // application's latest popup and not on the settings page.
        SignedInShop.click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "密码验证");
        // Waits until the member service holds verification type 2 after the choice, so the
        // payment below meets the password dialog.
        SignedInShop.waitFor(() -> com.sankuai.erp.retail.member.MemberSecurityService.get().configType.get() == 2);
        // Closes the settings screen so that shop.top() points back at the till windows.
        settings.finish();
        SignedInShop.idle(500);

        SignedInShop.click(window, "新增会员");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入11位手机号", "13955501234");
        SignedInShop.type(shop.top(), "请输入会员姓名", "林志远");
        // The password fields are found through their row labels by beside, because these two
        // fields are not looked up by a hint the way the fields above are.
        beside(shop.top(), "支付密码").setText("135790");
        beside(shop.top(), "确认密码").setText("135790");
        SignedInShop.screenshot(shop.top(), "till-member-add-password");
        SignedInShop.click(shop.top(), "保存");
        // Two entries: the member added at the start plus the one just saved; the new member is
        // taken as the second entry.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").size() == 2);
        JsonObject member = shop.backend.store().ofPoi("members", "20001").get(1);
        SignedInShop.idle(1000);
        SignedInShop.click(window, "查询会员");
        SignedInShop.type(window, "请输入手机号/会员卡号", "13955501234");
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("林志远"));
        SignedInShop.click(window, "林志远");
        // The masked phone appearing shows that the member detail has loaded before 充值 is tapped.
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("139****1234"));
        SignedInShop.click(window, "充值");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入充值金额", "100");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确认充值");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        // A recharge of 100 is 10000 cents; waiting on the balance ensures the recharge is booked
        // before the sale.
        SignedInShop.waitFor(() -> member.get("depositAsset").getAsLong() == 10000);

        shop.open("settlement");
        SignedInShop.idle(1000);
        // These three barcodes make up the 16.30 sale.
        Till.scan(shop, "6901234567892", "6901234567915", "6901234567908");
        // Signs the member in if needed and stops at the password dialog, which is returned.
        View dialog = payFromBalance(shop, "13955501234");
        SignedInShop.screenshot(dialog, "till-member-password");
        List<String> words = SignedInShop.texts(dialog);
        // Checks the readable lines of the dialog before any input.
        assertTrue(words.toString(), words.containsAll(List.of("会员密码验证", "忘记密码？", "重置密码", "跳过验证", "确认")));
        // The numpad's Enter confirms as the button does: with nothing typed it asks for the password.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_NUMPAD_ENTER));
        // An Enter key with the field empty must produce the empty-password toast and nothing
        // else.
        SignedInShop.waitFor(() -> "请输入密码".equals(SignedInShop.lastToast()));
        SignedInShop.type(dialog, "请输入支付密码", "111111");
        SignedInShop.click(dialog, "确认");
        SignedInShop.waitFor(() -> "密码错误".equals(SignedInShop.lastToast()));
        // A wrong password keeps the dialog open and leaves the balance at 10000.
        assertTrue(dialog.isShown());
        assertEquals(10000, member.get("depositAsset").getAsLong());
        SignedInShop.type(dialog, "请输入支付密码", "135790");
        SignedInShop.click(dialog, "确认");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥16.30")));
        // 10000 less 1630 leaves 8370.
        assertEquals(10000 - 1630, member.get("depositAsset").getAsLong());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * The last sale (16.30, paid from the stored value) gave 2 points (2 for each 10.00); refunded from 订单 › 退款,
     * the order reads refunded, the 16.30 is back and the 2 points are gone.
     */
    private static void aMembersSaleIsRefundedWithItsPointsAndBalance(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        // The member is found by phone, not by position, before the refund.
        JsonObject member = shop.backend.store().ofPoi("members", "20001").stream().filter(m -> m.get("mobile").getAsString().equals("13955501234")).findFirst().get();
        // 50 points for opening the card, 2 for the sale.
        assertEquals(List.of(10000L - 1630, 52L), List.of(member.get("depositAsset").getAsLong(), member.get("point").getAsLong()));
        shop.open("order");
        SignedInShop.idle(1500);
        SignedInShop.click(window, "退款");
        SignedInShop.idle(1500);
        // Robolectric only records the started intent, so the refund screen is built by hand from
        // it.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity refundScreen = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class, next).setup().visible().get();
        View refund = refundScreen.getWindow().getDecorView();
        SignedInShop.idle(1500);
        SignedInShop.screenshot(refund, "till-member-refund");
        // Three goods for ¥16.30, paid back to 会员储值.
        assertTrue(SignedInShop.texts(refund).toString(), SignedInShop.texts(refund).containsAll(List.of("共退3件，¥16.30", "会员储值")));
        confirmRefund(shop, refund, "till-member-refund-pay");
        // Waiting for the points to fall back to 50 shows that the refund has been booked before
        // the orders are read.
        SignedInShop.waitFor(() -> member.get("point").getAsLong() == 50);
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        // The refund order is finished (status 0, not left at 2) for the sale's 16.30.
        assertEquals("3 0 1630", orders.size() + " " + orders.get(2).getStatus() + " " + orders.get(2).getAmount());
        assertTrue(SignedInShop.texts(shop.top()).contains("退款成功"));
        // The stored value is whole again at 10000 and the points are back to the 50 for opening
        // the card.
        assertEquals(List.of(10000L, 50L), List.of(member.get("depositAsset").getAsLong(), member.get("point").getAsLong()));
    }

    /**
     * 会员 › 林志远 › 更多 › 修改密码: three labelled fields; its close icon, and 重置密码's 取消, come back to nothing
     * changed; all empty (请填写完整) and a mistyped repeat are refused; 135790 → 246802 changes it. A balance payment then
     * refuses 135790 and takes 246802.
     */
    private static void aChangedPasswordPaysAndTheOldIsRefused(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        JsonObject member = shop.backend.store().ofPoi("members", "20001").get(1);
        // The stored password value is kept only to tell whether it changed, whatever form it is
        // stored in.
        String before = member.get("payPwd").getAsString();
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(window, "查询会员");
        SignedInShop.type(window, "请输入手机号/会员卡号", "13955501234");
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("林志远"));
        SignedInShop.click(window, "林志远");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("139****1234"));
        // Opens the modify-password dialog through the 更多 popup and returns the top view.
        View dialog = modifyPassword(shop);
        SignedInShop.screenshot(dialog.getRootView(), "member-password-modify");
        List<String> words = SignedInShop.texts(dialog);
        assertTrue(words.toString(), words.containsAll(List.of("修改密码", "原密码", "新密码", "确认密码", "忘记密码？", "重置密码", "确定")));
        for (String row : List.of("原密码", "新密码", "确认密码")) {
            // Each field must be at least 40 pixels tall, and each label must be laid out with a
            // width.
            assertTrue(row, beside(dialog, row).getHeight() >= 40 && SignedInShop.find(dialog, row).getWidth() > 0);
        }
        // The close icon has no text, so it is found by its content description.
        SignedInShop.all(dialog).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        SignedInShop.idle(500);
        assertTrue(!dialog.isShown());
        // The dialog is opened again, because closing it above dismissed it.
        dialog = modifyPassword(shop);
        SignedInShop.click(dialog, "重置密码");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(500);
        // After 取消 on the reset dialog, the top view is the modify dialog again, and it is used
        // from here on.
        View again = shop.top();
        // All three fields are still empty, so 确定 must be refused.
        SignedInShop.click(again, "确定");
        assertEquals("请填写完整", SignedInShop.lastToast());
        beside(again, "原密码").setText("135790");
        beside(again, "新密码").setText("246802");
        beside(again, "确认密码").setText("246801");
        // 确定 takes one tap in a while.
        SignedInShop.idle(1000);
        SignedInShop.click(again, "确定");
        assertEquals("两次输入的新密码不一致", SignedInShop.lastToast());
        // A mismatched repeat changes nothing in the back end.
        assertEquals(before, member.get("payPwd").getAsString());
        beside(again, "确认密码").setText("246802");
        SignedInShop.idle(1000);
        SignedInShop.click(again, "确定");
        // Success needs both a new stored value and the success toast.
        SignedInShop.waitFor(() -> !before.equals(member.get("payPwd").getAsString()) && "密码设置成功".equals(SignedInShop.lastToast()));

        shop.open("settlement");
        SignedInShop.idle(1000);
        // The water and crisps come to 8.30 here, the same as the first sale.
        Till.scan(shop, Till.WATER_AND_CRISPS);
        View pay = payFromBalance(shop, "13955501234");
        SignedInShop.type(pay, "请输入支付密码", "135790");
        SignedInShop.click(pay, "确认");
        SignedInShop.waitFor(() -> "密码错误".equals(SignedInShop.lastToast()));
        // The old password pays nothing; the balance is still the 10000 left after the refund.
        assertEquals(10000, member.get("depositAsset").getAsLong());
        SignedInShop.type(pay, "请输入支付密码", "246802");
        SignedInShop.click(pay, "确认");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("收款成功"));
        // 10000 less 830 leaves 9170.
        assertEquals(10000 - 830, member.get("depositAsset").getAsLong());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * 林志远 (50 points) signed in at the till, 积分抵扣 switched on (50 points take 0.50 off the 8.30), the rest in cash;
     * the sale refunded from 订单 › 退款. Her bill's 积分记录 lists 积分抵现 -50 and 消费积分抵扣撤销 +50; her 余额记录 lists
     * only the stored value's own changes (the recharge, two balance payments, one refund), no ￥0.00 rows.
     */
    private static void aSaleWithPointsListsThemInThePointRecords(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        JsonObject member = shop.backend.store().ofPoi("members", "20001").get(1);
        // Starts from 9170 in stored value and the 50 points restored by the earlier refund.
        assertEquals(List.of(10000L - 830, 50L), List.of(member.get("depositAsset").getAsLong(), member.get("point").getAsLong()));
        shop.open("settlement");
        SignedInShop.idle(1000);
        Till.scan(shop, Till.WATER_AND_CRISPS);
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(1000);
        signIn(shop, "13955501234");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("139****1234"));
        // The first shown switch on the window is taken as the points deduction switch.
        SignedInShop.all(window).stream().filter(v -> v instanceof com.kyleduo.switchbutton.SwitchButton && v.isShown()).findFirst().get().performClick();
        // 50 points take 0.50 off, so 8.30 becomes 7.80 due.
        SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("积分抵扣¥0.5", "应收 ¥7.80")));
        SignedInShop.click(window, "现金支付");
        SignedInShop.screenshot(window, "till-member-points");
        // A member payment was made in the previous scenario, so the wait has to pass the repeat
        // guard before 确认收款.
        nextMemberPay();
        SignedInShop.click(window, "确认收款");
        SignedInShop.idle(1000);
        // The cash keys' 确定 takes the amount due.
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("收款成功"));
        // Paid in cash, so the stored value stays at 9170 while all 50 points are used.
        assertEquals(List.of(10000L - 830, 0L), List.of(member.get("depositAsset").getAsLong(), member.get("point").getAsLong()));
        ShadowDialog.getLatestDialog().dismiss();

        shop.open("order");
        SignedInShop.idle(1500);
        SignedInShop.click(window, "退款");
        SignedInShop.idle(1500);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity refundScreen = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class, next).setup().visible().get();
        SignedInShop.idle(1500);
        SignedInShop.screenshot(refundScreen.getWindow().getDecorView(), "till-member-points-refund");
        confirmRefund(shop, refundScreen.getWindow().getDecorView(), "till-member-points-refund-pay");
        // The refund gives the 50 points back.
        SignedInShop.waitFor(() -> member.get("point").getAsLong() == 50);

        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(window, "查询会员");
        SignedInShop.type(window, "请输入手机号/会员卡号", "13955501234");
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("林志远"));
        SignedInShop.click(window, "林志远");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("139****1234"));
        SignedInShop.click(window, "账单 ›");
        android.content.Intent bill = org.robolectric.Shadows.shadowOf(shop.main).getNextStartedActivity();
        // The bill screen's class is read from the intent's component and built like the refund
        // screen.
        android.app.Activity bills = org.robolectric.Robolectric.buildActivity(Class.forName(bill.getComponent().getClassName()).asSubclass(android.app.Activity.class), bill).setup().visible().get();
        View page = bills.getWindow().getDecorView();
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("充值"));
        SignedInShop.screenshot(page, "member-bill-after-points");
        List<String> words = SignedInShop.texts(page);
        // Exact counts: two stored-value payments and one stored-value refund, so rows for other
        // changes would add to neither count.
        assertEquals(words.toString(), List.of(2, 1), List.of(java.util.Collections.frequency(words, "储值消费"), java.util.Collections.frequency(words, "储值退款")));
        SignedInShop.click(page, "余额记录 ▾");
        // Switches the record list from balance to points through its popup.
        SignedInShop.click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "积分");
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("积分抵现"));
        SignedInShop.screenshot(page, "member-bill-points-used");
        words = SignedInShop.texts(page);
        assertTrue(words.toString(), words.containsAll(List.of("积分抵现", "-50", "消费积分抵扣撤销", "+50")));
        bills.finish();
        SignedInShop.idle(500);
    }

    /** 会员设置 › 安全设置, then the screen turned: the settings come back on their first page alone. */
    private static void theTurnedSettingsShowOnePage(SignedInShop shop) throws Exception {
        ActivityController<MemberConfigActivity> settings = openMemberSettings(shop);
        SignedInShop.click(settings.get().getWindow().getDecorView(), "安全设置");
        SignedInShop.waitFor(() -> SignedInShop.texts(settings.get().getWindow().getDecorView()).contains("会员验证方式"));
        // Recreates the activity through its controller, as a configuration change such as turning
        // the screen does.
        settings.recreate();
        SignedInShop.idle(1500);
        // The security page's heading must be gone, showing that the settings reopen on their
        // first page.
        assertTrue(!SignedInShop.texts(settings.get().getWindow().getDecorView()).contains("会员验证方式"));
        settings.get().finish();
        SignedInShop.idle(500);
    }

    /**
     * 会员设置 › 安全设置 › 短信验证; a balance payment then asks for the SMS code, and its 取消 closes the check
     * without paying: the stored value stays as it was.
     */
    private static void cancellingTheSmsCheckPaysNothing(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        // Same member as before; the balance is captured so the cancelled payment can be compared
        // against it.
        JsonObject member = shop.backend.store().ofPoi("members", "20001").get(1);
        long before = member.get("depositAsset").getAsLong();
        android.app.Activity settings = openMemberSettings(shop).get();
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "安全设置");
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("密码验证"));
        SignedInShop.click(page, "密码验证");
        SignedInShop.click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "短信验证");
        // Waits until the back end's tenant config holds verify type 1 after choosing the SMS
        // check.
        SignedInShop.waitFor(() -> shop.backend.store().tenant("10001").getAsJsonObject("memberVerifyConfig").get("verifyType").getAsInt() == 1);
        settings.finish();
        SignedInShop.idle(500);

        shop.open("settlement");
        SignedInShop.idle(1000);
        Till.scan(shop, Till.WATER_AND_CRISPS);
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(1000);
        // Signs in only when the dialog on top asks for a member.
        if (SignedInShop.texts(shop.top()).contains("登录")) {
            signIn(shop, "13955501234");
        }
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("139****1234"));
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(500);
        nextMemberPay();
        SignedInShop.click(window, "确认收款");
        // The SMS check dialog is recognised by its 取消, 确定 and 关闭.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("取消", "确定", "关闭")));
        SignedInShop.click(shop.top(), "取消");
        SignedInShop.idle(2000);
        assertTrue(!SignedInShop.texts(shop.top()).contains("收款成功"));
        // Cancelling must leave no success dialog and the same balance.
        assertEquals(before, member.get("depositAsset").getAsLong());
    }

    /** 会员设置 on the members screen, and the settings screen it starts. */
    private static ActivityController<MemberConfigActivity> openMemberSettings(SignedInShop shop) throws Exception {
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.click(shop.main.getWindow().getDecorView(), "会员设置");
        // The started intent becomes a real settings activity, and the controller is returned so
        // that a caller can recreate it.
        ActivityController<MemberConfigActivity> settings = Robolectric.buildActivity(MemberConfigActivity.class,
                Shadows.shadowOf(shop.main).getNextStartedActivity()).setup().visible();
        SignedInShop.idle(1500);
        return settings;
    }

    /** The refund screen's 确认退款, and 确定 on the dialog it opens. */
    private static void confirmRefund(SignedInShop shop, View refund, String screenshot) throws Exception {
        // The refund button is matched by the start of its text, not its whole text.
        SignedInShop.all(refund).stream().filter(v -> v instanceof android.widget.TextView && v.isShown()
                && ((android.widget.TextView) v).getText().toString().startsWith("确认退款")).findFirst().get().performClick();
        SignedInShop.idle(1500);
        SignedInShop.screenshot(shop.top(), screenshot);
        // 确定 is clicked on the latest dialog's own view tree.
        SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** The member detail's 更多 › 修改密码: the dialog on top. */
    private static View modifyPassword(SignedInShop shop) {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "更多");
        // 修改密码 sits in the popup opened by 更多.
        SignedInShop.click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "修改密码");
        SignedInShop.idle(1000);
        // Returns only once the dialog shows its 原密码 label.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("原密码"));
        return shop.top();
    }

    /** Signs the member in on the till's member dialog. */
    private static void signIn(SignedInShop shop, String phone) {
        SignedInShop.type(shop.top(), "请输入会员手机号或卡号", phone);
        SignedInShop.click(shop.top(), "登录");
        // Gives the back-end lookup time before callers check for the masked phone.
        SignedInShop.idle(2000);
    }

    /** 会员储值 › the member signed in › 会员储值 › 确认收款: the password dialog on top. */
    private static View payFromBalance(SignedInShop shop, String phone) throws InterruptedException {
        View window = shop.main.getWindow().getDecorView();
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(1000);
        if (SignedInShop.texts(shop.top()).contains("登录")) {
            signIn(shop, phone);
        }
        // Masks the phone the way the till shows it: the first three and last four digits around
        // ****, so the first member's phone reads 137****0009.
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(500);
        // Each call is a fresh member payment, so it waits past the repeat guard first.
        nextMemberPay();
        SignedInShop.click(window, "确认收款");
        // Returns only once the password dialog is on top; with the SMS check set, this wait would
        // not end.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("会员密码验证"));
        return shop.top();
    }

    /** A person's next member payment comes later than the till's 3.5 s repeat guard, which reads the wall clock. */
    private static void nextMemberPay() throws InterruptedException {
        // A real sleep is used here rather than an idle, because the guard reads the wall clock.
        Thread.sleep(3500);
    }

    /** The field in the row of that label. */
    private static android.widget.EditText beside(View dialog, String label) {
        // Takes the first EditText that SignedInShop.all yields under the label's parent; get()
        // throws when the row has none.
        return (android.widget.EditText) SignedInShop.all((View) SignedInShop.find(dialog, label).getParent()).stream()
                .filter(v -> v instanceof android.widget.EditText).findFirst().get();
    }

    /** 赵会员, with 50.00 stored, a member of the shop. */
    private static JsonObject storedMember(SignedInShop shop) {
        JsonObject member = new JsonObject();
        member.addProperty("id", 800001);
        member.addProperty("poiId", "20001");
        member.addProperty("tenantId", "10001");
        member.addProperty("customerId", "800001");
        member.addProperty("memberNo", "M800001");
        member.addProperty("mobile", "13700000009");
        member.addProperty("name", "赵会员");
        member.addProperty("gender", 0);
        member.addProperty("birthday", 0);
        member.addProperty("levelId", 1);
        member.addProperty("point", 0);
        // 5000 cents is the 50.00 stored value.
        member.addProperty("depositAsset", 5000);
        member.addProperty("grantAsset", 0);
        member.addProperty("status", 1);
        member.addProperty("createdTime", 1700000000000L);
        // Added straight to the store's member list, and poiId 20001 matches the shop whose
        // members the scenarios query.
        shop.backend.store().list("members").add(member);
        return member;
    }
}
