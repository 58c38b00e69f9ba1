/*
 * Groups string resource ids into arrays; each array holds exactly one id, so index 0 is the only
 * valid position.
 */
package com.ixsalia.member.constants;

import com.ixsalia.vip.R;

public class MemberStringIds {

    public static final int[] LEVEL_UPGRADE_RULE_IDS = new int[] {
            R.string.pos_add_member_level_upgrade_rule_first,
    };

    public static final int[] MEMBER_AMOUNT_IDS = new int[] {
            R.string.member_amount,
    };

    public static final int[] giftModelIds = new int[]{
            R.string.pos_member_gift_model_staged,
    };
}
