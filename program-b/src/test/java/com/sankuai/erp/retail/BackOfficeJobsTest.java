/*
 * Drives one signed-in shop through the side menu's back-office screens under Robolectric, and
 * checks each change on screen and where it is kept: in the back end's store, read per shop under
 * the id 20001, and in the till's local goods table. A single test runs the steps in a fixed order
 * inside one sign-in. The steps share the shop field and build on each other, so categories,
 * goods, members, rules and promotions made early are found, sold or stopped later. Screens the
 * program starts are built by hand from their intents, and chooser results are handed back with
 * receiveResult.
 */
package com.sankuai.erp.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The back-office jobs of the side menu, done as the manager does them after one sign-in (the
 * program starts once a process): goods and categories, members, promotions and the stock screen.
 * Each job's changes are checked where they are kept: the back end and the till's goods table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackOfficeJobsTest {
    // Set only while the sign-in in the test is open. Every step and helper reads it, so none of
    // them may run outside that try block.
    private SignedInShop shop;

    // One test, because the steps below depend on each other's data: the conversion step needs the
    // tissue made in the first step, and 已停用(2) needs both promotions. Reordering the steps, or
    // splitting them into tests with fresh sign-ins, would break the later ones.
    @Test
    public void goodsMembersPromotionsAndStockAreKeptThroughTheirScreens() throws Exception {
        // Closing the resource after the last step ends the sign-in. A failing step skips the
        // rest, but the sign-in is still closed.
        try (SignedInShop signedIn = SignedInShop.signIn()) {
            shop = signedIn;
            categoriesAndGoodsAreKeptAndReachTheTill();
            aGoodsIsGivenItsCategoryInThePickerAndMoved();
            theGoodsImportShowsTheShopsImportAddress();
            aMemberIsCreatedAfterAWrongPhoneIsRefused();
            aMemberFoundByPhoneIsRechargedByARule();
            aRechargeRuleIsSavedAndReadBack();
            thePointRuleIsSavedAndASecondMemberOpensWithIt();
            anOnlineRechargeWhosePayCodeIsRefusedFails();
            anSmsPackageBoughtStaysUnpaid();
            aReducePromotionIsCreatedListedAndStopped();
            aSecondItemDiscountIsCreatedAndTakenOffASaleAtTheTill();
            theStockScreenShowsItsCartBesideTheGoodsPicker();
            aStockOutTakesGoodsOffForItsReason();
            aStockCheckSetsTheCountedStock();
            theStockHomeShowsTheTotalsAndKeepsAnOverStockRule();
            // Needs the tissue made in the first step, in 日用百货, which was given no stock there.
            aPackIsOpenedIntoUnitsWhenItsSmallGoodsRunsShort();
            theMemberImportAddressIsMailedToTheAddressTyped();
            theGoodsImportAddressIsMailedToADottedAddress();
            // Leaves 饮料 and 水果 as the home categories, which the next step expects on the till's
            // goods cards.
            twoHomeCategoriesChosenAreKept();
            theGoodsCardsShowTheEmptyViewOnlyWithoutCategories();
            // Runs last because it moves the main looper's clock ten minutes on.
            theStrategyRefreshIsAnswered();
        }
    }

    /** Two categories made, one renamed; goods added (one refused without a name, one weighed with a PLU), edited and deleted; all synced into the till. */
    private void categoriesAndGoodsAreKeptAndReachTheTill() throws Exception {
        shop.open("goods");
        SignedInShop.idle(2000);
        // The till starts with three goods synced from the back end. Waiting on the local count
        // makes sure the goods screen has its data before any tap.
        SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() == 3);
        assertEquals(3, GoodsDbManager.getInstance().countGoods());
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-home");

        // Two categories from the category pane.
        for (String name : new String[]{"水果", "日用品"}) {
            SignedInShop.click(shop.main.getWindow().getDecorView(), "新增分类");
            // Each pass opens a fresh dialog, so shop.top() is read again after every tap on 新增分类.
            View dialog = shop.top();
            SignedInShop.screenshot(dialog.getRootView(), "goods-category-dialog");
            SignedInShop.type(dialog, "请输入分类名称", name);
            SignedInShop.click(dialog, "确定");
            // The pause lets the save reach the back end before the next category's dialog opens.
            SignedInShop.idle(1500);
        }
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-categories");
        // Waits on both the back end and the category pane, so the pane has refreshed before 管理
        // acts on the selected category.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用品".equals(c.get("name").getAsString())) && SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("日用品"));
        assertTrue(shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用品".equals(c.get("name").getAsString())));

        // The selected category renamed through its manage menu.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "管理");
        SignedInShop.screenshot(shop.top().getRootView(), "goods-category-actions");
        SignedInShop.click(shop.top(), "重命名");
        SignedInShop.type(shop.top(), "请输入分类名称", "日用百货");
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用百货".equals(c.get("name").getAsString())));
        assertTrue(shop.backend.store().ofPoi("categories", "20001").stream().anyMatch(c -> "日用百货".equals(c.get("name").getAsString())));

        // Goods added in the selected category; a goods without a name is refused first.
        addGoods(shop, "6920000000011", "", "5.5");
        SignedInShop.click(shop.top(), "保存");
        assertEquals("商品名称不能为空", SignedInShop.lastToast());
        // The same editor stays open after the refusal, so typing the name and saving again
        // creates 纸巾 from that dialog.
        SignedInShop.type(shop.top(), "商品名称", "纸巾");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // Both goods land in the category selected in the pane, which is 日用百货 after the rename.
        addGoods(shop, "6920000000028", "牙刷", "8");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);

        // A weighed goods sold through the barcode scale, in the fruit category.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "水果");
        // The apple is made with no barcode; the check below asks only for its PLU.
        addGoods(shop, "", "苹果", "12.8");
        // The 重量 unit is what the check below reads back through getCanWeigh().
        SignedInShop.click(shop.top(), "重量");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-unit");
        SignedInShop.click(shop.top(), "更多信息");
        // 条码秤商品 sits in the 更多信息 section, which is opened first. Ticking it is what the check
        // reads through getUseBarcodeScale(); the same check expects a PLU of "1".
        SignedInShop.click(shop.top(), "条码秤商品");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-weighed");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);

        // The till writes its row after the back end saves, so the check polls through localIs,
        // which answers false until the row exists.
        SignedInShop.waitFor(() -> localIs("苹果", g -> g.getCanWeigh() && g.getUseBarcodeScale() && "1".equals(g.getPlu())));
        Goods apple = local("苹果");
        assertTrue(apple.getCanWeigh() && apple.getUseBarcodeScale());
        assertEquals("1", apple.getPlu());
        // Prices are kept in cents: 12.8 typed becomes 1280.
        assertEquals(1280, apple.getSellingPrice());

        // The tissue's price changed in the editor, the toothbrush deleted from it.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "日用百货");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("纸巾"));
        SignedInShop.click(shop.main.getWindow().getDecorView(), "纸巾");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "goods-editor-edit");
        // Retyping 售价 as 6 is checked below as 600 cents.
        SignedInShop.type(shop.top(), "售价", "6");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("牙刷"));
        SignedInShop.click(shop.main.getWindow().getDecorView(), "牙刷");
        SignedInShop.idle(1000);
        // Deleting is done from inside the editor and needs a confirmation before it is sent.
        SignedInShop.click(shop.top(), "删除商品");
        SignedInShop.screenshot(shop.top().getRootView(), "goods-delete-confirm");
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-list");

        // A deleted goods stays in the till's table with getDeleted() equal to 1, which is why
        // local still finds 牙刷.
        SignedInShop.waitFor(() -> localIs("纸巾", g -> g.getSellingPrice() == 600) && localIs("牙刷", g -> g.getDeleted() == 1));
        assertEquals(600, local("纸巾").getSellingPrice());
        assertEquals(1, local("牙刷").getDeleted());
    }

    /**
     * 全部分类 › 新增商品: 海苔卷 is refused without a category, given 水果 in the category picker and saved; its editor
     * moves it to 日用百货.
     */
    private void aGoodsIsGivenItsCategoryInThePickerAndMoved() throws Exception {
        View screen = shop.main.getWindow().getDecorView();
        // With 全部分类 selected the editor has no category to take, so the save below is refused with
        // 请选择商品分类.
        SignedInShop.click(screen, "全部分类");
        addGoods(shop, "6920000000097", "海苔卷", "12.5");
        SignedInShop.click(shop.top(), "保存");
        assertEquals("请选择商品分类", SignedInShop.lastToast());
        // A screenshot of the picker is taken only on this first choice.
        chooseCategory("水果", "goods-category-picker");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // categoryOf answers 0 until the back end holds the goods, so the wait cannot pass early
        // on an unsaved goods.
        SignedInShop.waitFor(() -> categoryOf("海苔卷") == categoryId("水果"));
        assertEquals(categoryId("水果"), categoryOf("海苔卷"));

        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("海苔卷"));
        // Tapping the listed goods opens its editor, where chooseCategory works as it does in the
        // add dialog.
        SignedInShop.click(screen, "海苔卷");
        SignedInShop.idle(1000);
        chooseCategory("日用百货", null);
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> categoryOf("海苔卷") == categoryId("日用百货"));
        assertEquals(categoryId("日用百货"), categoryOf("海苔卷"));
    }

    /** The goods editor's category field opens the picker, where {@code name} is tapped; the field then reads it. */
    private void chooseCategory(String name, String shot) throws Exception {
        // The editor is held so that its text can be checked after the picker closes.
        View editor = shop.top();
        // The category field is an EditText found by its hint and opened with performClick. Only a
        // shown one counts, so hidden views carrying the same hint are skipped.
        SignedInShop.all(editor).stream().filter(v -> v instanceof android.widget.EditText && v.isShown() && "请选择商品分类".contentEquals(String.valueOf(((TextView) v).getHint())))
                .findFirst().get().performClick();
        SignedInShop.idle(1000);
        // The picker is a PopupWindow, so it is read from the application shadow's latest popup.
        // The wait also needs the wanted name inside it, since its rows can fill in after it
        // opens.
        SignedInShop.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && SignedInShop.texts(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains(name));
        android.widget.PopupWindow picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (shot != null) {
            SignedInShop.screenshot(picker.getContentView().getRootView(), shot);
        }
        // A height above zero shows that the row has been laid out in the popup.
        assertTrue(SignedInShop.find(picker.getContentView(), name).getHeight() > 0);
        SignedInShop.click(picker.getContentView(), name);
        // Tapping a row closes the picker.
        assertTrue(!picker.isShowing());
        // If the chosen name is missing, the failure message lists the editor's texts.
        assertTrue(SignedInShop.texts(editor).toString(), SignedInShop.texts(editor).contains(name));
    }

    // Gives the back end's id for the category of that name. get() throws if none is kept, so
    // callers pass only existing names. With duplicate names, the first one kept wins.
    private long categoryId(String name) {
        return shop.backend.store().ofPoi("categories", "20001").stream().filter(c -> name.equals(c.get("name").getAsString())).findFirst().get().get("id").getAsLong();
    }

    /** The category that the back end keeps for the goods of that name (0: none kept yet). */
    private long categoryOf(String name) {
        // Reads only the first goods of that name. The waits compare the result with == on
        // primitive longs.
        return shop.backend.store().ofPoi("goods", "20001").stream().filter(g -> name.equals(g.get("name").getAsString())).mapToLong(g -> g.get("categoryId").getAsLong()).findFirst().orElse(0);
    }

    /** 新品导入 opens its dialog with the import address that the back end keeps for the shop; its close button shuts it. */
    private void theGoodsImportShowsTheShopsImportAddress() throws Exception {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "新品导入");
        SignedInShop.idle(1500);
        // The shown-dialog list also holds other dialogs. The import dialog is picked by its
        // class, and by the address line it shows once the address has been fetched.
        SignedInShop.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog && d.isShowing()
                && SignedInShop.texts(d.getWindow().getDecorView()).contains("请在电脑上打开以下地址导入商品：https://admin.example/import/shop/20001")));
        // The dialog under the fetch's progress dialog, which is gone once the address has come.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog && d.isShowing()).findFirst().get();
        View dialog = shown.getWindow().getDecorView();
        SignedInShop.screenshot(dialog, "goods-import");
        // find fails the test when a text is absent, so these three lines assert the title, the
        // address line and the mail button.
        SignedInShop.find(dialog, "新品导入");
        SignedInShop.find(dialog, "请在电脑上打开以下地址导入商品：https://admin.example/import/shop/20001");
        SignedInShop.find(dialog, "发送到邮箱");
        // The close control has no text, only the content description 关闭.
        SignedInShop.all(dialog).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        SignedInShop.idle(500);
        assertTrue(!shown.isShowing());
    }


    /** The add-member dialog refuses a wrong phone with the program's message, then creates the member with the shop's opening points. */
    private void aMemberIsCreatedAfterAWrongPhoneIsRefused() throws Exception {
        // shop.open switches the side menu to the member screen. The fixed pause lets its first
        // load finish.
        shop.open("member");
        SignedInShop.idle(2000);
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "member-home");
        SignedInShop.click(shop.main.getWindow().getDecorView(), "新增会员");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "member-create");
        // Seven digits, so the save below is refused.
        SignedInShop.type(shop.top(), "请输入11位手机号", "1380013");
        SignedInShop.type(shop.top(), "请输入会员姓名", "张三");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1000);
        // The dialog stays open after the refusal, so only the phone is retyped. The name typed
        // earlier is kept, as the later search by that name shows.
        assertEquals("手机号格式不正确，请输入11位手机号", SignedInShop.lastToast());
        SignedInShop.type(shop.top(), "请输入11位手机号", "13800138001");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // The shop had no members before this, so exactly one is expected.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").size() == 1);
        List<JsonObject> members = shop.backend.store().ofPoi("members", "20001");
        assertEquals(1, members.size());
        assertEquals("13800138001", members.get(0).get("mobile").getAsString());
        // The shop's rule gives 50 points for opening a card.
        assertEquals(50, members.get(0).get("point").getAsInt());
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "member-list");
        // The member count on the screen refreshes after the save.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("会员数：1"));
        SignedInShop.find(shop.main.getWindow().getDecorView(), "会员数：1");
    }


    /** The member found by phone shows its detail; a cash recharge of 100 takes the shop's rule "充100送10"; the bill lists it. */
    private void aMemberFoundByPhoneIsRechargedByARule() throws Exception {
        View screen = shop.main.getWindow().getDecorView();
        // The search field and 查询 are on the main screen, not in a dialog.
        SignedInShop.click(screen, "查询会员");
        SignedInShop.type(screen, "请输入手机号/会员卡号", "13800138001");
        SignedInShop.click(screen, "查询");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("张三"));
        SignedInShop.screenshot(screen, "member-search");
        SignedInShop.click(screen, "张三");
        SignedInShop.idle(1500);
        // The detail masks the middle four digits of the phone, so 13800138001 shows as
        // 138****8001.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("138****8001"));
        SignedInShop.screenshot(screen, "member-detail");
        SignedInShop.find(screen, "138****8001");
        SignedInShop.click(screen, "充值");
        SignedInShop.idle(1000);
        // Typing the amount is enough for the dialog to pick the matching rule and show the total:
        // 100 paid plus 10 given reads 110.00.
        SignedInShop.type(shop.top(), "请输入充值金额", "100");
        SignedInShop.idle(1000);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("充值100送10", "合计到账：110.00元")));
        SignedInShop.screenshot(shop.top().getRootView(), "member-recharge");
        SignedInShop.find(shop.top(), "充值100送10");
        SignedInShop.find(shop.top(), "合计到账：110.00元");
        // 确认充值 opens a cash confirmation, which is closed with 确定.
        SignedInShop.click(shop.top(), "确认充值");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "member-recharge-cash");
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> "充值成功".equals(SignedInShop.lastToast()) && SignedInShop.texts(screen).contains("110.00"));
        assertEquals("充值成功", SignedInShop.lastToast());
        SignedInShop.find(screen, "110.00");
        JsonObject member = shop.backend.store().ofPoi("members", "20001").get(0);
        // Amounts are in cents: the 100 paid is 10000 in depositAsset, and the 10 given is 1000 in
        // grantAsset.
        assertEquals(10000, member.get("depositAsset").getAsLong());
        assertEquals(1000, member.get("grantAsset").getAsLong());
        SignedInShop.click(screen, "账单 ›");
        // Robolectric records the bill screen's intent without starting it. The test builds that
        // activity from the intent and makes it visible, the same way it opens every screen the
        // program starts here.
        android.content.Intent bill = shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity bills = org.robolectric.Robolectric.buildActivity(Class.forName(bill.getComponent().getClassName()).asSubclass(android.app.Activity.class), bill).setup().visible().get();
        SignedInShop.idle(1500);
        // The bill row's amount is one text that holds two lines, the paid sum and the given sum,
        // split by a newline.
        SignedInShop.waitFor(() -> SignedInShop.texts(bills.getWindow().getDecorView()).containsAll(List.of("累计赠送：10.00元", "充值", "+￥100.00\n+￥10.00( 赠 )", "￥110.00")));
        SignedInShop.screenshot(bills.getWindow().getDecorView(), "member-bill");
        SignedInShop.find(bills.getWindow().getDecorView(), "累计赠送：10.00元");
        SignedInShop.find(bills.getWindow().getDecorView(), "充值");
        SignedInShop.find(bills.getWindow().getDecorView(), "+￥100.00\n+￥10.00( 赠 )");
        SignedInShop.find(bills.getWindow().getDecorView(), "￥110.00");
        // Finishing the bill returns to the member detail for the next step.
        bills.finish();
    }

    /** In the member settings a second recharge rule is added; the rule tiles read it back from the back end. */
    private void aRechargeRuleIsSavedAndReadBack() throws Exception {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "会员设置");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        // Built by hand from the recorded intent, like the bill screen above.
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
        SignedInShop.idle(1000);
        View screen = settings.getWindow().getDecorView();
        SignedInShop.click(screen, "充值规则");
        SignedInShop.idle(1500);
        // The 100 rule used in the previous step is already listed.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("充值100元"));
        SignedInShop.find(screen, "充值100元");
        SignedInShop.click(screen, "添加充值规则");
        SignedInShop.idle(500);
        View dialog = shop.top();
        // amount finds the rule editor's inputs by their titles, not by hints.
        amount(dialog, "充值金额", "200");
        amount(dialog, "赠送金额", "30");
        SignedInShop.screenshot(dialog.getRootView(), "member-recharge-rule-edit");
        SignedInShop.click(dialog, "保存");
        SignedInShop.idle(1500);
        // Two rules now: the 100 one used above and the 200 one added here.
        SignedInShop.waitFor(() -> shop.backend.store().poi("20001", "10001").getAsJsonArray("rechargeRules").size() == 2 && SignedInShop.texts(screen).contains("赠送30元"));
        SignedInShop.screenshot(screen, "member-recharge-rules");
        com.google.gson.JsonArray rules = shop.backend.store().poi("20001", "10001").getAsJsonArray("rechargeRules");
        assertEquals(2, rules.size());
        // grant is in cents: the 30 given is 3000.
        assertEquals(3000, rules.get(1).getAsJsonObject().get("grant").getAsLong());
        SignedInShop.find(screen, "赠送30元");
        settings.finish();
    }

    /** The point rule's opening points changed from 50 to 80 and saved, read back when the settings open again; a second member then opens with 80 points, is found by phone and recharged online by a rule once the customer has paid. */
    private void thePointRuleIsSavedAndASecondMemberOpensWithIt() throws Exception {
        android.app.Activity settings = memberSettings();
        View page = settings.getWindow().getDecorView();
        // The opening-points field is found by its current value, 50. setText replaces that value
        // directly, without the typing helper.
        pointField(page, "50").setText("80");
        SignedInShop.screenshot(page, "member-point-rule");
        SignedInShop.click(page, "保存");
        SignedInShop.idle(1500);
        // The value is compared as text, through getAsString.
        SignedInShop.waitFor(() -> "80".equals(shop.backend.store().poi("20001", "10001").getAsJsonObject("memberRule").get("openCardPoint").getAsString()));
        assertEquals("80", shop.backend.store().poi("20001", "10001").getAsJsonObject("memberRule").get("openCardPoint").getAsString());
        settings.finish();
        // Reopening the settings reads the rule back from the back end. pointField fails if no
        // field now reads 80.
        settings = memberSettings();
        pointField(settings.getWindow().getDecorView(), "80");
        settings.finish();

        View screen = shop.main.getWindow().getDecorView();
        SignedInShop.click(screen, "取消");
        SignedInShop.idle(1000);
        SignedInShop.click(screen, "新增会员");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入11位手机号", "13800138002");
        SignedInShop.type(shop.top(), "请输入会员姓名", "李四");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("members", "20001").stream().anyMatch(m -> "13800138002".equals(m.get("mobile").getAsString())));
        JsonObject second = shop.backend.store().ofPoi("members", "20001").stream().filter(m -> "13800138002".equals(m.get("mobile").getAsString())).findFirst().get();
        // 80 points, not 50, shows that new cards take the changed rule.
        assertEquals(80, second.get("point").getAsInt());
        SignedInShop.click(screen, "查询会员");
        SignedInShop.type(screen, "请输入手机号/会员卡号", "13800138002");
        SignedInShop.click(screen, "查询");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("李四"));
        SignedInShop.click(screen, "李四");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("138****8002"));
        SignedInShop.screenshot(screen, "member-second");
        SignedInShop.find(screen, "138****8002");

        // An online recharge of 200 by the rule saved above (30 given): the customer's pay code scanned reaches the pay service,
        // which keeps it unpaid, so the balance stays; once the customer has paid (the test's own call), the program's
        // pay-state polling sees it and books it with its gift.
        SignedInShop.click(screen, "充值");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入充值金额", "200");
        SignedInShop.idle(1000);
        // 200 matches the rule added in the previous step, so 30 is given: 230.00 in all.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("充值200送30", "合计到账：230.00元")));
        SignedInShop.find(shop.top(), "充值200送30");
        SignedInShop.find(shop.top(), "合计到账：230.00元");
        // 扫码支付 changes the pay method before 确认充值. That button then opens a pay dialog showing the
        // amount, in place of the cash confirmation.
        SignedInShop.click(shop.top(), "扫码支付");
        SignedInShop.screenshot(shop.top().getRootView(), "member-recharge-online");
        SignedInShop.click(shop.top(), "确认充值");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥200.00"));
        SignedInShop.screenshot(shop.top().getRootView(), "member-recharge-scan-code");
        SignedInShop.find(shop.top(), "¥200.00");
        ((com.sankuai.erp.retail.business.ui.dialog.PayDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).onScanFinish("134567890123456789", 0);
        // The scan above goes straight to the latest dialog, the pay dialog, as if a scanner had
        // read the customer's code. The pause gives its request time to reach the pay service.
        SignedInShop.idle(3000);
        // The pay service records a trade as soon as the code reaches it.
        SignedInShop.waitFor(() -> shop.backend.store().list("scanPayments").size() > 0);
        SignedInShop.screenshot(shop.top().getRootView(), "member-recharge-scan");
        com.google.gson.JsonArray payments = shop.backend.store().list("scanPayments");
        JsonObject trade = payments.get(payments.size() - 1).getAsJsonObject();
        // Joined JSON values print without quotes only when they are numbers. So this asserts a
        // total of 20000 cents and a pay status of 0, both as numbers.
        assertEquals("20000 0", trade.get("payTotal") + " " + trade.get("payStatus"));
        // Nothing is booked while the trade stays unpaid.
        assertEquals(0, deposit("13800138002"));
        // The test marks the trade paid through the back end's member routes, by the id the
        // service gave it.
        shop.backend.part(backend.MemberRoutes.class).markPaid(trade.get("id").getAsLong());
        // The program polls on its own timers, so each round idles the main looper and also sleeps
        // real time. That is up to 100 rounds of about 250 ms, ending as soon as the deposit
        // moves.
        for (int i = 0; i < 100 && deposit("13800138002") == 0; i++) {
            SignedInShop.idle(100);
            Thread.sleep(150);
        }
        SignedInShop.idle(1500);
        // 20000 cents paid, and 3000 given by the 200 rule.
        assertEquals(20000, deposit("13800138002"));
        assertEquals(3000, shop.backend.store().ofPoi("members", "20001").stream().filter(m -> "13800138002".equals(m.get("mobile").getAsString())).findFirst().get().get("grantAsset").getAsLong());
        SignedInShop.waitFor(() -> "充值成功".equals(SignedInShop.lastToast()) && SignedInShop.texts(screen).contains("230.00"));
        assertEquals("充值成功", SignedInShop.lastToast());
        SignedInShop.screenshot(screen, "member-recharge-online-paid");
        SignedInShop.find(screen, "230.00");
    }

    /**
     * An online recharge whose pay code no wallet issues: the pay service refuses it, the cashier reads why and the pay
     * dialog waits for another code, nothing is booked; 取消收款 and the close button leave it.
     */
    private void anOnlineRechargeWhosePayCodeIsRefusedFails() throws Exception {
        // The second member's detail is still on screen from the previous step, so 充值 acts on that
        // member.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "充值");
        SignedInShop.idle(1000);
        // The recharge dialog is held, because the pay dialog it opens becomes the top view.
        View recharge = shop.top();
        SignedInShop.type(recharge, "请输入充值金额", "50");
        SignedInShop.click(recharge, "扫码支付");
        SignedInShop.click(recharge, "确认充值");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥50.00"));
        // Taken before the scan so that its showing state can be checked after the refusal.
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.sankuai.erp.retail.business.ui.dialog.PayDialog) pay).onScanFinish("994567890123456789", 0);
        SignedInShop.idle(3000);
        SignedInShop.waitFor("the pay service's refusal", () -> "付款码无效".equals(SignedInShop.lastToast()));
        // The pay dialog stays open after the refusal, waiting for another code.
        assertTrue(pay.isShowing());
        // Still the 20000 booked by the paid recharge in the previous step.
        assertEquals(20000, deposit("13800138002"));
        SignedInShop.click(pay.getWindow().getDecorView(), "取消收款");
        SignedInShop.idle(1000);
        // The recharge dialog's own close control, found by its content description 取消.
        SignedInShop.all(recharge).stream().filter(v -> "取消".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        SignedInShop.idle(1000);
        assertEquals(20000, deposit("13800138002"));
    }

    /**
     * 短信购买 first asks a shop that hasn't agreed the SMS agreement to agree (the agreement page is the bundled
     * sms_protocol.html); once agreed it lists the packages on sale and the messages left; a package chosen and bought
     * goes to the payment, which is not made (the payment page says so), so the purchase stays unpaid and the messages
     * left stay as they were.
     */
    private void anSmsPackageBoughtStaysUnpaid() throws Exception {
        android.app.Activity settings = memberSettings();
        View page = settings.getWindow().getDecorView();
        SignedInShop.click(page, "短信购买");
        SignedInShop.idle(1500);
        // The agreement opens on top because the shop has no agreement version recorded yet.
        View agreement = shop.top();
        SignedInShop.screenshot(agreement, "member-sms-agreement");
        // The page's WebView is found among its views, and its shadow tells which URL it loaded
        // last.
        android.webkit.WebView web = (android.webkit.WebView) SignedInShop.all(agreement).stream().filter(v -> v instanceof android.webkit.WebView).findFirst().get();
        assertEquals("file:///android_asset/sms_protocol.html", shadowOf(web).getLastLoadedUrl());
        // Reading the asset checks that the bundled page exists and carries its heading.
        try (java.io.InputStream html = settings.getAssets().open("sms_protocol.html")) {
            assertTrue(new String(html.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>短信服务协议</h1>"));
        }
        // Before the shop agrees, its record has no smsProtocolVersion field.
        assertTrue(!shop.backend.store().poi("20001", "10001").has("smsProtocolVersion"));
        SignedInShop.click(agreement, "同意");
        SignedInShop.idle(1500);
        // The wait needs both the top view to change and the version to be stored.
        SignedInShop.waitFor(() -> shop.top() != agreement && shop.backend.store().poi("20001", "10001").has("smsProtocolVersion"));
        assertTrue(shop.top() != agreement);
        assertEquals("0.42", shop.backend.store().poi("20001", "10001").get("smsProtocolVersion").getAsString());
        // The remaining count and the package prices come from the back end once the page loads.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).containsAll(List.of("剩余短信：120条", "¥600.00")));
        SignedInShop.screenshot(page, "member-sms-buy");
        System.out.println("SMS " + SignedInShop.texts(page));
        SignedInShop.find(page, "剩余短信：120条");
        SignedInShop.find(page, "¥600.00");
        // A package is chosen by tapping its message count.
        SignedInShop.click(page, "5000");
        SignedInShop.idle(500);
        SignedInShop.screenshot(page, "member-sms-buy-chosen");
        SignedInShop.click(page, "立即购买");
        SignedInShop.idle(1500);
        // The payment screen is started by an intent. The wait only peeks at it, and the next line
        // takes it off the queue.
        SignedInShop.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        android.content.Intent pay = shadowOf(settings).getNextStartedActivity();
        // setup() alone lets the payment screen run its start and show its toast; it is never made
        // visible.
        org.robolectric.Robolectric.buildActivity(Class.forName(pay.getComponent().getClassName()).asSubclass(android.app.Activity.class), pay).setup();
        assertEquals("当前版本不支持在线支付", SignedInShop.lastToast());
        com.google.gson.JsonArray orders = shop.backend.store().list("smsOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // Printed JSON numbers again: 5000 messages, a fee of 27500 cents (¥275.00), and status 0.
        assertEquals("5000 27500 0", order.get("amount") + " " + order.get("fee") + " " + order.get("status"));
        // Nothing was paid, so the count left is unchanged at 120.
        assertEquals(120, shop.backend.store().poi("20001", "10001").get("smsCount").getAsLong());

        // Paid by the stand-in's own call, the purchase is listed in 购买记录; 返回 closes the list.
        shop.backend.part(backend.SmsRoutes.class).pay(order.get("tradeNo").getAsString());
        // The history reads the order that has just been paid.
        SignedInShop.click(page, "购买记录");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(page).containsAll(List.of("5000", "¥275.00", "累计购买5000条，共¥275.00")));
        SignedInShop.screenshot(page, "member-sms-history");
        View history = settings.findViewById(com.sankuai.erp.retail.member.R.id.sms_history_list);
        // Exactly one purchase row.
        assertEquals(1, ((ViewGroup) history).getChildCount());
        assertTrue(SignedInShop.texts(history).toString(), SignedInShop.texts(history).containsAll(List.of("5000", "¥275.00")));
        SignedInShop.find(page, "累计购买5000条，共¥275.00");
        // The back control is looked up by id in the member module's resources.
        settings.findViewById(com.sankuai.erp.retail.member.R.id.back).performClick();
        SignedInShop.idle(500);
        assertTrue(!history.isShown());
        settings.finish();
    }

    /** The stored value (cents) that the back end keeps for the member of that phone. */
    private long deposit(String mobile) {
        // Throws NoSuchElementException if no member has that phone. Only the first match is read.
        return shop.backend.store().ofPoi("members", "20001").stream().filter(m -> mobile.equals(m.get("mobile").getAsString())).findFirst().get().get("depositAsset").getAsLong();
    }

    /** The member settings, opened from the member screen on their first page (the point rule). */
    private android.app.Activity memberSettings() throws Exception {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "会员设置");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        // Built from the recorded intent like the other started screens. The pause lets the
        // settings load the shop's rules.
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        return settings;
    }

    /** The first field of the point rule that reads those words. */
    private static TextView pointField(View page, String words) {
        // Waits until a shown field reads those words, then fetches the same match. If it is still
        // missing, the AssertionError lists the page's texts.
        SignedInShop.waitFor(() -> SignedInShop.all(page).stream().anyMatch(v -> v instanceof com.sankuai.erp.retail.member.ui.widget.RegExpEditText && v.isShown() && words.contentEquals(((TextView) v).getText())));
        return (TextView) SignedInShop.all(page).stream().filter(v -> v instanceof com.sankuai.erp.retail.member.ui.widget.RegExpEditText && v.isShown() && words.contentEquals(((TextView) v).getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no point rule field reads " + words + ": " + SignedInShop.texts(page)));
    }

    /** Types an amount into the titled field of the recharge rule editor. */
    private static void amount(View root, String title, String yuan) {
        // mTitle and mInput are the widget's own title and input views, read directly. The first
        // field whose title matches is filled.
        for (View view : SignedInShop.all(root)) {
            if (view instanceof com.sankuai.erp.retail.member.ui.widget.MemberRedLineText && title.contentEquals(((com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) view).mTitle.getText())) {
                ((com.sankuai.erp.retail.member.ui.widget.MemberRedLineText) view).mInput.setText(yuan);
                return;
            }
        }
        // Thrown when no field has that title, so a renamed title fails with its name.
        throw new AssertionError("no amount field " + title);
    }

    /** A spend-and-save promotion created, listed under its status tab and stopped from its detail. */
    private void aReducePromotionIsCreatedListedAndStopped() throws Exception {
        shop.open("promotion");
        SignedInShop.idle(2000);
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "promotion-home");

        SignedInShop.click(shop.main.getWindow().getDecorView(), "新建活动");
        SignedInShop.idle(1000);
        // The name goes into the field whose hint is the example text.
        SignedInShop.type(shop.top(), "例如：满100减10", "满100减10");
        // The first tier's threshold and discount fields are set by id inside the tier container.
        View rows = shop.top().findViewById(R.id.layout_discount_gradient_container);
        ((TextView) rows.findViewById(R.id.et_activity_monetary_full_content)).setText("100");
        ((TextView) rows.findViewById(R.id.et_input_discount_value)).setText("10");
        SignedInShop.screenshot(shop.top().getRootView(), "promotion-new");
        SignedInShop.click(shop.top(), "确认创建");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("promotions", "20001").size() == 1);
        List<JsonObject> kept = shop.backend.store().ofPoi("promotions", "20001");
        assertEquals(1, kept.size());
        // The threshold is kept in cents: 100 becomes 10000.
        assertEquals(12, kept.get(0).get("type").getAsInt());
        assertEquals(10000, kept.get(0).getAsJsonObject("orderFullReduceRule").getAsJsonArray("levels").get(0).getAsJsonObject().get("threshold").getAsInt());

        // Listed under 全部活动, the tab the screen opens on.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.findViewById(R.id.promotion_list)).contains("满100减10"));
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "promotion-all");
        assertTrue(SignedInShop.texts(shop.main.findViewById(R.id.promotion_list)).contains("满100减10"));
        // The tab's label carries the count, so (1) means this promotion is the only running one.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("进行中(1)"));
        SignedInShop.click(shop.main.getWindow().getDecorView(), "进行中(1)");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("满100减10"));
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "promotion-list");
        SignedInShop.click(shop.main.getWindow().getDecorView(), "满100减10");
        SignedInShop.idle(1000);
        SignedInShop.find(shop.main.getWindow().getDecorView(), "满100减10");
        // 适用范围 lists the promotion's categories in a dialog that closes.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "适用范围");
        // The scope opens as a dialog, taken as the latest one shown.
        android.app.Dialog scope = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        SignedInShop.screenshot(scope.getWindow().getDecorView(), "promotion-scope");
        // If a text is missing, the failure message lists the dialog's texts.
        assertTrue(SignedInShop.texts(scope.getWindow().getDecorView()).toString(), SignedInShop.texts(scope.getWindow().getDecorView()).containsAll(List.of("已选分类", "饮料")));
        SignedInShop.all(scope.getWindow().getDecorView()).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        assertTrue(!scope.isShowing());
        // Stopping first asks for a confirmation.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "停用活动");
        SignedInShop.idle(500);
        SignedInShop.screenshot(shop.top().getRootView(), "promotion-pause");
        SignedInShop.click(shop.top(), "确定停用");
        SignedInShop.idle(1500);
        // The back end keeps a status of 2 once the promotion is stopped.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("promotions", "20001").get(0).get("status").getAsInt() == 2);
        assertEquals(2, shop.backend.store().ofPoi("promotions", "20001").get(0).get("status").getAsInt());
    }

    /** A second-item discount (the second water at 50%) created on the water chosen in the goods list; at the till two waters cost 2.00 + 1.00; then it is listed and stopped. */
    private void aSecondItemDiscountIsCreatedAndTakenOffASaleAtTheTill() throws Exception {
        View screen = shop.main.getWindow().getDecorView();
        SignedInShop.click(screen, "新建活动");
        SignedInShop.idle(1000);
        // 第二件折扣 switches to its own form, so the top view is read again below.
        SignedInShop.click(shop.top(), "第二件折扣");
        SignedInShop.idle(1000);
        View form = shop.top();
        SignedInShop.type(form, "例如：第二件半价", "水第二件半价");
        // 50 (percent) goes into the field hinted 1至99.
        SignedInShop.type(form, "1至99", "50");
        SignedInShop.click(form, "确认创建");
        // No goods are chosen yet, so creation is refused at once.
        assertEquals("请选择参与活动的商品", SignedInShop.lastToast());
        // The goods field is opened by id. It starts a chooser screen for a result.
        form.findViewById(R.id.tv_activity_discount_goods_content).performClick();
        // Robolectric records the request. The chooser is built from its intent, and receiveResult
        // below hands its result back to the main screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(shop.main).getNextStartedActivityForResult();
        android.app.Activity chooser = org.robolectric.Robolectric.buildActivity(Class.forName(choose.intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), choose.intent).setup().visible().get();
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(chooser.getWindow().getDecorView()).contains("矿泉水"));
        SignedInShop.click(chooser.getWindow().getDecorView(), "矿泉水");
        SignedInShop.idle(500);
        SignedInShop.screenshot(chooser.getWindow().getDecorView(), "promotion-choose-goods");
        SignedInShop.click(chooser.getWindow().getDecorView(), "确定");
        SignedInShop.idle(500);
        // Without this the form would never get the chosen water.
        shadowOf(shop.main).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SignedInShop.idle(1000);
        SignedInShop.screenshot(form.getRootView(), "promotion-second-discount");
        SignedInShop.click(form, "确认创建");
        SignedInShop.idle(2000);
        // The discount is told apart from the stopped reduce promotion by its type, 8.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("promotions", "20001").stream().anyMatch(p -> p.get("type").getAsInt() == 8));
        JsonObject kept = shop.backend.store().ofPoi("promotions", "20001").stream().filter(p -> p.get("type").getAsInt() == 8).findFirst().get();
        // value keeps the percentage, 50.
        assertEquals(50, kept.getAsJsonObject("itemSecondDiscountRule").get("value").getAsInt());

        shop.open("settlement");
        SignedInShop.idle(1500);
        com.sankuai.erp.retail.business.activity.MainActivity main = (com.sankuai.erp.retail.business.activity.MainActivity) shop.main;
        // The barcode goes straight to the main activity's scan handler, as a scanner would send
        // it.
        main.onScanFinish("6901234567892", 0);
        SignedInShop.idle(1000);
        // One water: 2.00 due.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("应收 ¥2.00"));
        // + adds a second water at 50%: 2.00 + 1.00 = 3.00 due.
        SignedInShop.click(screen, "+");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(screen, "promotion-till");
        SignedInShop.find(screen, "¥1.00");
        SignedInShop.find(screen, "应收 ¥3.00");
        SignedInShop.click(screen, "现金支付");
        SignedInShop.idle(500);
        SignedInShop.click(screen, "确认收款");
        SignedInShop.idle(1000);
        View keys = shop.top();
        // The cash keypad is cleared, 5 is entered and confirmed: 5.00 paid against 3.00 due
        // leaves 2.00 change.
        SignedInShop.click(keys, "清空");
        SignedInShop.click(keys, "5");
        SignedInShop.click(keys, "确定");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(shop.top(), "promotion-till-paid");
        SignedInShop.find(shop.top(), "找零¥2.00");
        List<com.sankuai.erp.retail.business.data.bean.order.BaseOrder> orders = com.sankuai.erp.retail.business.data.db.OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        // The last local order keeps paid and change in cents: 500 and 200.
        assertEquals(500, orders.get(orders.size() - 1).getPayed());
        assertEquals(200, orders.get(orders.size() - 1).getChangeOddment());
        // Closing the paid dialog puts the main screen on top again.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // The discount, listed under "进行中" (the reduce one is stopped), is stopped from its detail too.
        shop.open("promotion");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("进行中(1)"));
        SignedInShop.click(screen, "进行中(1)");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("水第二件半价"));
        SignedInShop.click(screen, "水第二件半价");
        SignedInShop.idle(1000);
        // The detail states the discount as 50% of the price.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("原价的50%"));
        SignedInShop.screenshot(screen, "promotion-detail");
        SignedInShop.find(screen, "原价的50%");
        SignedInShop.click(screen, "停用活动");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "确定停用");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("promotions", "20001").stream().anyMatch(p -> p.get("type").getAsInt() == 8 && p.get("status").getAsInt() == 2));
        assertEquals(2, shop.backend.store().ofPoi("promotions", "20001").stream().filter(p -> p.get("type").getAsInt() == 8).findFirst().get().get("status").getAsInt());
        // Both promotions are stopped now, hence 已停用(2).
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("已停用(2)"));
        SignedInShop.click(screen, "已停用(2)");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).containsAll(List.of("满100减10", "水第二件半价")));
        SignedInShop.screenshot(screen, "promotion-stopped");
        SignedInShop.find(screen, "满100减10");
        SignedInShop.find(screen, "水第二件半价");
    }

    /** The stock screen holds the cart (its tabs) beside the goods picker, which the manager may use; two goods tapped in the picker make a stock-in bill. */
    private void theStockScreenShowsItsCartBesideTheGoodsPicker() throws Exception {
        shop.open("stock");
        SignedInShop.idle(2000);
        SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "stock-home");
        SignedInShop.find(shop.main.getWindow().getDecorView(), "进货");
        SignedInShop.find(shop.main.getWindow().getDecorView(), "出库");
        // Typing an empty string clears any search, so the picker lists all goods.
        SignedInShop.type(shop.main.getWindow().getDecorView(), "输入商品名称、首字母或条码搜索", "");
        View screen = shop.main.getWindow().getDecorView();
        // Read before the stock-in so it can be compared after.
        java.math.BigDecimal water = stock("矿泉水");
        // The picker drops a second goods tapped within 400 ms of the first.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("矿泉水"));
        SignedInShop.click(screen, "矿泉水");
        // 2.5 s between the two taps.
        SignedInShop.idle(2500);
        SignedInShop.click(screen, "橙汁");
        SignedInShop.idle(1000);
        // One water and one juice: 2 items totalling 5.30.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).containsAll(List.of("共2件，合计5.30", "确认进货")));
        SignedInShop.screenshot(screen, "stock-cart");
        SignedInShop.find(screen, "共2件，合计5.30");
        SignedInShop.find(screen, "确认进货");
        // The supplier field is a TextView found by its hint. It opens a popup of suppliers.
        SignedInShop.all(screen).stream().filter(v -> v instanceof TextView && "选择供应商 ▾".contentEquals(String.valueOf(((TextView) v).getHint()))).findFirst().get().performClick();
        SignedInShop.idle(1500);
        android.widget.PopupWindow suppliers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedInShop.screenshot(suppliers.getContentView().getRootView(), "stock-suppliers");
        SignedInShop.click(suppliers.getContentView(), "+ 新增供应商");
        SignedInShop.idle(1000);
        View dialog = shop.top();
        SignedInShop.screenshot(dialog.getRootView(), "stock-add-supplier");
        SignedInShop.type(dialog, "请输入供应商名称", "鲜果批发");
        SignedInShop.type(dialog, "选填，最多13位数字", "13900139000");
        SignedInShop.click(dialog, "保存");
        SignedInShop.idle(1500);
        // The bill shows the new supplier once it is saved and selected.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("suppliers", "20001").size() > 0 && SignedInShop.texts(screen).contains("供应商：鲜果批发"));
        assertEquals("鲜果批发", shop.backend.store().ofPoi("suppliers", "20001").get(0).get("supplierName").getAsString());
        SignedInShop.find(screen, "供应商：鲜果批发");
        // submit confirms the bill and waits for 提交成功.
        submit(screen, "确认进货", "stock-in-confirm");
        List<JsonObject> bills = shop.backend.store().ofPoi("stockBills", "20001");
        // The first stock bill of this shop.
        assertEquals(1, bills.size());
        // BigDecimal is compared with compareTo, since equals also compares scale. The water's
        // stock rose by one.
        assertEquals(0, water.add(java.math.BigDecimal.ONE).compareTo(stock("矿泉水")));
        // After submitting, the cart is empty.
        SignedInShop.find(screen, "共0件，合计0.00");
        SignedInShop.screenshot(screen, "stock-in-done");
    }


    /** In the stock-out tab a goods tapped and confirmed leaves the stock for the first loss reason. */
    private void aStockOutTakesGoodsOffForItsReason() throws Exception {
        View screen = shop.main.getWindow().getDecorView();
        java.math.BigDecimal juice = stock("橙汁");
        // The stock-out tab lists goods for tapping, as the stock-in tab does.
        SignedInShop.click(screen, "出库");
        SignedInShop.idle(2500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("橙汁"));
        SignedInShop.click(screen, "橙汁");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(screen, "stock-out");
        submit(screen, "确认出库", null);
        // The juice is down by one.
        assertEquals(0, juice.subtract(java.math.BigDecimal.ONE).compareTo(stock("橙汁")));
        // The stock-in is the bill at index 0, so this stock-out is at index 1, with billType 2.
        assertEquals(2, shop.backend.store().ofPoi("stockBills", "20001").get(1).get("billType").getAsInt());
    }

    /** A stock check (盘点) in the goods editor: the counted stock of the juice replaces the kept one, in the back end and the till. */
    private void aStockCheckSetsTheCountedStock() throws Exception {
        shop.open("goods");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("橙汁"));
        SignedInShop.click(shop.main.getWindow().getDecorView(), "橙汁");
        SignedInShop.idle(1000);
        // Typing 12 into 库存 in the editor sets the counted stock.
        SignedInShop.type(shop.top(), "库存", "12");
        SignedInShop.screenshot(shop.top().getRootView(), "stock-check");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        // The back end's stock is compared with compareTo; the till row's getStock() is compared
        // as a Double.
        SignedInShop.waitFor(() -> new java.math.BigDecimal(12).compareTo(stock("橙汁")) == 0 && localIs("橙汁", g -> Double.valueOf(12).equals(g.getStock())));
        assertEquals(0, new java.math.BigDecimal(12).compareTo(stock("橙汁")));
        // The till's stock is a floating value, so it is checked within a small delta.
        assertEquals(12.0, local("橙汁").getStock().doubleValue(), 0.0001);
    }

    /**
     * The stock home, opened from the stock screen's title (which its "更多" tab names): the stock totals the back end
     * computes (less the two waters sold at the till), the low-stock alarms; an over-stock rule refused without goods and for 100 days, then kept for the water at 7 days and listed.
     */
    private void theStockHomeShowsTheTotalsAndKeepsAnOverStockRule() throws Exception {
        shop.open("stock");
        SignedInShop.idle(2000);
        View screen = shop.main.getWindow().getDecorView();
        SignedInShop.click(screen, "更多");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(screen, "stock-more");
        // The entry is tapped by its whole label, arrow included.
        SignedInShop.click(screen, "库存查询、库存预警、积压预警、大小包装换算 ›");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        View page = home.getWindow().getDecorView();
        // The totals are awaited as whole texts on the page.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).containsAll(List.of("329.2", "724")));
        SignedInShop.screenshot(page, "stock-info");
        SignedInShop.find(page, "329.2");
        SignedInShop.find(page, "724");
        // The bills themselves are read in the admin app, which the stock query's guide tells of.
        SignedInShop.click(page, "如何使用管理端");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(shop.top().getRootView(), "stock-admin-guide");
        // The guide is a dialog closed with 我知道了.
        SignedInShop.click(shop.top(), "我知道了");
        SignedInShop.idle(500);

        // The low-stock alarms: the goods at or under the shop's alarm line (0), such as the apple.
        SignedInShop.click(page, "库存预警");
        SignedInShop.idle(1500);
        // The apple was made with no stock, so it is listed among the alarms.
        SignedInShop.waitFor(() -> SignedInShop.texts(page).contains("苹果"));
        SignedInShop.screenshot(page, "stock-alarms");
        SignedInShop.find(page, "苹果");
        SignedInShop.click(page, "积压预警");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(page, "stock-over-warnings");
        SignedInShop.click(page, "积压预警设置 ›");
        SignedInShop.idle(1500);
        SignedInShop.click(page, "+ 添加");
        SignedInShop.idle(1000);
        View dialog = shop.top();
        // A day count with no goods is refused as incomplete.
        SignedInShop.type(dialog, "1至99的整数", "7");
        SignedInShop.click(dialog, "确认添加");
        assertEquals("请填写完整的预警信息", SignedInShop.lastToast());
        SignedInShop.click(dialog, "选择商品");
        // The same chooser-for-result steps as in the promotion form, but started from the stock
        // home.
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
        android.app.Activity chooser = org.robolectric.Robolectric.buildActivity(Class.forName(choose.intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), choose.intent).setup().visible().get();
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(chooser.getWindow().getDecorView()).contains("矿泉水"));
        SignedInShop.screenshot(chooser.getWindow().getDecorView(), "stock-over-choose");
        SignedInShop.click(chooser.getWindow().getDecorView(), "矿泉水");
        SignedInShop.idle(500);
        SignedInShop.click(chooser.getWindow().getDecorView(), "确定");
        SignedInShop.idle(500);
        shadowOf(home).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SignedInShop.idle(1000);
        // 100 is outside 1 to 99, so it is refused with the integer message.
        SignedInShop.type(dialog, "1至99的整数", "100");
        SignedInShop.click(dialog, "确认添加");
        assertEquals("预计可售天数只能填写整数", SignedInShop.lastToast());
        SignedInShop.type(dialog, "1至99的整数", "7");
        // The confirm button takes one tap in 800 ms.
        SignedInShop.idle(1000);
        SignedInShop.screenshot(dialog.getRootView(), "stock-over-rule");
        SignedInShop.click(dialog, "确认添加");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(page, "stock-over-settings");
        // The rule is kept for the shop and listed on the page under the goods name.
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("hoardingRules", "20001").size() == 1 && SignedInShop.texts(page).contains("矿泉水"));
        List<JsonObject> rules = shop.backend.store().ofPoi("hoardingRules", "20001");
        assertEquals(1, rules.size());
        // expectedSaleableTime holds the 7 days, read as text.
        assertEquals("7", rules.get(0).get("expectedSaleableTime").getAsString());
        SignedInShop.find(page, "矿泉水");
        home.finish();
    }

    /**
     * A pack of tissues (3 in stock) made in the goods editor; on the stock home's "大小包装换算" page a conversion is
     * refused for the same goods on both sides, then kept as "1 pack (个) = 10 tissues", and auto conversion switched on;
     * a stock out of one tissue (none in stock) then opens one pack: 2 packs and 9 tissues are left.
     */
    private void aPackIsOpenedIntoUnitsWhenItsSmallGoodsRunsShort() throws Exception {
        shop.open("goods");
        SignedInShop.idle(2000);
        // The pack goes into 日用百货, the tissue's category, so pickGoods finds both goods there.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "日用百货");
        addGoods(shop, "6920000000042", "纸巾整提", "50");
        // 3 packs in stock.
        SignedInShop.type(shop.top(), "库存", "3");
        SignedInShop.click(shop.top(), "保存");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> shop.backend.store().ofPoi("goods", "20001").stream().anyMatch(g -> "纸巾整提".equals(g.get("name").getAsString())));
        assertEquals(0, new java.math.BigDecimal(3).compareTo(stock("纸巾整提")));

        // stockHome opens the stock home through the 更多 tab, as the previous step did by hand.
        android.app.Activity home = stockHome(shop);
        View page = home.getWindow().getDecorView();
        SignedInShop.click(page, "大小包装换算");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(page, "stock-conversions-empty");
        SignedInShop.click(page, "新增换算");
        SignedInShop.idle(1000);
        View dialog = shop.top();
        SignedInShop.screenshot(dialog.getRootView(), "stock-conversion-add");
        // Both sides are set to 纸巾 to get the same-goods refusal.
        pickGoods(home, dialog, "选择大包装商品 ›", "纸巾");
        pickGoods(home, dialog, "选择小包装商品 ›", "纸巾");
        // 10 small units per pack.
        SignedInShop.type(dialog, "数量", "10");
        SignedInShop.idle(500);
        SignedInShop.click(dialog, "新增换算");
        assertEquals("相同商品不能转换", SignedInShop.lastToast());
        // Both goods fields now read 纸巾. pickGoods takes the first shown match, the big-pack
        // field, and sets it to the pack, as the saved row 1个 纸巾整提 confirms.
        pickGoods(home, dialog, "纸巾", "纸巾整提");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(dialog.getRootView(), "stock-conversion-filled");
        SignedInShop.click(dialog, "新增换算");
        SignedInShop.idle(1500);
        // The saved row shows the pack on one side and 10 units on the other.
        SignedInShop.waitFor(() -> "添加换算关系成功".equals(SignedInShop.lastToast()) && SignedInShop.texts(page).containsAll(List.of("1个 纸巾整提", "10个")));
        assertEquals("添加换算关系成功", SignedInShop.lastToast());
        List<JsonObject> conversions = shop.backend.store().ofPoi("conversions", "20001");
        assertEquals(1, conversions.size());
        // subQuantity is read as text.
        assertEquals("10", conversions.get(0).get("subQuantity").getAsString());
        SignedInShop.find(page, "1个 纸巾整提");
        SignedInShop.find(page, "10个");
        // The switch's state is stored on the shop record as conversionSwitch, and the wait
        // expects 1 after it is turned on.
        SignedInShop.click(page, "自动换算");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(page, "stock-conversions");
        SignedInShop.waitFor(() -> shop.backend.store().poi("20001", "10001").has("conversionSwitch") && shop.backend.store().poi("20001", "10001").get("conversionSwitch").getAsInt() == 1);
        assertEquals(1, shop.backend.store().poi("20001", "10001").get("conversionSwitch").getAsInt());
        // Finishing the stock home returns to the stock screen, still open in the main activity.
        home.finish();

        View screen = shop.main.getWindow().getDecorView();
        // In the stock-out tab, goods are reached through their category.
        SignedInShop.click(screen, "出库");
        SignedInShop.idle(2500);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("日用百货"));
        SignedInShop.click(screen, "日用百货");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(screen, "stock-out-categories");
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("纸巾"));
        SignedInShop.click(screen, "纸巾");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(screen, "stock-out-conversion");
        submit(screen, "确认出库", null);
        // One tissue out with none in stock: one pack is opened, so packs go from 3 to 2 and
        // tissues from 0 + 10 - 1 to 9.
        assertEquals(0, new java.math.BigDecimal(2).compareTo(stock("纸巾整提")));
        assertEquals(0, new java.math.BigDecimal(9).compareTo(stock("纸巾")));
    }

    /** 会员 › 导入会员 shows its title, tips, the import address and the mail field; 发送到邮箱 has the back end mail it. */
    private void theMemberImportAddressIsMailedToTheAddressTyped() throws Exception {
        shop.open("member");
        SignedInShop.idle(1500);
        SignedInShop.click(shop.main.getWindow().getDecorView(), "导入会员");
        SignedInShop.idle(1500);
        View dialog = shop.top();
        // The tip line is awaited by its start only, because the rest of the line carries the
        // import address.
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).stream().anyMatch(w -> w.startsWith("在电脑的浏览器中打开")));
        SignedInShop.screenshot(dialog.getRootView(), "member-import");
        List<String> words = SignedInShop.texts(dialog);
        assertTrue(words.toString(), words.containsAll(List.of("导入会员", "邮箱", "发送到邮箱")) && words.stream().anyMatch(w -> w.startsWith("在电脑的浏览器中打开")));
        SignedInShop.type(dialog, "请输入邮箱", "owner@freshcorner.cn");
        SignedInShop.click(dialog, "发送到邮箱");
        // The wait needs both the request recorded by the back end and the toast.
        SignedInShop.waitFor(() -> !(shop.backend.store().list("importMails").size() == 0));
        SignedInShop.waitFor(() -> "导入链接已发送".equals(SignedInShop.lastToast()));
        assertEquals("导入链接已发送", SignedInShop.lastToast());
        JsonObject mail = shop.backend.store().list("importMails").get(0).getAsJsonObject();
        // The back end records the address typed and the shop id it was sent for.
        assertEquals(List.of("owner@freshcorner.cn", "20001"), List.of(mail.get("userEmail").getAsString(), mail.get("poiId").getAsString()));
    }

    /** 新品导入 › 发送到邮箱 with a dot and a hyphen in the address typed: the back end mails the import address to it. */
    private void theGoodsImportAddressIsMailedToADottedAddress() throws Exception {
        shop.open("goods");
        SignedInShop.idle(2000);
        // Mails already recorded, such as the member import's, are counted so that the new one is
        // found at index sent.
        int sent = shop.backend.store().list("importMails").size();
        SignedInShop.click(shop.main.getWindow().getDecorView(), "新品导入");
        SignedInShop.idle(1500);
        SignedInShop.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog && d.isShowing()
                && SignedInShop.texts(d.getWindow().getDecorView()).contains("请在电脑上打开以下地址导入商品：https://admin.example/import/shop/20001")));
        View dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog && d.isShowing()).findFirst().get().getWindow().getDecorView();
        // Typed into the field hinted for the receiving address.
        SignedInShop.type(dialog, "请输入接收导入地址的邮箱", "li.ming@fresh-corner.cn");
        SignedInShop.click(dialog, "发送到邮箱");
        SignedInShop.waitFor(() -> shop.backend.store().list("importMails").size() > sent);
        // Exactly one mail is added.
        assertEquals(sent + 1, shop.backend.store().list("importMails").size());
        JsonObject mail = shop.backend.store().list("importMails").get(sent).getAsJsonObject();
        assertEquals(List.of("li.ming@fresh-corner.cn", "20001"), List.of(mail.get("userEmail").getAsString(), mail.get("poiId").getAsString()));
    }

    /**
     * 更多 › 收银设置 › 商品卡片收银 › 首页分类 lists the shop's four categories; 饮料 and 水果 left chosen and confirmed are
     * kept: the row names them and the dialog opened again has just them ticked.
     */
    private void twoHomeCategoriesChosenAreKept() throws Exception {
        android.app.Activity settings = cashierSettings();
        View page = settings.getWindow().getDecorView();
        // 商品卡片收银 picks the cashier mode whose page has the 首页分类 row.
        SignedInShop.click(page, "商品卡片收银");
        View dialog = homeCategories(page);
        SignedInShop.screenshot(dialog.getRootView(), "home-categories");
        // Walks the four categories the shop has now.
        for (String name : new String[]{"饮料", "零食", "水果", "日用百货"}) {
            // A row is tapped only when its tick differs from the wanted state: ticked for 饮料 and
            // 水果, clear for the others. So the loop works whatever was ticked before; a ticked 零食,
            // for example, gives true != false and is tapped.
            if (ticked(dialog, name) != (name.equals("饮料") || name.equals("水果"))) {
                SignedInShop.click(dialog, name);
            }
        }
        SignedInShop.click(dialog, "确定");
        SignedInShop.idle(1000);
        // The row sums up the choice by its first name and a count.
        SignedInShop.find(page, "饮料 等 2 个分类");
        // Opening the picker again reads back the choice that was kept.
        dialog = homeCategories(page);
        assertEquals(List.of(true, false, true, false), List.of(ticked(dialog, "饮料"), ticked(dialog, "零食"), ticked(dialog, "水果"), ticked(dialog, "日用百货")));
        // 取消 leaves without changing the choice.
        SignedInShop.click(dialog, "取消");
        settings.finish();
        SignedInShop.idle(500);
    }

    /**
     * The till's goods cards show the home categories, not the empty view's words, and the tip on them closes by its
     * 关闭; with its only home category deleted, the cards show the empty view's words and 去设置 opens 收银设置.
     */
    private void theGoodsCardsShowTheEmptyViewOnlyWithoutCategories() throws Exception {
        View screen = shop.main.getWindow().getDecorView();
        shop.open("settlement");
        SignedInShop.idle(2000);
        // Opening the till shows a tip popup over the goods cards.
        android.widget.PopupWindow tip = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip != null && tip.isShowing());
        SignedInShop.screenshot(tip.getContentView().getRootView(), "goods-card-tip");
        // The close button is checked to be at least 48 px tall.
        assertTrue(SignedInShop.find(tip.getContentView(), "关闭").getHeight() >= 48);
        SignedInShop.click(tip.getContentView(), "关闭");
        assertTrue(!tip.isShowing());
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).containsAll(List.of("饮料", "水果", "矿泉水")));
        SignedInShop.screenshot(screen, "goods-cards");
        List<String> words = SignedInShop.texts(screen);
        // Neither of the empty view's texts may appear while home categories exist.
        assertTrue(words.toString(), words.containsAll(List.of("饮料", "水果", "矿泉水")) && !words.contains("还没有首页分类") && !words.contains("去设置"));

        // A new category made the only home category, then deleted.
        shop.open("goods");
        SignedInShop.idle(2000);
        SignedInShop.click(screen, "新增分类");
        SignedInShop.type(shop.top(), "请输入分类名称", "临时");
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        android.app.Activity settings = cashierSettings();
        View dialog = homeCategories(settings.getWindow().getDecorView());
        SignedInShop.waitFor(() -> SignedInShop.texts(dialog).contains("临时"));
        // Each tap toggles a row. 饮料 and 水果, left ticked by the previous step, are cleared and 临时
        // is ticked, so 临时 becomes the only home category. This depends on the previous step
        // leaving just those two ticked.
        for (String name : new String[]{"饮料", "水果", "临时"}) {
            SignedInShop.click(dialog, name);
        }
        SignedInShop.click(dialog, "确定");
        SignedInShop.idle(1000);
        settings.finish();
        shop.open("goods");
        SignedInShop.idle(2000);
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).contains("临时"));
        // Selecting 临时 makes 管理 act on it.
        SignedInShop.click(screen, "临时");
        SignedInShop.click(screen, "管理");
        SignedInShop.click(shop.top(), "删除分类");
        SignedInShop.idle(500);
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);

        shop.open("settlement");
        SignedInShop.idle(2000);
        // With its only home category deleted, the till has none and shows the empty view.
        SignedInShop.waitFor(() -> SignedInShop.texts(screen).containsAll(List.of("还没有首页分类", "请在收银设置的商品卡片收银中选择首页分类", "去设置")));
        SignedInShop.screenshot(screen, "goods-cards-empty");
        words = SignedInShop.texts(screen);
        assertTrue(words.toString(), words.containsAll(List.of("还没有首页分类", "请在收银设置的商品卡片收银中选择首页分类", "去设置")) && !words.contains("矿泉水"));
        SignedInShop.click(screen, "去设置");
        // The next activity started from the application is the cashier settings screen.
        assertEquals("com.sankuai.erp.retail.business.cashier.activity.CashierSettingActivity",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Ten minutes on, the strategy refresh asks the back end for the strategies and the AB sandbox, and both are answered. */
    private void theStrategyRefreshIsAnswered() {
        // Moving the main looper's clock ten minutes on runs whatever the program scheduled within
        // that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        // servedPaths lists the paths the back end has answered.
        SignedInShop.waitFor(() -> shop.backend.servedPaths().containsAll(List.of("/api/v2/strategies", "/api/v1/ab")));
        assertTrue(shop.backend.servedPaths().toString(), shop.backend.servedPaths().containsAll(List.of("/api/v2/strategies", "/api/v1/ab")));
        // unansweredPaths lists the requests the back end had no answer for; neither path may
        // appear there.
        assertTrue(shop.backend.unansweredPaths().toString(), !shop.backend.unansweredPaths().contains("/api/v2/strategies") && !shop.backend.unansweredPaths().contains("/api/v1/ab"));
    }

    /** 更多 › 收银设置: the cashier settings screen. */
    private android.app.Activity cashierSettings() throws Exception {
        // shop.open("about") shows the 更多 page, whose view holds the 收银设置 entry.
        SignedInShop.click(shop.open("about").getView(), "收银设置");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
        SignedInShop.idle(1000);
        return settings;
    }

    /** The cashier mode page's 首页分类 row (reading the chosen categories) opens the picker. */
    private View homeCategories(View page) {
        View title = SignedInShop.find(page, "首页分类");
        ViewGroup box = (ViewGroup) title.getParent();
        // The row's value view is the next sibling after its title in the same parent, and tapping
        // it opens the picker. This relies on that layout order.
        box.getChildAt(box.indexOfChild(title) + 1).performClick();
        SignedInShop.idle(1500);
        return shop.top();
    }

    /** Whether the picker's row of that category is ticked. */
    private static boolean ticked(View dialog, String name) {
        ViewGroup row = (ViewGroup) SignedInShop.find(dialog, name).getParent();
        // The CheckBox is the row's second child, next to the name's view.
        return ((android.widget.CheckBox) row.getChildAt(1)).isChecked();
    }

    /** Taps the dialog's goods field that reads (or hints) {@code field}, and chooses {@code goods} in the goods list it opens. */
    private void pickGoods(android.app.Activity host, View dialog, String field, String goods) throws Exception {
        // A field matches by its text, or by its hint while it is empty. So it is found both
        // before and after a goods fills it.
        SignedInShop.all(dialog).stream().filter(v -> v instanceof TextView && v.isShown()
                && (field.contentEquals(((TextView) v).getText()) || ((TextView) v).getText().length() == 0 && field.contentEquals(String.valueOf(((TextView) v).getHint()))))
                .findFirst().get().performClick();
        SignedInShop.idle(500);
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(host).getNextStartedActivityForResult();
        android.app.Activity chooser = org.robolectric.Robolectric.buildActivity(Class.forName(choose.intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), choose.intent).setup().visible().get();
        SignedInShop.idle(2000);
        // The chooser opens on its categories. 日用百货 is tapped first, so this helper picks goods
        // from that category.
        SignedInShop.waitFor(() -> SignedInShop.texts(chooser.getWindow().getDecorView()).contains("日用百货"));
        SignedInShop.click(chooser.getWindow().getDecorView(), "日用百货");
        SignedInShop.idle(1000);
        SignedInShop.waitFor(() -> SignedInShop.texts(chooser.getWindow().getDecorView()).contains(goods));
        SignedInShop.click(chooser.getWindow().getDecorView(), goods);
        SignedInShop.idle(500);
        SignedInShop.click(chooser.getWindow().getDecorView(), "确定");
        SignedInShop.idle(500);
        // The chooser's result goes back to the host activity that started it for a result.
        shadowOf(host).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SignedInShop.idle(1000);
    }

    /** The stock home (totals, alarms, conversions), opened from the stock screen's "更多" tab. */
    public static android.app.Activity stockHome(SignedInShop shop) throws Exception {
        // Public and static, and given the shop as a parameter, so it does not need the test's
        // field.
        shop.open("stock");
        SignedInShop.idle(2000);
        SignedInShop.click(shop.main.getWindow().getDecorView(), "更多");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.main.getWindow().getDecorView(), "库存查询、库存预警、积压预警、大小包装换算 ›");
        android.content.Intent next = shadowOf(shop.main).getNextStartedActivity();
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().visible().get();
        SignedInShop.idle(1500);
        return home;
    }

    /** The stock that the back end keeps for the goods of that name. */
    private java.math.BigDecimal stock(String name) {
        // Throws if no goods of that name is kept. getAsBigDecimal reads decimal stock without
        // rounding.
        return shop.backend.store().ofPoi("goods", "20001").stream().filter(g -> name.equals(g.get("name").getAsString())).findFirst().get().get("stock").getAsBigDecimal();
    }

    /** Opens the goods editor from the toolbar and fills the first fields. */
    private static void addGoods(SignedInShop shop, String barcode, String name, String price) {
        // The editor is left open and callers tap 保存 themselves, so they can fill more fields or
        // test a refusal first. Empty strings are typed as given.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "新增商品");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "条码", barcode);
        SignedInShop.type(shop.top(), "商品名称", name);
        SignedInShop.type(shop.top(), "售价", price);
    }

    /** The till's local row of the goods that the back end keeps under that name. */
    private Goods local(String name) {
        // Goods are matched by name in the back end, and the till's row is fetched by the back
        // end's id. The first kept goods of that name is used.
        for (JsonObject kept : shop.backend.store().ofPoi("goods", "20001")) {
            if (name.equals(kept.get("name").getAsString())) {
                Goods goods = GoodsDbManager.getInstance().getGoodsById(kept.get("id").getAsLong());
                // A missing local row and a missing back-end goods both raise AssertionError,
                // which localIs turns into false while waiting.
                assertNotNull("no local goods " + name, goods);
                return goods;
            }
        }
        throw new AssertionError("the back end keeps no goods " + name);
    }

    /** Whether the till's local row of that goods is there and meets the check (the till takes a save from the back end). */
    private boolean localIs(String name, java.util.function.Predicate<Goods> check) {
        try {
            // Any AssertionError raised inside the check itself is also taken as not yet.
            return check.test(local(name));
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /** The stock tab's submit button, its confirm dialog's OK, and the program's success toast. */
    private void submit(View screen, String button, String shot) throws Exception {
        // Taps the submit button, then 确认 in the dialog it opens.
        SignedInShop.click(screen, button);
        SignedInShop.idle(500);
        if (shot != null) {
            SignedInShop.screenshot(shop.top().getRootView(), shot);
        }
        SignedInShop.click(shop.top(), "确认");
        SignedInShop.idle(2000);
        // The wait is for the success toast only.
        SignedInShop.waitFor(() -> "提交成功".equals(SignedInShop.lastToast()));
        assertEquals("提交成功", SignedInShop.lastToast());
    }
}
