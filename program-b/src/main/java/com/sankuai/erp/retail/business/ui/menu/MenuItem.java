package com.sankuai.erp.retail.business.ui.menu;

import android.support.v4.app.Fragment;

/**
 * Business: menu item
 * File name: MenuItem.java
 */
public final class MenuItem {

    public interface MenuFragmentHandler {
        Fragment createFragment();
        void attachFragmentAt(Fragment fragment, int position);
    }

    /**
     * Tag array of menu
     */
    private String[] tags;
    /**
     * Name of menu
     */
    private String name;
    /**
     * Handler that supplies the fragment of the menu
     */
    private MenuFragmentHandler fragmentHandler;
    /**
     * MainMenuView's up and down keys skip items whose count is zero or below.
     */
    private int count;
    /**
     * Key of menu item.
     */
    private String key;
    /**
     * Whether or not the item is enabled.
     */
    private boolean enabled;

    /**
     * Leaves count at 0 and the handler null, so the item gives no fragment and cursor keys skip
     * it.
     */
    public MenuItem() {
    }

    public MenuItem(String name,
             String[] tags,
             int count,
             String key,
             MenuFragmentHandler handler,
             boolean enabled) {
        this.name = name;
        // The array is stored as given, so later changes by the caller show through getTags.
        this.tags = tags;
        this.count = count;
        this.key = key;
        this.fragmentHandler = handler;
        this.enabled = enabled;
    }

    public String[] getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    /**
     * Get the fragment of this item.
     */
    public Fragment getFragment() {
        // A null handler returns null here and makes attachFragment do nothing.
        if (fragmentHandler == null) {
            return null;
        }
        // The handler is asked on every call; this class keeps no fragment.
        return fragmentHandler.createFragment();
    }

    /**
     * Hand the fragment and the given index to the handler.
     */
    public void attachFragment(Fragment fragment, int containerId) {
        if (fragmentHandler == null) {
            return;
        }
        // containerId is passed unchanged as the handler's position argument.
        fragmentHandler.attachFragmentAt(fragment, containerId);
    }

    public int getCount() {
        return count;
    }

    /**
     * Return the key of the item.
     */
    public String getKey() {
        return key;
    }

    /**
     * Whether this item is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
