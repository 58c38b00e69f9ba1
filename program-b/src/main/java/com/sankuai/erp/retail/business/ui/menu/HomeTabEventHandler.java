package com.sankuai.erp.retail.business.ui.menu;

import rx.functions.Action1;

/**
 * Business: handle tab change event from EventBus.
 * File name: HomeTabEventHandler.java
 */
public final class HomeTabEventHandler implements Action1<Object> {
    private final MainMenuView view;

    public HomeTabEventHandler(MainMenuView view) {
        this.view = view;
    }

    @Override
    public void call(Object o) {
        // Registered for String events; a payload of another type throws ClassCastException here.
        // A null payload passes the cast.
        view.selectByKey((String) o);
    }
}
