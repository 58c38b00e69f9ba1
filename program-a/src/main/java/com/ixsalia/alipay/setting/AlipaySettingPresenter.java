/*
 * Keeps the payment-setting choices for a screen and compares them with what was loaded. initData
 * reads the three coupon flags from the preference store into a current and a saved copy and
 * pushes them to the view. Each setter updates the current copy and echoes it to the view,
 * isChange compares the two copies, and save writes the coupon flags back.
 */
package com.ixsalia.alipay.setting;

import android.content.Context;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * It also implements the view interface, so listeners call the same setter names on it that it
 * then calls on mView.
 */
public class AlipaySettingPresenter implements AlipaySettingView {
    private Context mContext;
    private AlipaySettingView mView;
    /**
     * Each choice has a current and a saved copy; the saved copies for the payment methods are
     * never assigned here and stay false.
     */
    private boolean barCodeSelected;
    private boolean savedBarCodeSelected;
    private boolean qrCodeSelected;
    private boolean savedQrCodeSelected;
    private boolean accountSelected;
    private boolean savedAccountSelected;

    public boolean meiTuanCoupons;
    public boolean dzdpCoupons;
    public boolean dpCoupons;
    private boolean savedMeiTuanCoupons;
    private boolean savedDzdpCoupons;
    private boolean savedDpCoupons;

    public AlipaySettingPresenter(Context context, AlipaySettingView view) {
        mContext = context;
        mView = view;
    }

    public void initData() {

        // Each call opens its own preference manager and closes it at the end.
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(mContext);

        meiTuanCoupons = sp.isMeiTuanCouponsEnabled();
        dzdpCoupons = sp.isDzdpCouponsEnabled();
        dpCoupons = sp.isDpCouponsEnabled();

        this.savedMeiTuanCoupons = sp.isMeiTuanCouponsEnabled();
        this.savedDzdpCoupons = sp.isDzdpCouponsEnabled();
        this.savedDpCoupons = sp.isDpCouponsEnabled();


        mView.setMeiTuanCoupons(sp.isMeiTuanCouponsEnabled());
        mView.setDZDPCoupons(sp.isDzdpCouponsEnabled());
        mView.setDPCoupons(sp.isDpCouponsEnabled());
        sp.close();
    }

    /**
     * Determine whether there are changes
     */
    public boolean isChange() {
        // One differing pair is enough: for example, bar code set to true while its saved copy is
        // false returns true at this first check.
        if (barCodeSelected != savedBarCodeSelected) {
            return true;
        }
        if (qrCodeSelected != savedQrCodeSelected) {
            return true;
        }
        if (accountSelected != savedAccountSelected) {
            return true;
        }

        if (meiTuanCoupons != savedMeiTuanCoupons) {
            return true;
        }
        if (dzdpCoupons != savedDzdpCoupons) {
            return true;
        }
        if (dpCoupons != savedDpCoupons) {
            return true;
        }

        return false;
    }

    @Override
    public void setAlipayBarCode(boolean selected) {

        // Bar code, QR code and account exclude each other, so choosing one clears the other two
        // both here and on the view; with selected false, none is left chosen.
        this.barCodeSelected = selected;

        this.qrCodeSelected = false;
        this.accountSelected = false;

        mView.setAlipayBarCode(selected);
        mView.setAlipayQRCode(false);
        mView.setAccount(false);

    }

    /**
     * Set AlipayQRCode.
     */
    @Override
    public void setAlipayQRCode(boolean selected) {
        this.qrCodeSelected = selected;

        this.barCodeSelected = false;
        this.accountSelected = false;

        mView.setAlipayBarCode(false);
        mView.setAlipayQRCode(selected);
        mView.setAccount(false);

    }

    /**
     * Set Account.
     */
    @Override
    public void setAccount(boolean selected) {
        this.accountSelected = selected;

        this.barCodeSelected = false;
        this.qrCodeSelected = false;

        mView.setAlipayBarCode(false);
        mView.setAlipayQRCode(false);
        mView.setAccount(selected);
    }

    /**
     * Save coupon settings.
     */
    public void save() {

        // Only the three coupon flags are written here; the payment-method choices are not stored
        // by this method.
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(mContext);

        sp.setDpCouponsEnabled(dpCoupons);
        sp.setDzdpCouponsEnabled(dzdpCoupons);
        sp.setMeiTuanCouponsEnabled(meiTuanCoupons);

        sp.close();
    }

    @Override
    public void setMeiTuanCoupons(boolean selected) {
        // Each coupon flag is independent of the other coupon flags and of the payment methods.
        this.meiTuanCoupons = selected;
        mView.setMeiTuanCoupons(selected);
    }

    @Override
    public void setDZDPCoupons(boolean selected) {
        this.dzdpCoupons = selected;
        mView.setDZDPCoupons(selected);
    }

    @Override
    public void setDPCoupons(boolean selected) {
        this.dpCoupons = selected;
        mView.setDPCoupons(selected);
    }
}
