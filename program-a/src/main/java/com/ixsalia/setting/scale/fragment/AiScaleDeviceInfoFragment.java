/*
 * Shows a fixed device-info screen: the fragment inflates its layout, keeps the root view in a
 * field and adds no behaviour of its own.
 */
package com.ixsalia.setting.scale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class AiScaleDeviceInfoFragment extends FragmentRoot {

    private View root;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still gives the root its layout params.
        root = inflater.inflate(R.layout.fragment_ai_scale_device_info, container, false);
        return root;
    }



}
