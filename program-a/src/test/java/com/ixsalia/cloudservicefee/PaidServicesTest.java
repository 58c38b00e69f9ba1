/*
 * Drives the paid-service screens against one BackendServer, which is started before the class and
 * stopped after it, and signs the device in before each test. Each flow opens a screen and waits
 * with pumpUntil until asynchronous work has filled or changed the views. It then clicks through
 * dialogs found through ShadowDialog and asserts on texts, toasts and the next started intent. A
 * trade counts as paid only after the test itself calls backend.billing().pay. So every check made
 * before that call expects the payment to be still pending.
 */
package com.ixsalia.cloudservicefee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.cloudservicefee.dialog.CloudServiceTipDialog;
import com.ixsalia.cloudservicefee.dialog.QrCodePayDialog;
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.pos.acceleration.AccelerationPackageBuyActivity;
import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.ui.view.RowLayoutView;
import com.ixsalia.wallet.WalletService;
import com.ixsalia.wallet.Withdrawals;
import java.text.SimpleDateFormat;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid services against the back-end stand-in's billing service, which answers every shop
 * unpaid or lapsed: each check refuses until the test's own call pays. The device is signed in
 * behind the licence check (SignedInDevice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PaidServicesTest {
    /**
     * The field is static so that one server serves every test; startBackEnd and stopBackEnd
     * bracket its life.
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

    @Before
    public void signedIn() {
        // Signing in again before each test starts every test from a signed-in device on the same
        // server.
        SignedInDevice.signIn(backend);
    }

    @Test
    public void theCloudServiceFeeStaysUnpaidUntilTheTradeIsPaid() {
        Activity fees = Robolectric.buildActivity(CloudServiceFeeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudServiceFeeActivity.class)).setup().visible().get();
        RecyclerView list = fees.findViewById(R.id.rvCloudServiceFee);
        // Both counts are waited for because an adapter that has items but no laid-out children
        // would leave getChildAt(0) null.
        SignedInDevice.pumpUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        String firstFee = ((TextView) list.getChildAt(0).findViewById(R.id.tvCloudServiceFee)).getText().toString();
        // Only the end of the text is checked, so the figure 300 matches whatever prefix the fee
        // text carries.
        assertTrue(firstFee, firstFee.endsWith("300"));
        assertEquals(fees.getString(R.string.cloud_service_fee_pay), ((TextView) fees.findViewById(R.id.btn_pay)).getText().toString());

        fees.findViewById(R.id.btn_pay).performClick();
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof QrCodePayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof QrCodePayDialog);
        // A non-null drawable shows the pay code image was set.
        assertNotNull(((ImageView) pay.findViewById(R.id.iv_qrcode)).getDrawable());

        // Paid is clicked while the trade is unpaid: the screen answers with the still-paying
        // toast and keeps the dialog open.
        pay.findViewById(R.id.tvPaid).performClick();
        SignedInDevice.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(fees.getString(R.string.pos_toast_cloud_service_fee_server_status_pay_ing), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());

        // This settles the first trade the billing service recorded, and pay returns true. The
        // second click on Paid then finds the trade paid and closes the dialog.
        assertTrue(backend.billing().pay(backend.billing().tradeNumbers().get(0)));
        pay.findViewById(R.id.tvPaid).performClick();
        SignedInDevice.pumpUntil(() -> !pay.isShowing());
        assertFalse(pay.isShowing());

        // Paid: the tip's button opens the cloud-service SMS page, which names the signed-in phone.
        ((com.ixsalia.ui.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        // The click only records the intent, so the test takes it from the shadow and builds the
        // SMS activity from it.
        Intent next = org.robolectric.Shadows.shadowOf(fees).getNextStartedActivity();
        assertEquals(CloudServiceSmsActivity.class.getName(), next.getComponent().getClassName());
        Activity sms = Robolectric.buildActivity(CloudServiceSmsActivity.class, next).setup().visible().get();
        // The page shows the phone number that SignedInDevice signed in with.
        assertEquals(sms.getString(R.string.pos_current_login_phone, SignedInDevice.PHONE),
                ((TextView) sms.findViewById(R.id.tv_current_login_phone)).getText().toString());
    }

    /**
     * The start's cloud-storage tip, Pay, the 1-year plan: the pay code shows its QR code, amount
     * and Cancel; it stays while the trade is unpaid and closes once the test's own call pays it.
     * A second plan's code is closed by Cancel.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCloudStoragePlanIsPaidByItsQrCode() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(backend);
        // The tip is picked out among the shown dialogs by its text with "0" filled in. If no
        // dialog matches, get() throws and the test fails.
        Dialog tip = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && SignedInDevice.find(d.getWindow().getDecorView(), main.getString(R.string.cloud_storage_still_service, "0")) != null).findFirst().get();
        // The Pay button is found by its label text, not by an id.
        SignedInDevice.find(tip.getWindow().getDecorView(), main.getString(R.string.to_pay)).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        Activity buy = Robolectric.buildActivity(AccelerationPackageBuyActivity.class, next).setup().visible().get();
        RecyclerView packages = buy.findViewById(R.id.gv_package);
        // The buy screen loads its packages asynchronously, and this flow expects exactly one.
        SignedInDevice.pumpUntil(() -> packages.getChildCount() == 1);
        packages.getChildAt(0).findViewById(R.id.ll_acceleration_item).performClick();
        Dialog pay = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof com.ixsalia.pos.acceleration.AlipayQrcodeDialog).findFirst().get();
        ImageView qrCode = pay.findViewById(R.id.iv_qrcode);
        // The QR image arrives asynchronously, so the test waits for a drawable before measuring
        // or drawing.
        SignedInDevice.pumpUntil(() -> qrCode.getDrawable() != null);
        android.view.View window = pay.getWindow().getDecorView();
        // The dialog window is drawn into a bitmap at its own size. The NATIVE graphics mode on
        // this test gives real pixels. The PNG is written for inspection, and nothing below reads
        // it.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/cloud-storage-pay-code.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        TextView amount = pay.findViewById(R.id.tv_pay_actual);
        TextView cancel = pay.findViewById(R.id.tv_cancel);
        // The size checks make sure the code and the Cancel button are laid out large enough to
        // use, not just present.
        assertTrue(qrCode.isShown() && qrCode.getWidth() >= 200);
        // The amount reads as the label, then 99.00, then the currency unit string.
        assertEquals(buy.getString(R.string.dual_screen_alipay_qrcode_actual_pay) + "99.00" + buy.getString(R.string.money_unit), amount.getText().toString());
        assertEquals(buy.getString(R.string.Cancel), cancel.getText().toString());
        assertTrue(cancel.isShown() && cancel.getHeight() >= 48);

        // The screen asks after the trade every 5 seconds: unpaid, the code stays.
        String trade = backend.billing().tradeNumbers().get(0);
        // The test pumps 70 times with the trade unpaid, and the code must still be showing after
        // all of them.
        for (int i = 0; i < 70; i++) {
            SignedInDevice.pump();
        }
        assertTrue(pay.isShowing());
        assertTrue(backend.billing().pay(trade));
        // Once the trade is paid, the screen's own polling has to close the dialog without a
        // click.
        SignedInDevice.pumpUntil(() -> !pay.isShowing());
        assertFalse(pay.isShowing());

        // A second click on the same package shows the same dialog object again under a second
        // trade, which is why pay and cancel are reused.
        packages.getChildAt(0).findViewById(R.id.ll_acceleration_item).performClick();
        SignedInDevice.pumpUntil(() -> pay.isShowing() && backend.billing().tradeNumbers().size() == 2);
        // Cancel closes the dialog at once, with no pumping needed.
        cancel.performClick();
        assertFalse(pay.isShowing());
    }

    @Test
    public void theCloudServiceTipKeepsTheServiceLockedWhileTheFeeIsUnpaid() {
        CloudServiceFeeActivity screen = Robolectric.buildActivity(CloudServiceFeeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudServiceFeeActivity.class)).setup().visible().get();
        // A one-element array lets the lambda record whether the callback ran.
        boolean[] passed = {false};
        // The callback returns kotlin.Unit because the dialog takes a Kotlin function. It must not
        // run while the fee is unpaid.
        CloudServiceTipDialog tip = new CloudServiceTipDialog(screen, new CloudServiceCheck("", "", 0, 1764547200000L, 1764547200000L, 1764547200000L), () -> {
            passed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        tip.show();
        // Close on an unpaid tip shows the login-limit toast, and the tip stays up.
        tip.findViewById(R.id.tvClose).performClick();
        SignedInDevice.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.pos_toast_cloud_service_limit_login), ShadowToast.getTextOfLatestToast());
        assertTrue(tip.isShowing());
        assertFalse(passed[0]);
    }

    @Test
    public void theAccelerationPackageShowsItsLapsedEnd() {
        Activity buy = Robolectric.buildActivity(AccelerationPackageBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccelerationPackageBuyActivity.class)).setup().visible().get();
        TextView end = ((RowLayoutView) buy.findViewById(R.id.ll_acceleration_package_validity_period)).getRightView();
        RecyclerView packages = buy.findViewById(R.id.gv_package);
        // The end date and both package rows load asynchronously, so the test waits for them
        // together.
        SignedInDevice.pumpUntil(() -> end.getText().length() > 0 && packages.getChildCount() == 2);
        assertEquals(2, packages.getAdapter().getItemCount());
        // The expiry is stored in seconds: it is compared with the current time divided by 1000
        // and multiplied by 1000 for formatting.
        long lapsed = RootApplication.getIxsaliaPreferenceManager().getShopVipExpireTime();
        assertTrue(lapsed > 0 && lapsed <= System.currentTimeMillis() / 1000);
        // The expected text is the date as yyyy/MM/dd in the default time zone, followed by the
        // expired string in brackets.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(lapsed * 1000) + "(" + buy.getString(R.string.expired) + ")",
                end.getText().toString());
    }

    @Test
    public void theOrderQuotaIsTheFreeOneAndTheUnopenedWalletRefusesAWithdrawal() {
        // The order quota query returns 30, and the request for more is refused.
        assertEquals(Long.valueOf(30L), OrderQuantityLimitManager.INSTANCE.queryOrderLimit().getData());
        assertFalse(OrderQuantityLimitManager.INSTANCE.requestAddLimit().isSuccess());
        WalletService.registerWallet();
        // After registerWallet no merchantId is stored, so the wallet counts as not opened.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("merchantId", null));

        Activity withdraw = Robolectric.buildActivity(Withdrawals.class).setup().visible().get();
        ((TextView) withdraw.findViewById(R.id.amount)).setText("10");
        ((TextView) withdraw.findViewById(R.id.password)).setText(RootApplication.getIxsaliaPreferenceManager().getPassword());
        // A withdrawal of 10 uses the stored password, so the refusal can only come from the
        // wallet state.
        withdraw.findViewById(R.id.reflect).performClick();
        TextView why = withdraw.findViewById(R.id.wallet_fail);
        SignedInDevice.pumpUntil(() -> why.getText().length() > 0);
        // The reason shown is the text the server sends back, compared word for word.
        assertEquals("the shop's wallet is not opened", why.getText().toString());
    }
}
