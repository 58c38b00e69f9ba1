/*
 * Public wrapper that holds a POS activity as a SyncCallbackHolder.Callback2 and declares no
 * methods of its own.
 */
package com.ixsalia.main;

public final class PosActivityRef implements SyncCallbackHolder.Callback2 {
    private final PosActivity activity;

    public PosActivityRef(PosActivity activity) {
        this.activity = activity;
    }
}
