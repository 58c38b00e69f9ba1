/*
 * Immutable wrapper carrying one progress string, set once by the constructor.
 */
package com.ixsalia.db;

public class ProgressHolder{
    private String mProgress;
    public ProgressHolder(String progress){
        this.mProgress=progress;
    }

    public String getProgress() {
        return this.mProgress;
    }
}
