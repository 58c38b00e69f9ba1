/*
 * Callbacks the presenter drives: progress around the fetch, then the bound shops, the
 * authorization link, or a refresh prompt.
 */
package com.ixsalia.elemebinding;

import java.util.ArrayList;

public interface ElemeBindView {
    void showProgress();

    void hideProgress();

    void showUnBindView(String url);

    void showBindView(ArrayList<ElemeShop> shops,String[] shopIds);

    void showRefresh();
}
