/*
 * Robolectric tests that click and type through the goods settings screens, then check what was
 * saved in two ways: an SQL row count through GoodsScreensTest.count, and the screen reopened with
 * its rows searched for the text. One back end is shared by every test; it starts before the first
 * test and stops after the last. After each click a test calls pump before it reads a dialog,
 * toast or row, because the screens' results only appear once the queued work has run. Some tests
 * also run the cloud sync or sign in again, so each change is checked after a round trip through
 * the back end.
 */
package com.ixsalia.product;

import static com.ixsalia.product.GoodsScreensTest.count;
import static com.ixsalia.product.GoodsScreensTest.pump;
import static com.ixsalia.product.GoodsScreensTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.attribute.AttributeList;
import com.ixsalia.main.PosActivity;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.supplier.SupplierListActivity;
import com.ixsalia.sync.view.Sync;
import com.ixsalia.unit.ProductUnitListActivity;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods settings that the settings screen's goods tab opens, behind the licence check: each
 * is saved through its own screen and dialogs, then listed again when the screen is opened anew.
 * Screens are drawn to target/goods/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GoodsSettingsTest {
    /**
     * The back end that every test signs in against, started once for the whole class and stopped
     * in stopBackEnd.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        // The folder is made before any test, so the screens and dialogs saved under goods/ have a
        // place to go. If it already exists, mkdirs returns false, and that result is ignored.
        new File("target/goods").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    /**
     * An attribute group named Sugar is saved with both of its select toggles clicked. An
     * attribute is then added under it, and both are found on a freshly opened attribute list.
     */
    @Test
    public void anAttributeGroupWithItsRulesAndAnAttributeAreSavedAndListedAgain() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        // The goods tab's attribute row opens the attribute list, which both dialogs below are
        // opened from.
        AttributeList list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/attributes");
        list.findViewById(R.id.type_add_small).performClick();
        pump();
        // The group dialog is the most recent dialog only because the add click has been pumped
        // first.
        Dialog group = ShadowDialog.getLatestDialog();
        ((TextView) group.findViewById(R.id.etAttributeGroupName)).setText("Sugar");
        group.findViewById(R.id.llMandatorySelect).performClick();
        group.findViewById(R.id.llMultipleSelect).performClick();
        shot(group.getWindow().getDecorView(), "attribute-group");
        group.findViewById(R.id.sure).performClick();
        pump();
        // Exactly one row with the typed name must exist, and the query also fixes the two stored
        // flag values that result from clicking both toggles once.
        assertEquals(1, count("nFieldType=185 and sFieldName='Sugar' and nSpareField1=1 and nSpareField2=0", "T_STRING"));

        list.findViewById(R.id.attribute_add_small).performClick();
        pump();
        Dialog attribute = ShadowDialog.getLatestDialog();
        // If the add click opened no dialog, the latest dialog is still the group's. The failure
        // message then carries the last toast, which usually says why it was refused.
        assertTrue("attribute dialog, else " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), attribute != group);
        ((TextView) attribute.findViewById(R.id.etAttributeName)).setText("Less sugar");
        ((TextView) attribute.findViewById(R.id.etAttributeValue)).setText("0.5");
        shot(attribute.getWindow().getDecorView(), "attribute");
        attribute.findViewById(R.id.attribute_create_save).performClick();
        pump();
        // The subquery ties the attribute to the group by the group row's _id, so the attribute
        // must be stored under the Sugar group, and not merely exist.
        assertEquals(1, count("sFieldName='Less sugar' and fSpareField1=0.5 and nSpareField2="
                + "(select _id from T_STRING where nFieldType=185 and sFieldName='Sugar')", "T_STRING"));

        // The list is opened again so that both lists are read back from storage, not from the
        // screen that did the saving.
        list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/attribute-list");
        ListView groups = list.findViewById(R.id.attribute_group_body);
        assertTrue(listed(groups, "Sugar"));
        assertTrue(listed(list.findViewById(R.id.attribute_body), "Less sugar"));
    }

    /**
     * Goods attributes as the till sells them: a group "Size" (several choices) made on the
     * attribute list; two rules added through the attribute rules' "+ Add" dialog, "Large" (2.00
     * added) and "Less ice" (a discount of 100%, no price); both moved into the group on the
     * attribute list (batch, select all, move); the group given to the water in the goods editor.
     * At the till the water opens its attribute choice, and "Large" chosen puts the water on the
     * line with the option and its price (2.00 + 2.00); with the green tea it is settled in cash and
     * the order keeps both goods lines and the option's line.
     */
    @Test
    public void anAttributeRuleGroupGivenToAGoodIsChosenAtTheTill() throws Exception {
        // The program ignores a click that comes soon after the last one, whose time it keeps from
        // the tests before in this process: the device's clock starts an hour later.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        // This test needs a till it can later stop and resume, so it does the sign-in, downloader
        // and main screen steps itself instead of using a helper.
        android.content.Intent next = SignedInDevice.signIn(server);
        android.app.Activity downloader = Robolectric.buildActivity(com.ixsalia.pos.PosDownloaderAfterLogin.class, next).setup().visible().get();
        org.robolectric.android.controller.ActivityController<com.ixsalia.main.PosActivity> till =
                Robolectric.buildActivity(com.ixsalia.main.PosActivity.class, SignedInDevice.waitForStart(downloader)).setup().visible();
        // The controller is kept in till for the lifecycle cycle further down, and main is the
        // activity whose views are searched.
        com.ixsalia.main.PosActivity main = till.get();
        pump();
        MainSetting setting = SettingsSavesTest.openSettings(main);

        // The group Size is saved with only the multiple-select toggle clicked, before any rules
        // exist to move into it.
        AttributeList list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/size-group");
        list.findViewById(R.id.type_add_small).performClick();
        pump();
        Dialog group = ShadowDialog.getLatestDialog();
        ((TextView) group.findViewById(R.id.etAttributeGroupName)).setText("Size");
        group.findViewById(R.id.llMultipleSelect).performClick();
        group.findViewById(R.id.sure).performClick();
        pump();

        ProductAttributeRule rules = (ProductAttributeRule) SettingsSavesTest.openRow(setting, R.id.attribute, "goods/attribute-rules-empty");
        // The type names come from the app's own resources, so the choice made in addRule matches
        // the chooser's text in any locale. Large takes the second name and Less ice the third.
        String[] types = rules.getResources().getStringArray(R.array.pos_product_attribute_rule_type_typeNames);
        addRule(rules, "Large", types[1], "2", "attribute-rule");
        addRule(rules, "Less ice", types[2], null, null);
        shot(rules, "attribute-rules");
        // The two queries fix what each rule stores. Large keeps its typed 2 in fSpareField1. Less
        // ice, typed with no value, stores 100 there, and its type shows up as a different
        // nSpareField1 value.
        assertEquals(1, count("nFieldType=186 and sFieldName='Large' and nSpareField1=0 and fSpareField1=2", "T_STRING"));
        assertEquals(1, count("nFieldType=186 and sFieldName='Less ice' and nSpareField1=3 and fSpareField1=100", "T_STRING"));

        list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/attribute-rules-listed");
        // Batch mode, select all, then move: every listed rule is selected, and the move opens a
        // chooser of groups, in which Size is picked.
        list.findViewById(R.id.batch_operation).performClick();
        list.findViewById(R.id.batch_select_all).performClick();
        list.findViewById(R.id.batch_move).performClick();
        pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), "Size");
        pump();
        // A count of 2 means both rules now point at the Size group's _id, so select all reached
        // both of them.
        assertEquals(2, count("nFieldType=186 and sFieldName in ('Large', 'Less ice') and nSpareField2="
                + "(select _id from T_STRING where nFieldType=185 and sFieldName='Size')", "T_STRING"));

        RetailProductList goods = (RetailProductList) SettingsSavesTest.openRow(setting, R.id.product, "goods/goods-for-size");
        NewProductEditActivity editor = GoodsScreensTest.openRow(goods, "Mineral water 550ml");
        // The attribute group row only appears after show more. The isShown check fails the test
        // there rather than letting the click go to a hidden view.
        editor.findViewById(R.id.tv_show_more).performClick();
        pump();
        assertTrue(editor.findViewById(R.id.llAttributeGroup).isShown());
        editor.findViewById(R.id.llAttributeGroup).performClick();
        pump();
        Dialog groups = ShadowDialog.getLatestDialog();
        SignedInDevice.choose(groups, "Size");
        // The group chooser is a multiple choice that is closed with back. The editor's group text
        // reading Size shows the pick was kept on closing.
        groups.onBackPressed();
        pump();
        shot(editor, "goods-with-size");
        assertEquals("Size", ((TextView) editor.findViewById(R.id.tvAttributeGroup)).getText().toString());
        // Pressing this header button saves the good. The editor finishing is the sign that the
        // save was accepted rather than refused with a toast.
        editor.findViewById(R.id.tv_right_two).performClick();
        pump();
        assertTrue(editor.isFinishing());
        // The water's extra row must hold the Size group's _id in sSpareField9. The outer _id
        // condition picks that one good's row out of t_product_ext1.
        assertEquals(1, count("sSpareField9=(select _id from T_STRING where nFieldType=185 and sFieldName='Size')"
                + " and _id=(select _id from T_PRODUCT where sProductName='Mineral water 550ml')", "t_product_ext1"));

        // The goods list and settings are closed, and the till is taken through a full stop and
        // restart, as when the user comes back to it. Its goods are then read again with the new
        // group.
        goods.finish();
        setting.finish();
        till.pause().stop().restart().start().resume();
        pump();
        // find returns the view that shows the name, which may be a child of the clickable tile.
        // The loop climbs through parents to the first view with a click listener.
        android.view.View water = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Mineral water 550ml");
        while (!water.hasOnClickListeners()) {
            water = (android.view.View) water.getParent();
        }
        water.performClick();
        pump();
        // The attribute choice can open after queued work, so the test pumps until the latest
        // dialog is that dialog and is showing. The assert after it prints the dialog if the wait
        // ended some other way.
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ProductAttributeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(choice), choice instanceof ProductAttributeDialog && choice.isShowing());
        shot(choice.getWindow().getDecorView(), "attribute-choice");
        // Less ice is only checked to be offered, not chosen, so the line gets just the Large
        // option.
        assertTrue(SignedInDevice.find(choice.getWindow().getDecorView(), "Less ice") != null);
        android.view.View large = SignedInDevice.find(choice.getWindow().getDecorView(), "Large");
        while (!large.hasOnClickListeners()) {
            large = (android.view.View) large.getParent();
        }
        large.performClick();
        pump();
        shot(choice.getWindow().getDecorView(), "attribute-chosen");
        // The dialog's confirm button puts the water on the order line with the chosen option.
        choice.findViewById(R.id.sure).performClick();
        pump();
        shot(main, "attribute-line");
        ListView cart = main.findViewById(R.id.product_body_selected);
        // The first goods line sits after the list's header rows. Its child index is the header
        // count minus the first visible position; for example, one header and nothing scrolled
        // gives child 1.
        android.view.View line = cart.getChildAt(cart.getHeaderViewsCount() - cart.getFirstVisiblePosition());
        assertTrue(((TextView) line.findViewById(R.id.attribute_name)).getText().toString().contains("Large"));
        // The line amount adds the option's price to the good's: 2.00 for the water plus 2.00 for
        // Large gives 4.00.
        assertEquals("4.00", ((TextView) line.findViewById(R.id.product_amount)).getText().toString());

        // The green tea (3.50) too, settled in cash: the order keeps both goods and the option.
        android.view.View tea = SignedInDevice.find(main.findViewById(R.id.recyclerView), "Green tea 500ml");
        while (!tea.hasOnClickListeners()) {
            tea = (android.view.View) tea.getParent();
        }
        // The tea is added without a pump in between, so the settle click sees the line only if
        // the tile adds it during the click.
        tea.performClick();
        main.findViewById(R.id.rlSettle).performClick();
        pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        // The settle click opens the payment dialog, and its submit button settles the order.
        assertTrue(settle instanceof com.ixsalia.main.PayQrDialog && settle.isShowing());
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        pump();
        // The order header is written after queued work. Its fAmount of 7.5 is 4.00 for the water
        // with Large plus 3.50 for the tea, which is also how the header is found.
        SignedInDevice.pumpUntil(() -> count("fAmount = 7.5", "T_PRODUCTDOC_HEADER") > 0);
        String order;
        // The order number is read from that header, so the line checks below look only at this
        // sale's rows.
        try (android.database.Cursor c = com.ixsalia.db.base.IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 7.5", null)) {
            assertTrue("the sale is kept", c.moveToFirst());
            order = c.getString(0);
        }
        // Both goods lines are kept with the same transaction type, and the water's stored name
        // carries the chosen option in square brackets.
        assertEquals(2, count("sOrderNo = '" + order + "' and sProductName in ('Mineral water 550ml[Large]', 'Green tea 500ml')"
                + " and nProductTransacType = 100001", "T_PRODUCTDOC"));
        // The option is also kept as its own line under the order number, with its own transaction
        // type and an amount of 2.
        assertEquals(1, count("sOrderNo = '" + order + "' and sProductName = 'Large' and nProductTransacType = 100044 and fAmount = 2", "T_PRODUCTDOC"));
        // The order list's "today" is the framework's clock, set to the wall clock as a device's is.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The orders button starts the order list, but the sale's end may have started the sync
        // screen first.
        main.findViewById(R.id.lMyOrder).performClick();
        pump();
        // The sale's end opens the sync screen (SettlementCallbackImpl.onFinish), before or after the orders.
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        // Started intents are taken off the queue until the order list's intent turns up; the sync
        // screen's is skipped.
        while (!com.ixsalia.report.ui.TransactionReport.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        android.app.Activity orders = SettingsSavesTest.open(opened, "goods/attribute-orders");
        // The orders load after queued work, so the test waits until the order number shows in the
        // list body before clicking its row.
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), order) != null);
        android.view.View row = SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), order);
        while (!row.hasOnClickListeners()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        pump();
        // Clicking the order row starts the details screen, which is built from the intent that
        // row started.
        android.app.Activity details = SettingsSavesTest.open(shadowOf(orders).getNextStartedActivity(), "goods/attribute-order-details");
        android.view.View products = details.findViewById(R.id.order_details_products);
        // The details fill in later, so the test waits for the tea and then checks that both goods
        // lines are shown, the water's with [Large].
        SignedInDevice.pumpUntil(() -> listed(products, "Green tea 500ml"));
        assertTrue(listed(products, "Mineral water 550ml[Large]") && listed(products, "Green tea 500ml"));
    }

    /**
     * A rule limited to one goods type ("Oat milk" for Snacks: Drinks and No category taken off the types picked)
     * reads Snacks when reopened, and saved unchanged keeps the limit.
     */
    @Test
    public void anAttributeRuleKeepsItsGoodsTypes() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        ProductAttributeRule rules = (ProductAttributeRule) SettingsSavesTest.openRow(setting, R.id.attribute, "goods/attribute-rules-types");
        android.widget.GridView grid = rules.findViewById(R.id.body);
        // The grid's last cell is the add cell, as addRule checks through its add view.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pump();
        Dialog rule = ShadowDialog.getLatestDialog();
        ((TextView) rule.findViewById(R.id.name)).setText("Oat milk");
        ((TextView) rule.findViewById(R.id.value)).setText("1");
        // This row opens a chooser of goods types that starts with all of them picked. Choosing
        // Drinks and No category unpicks them, and cancel closes the chooser with what is left.
        rule.findViewById(R.id.classify_l).performClick();
        pump();
        Dialog types = ShadowDialog.getLatestDialog();
        SignedInDevice.choose(types, "Drinks");
        SignedInDevice.choose(types, "No category");
        types.findViewById(R.id.cancel).performClick();
        pump();
        assertEquals("Snacks", ((TextView) rule.findViewById(R.id.classify)).getText().toString());
        rule.findViewById(R.id.save).performClick();
        pump();
        // The types value the query expects after the change. The same query is checked after the
        // unchanged save, so that save must keep the value and must not add a second row.
        String oat = "nFieldType=186 and sFieldName='Oat milk' and sSpareField2='4002'";
        assertEquals(1, count(oat, "T_STRING"));

        rules = (ProductAttributeRule) SettingsSavesTest.openRow(setting, R.id.attribute, "goods/attribute-rules-reopened");
        // The reopened grid is searched for the rule's name, and the search climbs to the cell
        // that takes the click.
        View cell = SignedInDevice.find(rules.getWindow().getDecorView(), "Oat milk");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        pump();
        rule = ShadowDialog.getLatestDialog();
        shot(rule.getWindow().getDecorView(), "attribute-rule-types");
        // The reopened dialog must show the stored limit again before it is saved unchanged.
        assertEquals("Snacks", ((TextView) rule.findViewById(R.id.classify)).getText().toString());
        rule.findViewById(R.id.save).performClick();
        pump();
        assertEquals(1, count(oat, "T_STRING"));
    }

    /** The attribute rules' "+ Add" cell, the rule typed into its dialog and saved. */
    private static void addRule(ProductAttributeRule rules, String name, String type, String value, String shot) throws Exception {
        android.widget.GridView grid = rules.findViewById(R.id.body);
        // The grid's last child is taken as the add cell, and the check on its add view makes sure
        // of that before the click.
        android.view.View add = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(add.findViewById(R.id.add).isShown());
        add.performClick();
        pump();
        Dialog rule = ShadowDialog.getLatestDialog();
        ((TextView) rule.findViewById(R.id.name)).setText(name);
        // This row opens a chooser of rule types; choose picks the given name in the latest
        // dialog.
        rule.findViewById(R.id.type_l).performClick();
        pump();
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), type);
        // A null value leaves the value field untouched, as for a rule that carries no price.
        if (value != null) {
            ((TextView) rule.findViewById(R.id.value)).setText(value);
        }
        // A null shot name skips the screenshot.
        if (shot != null) {
            shot(rule.getWindow().getDecorView(), shot);
        }
        rule.findViewById(R.id.save).performClick();
        pump();
        // The rule dialog closes only when the save succeeds. If it is still showing, the last
        // toast becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), !rule.isShowing());
    }

    /**
     * A unit saved with an empty name is refused with a toast. Box and Jug6 are then saved and
     * synced, Jug6 is renamed to Jug-large and synced again, and after a new sign-in the list
     * shows Box and Jug-large but not Jug6.
     */
    @Test
    public void aUnitIsSavedAndListedAgainAndAnEmptyNameIsRefusedAndARenameAfterASyncStays() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(server);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        ProductUnitListActivity units = (ProductUnitListActivity) SettingsSavesTest.openRow(setting, R.id.ll_product_unit, "goods/units");
        units.findViewById(R.id.btn_create_product_unit).performClick();
        pump();
        // The unit dialog is a dialog fragment, looked up by its tag rather than as the latest
        // dialog.
        Dialog dialog = dialog(units, "showUnitDialog");
        dialog.findViewById(R.id.sure).performClick();
        pump();
        // The empty name is refused with this toast, and the same dialog stays open, so it is
        // reused to type Box.
        assertEquals(units.getString(com.ixsalia.db.R.string.pos_product_not_null), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_unit_name)).setText("Box");
        shot(dialog.getWindow().getDecorView(), "unit");
        dialog.findViewById(R.id.sure).performClick();
        pump();
        units.findViewById(R.id.btn_create_product_unit).performClick();
        pump();
        dialog = dialog(units, "showUnitDialog");
        ((TextView) dialog.findViewById(R.id.et_unit_name)).setText("Jug6");
        dialog.findViewById(R.id.sure).performClick();
        pump();
        // The first sync sends Box and Jug6 to the back end before the rename, so the rename is a
        // change to a unit that has already been synced.
        sync(main);

        // Renamed after the sync: the next sync sends the new name, which the next sign-in brings back.
        units = openUnits(setting, "goods/units-again");
        assertTrue(listed(units.findViewById(R.id.rv_product_unit), "Box"));
        // Clicking a unit's row opens the same tagged dialog, now for editing that unit.
        clickRow(units.findViewById(R.id.rv_product_unit), "Jug6");
        dialog = dialog(units, "showUnitDialog");
        ((TextView) dialog.findViewById(R.id.et_unit_name)).setText("Jug-large");
        dialog.findViewById(R.id.sure).performClick();
        pump();
        sync(main);
        // The fresh main screen comes from a new sign-in, so the list shows what the back end sent
        // back, not what this device kept.
        units = openUnits(SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server)), "goods/units-renamed");
        shot(units, "unit-list");
        assertTrue(listed(units.findViewById(R.id.rv_product_unit), "Box"));
        assertTrue(listed(units.findViewById(R.id.rv_product_unit), "Jug-large"));
        // listed matches text contained in a row, ignoring case. Jug6 is not part of Jug-large, so
        // this checks the old name is gone.
        assertFalse(listed(units.findViewById(R.id.rv_product_unit), "Jug6"));
    }

    /** The units page, its ordinary units shown. */
    private static ProductUnitListActivity openUnits(MainSetting setting, String shot) throws Exception {
        // The unit list has its own list of types. Clicking the entry at adapter position 1
        // switches the list shown in rv_product_unit to it before the caller reads any row.
        ProductUnitListActivity units = (ProductUnitListActivity) SettingsSavesTest.openRow(setting, R.id.ll_product_unit, shot);
        androidx.recyclerview.widget.RecyclerView types = units.findViewById(R.id.rv_product_unit_type_list);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        pump();
        return units;
    }

    /**
     * A supplier type and two suppliers are saved and synced. One supplier is then refused a name
     * and phone already used by another, is saved with a new phone, the type is renamed, and both
     * changes are synced and found after the next sign-in.
     */
    @Test
    public void aSupplierTypeAndSuppliersAreSavedChangedAfterASyncAndListedAgainAfterTheNextSignIn() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(server);
        MainSetting setting = SettingsSavesTest.openSettings(main);
        SupplierListActivity suppliers = (SupplierListActivity) SettingsSavesTest.openRow(setting, R.id.ll_supplier, "goods/suppliers");
        suppliers.findViewById(R.id.addSupplierType).performClick();
        pump();
        // The type dialog is found through the fragment tag showDialog, the same tag the supplier
        // dialogs use below.
        Dialog type = dialog(suppliers, "showDialog");
        ((TextView) type.findViewById(R.id.name)).setText("Wholesale");
        type.findViewById(R.id.sure).performClick();
        pump();
        assertEquals(1, count("nFieldType=205 and sFieldName='Wholesale'", "T_STRING"));
        addSupplier(suppliers, "Fresh Farm", "13900000002");
        shot(suppliers, "supplier-list");
        addSupplier(suppliers, "Haddad Dairy", "13700001111");
        // Fresh Farm must be stored once, with its phone in sSpareField1.
        assertEquals(1, count("nFieldType=204 and sFieldName='Fresh Farm' and sSpareField1='13900000002'", "T_STRING"));
        sync(main);

        // Changed after the sync: given another supplier's name and phone it is refused, with its own name and a new phone saved.
        clickRow(suppliers.findViewById(R.id.rvProductUnit), "Haddad Dairy");
        Dialog supplier = dialog(suppliers, "showDialog");
        ((TextView) supplier.findViewById(R.id.et_supplier_name)).setText("Fresh Farm");
        ((TextView) supplier.findViewById(R.id.et_supplier_phone)).setText("13900000002");
        supplier.findViewById(R.id.sure).performClick();
        pump();
        // The save is refused with this toast, and the dialog stays open so the fields can be
        // typed again.
        assertEquals(suppliers.getString(com.ixsalia.vip.R.string.pos_product_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(supplier.isShowing());
        ((TextView) supplier.findViewById(R.id.et_supplier_name)).setText("Haddad Dairy");
        ((TextView) supplier.findViewById(R.id.et_supplier_phone)).setText("13700002222");
        supplier.findViewById(R.id.sure).performClick();
        pump();
        // The dialog closing shows the second save, with its own name and a new phone, was
        // accepted.
        assertFalse(supplier.isShowing());
        clickRow(suppliers.findViewById(R.id.rvSupplierTypeList), "Wholesale");
        // With Wholesale selected, the type list's edit row opens the type dialog for that type.
        clickRow(suppliers.findViewById(R.id.rvSupplierTypeList), suppliers.getString(com.ixsalia.db.R.string.edit));
        type = dialog(suppliers, "showDialog");
        ((TextView) type.findViewById(R.id.name)).setText("Wholesale and dairy");
        type.findViewById(R.id.sure).performClick();
        pump();
        assertFalse(type.isShowing());
        sync(main);

        // A new sign-in reads the suppliers back from the back end after the second sync.
        setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
        suppliers = (SupplierListActivity) SettingsSavesTest.openRow(setting, R.id.ll_supplier, "goods/suppliers-again");
        // The renamed type is selected so that its suppliers are listed.
        clickRow(suppliers.findViewById(R.id.rvSupplierTypeList), "Wholesale and dairy");
        shot(suppliers, "supplier-list-again");
        assertTrue(listed(suppliers.findViewById(R.id.rvProductUnit), "Fresh Farm"));
        assertTrue(listed(suppliers.findViewById(R.id.rvProductUnit), "13700002222"));
        // The first phone is gone, so the edit replaced it rather than adding another supplier.
        assertFalse(listed(suppliers.findViewById(R.id.rvProductUnit), "13700001111"));
    }

    private static void addSupplier(SupplierListActivity suppliers, String name, String phone) throws Exception {
        // The create button opens the tagged supplier dialog, which is filled and saved. The
        // caller checks what was stored.
        suppliers.findViewById(R.id.btn_create_supplier).performClick();
        pump();
        Dialog supplier = dialog(suppliers, "showDialog");
        ((TextView) supplier.findViewById(R.id.et_supplier_name)).setText(name);
        ((TextView) supplier.findViewById(R.id.et_supplier_phone)).setText(phone);
        shot(supplier.getWindow().getDecorView(), "supplier");
        supplier.findViewById(R.id.sure).performClick();
        pump();
    }

    /** The sync screen's sync, from the main screen's More, cloud service, run to its end. */
    private static void sync(PosActivity main) {
        // External storage is reported as mounted before the sync starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.findViewById(R.id.llMore).performClick();
        pump();
        // The cloud service row in the More dialog starts the sync screen, which is built from the
        // intent it started.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pos_cloud_service).performClick();
        Sync sync = Robolectric.buildActivity(Sync.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // Clicking the progress number starts the sync. The result text appears only at the end,
        // so the test waits for it and then requires the success text.
        sync.findViewById(R.id.sync_progress_num).performClick();
        TextView result = sync.findViewById(R.id.sync_progress_result);
        SignedInDevice.pumpUntil(result::isShown);
        assertEquals(sync.getString(R.string.sync_successful), result.getText().toString());
    }

    /** The list's row that shows the text, clicked. */
    private static void clickRow(View list, String text) {
        View row = SignedInDevice.find(list, text);
        // The row must be found, or the assert names the missing text; the search then climbs to
        // the first ancestor with a click listener.
        assertTrue(text + " listed", row != null);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        pump();
    }

    /**
     * A tax rule VAT at 6.5 is saved, listed, and given the green tea as the one good it applies
     * to, which is read back when reopened. The service charge is then turned on at 10 and found
     * on again.
     */
    @Test
    public void aTaxRuleAndTheServiceChargeAreSavedAndShownAgain() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        ProductTaxRuleActivity taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-empty");
        // The add button starts the tax editor for a result, and the editor is built from that
        // intent. Nothing hands its result back to the list, which is reopened instead.
        taxes.findViewById(R.id.type_add_tax).performClick();
        ProductTaxRuleEditActivity tax = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(taxes).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        ((TextView) tax.findViewById(R.id.layout_tax_name).findViewById(R.id.item_layout_et_right)).setText("VAT");
        ((TextView) tax.findViewById(R.id.layout_tax_percentage).findViewById(R.id.item_layout_et_right)).setText("6.5");
        shot(tax, "tax-rule");
        // The header button saves the rule, and the editor finishing shows the save went through.
        tax.findViewById(R.id.title_right_text2).performClick();
        pump();
        assertTrue(tax.isFinishing());
        taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules");
        // Both the name and the percentage must show in the reopened list.
        assertTrue(listed(taxes.findViewById(R.id.lv_load_Tax), "VAT") && listed(taxes.findViewById(R.id.lv_load_Tax), "6.5"));

        // Reopened, "Applies to" opens the goods list; the green tea picked by name is the good it applies to, read back when reopened.
        tax = openTax(taxes);
        // Applies to starts the goods list for a result, and the list is built from that same
        // intent so its result can be handed back below.
        tax.findViewById(R.id.ll_tax_applicable).performClick();
        android.content.Intent opened = shadowOf(tax).getNextStartedActivityForResult().intent;
        RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, opened).setup().visible().get();
        pump();
        com.ixsalia.product.retail.HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
        // Each item's sProductName is compared, and the green tea is clicked at position i + 1
        // because the list has a head row. For example, item 0 is at position 1 and, with nothing
        // scrolled, at child 1.
        for (int i = 0; i < rows.getList().size(); i++) {
            if ("Green tea 500ml".equals(rows.getList().get(i).get("sProductName"))) {
                rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
            }
        }
        shot(goods, "tax-goods");
        goods.findViewById(R.id.confirm_right).performClick();
        // The confirm click finishes the list after queued work, so the test waits for that. The
        // result's IDs must then hold exactly one good.
        SignedInDevice.pumpUntil(goods::isFinishing);
        assertEquals(1, shadowOf(goods).getResultIntent().getLongArrayExtra("IDs").length);
        // The two activities were built apart, so the goods list's result code and intent are
        // handed to the editor by hand, as the result of the request it started.
        shadowOf(tax).receiveResult(opened, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        pump();
        assertEquals("1", ((TextView) tax.findViewById(R.id.tv_tax_applicable_text)).getText().toString());
        tax.findViewById(R.id.title_right_text2).performClick();
        pump();
        assertTrue(ShadowToast.getTextOfLatestToast(), tax.isFinishing());
        // Saving must add an active link row between the VAT rule and the id of the picked good.
        assertEquals(1, count("sIsActive='Y' and nProductID=3002 and nTaxID=(select _id from t_tax where sName='VAT')", "t_tax_product"));
        taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-goods");
        tax = openTax(taxes);
        shot(tax, "tax-rule-goods");
        assertEquals("VAT", ((TextView) tax.findViewById(R.id.layout_tax_name).findViewById(R.id.item_layout_et_right)).getText().toString());
        // Reopened, the editor must still show one good for the rule, so the link is read back.
        assertEquals("1", ((TextView) tax.findViewById(R.id.tv_tax_applicable_text)).getText().toString());

        ServiceChargeActivity charge = (ServiceChargeActivity) SettingsSavesTest.openRow(setting, R.id.pos_product_service_charge_l, "goods/service-charge-off");
        // The enable switch is turned on and 10 is typed as the charge on the bill total; the
        // header button saves both.
        charge.findViewById(R.id.cbl_enable_server_charge).performClick();
        ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount).findViewById(R.id.item_layout_et_right)).setText("10");
        shot(charge, "service-charge");
        charge.findViewById(R.id.title_right_text).performClick();
        pump();
        charge = (ServiceChargeActivity) SettingsSavesTest.openRow(setting, R.id.pos_product_service_charge_l, "goods/service-charge-again");
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting) charge.findViewById(R.id.cbl_enable_server_charge)).isChecked());
        // Typed as 10, the charge reads back as 10.0, so what is shown is the stored number
        // formatted again, not the typed text.
        assertEquals("10.0", ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount)
                .findViewById(R.id.item_layout_et_right)).getText().toString());
    }

    /** A tax rule deleted from its own screen is no longer active nor listed. */
    @Test
    public void aDeletedTaxRuleIsGone() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        ProductTaxRuleActivity taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-to-delete");
        taxes.findViewById(R.id.type_add_tax).performClick();
        ProductTaxRuleEditActivity tax = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(taxes).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        ((TextView) tax.findViewById(R.id.layout_tax_name).findViewById(R.id.item_layout_et_right)).setText("Bag levy");
        ((TextView) tax.findViewById(R.id.layout_tax_percentage).findViewById(R.id.item_layout_et_right)).setText("2");
        tax.findViewById(R.id.title_right_text2).performClick();
        pump();
        // The new rule must be stored once and active before it is deleted.
        assertEquals(1, count("sName='Bag levy' and sIsActive='Y'", "t_tax"));

        taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-to-delete");
        ListView list = taxes.findViewById(R.id.lv_load_Tax);
        // Row 0 is the list's head, so the search starts at row 1 and moves on until the row's
        // TaxEntity has the name Bag levy.
        int row = 1;
        while (!"Bag levy".equals(((com.ixsalia.db.entity.TaxEntity) list.getAdapter().getItem(row)).getsName())) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        tax = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(taxes).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        // An emptied percentage asks before leaving; saving from that question asks for a percentage.
        ((TextView) tax.findViewById(R.id.layout_tax_percentage).findViewById(R.id.item_layout_et_right)).setText("");
        // With the percentage emptied, back asks a question first. Confirming it tries to save,
        // which is refused with the percentage toast, and the editor stays open.
        tax.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        pump();
        assertFalse(tax.isFinishing());
        assertEquals(tax.getString(R.string.pos_product_tax_percentage_not_null), ShadowToast.getTextOfLatestToast());
        // Delete asks for confirmation too. Once confirmed, the editor finishes and no active row
        // with that name is left.
        tax.findViewById(R.id.bt_tax_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        pump();
        assertTrue(tax.isFinishing());
        assertEquals(0, count("sName='Bag levy' and sIsActive='Y'", "t_tax"));
        taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-deleted");
        // The reopened list must not show the rule either.
        assertFalse(listed(taxes.findViewById(R.id.lv_load_Tax), "Bag levy"));
    }

    /** The list's first tax (below the list's head), opened. */
    private static ProductTaxRuleEditActivity openTax(ProductTaxRuleActivity taxes) {
        // Position 1 is the first tax after the head row. The click starts the editor for a
        // result, and the editor is built from that intent.
        shadowOf((ListView) taxes.findViewById(R.id.lv_load_Tax)).performItemClick(1);
        ProductTaxRuleEditActivity tax = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(taxes).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        return tax;
    }

    private static Dialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        // The fragment is found by its tag and its dialog returned. The fragment must already be
        // shown, which is why callers pump before calling this.
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Whether a row of the list shows the text. */
    static boolean listed(android.view.View list, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches a TextView whose text contains the search text, ignoring case,
        // and it only searches views now in the hierarchy. A list's rows that are not laid out are
        // therefore never found.
        list.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
