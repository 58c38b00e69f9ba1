package com.ixsalia.print;

import static com.ixsalia.product.GoodsScreensTest.pump;
import static com.ixsalia.product.GoodsScreensTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.print.barcode.TagPrintActivity;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.selflabel.NewTagTemplateEditActivity;
import com.ixsalia.print.selflabel.TagTemplateListActivity;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.product.retail.HorizontalRetailProductListView;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tags from the printer tab's tag print, behind the licence check: a label template is made in
 * the template list's editor, saved and set as the shop's default, which the tag print loads; two
 * goods are picked from the goods list, and their labels reach a tag printer on 127.0.0.1.
 * Screens are drawn to target/a24/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TagPrintJobTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        // The OSS transfer helper's endpoint, a setting, names the back-end stand-in's object store.
        app.download.OssDownloader.endpoint = server.baseUrl();
        new File("target/a24").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    @Test
    public void aLabelTemplateIsMadeSavedAndTagsOfTwoGoodsArePrinted() throws Exception {
        SignedInDevice.signIn(server);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer()) {
            PrintUsageManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Arrays.asList(
                    new PrinterSelection(new NetPrinterInfo("127.0.0.1", printer.port()),
                            PrinterUsageSelection.create(PrinterUsage2.TAG))));
            // The label templates, as the main screen's tag menu opens them: a new one made in the
            // editor and saved, then set as the shop's default (a long press on it).
            TagTemplateListActivity templates = Robolectric.buildActivity(TagTemplateListActivity.class).setup().visible().get();
            pump();
            shot(templates, "tag-templates");
            RecyclerView grid = templates.findViewById(R.id.rv_temp_list);
            tap(grid, grid.getChildAt(grid.getChildCount() - 1), false);
            Intent add = shadowOf(templates).getNextStartedActivityForResult().intent;
            NewTagTemplateEditActivity editor = Robolectric.buildActivity(NewTagTemplateEditActivity.class, add).setup().visible().get();
            pump();
            ((com.google.android.material.textfield.TextInputLayout) editor.findViewById(R.id.llTemplateName)).getEditText().setText("Shelf label");
            ((RecyclerView) editor.findViewById(R.id.rvProductFieldList)).findViewHolderForAdapterPosition(0).itemView.performClick();
            ((RecyclerView) editor.findViewById(R.id.rvSalePriceAttr)).findViewHolderForAdapterPosition(0).itemView.performClick();
            pump();
            shot(editor, "tag-template-editor");
            editor.findViewById(R.id.title_right_save).performClick();
            pump();
            assertTrue("saved, else " + ShadowToast.getTextOfLatestToast(), editor.isFinishing());

            templates = Robolectric.buildActivity(TagTemplateListActivity.class).setup().visible().get();
            pump();
            grid = templates.findViewById(R.id.rv_temp_list);
            shot(templates, "tag-templates-saved");
            tap(grid, row(grid, "Shelf label"), true);
            android.widget.ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.body);
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
            pump();

            TagPrintActivity tags = Robolectric.buildActivity(TagPrintActivity.class).setup().visible().get();
            pump();
            tags.findViewById(R.id.btn_print).performClick();
            assertEquals(tags.getString(R.string.pos_please_select_product_to_print), ShadowToast.getTextOfLatestToast());

            click(tags, tags.getString(R.string.pos_barcode_tag_multi));
            Intent pick = shadowOf(tags).getNextStartedActivityForResult().intent;
            RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, pick).setup().visible().get();
            pump();
            HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
            for (int i = 0; i < rows.getList().size(); i++) {
                String name = rows.getList().get(i).get("sProductName");
                if ("Green tea 500ml".equals(name) || "Chocolate bar".equals(name)) {
                    rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
                }
            }
            goods.findViewById(R.id.confirm_right).performClick();
            pump();
            shadowOf(tags).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
            pump();
            shot(tags, "tag-print");

            tags.findViewById(R.id.btn_print).performClick();
            String bytes = printer.received("PRINT ");
            assertTrue(bytes, bytes.contains("SIZE 40 mm,30 mm"));
            for (int i = 0; i < 20 && bytes.split("PRINT ", -1).length < 3; i++) {
                bytes += printer.received("PRINT ");
            }
            assertEquals("a label for each of the two goods", 3, bytes.split("PRINT ", -1).length);
        }
    }

    /** Clicks the row that shows the text (or its nearest ancestor with a click listener). */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump();
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** A finger's tap on a row of a list whose rows answer taps through a touch listener. */
    static void tap(RecyclerView list, View row, boolean longPress) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }
}
