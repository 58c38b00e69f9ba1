/*
 * Holds the action string that marks member-change intents.
 */
package com.ixsalia.member.constants;

/**
 * 会员变更 intent.setAction 值
 *
 */

public class MemberChangeAction {

    public static String memberChangeAction = "MEMBER_CHANGE_ACTION";
}
