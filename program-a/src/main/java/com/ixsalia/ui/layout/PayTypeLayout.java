/*
 * A RelativeLayout that inflates the pay-type layout into itself and finds its label and image
 * views by id. The one-argument constructor passes null attributes to the other constructor, which
 * ends by making the whole row clickable.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class PayTypeLayout extends RelativeLayout {
    private int layoutResId = R.layout.pay_type_layout;
    private TextView tvLable;
    private TextView image;

    public PayTypeLayout(Context context) {
        this(context, null);
    }

    public PayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, layoutResId, this);
        tvLable = findViewById(R.id.tvLable);
        image = findViewById(R.id.image);
        setClickable(true);
    }
}
