/*
 * Decides whether a newly reported time should replace the one in use, based on which source
 * reported it and which source last won. syncTime routes by source: 1 always commits, 3 commits
 * only when newer than the current time, 4 and unknown sources fall back, and 2 goes through
 * resolveTime, which also looks at the last winning source and, after a source-1 commit, at the
 * time passed since it. Results reach the caller through ElapsedCallback; a commit records the
 * winning source in state and the boot-relative moment in lastElapsedTime.
 */
package com.sankuai.erp.retail.business.time;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;

public final class ServerTimeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LazySingleton<ServerTimeTracker> instanceHolder;
    /**
     * elapsedRealtime() at the last commit, 0 before any; read only by the 30-minute check that
     * follows a source-1 commit.
     */
    private long lastElapsedTime;
    /**
     * Source of the last committed time, or 5 before any commit. commitTime is reached only with
     * sources 1, 2 and 3, so those and 5 are the values this field can take.
     */
    private int state;

    interface ElapsedCallback {
        /**
         * Called when the new time is not accepted.
         */
        void onFallback();

        /**
         * Receives the accepted time. commitTime calls this before updating state, so a call back
         * into syncTime from here still sees the previous state.
         */
        void onTimeResolved(long time);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc9f88df4401351635b3c8f2701e0d23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc9f88df4401351635b3c8f2701e0d23", new Class[0], Void.TYPE);
        } else {
            instanceHolder = new LazySingleton<ServerTimeTracker>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ServerTimeTracker create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b0ced65a35efb37e4775e9f3484c1b5", 4611686018427387904L, new Class[0], ServerTimeTracker.class)) {
                        return (ServerTimeTracker) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b0ced65a35efb37e4775e9f3484c1b5", new Class[0], ServerTimeTracker.class);
                    }
                    return new ServerTimeTracker();
                }
            };
        }
    }

    /**
     * State 5 is the value resolveTime treats as no earlier commit, so the first source-2 time
     * newer than currentTime is committed.
     */
    public ServerTimeTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c595b26de67091c013b073972373d3c4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c595b26de67091c013b073972373d3c4", new Class[0], Void.TYPE);
            return;
        }
        this.state = 5;
        this.lastElapsedTime = 0L;
    }

    /**
     * Each call returns the object held by instanceHolder; the constructor is public, so
     * separately built instances keep their own state.
     */
    public static ServerTimeTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1d887d63bcff17e9cd42b5e8d610840d", 4611686018427387904L, new Class[0], ServerTimeTracker.class)) {
            return (ServerTimeTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1d887d63bcff17e9cd42b5e8d610840d", new Class[0], ServerTimeTracker.class);
        }
        return instanceHolder.get();
    }

    /**
     * currentTime is the time now in use, newTime the candidate, and source picks the rule.
     * Example: source 3 with currentTime 1000 and newTime 900 falls back, while newTime 1100
     * commits and sets state to 3.
     */
    public void syncTime(long currentTime, long newTime, int source, ElapsedCallback elapsedCallback) {
        Object[] args = {new Long(currentTime), new Long(newTime), new Integer(source), elapsedCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "af8c15c59564bf618ff7becfa84379b5", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "af8c15c59564bf618ff7becfa84379b5", new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE);
            return;
        }
        switch (source) {
            case 1:
                commitTime(newTime, source, elapsedCallback);
                return;
            case 2:
                resolveTime(currentTime, newTime, source, elapsedCallback);
                return;
            case 3:
                if (newTime > currentTime) {
                    commitTime(newTime, source, elapsedCallback);
                    return;
                } else {
                    elapsedCallback.onFallback();
                    return;
                }
            // Sources 4 and unknown values never commit, so state is never set to them.
            case 4:
                elapsedCallback.onFallback();
                return;
            default:
                elapsedCallback.onFallback();
                return;
        }
    }

    private void commitTime(long time, int source, ElapsedCallback elapsedCallback) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), new Integer(source), elapsedCallback}, this, changeQuickRedirect, false, "319634388e9a8d684432e71073745b2a", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time), new Integer(source), elapsedCallback}, this, changeQuickRedirect, false, "319634388e9a8d684432e71073745b2a", new Class[]{Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE);
            return;
        }
        // Callback first, bookkeeping after: if onTimeResolved throws, state and lastElapsedTime
        // keep their old values.
        elapsedCallback.onTimeResolved(time);
        this.state = source;
        this.lastElapsedTime = SystemClock.elapsedRealtime();
    }

    private void resolveTime(long currentTime, long newTime, int source, ElapsedCallback elapsedCallback) {
        Object[] args = {new Long(currentTime), new Long(newTime), new Integer(source), elapsedCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2b028cc4292303905dafe9d88489f236", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2b028cc4292303905dafe9d88489f236", new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, ElapsedCallback.class}, Void.TYPE);
            return;
        }
        // Only a strictly newer time goes on; equal times, such as both 1000, give 0 and fall
        // back.
        int comparison = (newTime > currentTime ? 1 : (newTime == currentTime ? 0 : -1));
        if (comparison <= 0) {
            elapsedCallback.onFallback();
        } else if (this.state == 5) {
            commitTime(newTime, source, elapsedCallback);
        } else {
            // A previous winner of 2 or 3 is replaced by the newer source-2 time, a previous
            // winner of 1 goes through the 30-minute rule, and any other state returns without
            // calling either callback method.
            switch (this.state) {
                case 2:
                case 3:
                    commitTime(newTime, source, elapsedCallback);
                    return;
                case 4:
                default:
                    return;
                // Example: a source-1 commit at elapsed 10,000,000 ms checked at 11,900,000 ms
                // gives 1,900,000, over 1,800,000, so the time is reported; checked at 11,000,000
                // it falls back.
                case 1:
                    // after a source-1 commit, report the new time only once 30 minutes have passed
                    if (SystemClock.elapsedRealtime() - this.lastElapsedTime > 1800000) {
                        // Reported but not committed: state stays 1 and lastElapsedTime is
                        // unchanged, so the 30 minutes keep counting from the original source-1
                        // commit and every later newer source-2 time also passes.
                        elapsedCallback.onTimeResolved(newTime);
                        return;
                    } else {
                        elapsedCallback.onFallback();
                        return;
                    }
            }
        }
    }
}
