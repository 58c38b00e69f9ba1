package com.ixsalia.print.usage;

/**
 * Marks the per-usage models that hand out the print settings and printers of one usage.
 */
public interface KitchenPrintModelContract {
}
