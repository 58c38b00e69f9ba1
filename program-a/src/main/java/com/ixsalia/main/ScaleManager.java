/*
 * Process-wide holder of a single scale. setScale installs it, open and close switch it on and off
 * while tracking the open flag, and readWeight returns the newest reading. While no scale is set,
 * every method either does nothing or returns null.
 */
package com.ixsalia.main;

import androidx.annotation.Nullable;

import com.ixsalia.scales.Scale;
import com.ixsalia.scales.result.Result;

public class ScaleManager {
    private static ScaleManager instance;
    @Nullable
    private Scale scale;
    private boolean isOpen = false;    //电子秤的开关状态

    private ScaleManager() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static ScaleManager getInstance() {
        if (instance == null) {
            instance = new ScaleManager();
        }
        return instance;
    }

    public void close() {
        if (scale==null) return;
        // A scale that is not open is kept and the flag is left as it is. An open scale is closed
        // and dropped, so setScale is needed before the next use.
        if (scale.isOpened()) {

            scale.close();
            scale = null;
            isOpen = false;
        }
    }

    public void  open(){
        if (scale==null) return;
        try {
            // A failing open is only printed, and isOpen keeps its previous value.
            isOpen = scale.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Double readWeight() {
        if (scale==null) return null;
        // The scale is opened on demand; if opening fails, readAll below may throw, and the method
        // then returns null.
        if (!scale.isOpened()) {
            open();
        }
        try {
            java.util.ArrayList<? extends Result> results = scale.readAll();
            // Only the last result counts, and an empty list gives null.
            Result latest = results.isEmpty() ? null : results.get(results.size() - 1);
            return latest != null ? latest.getWeight() : null;
        } catch (Exception e) {
            // This one message becomes Double.MIN_VALUE, the smallest positive double, which is
            // distinct from the null returned for every other error.
            if ("error: read returned -1".equals(e.getMessage())) {    //如果异常是这个编号，就代表称出现了异常
                return Double.MIN_VALUE;
            }
        }
        return null;
    }

    public void setScale(Scale scale) {
        this.scale = scale;
    }
    @Nullable
    public Scale getScale() {
        return scale;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
