/*
 * Source of member pages; each implementation is given a DataCallback for results.
 */
package com.ixsalia.member.query;

import com.ixsalia.member.FilterParams;

public interface MemberDataSource {
    void fetchMembers(int partnerType, int pageIndex, FilterParams params, DataCallback callback);
}
