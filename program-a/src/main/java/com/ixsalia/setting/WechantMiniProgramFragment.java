/*
 * Shows the mini program page. Its row opens ScanOrderVideoWebActivity through WindowLauncher, and
 * an image view shows a QR code encoding the service base URL.
 */
package com.ixsalia.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.QrCodeUtils;

public class WechantMiniProgramFragment extends FragmentRoot {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vRoot = inflater.inflate(R.layout.wechat_mini_program_gragment, null);
        vRoot.findViewById(R.id.micro_store_mini_program_l).setOnClickListener(new WindowLauncher(getActivity(), ScanOrderVideoWebActivity.class, null));

        try {
            // 540 is passed as the encoder's size argument. Any exception while encoding or
            // setting the image is printed and swallowed, so the page still appears, just without
            // the code.
            Bitmap result = QrCodeUtils.encode(ServerUrls.INSTANCE.serviceBaseUrl(), 540);
            ((ImageView) vRoot.findViewById(R.id.iv_scan_order)).setImageBitmap(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vRoot;
    }
}
