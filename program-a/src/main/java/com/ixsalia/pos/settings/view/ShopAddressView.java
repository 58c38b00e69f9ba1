/*
 * A compound address form: the constructor inflates layout_address into this FrameLayout, and
 * init() then stores the province, city and district text views of the selector row, plus the
 * label and edit text of the detailed-address row, in public fields. It also applies skinned
 * backgrounds to both rows. Callers read and set those fields directly, so they stay null until
 * init() has run.
 */
package com.ixsalia.pos.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.core.SkinHelper;

public class ShopAddressView extends FrameLayout {
    public ShopAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views under this FrameLayout,
        // which init() relies on to find them.
        LayoutInflater.from(context).inflate(R.layout.layout_address, this);

        init(context);
    }

    public View selectorLayout;
    public TextView cityView;
    public TextView provinceView;
    public TextView districtView;

    public View detailedAddressLayout;
    public TextView detailedAddressLabel;
    public EditText detailedAddressEdit;

    public void init(Context context) {
        // When called from the constructor the view has no parent yet, so getRootView() returns
        // this view itself and the lookups search only the freshly inflated layout.
        View rootView = this.getRootView();
        selectorLayout = rootView.findViewById(R.id.layout_address_selector);
        SkinHelper.setSkinBackground(context, selectorLayout, R.drawable.pos_up_main_state_item_background);

        cityView = (TextView) selectorLayout.findViewById(R.id.tv_city);
        provinceView = (TextView) selectorLayout.findViewById(R.id.tv_province);
        districtView = (TextView) selectorLayout.findViewById(R.id.tv_district);

        detailedAddressLayout = rootView.findViewById(R.id.layout_detailed_address);
        SkinHelper.setSkinBackground(context, detailedAddressLayout, R.drawable.pos_down_main_state_item_background);
        detailedAddressEdit = (EditText) detailedAddressLayout.findViewById(R.id.item_layout_et_right);
        detailedAddressLabel = (TextView) detailedAddressLayout.findViewById(R.id.item_layout_tv_left);
    }
}
