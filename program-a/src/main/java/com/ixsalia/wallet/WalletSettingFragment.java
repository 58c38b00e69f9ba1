package com.ixsalia.wallet;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.schedulers.Schedulers;

/**
 * The wallet part of the settings. While it exists, instance points at it, so the withdrawal
 * screen can tell it that a withdrawal went through.
 */
public class WalletSettingFragment extends Fragment {

    static WalletSettingFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Re-reads the wallet account in the background after a withdrawal. */
    void onWithdrawalSuccess() {
        Schedulers.io().scheduleDirect(WalletService::refreshWallet);
    }
}
