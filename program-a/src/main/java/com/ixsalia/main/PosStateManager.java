package com.ixsalia.main;

/**
 * The cashier screen's shared state, cleared when the POS shuts down. No code of this code base
 * stores anything here yet, so clear() has nothing to drop.
 */
public class PosStateManager {
    private static PosStateManager instance;

    private PosStateManager() {
    }

    public static synchronized PosStateManager getInstance() {
        if (instance == null) {
            instance = new PosStateManager();
        }
        return instance;
    }

    public void clear() {
    }
}
