/*
 * Holds the views of a row inflated from the click-more layout: a left label, a right view and a
 * text view, each found once by id in the constructor. The field tvRight is looked up by the
 * center text id.
 */
package com.ixsalia.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class ClickMoreItemHolder {
    public static final int LAYOUT = R.layout.item_layout_click_more_with_textview;
    public final View root;
    public final TextView tvLabel;
    public final View ivRight;
    public final TextView tvRight;

    public ClickMoreItemHolder(View root) {
        this.root = root;
        tvLabel = (TextView) root.findViewById(R.id.item_layout_tv_left);
        ivRight = root.findViewById(R.id.item_layout_iv_right);
        tvRight = (TextView) root.findViewById(R.id.item_layout_tv_center);
    }

    public static ClickMoreItemHolder inflate(final LayoutInflater inflater) {
        return new ClickMoreItemHolder(inflater.inflate(LAYOUT, null));
    }
}
