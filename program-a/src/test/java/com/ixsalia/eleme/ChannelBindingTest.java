/*
 * Drives the channel screens ElemeActivity, MeituanActivity, EbActivity, DouYinShopBindActivity
 * and JDActivity against a back end started once per class through SignedInDevice. open builds
 * each screen and pumps twenty times, then pumpUntil waits on a predicate over the screen until
 * its background load shows. authorise fetches a link and expects the reply "authorised", after
 * which reopening a screen shows it bound. Links come from the screen's web view through
 * loadedLink, or from its QR code bitmap decoded with ZXing through scannedLink. Screenshots are
 * written under target/ with StartProgram.
 */
package com.ixsalia.eleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import backend.OnlineRoutes;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.cloudservice.presenter.LoginController;
import com.ixsalia.douyin.DouYinShopBindActivity;
import com.ixsalia.elemebinding.EbActivity;
import com.ixsalia.meituan.MeituanActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.net.URL;
import java.util.Scanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Eleme, Meituan, Eleme retail (EB) and Douyin channel screens read the shop's binding from the
 * back-end stand-in: unbound, each offers the platform's authorisation link; once the merchant has
 * authorised there, each shows the bound shop. The sign-in reads the shop's WeChat delivery settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ChannelBindingTest {
    /**
     * Shared by every test in the class from startBackEnd to stopBackEnd, so anything a test
     * stores there is still present in later tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Builds the activity through its lifecycle and makes it visible, so views are laid out
        // and isShown can report true.
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        // Twenty calls to SignedInDevice.pump give queued work a chance to run before callers
        // check anything; data that loads later still needs pumpUntil.
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        return activity;
    }

    /** Pumps until the screen shows what its load from the stand-in (a background task) brings. */
    private static <T extends Activity> void pumpUntil(T screen, java.util.function.Predicate<T> shown) {
        // The predicate is bound to this screen, so the lambdas can read its views on each check.
        SignedInDevice.pumpUntil(() -> shown.test(screen));
    }

    /** The merchant opens the authorisation link in a browser and agrees. */
    private static void authorise(String link) throws Exception {
        // Opening the link is the whole authorisation; the assert fails on any first line other
        // than "authorised".
        try (Scanner answer = new Scanner(new URL(link).openStream())) {
            assertEquals("authorised", answer.nextLine());
        }
    }

    /** The link the screen's web view shows. */
    private static String loadedLink(Activity activity) {
        // The web view sits two levels below R.id.show_webview, as the first child of that
        // container's first child; a different nesting breaks these casts.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.show_webview)).getChildAt(0);
        // The Robolectric shadow reports the last URL handed to the WebView without fetching any
        // page.
        return Shadows.shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * The link the screen's QR code holds, as the merchant's phone reads it (the bitmap is the code
     * alone, with a one-module margin, which the finder-pattern search misses for some links).
     */
    private static String scannedLink(ImageView code) throws Exception {
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the pixels row by row, with the stride equal to the width, into the one int array
        // that RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, and HybridBinarizer
        // turns the luminance into black and white for decoding.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChannelScreenShowsTheBindingTheMerchantAuthorised() throws Exception {
        // Signs the device in against the back end and opens the main screen before any channel
        // screen is shown.
        SignedInDevice.openMainScreen(backend);

        ElemeActivity eleme = open(ElemeActivity.class);
        // Checks the unbound state first: wait for the status text, then take the authorisation
        // link from the web view.
        pumpUntil(eleme, s -> s.getString(R.string.takeaway_unbind).equals(text(s, R.id.tv_bind_status)));
        assertEquals(eleme.getString(R.string.takeaway_unbind), text(eleme, R.id.tv_bind_status));
        String elemeLink = loadedLink(eleme);
        StartProgram.write(StartProgram.draw(eleme.getWindow().getDecorView()), "target/channel-eleme-unbound.png");
        // Back leaves the unbound screen (its binding page is shown).
        eleme.onBackPressed();
        // isFinishing confirms that back closed the whole screen, not just the page inside it.
        assertTrue(eleme.isFinishing());
        // Authorising after the screen is gone means the next open must load the binding afresh.
        authorise(elemeLink);
        eleme = open(ElemeActivity.class);
        // The wait also requires one laid-out list row, because the push checkbox below is read
        // from that child view.
        pumpUntil(eleme, s -> s.getString(R.string.takeaway_binded).equals(text(s, R.id.tv_bind_status))
                && ((ListView) s.findViewById(R.id.lv_shops)).getChildCount() == 1);
        assertEquals(eleme.getString(R.string.takeaway_binded), text(eleme, R.id.tv_bind_status));
        assertEquals(1, ((ListView) eleme.findViewById(R.id.lv_shops)).getAdapter().getCount());
        // The shop's orders are pushed to this device: switched on, saved and read back.
        ListView elemeShops = eleme.findViewById(R.id.lv_shops);
        // getChildAt(0) is the first row's view, which exists only after layout; its checkbox must
        // start unchecked.
        View push = elemeShops.getChildAt(0).findViewById(R.id.cb_push);
        assertTrue(!((com.ixsalia.ui.ImageCheckBox) push).isChecked());
        push.performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        long shop = Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId());
        // Waits until the shop's stored channel_bindings rows, over the full time range, contain a
        // pushShops value beginning with eleme-, showing the click was saved on the back end.
        SignedInDevice.pumpUntil(() -> backend.store().rows("channel_bindings", shop, Long.MIN_VALUE, Long.MAX_VALUE)
                .toString().contains("\"pushShops\":\"eleme-"));
        // Reopening reads the setting back; the wait needs the row's checkbox to be checked.
        eleme = open(ElemeActivity.class);
        pumpUntil(eleme, s -> ((ListView) s.findViewById(R.id.lv_shops)).getChildCount() == 1
                && ((com.ixsalia.ui.ImageCheckBox) ((ListView) s.findViewById(R.id.lv_shops)).getChildAt(0).findViewById(R.id.cb_push)).isChecked());
        elemeShops = eleme.findViewById(R.id.lv_shops);
        assertTrue(((com.ixsalia.ui.ImageCheckBox) elemeShops.getChildAt(0).findViewById(R.id.cb_push)).isChecked());
        StartProgram.write(StartProgram.draw(eleme.getWindow().getDecorView()), "target/channel-eleme-bound.png");

        MeituanActivity meituan = open(MeituanActivity.class);
        pumpUntil(meituan, s -> s.getString(R.string.takeaway_unbind).equals(text(s, R.id.tv_bind_status)));
        assertEquals(meituan.getString(R.string.takeaway_unbind), text(meituan, R.id.tv_bind_status));
        // MeituanActivity binds through a QR dialog rather than a web view; one pump after opening
        // it lets the code image be set before the screenshot and decode.
        meituan.findViewById(R.id.btn_bind).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(code.getWindow().getDecorView()), "target/channel-meituan-code.png");
        // The decoded link is authorised first, and the dialog is dismissed only afterwards.
        authorise(scannedLink(code.findViewById(R.id.iv_qrcode)));
        code.dismiss();
        meituan = open(MeituanActivity.class);
        pumpUntil(meituan, s -> s.getString(R.string.takeaway_binded).equals(text(s, R.id.tv_bind_status)));
        assertEquals(meituan.getString(R.string.takeaway_binded), text(meituan, R.id.tv_bind_status));
        // The adapter item is a single string: the shop name, two spaces, then the open-status
        // text.
        assertEquals("Corner Grocery  " + meituan.getString(R.string.takeaway_shop_open),
                ((ListView) meituan.findViewById(R.id.lv_shops)).getAdapter().getItem(0));
        StartProgram.write(StartProgram.draw(meituan.getWindow().getDecorView()), "target/channel-meituan-bound.png");
        // The fee row's pay-info icon shows a picture at a size to tap, on both screens.
        for (Activity screen : new Activity[]{eleme, meituan}) {
            ImageView info = screen.findViewById(R.id.iv_show_pay_info);
            assertTrue(info.isShown() && info.getDrawable() != null && info.getWidth() >= 48 && info.getHeight() >= 48);
        }

        // EbActivity follows the web view flow of ElemeActivity: read the link, back out,
        // authorise, reopen.
        EbActivity eb = open(EbActivity.class);
        pumpUntil(eb, s -> s.getString(R.string.takeaway_unbind).equals(text(s, R.id.tv_bind_status)));
        assertEquals(eb.getString(R.string.takeaway_unbind), text(eb, R.id.tv_bind_status));
        String ebLink = loadedLink(eb);
        eb.onBackPressed();
        assertTrue(eb.isFinishing());
        authorise(ebLink);
        eb = open(EbActivity.class);
        pumpUntil(eb, s -> s.getString(R.string.takeaway_binded).equals(text(s, R.id.tv_bind_status)));
        assertEquals(eb.getString(R.string.takeaway_binded), text(eb, R.id.tv_bind_status));
        assertEquals(1, ((ListView) eb.findViewById(R.id.lv_shops)).getAdapter().getCount());
        StartProgram.write(StartProgram.draw(eb.getWindow().getDecorView()), "target/channel-eb-bound.png");

        DouYinShopBindActivity douyin = open(DouYinShopBindActivity.class);
        // DouYinShopBindActivity switches between an unbind layout and a bind layout instead of a
        // status text, and its QR code sits on the screen itself.
        pumpUntil(douyin, s -> s.findViewById(R.id.layout_dou_yin_unbind).isShown());
        assertTrue(douyin.findViewById(R.id.layout_dou_yin_unbind).isShown());
        StartProgram.write(StartProgram.draw(douyin.getWindow().getDecorView()), "target/channel-douyin-unbound.png");
        authorise(scannedLink(douyin.findViewById(R.id.iv_dou_yin_bind_qr)));
        douyin = open(DouYinShopBindActivity.class);
        pumpUntil(douyin, s -> s.findViewById(R.id.layout_dou_yin_bind).isShown()
                && "Corner Grocery".equals(text(s, R.id.tv_douyin_bind_default_shop_name)));
        assertTrue(douyin.findViewById(R.id.layout_dou_yin_bind).isShown());
        assertEquals("Corner Grocery", text(douyin, R.id.tv_douyin_bind_default_shop_name));
        StartProgram.write(StartProgram.draw(douyin.getWindow().getDecorView()), "target/channel-douyin-bound.png");

        // The sign-in's shop step reads the shop's WeChat delivery settings.
        new LoginController(douyin).loadWeixinDeliverySettings();
        // The results are checked in the application's preference manager: the delivery types as
        // the string "1,2" and the auto weight flag switched on.
        assertEquals("1,2", RootApplication.getIxsaliaPreferenceManager().getDeliveryTypes());
        assertTrue(RootApplication.getIxsaliaPreferenceManager().isAutoCalcWeight());
    }

    /**
     * Meituan bound and two of its orders pushed: "Customer phone number" lists each order with its
     * customer's last four digits; Print prints them and reports them printed to the stand-in.
     */
    @Test
    public void meituanCustomerPhoneNumbersAreListedAndPrinted() throws Exception {
        SignedInDevice.openMainScreen(backend);
        // The signed-in shop id keys both the authorisation and the pushed orders.
        long shop = Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId());
        // Binds by calling the back end's authorize route directly, skipping the QR dialog the
        // first test uses.
        authorise(backend.baseUrl() + "/channel/authorize?platform=meituan&shop=" + shop);
        // Each mobile is "1380000" + id + "0", so order 601 ends in 6010 and order 602 ends in
        // 6020; the dialog and the slip are checked for those digits.
        for (String id : new String[]{"601", "602"}) {
            OnlineRoutes.push(backend.store(), shop, com.google.gson.JsonParser.parseString("{\"id\": \"" + id + "\", \"type\": \"meituan\","
                    + " \"name\": \"Customer " + id + "\", \"mobile\": \"1380000" + id + "0\", \"payType\": \"ONLINE\", \"amount\": 12}").getAsJsonObject());
        }
        // A printer saved for RECEIPT use collects what is printed, and try-with-resources
        // releases it when the block ends.
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(com.ixsalia.print.PrinterUsage2.RECEIPT)) {
            MeituanActivity meituan = open(MeituanActivity.class);
            pumpUntil(meituan, s -> s.findViewById(R.id.btn_phone_orders).isShown());
            meituan.findViewById(R.id.btn_phone_orders).performClick();
            // The wait is on the dialog's type, because an earlier dialog may still be the latest
            // one until this one shows.
            SignedInDevice.pumpUntil("the phone number dialog", () -> ShadowDialog.getLatestDialog() instanceof com.ixsalia.meituan.PhoneNumberErrorDialog);
            Dialog numbers = ShadowDialog.getLatestDialog();
            SignedInDevice.pump();
            StartProgram.write(StartProgram.draw(numbers.getWindow().getDecorView()), "target/channel-meituan-phone-numbers.png");
            String listed = ((TextView) numbers.findViewById(R.id.tv_phone_orders)).getText().toString();
            assertTrue(listed, listed.contains("601") && listed.contains("6010") && listed.contains("602") && listed.contains("6020"));
            numbers.findViewById(R.id.btn_confirm).performClick();
            // The slip is fetched by the second order's digits and must also list the first
            // order's id and digits.
            String slip = printer.received("6020");
            assertTrue(slip, slip.contains("601") && slip.contains("6010") && slip.contains("602"));
            // Splitting with limit -1 yields one more piece than there are matches, so a length of
            // 3 means both orders were reported printed.
            SignedInDevice.pumpUntil("the numbers reported printed", () -> backend.store().rows("takeaway_orders", shop, Long.MIN_VALUE, Long.MAX_VALUE)
                    .toString().split("\"phonePrinted\":true", -1).length == 3);
            numbers.findViewById(R.id.btn_cancel).performClick();
            assertTrue(!numbers.isShowing());
        }
    }

    /**
     * JD takeaway's pay-info icon: the fee's explanation with "I got it", counting down before it
     * may be tapped, beside the pay button; the centred "I got it" stays hidden.
     */
    @Test
    public void theJdPayInfoShowsItsButtons() throws Exception {
        SignedInDevice.openMainScreen(backend);
        // JDActivity is opened without any binding; only its pay-info dialog is checked.
        com.ixsalia.jd.JDActivity jd = open(com.ixsalia.jd.JDActivity.class);
        jd.findViewById(R.id.iv_show_pay_info).performClick();
        SignedInDevice.pump();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof com.ixsalia.thirdpay2.PayInfoDialog && info.isShowing());
        StartProgram.write(StartProgram.draw(info.getWindow().getDecorView()), "target/channel-jd-pay-info.png");
        TextView cancel = info.findViewById(R.id.btn_cancel);
        // The side-by-side button row is shown and the centred one is hidden.
        assertTrue(info.findViewById(R.id.ll_left_right).isShown() && !info.findViewById(R.id.ll_center).isShown());
        // The cancel button starts disabled, with a 5 s countdown appended to its label.
        assertEquals(jd.getString(R.string.i_got_it) + "(5s)", cancel.getText().toString());
        assertTrue(!cancel.isEnabled());
        assertEquals(jd.getString(R.string.pay_info_confirm), ((TextView) info.findViewById(R.id.btn_confirm)).getText().toString());
        // Advancing the main looper by 6 s, past the 5 s countdown, restores the plain label; the
        // click then closes the dialog.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(jd.getString(R.string.i_got_it), cancel.getText().toString());
        cancel.performClick();
        assertTrue(!info.isShowing());
    }
}
