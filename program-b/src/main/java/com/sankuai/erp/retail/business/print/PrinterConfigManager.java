/*
 * Keeps the currently selected printer for the whole app. One shared instance caches a
 * PrinterItemEntity in memory and persists it as JSON in a private SharedPreferences file.
 * getCurrentPrinter reads the stored JSON lazily when the cache is empty, setCurrentPrinter
 * updates both cache and storage, and deleteCurrentPrinter blanks both.
 */
package com.sankuai.erp.retail.business.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;

public final class PrinterConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SP_PRINTER = "sp_printer";
    /**
     * Key under which the printer is stored as JSON; an empty string under this key means no
     * printer is selected.
     */
    private static final String SP_PRINTER_ENTITY = "sp_printer_entity";
    /**
     * In-memory copy of the selected printer; null means it is not yet loaded or has been cleared,
     * which makes getCurrentPrinter look in preferences again.
     */
    private PrinterItemEntity currentPrinter;
    private SharedPreferences preferences;

    /**
     * Holder-class singleton: INSTANCE is created when Holder is first initialized, which happens
     * on the first getInstance call, and class initialization runs only once.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PrinterConfigManager INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52f2504b1339b5f43002914151f63abd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52f2504b1339b5f43002914151f63abd", new Class[0], Void.TYPE);
                INSTANCE = null;
            } else {
                INSTANCE = new PrinterConfigManager();
            }
        }

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da78be491cc172fe57b536cddbb75d0d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da78be491cc172fe57b536cddbb75d0d", new Class[0], Void.TYPE);
            }
        }
    }

    public static PrinterConfigManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69820dff18b8162c975c6296f85882f9", 4611686018427387904L, new Class[0], PrinterConfigManager.class) ? (PrinterConfigManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69820dff18b8162c975c6296f85882f9", new Class[0], PrinterConfigManager.class) : Holder.INSTANCE;
    }

    /**
     * The preferences file is opened here through AppUtils.getApplication(), so the application
     * must be available before the first getInstance call.
     */
    public PrinterConfigManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a607e4c0072564cf40a4b41392cff6d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a607e4c0072564cf40a4b41392cff6d", new Class[0], Void.TYPE);
            return;
        }
        this.currentPrinter = null;
        this.preferences = AppUtils.getApplication().getSharedPreferences("sp_printer", Context.MODE_PRIVATE);
    }

    public PrinterItemEntity getCurrentPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05838ac73a88ccacf39a9b3487bae67b", 4611686018427387904L, new Class[0], PrinterItemEntity.class)) {
            return (PrinterItemEntity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05838ac73a88ccacf39a9b3487bae67b", new Class[0], PrinterItemEntity.class);
        }
        // Once a printer is cached it is returned without rereading preferences; only a null cache
        // triggers a read.
        if (this.currentPrinter == null) {
            String string = this.preferences.getString(SP_PRINTER_ENTITY, null);
            // A missing key and the blank value written by deleteCurrentPrinter both leave the
            // cache null, so the method returns null in either case.
            if (!TextUtils.isEmpty(string)) {
                this.currentPrinter = JsonUtils.fromJson(string, PrinterItemEntity.class);
            }
        }
        return this.currentPrinter;
    }

    public void setCurrentPrinter(PrinterItemEntity printerItemEntity) {
        if (PatchProxy.isSupport(new Object[]{printerItemEntity}, this, changeQuickRedirect, false, "9a34f1550badc98ecf94b5e66686b4cc", 4611686018427387904L, new Class[]{PrinterItemEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerItemEntity}, this, changeQuickRedirect, false, "9a34f1550badc98ecf94b5e66686b4cc", new Class[]{PrinterItemEntity.class}, Void.TYPE);
            return;
        }
        this.currentPrinter = printerItemEntity;
        // A null argument only clears the cache and leaves the stored JSON in place, so the next
        // getCurrentPrinter call loads the earlier printer back from preferences.
        if (printerItemEntity != null) {
            // apply() writes asynchronously, but the cache was updated above, so callers in this
            // process see the new printer at once.
            this.preferences.edit().putString(SP_PRINTER_ENTITY, JsonUtils.toJson(printerItemEntity)).apply();
        }
    }

    public void deleteCurrentPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a2c68fc0382f9cb2ab88094a74f396f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a2c68fc0382f9cb2ab88094a74f396f", new Class[0], Void.TYPE);
        } else {
            this.currentPrinter = null;
            // An empty string is written rather than removing the key; getCurrentPrinter treats
            // both the same through TextUtils.isEmpty.
            this.preferences.edit().putString(SP_PRINTER_ENTITY, "").apply();
        }
    }
}
