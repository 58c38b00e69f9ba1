/*
 * Holds the shop address block: an address selector for province, city and district, and a
 * detailed-address edit row. The setters forward display text to the matching child. init binds
 * the children through super.init before giving the detailed row its label, hint and background.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.ui.container.AddressSelectorHolder;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.vip.R;

public class ShopAddressLayout extends ViewHolder<ViewGroup> {
    public ShopAddressLayout(int layoutId) {
        super(layoutId);
    }

    public AddressSelectorHolder addressSelector = new AddressSelectorHolder(R.id.layout_address_selector);
    public PrinterEditHolder detailedAddressLayout = new PrinterEditHolder(R.id.layout_detailed_address);

    @Override
    public void init(View view) {
        super.init(view);
        detailedAddressLayout.tvLeft.getView().setText(getContext().getString(com.ixsalia.sapphire.R.string.detailed_address));
        detailedAddressLayout.editText.getView().setHint(getContext().getString(com.ixsalia.sapphire.R.string.shop_adress_must_be_input));
        // ShopInfoActivity replaces this background in retail and restaurant modes, where the
        // selector is hidden and this row starts the group.
        detailedAddressLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
    }

    public void setCity(String city) {
        addressSelector.setCity(city);
    }

    public void setDetailedAddress(String detailedAddress) {
        detailedAddressLayout.editText.getView().setText(detailedAddress);
    }

    public void setDistrict(String district) {
        addressSelector.setDistrict(district);
    }

    public void setProvince(String province) {
        addressSelector.setProvince(province);
    }
}
