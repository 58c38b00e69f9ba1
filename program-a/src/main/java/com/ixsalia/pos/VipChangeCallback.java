package com.ixsalia.pos;

import com.ixsalia.db.entity.VipEntity;

import java.util.HashMap;

/**
 * Told about the member chosen in a member dialog: the member, its raw row, and that its data
 * changed (balance, points) and should be read again.
 */
public interface VipChangeCallback {
    void onVipSelected(VipEntity vip);

    void onMemberInfo(HashMap<String, String> memberInfo);

    void onVipChanged();
}
