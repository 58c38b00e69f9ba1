/*
 * Shows the shop manager settings page and wires its two rows to open ShopInfoActivity and
 * UserManagement through WindowLauncher.
 */
package com.ixsalia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.auth.UserManagement;
import com.ixsalia.pos.settings.ShopInfoActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;

public class SettingShopManagerFragment extends FragmentRoot{
    private void bindShopManagerClicks(View root) {
        // Each launcher captures getActivity() when it is bound, so binding must happen while the
        // fragment is attached, as it is during onCreateView.
        root.findViewById(R.id.shop_info).setOnClickListener(new WindowLauncher(getActivity(), ShopInfoActivity.class));
        root.findViewById(R.id.user_management).setOnClickListener(new WindowLauncher(getActivity(), UserManagement.class));
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent returns an unattached root. The fragment framework then
        // adds the returned view to the container.
        View vRoot = inflater.inflate(R.layout.pos_setting_shop_manager, null);
        bindShopManagerClicks(vRoot);
        return vRoot;
    }
}
