package com.ixsalia.member.state;

/**
 * The member state watch: a {@link Listener} is told when the member state changes (the
 * settlement dialog then rebuilds its pay types).
 */
public class VipStateMonitor {

    public interface Listener {
        void onStateChanged(boolean enable);
    }
}
