/*
 * Configures the BlockCanary library by supplying the directory path it uses for its logs.
 */
package com.ixsalia.util;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class BlockCanaryConfig extends BlockCanaryContext {

    @Override
    public String providePath() {
        return "/ixsalia/blockcanary/";
    }
}
