/*
 * Declares the calls a rank detail screen makes on its presenter: text edits arrive as raw
 * strings, along with setting discounts at a position, going back and saving.
 */
package com.ixsalia.member.setting.rank;

import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.member.setting.SettingsMarker;

import java.util.ArrayList;

public interface MemberRankPresenter extends SettingsMarker {
    void setDiscount(String discount);
    void setAccount(String account);
    void setDiscounts(int position, ArrayList<MemberRankDiscount> data);

    void back();

    void save();

    void setRankName(String rankName);

}
