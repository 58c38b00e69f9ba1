package com.ixsalia.product;

import static com.ixsalia.product.GoodsScreensTest.count;
import static com.ixsalia.product.GoodsScreensTest.pump;
import static com.ixsalia.product.GoodsScreensTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.attribute.AttributeList;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.supplier.SupplierListActivity;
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
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        new File("target/goods").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    @Test
    public void anAttributeGroupWithItsRulesAndAnAttributeAreSavedAndListedAgain() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        AttributeList list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/attributes");
        list.findViewById(R.id.type_add_small).performClick();
        pump();
        Dialog group = ShadowDialog.getLatestDialog();
        ((TextView) group.findViewById(R.id.etAttributeGroupName)).setText("Sugar");
        group.findViewById(R.id.llMandatorySelect).performClick();
        group.findViewById(R.id.llMultipleSelect).performClick();
        shot(group.getWindow().getDecorView(), "attribute-group");
        group.findViewById(R.id.sure).performClick();
        pump();
        assertEquals(1, count("nFieldType=185 and sFieldName='Sugar' and nSpareField1=1 and nSpareField2=0", "T_STRING"));

        list.findViewById(R.id.attribute_add_small).performClick();
        pump();
        Dialog attribute = ShadowDialog.getLatestDialog();
        assertTrue("attribute dialog, else " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), attribute != group);
        ((TextView) attribute.findViewById(R.id.etAttributeName)).setText("Less sugar");
        ((TextView) attribute.findViewById(R.id.etAttributeValue)).setText("0.5");
        shot(attribute.getWindow().getDecorView(), "attribute");
        attribute.findViewById(R.id.attribute_create_save).performClick();
        pump();
        assertEquals(1, count("sFieldName='Less sugar' and fSpareField1=0.5 and nSpareField2="
                + "(select _id from T_STRING where nFieldType=185 and sFieldName='Sugar')", "T_STRING"));

        list = (AttributeList) SettingsSavesTest.openRow(setting, R.id.llNewAttribute, "goods/attribute-list");
        ListView groups = list.findViewById(R.id.attribute_group_body);
        assertTrue(listed(groups, "Sugar"));
        assertTrue(listed(list.findViewById(R.id.attribute_body), "Less sugar"));
    }

    @Test
    public void aUnitIsSavedAndListedAgainAndAnEmptyNameIsRefused() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        ProductUnitListActivity units = (ProductUnitListActivity) SettingsSavesTest.openRow(setting, R.id.ll_product_unit, "goods/units");
        units.findViewById(R.id.btn_create_product_unit).performClick();
        pump();
        Dialog dialog = dialog(units, "showUnitDialog");
        dialog.findViewById(R.id.sure).performClick();
        pump();
        assertEquals(units.getString(com.ixsalia.db.R.string.pos_product_not_null), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_unit_name)).setText("Box");
        shot(dialog.getWindow().getDecorView(), "unit");
        dialog.findViewById(R.id.sure).performClick();
        pump();

        units = (ProductUnitListActivity) SettingsSavesTest.openRow(setting, R.id.ll_product_unit, "goods/units-again");
        androidx.recyclerview.widget.RecyclerView types = units.findViewById(R.id.rv_product_unit_type_list);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        pump();
        shot(units, "unit-list");
        assertTrue(listed(units.findViewById(R.id.rv_product_unit), "Box"));
    }

    @Test
    public void aSupplierTypeAndASupplierAreSavedAndListedAgain() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        SupplierListActivity suppliers = (SupplierListActivity) SettingsSavesTest.openRow(setting, R.id.ll_supplier, "goods/suppliers");
        suppliers.findViewById(R.id.addSupplierType).performClick();
        pump();
        Dialog type = dialog(suppliers, "showDialog");
        ((TextView) type.findViewById(R.id.name)).setText("Wholesale");
        type.findViewById(R.id.sure).performClick();
        pump();
        assertEquals(1, count("nFieldType=205 and sFieldName='Wholesale'", "T_STRING"));
        suppliers.findViewById(R.id.btn_create_supplier).performClick();
        pump();
        Dialog supplier = dialog(suppliers, "showDialog");
        ((TextView) supplier.findViewById(R.id.et_supplier_name)).setText("Fresh Farm");
        ((TextView) supplier.findViewById(R.id.et_supplier_phone)).setText("13900000002");
        shot(supplier.getWindow().getDecorView(), "supplier");
        supplier.findViewById(R.id.sure).performClick();
        pump();
        assertEquals(1, count("nFieldType=204 and sFieldName='Fresh Farm' and sSpareField1='13900000002'", "T_STRING"));

        suppliers = (SupplierListActivity) SettingsSavesTest.openRow(setting, R.id.ll_supplier, "goods/suppliers-again");
        androidx.recyclerview.widget.RecyclerView types = suppliers.findViewById(R.id.rvSupplierTypeList);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        pump();
        shot(suppliers, "supplier-list");
        assertTrue(listed(suppliers.findViewById(R.id.rvSupplierTypeList), "Wholesale"));
        assertTrue(listed(suppliers.findViewById(R.id.rvProductUnit), "Fresh Farm"));
    }

    @Test
    public void aTaxRuleAndTheServiceChargeAreSavedAndShownAgain() throws Exception {
        MainSetting setting = GoodsScreensTest.settings(server);
        ProductTaxRuleActivity taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules-empty");
        taxes.findViewById(R.id.type_add_tax).performClick();
        ProductTaxRuleEditActivity tax = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(taxes).getNextStartedActivityForResult().intent).setup().visible().get();
        pump();
        ((TextView) tax.findViewById(R.id.layout_tax_name).findViewById(R.id.item_layout_et_right)).setText("VAT");
        ((TextView) tax.findViewById(R.id.layout_tax_percentage).findViewById(R.id.item_layout_et_right)).setText("6.5");
        shot(tax, "tax-rule");
        tax.findViewById(R.id.title_right_text2).performClick();
        pump();
        assertTrue(tax.isFinishing());
        taxes = (ProductTaxRuleActivity) SettingsSavesTest.openRow(setting, R.id.tax, "goods/tax-rules");
        assertTrue(listed(taxes.findViewById(R.id.lv_load_Tax), "VAT") && listed(taxes.findViewById(R.id.lv_load_Tax), "6.5"));

        ServiceChargeActivity charge = (ServiceChargeActivity) SettingsSavesTest.openRow(setting, R.id.pos_product_service_charge_l, "goods/service-charge-off");
        charge.findViewById(R.id.cbl_enable_server_charge).performClick();
        ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount).findViewById(R.id.item_layout_et_right)).setText("10");
        shot(charge, "service-charge");
        charge.findViewById(R.id.title_right_text).performClick();
        pump();
        charge = (ServiceChargeActivity) SettingsSavesTest.openRow(setting, R.id.pos_product_service_charge_l, "goods/service-charge-again");
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayoutInMainSetting) charge.findViewById(R.id.cbl_enable_server_charge)).isChecked());
        assertEquals("10.0", ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount)
                .findViewById(R.id.item_layout_et_right)).getText().toString());
    }

    private static Dialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Whether a row of the list shows the text. */
    static boolean listed(android.view.View list, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
