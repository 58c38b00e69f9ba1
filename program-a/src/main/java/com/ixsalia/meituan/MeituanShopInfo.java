/*
 * Shop record with public fields; type starts at -1 and the other fields keep Java defaults.
 */
package com.ixsalia.meituan;

public class MeituanShopInfo {
    public String name;
    public String subtitle;
    public int status;
    public int sortOrder;
    public int type;

    public MeituanShopInfo() {
        type = -1;
    }
}
