/*
 * Host-supplied interface with a single boolean switch for online pay channels.
 */
package com.sankuai.erp.member.sdk.callback;

public interface IMemberPayChannelProvider {

    /**
     * 微信和支付宝线上，是否合并
     */
    boolean shouldMergeWXAndALIPay();
}
