/*
 * Chooses one of two sets of template and industry-type codes once, at class load, according to
 * the fast-food edition check.
 */
package com.ixsalia.pos.config;

import com.ixsalia.basic.LQKVersion;

public class PosConfig {
    public static String nDbTemplateID = LQKVersion.isFastFoodEdition() ? "30050" : "50007";
    public static String nSqlIndustryType = LQKVersion.isFastFoodEdition() ? "2" : "1";
    public static String templateIdEcb = LQKVersion.isFastFoodEdition() ? "30051" : "50008";
}
