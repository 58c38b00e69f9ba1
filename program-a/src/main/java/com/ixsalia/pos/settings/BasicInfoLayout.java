/*
 * Binds the basic shop-info block of the shop settings screen. Four child holders are created from
 * view ids as fields. init attaches the root view through super.init, then sets row backgrounds
 * and left-hand labels. Both helpers read child views, so they only work after super.init has
 * bound them.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;

public class BasicInfoLayout extends ViewHolder<ViewGroup> {
    public BasicInfoLayout(int layoutId) {
        super(layoutId);
    }
    public LayoutPrinterText expireTimeLayout = new LayoutPrinterText(R.id.layout_shop_expire_time);
    public PrinterEditHolder shopTitleLayout = new PrinterEditHolder(R.id.layout_shop_title);
    public LayoutPrinterText shopTypeLayout = new LayoutPrinterText(R.id.layout_shop_type);
    public LayoutPrinterText shopIndustryLayout = new LayoutPrinterText(R.id.layout_shop_industry);
    private BasicInfoCallback mPresenter = null;

    public static interface BasicInfoCallback {
    }

    private void initViewStyle() {
        // The title row takes the up background, the expire-time and type rows the updown one, and
        // the industry row the down one, so the four rows appear as one stacked group.
        shopTitleLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        expireTimeLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        shopTypeLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);

        shopIndustryLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
    }

    /**
     * The expire-time row gets no label here; ShopInfoActivity labels it only when a stored expire
     * time exists.
     */
    private void initLabels() {
        shopTitleLayout.tvLeft.getView().setText(getContext().getString(com.ixsalia.db.R.string.shop_name_label));
        shopIndustryLayout.tvLeft.getView().setText(getContext().getString(com.ixsalia.db.R.string.industry_type_label));
        shopTypeLayout.tvLeft.getView().setText(getContext().getString(com.ixsalia.db.R.string.shop_type_label));
    }


    @Override
    public void init(View view) {
        super.init(view);
        initViewStyle();
        initLabels();
    }
}
