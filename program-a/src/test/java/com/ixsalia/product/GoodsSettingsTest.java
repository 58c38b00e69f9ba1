package com.ixsalia.product;

import static com.ixsalia.product.GoodsScreensTest.count;
import static com.ixsalia.product.GoodsScreensTest.pump;
import static com.ixsalia.product.GoodsScreensTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.attribute.AttributeList;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The goods settings that the settings screen's goods tab opens, behind the licence check: each
 * is saved through its own screen and dialogs, then listed again when the screen is opened anew.
 * Screens are drawn to target/a24/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GoodsSettingsTest {
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SignedInDevice.startBackEnd();
        new File("target/a24").mkdirs();
        SignedInDevice.signIn(server);
    }

    @After
    public void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    @Test
    public void anAttributeGroupWithItsRulesAndAnAttributeAreSavedAndListedAgain() throws Exception {
        AttributeList list = Robolectric.buildActivity(AttributeList.class).setup().visible().get();
        pump();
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

        list = Robolectric.buildActivity(AttributeList.class).setup().visible().get();
        pump();
        shot(list, "attribute-list");
        ListView groups = list.findViewById(R.id.attribute_group_body);
        assertTrue(listed(groups, "Sugar"));
        assertTrue(listed(list.findViewById(R.id.attribute_body), "Less sugar"));
    }

    /** Whether a row of the list shows the text. */
    static boolean listed(android.view.View list, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
