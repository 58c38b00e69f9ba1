/*
 * Mutable, chainable settings for a state page, read through its public fields. The constructor
 * enables it, sets type 0, turns on the refresh option and loads default empty, error and refresh
 * texts from string resources. Each setter returns this, so calls can be chained.
 */
package com.sankuai.erp.base.service.ui;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.R;

public class StatePageConfig {

    public boolean enabled;
    public CharSequence emptyText;
    public CharSequence errorText;
    public CharSequence refreshText;
    public CharSequence title;
    public CharSequence subtitle;
    /**
     * visible is set by neither the constructor nor any setter here, so it starts false; title and
     * subtitle likewise start null.
     */
    public boolean visible;
    public boolean showRefresh;
    public int type;

    public StatePageConfig() {
        enabled = true;
        type = 0;
        showRefresh = true;
        // The defaults go through the int overloads, so AppUtils must be able to resolve resources
        // when a config is constructed.
        this.setEmptyText(R.string.service_empty_default);
        this.setErrorText(R.string.service_error_default);
        this.setRefreshText(R.string.service_refresh);
    }

    public StatePageConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public StatePageConfig setEmptyText(String text) {
        this.emptyText = text;
        return this;
    }

    /**
     * The resource id is resolved via AppUtils.getString and passed to the String overload, so
     * both forms store text the same way.
     */
    public StatePageConfig setEmptyText(int id) {
        return this.setEmptyText(AppUtils.getString(id));
    }

    public StatePageConfig setErrorText(String text) {
        this.errorText = text;
        return this;
    }

    public StatePageConfig setErrorText(int id) {
        return this.setErrorText(AppUtils.getString(id));
    }

    public StatePageConfig setRefreshText(String text) {
        this.refreshText = text;
        return this;
    }

    public StatePageConfig setRefreshText(int id) {
        return this.setRefreshText(AppUtils.getString(id));
    }
}
