/*
 * Shows the mall settings page, whose single entry launches the Mall screen.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.product.Mall;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class SettingMallFragment extends FragmentRoot {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_mall, null);

        // The clickable view is looked up inside the pos_mall_l container, and the launcher is
        // given an empty string as its third argument.
        view.findViewById(R.id.pos_mall_l).findViewById(R.id.pos_mall).setOnClickListener(new WindowLauncher(getActivity(), Mall.class, ""));
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
