/*
 * Shows a fixed help screen: the fragment inflates its help layout and returns it, keeping the
 * root view in a field and adding no logic to either lifecycle method.
 */
package com.ixsalia.setting.scale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class AiScaleHelpFragment extends FragmentRoot {
    private View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_ai_scale_help, container, false);
        return root;
    }
}
