/*
 * Entry point the member list uses to ask for a page of members with filter parameters.
 */
package com.ixsalia.member.query;

import com.ixsalia.member.FilterParams;

public interface MemberFetcher {
    void fetchMembers(int pageIndex, int fetchSize, FilterParams params);
}
