package com.ixsalia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rounding of the amount due that the settlement dialogs apply when the shop rounds the
 * settlement amount (AppUtil.getRoundingAdjustment): to the nearest five cents.
 */
public class AppUtilTest {

    @Test
    public void theAmountDueRoundsUpToTheNextFiveCentsFromThreeCentsOver() {
        assertEquals(0.01, AppUtil.getRoundingAdjustment(12.34), 1e-9);
        assertEquals(0.02, AppUtil.getRoundingAdjustment(12.33), 1e-9);
    }

    @Test
    public void theAmountDueRoundsDownToTheFiveCentsBelowUpToTwoCentsOver() {
        assertEquals(-0.02, AppUtil.getRoundingAdjustment(12.32), 1e-9);
        assertEquals(-0.01, AppUtil.getRoundingAdjustment(12.36), 1e-9);
        assertEquals(0.0, AppUtil.getRoundingAdjustment(12.35), 1e-9);
    }
}
