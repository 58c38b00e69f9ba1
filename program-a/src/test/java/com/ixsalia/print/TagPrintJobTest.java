/*
 * Drives the tag print screens under Robolectric against one backend shared by the whole class,
 * with tag printers that listen on the loopback address. Each screen test opens tag print from a
 * settings row and waits for the default template's name, then picks goods or builds templates. It
 * presses Print and checks the TSPL text the printer received for its SIZE line and its count of
 * "PRINT " commands. Robolectric only records activities started for a result, so each child
 * screen (goods list, template list, editor) is built by hand from the recorded intent. Its result
 * is then handed back with receiveResult. The helpers click, row, tap and viewOf find views by
 * text or class and press them the way a finger would.
 */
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
import com.ixsalia.print.selflabel.NewTagTemplateEditActivity;
import com.ixsalia.print.selflabel.TagTemplateListActivity;
import com.ixsalia.product.retail.HorizontalRetailProductListView;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import java.io.File;
import java.util.ArrayList;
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
 * Tags from the printer tab's tag print, behind the licence check: two goods are picked from the
 * goods list, and their labels reach a tag printer on 127.0.0.1, on the shop's default template
 * and on one made in the template list's editor; a weighed good's label barcode at the barcode
 * style's decimals; the main screen's label mode lists the goods and prints a label for one.
 * Screens are drawn to target/goods/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TagPrintJobTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        // The folder is made up front so the screenshots taken by shot in every test have
        // somewhere to go.
        new File("target/goods").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        // Stops the same server that startBackEnd started, once all tests have run.
        SignedInDevice.stopBackEnd(server);
    }

    /**
     * Tag print from the printer tab opens on the shop's default template, which the OSS holds (the
     * shop has chosen none); labels of two goods print. A new template is then made from the
     * template choice, saved, handed back to tag print, and the two labels print on it.
     */
    @Test
    public void tagsOfTwoGoodsArePrintedOnTheDefaultTemplateAndOnANewOne() throws Exception {
        // The printer is saved for the TAG usage, so tag print sends its jobs to it;
        // try-with-resources closes it even when an assertion fails midway.
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(PrinterUsage2.TAG)) {
            MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
            // Robolectric's clock is set to the real wall time before tag print opens.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            TagPrintActivity tags = (TagPrintActivity) SettingsSavesTest.openRow(setting, R.id.usage_barcode, "goods/tag-print-open");
            // The template name appears only once loading is done, so the looper is pumped until
            // it is found; the assertion below then states what was missing if it never showed.
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(tags.getWindow().getDecorView(), "Default 40x30(40X30)") != null);
            assertTrue("the default template shown", SignedInDevice.find(tags.getWindow().getDecorView(), "Default 40x30(40X30)") != null);
            // With no goods chosen, Print gives a toast instead of a job, and the test asserts
            // that toast.
            tags.findViewById(R.id.btn_print).performClick();
            assertEquals(tags.getString(R.string.pos_please_select_product_to_print), ShadowToast.getTextOfLatestToast());

            click(tags, tags.getString(R.string.pos_barcode_tag_multi));
            // Robolectric records the started activity without running it, so the goods list is
            // built from the recorded intent and its result is handed back later.
            Intent pick = shadowOf(tags).getNextStartedActivityForResult().intent;
            RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, pick).setup().visible().get();
            pump();
            // Its bar holds only worded buttons: Clear selection, Select all, Cancel.
            shot(goods, "tag-print-goods");
            // The multi-pick bar must not show the select-all control.
            assertTrue(!goods.findViewById(R.id.batch_select_all).isShown());
            HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
            // Adapter positions are the list index plus one, and the child index is that position
            // less the first visible one; with the list at its top, the good at index 0 is child 1
            // at position 1.
            for (int i = 0; i < rows.getList().size(); i++) {
                String name = rows.getList().get(i).get("sProductName");
                if ("Green tea 500ml".equals(name) || "Chocolate bar".equals(name)) {
                    rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
                }
            }
            // Confirming sets the goods list's result, which is then passed to tag print as if
            // that screen had returned.
            goods.findViewById(R.id.confirm_right).performClick();
            pump();
            shadowOf(tags).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
            pump();
            shot(tags, "tag-print");
            // Two goods were picked, so labels must count exactly two PRINT commands on the 40x30
            // label size.
            assertEquals("a label for each of the two goods", 2, labels(tags, printer));

            // The template choice: a new one made in the editor and saved is chosen in the list.
            click(tags, "Default 40x30(40X30)");
            Intent choose = shadowOf(tags).getNextStartedActivityForResult().intent;
            org.robolectric.android.controller.ActivityController<TagTemplateListActivity> list =
                    Robolectric.buildActivity(TagTemplateListActivity.class, choose).setup().visible();
            TagTemplateListActivity templates = list.get();
            pump();
            shot(templates, "tag-templates");
            RecyclerView grid = templates.findViewById(R.id.rv_temp_list);
            // The grid's last tile is the one that starts the template editor, whose intent is
            // read next.
            tap(grid, grid.getChildAt(grid.getChildCount() - 1), false);
            Intent add = shadowOf(templates).getNextStartedActivityForResult().intent;
            NewTagTemplateEditActivity editor = Robolectric.buildActivity(NewTagTemplateEditActivity.class, add).setup().visible().get();
            pump();
            ((com.google.android.material.textfield.TextInputLayout) editor.findViewById(R.id.llTemplateName)).getEditText().setText("Shelf label");
            ((RecyclerView) editor.findViewById(R.id.rvProductFieldList)).findViewHolderForAdapterPosition(0).itemView.performClick();
            ((RecyclerView) editor.findViewById(R.id.rvSalePriceAttr)).findViewHolderForAdapterPosition(0).itemView.performClick();
            pump();
            shot(editor, "tag-template-editor");
            String selected = ((TextView) editor.findViewById(R.id.tv_tag_current_select_item)).getText().toString();
            // After the two picks the editor reports a current selection, whose text must start
            // with "Selected: ".
            assertTrue(selected, selected.startsWith("Selected: "));
            // Its size: 25 mm high; a vertical line added.
            editor.findViewById(R.id.tagTemplateSizeEdit).performClick();
            pump();
            // getLatestDialog returns the dialog most recently shown, here the size dialog opened
            // by the click above.
            android.app.Dialog size = ShadowDialog.getLatestDialog();
            ((TextView) size.findViewById(R.id.templateHeight)).setText("25");
            shot(size.getWindow().getDecorView(), "tag-template-size");
            size.findViewById(R.id.btn_save).performClick();
            editor.findViewById(R.id.tvAddLine).performClick();
            pump();
            android.app.Dialog line = ShadowDialog.getLatestDialog();
            ((android.widget.Spinner) line.findViewById(R.id.spLineDirection)).setSelection(1);
            pump();
            shot(line.getWindow().getDecorView(), "tag-template-line");
            line.findViewById(R.id.btn_save).performClick();
            // A rectangle: its dialog's Cancel adds none; Print switched off and on, a line width of 3, Save adds one.
            com.ixsalia.template.LabelView canvas = viewOf(editor.getWindow().getDecorView(), com.ixsalia.template.LabelView.class);
            // The label count before the rectangle lets the new labels be found by index: the
            // rectangle at before, the text at before + 1.
            int before = canvas.getTagTemplateEntity().labelList.size();
            editor.findViewById(R.id.tvAddRect).performClick();
            // The first rectangle dialog is cancelled, so the count must still equal before when
            // the second one opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            editor.findViewById(R.id.tvAddRect).performClick();
            pump();
            android.app.Dialog rect = ShadowDialog.getLatestDialog();
            assertTrue(rect.isShowing() && canvas.getTagTemplateEntity().labelList.size() == before);
            // Print is clicked twice so it ends where it began, and the saved rectangle must still
            // have isPrint true.
            rect.findViewById(R.id.cb_print).performClick();
            rect.findViewById(R.id.cb_print).performClick();
            ((android.widget.Spinner) rect.findViewById(R.id.spLineWidth)).setSelection(2);
            pump();
            shot(rect.getWindow().getDecorView(), "tag-template-rectangle");
            rect.findViewById(R.id.btn_save).performClick();
            pump();
            // The rectangle is the only label added since before was taken, so it sits at that
            // index.
            com.ixsalia.template.TagLabel added = canvas.getTagTemplateEntity().labelList.get(before);
            assertTrue(!rect.isShowing() && "RECTANGLE".equals(added.itemsType) && added.isPrint);
            assertEquals(3f, added.fontHeight, 0.001f);
            // A text: its dialog's Cancel adds none; words typed, each choice picked from its list, Save adds them.
            editor.findViewById(R.id.tvAddText).performClick();
            pump();
            // Cancelling the first text dialog adds nothing; the check below expects only the
            // rectangle, before + 1 labels.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            editor.findViewById(R.id.tvAddText).performClick();
            pump();
            android.app.Dialog text = ShadowDialog.getLatestDialog();
            assertTrue(text.isShowing() && canvas.getTagTemplateEntity().labelList.size() == before + 1);
            // The text size spinner opens on 9.
            assertEquals("9", ((android.widget.Spinner) text.findViewById(R.id.spTextSize)).getSelectedItem());
            ((TextView) text.findViewById(R.id.tagItemContent)).setText("Fresh today");
            // Each pick selects a spinner's entry by its shown text, not by its index.
            com.ixsalia.product.GoodsScreensTest.pick(text.findViewById(R.id.spTextSize), "16");
            com.ixsalia.product.GoodsScreensTest.pick(text.findViewById(R.id.spTextAlign), "Center");
            com.ixsalia.product.GoodsScreensTest.pick(text.findViewById(R.id.spTextStyle), "Italic");
            com.ixsalia.product.GoodsScreensTest.pick(text.findViewById(R.id.spTextType), "Default");
            com.ixsalia.product.GoodsScreensTest.pick(text.findViewById(R.id.spWeightUnit), "g");
            shot(text.getWindow().getDecorView(), "tag-template-text");
            text.findViewById(R.id.btn_save).performClick();
            pump();
            com.ixsalia.template.TagLabel words = canvas.getTagTemplateEntity().labelList.get(before + 1);
            assertTrue(!text.isShowing() && "TEXT".equals(words.itemsType) && "Fresh today".equals(words.content));
            assertEquals(16f, words.fontHeight, 0.001f);
            // The picks are stored as numbers: Center as align 1, Italic as fontStyle 2 and g as
            // weightUnit 1.
            assertEquals(1, words.align);
            assertEquals(2, words.fontStyle);
            assertEquals(1, words.weightUnit);
            editor.findViewById(R.id.title_right_save).performClick();
            pump();
            // Only a successful save finishes the editor; otherwise the message carries the latest
            // toast, which tells why the save failed.
            assertTrue("saved, else " + ShadowToast.getTextOfLatestToast(), editor.isFinishing());
            boolean vertical = false;
            for (com.ixsalia.template.TagLabel label : editor.getTagTemplateEntity().labelList) {
                // The |= keeps vertical true once any label is a LINE rotated by 90, whatever
                // labels follow it.
                vertical |= "LINE".equals(label.itemsType) && label.rotation == 90f;
            }
            assertTrue("the saved template's vertical line", vertical);
            // The editor's result goes back to the template list, as if the editor had returned to
            // it.
            shadowOf(templates).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            // The list is paused and resumed before the saved template is looked up; row fails the
            // test if "Shelf label" is not among the tiles.
            list.pause().resume();
            pump();
            shot(templates, "tag-templates-saved");
            tap(grid, row(grid, "Shelf label"), false);
            // Back finishes the template list with the tapped template as its result, which tag
            // print then receives.
            templates.onBackPressed();
            shadowOf(tags).receiveResult(choose, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
            pump();
            shot(tags, "tag-print-new-template");
            // The template name shows its size, and the 25 mm height set in the editor must appear
            // as 40X25.
            assertTrue(SignedInDevice.find(tags.getWindow().getDecorView(), "Shelf label(40X25)") != null);
            // The same two goods print again, now on 25 mm high labels.
            assertEquals(2, labels(tags, printer, 25));
        }
    }

    /**
     * The goods search row: its field and buttons shown at a usable size; "Choose goods" opens the
     * goods list; a barcode typed and "Find" picks its good (the search reads codes: a name finds
     * none), whose label prints.
     */
    @Test
    public void theSearchRowOpensTheGoodsListAndFindsATypedGood() throws Exception {
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(PrinterUsage2.TAG)) {
            MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
            TagPrintActivity tags = (TagPrintActivity) SettingsSavesTest.openRow(setting, R.id.usage_barcode, "tag-print-search");
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(tags.getWindow().getDecorView(), "Default 40x30(40X30)") != null);
            // Each of the search field and its two buttons must be shown and at least 48 by 48
            // pixels.
            for (int id : new int[]{R.id.et_search, R.id.item_btn_confirm, R.id.item_btn_multi_select}) {
                View view = tags.findViewById(id);
                assertTrue(view.isShown() && view.getHeight() >= 48 && view.getWidth() >= 48);
            }
            click(tags, tags.getString(R.string.pos_barcode_tag_multi));
            // Only the class of the started activity is checked; the goods list is not built in
            // this test.
            assertEquals(RetailProductList.class.getName(), shadowOf(tags).getNextStartedActivityForResult().intent.getComponent().getClassName());

            TextView search = tags.findViewById(R.id.et_search);
            assertEquals("Product code or barcode", search.getHint().toString());
            // The search reads codes, so a good's name finds nothing and gives the no-product
            // toast.
            search.setText("Lemonade");
            click(tags, tags.getString(R.string.pos_barcode_tag_confirm));
            assertEquals(tags.getString(R.string.pos_product_code_no_product), ShadowToast.getTextOfLatestToast());
            search.setText("6900000000048");
            click(tags, tags.getString(R.string.pos_barcode_tag_confirm));
            shot(tags, "tag-print-found");
            // A found good's name replaces the typed barcode in the field.
            assertEquals("Chocolate bar", search.getText().toString());
            tags.findViewById(R.id.btn_print).performClick();
            String bytes = printer.received();
            assertTrue(bytes, bytes.contains("SIZE 40 mm,30 mm"));
            // split with limit -1 keeps trailing empty pieces, so the piece count less one is the
            // number of "PRINT " commands: "x PRINT 1,1\r\n" gives two pieces, one label.
            assertEquals("the found good's label", 1, bytes.split("PRINT ", -1).length - 1);
        }
    }

    /** The shop's default template, as tag print shows it, keeps its labels' width, height and density. */
    @Test
    public void theDefaultTemplateKeepsItsLabelsSizeAndDensity() throws Exception {
        // No printer is set up; only the template that tag print hands to the template list is
        // checked.
        MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
        TagPrintActivity tags = (TagPrintActivity) SettingsSavesTest.openRow(setting, R.id.usage_barcode, "tag-print-default");
        SignedInDevice.pumpUntil(() -> SignedInDevice.find(tags.getWindow().getDecorView(), "Default 40x30(40X30)") != null);
        click(tags, "Default 40x30(40X30)");
        com.ixsalia.template.TagTemplateListItemEntity shown = (com.ixsalia.template.TagTemplateListItemEntity)
                shadowOf(tags).getNextStartedActivityForResult().intent.getSerializableExtra("tagTemplateEntity");
        // The default template holds two labels, each 36 wide, 8 high and of density 8.
        assertEquals(2, shown.tagTemplateV2Entity.labelList.size());
        for (com.ixsalia.template.TagLabel label : shown.tagTemplateV2Entity.labelList) {
            assertEquals(36f, label.width, 0.001f);
            assertEquals(8f, label.height, 0.001f);
            assertEquals(8, label.density);
        }
    }

    /**
     * The main screen's Labels: label mode lists the shop's categories and goods (the template is
     * the shop's default, fetched from the OSS); a good tapped is listed, and Print sends its one
     * label to the tag printer.
     */
    @Test
    public void labelModeOnTheMainScreenListsTheGoodsAndPrintsALabelForOne() throws Exception {
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(PrinterUsage2.TAG)) {
            com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
            // The Labels button puts the main screen into label mode.
            main.findViewById(R.id.lTagPrint).performClick();
            pump();
            View goods = main.findViewById(R.id.recyclerView);
            assertTrue(SignedInDevice.find(main.getWindow().getDecorView(), "Drinks") != null);
            assertTrue(SignedInDevice.find(goods, "Mineral water 550ml") != null);
            View tea = SignedInDevice.find(goods, "Green tea 500ml");
            // The text view itself may not be clickable, so the walk goes up to the nearest
            // ancestor with a click listener.
            while (!tea.hasOnClickListeners()) {
                tea = (View) tea.getParent();
            }
            // A cancel event is sent to the main screen before the good's row is clicked.
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            tea.performClick();
            pump();
            shot(main, "label-mode");
            android.widget.AdapterView<?> listed = main.findViewById(R.id.product_body_selected);
            assertTrue(SignedInDevice.find(listed, "Green tea 500ml") != null);
            // Only the tapped good is listed; another good shown in the goods list is not.
            assertTrue(SignedInDevice.find(listed, "Mineral water 550ml") == null);
            // In label mode the settle button sends the listed goods' labels to the tag printer.
            main.findViewById(R.id.rlSettle).performClick();
            String bytes = printer.received("PRINT ");
            assertTrue(bytes, bytes.contains("SIZE 40 mm,30 mm"));
            assertEquals("one label", 1, bytes.split("PRINT ", -1).length - 1);
        }
    }

    /**
     * A weighed good's label: on the barcode style page a format, weight decimals 2 and amount
     * decimals 1 are chosen and saved; a template with the weighed barcode is made and chosen in
     * tag print; the found good (6.00) weighs 1.25 kg on a serial scale; the label's barcode, as a scanner reads
     * the preview, carries 1.25 and 7.5 at those decimals, and the label prints.
     */
    @Test
    public void aWeighedGoodsLabelBarcodeCarriesTheDecimalsOfTheBarcodeStyle() throws Exception {
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(PrinterUsage2.TAG)) {
            MainSetting setting = SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
            // The scale barcode row opens the barcode style settings, where format and decimals
            // are set before tag print opens.
            Activity style = SettingsSavesTest.openRow(setting, R.id.scale_barcode, "goods/tag-barcode-scales");
            style.findViewById(R.id.layout_barcode_style).performClick();
            pump();
            style.findViewById(R.id.tv_more).performClick();
            pump();
            // The second entry of the barcode_format array is chosen, looked up from the resources
            // rather than typed.
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), style.getResources().getStringArray(R.array.barcode_format)[1]);
            style.findViewById(R.id.ll_weight_decimal).performClick();
            SignedInDevice.pump();
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), "2");
            style.findViewById(R.id.ll_amount_decimal).performClick();
            SignedInDevice.pump();
            SignedInDevice.choose(ShadowDialog.getLatestDialog(), "1");
            shot(style, "tag-barcode-style");
            // Save is found by its text and the walk goes up to the view that takes the click.
            View save = SignedInDevice.find(style.getWindow().getDecorView(), style.getString(com.ixsalia.db.R.string.save));
            while (!save.hasOnClickListeners()) {
                save = (View) save.getParent();
            }
            save.performClick();
            // The style screen is finished once it is saved; tag print is then opened from the
            // same settings.
            style.finish();

            TagPrintActivity tags = (TagPrintActivity) SettingsSavesTest.openRow(setting, R.id.usage_barcode, "goods/tag-print-weighed-open");
            SignedInDevice.pumpUntil(() -> SignedInDevice.find(tags.getWindow().getDecorView(), "Default 40x30(40X30)") != null);
            click(tags, "Default 40x30(40X30)");
            Intent choose = shadowOf(tags).getNextStartedActivityForResult().intent;
            org.robolectric.android.controller.ActivityController<TagTemplateListActivity> list =
                    Robolectric.buildActivity(TagTemplateListActivity.class, choose).setup().visible();
            pump();
            RecyclerView grid = list.get().findViewById(R.id.rv_temp_list);
            // The template tiles arrive after loading, so the grid is pumped until it has at least
            // one child.
            SignedInDevice.pumpUntil("the templates listed", () -> grid.getChildCount() > 0);
            tap(grid, grid.getChildAt(grid.getChildCount() - 1), false);
            Intent add = shadowOf(list.get()).getNextStartedActivityForResult().intent;
            NewTagTemplateEditActivity editor = Robolectric.buildActivity(NewTagTemplateEditActivity.class, add).setup().visible().get();
            pump();
            ((com.google.android.material.textfield.TextInputLayout) editor.findViewById(R.id.llTemplateName)).getEditText().setText("Weighed");
            ((RecyclerView) editor.findViewById(R.id.rvWeightAttr)).findViewHolderForAdapterPosition(2).itemView.performClick();
            pump();
            shot(editor, "tag-template-weighed");
            editor.findViewById(R.id.title_right_save).performClick();
            pump();
            // The saved template is handed back to the list and the list is refreshed by pause and
            // resume, so row can find "Weighed".
            shadowOf(list.get()).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            list.pause().resume();
            pump();
            tap(grid, row(grid, "Weighed"), false);
            list.get().onBackPressed();
            // The good lies on a serial scale, which tag print's weighing reads.
            Thread scale = com.ixsalia.main.SaleJobTest.serialScale("tag-ttyScale", "01250");
            try {
                shadowOf(tags).receiveResult(choose, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
                // The weight arrives from the scale thread, so the looper is pumped until the
                // model reads 1.25.
                SignedInDevice.pumpUntil(() -> com.ixsalia.scale.NewScaleModel.INSTANCE.getWeight() == 1.25);
                ((TextView) tags.findViewById(R.id.et_search)).setText("6900000000048");
                click(tags, tags.getString(R.string.pos_barcode_tag_confirm));
                shot(tags, "tag-print-weighed");
            } finally {
                scale.interrupt();
                com.ixsalia.scale.NewScaleModel.INSTANCE.resetAll(0, "test");
            }
            // The label preview's bitmap is read pixel by pixel and given to ZXing, which decodes
            // the barcode the way a scanner would.
            android.graphics.Bitmap label = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) tags.findViewById(R.id.tagLabelImageView)).getDrawable()).getBitmap();
            int[] pixels = new int[label.getWidth() * label.getHeight()];
            label.getPixels(pixels, 0, label.getWidth(), 0, 0, label.getWidth(), label.getHeight());
            String read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(label.getWidth(), label.getHeight(), pixels)))).getText();
            // mark 20, the good's scale code, amount 7.5 as 00075, weight 1.25 as 00125, then 0
            assertTrue(read, read.matches("20\\d{5}00075001250"));
            tags.findViewById(R.id.btn_print).performClick();
            // After the weighed good is found, one Print gives exactly one label.
            assertEquals(1, printer.received("PRINT ").split("PRINT ", -1).length - 1);
        }
    }

    /** A label of a picture alone, as the label printer's encoder writes it, ends with its print command. */
    @Test
    public void aLabelOfOnlyAPictureIsPrinted() throws Exception {
        com.ixsalia.print.model.PrintContent content = new com.ixsalia.print.model.PrintContent();
        // The content holds only an 80x40 bitmap.
        content.addObject(android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888), 0, 2);
        // Only the encoder runs; its bytes are returned and checked here.
        byte[] bytes = new com.ixsalia.print.model.encoder.LabelEncoder().encode(content, new com.ixsalia.print.model.type.net.NetPrinterInfo("127.0.0.1", 9100));
        // The bytes are decoded as GB18030 so the TSPL command text can be searched.
        assertTrue(new String(bytes, "GB18030").contains("PRINT 1,"));
    }

    /** Print clicked: the number of labels that reach the printer. */
    private static int labels(TagPrintActivity tags, SignedInDevice.Printer printer) throws Exception {
        // 30 is the height of the shop's default 40x30 template.
        return labels(tags, printer, 30);
    }

    /**
     * Clicks Print and reads the job, then keeps reading for up to 20 more rounds while fewer than
     * two "PRINT " commands have come, since labels may arrive in separate reads; one PRINT gives
     * two pieces, so it reads again, and after a second PRINT it stops and returns 2.
     */
    private static int labels(TagPrintActivity tags, SignedInDevice.Printer printer, int height) throws Exception {
        tags.findViewById(R.id.btn_print).performClick();
        String bytes = printer.received("PRINT ");
        // The SIZE line is checked on the first read only, and its height must match the template
        // in use.
        assertTrue(bytes, bytes.contains("SIZE 40 mm," + height + " mm"));
        for (int i = 0; i < 20 && bytes.split("PRINT ", -1).length < 3; i++) {
            bytes += printer.received("PRINT ");
        }
        return bytes.split("PRINT ", -1).length - 1;
    }

    /** Clicks the row that shows the text (or its nearest ancestor with a click listener). */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the shown text of each view in the window; get(0) throws
        // when none shows the text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Rows often handle the click on a parent of the text view, so the walk goes up until a
        // view has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump();
    }

    /**
     * Returns the first attached row whose views show the text; rows not laid out as children are
     * not searched, and an AssertionError names the missing text.
     */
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
        // getLeft and getTop are relative to the list, so x and y are the row's centre in the
        // list's own coordinates, where the list's touch events are read.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events fall on the same point, and with longPress the main looper idles
        // one second between them so a long-press timer can fire.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        }
        // The up event's time is taken after any idling, so a long press lasts the full second.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    /** The first view of the class in the tree. */
    static <T extends View> T viewOf(View root, Class<T> type) {
        // Searches depth first, checking a view before its children, and returns null when no view
        // in the tree has the class.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = viewOf(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
