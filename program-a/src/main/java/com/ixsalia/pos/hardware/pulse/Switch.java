/*
 * Contract for on/off outputs that PulseController switches as a group.
 */
package com.ixsalia.pos.hardware.pulse;

import java.io.IOException;

/**
 * 开关
 */
public interface Switch {
    void setEnabled(boolean enable) throws IOException;
}
