/*
 * Wraps an address selector layout in a holder with province, city and district text child
 * holders. Each setter shows the given name in brown_black_color, or a grey placeholder string
 * when the name is null or empty. The three setters are independent, so they can be called in any
 * order.
 */
package com.ixsalia.ui.container;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class AddressSelectorHolder extends ViewHolder<LinearLayout> {

    /**
     * Layout resource paired with this holder; the three child ids below belong to it.
     */
    public static final int LAYOUT_RES = R.layout.layout_address_selector;
    public ViewHolder<TextView> provinceView = new ViewHolder<>(R.id.tv_province);
    public ViewHolder<TextView> cityView = new ViewHolder<>(R.id.tv_city);
    public ViewHolder<TextView> districtView = new ViewHolder<>(R.id.tv_district);

    public AddressSelectorHolder(int viewId) {
        super(viewId);
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one resets the field to the
     * grey city placeholder; any other string, even one of spaces, is shown as given.
     */
    public void setCity(String name) {
        if (TextUtils.isEmpty(name)) {
            cityView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            cityView.getView().setText(getContext().getString(R.string.city));
        } else {
            cityView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            cityView.getView().setText(name);
        }
    }

    public void setDistrict(String name) {
        if (TextUtils.isEmpty(name)) {
            districtView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            districtView.getView().setText(getContext().getString(R.string.district));
        } else {
            districtView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            districtView.getView().setText(name);
        }
    }

    /**
     * Follows the same pattern as setCity, except that the placeholder depends on the is_evako
     * boolean resource: true shows province_default and false shows province.
     */
    public void setProvince(String name) {
        if (TextUtils.isEmpty(name)) {
            provinceView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            if (getContext().getResources().getBoolean(R.bool.is_evako)) {
                provinceView.getView().setText(getContext().getString(R.string.province_default));
            } else {
                provinceView.getView().setText(getContext().getString(R.string.province));
            }
        } else {
            provinceView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            provinceView.getView().setText(name);
        }
    }
}
