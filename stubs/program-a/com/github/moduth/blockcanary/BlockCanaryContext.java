// Stand-in for BlockCanary (com.github.moduth.blockcanary, not served by Maven Central): the
// settings of the main-thread block monitor, which a subclass overrides. Nothing here starts a
// monitor.
package com.github.moduth.blockcanary;

public class BlockCanaryContext {

    /** Directory the block logs are written to. */
    public String providePath() {
        return "/blockcanary/";
    }

}
