/*
 * Builds the scale settings page with three rows. The direct scale and AI setting rows both open
 * CommunicationScaleSettingActivity with the same string argument; the AI row also passes a Bundle
 * with page set to 3, and that argument is the only difference between them. The barcode scale row
 * opens BarcodeScaleActivity.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.activty.BarcodeScaleActivity;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.ui.FragmentRoot;

public class SettingScaleFragment extends FragmentRoot{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pos_setting_scale, null);

        rootView.findViewById(R.id.scale_direct).setOnClickListener(new WindowLauncher(getActivity(), CommunicationScaleSettingActivity.class, "0"));
        rootView.findViewById(R.id.scale_barcode).setOnClickListener(new WindowLauncher(getActivity(), BarcodeScaleActivity.class, "0"));
        // A new Bundle is built each time the view is created and is handed only to the AI setting
        // launcher.
        Bundle communicationArgument = new Bundle();
        communicationArgument.putInt("page", 3);
        rootView.findViewById(R.id.ai_setting).setOnClickListener(new WindowLauncher(getActivity(), CommunicationScaleSettingActivity.class, "0", communicationArgument));
        return rootView;
    }

    /**
     * Both lifecycle overrides below only defer to the superclass.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
