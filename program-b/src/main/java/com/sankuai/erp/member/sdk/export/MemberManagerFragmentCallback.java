/*
 * Three no-argument hooks passed to getMemberManageFragment as its callback.
 */
package com.sankuai.erp.member.sdk.export;

public interface MemberManagerFragmentCallback {

    void onViewCreated();

    void onDestroyView();

    void onStart();
}
