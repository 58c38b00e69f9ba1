/*
 * What the presenter and its helpers call on the screen: switching the loading state and
 * delivering a loaded page.
 */
package com.ixsalia.member.query;

import java.util.List;
import java.util.Map;

public interface MemberView {
    void setLoading(boolean loading);
    void loadListDataAfter(List<Map<String, String>> list, int loadType);
}
