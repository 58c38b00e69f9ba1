/*
 * Persists the signed-in staff member's name and account id in Android SharedPreferences through
 * one lazily created shared instance. The backing file is keyed by host name, ticket and staff
 * code, so each identity sees its own values. An id of -1 means no staff is stored: clear writes
 * it, getStaff maps it to null, and getBizAccId returns it when nothing was written. setStaff and
 * getStaff move a StaffResult.Staff in and out through the single-field setters and getters, and
 * reloadPreferences must follow any change of identity.
 */
package com.sankuai.erp.base.service.passport;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.bean.StaffResult;

public final class StaffStatusStore {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Shared store set up by the static block; the store itself is only constructed when create()
     * is reached.
     */
    private static LazySingleton<StaffStatusStore> instance;

    static {
        // Each member begins with this guard: when PatchProxy.isSupport reports a replacement,
        // accessDispatch handles the call and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "0eafd3b501fe5901d771c65b2fb28423", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "0eafd3b501fe5901d771c65b2fb28423", new Class[0], Void.TYPE);
        } else {
            instance = new LazySingleton() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public Object create() {
                    return createInstance();
                }

                public StaffStatusStore createInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c31f50f7ecfcf99bbb93d66028c09539", 4611686018427387904L, new Class[0], StaffStatusStore.class)) {
                        return (StaffStatusStore) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c31f50f7ecfcf99bbb93d66028c09539", new Class[0], StaffStatusStore.class);
                    }
                    return new StaffStatusStore();
                }
            };
        }
    }

    /**
     * Points at the file for the identity current at construction or at the last
     * reloadPreferences; accessors read it on each call.
     */
    private SharedPreferences preferences;

    public StaffStatusStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2edc8936dde633c2b2342608556c25b4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2edc8936dde633c2b2342608556c25b4", new Class[0], Void.TYPE);
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; the name is fixed here until reloadPreferences
        // recomputes it.
        this.preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), 0);
    }

    public static StaffStatusStore getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "1cbf5c2e10c40efc7e2b7fa6d73c74c6", 4611686018427387904L, new Class[0], StaffStatusStore.class) ? (StaffStatusStore) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "1cbf5c2e10c40efc7e2b7fa6d73c74c6", new Class[0], StaffStatusStore.class) : instance.get();
    }

    public int getBizAccId() {
        // -1 is the "no staff" value, returned both when nothing was stored and after clear.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "cc8f2e7d196340955b6e6a8f8732164c", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "cc8f2e7d196340955b6e6a8f8732164c", new Class[0], Integer.TYPE)).intValue() : this.preferences.getInt("staffbizaccid", -1);
    }

    public void setStaffName(String staffName) {
        if (PatchProxy.isSupport(new Object[]{staffName}, this, changeRedirect, false, "1f0a41ffa043a1f4148c7b7476c0ae13", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{staffName}, this, changeRedirect, false, "1f0a41ffa043a1f4148c7b7476c0ae13", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // apply() commits to memory immediately and writes to disk asynchronously, with no error
        // reported.
        this.preferences.edit().putString("staffname", staffName).apply();
    }

    public String getStaffName() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "4d1a217bda7132e2f344e008d6147994", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "4d1a217bda7132e2f344e008d6147994", new Class[0], String.class) : this.preferences.getString("staffname", "");
    }

    public void setBizAccId(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeRedirect, false, "6309710f343bb9c3937f477230dc94aa", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeRedirect, false, "6309710f343bb9c3937f477230dc94aa", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.preferences.edit().putInt("staffbizaccid", i).apply();
    }

    /**
     * Resets both fields to their empty values, so a following getStaff returns null.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "1f2539791c633e5e45aa7fc02c9dca57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "1f2539791c633e5e45aa7fc02c9dca57", new Class[0], Void.TYPE);
            return;
        }
        // Written as two separate edits rather than one, each with its own apply().
        setStaffName("");
        setBizAccId(-1);
    }

    public StaffResult.Staff getStaff() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ffe4398eac4d4760590416dcb775115e", 4611686018427387904L, new Class[0], StaffResult.Staff.class)) {
            return (StaffResult.Staff) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ffe4398eac4d4760590416dcb775115e", new Class[0], StaffResult.Staff.class);
        }
        // The Staff object is always built, then discarded when the id is the -1 sentinel. For
        // example, a stored id of 42 returns a Staff with bizAccId 42 and the stored name; after
        // clear(), or in a fresh file, it returns null.
        StaffResult.Staff staff = new StaffResult.Staff();
        staff.bizAccId = Integer.valueOf(getBizAccId());
        staff.name = getStaffName();
        if (staff.bizAccId.intValue() == -1) {
            return null;
        }
        return staff;
    }

    public void setStaff(StaffResult.Staff staff) {
        if (PatchProxy.isSupport(new Object[]{staff}, this, changeRedirect, false, "034986a7f3ec49e9d22da61210b8a803", 4611686018427387904L, new Class[]{StaffResult.Staff.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{staff}, this, changeRedirect, false, "034986a7f3ec49e9d22da61210b8a803", new Class[]{StaffResult.Staff.class}, Void.TYPE);
        } else if (staff != null) {
            // The id and name go out as two separate edits, each with its own apply().
            setBizAccId(staff.bizAccId.intValue());
            setStaffName(staff.name);
        }
    }

    private String getPreferenceName() {
        // Same scheme as the point store but with a "staffstatus" prefix: host "h", ticket "t",
        // staff code "s" give "staffstatushts".
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0ba84066250e7464a92c423965aaf7ec", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0ba84066250e7464a92c423965aaf7ec", new Class[0], String.class) : "staffstatus" + HostConfig.getHostName() + PassportManager.getTicket() + PassportManager.getStaffCode();
    }

    public void reloadPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "453e6095cbc86e78783e3c8ba4657800", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "453e6095cbc86e78783e3c8ba4657800", new Class[0], Void.TYPE);
            return;
        }
        // Rebinds to the file for the current identity; nothing is copied from the previous file,
        // so getStaff may return null until setStaff is called again.
        this.preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), 0);
    }
}
