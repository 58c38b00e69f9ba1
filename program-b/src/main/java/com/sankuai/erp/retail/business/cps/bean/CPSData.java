/*
 * Holds the activity list returned by CPSApi.getCPS. It is a Serializable wrapper around a list of
 * CPSDataItem entries, and each entry carries an id, title, icon and url as strings. The getters
 * and setters read and write the fields directly, with no checks, and getActivities hands back the
 * stored list itself.
 */
package com.sankuai.erp.retail.business.cps.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class CPSData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when never set, so callers have to handle null as well as an empty list.
     */
    private List<CPSDataItem> activities;

    public CPSData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e25e7be8cc361fe365a556ef5923948",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0e25e7be8cc361fe365a556ef5923948", new Class[0], Void.TYPE);
            return;
        }
    }

    public List<CPSDataItem> getActivities() {
        return activities;
    }

    public void setActivities(List<CPSDataItem> activities) {
        this.activities = activities;
    }

    /**
     * Static nested, so it can be built without a CPSData instance. It is Serializable because
     * CPSData holds a list of these, and serializing a CPSData whose items could not be serialized
     * would throw NotSerializableException.
     */
    public static class CPSDataItem implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All four fields are plain strings with no validation, and any of them may be null when
         * never set.
         */
        private String id;
        private String title;
        private String icon;
        private String url;

        public CPSDataItem() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "9957312536f85640fd476ac561583bd0", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "9957312536f85640fd476ac561583bd0", new Class[0], Void.TYPE);
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
