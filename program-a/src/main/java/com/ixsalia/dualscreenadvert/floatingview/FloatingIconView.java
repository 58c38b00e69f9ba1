/*
 * Floating view that inflates the advert layout into itself, wires its close button to
 * CloseClickListener and shows a remote image in its icon view. Dragging, snapping to the edge and
 * click detection come from FloatingMagnetView.
 */
package com.ixsalia.dualscreenadvert.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixsalia.dualscreenadvert.R;

public class FloatingIconView extends FloatingMagnetView{

    private ImageView icon;
    public FloatingIconView(@NonNull Context context) {
        super(context,null);
        FrameLayout.inflate(context, R.layout.advert_floating_view,this);

        /* 关闭 */
        ImageView ivFloatClose = (ImageView)findViewById(R.id.ivFloatClose);
        ivFloatClose.setOnClickListener(new CloseClickListener(this));

        /* 小图标  */
        icon = (ImageView)findViewById(R.id.icon);

    }


    /**
     * Glide loads the image at url asynchronously into the icon, bound to this view's context.
     */
    public void loadIcon(String url){
        Glide.with(getContext())
                .load(url)
                .into(icon);
    }

}
