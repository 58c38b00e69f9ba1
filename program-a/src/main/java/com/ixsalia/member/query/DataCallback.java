/*
 * Callback through which a member data source delivers one page of rows as string maps.
 */
package com.ixsalia.member.query;

import java.util.List;
import java.util.Map;

public interface DataCallback {
    void onResult(List<Map<String, String>> pageData, int count);
}
