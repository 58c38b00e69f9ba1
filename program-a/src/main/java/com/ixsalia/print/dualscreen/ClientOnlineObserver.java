package com.ixsalia.print.dualscreen;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixsalia.db.PosSettings;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The answer to switching the customer display between the shop's own pictures and the
 * adverts. Once the server accepts, the mode flips: it is saved, the advert manager runs or
 * stops, the settings screen shows the matching page and the main screen is told.
 */
class ClientOnlineObserver implements Observer<LqkAdvertNetWorkResponse<Object>> {
    private final DualScreenSettingsActivity activity;
    private final AdvertManager advertManager;

    ClientOnlineObserver(DualScreenSettingsActivity activity, AdvertManager advertManager) {
        this.activity = activity;
        this.advertManager = advertManager;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull LqkAdvertNetWorkResponse<Object> response) {
        if (!response.getResult()) {
            ToastUtil.showMessage(response.getMessage());
            activity.setAdvertCheckBox();
            return;
        }
        activity.dualScreenAdvert = !activity.dualScreenAdvert;
        PosSettings.getInstance().setSyncEnabled(activity.dualScreenAdvert);
        advertManager.setRunning(activity.dualScreenAdvert);
        activity.setAdvertCheckBox();
        activity.replaceFragment(activity.dualScreenAdvert
                ? DualScreenSettingsActivity.FRAGMENT_ADVERT_SETTING
                : DualScreenSettingsActivity.FRAGMENT_SHOP_PIC_SETTING);
        activity.sendBroadcast(new Intent("change_dual_screen_advert_pay")
                .putExtra("change_dual_screen_advert_pay", activity.dualScreenAdvert));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtil.showMessage(activity.getString(R.string.advert_network_exception));
        activity.setAdvertCheckBox();
    }

    @Override
    public void onComplete() {
    }
}
