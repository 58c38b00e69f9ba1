/*
 * Relays adapter item clicks to the MainMenuView it was built with, so the view handles selection
 * itself.
 */
package com.sankuai.erp.retail.business.ui.menu;

import com.sankuai.erp.retail.business.ui.menu.adapter.MainMenuAdapter;

/**
 * Business: item click event forwarder.
 * File name: ItemClickForwarder.java
 */
public final class ItemClickForwarder implements MainMenuAdapter.ItemClickListener {
    private final MainMenuView view;

    public ItemClickForwarder(MainMenuView view) {
        this.view = view;
    }
    @Override
    public void onItemClick(MenuItem item, int position) {
        // The view selects by position, reading the item again from its adapter.
        view.selectItemAt(item, position);
    }
}
