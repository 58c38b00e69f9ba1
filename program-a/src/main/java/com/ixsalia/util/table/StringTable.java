/*
 * Holds TABLES, a public static array of five fixed strings.
 */
package com.ixsalia.util.table;

public class StringTable {
    public static final String[] TABLES = new String[]{"ddssssszzzzzeeeeec","ddssssseeeeezzzzzc","ddssssszzzzzc","ddssssseeeeec",""};
}
