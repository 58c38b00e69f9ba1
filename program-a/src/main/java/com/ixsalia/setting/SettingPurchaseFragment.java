/*
 * Builds the purchase settings page: it inflates its layout and attaches a WindowLauncher for
 * PurchaseActivity to the single purchase row inside its container.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.purchase.PurchaseActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class SettingPurchaseFragment extends FragmentRoot {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.pos_setting_purchase, null);

        View ll = rootView.findViewById(R.id.pos_purchase_l);
        View purchase = ll.findViewById(R.id.pos_purchase);//采购
        purchase.setOnClickListener(new WindowLauncher(getActivity(), PurchaseActivity.class, null));

        return rootView;
    }

    /**
     * Adds nothing beyond the superclass; all wiring happens in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
